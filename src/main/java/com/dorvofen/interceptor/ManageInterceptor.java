/*
 * Guards management actions. With no session user, it renders the login page with a timeout
 * message. Otherwise it marks the current navigation entry and runs the action only when the user
 * has user_kind "1", the route is in the session right map, or the route is one of three entry
 * routes.
 */
package com.dorvofen.interceptor;

import com.jfinal.aop.Interceptor;
import com.jfinal.core.ActionInvocation;
import com.jfinal.core.Controller;
import com.dorvofen.config.RevoConst;
import com.dorvofen.model.SysUser;
import com.dorvofen.util.BlankUtil;

import java.util.Map;

public class ManageInterceptor implements Interceptor{

	@Override
	public void intercept(ActionInvocation ai) {
		Controller c = ai.getController();
		
		//验证域
		SysUser user = c.getSessionAttr(RevoConst.KEY_SESSION_USER);
		if(BlankUtil.isBlankModel(user)){
			// keepPara keeps the submitted parameters available to the login page.
			c.keepPara();
			c.setAttr("errormsg", "登录超时，请重新登录");
			c.render(RevoConst.PATH_MANAGE_PC+"/login.html");
			return;
		}
		
		String act = ai.getActionKey();
		Map<String,String> rightMap = c.getSessionAttr(RevoConst.KEY_SESSION_RIGHT);
		// If several menu names map to this action key, ignoring case, the last one visited
		// becomes sessionNav.
		for(String key:rightMap.keySet()){
			if(rightMap.get(key).equalsIgnoreCase(act)){
				c.setAttr("sessionNav", key);
			}
		}
		if(user.getStr("user_kind").equals("1") || rightMap.containsValue(act) || act.equals("/m") || act.equals("/m/start") || act.equals("/m/login")){
			ai.invoke();
		}else{
			c.render("/WEB-INF/pages/error/noPermission.html");
		}
	}
}
