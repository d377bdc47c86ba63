/*
 * Thin wrappers over Android's Base64 using DEFAULT flags, plus a path that compresses a Bitmap to
 * PNG bytes before encoding them.
 */
package com.bravolor.tool.util.bossonz.crypto;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * 与Base64相关的公用类。
 * 
 */
public class Base64Util {
	/**
	 * 将字节数组转化为Base64编码，返回字节数组。
	 * 
	 */
	public static byte[] encodeToBytes(byte[] input) {
		return Base64.encode(input, Base64.DEFAULT);
	}

	public static String encodeToString(Bitmap bm) {
		// A null bitmap yields null rather than an empty string.
		if (bm == null)
			return null;
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value 100 has no effect.
		bm.compress(Bitmap.CompressFormat.PNG, 100, bos);
		return Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT);
	}

	/**
	 * 将字节数组转化为Base64编码，返回字符串。
	 * 
	 */
	public static String encodeToString(byte[] input) {
		return Base64.encodeToString(input, Base64.DEFAULT);
	}

	/**
	 * 将Base64编码数据解码，返回解码后的字节数组。
	 * 
	 */
	public static byte[] decode(byte[] input) {
		return Base64.decode(input, Base64.DEFAULT);
	}

	/**
	 * 将Base64编码数据解码，返回解码后的字节数组。
	 * 
	 */
	public static byte[] decode(String str) {
		// Malformed input, such as bad padding, makes Base64.decode throw
		// IllegalArgumentException.
		return Base64.decode(str, Base64.DEFAULT);
	}

}
