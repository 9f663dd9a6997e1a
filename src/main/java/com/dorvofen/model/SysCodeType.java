/*
 * ActiveRecord model for code types; dao is the shared query instance.
 */
package com.dorvofen.model;

import com.jfinal.plugin.activerecord.Model;

public class SysCodeType extends Model<SysCodeType> {

	public final static SysCodeType dao = new SysCodeType();
}
