/*
 * ActiveRecord model for sys_user. Columns such as login_name are read by name, not through
 * declared fields.
 */
package com.dorvofen.model;

import com.jfinal.plugin.activerecord.Model;

public class SysUser extends Model<SysUser> {

	/**
	 * This shared instance is used to run queries and does not hold a row.
	 */
	public final static SysUser dao = new SysUser();
}
