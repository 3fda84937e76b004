package net.zenvira.editor.xml;

/**
 * XML binding of the element <impactCategory> with its equivalence factors.
 * Public fields are bound by name through the mapping in dbhelp/XModelIO; arrays start empty.
 */
public class XImpactCategory {
	public String name;
	public XEquivalenceFactor[] equivalenceFactor = new XEquivalenceFactor[0];
}
