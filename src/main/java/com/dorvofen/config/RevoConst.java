/*
 * Shared constants: session attribute keys, the token name, the page directories for the public
 * and management views, and the web root path.
 */
package com.dorvofen.config;

import com.jfinal.kit.PathKit;

public class RevoConst {

	public static final String KEY_SESSION_USER = "sessionUser";
	public static final String KEY_SESSION_MENU = "sessionMenu";
	public static final String KEY_SESSION_RIGHT = "sessionRight";
	public static final String TOKEN_NAME = "revoToken";
	public static final String PATH_WEB_PC = "/WEB-INF/pages/web";
	public static final String PATH_MANAGE_PC = "/WEB-INF/pages/qwer";

	/**
	 * Resolved once, when the class is first loaded, through JFinal's PathKit.
	 */
	public static final String WEB_ROOT = PathKit.getWebRootPath();
}
