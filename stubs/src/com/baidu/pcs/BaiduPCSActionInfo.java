// Stand-in for the Baidu PCS SDK's result types (only the fields the app reads).
package com.baidu.pcs;

import java.util.ArrayList;
import java.util.List;

public class BaiduPCSActionInfo {
	public static class PCSSimplefiedResponse {
		public int errorCode;
		public String message;
	}

	public static class PCSCommonFileInfo {
		public String path;
		public boolean isDir;
	}

	public static class PCSListInfoResponse {
		public List<PCSCommonFileInfo> list = new ArrayList<PCSCommonFileInfo>();
	}
}
