package com.weldavo.itaoshu.model;

import java.util.List;

/**
 * 我的订单列表实体类
 */
public final class TopicListModel extends BasePageModel
{

	/**
	 * 页码
	 */
	private int pageNum;

	/**
	 * 列表总数量
	 */
	private int total;

	/**
	 * 订单列表
	 */
	private List<OrderDetailModel> topics;

	/**
	 * 构造方法
	 */
	public TopicListModel()
	{
		// Reports TYPE_MYORDER_PAGE and holds OrderDetailModel entries. pageNum and total read 0
		// until set.
		super(BasePageModel.TYPE_MYORDER_PAGE);
	}

	/**
	 * 获取订单列表
	 * 
	 * @return topics 订单列表
	 */
	public final List<OrderDetailModel> getTopics()
	{
		return topics;
	}

	/**
	 * 设置页码
	 * 
	 * @param pageNum 页码
	 */
	public final void setPageNum(int pageNum)
	{
		this.pageNum = pageNum;
	}

	/**
	 * 设置订单列表
	 * 
	 * @param topics 订单列表
	 */
	public final void setTopics(List<OrderDetailModel> topics)
	{
		// The list is stored as given. getTopics returns null until this is called.
		this.topics = topics;
	}

	/**
	 * 获取页码
	 * @return pageNum 页码
	 */
	public final int getPageNum()
	{
		return pageNum;
	}

	/**
	 * 设置列表条目总数
	 * @param total 列表条目总数
	 */
	public final void setTotal(int total)
	{
		this.total = total;
	}

	/**
	 * 获取列表条目总数
	 * @return total 列表条目总数
	 */
	public final int getTotal()
	{
		return total;
	}
}
