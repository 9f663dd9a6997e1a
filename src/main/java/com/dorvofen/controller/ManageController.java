/*
 * Handles the management login. index shows the form, login checks the credentials and fills the
 * session, and start renders the menu page. Every action goes through ManageInterceptor except the
 * two that clear it.
 */
package com.dorvofen.controller;

import com.jfinal.aop.Before;
import com.jfinal.aop.ClearInterceptor;
import com.dorvofen.config.RevoConst;
import com.dorvofen.interceptor.ManageInterceptor;
import com.dorvofen.mapping.RoleMapping;
import com.dorvofen.model.SysUser;

@Before(ManageInterceptor.class)
public class ManageController extends BaseController {

	@ClearInterceptor
	public void index() {
		init();
		render("login.html");
	}

	@ClearInterceptor
	public void login() {
		init();
		SysUser user = SysUser.dao.findFirst("select * from sys_user where login_name=? and password=?",
				getPara("login_name"), getPara("password"));
		if (user == null) {
			keepPara();
			alertMsg("用户名或密码错误");
			render("login.html");
			return;
		}
		setSessionAttr(RevoConst.KEY_SESSION_USER, user);
		// Both calls run under one lock on RoleMapping.class. Concurrent logins therefore cannot
		// interleave between building one user's menu and reading the right map.
		synchronized (RoleMapping.class) {
			setSessionAttr(RevoConst.KEY_SESSION_MENU, RoleMapping.initMenu(user));
			setSessionAttr(RevoConst.KEY_SESSION_RIGHT, RoleMapping.getRightMap());
		}
		redirect("/m/start");
	}

	public void start() {
		init();
		setAttr(RevoConst.KEY_SESSION_MENU, getSessionAttr(RevoConst.KEY_SESSION_MENU));
		render("start.html");
	}
}
