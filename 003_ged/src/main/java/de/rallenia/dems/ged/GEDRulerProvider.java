/*
 * Adapts a model Ruler and its Guides to GEF's RulerProvider. Queries read the ruler, and edits
 * are handed back as Commands rather than applied. Model property events become
 * RulerChangeListener calls. The constructor listens to the ruler and to each guide already on it;
 * the ruler listener then adds or removes the guide listener as guides come and go.
 */
package de.rallenia.dems.ged;

import de.rallenia.dems.ged.command.CreateGuideCommand;
import de.rallenia.dems.ged.command.DeleteGuideCommand;
import de.rallenia.dems.ged.command.MoveGuideCommand;
import de.rallenia.dems.ged.model.Guide;
import de.rallenia.dems.ged.model.Ruler;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.gef.commands.Command;
import org.eclipse.gef.rulers.RulerChangeListener;
import org.eclipse.gef.rulers.RulerProvider;

/**
 * The GEF ruler provider over a model ruler and its guides; passes the model's changes on to the
 * ruler's listeners.
 */
public class GEDRulerProvider extends RulerProvider {

	private final Ruler _ruler;

	/** Listens to the guides: moved guide, attached or detached part. */
	private final PropertyChangeListener _guideListener = new PropertyChangeListener() {
		// Guide fires PROPERTY_CHILDREN with (null, part) on attach and (part, null) on detach, so
		// whichever value is non-null is the part, and the event source is the guide; position
		// events reach listeners only when the position really changed.
		public void propertyChange(final PropertyChangeEvent evt) {
			for (int i = 0; i < listeners.size(); i++) {
				RulerChangeListener listener = (RulerChangeListener) listeners.get(i);
				if (Guide.PROPERTY_POSITION.equals(evt.getPropertyName())) {
					listener.notifyGuideMoved(evt.getSource());
				} else if (Guide.PROPERTY_CHILDREN.equals(evt.getPropertyName())) {
					Object part = evt.getNewValue() != null ? evt.getNewValue() : evt.getOldValue();
					listener.notifyPartAttachmentChanged(part, evt.getSource());
				}
			}
		}
	};

	/** Listens to the ruler: guide added or removed, unit changed. */
	private final PropertyChangeListener _rulerListener = new PropertyChangeListener() {
		public void propertyChange(final PropertyChangeEvent evt) {
			if (Ruler.PROPERTY_CHILDREN.equals(evt.getPropertyName())) {
				// A non-null new value is taken as an added guide, which gets the guide listener;
				// otherwise the old value is the removed guide, which loses it, so events from
				// removed guides stop.
				Guide guide = (Guide) (evt.getNewValue() != null ? evt.getNewValue() : evt.getOldValue());
				if (evt.getNewValue() != null) {
					guide.addPropertyChangeListener(_guideListener);
				} else {
					guide.removePropertyChangeListener(_guideListener);
				}
				for (int i = 0; i < listeners.size(); i++) {
					((RulerChangeListener) listeners.get(i)).notifyGuideReparented(guide);
				}
			} else if (Ruler.PROPERTY_UNIT.equals(evt.getPropertyName())) {
				for (int i = 0; i < listeners.size(); i++) {
					((RulerChangeListener) listeners.get(i)).notifyUnitsChanged(_ruler.getUnit());
				}
			}
		}
	};

	public GEDRulerProvider(final Ruler ruler) {
		_ruler = ruler;
		_ruler.addPropertyChangeListener(_rulerListener);
		// Only guides present now are hooked here; guides added later get the listener from
		// _rulerListener.
		for (Iterator it = _ruler.getGuides().iterator(); it.hasNext();) {
			((Guide) it.next()).addPropertyChangeListener(_guideListener);
		}
	}

	public Object getRuler() {
		return _ruler;
	}

	public int getUnit() {
		return _ruler.getUnit();
	}

	public void setUnit(final int newUnit) {
		_ruler.setUnit(newUnit);
	}

	public List getGuides() {
		return _ruler.getGuides();
	}

	public int getGuidePosition(final Object guide) {
		return ((Guide) guide).getPosition();
	}

	/**
	 * Positions follow the order of getGuides, so entry i belongs to the i-th guide.
	 */
	public int[] getGuidePositions() {
		List guides = getGuides();
		int[] result = new int[guides.size()];
		for (int i = 0; i < guides.size(); i++) {
			result[i] = ((Guide) guides.get(i)).getPosition();
		}
		return result;
	}

	/**
	 * Copies the guide's live key set, so later attach or detach calls do not change the returned
	 * list.
	 */
	public List getAttachedModelObjects(final Object guide) {
		return new ArrayList(((Guide) guide).getParts());
	}

	/**
	 * The guide itself is made when the command executes, perpendicular to this ruler, not here.
	 */
	public Command getCreateGuideCommand(final int position) {
		return new CreateGuideCommand(_ruler, position);
	}

	public Command getDeleteGuideCommand(final Object guide) {
		return new DeleteGuideCommand((Guide) guide, _ruler);
	}

	public Command getMoveGuideCommand(final Object guide, final int positionDelta) {
		return new MoveGuideCommand((Guide) guide, positionDelta);
	}
}
