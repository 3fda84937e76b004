/*
 * A palette entry bound to one unit process by its guid. The constructor sets the label, icons and
 * short description, and copies up to five categories into a CategoriesManager built here, which
 * toString lists. newInstance fetches the node from DataBase using whatever guid is current at
 * call time, so setGuid changes what later calls return.
 */
package net.zenvira.editor.model;

import java.util.ListIterator;
import java.util.logging.Logger;

import net.zenvira.editor.io.DataBase;

public class UnitProcessTemplate
extends CascadingPaletteElement {
    private static Logger LOGGER = Logger.getLogger(UnitProcessTemplate.class.getName());

	private String guid;
	private CategoriesManager categoriesManager;

	public UnitProcessTemplate(String label, String guid, String shortDescription, String category1,
			String category2, String category3, String category4, String category5) {
		super(label, category1, category2, category3, category4, category5);
		
		// the guid is used by newInstance() to look up the unit process
		this.guid = guid;

		// set up the templates of unit processes here
		setIcon16(getClass().getResource("process16.bmp"));
		setIcon24(getClass().getResource("process24.bmp"));
		setShortDescription(shortDescription);
		

        categoriesManager = new CategoriesManager();
        // Slots 0 to 4 receive category1 to category5; addCategory never passes a null category to
        // the manager.
        addCategory(0, category1);
        addCategory(1, category2);
        addCategory(2, category3);
        addCategory(3, category4);
        addCategory(4, category5);
	}
	
    private void addCategory(int nr, String category) {
        if (category != null) {
            categoriesManager.setCategory(nr, category);
        }
    }

    public CategoriesManager getCategoriesManager() {
        return categoriesManager;
    }

    public void setCategoriesManager(CategoriesManager categoriesManager) {
        this.categoriesManager = categoriesManager;
    }
    
    public String getGuid() {
        return guid;
    }
    
    public void setGuid(String guid) {
        this.guid = guid;
    }

	public Object newInstance() {
	    UnitProcess newNode = null;
	    // Returns whatever DataBase.getUnitProcessByID gives for the guid. A NullPointerException
	    // during the lookup is logged and null is returned, so callers must handle a null node.
	    try {
            LOGGER.info("guid = " + guid);
            newNode = DataBase.getUnitProcessByID(guid);
	    } catch (NullPointerException npe) {
	        LOGGER.severe("NullPointerException in newInstance()");
	    }
		return newNode;
	}
    
    public String toString() {
        StringBuffer sb = new StringBuffer("UnitProcessTemplate===================================\n");

        sb.append("Name = " + getName() + "\n");
        sb.append("GUID = " + guid + "\n");

        int counter=1;
        // counter numbers entries from 1 in iteration order, not by the slot index they were set
        // with.
        for (ListIterator iter = categoriesManager.getCategoryListIterator(); iter.hasNext();) {
            Object element = iter.next();
            sb.append("Category " + counter + " = " + element.toString() + "\n");
            counter++;
        }

        sb.append("UnitProcessTemplate end================================\n");
        
        return sb.toString();
    }

}
