/*
 * Boots the real webapp on Jetty at port 18080 and drives it over HTTP to check login, role-based
 * menus and rights, and the session guard. A JVM-wide CookieManager lets successive connections
 * share one session cookie, and dropSession clears it before each test so every test starts logged
 * out. The concurrent test swaps that handler out and carries cookies by hand. The codetable,
 * settings and helper tests call the classes directly instead.
 */
package com.dorvofen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.jfinal.core.Controller;
import com.dorvofen.controller.BaseController;
import com.dorvofen.interceptor.DirectiveInterceptor;
import com.dorvofen.model.SysUser;
import com.dorvofen.util.ConfigUtil;

import freemarker.template.Configuration;
import freemarker.template.Template;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import java.io.StringWriter;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Runs the app on Jetty with its web.xml, against the revo database that revo.sql seeds.
 */
public class RevoTest {

	private static final CookieManager cookies = new CookieManager();
	private static Server server;

	@BeforeClass
	public static void startApp() throws Exception {
		CookieHandler.setDefault(cookies);
		server = new Server(18080);
		server.setHandler(new WebAppContext("src/main/webapp", "/"));
		server.start();
	}

	@AfterClass
	public static void stopApp() throws Exception {
		server.stop();
	}

	@Before
	public void dropSession() {
		// Without this, a login from an earlier test would carry over and guarded pages would
		// render as logged in.
		cookies.getCookieStore().removeAll();
	}

	private static String http(String path, String form) throws Exception {
		HttpURLConnection con = (HttpURLConnection) new URL("http://localhost:18080" + path).openConnection();
		if (form != null) {
			con.setDoOutput(true);
			con.getOutputStream().write(form.getBytes("UTF-8"));
		}
		// The \\A delimiter makes the whole response one token. Redirects are followed, so a
		// successful login returns the start page.
		return new Scanner(con.getInputStream(), "UTF-8").useDelimiter("\\A").next();
	}

	@Test
	public void loginPage() throws Exception {
		assertTrue(http("/m", null).contains("action=\"/m/login\""));
	}

	@Test
	public void loginRefused() throws Exception {
		String page = http("/m/login", "login_name=admin&password=wrong");
		assertTrue(page.contains("用户名或密码错误") && page.contains("value=\"admin\""));
		assertTrue(http("/m/login", "login_name=&password=").contains("用户名或密码错误"));
	}

	@Test
	public void superuserGetsEveryMenu() throws Exception {
		String start = http("/m/login", "login_name=admin&password=admin");
		assertTrue(start.contains("<h3>系统管理</h3>") && start.contains("<h3>基础数据</h3>"));
		assertTrue(start.contains("/m/user") && start.contains("/m/code"));
	}

	@Test
	public void userGetsRoleMenusAndRights() throws Exception {
		String start = http("/m/login", "login_name=user&password=user");
		assertTrue(start.contains("<p>首页</p>") && start.contains("<h3>系统管理</h3>"));
		assertFalse(start.contains("基础数据") || start.contains("/m/user"));
		// The same session, holding the user role's rights, is denied the /m/init action.
		assertTrue(http("/m/init", null).contains("<title>没有权限</title>"));
	}

	/** Logs in on a session of its own and returns that session's start page. */
	private static String startAlone(String name) throws Exception {
		HttpURLConnection con = (HttpURLConnection) new URL("http://localhost:18080/m/login").openConnection();
		// Redirects are not followed, so the Set-Cookie header of the login response itself can be
		// read.
		con.setInstanceFollowRedirects(false);
		con.setDoOutput(true);
		// Relies on each account's password being the same as its login name, as for admin and
		// user.
		con.getOutputStream().write(("login_name=" + name + "&password=" + name).getBytes("UTF-8"));
		// Keeps only the name=value part before the first semicolon, dropping cookie attributes
		// such as Path.
		String session = con.getHeaderField("Set-Cookie").split(";")[0];
		con = (HttpURLConnection) new URL("http://localhost:18080/m/start").openConnection();
		// The cookie is sent by hand because the concurrent test leaves no default cookie handler.
		con.setRequestProperty("Cookie", session);
		return new Scanner(con.getInputStream(), "UTF-8").useDelimiter("\\A").next();
	}

	@Test
	public void concurrentLoginsKeepTheirOwnMenus() throws Exception {
		// With no default handler the pool's threads do not share a cookie store, so each login
		// keeps its own session.
		CookieHandler.setDefault(null);
		ExecutorService pool = Executors.newFixedThreadPool(8);
		try {
			List<Future<String>> starts = new ArrayList<Future<String>>();
			for (int i = 0; i < 40; i++) {
				final String name = i % 2 == 0 ? "admin" : "user";
				starts.add(pool.submit(() -> startAlone(name)));
			}
			for (int i = 0; i < 40; i++) {
				// Forty overlapping logins alternate between admin and user. Even indexes logged
				// in as admin and must see the base-data menu; odd ones logged in as user and must
				// not. This catches a session that received another login's menu.
				assertEquals(i % 2 == 0, starts.get(i).get().contains("基础数据"));
			}
		} finally {
			pool.shutdown();
			CookieHandler.setDefault(cookies);
		}
	}

	@Test
	public void sessionGuard() throws Exception {
		// An unauthenticated request to a guarded page gets the timeout login page with login_name
		// echoed back.
		String page = http("/m/start?login_name=zz", null);
		assertTrue(page.contains("登录超时，请重新登录") && page.contains("value=\"zz\""));
	}

	private static String codetable(String call) throws Exception {
		StringWriter out = new StringWriter();
		// Binds DirectiveInterceptor.cld under LABEL_CATEGORY_LIST and renders the template with
		// no request or controller involved.
		new Template("t", call, new Configuration()).process(
				Collections.singletonMap(DirectiveInterceptor.LABEL_CATEGORY_LIST, DirectiveInterceptor.cld), out);
		return out.toString();
	}

	@Test
	public void codetable() throws Exception {
		// A matching value marks its option selected, and the directive's body follows the closing
		// select tag.
		assertEquals("<select name=\"sex\"  ><option value=\"\">---请选择---</option><option value=\"01\">男</option>"
				+ "<option value=\"02\" selected>女</option></select>x",
				codetable("<@_codetable code=\"sex\" name=\"sex\" value=\"02\">x</@_codetable>"));
		assertTrue(codetable("<@_codetable code=\"user\">x</@_codetable>").contains("<option value=\"admin\">admin</option>"));
		// An "old" code and an unknown code both give an empty select.
		assertEquals("<select ></select>x", codetable("<@_codetable code=\"old\">x</@_codetable>"));
		assertEquals("<select ></select>x", codetable("<@_codetable code=\"nope\">x</@_codetable>"));
		assertEquals("", codetable("<@_codetable code=\"sex\"/>"));
	}

	@Test
	public void settings() {
		assertEquals("root", ConfigUtil.get("user"));
		assertEquals("revo", ConfigUtil.get("site_name"));
		assertNull(ConfigUtil.get("nope"));
	}

	@Test
	public void controllerHelpers() throws Exception {
		final Map<String, Object> attrs = new HashMap<String, Object>();
		// The proxy request returns "/revo" as its context path, records setAttribute calls in
		// attrs, and returns null for every other method.
		HttpServletRequest request = (HttpServletRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { HttpServletRequest.class }, (proxy, method, args) -> {
					if (method.getName().equals("getContextPath")) {
						return "/revo";
					}
					if (method.getName().equals("setAttribute")) {
						attrs.put((String) args[0], args[1]);
					}
					return null;
				});
		BaseController c = new BaseController();
		// Controller's own init, called reflectively, attaches the proxy request to the
		// controller; the response and URL parameter stay null.
		Method init = Controller.class.getDeclaredMethod("init", HttpServletRequest.class, HttpServletResponse.class, String.class);
		init.setAccessible(true);
		init.invoke(c, request, null, null);
		c.init();
		c.alertMsg("m");
		assertEquals("/revo", attrs.get("root"));
		assertEquals("m", attrs.get("errormsg"));
		assertEquals(0, c.getUserId());
		// model2map exposes the row's columns by name, and user id 1 is the seeded admin.
		assertEquals("admin", c.model2map(SysUser.dao.findById(1)).get("login_name"));
	}
}
