/*
 * FreeMarker directive that writes an HTML select filled from the CodeMapping list named by the
 * code parameter. It marks as selected each option whose code_value equals the value parameter.
 * The style, id, name and disabled parameters become attributes when they are not blank. Output
 * happens only when the directive has a body, and the body is rendered right after the closing
 * select.
 */
package com.dorvofen.template;

import com.jfinal.kit.StrKit;
import com.dorvofen.mapping.CodeMapping;
import com.dorvofen.model.SysCodeDetail;

import freemarker.core.Environment;
import freemarker.template.TemplateDirectiveBody;
import freemarker.template.TemplateDirectiveModel;
import freemarker.template.TemplateException;
import freemarker.template.TemplateModel;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CategoryListDirective implements TemplateDirectiveModel {

	public void execute(Environment env, Map params, TemplateModel[] loopVars,
			TemplateDirectiveBody body) throws TemplateException, IOException {
		// Without a code parameter the list stays empty and the select has no options.
		List<SysCodeDetail> list = new ArrayList<SysCodeDetail>();
		String value = "";
		String style = "";
		String id = "";
		String name = "";
		String disabled = "";

		if (params.containsKey("code") && params.get("code") != null) {
			list = CodeMapping.get(params.get("code").toString());
			// unknown code type: render an empty select
			if (list == null) {
				list = new ArrayList<SysCodeDetail>();
			}
		}
		if (params.containsKey("value") && params.get("value") != null) {
			// Each parameter is read as text through toString, and value is later compared with
			// code_value as a string.
			value = params.get("value").toString();
		}
		if (params.containsKey("style") && params.get("style") != null) {
			style = params.get("style").toString();
		}
		if (params.containsKey("id") && params.get("id") != null) {
			id = params.get("id").toString();
		}
		if (params.containsKey("name") && params.get("name") != null) {
			name = params.get("name").toString();
		}
		if (params.containsKey("disabled") && params.get("disabled") != null) {
			disabled = params.get("disabled").toString();
		}

		Writer out = env.getOut();
		// A call without a body writes nothing at all.
		if (body != null) {
			out.write("<select");
			if (!StrKit.isBlank(style)) {
				// The style parameter fills the class attribute, not a style attribute.
				out.write(" class=\"" + style + "\" ");
			}
			if (!StrKit.isBlank(id)) {
				out.write(" id=\"" + id + "\" ");
			}
			if (!StrKit.isBlank(name)) {
				out.write(" name=\"" + name + "\" ");
			}
			if (!StrKit.isBlank(disabled)) {
				out.write(" disabled=\"" + disabled + "\" ");
			}
			out.write(" >");
			for (SysCodeDetail detail : list) {
				// Example: value "2" selects only the option whose code_value is "2". With no
				// value, the empty default selects the placeholder, whose code_value is "".
				if(value.equals(detail.getStr("code_value"))){
					out.write("<option value=\"" + detail.getStr("code_value") + "\" selected>" + detail.getStr("code_name") + "</option>");
				}else{
					out.write("<option value=\"" + detail.getStr("code_value") + "\">"
							+ detail.getStr("code_name") + "</option>");
				}
			}
			out.write("</select>");
			body.render(env.getOut());
		}
	}

}
