package com.weldavo.itaoshu.util;

public final class JsonTreeParser {
	private Node root = null;

	public JsonTreeParser() {
		root = new Node("root", 0);
	}

	/**
	 * parent.next holds the first child. Later children are chained forward through child and
	 * backward through sibling, so appending walks the chain. Null arguments return null.
	 */
	public static Node appendChild(String key, Node y) {
		if (key == null || y == null)
			return null;
		Node x = new Node(key, y.getLevel() + 1);
		Node idx = y.next; // 第一个孩子
		if (idx != null) { // 找到最后一个兄弟节点
			Node pre = idx; // 追踪最后一个非空位置的节点
			while ((idx = idx.child) != null)
				pre = idx;
			x.prev = y;
			x.sibling = pre;
			pre.child = x;
		} else {
			y.next = x;
			x.prev = y;
		}
		return x;
	}

	public final Node getRoot() {
		return root;
	}
}
