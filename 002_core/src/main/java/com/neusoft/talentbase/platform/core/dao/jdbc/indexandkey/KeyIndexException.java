/*
 * Exception carrying one of the integer codes declared here, which tells which required
 * KeyIndexDTO field was missing or that the key or index looked up does not exist; the constructor
 * sets the code and getErorType reads it.
 */
package com.neusoft.talentbase.platform.core.dao.jdbc.indexandkey;

import com.neusoft.talentbase.platform.core.exception.BaseException;

public class KeyIndexException extends BaseException {
	
	private static final long serialVersionUID = 2572040794168838144L;
	
	/**
	 * Holds one of the constants below; the two validation methods in KeyIndexService return 0
	 * when nothing is missing.
	 */
	private int erorType;
	
	public static final int LACK_TABLE_NAME = 1;
	
	public static final int LACK_TYPE = 2;
	
	public static final int LACK_NAME = 3;
	
	public static final int LACK_COLUMNS = 4;
	
	public static final int KEY_INDEX_NOT_EXIST = 5;
	
	public KeyIndexException(int errorType){
		this.erorType = errorType;
	}

	public int getErorType() {
		return erorType;
	}

	public void setErorType(int erorType) {
		this.erorType = erorType;
	}
	
}
