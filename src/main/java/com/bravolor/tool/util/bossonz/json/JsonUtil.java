/*
 * Converts between objects and JSON text with one shared Gson instance. Null or zero-length input
 * gives null for a single object and an empty list for lists.
 */
package com.bravolor.tool.util.bossonz.json;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Json工具类(Gson)
 */
public class JsonUtil {

	private static final Gson gson = new Gson();

	public static String toJson(Object obj) {
		return gson.toJson(obj);
	}

	public static <T> T fromJson(String json, Class<T> cls) {
		if (json == null || json.length() == 0) {
			return null;
		}
		return gson.fromJson(json, cls);
	}

	/** 返回可修改的列表；json为空时返回空列表 */
	public static <T> List<T> fromJsonList(String json, Class<T> cls) {
		List<T> list = new ArrayList<>();
		if (json == null || json.length() == 0) {
			return list;
		}
		// Input that parses to anything other than an array gives an empty list, not an error.
		// Each element is converted with cls separately, so no generic Type is needed.
		JsonElement element = new JsonParser().parse(json);
		if (element.isJsonArray()) {
			for (JsonElement item : element.getAsJsonArray()) {
				list.add(gson.fromJson(item, cls));
			}
		}
		return list;
	}
}
