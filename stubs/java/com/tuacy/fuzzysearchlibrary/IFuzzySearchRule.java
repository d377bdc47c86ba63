/*
 * Stand-in for the fuzzy-search module of tuacy (com.tuacy.fuzzysearchlibrary), which was never published:
 * only the members this app uses.
 */
package com.tuacy.fuzzysearchlibrary;

import java.util.List;

/**
 * Decides whether an item matches the search text.
 */
public interface IFuzzySearchRule {

    boolean accept(CharSequence constraint, String itemSource, List<String> itemPinYinList);
}
