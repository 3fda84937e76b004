/*
 * Writes one combined meta model in the form the GEMIS import writes, splits it into one file per
 * GUID, and runs the other tools on the split output. Those tools are CSV conversion in both
 * directions, the editor's index, a text listing and a read from a packed database.jar. split() is
 * the first step of every test. database() renames the split folders to the editor's names and
 * indexes them, and jar() packs that result. Each tool runs with the temporary folder as working
 * directory, so relative database/ paths resolve there. Output folders are made before the tool
 * that writes into them.
 */
package net.zenvira.editor.io;

import static org.junit.Assert.assertEquals;
import static net.zenvira.editor.io.ToolRun.attribute;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

import org.jdom.Element;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The database tools, each run as a program in its working directory, on a small combined meta
 * model written here in the form the GEMIS import writes.
 */
public class DatabaseToolsTest {

	/**
	 * A new temporary folder per test, used as the working directory of every tool run.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Given as idguid attributes in the meta model. The splitter names process and material files
	 * by them.
	 */
	static final String GRID = "{0000000A-0000-0000-0000-000000000001}";
	static final String GAS = "{0000000A-0000-0000-0000-000000000002}";
	static final String LOSS = "{0000000A-0000-0000-0000-000000000003}";
	static final String POWER = "{0000000B-0000-0000-0000-000000000001}";
	static final String NATGAS = "{0000000B-0000-0000-0000-000000000002}";

	/** Writes the combined meta model and splits it. */
	static File split(File dir) throws Exception {
		StringBuffer xml = new StringBuffer("<?xml version=\"1.0\" encoding=\"UTF-8\"?><metaModel>\n");
		// The root material has no idguid. The splitter numbers it 0, before the ten substances
		// below.
		xml.append("<materialType color=\"200,200,200\" name=\"Material\" category=\"Material\"/>\n");
		xml.append(material("Strom", POWER, "electricity"));
		xml.append(material("Erdgas", NATGAS, "natural gas"));
		// Ten substances without a GUID, numbered 1 to 10 by the splitter. The file for 10 is
		// checked in splitsMetaModel.
		for (int i = 1; i <= 10; i++)
			xml.append("<materialType name=\"Stoff " + i + "\" category=\"\"><attribute key=\"engname\" value=\"substance " + i + "\"/></materialType>\n");
		xml.append(process("Gas-Foerderung", GAS, "gas production", "", "<attribute key=\"category_1\" value=\"Gas\"/>"));
		String refs = "";
		for (int i = 1; i <= 10; i++)
			refs += "<attribute key=\"reference" + i + "\" value=\"Ref" + (char) ('A' + i - 1) + "\"/>";
		// The only process with flows: output index 5, input index 2 with transport attributes,
		// and a comment naming references #1 and #10.
		xml.append(process("Netz-el-D-lokal-HH/KV", GRID, "grid", "<output index=\"5\" materialType=\"Strom\" amount=\"1.0\"/>"
			+ "<input index=\"2\" materialType=\"Erdgas\" amount=\"2.5\"/>",
			"<attribute key=\"comment\" value=\"Daten nach #1 und #10\"/>" + refs
			+ "<attribute key=\"output_guid\" value=\"" + POWER + "\"/><attribute key=\"procinput\" value=\"Erdgas\"/>"
			+ "<attribute key=\"input_2_procguid\" value=\"" + GAS + "\"/><attribute key=\"input_2_procname\" value=\"Gas-Foerderung\"/>"
			+ "<attribute key=\"input_2_tsystem\" value=\"Pipeline\"/><attribute key=\"input_2_tguid\" value=\"" + GAS + "\"/>"
			+ "<attribute key=\"input_2_tlength\" value=\"10.0\"/><attribute key=\"gesemiss_co2\" value=\"0.5\"/>"
			+ "<attribute key=\"category_1\" value=\"Netz\"/><attribute key=\"category_2\" value=\"el\"/><attribute key=\"category_3\" value=\"D\"/>"
			+ "<attribute key=\"category_4\" value=\"lokal\"/><attribute key=\"category_5\" value=\"HH/KV\"/>"));
		// A process with no flows and no extra attributes, written after the grid so the CSV test
		// sees it after a file that had output columns.
		xml.append(process("Verluste", LOSS, "losses", "", ""));
		xml.append("</metaModel>\n");
		write(new File(dir, "metamodelGEMIS.xml"), xml.toString());
		new File(dir, "database/material_gemis").mkdirs();
		new File(dir, "database/process_gemis").mkdirs();
		// The splitter reads metamodelGEMIS.xml from the working directory and needs both folders
		// made just above.
		ToolRun.run(dir, MetaModelFileSplitter.class, "metamodelGEMIS.xml");
		return dir;
	}

	@Test
	public void splitsMetaModel() throws Exception {
		File dir = split(tmp.getRoot());
		Element grid = root(dir, "database/process_gemis/" + GRID + ".xml").getChild("process");
		// "#1" and "#10" are replaced by RefA and RefJ. "#10" is not read as "#1" followed by 0.
		assertEquals("Daten nach RefA und RefJ", attribute(grid, "comment"));
		// Attributes consumed by the split, the references and output_guid, are gone from the
		// process file.
		assertNull(attribute(grid, "reference1"));
		assertNull(attribute(grid, "output_guid"));
		assertEquals(POWER, grid.getChild("output").getAttributeValue("guid"));
		Element in = grid.getChild("input");
		// maininput is "true" because procinput names Erdgas, this input's material. The input_2_
		// attributes become attributes of the input element.
		assertEquals("true", in.getAttributeValue("maininput"));
		assertEquals(GAS, in.getAttributeValue("procguid"));
		assertEquals("Pipeline", in.getAttributeValue("tsystem"));
		assertEquals("10.0", in.getAttributeValue("tlength"));
		// The flow index is not kept in the split file.
		assertNull(in.getAttributeValue("index"));
		// The split file has 230,230,230 though the meta model gives 200,200,200.
		assertEquals("230,230,230", root(dir, "database/material_gemis/" + POWER + ".xml").getChild("materialType").getAttributeValue("color"));
		// materials without a GUID are numbered from 0 (the root material) on
		assertTrue(new File(dir, "database/material_gemis/{00000000-0000-0000-0000-000000000000}.xml").isFile());
		assertTrue(new File(dir, "database/material_gemis/{00000000-0000-0000-0000-000000000010}.xml").isFile());
		Element index = root(dir, "database/indexer_gemis.xml");
		// 13 = root Material + Strom + Erdgas + the 10 substances.
		assertEquals(13, index.getChild("materialIndex").getChildren().size());
		// The grid is the second index entry, after Gas-Foerderung, matching the order of the
		// processes in the meta model.
		Element entry = (Element) index.getChild("processIndex").getChildren().get(1);
		assertEquals("Netz-el-D-lokal-HH/KV", entry.getAttributeValue("name"));
		assertEquals("HH/KV", entry.getAttributeValue("category_5"));
	}

	@Test
	public void convertsToCSVAndBack() throws Exception {
		File dir = split(tmp.getRoot());
		// The converter writes into these folders, so they must exist first.
		new File(dir, "database/material_gemis_csv").mkdirs();
		new File(dir, "database/process_gemis_csv").mkdirs();
		ToolRun.run(dir, XMLToCSVConverter.class);
		List material = lines(new File(dir, "database/material_gemis_csv/" + POWER + ".csv"));
		assertEquals(2, material.size());
		// The data row is split with limit -1 so that trailing empty fields still count. The row
		// must have as many fields as the header.
		assertEquals(((String) material.get(0)).split("~").length, ((String) material.get(1)).split("~", -1).length);
		// The message shows the whole line when the check fails. The row begins with GUID, name
		// and engname.
		assertTrue((String) material.get(1), ((String) material.get(1)).startsWith(POWER + "~Strom~electricity~"));
		// processes without an output get no output columns, whatever file came before
		assertFalse(((String) lines(new File(dir, "database/process_gemis_csv/" + GAS + ".csv")).get(0)).contains("output_"));
		assertFalse(((String) lines(new File(dir, "database/process_gemis_csv/" + LOSS + ".csv")).get(0)).contains("output_"));

		File csv = new File(dir, "database/ecoclass_proc_csv");
		csv.mkdirs();
		// The grid's CSV is moved into the folder the CSV-to-XML converter reads. Its XML is
		// expected in ecoclass_proc_xml.
		new File(dir, "database/process_gemis_csv/" + GRID + ".csv").renameTo(new File(csv, GRID + ".csv"));
		// an edited file whose input columns are numbered from 1
		write(new File(csv, "edited.csv"), "name~input_1_materialType~input_1_amount\nEdited~Erdgas~3.0\n");
		// Output folder of CSVToXMLConverter.
		new File(dir, "database/ecoclass_proc_xml").mkdirs();
		ToolRun.run(dir, CSVToXMLConverter.class);
		// The 1-numbered input columns still give exactly one input.
		assertEquals(1, root(dir, "database/ecoclass_proc_xml/edited.xml").getChild("process").getChildren("input").size());
		Element grid = root(dir, "database/ecoclass_proc_xml/" + GRID + ".xml").getChild("process");
		assertEquals("Netz-el-D-lokal-HH/KV", grid.getAttributeValue("name"));
		assertEquals(GRID, attribute(grid, "idguid"));
		assertEquals("HH/KV", attribute(grid, "category_5"));
		assertEquals("0.5", attribute(grid, "gesemiss_co2"));
		Element out = grid.getChild("output");
		assertEquals("Strom", out.getAttributeValue("materialType"));
		assertEquals(POWER, out.getAttributeValue("guid"));
		// The input's material, amount, maininput flag and transport GUID all survive the round
		// trip through CSV.
		Element in = grid.getChild("input");
		assertEquals("Erdgas", in.getAttributeValue("materialType"));
		assertEquals("2.5", in.getAttributeValue("amount"));
		assertEquals("true", in.getAttributeValue("maininput"));
		assertEquals(GAS, in.getAttributeValue("tguid"));
	}

	/**
	 * The split files as the editor's database: database/material, database/process, indexed.
	 * Without the substances, the materials without a GUID of their own.
	 */
	static File database(File dir, boolean substances) throws Exception {
		// Always starts from a fresh split, so the substances' files exist before the loop.
		split(dir);
		// With substances true the loop does not run. Otherwise it deletes files 1 to 10, whose
		// names %012d pads (1 becomes ...-000000000001). File 0, the root material, stays.
		for (int i = 1; !substances && i <= 10; i++)
			new File(dir, "database/material_gemis/" + String.format("{00000000-0000-0000-0000-%012d}", i) + ".xml").delete();
		// Renamed to the folder names the editor reads, so the indexer and database.jar see them
		// there.
		new File(dir, "database/material_gemis").renameTo(new File(dir, "database/material"));
		new File(dir, "database/process_gemis").renameTo(new File(dir, "database/process"));
		// Writes database/indexer.xml from the renamed folders.
		ToolRun.run(dir, CreateEcoclassIndexer.class);
		return dir;
	}

	@Test
	public void buildsIndex() throws Exception {
		Element index = root(database(tmp.getRoot(), true), "database/indexer.xml");
		List materials = index.getChild("materialIndex").getChildren();
		// All 13 materials, since substances were kept.
		assertEquals(13, materials.size());
		Element root = find(materials, "Material");
		assertEquals("{00000000-0000-0000-0000-000000000000}", root.getAttributeValue("guid"));
		// The root material has no engname attribute in the meta model, so none is expected here.
		assertNull(root.getAttributeValue("engname"));
		Element power = find(materials, "Strom");
		assertEquals(POWER, power.getAttributeValue("guid"));
		assertEquals("electricity", power.getAttributeValue("engname"));
		// Substances are indexed without a guid attribute, though their split files carry a
		// number.
		assertNull(find(materials, "Stoff 1").getAttributeValue("guid"));
		Element grid = find(index.getChild("processIndex").getChildren(), "Netz-el-D-lokal-HH/KV");
		assertEquals(GRID, grid.getAttributeValue("guid"));
		assertEquals("Netz", grid.getAttributeValue("category_1"));
		assertEquals("HH/KV", grid.getAttributeValue("category_5"));
		assertEquals("Daten nach RefA und RefJ", grid.getAttributeValue("comment"));
	}

	@Test
	public void listsGEMISIndex() throws Exception {
		File dir = split(tmp.getRoot());
		ToolRun.run(dir, ExtractGEMISIndexer.class);
		List processes = lines(new File(dir, "database/process.txt"));
		// Each line is the name, three spaces and the GUID. Processes are listed in meta-model
		// order.
		assertEquals("Gas-Foerderung   " + GAS, processes.get(0));
		assertEquals("Netz-el-D-lokal-HH/KV   " + GRID, processes.get(1));
		assertEquals("Verluste   " + LOSS, processes.get(2));
		List materials = lines(new File(dir, "database/material.txt"));
		// One line per material, 13 in all; the first is expected to be Erdgas.
		assertEquals(13, materials.size());
		assertEquals("Erdgas   " + NATGAS, materials.get(0));
	}

	@Test
	public void readsMetaModelFromDatabaseJar() throws Exception {
		// Built without substances, then packed into database.jar in the working directory.
		File dir = database(tmp.getRoot(), false);
		jar(dir);
		// Runs MetaModelInputTest as a program and returns its log. The log serves as the failure
		// message of each check below.
		String log = ToolRun.run(dir, MetaModelInputTest.class);
		assertFalse(log, log.contains("Exception"));
		assertTrue(log, log.contains("guid = " + GRID));
		assertTrue(log, log.contains("Netz-el-D-lokal-HH/KV"));
	}

	/** the attributes in the order the import's XML writer puts them: value, then key */
	static String material(String name, String guid, String engname) {
		// Puts value before key, as the import's writer does, so the tools are tested on that
		// attribute order.
		return "<materialType color=\"200,200,200\" name=\"" + name + "\" category=\"\"><attribute value=\"" + guid
			+ "\" key=\"idguid\"/><attribute value=\"" + engname + "\" key=\"engname\"/></materialType>\n";
	}

	static String process(String name, String guid, String engname, String flows, String attributes) {
		// Flows come first, then bounds, idguid and engname, then the extra attributes.
		return "<process color=\"204,230,255\" name=\"" + name + "\" category=\"\">" + flows
			+ "<bounds x=\"0\" width=\"216\" y=\"0\" height=\"64\"/><attribute key=\"idguid\" value=\"" + guid
			+ "\"/><attribute key=\"engname\" value=\"" + engname + "\"/>" + attributes + "</process>\n";
	}

	static Element root(File dir, String path) throws Exception {
		return ToolRun.read(new File(dir, path)).getRootElement();
	}

	static Element find(List entries, String name) {
		for (Iterator i = entries.iterator(); i.hasNext();) {
			Element e = (Element) i.next();
			if (name.equals(e.getAttributeValue("name")))
				return e;
		}
		throw new AssertionError("no entry " + name);
	}

	static List lines(File file) throws Exception {
		List result = new ArrayList();
		BufferedReader r = new BufferedReader(new FileReader(file));
		// Reads every line until readLine returns null at end of file.
		for (String line; (line = r.readLine()) != null;)
			result.add(line);
		r.close();
		return result;
	}

	static void write(File file, String text) throws Exception {
		FileWriter w = new FileWriter(file);
		w.write(text);
		w.close();
	}

	/** Packs the database into database.jar, as the editor reads it. */
	static void jar(File dir) throws Exception {
		// Entry names keep the database/ prefix, as the editor reads them from the jar.
		JarOutputStream jar = new JarOutputStream(new FileOutputStream(new File(dir, "database.jar")));
		String[] folders = { "database/material", "database/process" };
		for (int f = 0; f < folders.length; f++) {
			// The folders must exist, since listFiles returns null for a missing one; database()
			// creates them by renaming.
			File[] files = new File(dir, folders[f]).listFiles();
			for (int i = 0; i < files.length; i++)
				add(jar, folders[f] + "/" + files[i].getName(), files[i]);
		}
		// The index is added after all material and process files.
		add(jar, "database/indexer.xml", new File(dir, "database/indexer.xml"));
		jar.close();
	}

	static void add(JarOutputStream jar, String name, File file) throws Exception {
		jar.putNextEntry(new ZipEntry(name));
		java.io.FileInputStream in = new java.io.FileInputStream(file);
		byte[] buf = new byte[8192];
		// Copies in 8 KiB chunks until read returns -1 at end of file.
		for (int n; (n = in.read(buf)) > 0;)
			jar.write(buf, 0, n);
		in.close();
		jar.closeEntry();
	}
}
