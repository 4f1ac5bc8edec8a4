package com.weldavo.itaoshu.util;

/**
 * A node holding a key, a value and a level, linked to other nodes.
 */
public final class Node {
	
	private String key = null;	
	private String value = null;
	private int level = 0;
	
	public Node parent = null;
	public Node firstChild = null;
	
	public Node nextSibling = null;
	public Node previousSibling =null;
	
	public Node(String nodeKey, int level) {
		
		// a key of the form "key=value" carries its own value
		if(nodeKey.contains("=")) {
			// Only the first two pieces are kept: "a=b=c" gives key "a" and value "b".
			String[] seg = nodeKey.split("=");
			key = seg[0];
			value = seg[1];
		} else {
			// Without "=", key and value are the same text.
			key = nodeKey;
			value = nodeKey;
		}
		
		parent = firstChild = null;
		this.level = level;
	}
	
	public final String getKey () {
		return key;
	}
	
	public final int getLevel() {
		return level;
	}
	
	public final String getValue() {
		return value;
	}
}
