package com.neusoft.talentbase.platform.core.license;

public class UnicodeUtil { 

	public static String toUnicodeStr(char[] chars){
		StringBuffer str = new StringBuffer();
		for (int i = 0; i < chars.length; i++) {
			if(chars[i] >= 0x00 && chars[i] <= 0x1A) {
				//控制字符以^加对应字母的形式表示
		  	    //for example: @ is 0x40 ,A is 0x41, and so on...
				str.append('^').append((char)((int)chars[i] + 0x40));
			} else if(chars[i] <= 0xff) {
				str.append(chars[i]);
			} else {
				str.append("\\u").append(Integer.toString(chars[i], 16));
			}
		}
		return str.toString();
	}
}
