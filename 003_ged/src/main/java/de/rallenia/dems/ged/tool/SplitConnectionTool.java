package de.rallenia.dems.ged.tool;

import org.eclipse.gef.Request;
import org.eclipse.gef.tools.CreationTool;

/**
 * Tool that splits the connection clicked on; the connection's edit policy gives the command.
 */
public class SplitConnectionTool extends CreationTool {

	protected Request createTargetRequest() {
		SplitConnectionRequest request = new SplitConnectionRequest();
		request.setFactory(getFactory());
		return request;
	}

	protected String getCommandName() {
		return SplitConnectionRequest.REQ_SPLIT_CONNECTION;
	}
}
