/*
 * Converts money between fen and yuan; the fen-to-yuan direction gives a two-decimal string with a
 * ￥ prefix.
 */
package com.bravolor.tool.util.bossonz;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * @类描述         : 金钱相关的类
 **/
public class MoneyUtil {

	/**
	 * 将分转换为元
	 * 
	 * @param fen
	 *            金额(分)
	 * @return 带有符号的金额
	 */
	public static String fen2yuan(Integer fen) {
		String ret = "0.00";
		// A null or a negative fen count both give ￥0.00.
		if (fen == null || fen < 0)
			return "￥" + ret;
		DecimalFormat df = new DecimalFormat("0.00");
		ret = df.format((double) fen / 100d);
		return "￥" + ret;
	}

	/**
	 * 将元转换为分(小数点后的分始终向下取整)
	 * 
	 * @param yuan
	 * @return
	 */
	public static Integer yuan2fen(Double yuan) {
		Integer ret = 0;
		if (yuan != null)
			ret = BigDecimal.valueOf(yuan).movePointRight(2).setScale(0, BigDecimal.ROUND_FLOOR).intValue();
		return ret;
	}
}
