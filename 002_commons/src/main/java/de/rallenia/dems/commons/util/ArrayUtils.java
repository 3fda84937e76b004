package de.rallenia.dems.commons.util;

/**
 * Array helpers.
 */
public class ArrayUtils {

	/**
	 * Returns a copy of array with element appended; the copy keeps the runtime component type of
	 * array (a null array gives an array of the element's class).
	 */
	public static Object[] add(Object[] array, Object element) {
		return org.apache.commons.lang.ArrayUtils.add(array, element);
	}

	/**
	 * Same contract as System.arraycopy.
	 */
	public static void copy(Object[] src, int srcPos, Object[] dest, int destPos, int length) {
		System.arraycopy(src, srcPos, dest, destPos, length);
	}
}
