package com.weldavo.itaoshu.util;

public final class JsonTreeParser {
	private Node root = null;

	public JsonTreeParser() {
		root = new Node("root", 0);
	}

	/**
	 * parent.firstChild holds the first child. Later children are chained forward through
	 * nextSibling and backward through previousSibling, so appending walks the chain. Null
	 * arguments return null.
	 */
	public static Node appendChild(String key, Node parent) {
		if (key == null || parent == null)
			return null;
		Node node = new Node(key, parent.getLevel() + 1);
		Node idx = parent.firstChild; // 第一个孩子
		if (idx != null) { // 找到最后一个兄弟节点
			Node pre = idx; // 追踪最后一个非空位置的节点
			while ((idx = idx.nextSibling) != null)
				pre = idx;
			node.parent = parent;
			node.previousSibling = pre;
			pre.nextSibling = node;
		} else {
			parent.firstChild = node;
			node.parent = parent;
		}
		return node;
	}

	public final Node getRoot() {
		return root;
	}
}
