/*
 * Treats a model as blank when it is null or has no attributes set.
 */
package com.dorvofen.util;

import com.jfinal.plugin.activerecord.Model;

public class BlankUtil {

	public static boolean isBlankModel(Model m) {
		if (m == null || m.getAttrsEntrySet().size() == 0) {
			return true;
		} else {
			return false;
		}
	}
}
