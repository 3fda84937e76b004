package de.rallenia.dems.ged.model;

import java.net.URL;

/**
 * A model contains nodes.
 * <pre>
 * <b>Serialization</b>
 *
 * Serialization for this component is performed using java object
 * serialization and JavaBeans XMLEncoder persistence delegates.
 *
 * Properties and transient fields are lost during serialization. Nevertheless
 * all properties are serialized by JavaBeans XMLEncoder persistence delegates.
 * Class fields have to be serialized by users of this interface.
 * </pre>
 */
public class Model extends Container implements IModel {
	// the meta model corresponding to this model
	private IMetaModel _metaModel;
	private double _zoom = 1.0;
	/**
	 * Initialised from RASTER_SIZE, which is 10 pixels. There is no setter, so every Model uses
	 * this grid spacing.
	 */
	private int _gridSpacing = IContainer.RASTER_SIZE;
	private boolean _rulersVisible = true;
	private boolean _gridEnabled = true;
	private boolean _snapToGeometry = true;
	private String _title;
	
	//
	// global interface for containers and nodes
	//
	
	/**
	 * Constructs a model instance and sets its internal model reference
	 * properly.
	 */
	public Model(IMetaModel model) {
		super();

		// this is also the internal model, therefore this reference
		internal_setModel(this);
		
		// A null meta model is stored without checks. getMetaModelURL then throws
		// NullPointerException.
		_metaModel = model;
	}

	public URL getMetaModelURL() {
		// Delegates to the meta model, so the result changes whenever the meta model's setURL is
		// called.
		return _metaModel.getURL();
	}
	public IMetaModel getMetaModel() {
		return _metaModel;
	}

	/**
	 * These setters store the value without firing a property change event, so views are not told
	 * about the change.
	 */
	public void setRulersVisibile(boolean value) {
		_rulersVisible = value;
	}
	public void setGridEnabled(boolean value) {
		_gridEnabled = value;
	}
	public void setSnapToGeometry(boolean value) {
		_snapToGeometry = value;
	}
	public void setZoom(double value) {
		_zoom = value;
	}

	public boolean isRulersVisibile() {
		return _rulersVisible;
	}
	public boolean isGridEnabled() {
		return _gridEnabled;
	}
	public boolean isSnapToGeometry() {
		return _snapToGeometry;
	}
	public double getZoom() {
		return _zoom;
	}
	public int getGridSpacing() {
		return _gridSpacing;
	}
	public String getTitle() {
		return _title;
	}
	public void setTitle(String title) {
		_title = title;
	}
}
