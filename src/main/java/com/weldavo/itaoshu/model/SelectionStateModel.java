package com.weldavo.itaoshu.model;

/**
 * Raw Comparable: compareTo casts its argument, so any other type throws ClassCastException.
 */
public final class SelectionStateModel implements Comparable
{

	private boolean selected;

	private boolean expanded;

	private boolean visible;

	private boolean checked;

	private int index;

	private long timestamp;

	public final void setIndex(int index)
	{
		this.index = index;
	}

	public final void setTimestamp(long timestamp)
	{
		this.timestamp = timestamp;
	}

	public final void setSelected(boolean isSelected)
	{
		this.selected = isSelected;
	}

	public final boolean isSelected()
	{
		return selected;
	}

	public final void setExpanded(boolean expanded)
	{
		this.expanded = expanded;
	}

	public final boolean isExpanded()
	{
		return expanded;
	}

	public final void setVisible(boolean visible)
	{
		this.visible = visible;
	}

	public final boolean isVisible()
	{
		return visible;
	}

	@Override
	public final int compareTo(Object another)
	{
		SelectionStateModel member = (SelectionStateModel) another;
		// Only selected, expanded and visible are compared, and checked, index and timestamp are
		// ignored. Matching flags give 0; otherwise the first differing flag decides, false first.
		boolean allSame = selected == member.selected && expanded == member.expanded && visible == member.visible;
		return allSame ? 0 : selected != member.selected ? (selected ? 1 : -1) : expanded != member.expanded ? (expanded ? 1 : -1) : (visible ? 1 : -1);
	}

	public final long getTimestamp()
	{
		return timestamp;
	}

	public final void setChecked(boolean checked)
	{
		this.checked = checked;
	}

	public final boolean isChecked()
	{
		return checked;
	}

	public final int getIndex()
	{
		return index;
	}

}
