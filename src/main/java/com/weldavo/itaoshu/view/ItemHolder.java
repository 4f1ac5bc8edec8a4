package com.weldavo.itaoshu.view;

/**
 * Holds a label, count and position. Outside this class it can only be built through the byte
 * constructor, whose argument is ignored.
 */
final class ItemHolder {
	String label;
	int count;
	int position;

	private ItemHolder() {
	}

	ItemHolder(byte ignored) {
		this();
	}
}
