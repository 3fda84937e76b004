package de.rallenia.dems.commons.util;

import java.awt.Color;
import java.util.StringTokenizer;

/**
 * Converts colours to and from their string form "r,g,b" (decimal 0..255), as written in the
 * model files.
 */
public class Colors {

	public static Color getColor(String name) {
		StringTokenizer st = new StringTokenizer(name, ",");
		if (st.countTokens() != 3) {
			throw new IllegalArgumentException("not a colour \"r,g,b\": " + name);
		}
		int r = Integer.parseInt(st.nextToken().trim());
		int g = Integer.parseInt(st.nextToken().trim());
		int b = Integer.parseInt(st.nextToken().trim());
		return new Color(r, g, b);
	}

	/**
	 * Returns "r,g,b", or null for a null colour.
	 */
	public static String getName(Color color) {
		if (color == null) {
			return null;
		}
		return color.getRed() + "," + color.getGreen() + "," + color.getBlue();
	}
}
