/*
 * Base controller that gives actions a root template attribute holding the request context path, a
 * copy of a model's attributes as a plain map, an errormsg attribute, and the session user's id.
 */
package com.dorvofen.controller;

import com.jfinal.core.Controller;
import com.jfinal.plugin.activerecord.Model;
import com.dorvofen.config.RevoConst;
import com.dorvofen.model.SysUser;
import com.dorvofen.util.BlankUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class BaseController extends Controller {

	public void init() {
		this.setAttr("root", this.getRequest().getContextPath());
	}

	/**
	 * Model 2 Map
	 */
	public Map<String, Object> model2map(Model<?> m) {
		Map<String, Object> map = new HashMap<String, Object>();
		Set<Map.Entry<String, Object>> set = m.getAttrsEntrySet();
		if (set.size() > 0) {
			for (Map.Entry<String, Object> e : set) {
				map.put(e.getKey(), e.getValue());
			}
		}
		return map;
	}

	public void alertMsg(String msg) {
		// Uses the same errormsg attribute that ManageInterceptor sets and DirectiveInterceptor
		// presets to "1".
		this.setAttr("errormsg", msg);
	}

	public int getUserId() {
		SysUser user = getSessionAttr(RevoConst.KEY_SESSION_USER);
		if (BlankUtil.isBlankModel(user)) {
			// A missing session user, or one with no attributes, yields 0 instead of an exception.
			return 0;
		}
		return user.getInt("id");
	}
}
