/*
 * Thin static wrappers around one shared Gson that parse JSON from strings or readers and
 * serialise objects back to JSON strings.
 */
package com.telnevan.app.common;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;

import java.io.Reader;
import java.lang.reflect.Type;

public class JsonUtils {
	/**
	 * The holder class creates the Gson on first use, and every call shares that one instance.
	 */
	private static class GsonHolder {
		private static Gson gson = new Gson();
	}

	private static Gson getGson() {
		return GsonHolder.gson;
	}

	public static <T> T fromJson(String json, Class<T> classOfT)
			throws JsonIOException, JsonSyntaxException {
		return getGson().fromJson(json, classOfT);
	}

	/**
	 * The Type overloads serve generic targets: passing new TypeToken<List<Foo>>(){}.getType()
	 * keeps the element type, which a Class cannot carry.
	 */
	public static <T> T fromJson(String json, Type typeOfT) {
		return getGson().fromJson(json, typeOfT);
	}

	public static <T> T fromJson(JsonReader reader, Type type)
			throws JsonIOException, JsonSyntaxException {
		return getGson().fromJson(reader, type);
	}

	public static <T> T fromJson(Reader reader, Class<T> classOfT)
			throws JsonSyntaxException, JsonIOException {
		return getGson().fromJson(reader, classOfT);
	}

	public static <T> T fromJson(Reader reader, Type typeOfT)
			throws JsonIOException, JsonSyntaxException {
		return getGson().fromJson(reader, typeOfT);
	}

	public static String toJson(Object object) {
		return getGson().toJson(object);
	}

	/**
	 * typeOfSrc serialises a generic object by its declared type instead of its runtime class.
	 */
	public static String toJson(Object object, Type typeOfSrc) {
		return getGson().toJson(object, typeOfSrc);
	}
}
