/*
 * Sets up the app for JFinal, which calls these hooks at startup. It reads settings from
 * config.properties, sends the /m routes to the management controller, and backs ActiveRecord with
 * a c3p0 pool that maps six sys_ tables to model classes. The property file must be loaded before
 * configPlugin runs, because the pool reads its JDBC settings from it.
 */
package com.dorvofen.config;

import com.jfinal.config.Constants;
import com.jfinal.config.Handlers;
import com.jfinal.config.Interceptors;
import com.jfinal.config.JFinalConfig;
import com.jfinal.config.Plugins;
import com.jfinal.config.Routes;
import com.jfinal.core.JFinal;
import com.jfinal.plugin.activerecord.ActiveRecordPlugin;
import com.jfinal.plugin.c3p0.C3p0Plugin;
import com.dorvofen.controller.ManageController;
import com.dorvofen.interceptor.DirectiveInterceptor;
import com.dorvofen.model.SysCodeDetail;
import com.dorvofen.model.SysCodeType;
import com.dorvofen.model.SysMenu;
import com.dorvofen.model.SysParam;
import com.dorvofen.model.SysRoleMenu;
import com.dorvofen.model.SysUser;
import com.dorvofen.util.ConfigUtil;

public class RevoConfig extends JFinalConfig {

	@Override
	public void configConstant(Constants me) {
		// Loads config.properties into this config, which the getProperty calls in configPlugin
		// depend on, and passes the same values to ConfigUtil for code outside this class.
		ConfigUtil.loadConfig(loadPropertyFile("config.properties"));
	}

	@Override
	public void configRoute(Routes me) {
		// Actions under /m resolve their views relative to RevoConst.PATH_MANAGE_PC, so
		// render("login.html") looks there.
		me.add("/m", ManageController.class, RevoConst.PATH_MANAGE_PC);
	}

	@Override
	public void configPlugin(Plugins me) {
		C3p0Plugin c3p0Plugin = new C3p0Plugin(getProperty("jdbcUrl"), getProperty("user"), getProperty("password"));
		me.add(c3p0Plugin);
		ActiveRecordPlugin arp = new ActiveRecordPlugin(c3p0Plugin);
		me.add(arp);
		arp.addMapping("sys_user", SysUser.class);
		arp.addMapping("sys_menu", SysMenu.class);
		arp.addMapping("sys_role_menu", SysRoleMenu.class);
		arp.addMapping("sys_code_type", SysCodeType.class);
		arp.addMapping("sys_code_detail", SysCodeDetail.class);
		arp.addMapping("sys_param", SysParam.class);
	}

	/**
	 * Every template gets "_codetable".
	 */
	@Override
	public void configInterceptor(Interceptors me) {
		me.add(new DirectiveInterceptor());
	}

	@Override
	public void configHandler(Handlers me) {
	}

	public static void main(String[] args) {
		// Serves src/main/webapp on port 8080 at the root context, rescanning for changes every 5
		// seconds.
		JFinal.start("src/main/webapp", 8080, "/", 5);
	}
}
