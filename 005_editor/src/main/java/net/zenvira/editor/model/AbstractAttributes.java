package net.zenvira.editor.model;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

/**
 * This class offers basic functionality to support different kinds of attribute
 * objects in the zenvira editor. The class provides a common attributes
 * container and means to access the attributes contained within it.<br>
 * <br>
 * The class offers several public String constants to support the standard
 * attributes of all subclasses and allows the attributes themselves to be
 * retrieved in their entity.
 * 
 */
public abstract class AbstractAttributes implements IAttributes {

	/** Java Logger for this class. */
	private static Logger LOGGER = Logger.getLogger(AbstractAttributes.class
			.getName());

	// --- STANDARD ATTRIBUTE COMPONENT KEYS ---
	/** The key to access the values of the attribute "name" */
	public static final String NAME = "name";

	/** The key to access the values of the attribute "engname" */
	public static final String ENGNAME = "engname";

	/** The key to access the values of the attribute "color" */
	public static final String COLOR = "color";

	/** The key to access the values of the attribute "idguid" */
	public static final String IDGUID = "idguid";

	/** The key to access the values of the attribute "lastchange" */
	public static final String LASTCHANGE = "lastchange";

	/** The key to access the values of the attribute "comment" */
	public static final String COMMENT = "comment";

	/** The key to access the values of the attribute "engcomment" */
	public static final String ENGCOMMENT = "engcomment";

	/** The key to access the values of the attribute "author" */
	public static final String AUTHOR = "author";

	/** The key to access the values of the attribute "category_1" */
	public static final String CATEGORY_1 = "category_1";

	/** The key to access the values of the attribute "category_2" */
	public static final String CATEGORY_2 = "category_2";

	/** The key to access the values of the attribute "category_3" */
	public static final String CATEGORY_3 = "category_3";

	/** The key to access the values of the attribute "category_4" */
	public static final String CATEGORY_4 = "category_4";

	/** The key to access the values of the attribute "category_5" */
	public static final String CATEGORY_5 = "category_5";

	/** The key to access the values of the attribute "varcost" */
	public static final String VARCOST = "varcost";

	/** The key to access the values of the attribute "langid" */
	public static final String LANGID = "langid";

	// ------------------------------------------------------------------------

	/** The Map which saves the attributes as a keyvalue pair. */
	protected Map attributes;

	/**
	 * Created a new AbstractAttributes instance and in all subclasses creates
	 * the needed HashMap for saving the attributes.
	 */
	public AbstractAttributes() {
		// Every constructor creates the map, so subclasses can use attributes without a null
		// check.
		attributes = new HashMap();
	}

	/**
	 * Creates a new AbstractAttributes instance and in all subclasses creates
	 * the needed HashMap for saving the attributes. The size parameter is
	 * used as the initial capacity of the map.
	 * 
	 * @param size
	 *            The initial number of attributes that are expected to be saved
	 *            or changed.
	 * @see IAttributes
	 */
	public AbstractAttributes(int size) {
		// size is only the initial capacity, so the map still grows past it; a negative size makes
		// HashMap throw IllegalArgumentException.
		attributes = new HashMap(size);
	}

	/**
	 * Each class, that implements an AbstractAttributes instance, should define
	 * which attribute keys are possible. If an attribute with the passed
	 * attributeKey is allowed, the item will be added to this attribute
	 * collection.
	 * 
	 * @param attributeKey
	 *            The name of the attribute (e.g. NAME,ENGNAME,...). Protected
	 *            String attributes in this class can be passed.
	 * @param attributeValue
	 *            The value to access the attribute e.g.
	 *            getAttribute(AbstractAttribute.NAME) to access "Name".
	 * @throws IllegalAttributeNameException
	 *             When the name of the attribute does not fit the attributes
	 *             that are allowed to be added.
	 */
	public abstract void addAttribute(String attributeKey,
			String attributeValue) throws IllegalAttributeNameException;

	/**
	 * If one attribute of the attribute collection, whose name is passed in the
	 * parameters, exists, the value of the attibute will be returned. If your
	 * class implements its own attributes, this method will have to be covered
	 * by all child classes.
	 * 
	 * @param attributeName
	 *            The name of the attribute whose value is to be returned. <br>
	 *            Protected String attributes in this class can be passed.
	 * @return The value of the returned Attribute.
	 * @throws IllegalAttributeNameException
	 *             When no attribute exists with the passed name.
	 */
	public abstract String getAttributeValue(String attributeName)
			throws IllegalAttributeNameException;

	/**
	 * Determines if the attribute that uses this class allows itself to add the
	 * attribute name that is passed.
	 * 
	 * @param attributeNames
	 *            Array of Strings considered to be allowed attribute names.
	 * @param attributeName
	 *            The name of the attribute which is to be created.
	 * @return True if the attribute that is to be created fits.
	 */
	protected final boolean attributeNamesContainAttributeName(
			String[] attributeNames, String attributeName) {
		// This is a case-sensitive linear scan. An empty array yields false, a null attributeName
		// never matches, and a null entry in attributeNames throws NullPointerException.
		for (int i = 0; i < attributeNames.length; i++) {
			// The comparison is called on the allowed name, so a null attributeName does not throw
			// here.
			if (attributeNames[i].equals(attributeName))
				return true;
		}

		// Reached only when no allowed name equals attributeName exactly.
		return false;
	}

	/**
	 * Returns the attributes map of this object.<br>
	 * The attributes are saved in the normal Java collections HashMap, so you
	 * can use normal Java commands to retrieve and set the attributes of the
	 * listed axis. You should only use this method if necessary, since the
	 * methods of the IAttribute interface to access the attributes are
	 * error-proof.
	 * 
	 * @return The list of attributes.
	 */
	public Map getAttributesMap() {
		// This returns the internal map itself, not a copy. Puts made through it skip the key
		// check that addAttribute applies, and they change this object directly.
		return attributes;
	}

	/**
	 * Returns a String description of the important fields of the
	 * AbstractAttributes object.<br>
	 * This allows for some simple strategies to debug the classes.
	 * 
	 * @return the String representation of this object.
	 */
	public String toString() {
		// This uses HashMap's "{key=value, ...}" format; entry order is not fixed and can differ
		// between runs.
		String outputString = attributes.toString();
		return outputString;
	}
}
