package net.zenvira.editor.db.gemis.dbhelp;

import de.rallenia.dems.commons.util.TypeSystem;

import java.util.logging.Logger;

import net.zenvira.editor.ZenviraPluginNLS;

/**
 * A MaterialCatalog is a hierarchical collection of IMaterial instances, backed by a type system.
 * Every defined material becomes a subtype of {@link #ROOT}.
 */
public class MaterialCatalog
{
    private static Logger LOGGER=Logger.getLogger(MaterialCatalog.class.getName());

    /**
     * Root material of the catalog; every material defined in this catalog is made a subtype of it.
     */    
    public final Material ROOT;
    
    private TypeSystem _typeSystem=new TypeSystem(IMaterial.class);
    
    ///////////////////////////////////////////////////////////////////////////
    ///// INIT
    ///////////////////////////////////////////////////////////////////////////
    public MaterialCatalog () 
    {
        // ROOT's name and category come from localized plugin strings, so looking ROOT up by name
        // depends on the active message bundle.
        ROOT=new Material(ZenviraPluginNLS.getString("MaterialCatalog.materialName"),ZenviraPluginNLS.getString("MaterialCatalog.materialCategory"),this);        
        // Because ROOT is registered through defineMaterial, it is also passed as its own
        // supertype.
        defineMaterial(ROOT);
    }
        
    ///////////////////////////////////////////////////////////////////////////
    ///// PUBLIC: EDITING
    ///////////////////////////////////////////////////////////////////////////
    public void defineMaterial (IMaterial newMaterial)
    {
        // The type is defined first and only then linked under ROOT, so every material added here
        // ends up as a subtype of ROOT.
        _typeSystem.defineType(newMaterial);
        defineSubtypeOf(ROOT,newMaterial);
    }

    public void undefineMaterial (IMaterial toBeRemovedMaterial)
    {
        // Only the type itself is undefined here; no subtype link is removed explicitly.
        _typeSystem.undefineType(toBeRemovedMaterial);
    }
    
    public void defineSubtypeOf (IMaterial newSuper,IMaterial newSub)
    {
        _typeSystem.defineSubtypeOf(newSuper,newSub);
    }
    
    public void undefineSubtypeOf (IMaterial supertype,IMaterial subtype)
    {
        _typeSystem.undefineSubtypeOf(supertype,subtype);
    }
    
    ///////////////////////////////////////////////////////////////////////////
    ///// PUBLIC: ACCESS
    ///////////////////////////////////////////////////////////////////////////
    
    public boolean accepts (IMaterial mia,IMaterial mib)
    {
        return _typeSystem.accepts(mia,mib);
    }
    
    /**
     * Returns the first material with a name equal to  
     * the specified name. If no such type is present, an IllegalArgumentException is thrown.
     *
     * @param              name name of Material to be searched for.
     * @throws             IllegalArgumentException is thrown, if name is null or no material with specified name is present in this material catalog.
     * */
    public IMaterial getMaterialByName (String name)
    {
        if (name==null)
        throw new IllegalArgumentException("name may not be null");
    
        // Linear scan in the order getMaterials returns; with duplicate names the first match
        // wins. Materials whose name is null never match.
        IMaterial materialTypes[]=getMaterials();
        for (int i=0;i<materialTypes.length;i++)
        {
            IMaterial materialType=materialTypes[i];
            if (name.equals(materialType.getName())) return materialType;
        }
        throw new IllegalArgumentException ("unknown material type with name =  "+name);
    }
    
    /**
     * Returns the first material with an 'engname' attribute value equal to  
     * the specified name. If no such type is present, an IllegalArgumentException is thrown.
     *
     * @param              engname engname of Material to be searched for.
     * @throws             IllegalArgumentException is thrown, if engname is null or no material with specified engname is present in this material catalog.
     * */
    public IMaterial getMaterialByEngname (String engname)
    {
        if (engname==null)
        throw new IllegalArgumentException("name may not be null");
    
        IMaterial materialTypes[]=getMaterials();
        for (int i=0;i<materialTypes.length;i++)
        {
            IMaterial materialType=materialTypes[i];
            // A material without an 'engname' attribute cannot match, since engname is known to be
            // non-null here.
            String materialEngName=materialType.getAttributes().getValue("engname");
            if (engname.equals(materialEngName)) {
            	System.out.println(engname+", "+materialEngName);
            	return materialType;
            }
        }
        throw new IllegalArgumentException ("unknown material type with name =  "+engname);
    }    

    public IMaterial[] getMaterials ()
    {
        // The cast only succeeds if the type system returns an array whose runtime type is
        // IMaterial[]; the type system is created with IMaterial.class.
        return (IMaterial[])_typeSystem.getTypes();
    }
        
    public IMaterial[] getDirectSupertypes (IMaterial material)
    {
        return (IMaterial[])_typeSystem.getDirectSupertypesOf(material);
    }
    
    public String[] getMaterialNames ()
    {
        IMaterial materials[]=getMaterials();
        // names[i] is the name of getMaterials()[i], so both arrays share one order.
        String names[]=new String[materials.length];
        for (int i=0;i<materials.length;i++){
            names[i]=materials[i].getName();
        } 
        return names;
    }
    
    public String toString ()
    {
        return _typeSystem.toString();
    }
}
