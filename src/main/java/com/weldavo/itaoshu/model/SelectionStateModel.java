/*
 * Holds settings flags (first run, GPRS notify, cover fetching under GPRS, push), a category and a
 * last-update time, each with a plain getter and setter. compareTo orders instances by their flags
 * as described at the comparison.
 */
package com.weldavo.itaoshu.model;

public final class SelectionStateModel implements Comparable
{

	private boolean firstRun;

	private boolean gprsNotify;

	private boolean fetchCoverUnderGprs;

	private boolean pushEnabled;

	private int category;

	/**
	 * Stored as given with no unit conversion; reads 0 until set.
	 */
	private long lastUpdateTime;

	public final void setCategory(int category)
	{
		this.category = category;
	}

	public final void setLastUpdateTime(long lastUpdateTime)
	{
		this.lastUpdateTime = lastUpdateTime;
	}

	public final void setFirstRun(boolean isFirstRun)
	{
		this.firstRun = isFirstRun;
	}

	public final boolean isFirstRun()
	{
		return firstRun;
	}

	public final void setGprsNotify(boolean gprsNotify)
	{
		this.gprsNotify = gprsNotify;
	}

	public final boolean isGprsNotify()
	{
		return gprsNotify;
	}

	public final void setFetchCoverUnderGprs(boolean fetchCoverUnderGprs)
	{
		this.fetchCoverUnderGprs = fetchCoverUnderGprs;
	}

	public final boolean isFetchCoverUnderGprs()
	{
		return fetchCoverUnderGprs;
	}

	@Override
	public final int compareTo(Object another)
	{
		// The cast throws ClassCastException when another is not a SelectionStateModel.
		SelectionStateModel member = (SelectionStateModel) another;
		// Only firstRun, gprsNotify and fetchCoverUnderGprs are compared, and pushEnabled, category
		// and lastUpdateTime are ignored. Matching flags give 0; otherwise the first differing flag
		// decides, false first.
		boolean allSame = firstRun == member.firstRun && gprsNotify == member.gprsNotify && fetchCoverUnderGprs == member.fetchCoverUnderGprs;
		// The last branch is reached only when the first two flags match, so fetchCoverUnderGprs
		// must differ there. Example: this (true, false, true) against (true, true, false):
		// firstRun matches, gprsNotify differs and is false here, giving -1.
		return allSame ? 0 : firstRun != member.firstRun ? (firstRun ? 1 : -1) : gprsNotify != member.gprsNotify ? (gprsNotify ? 1 : -1) : (fetchCoverUnderGprs ? 1 : -1);
	}

	public final long getLastUpdateTime()
	{
		return lastUpdateTime;
	}

	public final void setPushEnabled(boolean pushEnabled)
	{
		this.pushEnabled = pushEnabled;
	}

	public final boolean isPushEnabled()
	{
		return pushEnabled;
	}

	public final int getCategory()
	{
		return category;
	}

}
