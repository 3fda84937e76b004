package de.rallenia.dems.commons.util;

import java.net.MalformedURLException;
import java.net.URL;

public class Utils {
	public static URL getResource(final String resource, final Class clazz){
		// A null clazz falls back to Utils, so a relative name resolves against this package.
		URL url = (clazz == null ? Utils.class : clazz).getResource(resource);
		if(url == null){
			throw new ResourceNotFoundException(resource);
		}
		return url;
	}

	public static URL getURL(final URL context, final String urlSpec){
		if(urlSpec == null){
			throw new IllegalArgumentException("url must not be null");
		}
		// try as an absolute URL first
		try {
			return new URL(urlSpec);
		} catch(MalformedURLException e){
			// not an absolute URL so continue
		}
		// try as a relative URL
		try {
			if(context != null){
				return new URL(context, urlSpec);
			}
		} catch (MalformedURLException e) {
			// fall through to the error below
		}
		// we are here because we could not create a full url
		throw new IllegalStateException("unable to get url for "+urlSpec+" in context "+context);
	}
}
