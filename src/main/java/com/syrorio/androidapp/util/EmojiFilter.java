/*
 * An InputFilter that drops emoji and related symbol code points from typed or pasted text and
 * keeps everything else.
 */
package com.syrorio.androidapp.util;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 输入过滤：去掉表情符号
 */
public class EmojiFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder builder = new StringBuilder();
        // If nothing matched, the filter returns null and the source is kept as typed. Otherwise
        // the rebuilt string replaces source[start, end), and it is empty when every character was
        // removed.
        boolean removed = false;
        int i = start;
        while (i < end) {
            // Walking by code point keeps surrogate pairs together, so a supplementary emoji is
            // judged and dropped as one character.
            int codePoint = Character.codePointAt(source, i);
            int count = Character.charCount(codePoint);
            if (isEmoji(codePoint)) {
                removed = true;
            } else {
                builder.appendCodePoint(codePoint);
            }
            i += count;
        }
        // null 表示原样接受
        return removed ? builder.toString() : null;
    }

    private static boolean isEmoji(int codePoint) {
        // Because the joiner, keycap and variation selectors are removed as well, a sequence such
        // as a digit plus FE0F plus 20E3 leaves only the digit.
        return codePoint >= 0x1F000 && (codePoint < 0x20000 || codePoint > 0x3FFFF) // 表情、交通、旗帜等（辅助平面，除去CJK扩展汉字平面）
                || (codePoint >= 0x2190 && codePoint <= 0x21FF) // 箭头
                || (codePoint >= 0x2300 && codePoint <= 0x23FF) // 技术符号
                || (codePoint >= 0x2600 && codePoint <= 0x27BF) // 杂项符号、装饰符号
                || (codePoint >= 0x2B00 && codePoint <= 0x2BFF) // 杂项符号和箭头
                || codePoint == 0x200D // 零宽连接符
                || codePoint == 0x20E3 // 组合用键帽
                || (codePoint >= 0xFE00 && codePoint <= 0xFE0F); // 变体选择符
    }
}
