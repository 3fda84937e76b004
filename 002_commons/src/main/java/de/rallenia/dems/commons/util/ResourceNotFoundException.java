package de.rallenia.dems.commons.util;

/**
 * Thrown when a class path resource cannot be found.
 */
public class ResourceNotFoundException extends RuntimeException {

	public ResourceNotFoundException(String resourceName) {
		super("resource not found: " + resourceName);
	}
}
