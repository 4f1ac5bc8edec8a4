/*
 * One poll request: the full url with its esv query and the message type codes. setCodes stores
 * the caller's array itself, so addTask's in-place sort reorders it.
 */
package com.weldavo.itaoshu.push.message;

public final class RequestTask {
	private String url = null;
	private int[] codes = null;
	public final String getUrl() {
		return url;
	}
	public final void setUrl(final String url) {
		this.url = url;
	}
	public final void setCodes(final int...codes ) {
		this.codes = codes;
	}
	public final int[] getCodes() {
		return codes;
	}
}
