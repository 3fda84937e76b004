/*
 * Routes draw2d connections around obstacle rectangles supplied by the container's children,
 * recomputing every known connection together with ShortestPathRouter whenever the shared state is
 * marked dirty. LayoutWrapper wraps the container's layout manager so that each layout pass
 * triggers a reroute and each IVisual child given a constraint gets a listener whose change events
 * also reroute. A reroute only revalidates one known connection; draw2d then calls route, which
 * solves all paths at once. The connection set, constraint map and dirty flag are shared by all
 * these paths.
 */
package de.rallenia.dems.ged.visual;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.draw2d.AbstractRouter;
import org.eclipse.draw2d.Connection;
import org.eclipse.draw2d.ConnectionAnchor;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.LayoutManager;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.draw2d.graph.Path;
import org.eclipse.draw2d.graph.ShortestPathRouter;

public final class ShortestPathConnectionRouter extends AbstractRouter {

	/**
	 * Passes each LayoutManager call to the wrapped manager, adding router notifications after
	 * layout, before removal and after a constraint is set.
	 */
	public static class LayoutWrapper implements LayoutManager {

		private final LayoutManager _layoutManager;
		private final ShortestPathConnectionRouter _router;
		
		public LayoutWrapper(LayoutManager layoutManager, ShortestPathConnectionRouter router) {
			super();
			
			_layoutManager = layoutManager;
			_router = router;
		}
		
		public Object getConstraint(IFigure figure) {
			return _layoutManager.getConstraint(figure);
		}

		public Dimension getMinimumSize(IFigure container, int wHint, int hHint) {
			return _layoutManager.getMinimumSize(container, wHint, hHint);
		}

		public Dimension getPreferredSize(IFigure container, int wHint, int hHint) {
			return _layoutManager.getPreferredSize(container, wHint, hHint);
		}

		public void invalidate() {
			_layoutManager.invalidate();
		}

		public void layout(IFigure container) {
			_layoutManager.layout(container);
			// Runs after the wrapped layout so paths are solved against the children's new bounds.
			_router.reroute();
		}

		public void remove(IFigure figure) {
			if ( figure instanceof IVisual ) {
				_router.removeVisual((IVisual) figure);
			}
			_layoutManager.remove(figure);
		}

		public void setConstraint(IFigure figure, Object constraint) {
			_layoutManager.setConstraint(figure, constraint);
			if ( figure instanceof IVisual ) {
				_router.addVisual((IVisual) figure);
			}
		}
		
	}
	
	/**
	 * Routing constraints keyed by connection.
	 */
	private Map _constraintMap = new HashMap();
	
	/**
	 * Every connection seen by route or invalidate; each solve routes all of them together.
	 */
	private Set _connections = new HashSet();
	
	/**
	 * Set when obstacles, constraints or the connection set change; route only solves while this
	 * is true.
	 */
	private boolean _dirty = false;
	
	private final IFigure _container;
	
	private final IVisualListener _visualListener = new IVisualListener() {

		public void visualChanged(IVisual visual) {
			reroute();
		}
		
	};
	
	/**
	 * True while route updates connections, so the invalidate calls their revalidate and setPoints
	 * trigger do not re-mark the router dirty and start another solve.
	 */
	private boolean _ignoreInvalidate;

	public ShortestPathConnectionRouter(IFigure container) {
		super();
		_container = container;
	}
	
	/**
	 * Revalidating any one connection is enough because route recomputes every connection in the
	 * set, not just its argument; with no connections nothing happens.
	 */
	private void reroute() {
		if ( !_connections.isEmpty() ) {
			final Connection connection = (Connection) _connections.iterator().next();
			connection.revalidate();
		}
	}
	
	private void addVisual(IVisual visual) {
		visual.addVisualListener(_visualListener);
		_dirty = true;
		reroute();
	}
	
	private void removeVisual(IVisual visual) {
		visual.removeVisualListener(_visualListener);
		_dirty = true;
		reroute();
	}
	
	/**
	 * @see org.eclipse.draw2d.ConnectionRouter#getConstraint(org.eclipse.draw2d.Connection)
	 */
	public Object getConstraint(Connection connection) {
		return _constraintMap.get(connection);
	}
	
	/**
	 * @see org.eclipse.draw2d.ConnectionRouter#setConstraint(org.eclipse.draw2d.Connection, java.lang.Object)
	 */
	public void setConstraint(Connection connection, Object constraint) {
		_constraintMap.put(connection, constraint);
		_dirty = true;
	}
	
	/**
	 * @see org.eclipse.draw2d.ConnectionRouter#invalidate(org.eclipse.draw2d.Connection)
	 */
	public void invalidate(Connection connection) {
		if (!_ignoreInvalidate) {
			_connections.add(connection);		
			_dirty = true;
		}
	}
	
	/**
	 * @see org.eclipse.draw2d.ConnectionRouter#remove(org.eclipse.draw2d.Connection)
	 */
	public void remove(Connection connection) {
		// Only marks dirty when the connection was actually known.
		_dirty |= _connections.remove(connection);
		_constraintMap.remove(connection);
		reroute();
	}
	
	/**
	 * @see org.eclipse.draw2d.ConnectionRouter#route(org.eclipse.draw2d.Connection)
	 */
	public void route(Connection connection) {
		try {
			// A connection seen for the first time forces a full solve even if nothing else
			// changed.
			_dirty |= _connections.add(connection);
			
			if (_dirty) {
				_dirty = false;
				_ignoreInvalidate = true;
				
				ShortestPathRouter algorithm = new ShortestPathRouter();
				
				List children = _container.getChildren();
				for (Iterator iter = children.iterator(); iter.hasNext();) {
					// Assumes every child of the container is an IVisual; any other child throws
					// ClassCastException here.
					IVisual visual = (IVisual) iter.next();
			
					Rectangle[] obstacles = visual.getObstacles();
					for (int i = 0; i < obstacles.length; i++) {
						algorithm.addObstacle(obstacles[i]);
					}
				} 
				
				for (Iterator iter = _connections.iterator(); iter.hasNext();) {
					Connection conn = (Connection) iter.next();
					
					Path p = new Path(conn);
					// No bend points are given, so each path depends only on its endpoints and the
					// obstacles.
					p.setBendPoints(null);
					
					ConnectionAnchor sourceAnchor = conn.getSourceAnchor();
					ConnectionAnchor targetAnchor = conn.getTargetAnchor();
					
					Point startPoint = sourceAnchor.getReferencePoint().getCopy();
					Point endPoint = targetAnchor.getReferencePoint().getCopy();
					
					// Anchor reference points are absolute; translateToRelative converts them into
					// the connection's own coordinates.
					conn.translateToRelative(startPoint);
					conn.translateToRelative(endPoint);
					
					p.setEndPoint(endPoint);
					p.setStartPoint(startPoint);
					
					algorithm.addPath(p);
				}
				
				List paths = algorithm.solve();
				for (Iterator iter = paths.iterator(); iter.hasNext();) {
					Path p = (Path) iter.next();
					// Path(conn) stored the connection as data, which maps each solved path back
					// to its connection.
					Connection conn = (Connection) p.data;
					conn.revalidate();
					conn.setPoints(p.getPoints().getCopy());
				}
				
				_ignoreInvalidate = false;
			}
		}
		catch ( StackOverflowError e ) {
			e.printStackTrace();
		}		
	}

}
