package net.zenvira.editor.model;

import java.util.ArrayList;
import java.util.ListIterator;

/**
 * The CategoriesManager manages an ordered list of categories, e.g. the
 * category path of a process.
 * 
 *  
 */
public class CategoriesManager {

    /** List with all available categories. */
    private ArrayList categoryList;

    /**
     * Creates a new, empty CategoriesManager.
     *  
     */
    public CategoriesManager() {
        // 5 is only the initial capacity; more categories can be added.
        categoryList = new ArrayList(5);
    }

    /**
     * Creates a new CategoriesManager with a given array of available
     * categories and sets them as list.
     * 
     * @param categories
     *            The categories in their order.
     */
    public CategoriesManager(String[] categories) {
        categoryList = new ArrayList(5);
        for (int i = 0; i < categories.length; i++) {
            categoryList.add(categories[i]);
        }
        // The backing array is trimmed to exactly the number of given categories.
        categoryList.trimToSize();
    }

    /**
     * Creates a new CategoriesManager with a given list of available
     * categories.
     * 
     * @param categories
     *            The list that is used directly as category list.
     */
    public CategoriesManager(ArrayList categories) {
        // The given list is used directly, not copied, so later changes by the caller show up
        // here. Its elements must be Strings, or getCategory throws ClassCastException.
        categoryList = categories;
    }

    /**
     * Gets a row from the categories-list.
     * 
     * @param index
     *            position in the categories-list.
     * @return category String of the categories-list
     */
    public String getCategory(int index) {
        // An index outside 0 to size-1 throws IndexOutOfBoundsException.
        String category = (String) categoryList.get(index);
        return category;
    }

    /**
     * Inserts a row into the categories-list.
     * 
     * @param category
     *            String representing the category-row.
     * @param index
     *            position in the categories-list.
     */
    public void setCategory(int index, String category) {
        // This inserts rather than replaces: later entries shift up by one. An index equal to the
        // count appends.
        categoryList.add(index, category);
    }

    /**
     * Returns an iterator for all categories of the list of available
     * categories.
     * 
     * @return iterator
     */
    public ListIterator getCategoryListIterator() {
        // Calling add, remove or set on this iterator changes this manager's list.
        return categoryList.listIterator();
    }

    /**
     * Returns the number of the available categories.
     * 
     * @return number of categories.
     */
    public int getCategoriesCount() {
        return categoryList.size();
    }
}
