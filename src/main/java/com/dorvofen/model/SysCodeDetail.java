/*
 * Reads code-table detail rows. getListBid returns every row whose type_id matches, or an empty
 * list when none does.
 */
package com.dorvofen.model;

import com.jfinal.plugin.activerecord.Model;

import java.util.List;

public class SysCodeDetail extends Model<SysCodeDetail> {

	/**
	 * This shared instance is used to run queries and does not hold a row.
	 */
	public final static SysCodeDetail dao = new SysCodeDetail();

	public List<SysCodeDetail> getListBid(int typeId) {
		return find("select * from sys_code_detail where type_id=?", typeId);
	}
}
