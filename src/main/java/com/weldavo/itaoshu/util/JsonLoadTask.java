/*
 * Background body of JsonDataLoader.load. It reads the asset, parses it into a fresh tree, and
 * posts status -2 if the read fails, -1 if the parse fails, or 0 on success.
 */
package com.weldavo.itaoshu.util;

import android.os.Message;
import android.util.Log;

final class JsonLoadTask implements Runnable {
	final JsonDataLoader owner;

	JsonLoadTask(JsonDataLoader dataLoader) {
		owner = dataLoader;
	}

	@Override
	public final void run() {
		boolean fileLoaded = owner.loadRegionFile();
		if (!fileLoaded) {
			Message message = owner.handler.obtainMessage();
			message.arg1 = -2;
			owner.handler.sendMessage(message);
		} else {
			// A new parser per run, set before parsing, so the handler reads this run's root on
			// status 0.
			owner.treeParser = new JsonTreeParser();
			try {
				owner.parseJson(owner.regionText, owner.treeParser.getRoot());
			} catch (Exception e) {
				Log.i("JsonFactory", "parseJson failed " + e.toString());
				Message message = owner.handler.obtainMessage();
				message.arg1 = -1;
				owner.handler.sendMessage(message);
				return;
			}

			Message message = owner.handler.obtainMessage();
			message.arg1 = 0;
			owner.handler.sendMessage(message);
		}
	}

}
