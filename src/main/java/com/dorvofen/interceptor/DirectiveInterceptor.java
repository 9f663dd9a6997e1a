/*
 * Before each intercepted action, exposes the shared select-list directive to templates under
 * _codetable and presets errormsg to "1", then runs the action.
 */
package com.dorvofen.interceptor;

import com.jfinal.aop.Interceptor;
import com.jfinal.core.ActionInvocation;
import com.jfinal.core.Controller;
import com.dorvofen.template.CategoryListDirective;

public class DirectiveInterceptor implements Interceptor{

	/**
	 * One instance serves every request; execute keeps only local variables.
	 */
	public static CategoryListDirective cld = new CategoryListDirective();
	public static final String LABEL_CATEGORY_LIST = "_codetable";
	
	@Override
	public void intercept(ActionInvocation ai) {
		Controller c = ai.getController();
		c.setAttr(LABEL_CATEGORY_LIST, cld);
		c.setAttr("errormsg", "1");
		ai.invoke();
	}

}
