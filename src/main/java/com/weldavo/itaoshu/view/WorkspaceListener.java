/*
 * Listener interface with no methods.
 */
package com.weldavo.itaoshu.view;

public interface WorkspaceListener {
}
