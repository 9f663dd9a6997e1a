/*
 * Queries the sys_menu tree, where parent_id 0 marks a top-level entry and other rows hold their
 * parent's id.
 */
package com.dorvofen.model;

import com.jfinal.plugin.activerecord.Model;

import java.util.List;

public class SysMenu extends Model<SysMenu> {

	/**
	 * This shared instance is used to run queries and does not hold a row.
	 */
	public final static SysMenu dao = new SysMenu();

	public List<SysMenu> getParentMenu() {
		return find("select * from sys_menu where parent_id=0");
	}

	public List<SysMenu> getMenuById(int id) {
		return find("select * from sys_menu where parent_id=?", id);
	}

	/**
	 * The menus under parentId that the user's role has in sys_role_menu.
	 */
	public List<SysMenu> getMenu(int userId, int parentId) {
		// Joins through the user's role_id to sys_role_menu, so a user whose role has no mapped
		// menus gets an empty list.
		return find("select m.* from sys_menu m join sys_role_menu rm on rm.menu_id=m.id"
				+ " join sys_user u on u.role_id=rm.role_id where u.id=? and m.parent_id=?", userId, parentId);
	}
}
