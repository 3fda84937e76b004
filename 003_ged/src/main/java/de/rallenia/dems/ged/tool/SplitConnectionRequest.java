package de.rallenia.dems.ged.tool;

import org.eclipse.gef.requests.CreateRequest;

/**
 * Request to split a connection at its location (absolute viewer coordinates).
 */
public class SplitConnectionRequest extends CreateRequest {

	/** The type of this request. */
	public static final String REQ_SPLIT_CONNECTION = "split connection";

	public SplitConnectionRequest() {
		super(REQ_SPLIT_CONNECTION);
	}
}
