package net.zenvira.editor.model;

import java.util.ListIterator;

import net.zenvira.editor.io.DataBase;

/**
 * 
 * Template for a material, holding its name, GUID, categories and comment.
 * 
 */
public class MaterialTemplate {

    private String name;
    private String guid;

    private String description;

    private CategoriesManager categoriesManager;

    private String comment;

    /**
     * Categories 1 to 5 go into slots 0 to 4. A null category is skipped and its slot is left
     * unset. The description is not set here and stays null until setDescription.
     */
    public MaterialTemplate(String name, String guid, String category_1, String category_2, String category_3, String category_4, String category_5, String comment) {
        this.name = name;
        this.guid = guid;
        this.comment = comment;
        this.categoriesManager = new CategoriesManager();

        addCategory(0, category_1);
        addCategory(1, category_2);
        addCategory(2, category_3);
        addCategory(3, category_4);
        addCategory(4, category_5);
    }

    private void addCategory(int i, String cat) {
        if (cat != null) {
            this.categoriesManager.setCategory(i, cat);
        }
    }

    /**
     * @return Returns the categoriesManager.
     */
    public CategoriesManager getCategoriesManager() {
        return this.categoriesManager;
    }

    /**
     * @param categoriesManager The categoriesManager to set.
     */
    public void setCategoriesManager(CategoriesManager categoriesManager) {
        // Replacing the manager discards the categories set by the constructor.
        this.categoriesManager = categoriesManager;
    }

    /**
     * @return Returns the name.
     */
    public String getName() {
        return this.name;
    }

    /**
     * @param name The name to set.
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @return Returns the guid.
     */
    public String getGuid() {
        return this.guid;
    }

    /**
     * @param guid The guid to set.
     */
    public void setGuid(String guid) {
        this.guid = guid;
    }

    /**
     * @return Returns the comment.
     */
    public String getComment() {
        return this.comment;
    }

    /**
     * @param comment The comment to set.
     */
    public void setComment(String comment) {
        this.comment = comment;
    }

    /**
     * @param description The description to set
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * @return The description
     */
    public String getDescription() {
        return this.description;
    }

    /**
     * The material is looked up in DataBase by this template's GUID alone. The name, categories
     * and comment held here play no part, so setGuid changes which material is returned.
     */
    public Material newInstance() {
        return DataBase.getMaterialByID(this.guid);
    }

    public String toString() {
        StringBuffer buf = new StringBuffer();
        buf.append("MaterialTemplate===================================\n");
        buf.append("Name = " + this.name + "\n");
        buf.append("GUID = " + this.guid + "\n");
        // Categories print numbered from 1 although they are stored from slot 0. Comment and
        // description are not printed.
        int i = 1;
        for (ListIterator iterator = categoriesManager.getCategoryListIterator(); iterator.hasNext();) {
            Object curCategory = iterator.next();
            buf.append("Category " + i + " = " + curCategory.toString() + "\n");
            i++;
        }
        buf.append("MaterialTemplate end================================\n");
        return buf.toString();
    }

}
