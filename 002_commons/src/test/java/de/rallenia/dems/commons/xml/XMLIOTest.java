package de.rallenia.dems.commons.xml;

import java.io.StringReader;
import java.io.StringWriter;

import junit.framework.TestCase;

public class XMLIOTest extends TestCase {

	public static class XType {
		public String name;
		public XItem[] item = new XItem[0];
		public String[] supertype = new String[0];
	}

	public static class XItem {
		public int index;
		public double amount;
	}

	/**
	 * Writes a bean tree as the editor's XModelIO does (elements mapped to classes, public fields)
	 * and reads it back, including a String array written as text elements, one with an escaped "&".
	 */
	public void testWriteRead() throws Exception {
		XMLMapping mapping = new XMLMapping();
		mapping.mapElementToClass("type", XType.class);
		mapping.mapElementToClass("item", XItem.class);
		XType type = new XType();
		type.name = "Steel & Iron";
		XItem item = new XItem();
		item.index = 2;
		item.amount = 1.25;
		type.item = new XItem[] { item };
		type.supertype = new String[] { "Metal", "Material", "Iron & Steel" };

		StringWriter out = new StringWriter();
		XMLIO.write(out, type, mapping);
		XType read = (XType) XMLIO.read(new StringReader(out.toString()), mapping);

		assertEquals("Steel & Iron", read.name);
		assertEquals(1, read.item.length);
		assertEquals(2, read.item[0].index);
		assertEquals(1.25, read.item[0].amount, 0);
		assertEquals(3, read.supertype.length);
		assertEquals("Metal", read.supertype[0]);
		assertEquals("Material", read.supertype[1]);
		// the parser hands this text over in pieces around the escaped "&"
		assertEquals("Iron & Steel", read.supertype[2]);
	}
}
