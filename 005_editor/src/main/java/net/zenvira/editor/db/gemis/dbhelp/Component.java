/*
 * A product-tree node that also acts as a material. It carries names, a category, a description, a
 * numeric quantity, attributes, and lists of child components and materials. Whether another
 * material is accepted is decided by the MaterialCatalog given at construction. The node may only
 * be attached to a ProductTree model; internal_setModel rejects any other model, and
 * getProductTree relies on that. Icons are loaded as resources relative to the runtime class.
 */
package net.zenvira.editor.db.gemis.dbhelp;

import de.rallenia.dems.ged.model.IModel;
import de.rallenia.dems.ged.model.Node;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;

import net.zenvira.editor.model.Attributes;

public class Component extends Node implements IMaterial
{
    private String _name;
    private String _shortName;
    private String _category;
    private String _description;
    /**
     * Plain quantity set from outside; nothing in this class reads it.
     */
    private double _number;
    private MaterialCatalog _catalog;
    private Attributes _attributes = new Attributes();
    private Collection _components = new ArrayList();
    private Collection _materials = new ArrayList();
    
    /**
     * The catalog is required for accepts, which dereferences it.
     */
    public Component(MaterialCatalog catalog)
    {
        _catalog = catalog;
    }
    
    public void setNumber(double number)
    {
        _number = number;
    }
    
    public double getNumber()
    {
        return _number;
    }
    
    /**
     * Backed by an ArrayList, so the same component can be added twice; remove takes out only the
     * first equal entry.
     */
    public void addComponent(Component component)
    {
        _components.add(component);
    }
    
    public void removeComponent(Component component)
    {
        _components.remove(component);
    }
    
    public Component[] getComponents()
    {
        // toArray copies into a fresh typed array, so callers can change the result without
        // touching the internal list.
        return (Component[])_components.toArray(new Component[_components.size()]);
    }
    
    public void addMaterial(IMaterial material)
    {
        _materials.add(material);
    }
    
    public void removeMaterial(IMaterial material)
    {
        _materials.remove(material);
    }
    
    public IMaterial[] getMaterials()
    {
        return (IMaterial[])_materials.toArray(new IMaterial[_materials.size()]);
    }
    
    /**
     * Passes this node as the first argument, so the catalog decides acceptance from this
     * component's point of view.
     */
    public boolean accepts(IMaterial material)
    {
        return _catalog.accepts(this, material);
    }
    
    public Attributes getAttributes()
    {
        return _attributes;
    }
    
    public void setShortName(String shortName)
    {
        _shortName = shortName;
    }
    
    public String getShortName()
    {
        return _shortName;
    }

    public void setName(String name)
    {
        _name = name;
    }
    
    public String getName()
    {
        return _name;
    }
    
    public void setCategory(String category)
    {
        _category = category;
    }
    
    public String getCategory()
    {
        return _category;
    }

    public void setDescription(String description)
    {
        _description = description;
    }
    
    public String getDescription()
    {
        return _description;
    }
    
    public URL getIcon16()
    {
        // The path is relative to the package of the runtime class, so a subclass in another
        // package looks there; getResource returns null if the file is absent.
        return getClass().getResource("component16.bmp");
    }
    
    public URL getIcon24()
    {
        return getClass().getResource("component24.bmp");
    }
    
    /**
     * The diagram label is the full name, not the short name.
     */
    public String getLabel()
    {
        return _name;
    }
    
    /**
     * Only ProductTree models are passed on to Node; any other model throws
     * IllegalArgumentException before the superclass sees it.
     */
    public void internal_setModel(IModel model)
    {
        if (model instanceof ProductTree)
        {
            super.internal_setModel(model);
        }
        else
        {
            throw new IllegalArgumentException("model must be instance of "+(productTreeClass == null ? productTreeClass = loadClass("net.zenvira.editor.db.gemis.dbhelp.ProductTree") : productTreeClass).getName());
        }
    }
    
    public ProductTree getProductTree()
    {
        // The cast relies on internal_setModel having handed only ProductTree models to the
        // superclass.
        return (ProductTree)getModel();
    }
    
	/**
	 * Wraps ClassNotFoundException in NoClassDefFoundError so the lookup can be used inline in the
	 * exception message.
	 */
	static Class loadClass(java.lang.String className)
	{
		try
			{
			return Class.forName(className);
			}
		catch(ClassNotFoundException exception)
			{
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(exception);
			}
	}

	static Class productTreeClass;
}
