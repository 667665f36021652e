/*
 * Maps each character of a string to a lower-case initial. getCnAscii gives a character's GB2312
 * code as one number, and getFirstSpell finds the bound in STARTS that code falls under and takes
 * the letter of the same index from INITIALS.
 */
package com.hyphenate.chatuidemo.utils;

import java.nio.charset.Charset;

/**
 * 汉字转拼音首字母：名字按拼音首字母分组排序（通讯录、群组、成员列表的字母索引）。
 * <p>
 * A Chinese character's GB2312 code tells its initial: the first-level characters of GB2312 are
 * ordered by pronunciation, so the code ranges below each start one initial (no words begin
 * with i, u or v). Other characters are kept as they are.
 */
public class ChineseToEnglish {

	private static final Charset GB2312 = Charset.forName("GB2312");

	/** The first GB2312 code of each initial, and the end of the first-level characters. */
	private static final int[] STARTS = {45217, 45253, 45761, 46318, 46826, 47010, 47297, 47614, 48119,
			49062, 49324, 49896, 50371, 50614, 50622, 50906, 51387, 51446, 52218, 52698, 52980, 53689,
			54481, 55290};
	/**
	 * 23 letters against 24 bounds: INITIALS[i] covers codes from STARTS[i] up to STARTS[i + 1].
	 */
	private static final char[] INITIALS = "abcdefghjklmnopqrstwxyz".toCharArray();

	/**
	 * The character's code: its own value for a character of one byte in GB2312 (letters, digits),
	 * else its two GB2312 bytes as one number; 0 when GB2312 doesn't hold it.
	 */
	public static int getCnAscii(char cn) {
		byte[] bytes = String.valueOf(cn).getBytes(GB2312);
		if (bytes.length == 1) {
			// getBytes replaces a character GB2312 lacks with '?', so a lone '?' from any other
			// character counts as 0.
			return bytes[0] == '?' && cn != '?' ? 0 : bytes[0];
		}
		if (bytes.length == 2) {
			return (bytes[0] & 0xff) * 256 + (bytes[1] & 0xff);
		}
		return 0;
	}

	/** The initials of chinese in lower case, one a character; other characters stay. */
	public static String getFirstSpell(String chinese) {
		StringBuilder spell = new StringBuilder();
		if (chinese == null) {
			return "";
		}
		for (char c : chinese.toCharArray()) {
			int code = getCnAscii(c);
			char initial = c;
			// Codes below STARTS[0] and from the last bound on keep the character. Example: 45300
			// is not below 45253 but is below 45761, so i is 1 and the letter is b.
			if (code >= STARTS[0] && code < STARTS[STARTS.length - 1]) {
				for (int i = 0; i < INITIALS.length; i++) {
					if (code < STARTS[i + 1]) {
						initial = INITIALS[i];
						break;
					}
				}
			}
			// Kept characters are lowered too, so A becomes a.
			spell.append(Character.toLowerCase(initial));
		}
		return spell.toString();
	}
}
