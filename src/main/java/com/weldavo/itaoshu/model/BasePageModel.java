/*
 * Common base for page data holders. Each subclass passes one of the integer page-type constants
 * to the constructor, and the base keeps that type together with a title, an element count and an
 * int hash tagging the page's source. All fields are plain get/set state with no validation. The
 * class is Serializable with a fixed serialVersionUID, so instances stored earlier stay readable
 * after compatible field changes.
 */
package com.weldavo.itaoshu.model;

import java.io.Serializable;

public class BasePageModel implements Serializable {
	/**
	 * Fixed so the serialized form's version does not shift when members change; changing this
	 * value makes earlier serialized instances unreadable.
	 */
	private static final long serialVersionUID = 3566643228966908179L;

	/**
	 * Page-type codes, numbered 1 to 46 with no gaps and each distinct. Subclasses pass one to the
	 * constructor and getType returns it. A few are spelled with a Type_ prefix and must be
	 * referenced exactly as written; a new code needs a value not already taken.
	 */
	public static final int TYPE_HOME_PAGE = 1;
	public static final int TYPE_LIST_PAGE = 2;
	public static final int TYPE_DETAIL_PAGE = 3;
	public static final int TYPE_SEARCH_PAGE = 4;
	public static final int TYPE_CONTENTS_PAGE = 5;
	public static final int TYPE_USER_PAGE = 6;
	public static final int TYPE_COLLECT_PAGE = 7;
	public static final int TYPE_ERROR_PAGE = 8;
	public static final int TYPE_TEXTBOOK_DETAIL_PAGE = 9;
	public static final int TYPE_CAPTURE_PAGE = 10;
	public static final int TYPE_SEARCH_RESULT_LIST = 11;
	public static final int TYPE_REGION_NAME_PAGE = 12;
	public static final int TYPE_BOOK_INTRO_PAGE = 13;
	public static final int TYPE_PRE_PURCHASE_PAGE = 14;
	public static final int TYPE_ORDER_CONFIRM_PAGE = 15;
	public static final int TYPE_FAVORITE_PAGE = 16;
	public static final int TYPE_MYORDER_PAGE = 17;
	public static final int TYPE_ORDERDETAIL_PAGE = 18;
	public static final int TYPE_COMMENT_PAGE = 19;
	public static final int TYPE_INVOICE_PAGE = 20;
	public static final int TYPE_SHOPPINGCART = 21;
	public static final int TYPE_DELIVERY_ADDRESS_PAGE = 22;
	public static final int TYPE_CANCLE_ORDER = 23;
	public static final int TYPE_SHOPPINGCART_ORDER = 24;
	public static final int TYPE_HISTORY_PAGE = 25;
	public static final int TYPE_TOPIC_LIST_PAGE = 26;
	public static final int TYPE_BOOKLIST_PAGE = 27;
	public static final int TYPE_TOPIC_DETAIL_PAGE = 28;
	public static final int TYPE_CATEGORY_PAGE = 29;
	public static final int TYPE_EDIT_CATEGORY_PAGE = 30;
	public static final int TYPE_EDIT_ORDER_MSG_PAGE = 31;
	public static final int TYPE_EDIT_ORDER_MSG_DETAIL_PAGE = 32;
	public static final int TYPE_RECOMMEND_PAGE = 33;
	public static final int TYPE_SHARE_PAGE = 34;
	public static final int Type_RECOMMENDFRIENDS_PAGE = 35;
	public static final int TYPE_COMMENT_LIST_PAGE = 36;
	public static final int Type_SHARE_WEIBO_PAGE = 37;
	public static final int Type_CUSTOM_MSG_PAGE = 38;
	public static final int TYPE_WB_USERS_LIST = 39;
	public static final int TYPE_BROWSER_PAGE = 40;
	public static final int TYPE_CONTINUE_ORDER = 41;
	public static final int TYPE_GO_ORDER = 42;
	public static final int TYPE_DIGEST_LIST = 43;
	public static final int TYPE_DIGEST_DETAIL = 44;
	public static final int TYPE_CATEGORY_FRAGMENT = 45;
	public static final int TYPE_RECOMMEND_BOOK_LIST = 46;

	/**
	 * Reads 0 until setCurPageUrlHash is called, for example by RegionNamePageModel.setRegion,
	 * which stores region.hashCode() here.
	 */
	private int curPageUrlHash;
	/**
	 * 0 matches no TYPE_ constant; the constructor always overwrites it, and setType can change it
	 * later.
	 */
	private int type = 0;

	private String title;
	/**
	 * number of elements in this page
	 */
	private int elementNum;

	/**
	 * mType is stored as given, with no check that it is one of the TYPE_ constants.
	 */
	public BasePageModel(int mType) {
		type = mType;
	}

	public int getCurPageUrlHash() {
		return curPageUrlHash;
	}

	public int getElementNum() {
		return elementNum;
	}

	public String getTitle() {
		return title;
	}

	public int getType() {
		return type;
	}

	public void setCurPageUrlHash(int curPageUrlHash) {
		this.curPageUrlHash = curPageUrlHash;
	}

	public void setElementNum(int elementNum) {
		this.elementNum = elementNum;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setType(int type) {
		this.type = type;
	}

	@Override
	public String toString() {
		// Reports only the type code, e.g. "Tpye is: 2" for a list page; title and counts are left
		// out.
		return "Tpye is: " + type;
	}

}
