/*
 * Stand-in for the fuzzy-search module of tuacy (com.tuacy.fuzzysearchlibrary), which was never published:
 * only the members this app uses.
 */
package com.tuacy.fuzzysearchlibrary;

import java.util.List;

/**
 * An item that a {@link FuzzySearchBaseAdapter} can filter.
 */
public interface IFuzzySearchItem {

    /**
     * The text the item is searched by.
     */
    String getSourceKey();

    /**
     * The pinyin of the source text, one entry per character ({@link PinyinUtil#getPinYinList(String)}).
     */
    List<String> getFuzzyKey();
}
