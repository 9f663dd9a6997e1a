/*
 * Holds configuration strings, filled from a Properties object and from the parameter table. get
 * reloads all database parameters whenever a key is missing or blank, then returns whatever is
 * stored, which may still be null.
 */
package com.dorvofen.util;

import com.jfinal.kit.StrKit;
import com.dorvofen.model.SysParam;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class ConfigUtil {

	private static final Map<String,String> config = Collections.synchronizedMap(new HashMap<String,String>());
	
	public static void loadConfig(Properties properties){
		for(Object object : properties.keySet()){
			config.put(object.toString(),properties.get(object).toString());
		}
	}
	
	public static String get(String key){
		String value = config.get(key);
		if(StrKit.isBlank(value)){
			loadDBConfig();
		}
		return config.get(key);
	}

	public static void loadDBConfig() {
		List<SysParam> lst = SysParam.dao.getParams();
		for(SysParam p:lst){
			// Database values overwrite properties that have the same name.
			config.put(p.getStr("name"), p.getStr("value"));
		}
	}
}
