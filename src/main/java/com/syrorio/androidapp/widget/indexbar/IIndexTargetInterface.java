/*
 * Lets an index-list item supply the text that is to be converted to pinyin.
 */
package com.syrorio.androidapp.widget.indexbar;

/**
 * 需要被转化的列表,实现此接口后,可自动将getTarget的字段转化为拼音存入BaseIndexPinyinBean中的baseIndexPinyin字段中
 * 最后取得的除头标的分类字符为baseIndexPinyin字段的首字母
 */

public interface IIndexTargetInterface {
    String getTarget();
}
