/*
 * Caches code lists for drop-downs, keyed by type code. ref reloads every valid type. Each list
 * comes from the type's own sql column when that is set, or otherwise from the detail table by
 * type id. ref then adds a "---请选择---" entry with an empty value and sorts the list by code_value.
 * get reloads lazily when a key is missing.
 */
package com.dorvofen.mapping;

import com.jfinal.kit.StrKit;
import com.dorvofen.model.SysCodeDetail;
import com.dorvofen.model.SysCodeType;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CodeMapping {

	private static Map<String, List<SysCodeDetail>> codeMap = Collections.synchronizedMap(new LinkedHashMap<String, List<SysCodeDetail>>());
	/**
	 * Counts the types loaded by the latest ref and is reset to 0 when ref starts.
	 */
	private static int size = 0;
	static Object lock = new Object();

	public static void ref() {
		synchronized (lock) {
			try {
				size = 0;
				List<SysCodeType> lstType = SysCodeType.dao
						.find("select * from sys_code_type where valid_flag='1' ");
				// This single placeholder instance is added to every list, so all lists share it.
				SysCodeDetail sysCodeDetail = new SysCodeDetail();
				for (SysCodeType sysCodeType : lstType) {
					List<SysCodeDetail> lstCode = null;
					if (StrKit.isBlank(sysCodeType.getStr("sql"))) {
						lstCode = SysCodeDetail.dao.getListBid(sysCodeType.getInt("id"));
					} else {
						lstCode = SysCodeDetail.dao.find(sysCodeType.getStr("sql"));
					}
					sysCodeDetail.set("code_value", "");
					sysCodeDetail.set("code_name", "---请选择---");
					lstCode.add(sysCodeDetail);
					// The placeholder's empty code_value sorts before any non-empty value, so it
					// comes first.
					Collections.sort(lstCode, new Comparator<SysCodeDetail>() {

						@Override
						public int compare(SysCodeDetail arg0, SysCodeDetail arg1) {
							return arg0.getStr("code_value").compareTo(arg1.getStr("code_value"));
						}
					});
					codeMap.put(sysCodeType.getStr("type_code"), lstCode);
					size++;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static List<SysCodeDetail> get(String typeCode) {
		List<SysCodeDetail> lst = codeMap.get(typeCode);
		if(lst == null) {
			// A missing key triggers a full reload, and a type still unknown after it returns
			// null.
			ref();
			lst = codeMap.get(typeCode);
		}
		return lst;
	}

	public static int getSize() {
		return size;
	}
}
