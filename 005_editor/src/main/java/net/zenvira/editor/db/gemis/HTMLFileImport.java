/*
 * Reads HTML pages exported for products and processes from two fixed directories and pulls values
 * out of labelled lines by fixed character positions. extractMaterial returns the category text of
 * a product page. extractProcess returns a four-element array holding the input material name, the
 * GUID string of the process with that name, the transport figure and the technology text. A
 * missing file or a read error is logged and gives empty strings instead of an exception. The
 * logger is named after a class looked up by name through loadClass.
 */
package net.zenvira.editor.db.gemis;

import de.rallenia.dems.commons.xml.ConvertText;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.logging.Logger;

import net.zenvira.editor.db.gemis.sql.GEMISProdukteRow;
import net.zenvira.editor.db.gemis.sql.GEMISProzesseRow;

public class HTMLFileImport
{
    private static final String HTMLPROCPATH = "C:\\Programme\\gemis42\\data_html\\processes\\";
    
    private static final String HTMLPRODPATH = "C:\\Programme\\gemis42\\data_html\\products\\";
    
    /**
     * Resolving the class through loadClass and caching it in gemisProzesseMainInputClass means a
     * missing class fails class initialisation with NoClassDefFoundError.
     */
    private static final Logger LOGGER = Logger.getLogger((HTMLFileImport.gemisProzesseMainInputClass == null ? gemisProzesseMainInputClass = loadClass("net.zenvira.editor.db.gemis.GEMISProzesseMainInput") : HTMLFileImport.gemisProzesseMainInputClass).getName());
    
    public static String extractMaterial(String name, GEMISProdukteRow[] products) {

        String htmlfilename;
        String line = "";
        String category = "";
        
        // The file name is the given name plus ".htm" in the product directory, used as passed
        // with no escaping.
        htmlfilename = HTMLPRODPATH + name + ".htm";
        BufferedReader br = null;
        
        try
            {
            br = new BufferedReader(new FileReader(htmlfilename));
            while ((line = br.readLine()) != null)
                {
                // The length check guarantees that substring(0,11) exists. When several lines
                // match, the last one wins.
                if (line.length() > 10)
                    if (line.substring(0,11).equals("Kategorie :"))
                        {
                        int catstart = 11;
                        // The category runs from after the 11-character label up to the last
                        // "<BR>", trimmed; for example "Kategorie : Fuel<BR>" gives "Fuel". A
                        // matching line without "<BR>" makes substring throw, which is not caught
                        // here.
                        int catende = line.lastIndexOf("<BR>");
                        category = line.substring(catstart, catende).trim();
                        }
                }
            }
        catch (FileNotFoundException e)
            {
            LOGGER.info("File " + htmlfilename + " not found");
            }
        catch (IOException e)
            {
            LOGGER.info("IO Error in file " + htmlfilename);
            }
        finally
            {
            if (br != null)
                try { br.close(); } catch (IOException e) {}
            }
        return(category);
    }    
    

    public static String[] extractProcess(String name, GEMISProzesseRow[] processes)
        {
        String line = "";
        String newline = "";
        String tech = "";        
        String mat  = "";
        String matfaktor = "";
        String guidstring = ""; 
        // The result slots are 0 = material, 1 = GUID string, 2 = factor, 3 = technology; each
        // defaults to "" when nothing is found.
        String[] materialfaktor = new String[4];
                
        String htmlfilename = HTMLPROCPATH + name + ".htm";
        ConvertText conv = new ConvertText();
        BufferedReader br = null;
        
        try
            {
            br = new BufferedReader(new FileReader(htmlfilename));
            while ((line = br.readLine()) != null)
                {        
                //1. Technologie auslesen
                if (line.length() > 12)
                    {
                    // Thirteen characters cover the "Technologie :" label; the text up to the last
                    // "<BR>" is trimmed, as in extractMaterial.
                    if (line.substring(0,13).equals("Technologie :"))
                        {
                        int techstart = 13;
                        int techende = line.lastIndexOf("<BR>");
                        tech = line.substring(techstart, techende).trim();
                        }
                    }

                //2. Eingangsmaterial übergeben
                if (line.length() > 6)
                    {
                    if (line.substring(0,7).equals("Eingang"))
                        {
                        // The line after "Eingang" is read inside the loop, so it is consumed here
                        // and never checked for the labels itself.
                        if ((newline = br.readLine()) != null)
                            {
                            if (newline.length() > 12)
                                if (newline.substring(0,13).equals("Transport mit"))
                                    {
                                    // For example, "Transport mit Truck-diesel (12,5 km)": index
                                    // 14 skips the "Transport mit " prefix, and leftklammer-1
                                    // drops the space before "(", giving "Truck-diesel". The text
                                    // between "(" and "km)" is "12,5 ", and the comma is then
                                    // replaced so it reads "12.5 ".
                                    int leftklammer = newline.lastIndexOf("(");
                                    int km = newline.lastIndexOf("km)");
                                    mat  = newline.substring(14, leftklammer-1);
                                    matfaktor = newline.substring(leftklammer+1, km);
                                    matfaktor = matfaktor.replace(',', '.');
                                    
                                    //Umbenennung des Truck-diesels
                                    if (mat.equals("Truck-diesel-Mx97"))
                                        mat = "Truck-diesel-Mx98";
                                    //Umwandlung verbotener Zeichen fuer XML
                                    mat  = conv.stringToXML(mat);
                                    matfaktor  = conv.stringToXML(matfaktor);
                                    }
                            }
                        }
                    }
                }
            }
        catch (FileNotFoundException e)
            {
            LOGGER.info("File " + htmlfilename + " not found");
            }
        catch (IOException e)
            {
            LOGGER.info("IO Error in file " + htmlfilename);
            }
        finally
            {
            if (br != null)
                try { br.close(); } catch (IOException e) {}
            }
        //3. suche das ausgelesene Eingangsmaterial in den Prozessen
        if (!mat.equals(""))
            {        
            int start = 0;
            // Linear search for the first process whose name equals the extracted material; if
            // none matches, the GUID slot stays "".
            while (start < processes.length && !mat.equals(processes[start].name))
                {
                start++;
                }
            if (start < processes.length)
                guidstring = GUIDConvert.toString(processes[start].idguid);
            }        
        if (!matfaktor.equals(""))
            {
            // Normalises the number through Double, so "12.5 " becomes "12.5" because
            // Double.valueOf ignores surrounding whitespace. Text that is not a number throws
            // NumberFormatException, which is not caught.
            matfaktor = Double.valueOf(matfaktor).toString();
            }
        materialfaktor[0] = mat;
        materialfaktor[1] = guidstring;
        materialfaktor[2] = matfaktor;
        materialfaktor[3] = tech;
        return(materialfaktor);
        }
	/**
	 * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError so the
	 * lookup can run inside a static field initialiser.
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

	/**
	 * Cache for the class used to name LOGGER; it starts null and is filled on first use.
	 */
	static Class gemisProzesseMainInputClass;
}
