/*
 * Shows a material table for each open product system editor. createPartControl first creates the
 * filling composite, then calls initGUI. initGUI walks the page's editor references and resolves
 * each matching editor's material templates to materials through DataBase by GUID. It then builds
 * a MaterialTableEditor inside that shared composite.
 */
package net.zenvira.editor.ui.views;

import java.util.List;
import java.util.ListIterator;

import net.zenvira.editor.ZenviraPluginNLS;
import net.zenvira.editor.io.DataBase;
import net.zenvira.editor.model.IMaterial;
import net.zenvira.editor.model.MaterialTemplate;
import net.zenvira.editor.ui.ProductSystemEditor;
import net.zenvira.editor.ui.dialogs.MaterialTableEditor;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.part.ViewPart;

public class MaterialCatalogManagementView extends ViewPart {

	public static final String ID = MaterialCatalogManagementView.class.getName();
	private Composite _composite;
	
	public void createPartControl(Composite parent) {
		_composite = new Composite(parent, SWT.NONE);
		_composite.setLayout(new FillLayout());
		initGUI();
	}

	public void initGUI() {

		IWorkbenchPage iw = getViewSite().getPage();

		IEditorReference[] ers = iw.getEditorReferences();
		// When no product system editor is open, nothing is built and no message is shown.
		for (int i = 0; i < ers.length; i++) {
			IEditorReference er = ers[i];
			if (ProductSystemEditor.ID.equals(er.getId())) {
				// Passing true asks the workbench to restore the editor; a null result shows the
				// information dialog instead of a table.
				ProductSystemEditor pme = (ProductSystemEditor) er.getEditor(true);

				if (pme != null) {
					List l = pme.getProductSystem()
							.getProductSystemMetaModel().getMaterialTemplates();

					IMaterial[] ms = new IMaterial[l.size()];

					int counter = 0;
					// counter advances together with the iterator, so ms keeps the order of the
					// template list.
					for (ListIterator li = l.listIterator(); li.hasNext(); counter++) {
						MaterialTemplate mt = (MaterialTemplate) li.next();
						ms[counter] = DataBase.getMaterialByID(mt.getGuid());
					}

					new MaterialTableEditor(_composite, ms);
				} else {
					MessageDialog.openInformation(iw.getWorkbenchWindow().getShell(),
							ZenviraPluginNLS.getString("MaterialCatalogManagementView.title"), 
							ZenviraPluginNLS.getString("MaterialCatalogManagementView.message"));
				}
			}
		}
	}

	public void setFocus() {
		_composite.setFocus();
	}
}
