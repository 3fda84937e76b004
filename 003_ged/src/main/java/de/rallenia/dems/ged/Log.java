package de.rallenia.dems.ged;

import org.apache.commons.logging.LogFactory;

/**
 * Gives the commons-logging log of an object's class.
 */
public final class Log {

	private Log() {
	}

	/**
	 * @param owner the object that logs
	 * @return the log of the owner's class
	 */
	public static org.apache.commons.logging.Log getLog(final Object owner) {
		return LogFactory.getLog(owner.getClass());
	}
}
