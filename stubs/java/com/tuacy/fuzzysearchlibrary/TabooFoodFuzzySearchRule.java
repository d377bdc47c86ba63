/*
 * Stand-in for the fuzzy-search module of tuacy (com.tuacy.fuzzysearchlibrary), which was never published:
 * only the members this app uses. This rule is the app's own (the food-taboo list).
 */
package com.tuacy.fuzzysearchlibrary;

import java.util.Arrays;
import java.util.List;

/**
 * Search rule of the food-taboo list. The item source is the sheet row joined with "-":
 * food name, then the three taboo levels (能吃 / 少吃 / 不能吃), then the description.
 * <ul>
 * <li>A level word keeps the rows where one of the three level cells is exactly that word.</li>
 * <li>Any other text keeps the rows whose food name contains it, or whose pinyin initials or full pinyin
 * contain it (case ignored).</li>
 * </ul>
 */
public class TabooFoodFuzzySearchRule implements IFuzzySearchRule {

    private static final List<String> LEVEL_WORDS = Arrays.asList("能吃", "少吃", "不能吃");

    @Override
    public boolean accept(CharSequence constraint, String itemSource, List<String> itemPinYinList) {
        String text = constraint.toString().trim();
        String[] cells = itemSource.split("-");
        if (LEVEL_WORDS.contains(text)) {
            for (int i = 1; i <= 3 && i < cells.length; i++) {
                if (text.equals(cells[i].trim())) {
                    return true;
                }
            }
            return false;
        }

        String foodName = cells.length > 0 ? cells[0] : "";
        if (foodName.contains(text)) {
            return true;
        }
        // the pinyin list has one entry per character of the source, so the name's are the first ones
        StringBuilder initials = new StringBuilder();
        StringBuilder fullPinyin = new StringBuilder();
        int count = Math.min(foodName.length(), itemPinYinList.size());
        for (int i = 0; i < count; i++) {
            String pinyin = itemPinYinList.get(i);
            if (pinyin.length() > 0) {
                initials.append(pinyin.charAt(0));
                fullPinyin.append(pinyin);
            }
        }
        String lowerText = text.toLowerCase();
        return initials.toString().contains(lowerText) || fullPinyin.toString().contains(lowerText);
    }
}
