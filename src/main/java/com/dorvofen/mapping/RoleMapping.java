/*
 * Builds a user's menu tree and the matching route list. initMenu replaces both static maps. For
 * user_kind "1" it takes every parent menu with its children. Otherwise it takes only the menus
 * returned for that user id under parent 0, then under each parent. Every child's name and href go
 * into the right map. The maps are shared static state, so the latest call applies to all callers.
 */
package com.dorvofen.mapping;

import com.dorvofen.model.SysMenu;
import com.dorvofen.model.SysUser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RoleMapping {

	/**
	 * Keyed by parent menu name; a later parent with the same name replaces the earlier one.
	 */
	private static Map<String, List<SysMenu>> menuMap = new HashMap<String, List<SysMenu>>();
	//authorized routes: menu name -> href
	private static Map<String, String> rightMap = new HashMap<String, String>();

	public static synchronized Map<String,List<SysMenu>> initMenu(SysUser user){
		menuMap = new HashMap<String, List<SysMenu>>();
		rightMap = new HashMap<String, String>();
		if(user.getStr("user_kind").equals("1")){//superman
			List<SysMenu> lst = SysMenu.dao.getParentMenu();
			if(lst!=null){
				for(SysMenu m:lst){
					List<SysMenu> clist = SysMenu.dao.getMenuById(m.getInt("id"));
					menuMap.put(m.getStr("menu_name"), clist);
				}
			}
		}else{//SysUser
			List<SysMenu> lst = SysMenu.dao.getMenu(user.getInt("id"),0);
			if(lst!=null && lst.size()>0){
				for(SysMenu m:lst){
					List<SysMenu> clist = SysMenu.dao.getMenu(user.getInt("id"),m.getInt("id"));
					menuMap.put(m.getStr("menu_name"), clist);
				}
			}
		}
		//route
		for(String key:menuMap.keySet()){
			// If two children share a name, the href added last wins.
			for(SysMenu m:menuMap.get(key)){
				rightMap.put(m.getStr("menu_name"),m.getStr("href"));
			}
		}
		return menuMap;
	}

	public static synchronized Map<String,String> getRightMap(){
		return rightMap;
	}

	public static synchronized Map<String,List<SysMenu>> getMenuMap(){
		return menuMap;
	}
}
