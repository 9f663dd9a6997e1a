/*
 * ActiveRecord model for role-menu rows, with a shared dao for queries.
 */
package com.dorvofen.model;

import com.jfinal.plugin.activerecord.Model;

public class SysRoleMenu extends Model<SysRoleMenu> {

	public final static SysRoleMenu dao = new SysRoleMenu();
}
