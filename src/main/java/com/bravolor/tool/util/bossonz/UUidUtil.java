/*
 * Generates random UUIDs as 32 hex characters with the hyphens removed.
 */
package com.bravolor.tool.util.bossonz;

import java.util.UUID;

public class UUidUtil {
	// 产生UUID
	public static String getUuId() {
		return UUID.randomUUID().toString().replace("-", "");
	}
}
