package de.rallenia.dems.commons.util;

import java.text.NumberFormat;

/**
 * Formats numbers for labels.
 */
public class Formatter {

	/**
	 * Formats a fraction as a percentage, e.g. 0.71 as "71%".
	 */
	public static String percentage(double value) {
		return NumberFormat.getPercentInstance().format(value);
	}
}
