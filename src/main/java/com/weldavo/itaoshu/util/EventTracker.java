/*
 * Names the analytics events the app reports and sends them through Umeng's MobclickAgent. Each
 * field is an event id string passed to trackEvent. The fields are public, static and not final,
 * so any code can reassign one and change the id reported from then on.
 */
package com.weldavo.itaoshu.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * 事件跟踪
 */
public final class EventTracker {

	public static String	homePageClick			= "homePageClick";			// 首页图书点击率
	
	public static String	homePageBookClick	    = "homePageBookClick";	                        // 首页点击书籍情况
	public static String	searchWords				= "searchWords";			// 首页搜索关键字统计

	public static String	searchBarCode           = "searchBarCode";                              // 首页条码扫描统计
	public static String	searchCover             = "searchCover";                                // 首页拍照统计
	
	public static String	searchResultClick	    = "searchResultClick";	                        // 搜索结果点击率

	public static String	buyPriceShow			= "BuyPriceShow";			// 展示出仅×××价格的按钮点击
	public static String	buyShopCar				= "BuyShopCar";				// 加入购物车
	public static String	buyNowClick				= "BuyNowClick";			// 立即购买按钮点击
	public static String	buySettlement		    = "BuySettlement";		                        // 去结算的点击量
	public static String	buyOrderClick			= "BuyOrderClick";			// 下订单的点击量
	
	/**
	 * These four tag and related-item click events carry no description; their ids are the strings
	 * as written, in the same mixed casing as the others.
	 */
	public static String	detailPageTagClick		= "DetailPageTagClick";
	public static String	searchPageTagClick		= "SearchPageTagClick";
	public static String	detailPageSameAuthorClick = "DetailPageSameAuthorClick";
	public static String	detailPageBuySameGoodsClick = "DetailPageBuySameGoodsClick";
	

	public static String	detailOpen				= "DetailOpen";				// 点击图书项进入详情页面的点击率
	public static String 	loadingPageOpen         = "LoadingPageOpen";
	public static String 	homePageOpen            = "HomePageOpen";
	public static String 	searchPageOpen          = "SearchPageOpen";
	
	                      
	public static String	digestButtonClick		= "DigestButtonClick";
	public static String 	digestListOpen          = "DigestListOpen";
	public static String 	digestDetailOpen        = "DigestDetailOpen";
	public static String 	digestSaveButton        = "DigestSaveButton";
	
	
	
	/**
	 * 记录事件
	 * @param ctx
	 * @param event
	 */
	public static void trackEvent(Context ctx, String event) {
		// A null context skips the report silently, so callers need no null check; the event
		// string is passed on as given.
		if (ctx != null) {
			MobclickAgent.onEvent(ctx, event);
		}
	}



}
