/*
 * Two constants, held in BookDetail's viewMode field, which starts null there.
 */
package com.weldavo.itaoshu.model;

public enum ViewMode {
    SELLER,
    DETAILINFO,
}
