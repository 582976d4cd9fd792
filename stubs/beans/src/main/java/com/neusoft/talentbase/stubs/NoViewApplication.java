package com.neusoft.talentbase.stubs;

import com.neusoft.talentbase.platform.core.web.servlet.View;
import com.neusoft.talentbase.platform.core.web.servlet.ViewApplication;

/**
 * Stand-in for the view generators of other products (XSP, smart function, smart page, business
 * template views), which cannot be had. It generates no view, so ViewServlet answers 404.
 */
public class NoViewApplication implements ViewApplication {

	public View toView(String mainId, boolean isDesign) {
		return null;
	}
}
