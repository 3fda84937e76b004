/*
 * Builds the editor's tool palette from a meta-model. A root group comes first, holding the
 * selection tool, the optional marquee, zoom and split-connection tools, and the elements that
 * have no category. One collapsed drawer per named category follows. Each palette element becomes
 * a tool entry chosen by its concrete type, and each entry creates objects through an
 * ElementFactory that asks the element for a new instance. Everything is built in the constructor,
 * so the palette shows the meta-model as it was at construction.
 */
package de.rallenia.dems.ged;

import de.rallenia.dems.ged.model.ConnectionType;
import de.rallenia.dems.ged.model.IMetaModel;
import de.rallenia.dems.ged.model.IPaletteElement;
import de.rallenia.dems.ged.model.NodeTemplate;
import de.rallenia.dems.ged.model.NodeType;
import de.rallenia.dems.ged.model.PaletteElement;
import de.rallenia.dems.ged.tool.SplitConnectionToolEntry;
import de.rallenia.dems.ged.tool.ZoomToolEntry;

import java.net.URL;

import org.eclipse.gef.SharedImages;
import org.eclipse.gef.Tool;
import org.eclipse.gef.palette.CombinedTemplateCreationEntry;
import org.eclipse.gef.palette.ConnectionCreationToolEntry;
import org.eclipse.gef.palette.CreationToolEntry;
import org.eclipse.gef.palette.MarqueeToolEntry;
import org.eclipse.gef.palette.PaletteContainer;
import org.eclipse.gef.palette.PaletteDrawer;
import org.eclipse.gef.palette.PaletteGroup;
import org.eclipse.gef.palette.PaletteRoot;
import org.eclipse.gef.palette.SelectionToolEntry;
import org.eclipse.gef.palette.ToolEntry;
import org.eclipse.gef.requests.CreationFactory;
import org.eclipse.gef.requests.SimpleFactory;
import org.eclipse.gef.tools.AbstractTool;
import org.eclipse.jface.resource.ImageDescriptor;

/**
 * This utility class defines the tools available in the tool palette. The
 * tool palette contains typically :
 * <ul>
 * <li>some generic tools like marquee tools, etc.</li>
 * <li>some domain specific tools like creation tools corresponding to the edit
 * parts.</li>
 * </ul>
 */
public class Palette extends PaletteRoot {

    /** Cached class of the connector node, loaded on first use. */
    static Class connectorNodeClass;

    /** Builds the palette for the specified meta-model. */
    public Palette(IMetaModel metaModel) {
	PaletteContainer rootTools = createRootTools(metaModel);
	this.add(rootTools);

	String[] elementCategories = metaModel.getElementCategories();

	for (int i = 0; i < elementCategories.length; i++) {
	    String category = elementCategories[i];
	    // The empty category is skipped because its elements are already placed in the root group.
	    // Adding it here would show them a second time, in an unnamed drawer.
	    if (!"".equals(category)) {
		PaletteContainer categoryTools = createCategoryTools(category, metaModel);
		this.add(categoryTools);
	    }
	}
    }

    /** Returns a palette created for this architecture. */
    protected PaletteContainer createRootTools(IMetaModel metaModel) {

	PaletteContainer paletteContainer = new PaletteGroup("Root Palette Group");

	{
	    SelectionToolEntry selectionToolEntry = new SelectionToolEntry(GEDPluginNLS.getString("Palette.selectionLabel"),
																   GEDPluginNLS.getString("Palette.selectionShortDescription"));
	    paletteContainer.add(selectionToolEntry);
	    // The selection tool is made the default entry, so the palette falls back to it when
	    // another tool unloads, for example after a connection is drawn.
	    this.setDefaultEntry(selectionToolEntry);
	}

	if (metaModel.hasTool("MARQUEE_TOOL")) {
	    paletteContainer.add(new MarqueeToolEntry(GEDPluginNLS.getString("Palette.marqueeLabel"),
											GEDPluginNLS.getString("Palette.marqueeShortDescription")));
	}

	if (metaModel.hasTool("ZOOM_TOOL")) {
	    paletteContainer.add(new ZoomToolEntry());
	}

	if (metaModel.hasTool("SPLIT_CONNECTION_TOOL")) {
	    // The split tool's factory creates instances of the connector node class, which is found
	    // by name. The class is looked up once and then reused from connectorNodeClass. A missing
	    // class surfaces as a NoClassDefFoundError from classForName.
	    paletteContainer.add(new SplitConnectionToolEntry(GEDPluginNLS.getString("Palette.splitConnectionLabel"),
														  GEDPluginNLS.getString("Palette.splitConnectionShortDescription"),
														  new SimpleFactory((connectorNodeClass == null ? (connectorNodeClass = classForName("de.rallenia.dems.ged.model.ConnectorNode")) : connectorNodeClass)),
														  SharedImages.DESC_SELECTION_TOOL_16, SharedImages.DESC_SELECTION_TOOL_24));
	}

	// Elements of the empty category go into the root group, after the generic tools.
	IPaletteElement[] elements = metaModel.getPaletteElements("");
	for (int i = 0; i < elements.length; i++) {
	    ToolEntry toolEntry = createElementToolEntry(elements[i]);
	    paletteContainer.add(toolEntry);
	}

	return paletteContainer;
    }

    /**
     * Returns a category of tools with the specified categoryName
     */
    protected PaletteContainer createCategoryTools(String category, IMetaModel metaModel) {

	PaletteDrawer paletteContainer = new PaletteDrawer(category);
	// Drawers start collapsed, so only the root group is open when the editor opens.
	paletteContainer.setInitialState(PaletteDrawer.INITIAL_STATE_CLOSED);

	IPaletteElement[] elements = metaModel.getPaletteElements(category);
	for (int i = 0; i < elements.length; i++) {
	    ToolEntry toolEntry = createElementToolEntry(elements[i]);
	    paletteContainer.add(toolEntry);
	}

	return paletteContainer;
    }

    /** Returns the tool entry corresponding to the palette element specified. */
    protected ToolEntry createElementToolEntry(IPaletteElement element) {
	ToolEntry elementToolEntry;
	// The concrete type picks the kind of entry: connection types are checked first, then node
	// types, and anything else is cast to NodeTemplate. An element of any other type therefore
	// ends the build with a ClassCastException.
	if (element instanceof ConnectionType) {
	    elementToolEntry = createConnectionToolEntry((ConnectionType) element);
	} else if (element instanceof NodeType) {
	    elementToolEntry = createNodeToolEntry((NodeType) element);
	} else {
	    elementToolEntry = createTemplateToolEntry((NodeTemplate) element);
	}
	return elementToolEntry;
    }

    /** Returns the tool entry corresponding to this connection type. */
    protected ToolEntry createConnectionToolEntry(ConnectionType connectionType) {
	String label = connectionType.getLabel();
	String description = connectionType.getDescription();
	URL icon16 = connectionType.getIcon16();
	URL icon24 = connectionType.getIcon24();

	// A missing label or description becomes the empty string, so every entry has text to show.
	if (label == null) {
	    label = "";
	}
	if (description == null) {
	    description = "";
	}

	return new ConnectionCreationToolEntry(label, description, new ElementFactory(connectionType),
										   ImageDescriptor.createFromURL(icon16), ImageDescriptor.createFromURL(icon24)) {

	    // Each tool made by this entry unloads itself once a connection is finished. The palette
	    // then returns to the default selection tool instead of staying in connection mode.
	    public Tool createTool() {
		AbstractTool tool = (AbstractTool) super.createTool();
		tool.setUnloadWhenFinished(true);
		return tool;
	    }
	};
    }

    /** Returns the tool entry corresponding to this node type. */
    protected ToolEntry createNodeToolEntry(NodeType nodeType) {
	String label = nodeType.getLabel();
	String description = nodeType.getDescription();
	URL icon16 = nodeType.getIcon16();
	URL icon24 = nodeType.getIcon24();

	if (label == null) {
	    label = "";
	}
	if (description == null) {
	    description = "";
	}

	return new CreationToolEntry(label, description, new ElementFactory(nodeType),
								 ImageDescriptor.createFromURL(icon16), ImageDescriptor.createFromURL(icon24));
    }

    /** Returns the tool entry corresponding to this node type template. */
    protected ToolEntry createTemplateToolEntry(NodeTemplate nodeTemplate) {
	String label = nodeTemplate.getLabel();
	String description = nodeTemplate.getDescription();
	URL icon16 = nodeTemplate.getIcon16();
	URL icon24 = nodeTemplate.getIcon24();

	if (label == null) {
	    label = "";
	}
	if (description == null) {
	    description = "";
	}

	// No template object is given; objects are created only through the ElementFactory.
	return new CombinedTemplateCreationEntry(label, description, null, new ElementFactory(nodeTemplate),
											 ImageDescriptor.createFromURL(icon16), ImageDescriptor.createFromURL(icon24));
    }

    /**
     * Bridges GEF creation requests to the meta-model: each request for a new object asks the
     * wrapped element for a fresh instance.
     */
    protected class ElementFactory implements CreationFactory {
	public ElementFactory(PaletteElement element) {
	    _element = element;
	}

	public Object getNewObject() {
	    return _element.newInstance();
	}

	public Object getObjectType() {
	    // The type is found by building an instance and taking its class, so each call creates a
	    // throwaway object.
	    return getNewObject().getClass();
	}

	private final PaletteElement _element;
    }

    /**
     * Returns the Class instance for a given class name.
     * 
     * @param className the class name
     * @return the Class instance associated to the class
     * name.
     */
    private static Class classForName(String className) {
	try {
	    return Class.forName(className);
	}
	catch (ClassNotFoundException e) {
	    // The checked ClassNotFoundException is rethrown as an unchecked error that keeps the
	    // original as its cause. This lets the call sit inside an expression, as in the split tool
	    // setup, with no try block.
	    throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
	}
    }

}
