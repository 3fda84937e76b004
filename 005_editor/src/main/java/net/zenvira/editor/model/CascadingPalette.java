package net.zenvira.editor.model;

import de.rallenia.dems.ged.GEDPluginNLS;
import de.rallenia.dems.ged.model.ConnectionType;
import de.rallenia.dems.ged.model.ConnectorNode;
import de.rallenia.dems.ged.model.IMetaModel;
import de.rallenia.dems.ged.model.IPaletteElement;
import de.rallenia.dems.ged.model.NodeTemplate;
import de.rallenia.dems.ged.model.NodeType;
import de.rallenia.dems.ged.model.PaletteElement;
import de.rallenia.dems.ged.tool.SplitConnectionToolEntry;
import de.rallenia.dems.ged.tool.ZoomToolEntry;

import java.net.URL;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.logging.Logger;

import net.zenvira.editor.ZenviraPluginNLS;

import org.eclipse.gef.SharedImages;
import org.eclipse.gef.Tool;
import org.eclipse.gef.palette.CombinedTemplateCreationEntry;
import org.eclipse.gef.palette.ConnectionCreationToolEntry;
import org.eclipse.gef.palette.CreationToolEntry;
import org.eclipse.gef.palette.MarqueeToolEntry;
import org.eclipse.gef.palette.PaletteContainer;
import org.eclipse.gef.palette.PaletteEntry;
import org.eclipse.gef.palette.PaletteGroup;
import org.eclipse.gef.palette.PaletteRoot;
import org.eclipse.gef.palette.PaletteSeparator;
import org.eclipse.gef.palette.SelectionToolEntry;
import org.eclipse.gef.palette.ToolEntry;
import org.eclipse.gef.requests.CreationFactory;
import org.eclipse.gef.requests.SimpleFactory;
import org.eclipse.gef.tools.AbstractTool;
import org.eclipse.jface.resource.ImageDescriptor;

/**
 * A cascading palette may be used to allocate palette entries on several
 * categories and sub-categories.
 */
public class CascadingPalette extends PaletteRoot {
	/** Java Logger for this class. */
	private static final Logger LOGGER = Logger.getLogger(CascadingPalette.class
			.getName());

	/** With this value you can decide how many elements shall be loaded by the palette. */
	private static final int _TESTLIMIT = 100;	
	
	/**
	 * A testing version of the palette. Uses a limit for loading gabi nodes, to
	 * create an overview of used elements on the palette.
	 * @param metaModel The meta model to generate the tools from.
	 */
	public CascadingPalette(final ProductSystemMetaModel metaModel) {
		// Group order on the palette: general tools, utilization processes, then unit process
		// templates, with separators between them.
		add(createRootTools(metaModel));
		add(new PaletteSeparator());
		add(createUtilizationProcessTools(metaModel));
		add(new PaletteSeparator());
		add(createElectricityTools(metaModel));
	}

	/**
	 * Creates PaletteEntrys for each NodeTemplate and each ConnectionType of
	 * the given IMetaModel.
	 * 
	 * @param metaModel
	 *            The metaModel for which you want to create PaletteEntrys.
	 * @return PaletteContainer PaletteObject with all NodeTemplates and each
	 *         ConnectionType in it.
	 */
	protected PaletteContainer createRootTools(final IMetaModel metaModel) {
		PaletteContainer palette = new PaletteGroup("Root Palette Group");

		ToolEntry tool = new SelectionToolEntry(GEDPluginNLS
				.getString("Palette.selectionLabel"), GEDPluginNLS
				.getString("Palette.selectionShortDescription"));

		palette.add(tool);
		// The selection tool is the default entry, the tool the palette falls back to.
		setDefaultEntry(tool);

		// Each optional tool appears only if the meta model lists it under this exact key.
		if (metaModel.hasTool("MARQUEE_TOOL"))
			palette.add(new MarqueeToolEntry(GEDPluginNLS
					.getString("Palette.marqueeLabel"), GEDPluginNLS
					.getString("Palette.marqueeShortDescription")));

		if (metaModel.hasTool("ZOOM_TOOL"))
			palette.add(new ZoomToolEntry());

		if (metaModel.hasTool("SPLIT_CONNECTION_TOOL"))
			palette.add(new SplitConnectionToolEntry(GEDPluginNLS
					.getString("Palette.splitConnectionLabel"), GEDPluginNLS
					.getString("Palette.splitConnectionShortDescription"),
					new SimpleFactory(ConnectorNode.class),
					SharedImages.DESC_SELECTION_TOOL_16, SharedImages.DESC_SELECTION_TOOL_24));

		IPaletteElement[] elements = metaModel.getPaletteElements("");

		// Utilization process templates are left out here because createUtilizationProcessTools
		// places them in their own group.
		for (int i = 0; i < elements.length; i++)
			if (!(elements[i] instanceof UtilizationProcessTemplate))
				palette.add(createElementToolEntry(elements[i]));

		return palette;
	}

	/**
	 * Creates PaletteEntrys for each UtilizationProcessTemplate of the given
	 * ProductSystemMetaModel.
	 * 
	 * @param metaModel
	 *            The metaModel for which you want to create PaletteEntrys.
	 * @return PaletteContainer PalettObject with all UtilizationProcessTemplates in it.
	 */
	protected PaletteContainer createUtilizationProcessTools(
			final ProductSystemMetaModel metaModel) {

		PaletteContainer palette = new PaletteGroup(ZenviraPluginNLS.getString("CascadingPalette.createUtilizationProcessTools.title"));
		IPaletteElement[] elements = metaModel.getPaletteElements("");

		MixedPaletteDrawer drawer;

		// The drawer reuses the group's label as its own title.
		drawer = new MixedPaletteDrawer(palette.getLabel());
		palette.add(drawer);

		for (int i = 0; i < elements.length; i++)
			if (elements[i] instanceof UtilizationProcessTemplate)
				drawer.add(createElementToolEntry(elements[i]));
		return palette;
	}

	/**
	 * Creates PaletteEntrys for each ZenviraProcess of the given
	 * ProductSystemMetaModel.
	 * 
	 * @param metaModel
	 *            The metaModel for which you want to create PaletteEntrys.
	 * @return PaletteContainer PalettObject with all ZenviraProcesses in it.
	 */
	protected PaletteContainer createElectricityTools(
			final ProductSystemMetaModel metaModel) {

		PaletteContainer palette = new PaletteGroup(ZenviraPluginNLS.getString("CascadingPalette.createElectricityTools.title"));
		List elements = metaModel.getProcessTemplates();

		MixedPaletteDrawer drawer;

		drawer = new MixedPaletteDrawer(palette.getLabel());
		palette.add(drawer);

		Iterator it = elements.iterator();
		// At most _TESTLIMIT (100) templates are loaded; the rest are skipped without notice. An
		// entry that fails still counts toward the limit.
		for (int i = 0; it.hasNext() && i < _TESTLIMIT; i++) {
			try {			
				// Any element that is not a UnitProcessTemplate throws ClassCastException. It is
				// logged and skipped, and the loop continues.
				drawer.add(createElementToolEntry((UnitProcessTemplate) it.next()));
			} catch (Exception e) {
				LOGGER
						.severe("Exception in createElectricityTools(...)!");
				e.printStackTrace();
			}
		}
		return palette;
	}

	/**
	 * Creates PaletteEntrys for each ZenviraProcess of the given meta model,
	 * nested in drawers according to the process categories.
	 * 
	 * @param metaModel
	 *            The metaModel for which you want to create PaletteEntrys.
	 * @return PaletteContainer PalettObject with all ZenviraProcesses in it.
	 */
	protected PaletteContainer createCategoryTools(
			final ProductSystemMetaModel metaModel) {

		List elements = metaModel.getProcessTemplates();

		PaletteContainer palette = new PaletteRoot();

		Iterator elementsIterator = elements.iterator();
		
		for (int j = 0; elementsIterator.hasNext() && j < _TESTLIMIT; j++) {
			try {
				UnitProcessTemplate currProcess = (UnitProcessTemplate) elementsIterator
						.next();
	
				CategoriesManager categoriesManager = currProcess
						.getCategoriesManager();
	
				// Numbering each depth makes the same category name at different levels into
				// separate drawers. For example, a third-level "Steel" becomes "(C3) - Steel". A
				// process with no categories is never added.
				int categoriesCounter = 1;
				PaletteEntry drawerTmp = palette;
	
				// process all categories of this UnitProcess
				for (ListIterator it = categoriesManager
						.getCategoryListIterator(); it.hasNext();) {
	
					String currentCategory = (String) it.next();
	
					MixedPaletteDrawer drawer;
	
					// Matching is by exact label, so "(C1) - Metal" and "(C1) - Metals" get
					// separate drawers.
					drawer = containsCategoryInLastContainer(
							(PaletteContainer) drawerTmp, "(C"
									+ categoriesCounter + ") - "
									+ currentCategory);
	
					if (drawer == null) {
						// Drawer doesnt exist, so create a drawer and add the current category!
						drawer = new MixedPaletteDrawer("(C"
								+ categoriesCounter + ") - " + currentCategory);
	
						((PaletteContainer) drawerTmp).add(drawer);
					}
	
					// The next category is looked up inside this drawer, so the path builds a
					// nested tree.
					drawerTmp = drawer;
	
					// Add the current process as last category of the category
					// tree
					if (!it.hasNext()) {
						// The process is added only to the drawer of its last category.
						drawer.add(createElementToolEntry(currProcess));
					}
	
					categoriesCounter++;
				}
				((PaletteContainer) drawerTmp).setVisible(true);
	
			} catch (Exception e) {
				LOGGER.severe("Exception in createCategoryTools(...)!");
				e.printStackTrace();
			}
		}
		return palette;
	}

	/**
	 * Checks for an category in the last Container, that matches with the
	 * given name.
	 * 
	 * @param lastContainer
	 *            The container whose children are searched.
	 * @param categoryName
	 *            The name the drawer label has to equal.
	 * @return The matching drawer, or null if none was found.
	 */
	private MixedPaletteDrawer containsCategoryInLastContainer(
			PaletteContainer lastContainer, String categoryName) {
		try {
			// A container without children counts as having no matching drawer.
			if (lastContainer.getChildren() != null) {
				Iterator drawerIt = lastContainer.getChildren().iterator();
				while (drawerIt.hasNext()) {
					Object currChildObject = drawerIt.next();
					if (currChildObject instanceof MixedPaletteDrawer) {
						MixedPaletteDrawer drawer = (MixedPaletteDrawer) currChildObject;
						// The first matching drawer in child order wins.
						if (categoryName.equals(drawer.getLabel()))
							return drawer;
					}
				}
			}
		} catch (Exception e) {
			LOGGER.severe("Exception in containsCategoryInLastContainer(...)!");
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Creates a ToolEntry for the given PaletteElement.
	 * 
	 * @param element
	 *            The PaletteElement for which you want to create a toolentry.
	 * @return ToolEntry
	 */
	protected ToolEntry createElementToolEntry(final IPaletteElement element) {
		// Anything that is neither a ConnectionType nor a NodeType is cast to NodeTemplate; any
		// other type throws ClassCastException.
		if (element instanceof ConnectionType)
			return createConnectionToolEntry((ConnectionType) element);
		else if (element instanceof NodeType)
			return createNodeToolEntry((NodeType) element);
		else
			return createTemplateToolEntry((NodeTemplate) element);
	}

	/**
	 * A ToolEntry for creating instances of type ConnectionType.
	 * 
	 * @param connectionType
	 *            The connectionType for which you want to create a toolentry.
	 * @return ToolEntry
	 */
	protected ToolEntry createConnectionToolEntry(
			final ConnectionType connectionType) {

		String label = connectionType.getLabel();
		String description = connectionType.getDescription();
		URL icon16 = connectionType.getIcon16();
		URL icon24 = connectionType.getIcon24();

		// A null label or description is replaced with empty text before the entry is built.
		if (label == null)
			label = "";

		if (description == null)
			description = "";

		ToolEntry result = new ConnectionCreationToolEntry(label, description,
				new ElementFactory(connectionType), ImageDescriptor
						.createFromURL(icon16), ImageDescriptor
						.createFromURL(icon24)) {
			public Tool createTool() {
				Tool tool = super.createTool();
				((AbstractTool) tool).setUnloadWhenFinished(true);
				return tool;
			}
		};

		return result;
	}

	/**
	 * A ToolEntry for creating instances of type NodeType.
	 * 
	 * @param nodeType
	 *            The NodeType for which you want to create a toolentry.
	 * @return ToolEntry
	 */
	protected ToolEntry createNodeToolEntry(final NodeType nodeType) {
		String label = nodeType.getLabel();
		String description = nodeType.getDescription();
		URL icon16 = nodeType.getIcon16();
		URL icon24 = nodeType.getIcon24();

		if (label == null)
			label = "";

		if (description == null)
			description = "";

		ToolEntry result = new CreationToolEntry(label, description,
				new ElementFactory(nodeType), ImageDescriptor
						.createFromURL(icon16), ImageDescriptor
						.createFromURL(icon24));

		return result;
	}

	/**
	 * A ToolEntry for creating instances of type NodeTemplate.
	 * 
	 * @param nodeTemplate
	 *            The NodeTemplate for which you want to create a toolentry.
	 * @return ToolEntry
	 */
	protected ToolEntry createTemplateToolEntry(final NodeTemplate nodeTemplate) {

		String label = nodeTemplate.getLabel();
		String description = nodeTemplate.getDescription();
		URL icon16 = nodeTemplate.getIcon16();
		URL icon24 = nodeTemplate.getIcon24();

		if (label == null)
			label = "";

		if (description == null)
			description = "";

		ToolEntry result = new CombinedTemplateCreationEntry(label, description,
				null, new ElementFactory(nodeTemplate),
				ImageDescriptor.createFromURL(icon16), ImageDescriptor
						.createFromURL(icon24));

		return result;
	}

	/**
	 * Implementation of CreationFactory that is used to create new instances of
	 * nodes which have been selected in the Palette.
	 */
	protected class ElementFactory implements CreationFactory {

		/** The pre-defined element which acts as a prototype for the palette. */
		private final PaletteElement _element;

		/**
		 * Creates a new ElementFactory and saves the element.
		 * 
		 * @param element
		 *            PaletteElement which has to be either a NodeType or a
		 *            Connectiontype
		 */
		public ElementFactory(final PaletteElement element) {
			_element = element;
		}

		/**
		 * Create a new instance of the element.
		 * 
		 * @return The instance of the element.
		 */
		public Object getNewObject() {
			// Each creation request builds a new instance from the stored prototype.
			return _element.newInstance();
		}

		/**
		 * Returns the type of the Element.
		 * 
		 * @return The type of the element.
		 */
		public Object getObjectType() {
			// This builds a full new instance on every call, just to report its class.
			return getNewObject().getClass();
		}
	}
}
