/*
 * Converts a string one char at a time with pinyin4j. A char with no reading is copied unchanged,
 * and a char with readings contributes either its whole first reading or only its first letter,
 * depending on type.
 */
package com.neusoft.talentbase.platform.core.utils.pinyin;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音工具类（基于pinyin4j），输出小写、无声调，ü写作v。
 */
public class PinYinUtil {

	/**
	 * 取汉字串的拼音，非汉字字符原样保留，多音字取第一个读音。
	 * 
	 * @param str 汉字串，null返回null
	 * @param type 1：全拼（张三丰→zhangsanfeng）；2：简拼，每字取首字母（→zsf）；
	 *            3：首字全拼其余首字母（→zhangsf）
	 * @return 拼音
	 */
	public static String getPinYin(String str, int type) {
		if (str == null)
			return null;
		if (type < 1 || type > 3)
			throw new IllegalArgumentException("Unsupported pinyin type: " + type);

		HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		format.setVCharType(HanyuPinyinVCharType.WITH_V);

		// The capacity assumes about six letters per char and is only a hint.
		StringBuilder sb = new StringBuilder(str.length() * 6);
		boolean firstHanzi = true;
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			String[] readings;
			try {
				readings = PinyinHelper.toHanyuPinyinStringArray(c, format);
			} catch (BadHanyuPinyinOutputFormatCombination e) {
				// The format above is fixed, so this wraps a format-combination error as
				// unchecked.
				throw new IllegalStateException(e);
			}
			if (readings == null || readings.length == 0) {
				sb.append(c);
				continue;
			}
			String pinyin = readings[0];
			// firstHanzi turns false only after a char that has a reading. So with type 3, "A张三"
			// gives "Azhangs": the leading A is copied with its case unchanged, and 张 still gets
			// its full reading.
			if (type == 1 || (type == 3 && firstHanzi)) {
				sb.append(pinyin);
			} else {
				sb.append(pinyin.charAt(0));
			}
			firstHanzi = false;
		}
		return sb.toString();
	}
}
