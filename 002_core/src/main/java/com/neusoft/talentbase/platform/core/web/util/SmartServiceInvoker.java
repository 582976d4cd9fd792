/*
 * Contract for the bean InvokeUtil calls under the name smartServiceInvoker, which receives the
 * raw JSON argument string; it also turns workflow input into a parameter list.
 */
package com.neusoft.talentbase.platform.core.web.util;

import antlr.RecognitionException;
import antlr.TokenStreamException;

import com.sdicons.json.mapper.MapperException;

import java.util.List;

public interface SmartServiceInvoker {
	public Object invoke(String args) throws Exception;
	
	/**
	 * 工作流传入参数解析
	 * @param args
	 * @return
	 * @throws TokenStreamException
	 * @throws RecognitionException
	 * @throws MapperException
	 */
	public List<Object> getInputParamListForWorkflow(String args)
			throws TokenStreamException, RecognitionException, MapperException;
}
