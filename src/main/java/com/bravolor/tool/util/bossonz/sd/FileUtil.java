/*
 * Copies an input stream into a file in 8192-byte chunks, overwriting any existing content, and
 * closes both streams afterwards even if the copy fails.
 */
package com.bravolor.tool.util.bossonz.sd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件工具类
 */
public class FileUtil {

	/**
	 * 把输入流写入文件（覆盖），写完关闭两个流
	 */
	public static void inputStream2File(InputStream input, File file) throws IOException {
		OutputStream output = new FileOutputStream(file);
		try {
			byte[] buffer = new byte[8192];
			int len;
			while ((len = input.read(buffer)) != -1) {
				output.write(buffer, 0, len);
			}
			output.flush();
		} finally {
			output.close();
			input.close();
		}
	}
}
