package com.neusoft.talentbase.platform.dataconstraint.service;

/**
 * Token literal values and constants.
 */
public interface QLParserConstants {

	/**
	 * End of File.
	 */
	int EOF = 0;
	
	/**
	 * RegularExpression Id.
	 */
	int ALPHA = 6;
	/**
	 * RegularExpression Id.
	 */
	int CHINESE = 7;
	/**
	 * RegularExpression Id.
	 */
	int DIGITS = 8;
	/**
	 * RegularExpression Id.
	 */
	int UNDERLINE = 9;
	/**
	 * RegularExpression Id.
	 */
	int NUMBER = 10;
	/**
	 * RegularExpression Id.
	 */
	int STRING = 11;
	/**
	 * RegularExpression Id.
	 */
	int SELECT = 12;
	/**
	 * RegularExpression Id.
	 */
	int DISTINCT = 13;

	/**
	 * RegularExpression Id.
	 */
	int STAR = 14;
	/**
	 * RegularExpression Id.
	 */
	int DOT = 15;
	/**
	 * RegularExpression Id.
	 */
	int AS = 16;
	/**
	 * RegularExpression Id.
	 */
	int COMMA = 17;
	/**
	 * RegularExpression Id.
	 */
	int FROM = 18;
	/**
	 * RegularExpression Id.
	 */
	int JOIN = 19;
	/**
	 * RegularExpression Id.
	 */
	int ON = 20;

	/**
	 * RegularExpression Id.
	 */
	int WHERE = 21;
	/**
	 * RegularExpression Id.
	 */
	int AND = 22;
	/**
	 * RegularExpression Id.
	 */
	int OR = 23;
	/**
	 * RegularExpression Id.
	 */
	int ARITHMETICOPERATOR = 24;
	/**
	 * RegularExpression Id.
	 */
	int RELATIONOPERATOR = 25;
	/**
	 * RegularExpression Id.
	 */
	int EXISTS = 26;
	/**
	 * RegularExpression Id.
	 */
	int NULL = 27;
	/**
	 * RegularExpression Id.
	 */
	int NOTNULL = 28;
	/**
	 * RegularExpression Id.
	 */
	int OPEN_PAR = 29;
	/**
	 * RegularExpression Id.
	 */
	int CLOSE_PAR = 30;

	/**
	 * RegularExpression Id.
	 */
	int PLUS = 31;
	/**
	 * RegularExpression Id.
	 */
	int MINUS = 32;
	/**
	 * RegularExpression Id.
	 */
	int GROUPBY = 33;
	/**
	 * RegularExpression Id.
	 */
	int ORDERBY = 34;
	/**
	 * RegularExpression Id.
	 */
	int ORDER = 35;
	/**
	 * RegularExpression Id.
	 */
	int UNION = 36;
	/**
	 * RegularExpression Id.
	 */
	int FETCH = 37;
	/**
	 * RegularExpression Id.
	 */
	int VAR = 38;
	/**
	 * RegularExpression Id.
	 */
	int ESCAPE = 39;
	/**
	 * RegularExpression Id.
	 */
	int BETWEENAND = 40;
	/**
	 * RegularExpression Id.
	 */
	int PARAM = 41;
	/**
	 * Lexical state.
	 */
	int DEFAULT = 0;

	/**
	 * Literal token values.
	 */
	String[] tokenImage = { "<EOF>", "\" \"", "\"\\t\"", "\"\\n\"", "\"\\r\"",
			"\"\\r\\n\"", "<ALPHA>", "<CHINESE>", "<DIGITS>", "\"_\"",
			"<NUMBER>", "<STRING>", "<SELECT>", "<DISTINCT>", "\"*\"",
			"\".\"","<AS>","\",\"","<FROM>","<JOIN>","<ON>",
			"<WHERE>","<AND>",  "<OR>", "\"||\"", "<RELATIONOPERATOR>", "<EXISTS>", "<NULL>", "<NOTNULL>",
			"\"(\"", "\")\"", "\"+\"", "\"-\"","<GROUPBY>", "<ORDERBY>", "<ORDER>","<UNION>","<FETCH>","<VAR>","<ESCAPE>","<BETWEENAND>","<PARAM>", };

}
