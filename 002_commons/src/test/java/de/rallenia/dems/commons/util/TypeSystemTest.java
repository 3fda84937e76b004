/*
 * Checks TypeSystem against two references: Java's own assignability for classes registered by
 * walking their superclass chains, and a small catalog of types defined and linked by name.
 * checkAccepts requires accepts(a, b) to equal a.isAssignableFrom(b), so the first argument is the
 * supertype side, and each pair is tried in both orders.
 */
package de.rallenia.dems.commons.util;

import junit.framework.TestCase;

public class TypeSystemTest extends TestCase {

	public void testTypeSystem() throws Exception {
		// Types here are Class objects themselves, so each verdict can be checked against the JVM.
		TypeSystem ts = new TypeSystem(java.lang.Class.class);
		Class textPane = javax.swing.JTextPane.class;
		Class slider = javax.swing.JSlider.class;
		Class scrollPane = javax.swing.JScrollPane.class;
		Class radioButton = javax.swing.JRadioButton.class;
		addHierarchy(textPane, ts);
		addHierarchy(slider, ts);
		addHierarchy(scrollPane, ts);
		addHierarchy(radioButton, ts);

		// JTextPane's chain reaches Component through JComponent and Container, so this expects
		// true and the reverse false.
		checkAccepts(java.awt.Component.class, textPane, ts);
		checkAccepts(textPane, java.awt.Component.class, ts);
		checkAccepts(java.lang.Object.class, slider, ts);
		checkAccepts(slider, java.lang.Object.class, ts);
		// String and, below, JButton are never defined in ts, so these pairs expect false from
		// accepts, as isAssignableFrom gives for unrelated classes.
		checkAccepts(java.lang.String.class, scrollPane, ts);
		checkAccepts(scrollPane, java.lang.String.class, ts);
		checkAccepts(javax.swing.JButton.class, radioButton, ts);
		checkAccepts(radioButton, javax.swing.JButton.class, ts);
	}

	/**
	 * As the material catalog uses it: a root linked to itself, arrays typed with the element class,
	 * types in definition order, supertypes for writing, and undefining a type drops its links.
	 */
	public void testCatalogUse() {
		TypeSystem ts = new TypeSystem(String.class);
		ts.defineType("root");
		ts.defineSubtypeOf("root", "root");
		ts.defineType("metal");
		ts.defineSubtypeOf("root", "metal");
		ts.defineType("steel");
		ts.defineSubtypeOf("root", "steel");
		ts.defineSubtypeOf("metal", "steel");
		String[] types = (String[]) ts.getTypes();
		assertEquals("[root, metal, steel]", java.util.Arrays.asList(types).toString());
		assertTrue(ts.accepts("root", "steel"));
		// Links go one way only: steel is below metal, never above it.
		assertFalse(ts.accepts("steel", "metal"));
		assertEquals("[root, metal]", java.util.Arrays.asList(ts.getDirectSupertypesOf("steel")).toString());
		ts.undefineType("metal");
		assertEquals("[root]", java.util.Arrays.asList(ts.getDirectSupertypesOf("steel")).toString());
		// root is listed among its own subtypes because of the self-link made at the start.
		assertEquals("[root, steel]", java.util.Arrays.asList((String[]) ts.getDirectSubtypesOf("root")).toString());
	}

	/**
	 * Defines cls and every superclass up to Object, linking each pair as defineSubtypeOf(super,
	 * sub). Shared ancestors such as Container and Object are defined again for each hierarchy, so
	 * the test needs defineType to accept repeats.
	 */
	private void addHierarchy(Class cls, TypeSystem ts) {
		ts.defineType(cls);
		while (!cls.equals(java.lang.Object.class)) {
			Class superCls = cls.getSuperclass();
			ts.defineType(superCls);
			ts.defineSubtypeOf(superCls, cls);
			cls = superCls;
		}
	}

	private void checkAccepts(Class a, Class b, TypeSystem ts) {
		boolean classModelResult = a.isAssignableFrom(b);
		boolean multiTypeResult = ts.accepts(a, b);
		assertEquals(classModelResult, multiTypeResult);
	}
}
