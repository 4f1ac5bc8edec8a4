/*
 * Carries the non-zero res value from the image search reply as its message.
 */
package com.weldavo.itaoshu.util;

@SuppressWarnings("serial")
public final class ServerException extends Exception {
	public ServerException(String cause) {
		super(cause);
	}
}
