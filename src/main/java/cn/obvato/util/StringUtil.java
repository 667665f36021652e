/*
 * Static string helpers that normalise empty or "null" input, strip unwanted characters with
 * regular expressions, and cut a time string after its first colon.
 */
package cn.obvato.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 类描述：字符串工具类
 */
public class StringUtil {

    /**
     * 字符串判空,用于把字符串空值赋值给控件中
     *
     * @param str
     * @return String
     */
    public static String handlingEmptyString(String str) {

        // The literal text "null" is treated like null; e.g. "  ab " gives "ab", "null" gives "".
        return str != null && !str.equals("") && !str.equals("null") ? str.trim()
                : "";
    }

    public static float handlingEmpty(String str) {

        // Float.parseFloat throws NumberFormatException on non-numeric text; " 3.5 " gives 3.5f.
        return str != null && !str.equals("") && !str.equals("null") ? Float.parseFloat(str.trim())
                : 0.0f;
    }

    /**
     * 过滤特殊字符
     *
     * @param character
     * @return String
     */
    public static String filter(String character) {

        // Parentheses sit inside the character class, so they are kept too; "a(b)1!" gives "a(b)".
        return character.replaceAll("[^(a-zA-Z\\u4e00-\\u9fa5)]", "");
    }

    /**
     * 过滤非数字字符
     *
     * @param character
     * @return String
     */
    public static String filternumber(String character) {

        // "(1-2)x" gives "(1-2)", since parentheses are kept as well as digits.
        return character.replaceAll("[^(0-9)]", "");
    }


    /**
     * 判断是否为单个字母、汉字或括号
     *
     * @param str
     * @return boolean
     */
    public static boolean checkNumber(String str) {

        String regex = "[(a-zA-Z\\u4e00-\\u9fa5)]";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(str);
        // matches() needs the whole input to be one character.
        return m.matches();
    }
    
    /**
     * 截取到第一个冒号后两位的字符串.
     *
     * @param time
     * @return String
     */
	public static String SubTime(String time) {
		String s="";
		if (time != null && !time.equals("") && !time.equals("null")) {
			int pos = time.indexOf(':');
			if (pos >= 0) {
				// Keeps two characters after the colon, e.g. "12:30:45" gives "12:30"; fewer than
				// two makes substring throw.
				s = time.substring(0, pos + 3);
			}
		}
		return s;
	}
}
