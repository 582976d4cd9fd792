package com.neusoft.talentbase.platform.core.web.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.codehaus.jackson.map.ObjectMapper;
import org.junit.Test;

/**
 * The filters RequestProcessor applies to the request parameters of a call.
 */
public class XssUtilsTest {

	@Test
	public void requestParametersAreFiltered() throws Exception {
		String arguments = XssUtils.jsonStringFilter("[{\"name\":\"<script>alert(1)</script>\"}]");
		assertFalse(arguments.contains("<"));
		// the arguments stay JSON, as InvokeUtil requires
		assertEquals("&lt;script&gt;alert(1)&lt;/script&gt;",
				new ObjectMapper().readTree(arguments).get(0).get("name").getTextValue());

		assertEquals("userServicealert1", XssUtils.stringFilter("userService\";alert(1)//"));
		assertEquals("/hr/emp/list.view", XssUtils.stringFilterWithDot("/hr/emp/list.view\"<>"));
	}
}
