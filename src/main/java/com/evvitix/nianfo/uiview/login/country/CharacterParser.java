/*
 * Converts text to pinyin one char at a time using a single pinyin4j format. The constructor sets
 * that format to lower case without tone marks. getInstance creates one shared parser lazily under
 * a lock, although the constructor stays public, so separate instances can still be made.
 */
package com.evvitix.nianfo.uiview.login.country;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Turns Chinese characters into lower-case toneless pinyin (through pinyin4j); other characters
 * pass through unchanged.
 */
public class CharacterParser {

	private static CharacterParser instance;

	private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

	public CharacterParser() {
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
	}

	public static synchronized CharacterParser getInstance() {
		if (instance == null) {
			instance = new CharacterParser();
		}
		return instance;
	}

	/** "中国" gives "zhongguo"; a polyphonic character takes its first reading. */
	public String convert(String text) {
		StringBuilder sb = new StringBuilder();
		// Each UTF-16 char is looked up on its own. A character outside the BMP arrives as two
		// surrogate chars, and both pass through unchanged.
		for (char c : text.toCharArray()) {
			String[] readings = null;
			try {
				// pinyin4j returns null for a char that is not a Chinese character. That char is
				// then appended as it is.
				readings = PinyinHelper.toHanyuPinyinStringArray(c, format);
			} catch (BadHanyuPinyinOutputFormatCombination ignored) {
			}
			// An empty readings array is treated like null, so the original char is kept.
			sb.append(readings != null && readings.length > 0 ? readings[0] : String.valueOf(c));
		}
		return sb.toString();
	}
}
