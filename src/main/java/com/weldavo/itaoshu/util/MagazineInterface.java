/*
 * Declares four actions on a book, each identified only by its name.
 */
package com.weldavo.itaoshu.util;

public interface MagazineInterface {
	void mag_gotoDetail(String bookName);
	void mag_share(String bookName);
	void mag_collect(String bookName);
	void mag_tryRead(String bookName);
}
