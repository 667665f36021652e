package cn.syviza;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures picked in the picture picker, shared with the screen that uses them.
 */
public class Bimp {

	/** Paths of the picked pictures, in the order picked (ImageGridActivity keeps at most 9). */
	public static List<String> drr = new ArrayList<String>();

	/** Set by a caller that wants ImageGridActivity to finish with result code 6; cleared there. */
	public static boolean act_bool = false;
}
