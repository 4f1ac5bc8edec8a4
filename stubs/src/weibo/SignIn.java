// Stand-in for Weibo's sign-in (an outside sign-in service): the one signed-in account that the
// stand-in Weibo API server knows.
package weibo;

public final class SignIn {
	private static final String UID = "2000001";
	private static final String ACCESS_TOKEN = "weibo-standin-token";

	private SignIn() {
	}

	public static String getUid() {
		return UID;
	}

	public static String getAccessToken() {
		return ACCESS_TOKEN;
	}
}
