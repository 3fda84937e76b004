/*
 * Builds an HTML report for a set of diagram data. It writes PNG and SVG images of a star diagram
 * and a bar diagram, plus an HTML page, under html/<reportName>/ relative to the working
 * directory. makeReport drives everything: it opens a dialog that is handed this generator, and if
 * reportName is then non-empty it saves the images, writes the page that getHTML assembles from
 * localized text, a settings section and an emissions table, and can open that page in a browser.
 * Table cells go through round, which keeps digits down to a fixed decimal place rather than a
 * fixed count of significant digits. reportCounter is static, so default report names advance
 * across all instances.
 */
package net.zenvira.editor.ui.views;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.math.BigDecimal;
import java.math.MathContext;
import java.util.Calendar;
import java.util.Locale;
import java.util.logging.Logger;

import net.zenvira.chart.bar.BarDiagram;
import net.zenvira.chart.data.DiagramData;
import net.zenvira.chart.data.SingleEmission;
import net.zenvira.chart.data.UtilProcSettings;
import net.zenvira.chart.star.StarDiagram;
import net.zenvira.editor.ZenviraPluginNLS;
import net.zenvira.editor.ui.dialogs.MakeHTMLReportDialog;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.program.Program;
import org.eclipse.swt.widgets.Shell;

public class HTMLReportGenerator {

	private static final Logger LOGGER = Logger.getLogger(HTMLReportGenerator.class
			.getName());

	private StarDiagram starDiagram = null;

	private BarDiagram barDiagram = null;

	/**
	 * Shared by all instances; each finished report takes the current value for the next default
	 * name and then increments it.
	 */
	private static int reportCounter = 0;

	/**
	 * The default name uses the counter value at construction time; setReportName can replace it,
	 * and an empty string makes makeReport write nothing.
	 */
	private String reportName = "report" + HTMLReportGenerator.reportCounter;

	/**
	 * When true, makeReport opens the written page in a browser after saving it.
	 */
	private boolean openReport = false;

	private Shell shell = null;

	/**
	 * Each data set becomes one table row and one settings paragraph; getHTML reads the trip
	 * length of the first entry only, so the array needs at least one element.
	 */
	private DiagramData[] datas = null;

	public HTMLReportGenerator(DiagramData[] data, StarDiagram theStarDiagram,
			BarDiagram theBarDiagram, Shell theShell) {
		starDiagram = theStarDiagram;
		barDiagram = theBarDiagram;
		shell = theShell;
		datas = data;
	}

	public void makeReport() {

		// Both diagrams are required because both are saved as images; if either is missing, only
		// an information message is shown and nothing is written.
		if ((starDiagram != null) && (barDiagram != null)) {

			MakeHTMLReportDialog dialog = new MakeHTMLReportDialog(this, shell);
			// The dialog receives this generator; reportName and openReport are read only after
			// open() returns, so whatever they hold at that point decides the output.
			dialog.open();

			if (!reportName.equals("")) {

				// All paths are relative to the working directory: the name report0 gives
				// html/report0/images for the pictures and html/report0/report0.html for the page.
				final String imagesPath = "html/" + reportName + "/images";

				// create dir
				new File(imagesPath).mkdirs();
				// create images
				starDiagram
						.saveAsPNG("html/" + reportName + "/images/starDiagram");
				barDiagram
						.saveAsPNG("html/" + reportName + "/images/barDiagram");
				// SVG export failures are logged and do not stop the page from being written, and
				// the page still links to the SVG files.
				try {
					starDiagram.saveAsSVG("html/" + reportName
							+ "/images/starDiagram");
					barDiagram.saveAsSVG("html/" + reportName
							+ "/images/barDiagram");
				} catch (Exception e) {
					LOGGER.severe("Exception in saving svg: " + e.getMessage());
					e.printStackTrace();
				}

				// create html-Report
				try {
					// open stream
					final File file = new File("html/" + reportName + "/"
							+ reportName + ".html");
					// written in the charset that the page declares
					Writer writer = new OutputStreamWriter(new FileOutputStream(file), "ISO-8859-1");
					writer.write(getHTML(reportName));
					writer.close();

					// open report in webbrowser
					if (openReport) {
						// "def" is the fallback when os.name is unset, and it falls into the last
						// branch.
						String osName = System.getProperty("os.name", "def");
						LOGGER.info("osName = " + osName);

						String myPath = "html/" + reportName + "/" + reportName
								+ ".html";

						String fileUrl = "file://" + new File(myPath).getAbsolutePath();

						if (osName.equals("Mac OS X"))
							Runtime.getRuntime().exec(new String[] { "open", myPath }); 
						else if (osName.toLowerCase().startsWith("windows"))
							Program.launch(new File(myPath).getAbsolutePath()); 
						else
							Runtime.getRuntime().exec(new String[] { "netscape", fileUrl });
					}
				} catch (IOException e) {
					// An IOException from writing the page or from starting the browser lands
					// here; only the report name is logged and the exception is not rethrown.
					LOGGER.severe("Error saving report '"
							+ reportName + "' and/or opening Webbrowser.");
				}
				// Post-increment: with reportCounter at 3, the next name is report3 and the
				// counter becomes 4. This runs after every non-empty name, even when saving
				// failed.
				this.reportName = "report" + reportCounter++; // set new
																// reportname
			}
		} else {
			MessageDialog.openInformation(shell, ZenviraPluginNLS.getString("HTMLReportGenerator.title"),
					ZenviraPluginNLS.getString("HTMLReportGenerator.message"));
		}
	}

	/**
	 * dateiName appears only in the title and on the name line. The images are referenced as
	 * images/starDiagram and images/barDiagram with .png and .svg endings relative to the page,
	 * which is the folder makeReport saves them into.
	 */
	private String getHTML(String dateiName) {

		// The creation time shown in the page comes from Date.toString, whose fixed format does
		// not follow the locale passed here.
		Calendar cal = Calendar.getInstance(Locale.getDefault());

		String html = "<html>\n" + "   <head>\n" + "       <title>" +ZenviraPluginNLS.getString("HTMLReportGenerator.getHTML.title") + " - " + dateiName + "</title>\n"
				+ "       <meta http-equiv=\"Content-Type\" content=\"text/html; charset=iso-8859-1\">\n" + "   </head>\n" + "\n"
				+ "   <body bgcolor=\"#FFFFFF\" text=\"#000000\">\n" + "       <h1><font face=\"Arial, Helvetica, sans-serif\">"
				+ ZenviraPluginNLS.getString("HTMLReportGenerator.getHTML.message1") +" </font></h1>\n" + "       <p>&nbsp;</p>\n"
				+ "       <p><font face=\"Arial, Helvetica, sans-serif\">" +ZenviraPluginNLS.getString("HTMLReportGenerator.getHTML.message2")+ ": " + dateiName + "</font></p>\n"

				+ "       <p><font face=\"Arial, Helvetica, sans-serif\">" +ZenviraPluginNLS.getString("HTMLReportGenerator.getHTML.message3")+ ": "
				+ cal.getTime().toString() + "</font></p>\n" + "       <p><font face=\"Arial, Helvetica, sans-serif\">" +ZenviraPluginNLS.getString("HTMLReportGenerator.getHTML.message4a")+" "
				+ Double.toString(datas[0].getTripLength()) +" "+ ZenviraPluginNLS.getString("HTMLReportGenerator.getHTML.message4b")+ "</font></p>\n" + "       <p>&nbsp;</p>\n"

				+ "       <h2><font face=\"Arial, Helvetica, sans-serif\">"+ ZenviraPluginNLS.getString("HTMLReportGenerator.getHTML.message5")+ ": </font></h2>\n"
				+ "       <p>&nbsp;</p>\n"
				+ "       <p align=\"center\"><a href=\"images/starDiagram.svg\" target=\"_blank\" title=\""
				+ZenviraPluginNLS.getString("HTMLReportGenerator.getHTML.message6")+ "\"><img src=\"images/starDiagram.png\" border=\"0\"></a></p>\n"
				+ "       <p align=\"center\"><font face=\"Arial, Helvetica, sans-serif\">"  +ZenviraPluginNLS.getString("HTMLReportGenerator.getHTML.message7") + "</font> \n"
				+ "       </p>\n"
				+ "       <p>&nbsp;</p>\n"

				+ "       <h2><font face=\"Arial, Helvetica, sans-serif\">" +ZenviraPluginNLS.getString("HTMLReportGenerator.getHTML.message8")+ ": </font></h2>\n"
				+ "       <p>&nbsp;</p>\n"
				+ "       <p align=\"center\"><a href=\"images/barDiagram.svg\" target=\"_blank\" title=\"" +ZenviraPluginNLS.getString("HTMLReportGenerator.getHTML.message6")+"\"><img src=\"images/barDiagram.png\" border=\"0\"></a></p>\n"
				+ "       <p align=\"center\"><font face=\"Arial, Helvetica, sans-serif\">" +ZenviraPluginNLS.getString("HTMLReportGenerator.getHTML.message9") + "</font></p> \n" + "       <p>&nbsp;</p>\n"

				+ "       <h2><font face=\"Arial, Helvetica, sans-serif\">" +ZenviraPluginNLS.getString("HTMLReportGenerator.getHTML.message10")+ ": </font></h2>\n"
				+ "       <p>&nbsp;</p>\n"

				+ createTableString() + "       <p>&nbsp;</p>\n" + "       <h2><font face=\"Arial, Helvetica, sans-serif\">" +ZenviraPluginNLS.getString("HTMLReportGenerator.getHTML.message11")+ "</font></h2>\n"

				+ createProductSystemSettingsString() + "       <p>&nbsp;</p>\n" + "   </body>\n" + "</html>";

		return html;
	}

	/**
	 * Writes a bold header line per data set and then one block per reference flow: the process
	 * name and length, then indented lines with the remaining settings, each indented by
	 * newLineIndent.
	 */
	public String createProductSystemSettingsString() {
		String productSystemSettings = "";
		String newLineIndent = "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp";
		for (int i = 0; i < datas.length; i++) {

			// The count decides which keys are looked up, ReferenceFlow[0] to
			// ReferenceFlow[count-1]; a count of zero leaves only the header line for that data
			// set.
			int numberOfRefrenceFlows = datas[i].getRefFlowCount();
			productSystemSettings += "       <p><font face=\"Arial, Helvetica, sans-serif\"><b>"
					+ ZenviraPluginNLS
							.getString("HTMLReportGenerator.createProductSystemSettingsString.message1")
					+ " "
					+ datas[i].getName()
					+ ": </b><br>\n";
			UtilProcSettings setting;
			for (int j = 0; j < numberOfRefrenceFlows; j++) {
				setting = datas[i]
						.getUtilSetting("ReferenceFlow[" + Integer.toString(j) + "]");
				productSystemSettings += setting.getUtilProcName()
						+ " ("
						+ setting.getRefFlowLength()
						+ " "
						+ ZenviraPluginNLS
								.getString("HTMLReportGenerator.createProductSystemSettingsString.message2")
						+ ")<br>\n" + newLineIndent
						+ " "
						+ ZenviraPluginNLS
								.getString("HTMLReportGenerator.createProductSystemSettingsString.message3")
						+ ": " + setting.getProductLife() + " "
						+ ZenviraPluginNLS
								.getString("HTMLReportGenerator.createProductSystemSettingsString.message2")
						+ " <br>\n" + newLineIndent
						+ " "
						+ ZenviraPluginNLS
								.getString("HTMLReportGenerator.createProductSystemSettingsString.message4")
						+ ": " + setting.getConsumption() + "<br>\n"
						+ newLineIndent
						+ " "
						+ ZenviraPluginNLS
								.getString("HTMLReportGenerator.createProductSystemSettingsString.message5")
						+ ": " + setting.getRoadMix() + "<br>\n" + newLineIndent
						+ " "
						+ ZenviraPluginNLS
								.getString("HTMLReportGenerator.createProductSystemSettingsString.message6")
						+ ": " + setting.getUtilFrequency() + "<br>\n"
						+ newLineIndent
						+ " "
						+ ZenviraPluginNLS
								.getString("HTMLReportGenerator.createProductSystemSettingsString.message7")
						+ ": " + setting.getUtilRatio() + " "
						+ ZenviraPluginNLS
								.getString("HTMLReportGenerator.createProductSystemSettingsString.message8")
						+ "\n" + "</p>";

			}
		}
		return productSystemSettings;
	}

	/**
	 * Vertical layout with one row per data set and a total and a prechain column for each of CO2,
	 * SO2 and TOPP. Two data sets therefore give a header row plus two data rows of seven cells
	 * each. Header names and units are taken from the first data set only, and values are rounded
	 * with round(12, ...).
	 */
	public String createTableString() {
		SingleEmission[][] emissions = new SingleEmission[datas.length][3];
		for (int i = 0; i < datas.length; i++) {
			emissions[i][0] = datas[i].getEmission("CO2");
			emissions[i][1] = datas[i].getEmission("SO2");
			emissions[i][2] = datas[i].getEmission("TOPP");
		}

		// <table>-header-cells
		String tableHeaderCellString = "           <tr>\n"
				+ "           <th valign= \"center\">\n"
				+ "\t\t\t\t" +ZenviraPluginNLS.getString("HTMLReportGenerator.createTableString.message1")
				+ "           </th>\n";
		// Each emission adds two header cells, total then prechain, in the same order in which the
		// data loop writes its cells.
		for (int i = 0; i < 3; i++) {
			tableHeaderCellString += "           <th>\n"
					+ emissions[0][i].getName()
					+ "           <br>\n"
					+ "["
					+ emissions[0][i].getUnit()
					+ "]"
					+ "           </th>\n"
					+ "           <th>\n"
					+ emissions[0][i].getName()
					+ " "
					+ ZenviraPluginNLS.getString("HTMLReportGenerator.createTableString.message2")
					+ "           <br>\n"
					+ "["
					+ emissions[0][i].getUnit()
					+ "]"
					+ "           </th>\n";
		}
		String tableString = tableHeaderCellString
				+ "         </tr>\n";

		// <table>-data-cells
		String dataRowString = "";
		for (int i = 0; i < datas.length; i++) {

			// dataCellString starts from all rows built so far and is stored back into
			// dataRowString, so after the loop dataRowString holds every row in data order.
			String dataCellString = dataRowString
					+ "         <tr>\n" + "           <td>\n"
					+ datas[i].getName() + "           </td>\n";

			for (int j = 0; j < 3; j++) {
				dataCellString += "           <td>\n"
						+ round(12, emissions[i][j].getEmissionTotal())
						+ "           </td>\n" + "           <td>\n"
						+ round(12, emissions[i][j].getEmissionPrechain())
						+ "           </td>\n";
			}
			dataCellString += "         </tr>\n";
			dataRowString = dataCellString;
		}
		tableString += dataRowString;
		String tableStringNew = "       <table border=\"1\" align=\"center\">\n"
				+ tableString + "       </table>\n";
		return tableStringNew;
	}

	/**
	 * Transposed form of createTableString: columns are data sets, and each of the three emissions
	 * gives a totals row and a prechain row, rounded with round(9, ...). With three data sets,
	 * each row has a name cell, a unit cell and three value cells.
	 */
	public String createTableStringHorizontal() {
		SingleEmission[][] emissions = new SingleEmission[datas.length][3];
		for (int i = 0; i < datas.length; i++) {
			emissions[i][0] = datas[i].getEmission("CO2");
			emissions[i][1] = datas[i].getEmission("SO2");
			emissions[i][2] = datas[i].getEmission("TOPP");
		}

		// <table>-header-cells
		String tableHeaderCellString = "           <tr>\n"
				+ "           <th>\n"
				+ "\t\t\t\t" +ZenviraPluginNLS.getString("HTMLReportGenerator.createTableStringHorizontal.message1")
				+ "           </th>\n"
				+ "           <th>\n"
				+ "\t\t\t\t" +ZenviraPluginNLS.getString("HTMLReportGenerator.createTableStringHorizontal.message2")
				+ "           </th>\n";

		for (int i = 0; i < datas.length; i++) {
			tableHeaderCellString += "           <th>\n" + datas[i].getName() + "           </th>\n";
		}
		String tableString = tableHeaderCellString
				+ "         </tr>\n";

		// Data Rows for Total Emission
		String dataRowString = "";
		// Rows accumulate as in createTableString: each pass starts from dataRowString and stores
		// the grown string back.
		for (int i = 0; i < 3; i++) {
			String dataCellString = dataRowString
					+ "         <tr>\n"
					+ "           <td>\n"
					+ emissions[0][i].getName()
					+ "           </td>\n"
					+ "           <td>\n"
					+ emissions[0][i].getUnit()
					+ "           </td>\n";

			for (int j = 0; j < datas.length; j++) {
				dataCellString += "           <td>\n"
						+ round(9, emissions[j][i].getEmissionTotal())
						+ "           </td>\n";
			}
			// Data Rows for Prechain-Emission
			dataCellString += "         <tr>\n"
					+ "           <td>\n"
					+ emissions[0][i].getName()
					+ " "
					+ ZenviraPluginNLS.getString("HTMLReportGenerator.createTableStringHorizontal.message3")
					+ "           </td>\n"
					+ "           <td>\n"
					+ emissions[0][i].getUnit()
					+ "           </td>\n";
			for (int j = 0; j < datas.length; j++) {
				dataCellString += "           <td>\n"
						+ round(9,
								emissions[j][i].getEmissionPrechain())
						+ "           </td>\n";
			}
			dataCellString += "         </tr>\n";
			dataRowString = dataCellString;
		}
		tableString += dataRowString;
		String tableStringNew = "       <table border=\"1\" align=\"center\">\n"
				+ tableString + "       </table>\n";
		return tableStringNew;
	}

	/**
	 * A value below 7 is raised to 7, so round(5, x) behaves like round(7, x). The result comes
	 * from BigDecimal.toString, so small values such as 1.2E-8 stay in exponent notation.
	 */
	private String round(int value, double zahl) {

		int prezision = value; // significant digits, at least 7
		
		final String testString = "0.0E-00";

		// Going through Double.toString gives the shortest decimal form of the double rather than
		// its exact binary value; NaN or an infinite value makes this constructor throw
		// NumberFormatException.
		BigDecimal bigdecimal = new BigDecimal(Double.toString(zahl));
		String unscaledValue = bigdecimal.unscaledValue().toString();
	    // nachKomma is the negated exponent of the leading digit: 0.00123 has unscaled value 123
	    // and scale 5, giving 5 - 2 = 3, while 123.456 has unscaled value 123456 and scale 3,
	    // giving -2. Zero parses as 0.0, giving 1.
	    int nachKomma = bigdecimal.scale()- (unscaledValue.length() -1);
		if (prezision < 7) 
			prezision = 7;
		
		// Subtracting nachKomma turns this into a fixed prezision - 1 decimal places. With 12,
		// 123.456 gets 14 significant digits and 0.00123 gets 9, both ending at 1E-11. A leading
		// digit at 1E-12 or smaller gives precision 0, which means no rounding.
		MathContext mc = new MathContext(Math.max(0, prezision- nachKomma));
		return bigdecimal.round(mc).toString();
	}
	
	
	public String getReportName() {
		return this.reportName;
	}

	public void setReportName(String reportName) {
		this.reportName = reportName;
	}

	public boolean isOpenReport() {
		return openReport;
	}

	public void setOpenReport(boolean openReport) {
		this.openReport = openReport;
	}
}
