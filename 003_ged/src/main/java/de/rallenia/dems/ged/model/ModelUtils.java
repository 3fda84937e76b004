/*
 * Static helpers that filter connections by their endpoints and convert points between a
 * container's local coordinates and outer coordinates. The three filters scan the given array and
 * collect matches in a HashSet, so a connection listed twice appears once and result order is
 * unspecified. The two translators walk up the parent chain while the container is an INode,
 * adding or subtracting each node's location, and stop at the first container that is not a node.
 */
package de.rallenia.dems.ged.model;

import java.awt.Point;
import java.util.HashSet;
import java.util.Set;

/**
 * Utility class for the model.
 */
class ModelUtils {
	public static IConnection[] getConnectionsFromTo(IConnection[] allConnections, IConnector source, IConnector target) {
		Set connections = new HashSet();
		for (int i=0; i<allConnections.length; i++) {
			IConnection connection = allConnections[i];
			// Matching calls equals on source and target, so both arguments must be non-null; a
			// connection whose endpoint is null never matches.
			if (source.equals(connection.getSource()) && target.equals(connection.getTarget())) {
				connections.add(connection);
			}
		}
		return (IConnection[]) connections.toArray(new IConnection[connections.size()]);
	}

	public static IConnection[] getConnectionsTo(IConnection[] allConnections, IConnector target) {
		Set connections = new HashSet();
		for (int i=0; i<allConnections.length; i++) {
			IConnection connection = allConnections[i];
			if (target.equals(connection.getTarget())) {
				connections.add(connection);
			}
		}
		return (IConnection[]) connections.toArray(new IConnection[connections.size()]);
	}

	public static IConnection[] getConnectionsFrom(IConnection[] allConnections, IConnector source) {
		Set connections = new HashSet();
		for (int i=0; i<allConnections.length; i++) {
			IConnection connection = allConnections[i];
			if (source.equals(connection.getSource())) {
				connections.add(connection);
			}
		}
		return (IConnection[]) connections.toArray(new IConnection[connections.size()]);
	}

	// adds the locations of all enclosing nodes to the point
	public static Point translateToGlobal(IContainer parent, Point src) {
		// Works on a copy, so the caller's point is not changed.
		Point p = new Point(src);

		IContainer c = parent;
		// Example: point (5,5) in a node at (100,40) whose parent node sits at (10,10) inside a
		// non-node container becomes (115,55); translateToLocal turns (115,55) back into (5,5).
		while (c instanceof INode) {
			Point n = ((INode) c).getLocation();
			p.x += n.x;
			p.y += n.y;
			c = ((INode) c).getParent();
		}
		
		return p;
	}

	// subtracts the locations of all enclosing nodes from the point
	public static Point translateToLocal(IContainer parent, Point src) {
		Point p = new Point(src);

		IContainer c = parent;
		while (c instanceof INode) {
			Point n = ((INode) c).getLocation();
			p.x -= n.x;
			p.y -= n.y;
			c = ((INode) c).getParent();
		}
		
		return p;
	}
}
