/*
 * Checks rulers, guides and grid snapping on a ViewerFixture whose viewer properties are set by
 * hand, as the editor would set them. The first test installs ruler providers and listens to the
 * horizontal one. It creates a guide through a command and drags a node onto it, then moves the
 * guide and undoes step by step, checking that node and guide move and come back together. The
 * second test turns on a 10-pixel grid and creates a node off the grid.
 */
package de.rallenia.dems.ged;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import de.rallenia.dems.ged.model.Guide;
import de.rallenia.dems.ged.model.INode;
import de.rallenia.dems.ged.model.Ruler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.gef.SnapToGrid;
import org.eclipse.gef.rulers.RulerChangeListener;
import org.eclipse.gef.rulers.RulerProvider;
import org.eclipse.gef.tools.SelectionTool;
import org.junit.After;
import org.junit.Test;

/**
 * Rulers, guides and grid snapping as GEDEditor sets them on the viewer.
 */
public class GuideSnapTest {

	private final ViewerFixture f = new ViewerFixture();
	private final GEDRulerProvider horizontal = new GEDRulerProvider(Ruler.createHorizontalRuler());

	@After
	public void tearDown() {
		f.dispose();
	}

	@Test
	public void attachedNodeFollowsItsGuideAndUndoPutsBothBack() {
		f.viewer.setProperty(RulerProvider.PROPERTY_HORIZONTAL_RULER, horizontal);
		f.viewer.setProperty(RulerProvider.PROPERTY_VERTICAL_RULER, new GEDRulerProvider(Ruler.createVerticalRuler()));
		final List events = new ArrayList();
		// The Stub leaves every notification empty; only these three record their names, and the
		// last assertion needs all three to have happened.
		horizontal.addRulerChangeListener(new RulerChangeListener.Stub() {
			public void notifyGuideReparented(Object guide) {
				events.add("reparented");
			}

			public void notifyGuideMoved(Object guide) {
				events.add("moved");
			}

			public void notifyPartAttachmentChanged(Object part, Object guide) {
				events.add("attached");
			}
		});

		// a guide on the horizontal ruler is a vertical line
		f.stack().execute(horizontal.getCreateGuideCommand(100));
		Guide guide = (Guide) horizontal.getGuides().get(0);
		assertEquals(100, horizontal.getGuidePositions()[0]);

		// dragged with its left edge near the guide, the node snaps to it and is attached
		INode node = f.createNode(150, 100);
		f.domain.setActiveTool(new SelectionTool());
		// The drag moves the node 48 pixels left, from x 150 to 102, close enough to the guide at
		// 100 to snap there and attach to it.
		f.drag(170, 120, 122, 120);
		assertEquals(100, node.getBounds().x);
		assertSame(guide, node.getVerticalGuide());
		assertEquals(node, horizontal.getAttachedModelObjects(guide).get(0));

		// The command moves the guide by 30, from 100 to 130, and the attached node follows it.
		f.stack().execute(horizontal.getMoveGuideCommand(guide, 30));
		assertEquals(130, guide.getPosition());
		assertEquals(130, node.getBounds().x);

		f.stack().undo();
		assertEquals(100, guide.getPosition());
		assertEquals(100, node.getBounds().x);
		// The second undo reverses the drag, so the node returns to x 150 and is detached. The
		// guide's creation stays done.
		f.stack().undo();
		assertEquals(150, node.getBounds().x);
		assertEquals(0, guide.getParts().size());
		assertEquals(null, node.getVerticalGuide());
		assertTrue(events.containsAll(Arrays.asList(new String[] {"reparented", "moved", "attached"})));
	}

	@Test
	public void nodeDroppedOffGridLandsOnGridWhenSnappingIsOn() {
		f.viewer.setProperty(SnapToGrid.PROPERTY_GRID_ORIGIN, new Point(0, 0));
		f.viewer.setProperty(SnapToGrid.PROPERTY_GRID_SPACING, new Dimension(10, 10));
		f.viewer.setProperty(SnapToGrid.PROPERTY_GRID_ENABLED, Boolean.TRUE);
		f.domain.setActiveTool(f.find(f.palette, "Process").createTool());
		// The node starts at the mouse-down point (43, 27), which snaps to the nearest 10-pixel
		// grid point, (40, 30).
		f.drag(43, 27, 104, 88);
		assertEquals(new java.awt.Point(40, 30), f.model.getNodes()[0].getLocation());
	}
}
