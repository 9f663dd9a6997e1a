/*
 * Reads the sys_param table. getParams returns all rows in whatever order the database gives.
 */
package com.dorvofen.model;

import com.jfinal.plugin.activerecord.Model;

import java.util.List;

public class SysParam extends Model<SysParam> {

	/**
	 * This shared instance is used to run queries and does not hold a row.
	 */
	public final static SysParam dao = new SysParam();

	public List<SysParam> getParams() {
		return find("select * from sys_param");
	}
}
