package com.neusoft.talentbase.stubs;

import com.neusoft.talentbase.platform.core.web.util.SmartServiceInvoker;
import com.neusoft.talentbase.platform.core.web.util.SmartServiceTableOperator;

import java.util.List;

/**
 * Stand-in for the smart service invoker and table operator of another product, which cannot be
 * had. Every call is refused with a clear exception.
 */
public class RefusingSmartService implements SmartServiceInvoker, SmartServiceTableOperator {

	public Object invoke(String args) throws Exception {
		throw new UnsupportedOperationException("Smart services are not part of this program");
	}

	public List<Object> getInputParamListForWorkflow(String args) {
		throw new UnsupportedOperationException("Smart services are not part of this program");
	}
}
