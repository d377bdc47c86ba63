/*
 * Percent-decodes a string as UTF-8, turning a + into a space. Null gives null, and malformed
 * input such as a lone % is returned unchanged instead of throwing.
 */
package com.syrorio.androidapp.util;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * 编码工具
 */
public class CodeUtil {

    /**
     * URL解码（UTF-8），无法解码时原样返回
     */
    public static String toUrlDecoder(String content) {
        if (content == null) {
            return null;
        }
        try {
            return URLDecoder.decode(content, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return content;
        }
    }
}
