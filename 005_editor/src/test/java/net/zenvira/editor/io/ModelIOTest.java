/*
 * Checks that a product system read from a model file and written back out reads in again
 * unchanged. The test builds a working directory in a temporary folder, writes a handwritten model
 * into it and runs main in a separate JVM from that directory. The second run reads the file the
 * first run wrote. Both runs must resolve the meta model file against the directory they are
 * started in. The test compares the two written files and checks attributes of the process, input,
 * output and reference flow.
 */
package net.zenvira.editor.io;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import net.zenvira.editor.model.ProductSystem;
import net.zenvira.editor.model.ProductSystemMetaModel;

import org.jdom.Element;
import org.jdom.output.XMLOutputter;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A product system read from a model file is written, and the written file reads back to the
 * same system. Runs in the working directory of a small database.jar, as the editor does.
 */
public class ModelIOTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** Reads the model args[0] and writes it to args[1], with the database of the working directory. */
	public static void main(String[] args) throws Exception {
		// The path is relative, so it resolves against the working directory the JVM was started
		// in.
		ProductSystemMetaModel meta = ModelIO.readProductSystemMetaModel(new File(DataBase.INDEXER_FILE_PATH));
		ProductSystem system = ModelIO.readProductSystem(new File(args[0]), meta);
		ModelIO.writeProductSystem(new FileOutputStream(args[1]), system);
	}

	@Test
	public void writesAndReadsProductSystem() throws Exception {
		// The returned directory is the working directory for both tool runs.
		File dir = DatabaseToolsTest.database(tmp.getRoot(), false);
		DatabaseToolsTest.jar(dir);
		// The output's flow points at inputId 7, which is the id of the reference flow's input, so
		// the file holds a real connection and not only loose nodes.
		DatabaseToolsTest.write(new File(dir, "a.model"), "<model title=\"Strom HH\"><productSystem>"
			+ "<unitProcess color=\"204,230,255\" name=\"Netz-el-D-lokal-HH/KV\"><bounds width=\"216\" height=\"64\" x=\"10\" y=\"20\"/>"
			+ "<output amount=\"1.0\" materialType=\"Strom\" guid=\"" + DatabaseToolsTest.POWER + "\"><flow inputId=\"7\"/></output>"
			+ "<input amount=\"2.5\" materialType=\"Erdgas\" maininput=\"true\" tsystem=\"Pipeline\" tguid=\"" + DatabaseToolsTest.GAS
			+ "\" tlength=\"10.0\" procname=\"Gas-Foerderung\" procguid=\"" + DatabaseToolsTest.GAS + "\"/>"
			+ "<attribute key=\"idguid\" value=\"" + DatabaseToolsTest.GRID + "\"/><attribute key=\"gesemiss_co2\" value=\"0.5\"/></unitProcess>"
			+ "<referenceFlow><bounds width=\"100\" height=\"40\" x=\"300\" y=\"20\"/><input amount=\"3.0\" materialType=\"Strom\" id=\"7\"/></referenceFlow>"
			+ "</productSystem></model>");
		ToolRun.run(dir, ModelIOTest.class, "a.model", "b.model");
		// Comparing b with c checks that writing is stable once a file is in the written form,
		// without requiring the handwritten a to match the writer's formatting.
		ToolRun.run(dir, ModelIOTest.class, "b.model", "c.model");

		Element written = DatabaseToolsTest.root(dir, "b.model");
		XMLOutputter out = new XMLOutputter();
		// Both documents go through the same default outputter, so any change in attributes,
		// children or their order makes the strings differ.
		assertEquals(out.outputString(written), out.outputString(DatabaseToolsTest.root(dir, "c.model")));
		assertEquals("Strom HH", written.getAttributeValue("title"));
		Element system = written.getChild("productSystem");
		Element process = system.getChild("unitProcess");
		assertEquals("Netz-el-D-lokal-HH/KV", process.getAttributeValue("name"));
		assertEquals("0.5", ToolRun.attribute(process, "gesemiss_co2"));
		assertEquals("20", process.getChild("bounds").getAttributeValue("y"));
		Element in = process.getChild("input");
		assertEquals("Erdgas", in.getAttributeValue("materialType"));
		assertEquals("Pipeline", in.getAttributeValue("tsystem"));
		assertEquals(DatabaseToolsTest.GAS, in.getAttributeValue("procguid"));
		Element output = process.getChild("output");
		assertEquals(DatabaseToolsTest.POWER, output.getAttributeValue("guid"));
		List flows = output.getChildren("flow");
		assertEquals(1, flows.size());
		Element ref = system.getChild("referenceFlow").getChild("input");
		// Compared as a number, so any decimal form of 3 passes.
		assertEquals(3.0, Double.parseDouble(ref.getAttributeValue("amount")), 0);
		// The flow's inputId must equal the id written for the reference input, whatever number
		// the writer chose.
		assertEquals(ref.getAttributeValue("id"), ((Element) flows.get(0)).getAttributeValue("inputId"));
	}
}
