/*
 * Builds a small Access file with Jackcess, one table per GEMIS row class, and runs the import as
 * a program in a temporary working directory. It then checks the meta model the import writes and
 * runs the splitter over that model. Materials are expected from the product rows and product
 * pages. Each process is expected to get its inputs from procinput and from the hilfsinput,
 * material and mixer tables, with emission values from the two emission tables. Per-input details
 * are read back from process attributes keyed input_<index>_<name>.
 */
package net.zenvira.editor.db.gemis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static net.zenvira.editor.io.ToolRun.attribute;

import io.github.spannm.jackcess.ColumnBuilder;
import io.github.spannm.jackcess.DataType;
import io.github.spannm.jackcess.Database;
import io.github.spannm.jackcess.DatabaseBuilder;
import io.github.spannm.jackcess.Table;
import io.github.spannm.jackcess.TableBuilder;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.zenvira.editor.db.gemis.sql.GEMISDirektemissionenRow;
import net.zenvira.editor.db.gemis.sql.GEMISGesamtemissionenRow;
import net.zenvira.editor.db.gemis.sql.GEMISHilfsinputRow;
import net.zenvira.editor.db.gemis.sql.GEMISMaterialRow;
import net.zenvira.editor.db.gemis.sql.GEMISMixerRow;
import net.zenvira.editor.db.gemis.sql.GEMISProdukteRow;
import net.zenvira.editor.db.gemis.sql.GEMISProzesseRow;
import net.zenvira.editor.db.gemis.sql.GEMISReferenzenRow;
import net.zenvira.editor.io.MetaModelFileSplitter;
import net.zenvira.editor.io.ToolRun;

import org.jdom.Element;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Imports a small Access database, made here, through the JDBC-ODBC stand-in and splits the
 * resulting meta model.
 */
public class GEMISAccessImportTest {

	/**
	 * Serves as the working directory of both tool runs. A new, empty folder is made for each
	 * test.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Process GUIDs. The same idguid in prozesse, the emission tables and the input tables ties
	 * rows to one process.
	 */
	static final String G = "{0000000A-0000-0000-0000-000000000001}"; // Erdgas-Foerderung
	static final String K = "{0000000A-0000-0000-0000-000000000002}"; // Gas-KW
	static final String D = "{0000000A-0000-0000-0000-000000000003}"; // Diesel-Raffinerie
	static final String S = "{0000000A-0000-0000-0000-000000000004}"; // Stahl-Werk
	static final String M = "{0000000A-0000-0000-0000-000000000005}"; // Strom-Mix
	/**
	 * X has rows only in gesamtemissionen and as a mixer source, never in prozesse.
	 */
	static final String X = "{0000000A-0000-0000-0000-000000000006}"; // emissions only, no product
	static final String NONE = "{00000000-0000-0000-0000-000000000000}";

	@Test
	public void importsDatabaseAndSplitsIt() throws Exception {
		File dir = tmp.getRoot();
		File mdb = new File(dir, "gemis.mdb");
		makeDatabase(mdb);
		// the HTML pages are read from C:\Programme\gemis42\data_html\..., on Linux a file name in the working directory
		write(new File(dir, "C:\\Programme\\gemis42\\data_html\\processes\\" + K + ".htm"),
			"Technologie : Kraftwerk-Gas-D-gross-2010<BR>\nEingang: Erdgas\nTransport mit Diesel-Raffinerie (50,5km)\n");
		// The product page gives Strom its category: "Energie-Strom" is expected split at the
		// hyphen into category_1 Energie and category_2 Strom.
		write(new File(dir, "C:\\Programme\\gemis42\\data_html\\products\\{0000000B-0000-0000-0000-000000000001}.htm"),
			"Kategorie : Energie-Strom<BR>\n");

		// ToolRun.run starts the import with dir as its working directory, so metamodelGEMIS.xml
		// and the page lookups resolve in dir. The -D option passes the path of the file made
		// above.
		ToolRun.run(dir, GEMISAccessImport.class.getName(), new String[] { "-Dodbc.gemis42ges=" + mdb.getPath() });

		Element meta = ToolRun.read(new File(dir, "metamodelGEMIS.xml")).getRootElement();
		Element strom = child(meta, "materialType", "Strom");
		assertEquals("Energie", attribute(strom, "category_1"));
		assertEquals("Strom", attribute(strom, "category_2"));
		assertEquals("Material", strom.getChildTextTrim("supertype"));
		// text columns are XML-escaped once, like the names
		Element stahl = child(meta, "materialType", "Stahl &amp; Eisen");
		// The author "A & B" is expected escaped like the name. Replacing Stahl with A and Eisen
		// with B in "Stahl &amp; Eisen" gives the expected "A &amp; B".
		assertEquals(stahl.getAttributeValue("name").replace("Stahl", "A").replace("Eisen", "B"), attribute(stahl, "author"));
		assertEquals("{0000000B-0000-0000-0000-000000000003}", attribute(stahl, "idguid"));

		Element kw = child(meta, "process", "Gas-KW");
		assertEquals(K, attribute(kw, "idguid"));
		// The comment column holds the RTF bytes from rtf(). Only the plain text is expected back,
		// without the RTF wrapper.
		assertEquals("Wirkungsgrad 40%", attribute(kw, "comment"));
		// The five levels come from the technology line of the process page,
		// "Kraftwerk-Gas-D-gross-2010", split at hyphens, not from the name "Gas-KW".
		String[] levels = { "Kraftwerk", "Gas", "D", "gross", "2010" };
		for (int i = 0; i < levels.length; i++)
			assertEquals(levels[i], attribute(kw, "category_" + (i + 1)));
		// so2 and co2 come from gesamtemissionen under the gesemiss_ prefix. The direct co2 of
		// 0.45 comes from direktemissionen under diremiss_.
		assertEquals("0.002", attribute(kw, "gesemiss_so2"));
		assertEquals("0.5", attribute(kw, "gesemiss_co2"));
		assertEquals("0.45", attribute(kw, "diremiss_co2"));
		assertEquals("{0000000B-0000-0000-0000-000000000001}", attribute(kw, "output_guid"));
		assertEquals("Strom", kw.getChild("output").getAttributeValue("materialType"));
		// Three inputs are expected: Erdgas from procinput, Diesel from hilfsinput and "Stahl &
		// Eisen" from the material table.
		assertEquals(3, kw.getChildren("input").size());
		Element gas = input(kw, "Erdgas");
		// 2.5 equals 1 / 0.4, the eta of the Gas-KW row.
		assertEquals(2.5, Double.parseDouble(gas.getAttributeValue("amount")), 1e-9);
		// The input's process GUID is G, the process named in isoucre. Transport data comes from
		// the page line "Transport mit Diesel-Raffinerie (50,5km)".
		assertEquals(G, inputAttribute(kw, gas, "procguid"));
		assertEquals("Diesel-Raffinerie", inputAttribute(kw, gas, "tsystem"));
		assertEquals(D, inputAttribute(kw, gas, "tguid"));
		// "50,5km" is expected as "50.5": the decimal comma becomes a point and the unit is
		// dropped.
		assertEquals("50.5", inputAttribute(kw, gas, "tlength"));
		Element diesel = input(kw, "Diesel");
		assertEquals(D, inputAttribute(kw, diesel, "procguid"));
		// isenergy 1 in the hilfsinput row gives "true". The row's tsystem of a single space
		// yields no tsystem attribute.
		assertEquals("true", inputAttribute(kw, diesel, "isenergy"));
		assertNull(inputAttribute(kw, diesel, "tsystem"));
		Element steel = input(kw, "Stahl &amp; Eisen");
		assertEquals(S, inputAttribute(kw, steel, "procguid"));
		// Inputs from the material table are marked constrMaterial "true".
		assertEquals("true", inputAttribute(kw, steel, "constrMaterial"));

		// the mixer row whose source has no product adds no input and shifts no attributes
		Element mix = child(meta, "process", "Strom-Mix");
		assertEquals(1, mix.getChildren("input").size());
		Element power = input(mix, "Strom");
		// Amount and transport come from the first mixer row: inputvalue 0.7, source K, tsystem
		// Bahn.
		assertEquals(0.7, Double.parseDouble(power.getAttributeValue("amount")), 1e-9);
		assertEquals(K, inputAttribute(mix, power, "procguid"));
		assertEquals("Bahn", inputAttribute(mix, power, "tsystem"));

		// the splitter reads the imported meta model
		new File(dir, "database/material_gemis").mkdirs();
		// The splitter writes into these two folders, so they must exist before it runs.
		new File(dir, "database/process_gemis").mkdirs();
		ToolRun.run(dir, MetaModelFileSplitter.class, "metamodelGEMIS.xml");
		// Split process files are named by the process GUID, and the process element sits under
		// the file's root.
		Element split = ToolRun.read(new File(dir, "database/process_gemis/" + K + ".xml")).getRootElement().getChild("process");
		// The import's output_guid attribute becomes the guid of the output element.
		assertEquals("{0000000B-0000-0000-0000-000000000001}", split.getChild("output").getAttributeValue("guid"));
		for (Iterator i = split.getChildren("input").iterator(); i.hasNext();) {
			Element in = (Element) i.next();
			// Only the input whose material is named in procinput, Erdgas, carries maininput.
			// getAttributeValue returns null for the others, which is the expected value for them.
			assertEquals(in.getAttributeValue("materialType").equals("Erdgas") ? "true" : null, in.getAttributeValue("maininput"));
			assertNotNull(in.getAttributeValue("procguid"));
		}
		// Material files are named by the product GUID.
		assertTrue(new File(dir, "database/material_gemis/{0000000B-0000-0000-0000-000000000001}.xml").isFile());
		// the five processes and the generic process template
		assertEquals(6, ToolRun.read(new File(dir, "database/indexer_gemis.xml")).getRootElement().getChild("processIndex").getChildren().size());
	}

	/**
	 * Returns the first child of this element type whose name attribute equals name. If none
	 * matches it fails the test with AssertionError, so callers never get null.
	 */
	static Element child(Element parent, String element, String name) {
		for (Iterator i = parent.getChildren(element).iterator(); i.hasNext();) {
			Element e = (Element) i.next();
			if (name.equals(e.getAttributeValue("name")))
				return e;
		}
		throw new AssertionError("no " + element + " " + name);
	}

	/**
	 * Like child(), but matches the inputs of a process by their materialType.
	 */
	static Element input(Element process, String material) {
		for (Iterator i = process.getChildren("input").iterator(); i.hasNext();) {
			Element in = (Element) i.next();
			if (material.equals(in.getAttributeValue("materialType")))
				return in;
		}
		throw new AssertionError("no input " + material);
	}

	static String inputAttribute(Element process, Element input, String name) {
		// Joins the input's own index into the key. For example, index 2 and "procguid" read the
		// process attribute input_2_procguid; a missing attribute gives null.
		return attribute(process, "input_" + input.getAttributeValue("index") + "_" + name);
	}

	static void write(File file, String text) throws Exception {
		// FileWriter uses the platform's default charset.
		FileWriter w = new FileWriter(file);
		w.write(text);
		w.close();
	}

	/** Tables with a column for every field of the row classes, and a few rows. */
	static void makeDatabase(File mdb) throws Exception {
		// Access 2000 file format, created empty before the tables are added.
		Database db = DatabaseBuilder.newDatabase(mdb).withFileFormat(Database.FileFormat.V2000).create();
		Table prozesse = table(db, "prozesse", GEMISProzesseRow.class);
		row(prozesse, "idguid", G, "name", "Erdgas-Foerderung", "product", "Erdgas");
		// eta 0.4 sets the Erdgas amount checked above. The comment is stored as RTF bytes.
		row(prozesse, "idguid", K, "name", "Gas-KW", "product", "Strom", "isoucre", "Erdgas-Foerderung", "procinput", "Erdgas",
			"eta", "0.4", "comment", rtf("Wirkungsgrad 40%"));
		row(prozesse, "idguid", D, "name", "Diesel-Raffinerie", "product", "Diesel");
		row(prozesse, "idguid", S, "name", "Stahl-Werk", "product", "Stahl & Eisen");
		row(prozesse, "idguid", M, "name", "Strom-Mix", "product", "Strom");
		Table produkte = table(db, "produkte", GEMISProdukteRow.class);
		row(produkte, "idguid", "{0000000B-0000-0000-0000-000000000001}", "name", "Strom");
		row(produkte, "idguid", "{0000000B-0000-0000-0000-000000000002}", "name", "Erdgas");
		row(produkte, "idguid", "{0000000B-0000-0000-0000-000000000003}", "name", "Stahl & Eisen", "author", "A & B");
		row(produkte, "idguid", "{0000000B-0000-0000-0000-000000000004}", "name", "Diesel");
		Table ges = table(db, "gesamtemissionen", GEMISGesamtemissionenRow.class);
		row(ges, "idguid", G, "name", "Erdgas-Foerderung", "product", "Erdgas");
		row(ges, "idguid", K, "name", "Gas-KW", "product", "Strom", "so2", 0.002, "co2", 0.5);
		row(ges, "idguid", D, "name", "Diesel-Raffinerie", "product", "Diesel");
		row(ges, "idguid", S, "name", "Stahl-Werk", "product", "Stahl & Eisen");
		row(ges, "idguid", M, "name", "Strom-Mix", "product", "Strom");
		// A process with emissions but no product, the source of the second mixer row.
		row(ges, "idguid", X, "name", "Leer");
		Table dir = table(db, "direktemissionen", GEMISDirektemissionenRow.class);
		row(dir, "idguid", K, "name", "Gas-KW", "product", "Strom", "co2", 0.45);
		Table mixer = table(db, "mixer", GEMISMixerRow.class);
		row(mixer, "idguid", M, "name", "Strom-Mix", "inputguid", K, "linkinput", "Gas-KW", "inputvalue", "0.7",
			"tguid", D, "tsystem", "Bahn", "tlength", "100");
		// This row's source X has no product, so the import is expected to skip it.
		row(mixer, "idguid", M, "name", "Strom-Mix", "inputguid", X, "linkinput", "Leer", "inputvalue", "0.3",
			"tguid", NONE, "tsystem", " ");
		Table hilfs = table(db, "hilfsinput", GEMISHilfsinputRow.class);
		row(hilfs, "idguid", K, "name", "Gas-KW", "inputguid", D, "linkinput", "Diesel-Raffinerie", "inputvalue", "0.2",
			"tguid", NONE, "tsystem", " ", "isenergy", 1);
		Table material = table(db, "material", GEMISMaterialRow.class);
		row(material, "idguid", K, "name", "Gas-KW", "inputguid", S, "linkinput", "Stahl-Werk", "inputvalue", "0.01",
			"tguid", NONE, "tsystem", " ");
		Table ref = table(db, "referenzen", GEMISReferenzenRow.class);
		row(ref, "idguid", "{0000000C-0000-0000-0000-000000000001}", "name", "Studie 2004", "comment", rtf("Bericht"));
		db.close();
	}

	/**
	 * Makes one column per public field of the row class, in the order getFields returns them. int
	 * maps to LONG, double to DOUBLE, Date to SHORT_DATE_TIME and String to TEXT. Any other field
	 * type becomes GUID when the name ends in "guid", otherwise OLE.
	 */
	static Table table(Database db, String name, Class rowClass) throws Exception {
		TableBuilder tb = new TableBuilder(name);
		Field[] fields = rowClass.getFields();
		for (int i = 0; i < fields.length; i++) {
			Class t = fields[i].getType();
			DataType type = t == int.class ? DataType.LONG : t == double.class ? DataType.DOUBLE
				: t == java.util.Date.class ? DataType.SHORT_DATE_TIME : t == String.class ? DataType.TEXT
				: fields[i].getName().endsWith("guid") ? DataType.GUID : DataType.OLE;
			tb.addColumn(new ColumnBuilder(fields[i].getName(), type));
		}
		return tb.toTable(db);
	}

	/**
	 * Values alternate column name and value. Columns not named get no entry in the map.
	 */
	static void row(Table table, Object... values) throws Exception {
		Map<String, Object> row = new HashMap<String, Object>();
		for (int i = 0; i < values.length; i += 2)
			row.put((String) values[i], values[i + 1]);
		table.addRowFromMap(row);
	}

	static byte[] rtf(String text) throws Exception {
		// Wraps the text in a minimal RTF group and encodes it as ISO-8859-1 bytes, the form the
		// import reads from RTF columns.
		return ("{\\rtf1\\ansi " + text + "}").getBytes("ISO-8859-1");
	}
}
