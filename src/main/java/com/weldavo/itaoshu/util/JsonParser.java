/*
 * Holds one eagerly created instance wrapping one Gson. parse only delegates to fromJson, so both
 * fill an object of the given class from JSON by Gson's default field-name matching.
 */
package com.weldavo.itaoshu.util;

import com.google.gson.Gson;

/**
 * Thin wrapper over Gson. Both methods return null for a null or empty string and throw Gson's
 * unchecked JsonParseException for malformed JSON.
 */
public final class JsonParser {
	private static final JsonParser instance = new JsonParser();
	private final Gson gson = new Gson();

	public static JsonParser getInstance() {
		return instance;
	}

	public <T> T fromJson(String json, Class<T> type) {
		return gson.fromJson(json, type);
	}

	public <T> T parse(String json, Class<T> type) {
		return fromJson(json, type);
	}
}
