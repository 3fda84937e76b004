/*
 * Defines the element set for the product-system diagram editor. The constructor registers, in
 * order, a localized flow connection type with icons and tooltip, a generic unit process template,
 * input and output reference-flow templates built on the catalog's root material, and the zoom and
 * marquee tools. Each process added through addProcessTemplate is stored in a list and also
 * registered as a UnitProcessTemplate. getProcesses, getProcessCategories and toString read from
 * that list. Impact categories and the title are separate state, filled only by their setters.
 */
package net.zenvira.editor.db.gemis.dbhelp;

import de.rallenia.dems.ged.model.ConnectionType;
import de.rallenia.dems.ged.model.MetaModel;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import net.zenvira.editor.ZenviraPluginNLS;
import net.zenvira.editor.model.ImpactCategory;

public class ProductSystemMetaModel extends MetaModel
{
    private final MaterialCatalog _materialCatalog;
    /**
     * Every UnitProcess passed to addProcessTemplate is kept here in insertion order, including
     * the generic one the constructor adds.
     */
    private List          _processes       = new ArrayList();
    private final List          _impactCategories = new ArrayList ();
    private String        _title;

    public ProductSystemMetaModel(URL url, MaterialCatalog catalog)
    {
        _materialCatalog = catalog;

        setURL(url);

        ConnectionType connectionType = new ConnectionType(ZenviraPluginNLS.getString("ProductSystemMetaModel.flowTitle"), "", Flow.class);
        connectionType.setIcon16(getClass().getResource("flow16.bmp"));
        connectionType.setIcon24(getClass().getResource("flow24.bmp"));
        connectionType.setShortDescription(ZenviraPluginNLS.getString("ProductSystemMetaModel.flowToolTip"));
        addElement(connectionType);


        UnitProcess meta = new UnitProcess(ZenviraPluginNLS.getString("ProductSystemMetaModel.processTitle"), "");
        meta.setDescription (ZenviraPluginNLS.getString("ProductSystemMetaModel.processTooltip"));


        // add the generic process template
        addProcessTemplate(meta);


        // Both reference-flow templates start from the catalog's root material: the second
        // argument true makes the output template and false makes the input template.
        Material rootMaterial = catalog.ROOT;
        addElement(new ReferenceFlowTemplate(rootMaterial, true));
        addElement(new ReferenceFlowTemplate(rootMaterial, false));


        addTool("ZOOM_TOOL");
        addTool("MARQUEE_TOOL");

    }

    /**
     * Storing the process and registering its template together keeps the process list in step
     * with the registered elements; adding the same process twice stores and registers it twice.
     */
    public void addProcessTemplate(UnitProcess process)
    {
        _processes.add(process);
        addElement(new UnitProcessTemplate(process));
    }

    public UnitProcess[] getProcesses()
    {
        return (UnitProcess[]) _processes.toArray(new UnitProcess[_processes.size()]);
    }

    public MaterialCatalog getMaterialCatalog()
    {
        return _materialCatalog;
    }

    /**
     * Categories go through a HashSet, so duplicates collapse and the returned order is
     * unspecified: processes with categories "A", "B", "A" give a two-element array.
     */
    public String[] getProcessCategories ()
    {
        final Set set = new HashSet();
        UnitProcess [] arr = getProcesses();
        for (int i=0; i<arr.length; i++) {
            set.add (arr[i].getCategory());
        }
        return (String []) set.toArray(new String[set.size()]);
    }

    public ImpactCategory[] getImpactCategories ()
    {
        return (ImpactCategory[]) _impactCategories.toArray(new ImpactCategory [_impactCategories.size()]);
    }

    public void addImpactCategory (ImpactCategory cat)
    {
        _impactCategories.add(cat);
    }

    public void setTitle (String title) {
        _title = title;
    }
    public String getTitle() {
        return _title;
    }

    /**
     * Only the registered processes appear, one per line between banner lines; impact categories
     * and the title are left out.
     */
    public String toString()
    {

        StringBuffer sb = new StringBuffer();
        sb.append("ProductSystemMetaMopdel===================================\n");

        sb.append("2. ProductSystemMetaModel:\n");

        Iterator proPatterns = _processes.iterator();
        while(proPatterns.hasNext())
        {
            sb.append(proPatterns.next().toString()+"\n");
        }

        sb.append("============================================================\n");
        return sb.toString();
    }
}
