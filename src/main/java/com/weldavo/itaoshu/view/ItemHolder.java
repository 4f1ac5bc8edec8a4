package com.weldavo.itaoshu.view;

/**
 * Holds a label, count and position.
 */
final class ItemHolder {
	String label;
	int count;
	int position;
}
