/*
 * Finds the function whose entry screen path equals a URL by scanning, in list order, every
 * function that MenuFileCache read from the menu file.
 */
package com.neusoft.talentbase.platform.functiontree.service;

import com.neusoft.talentbase.platform.functiontree.dto.FunctionDTO;
import com.neusoft.talentbase.platform.functiontree.dto.OperationDTO;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 功能树：按入口画面路径查找菜单文件中的功能。
 */
@Service("functionTree")
public class FunctionTree {

	@Autowired
	private MenuFileCache menuFileCache;

	/**
	 * 取得入口画面为url的功能，没有时返回null
	 * @param url 画面路径
	 * @return 功能（FunctionDTO）
	 */
	public OperationDTO getFunctionByUrl(String url) {
		if (url == null) {
			return null;
		}
		// The match is exact and case-sensitive, and the first match wins. Functions with no
		// entryView hold null and never match.
		for (FunctionDTO function : menuFileCache.getFunctionDtos()) {
			if (url.equals(function.getEntryView())) {
				return function;
			}
		}
		return null;
	}
}
