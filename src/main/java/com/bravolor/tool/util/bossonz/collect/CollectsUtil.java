/*
 * Emptiness checks for collections and arrays that accept null: null counts as empty, and each
 * isNotEmpty is the negation of the matching isEmpty.
 */
package com.bravolor.tool.util.bossonz.collect;

import java.util.Collection;

/**
 * 集合工具类
 */
public class CollectsUtil {

	public static boolean isEmpty(Collection<?> collection) {
		return collection == null || collection.isEmpty();
	}

	public static boolean isNotEmpty(Collection<?> collection) {
		return !isEmpty(collection);
	}

	public static boolean isEmpty(Object[] array) {
		return array == null || array.length == 0;
	}

	public static boolean isNotEmpty(Object[] array) {
		return !isEmpty(array);
	}
}
