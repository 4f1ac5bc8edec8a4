/*
 * Generic page data pairing an int value and a text with whatever page type the caller passes in.
 */
package com.weldavo.itaoshu.model;

public final class ValuePageModel extends BasePageModel {
	private int value;

	private String text;

	/**
	 * mType goes straight to the base with no check against the TYPE_ constants.
	 */
	public ValuePageModel(int mType) {
		super(mType);
	}

	public final int getValue() {
		return value;
	}

	public final void setValue(int value) {
		this.value = value;
	}

	public final void setText(String text) {
		this.text = text;
	}

	public final String getText() {
		return text;
	}

}
