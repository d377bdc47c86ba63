/*
 * Holds settings read from a properties file in the app's assets, and exposes them through getters
 * on a lazily created singleton. init must run before any getter, because the getters read the
 * static Properties that only init creates. A failed load only prints the message, so the table
 * stays empty or partly filled and the string getters return null for the keys it lacks. The two
 * numeric getters fall back to 0 when a value is missing or is not an integer.
 */
package com.bravolor.tool.util.bossonz;

import android.content.Context;

import java.io.InputStream;
import java.util.Properties;

public class PopUtil {
	private static PopUtil instance;
	private static Properties properties;

	public static PopUtil getInstance() {
		if (instance == null)
			instance = new PopUtil();
		return instance;
	}

	/**
	 * 初始化配置文件
	 * 
	 * @param context
	 * @param proFile
	 *            配置文件路径
	 */
	public static void init(Context context, String proFile) {
		try {
			properties = new Properties();
			// The try-with-resources closes the asset stream even when load throws.
			try (InputStream in = context.getAssets().open(proFile)) {
				properties.load(in);
			}
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
	}

	public String httpHost() {
		return properties.getProperty("http_host");
	}

	public String defId() {
		return properties.getProperty("def_id");
	}

	public String defUserId() {
		return properties.getProperty("def_user_id");
	}

	public String logoUrl() {
		return properties.getProperty("logo_url");
	}

	public String protocolUrl() {
		return properties.getProperty("protocol_url");
	}

	public String instructionUrl() {
		return properties.getProperty("instruction_url");
	}

	public String downLoadUrl() {
		return properties.getProperty("download_url");
	}

	/**
	 * 推送方式,无法解析时返回0
	 */
	public int pushType() {
		String type = properties.getProperty("push_type");
		int result = 0;
		try {
			// Integer.valueOf throws NumberFormatException for null or for text such as "1a", and
			// the empty catch turns that into the default 0.
			Integer ret = Integer.valueOf(type);
			if (ret != null)
				result = ret.intValue();
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * 百度流量分析配置,无法解析时返回0
	 */
	public int baiDuStatistics() {
		String statistics = properties.getProperty("baidu_statistics");
		int result = 0;
		try {
			Integer ret = Integer.valueOf(statistics);
			if (ret != null)
				result = ret.intValue();
		} catch (Exception e) {
		}
		return result;
	}

}
