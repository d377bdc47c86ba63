/*
 * Stand-in for the fuzzy-search module of tuacy (com.tuacy.fuzzysearchlibrary), which was never published:
 * only the members this app uses. The pinyin comes from pinyin4j (com.belerweb:pinyin4j).
 */
package com.tuacy.fuzzysearchlibrary;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.ArrayList;
import java.util.List;

public class PinyinUtil {

    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        FORMAT.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    /**
     * One entry per character of the text, in order: the toneless lower-case pinyin of a Chinese character
     * (its first reading), any other character as it is, in lower case.
     */
    public static List<String> getPinYinList(String text) {
        List<String> pinyinList = new ArrayList<>();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            String[] readings;
            try {
                readings = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                throw new IllegalStateException(e);
            }
            if (readings != null && readings.length > 0) {
                pinyinList.add(readings[0]);
            } else {
                pinyinList.add(String.valueOf(Character.toLowerCase(c)));
            }
        }
        return pinyinList;
    }
}
