/*
 * Resolves the main input of one process row r against other process rows. It scans n2 for the row
 * named by r.isoucre. It stores the chosen input material, amount, category, source name and
 * source GUID bytes in its package-private fields. Which rule applies depends on whether r sets
 * procinput, tfuel or neither. When the source's product differs from the wanted input, a message
 * is logged and a fallback source or material is chosen. The fields keep their prior values if no
 * usable row is found.
 */
package net.zenvira.editor.db.gemis;

import java.util.logging.Logger;

import net.zenvira.editor.db.gemis.dbhelp.IMaterial;
import net.zenvira.editor.db.gemis.dbhelp.MaterialCatalog;
import net.zenvira.editor.db.gemis.sql.GEMISProzesseRow;

public class GEMISProzesseMainInputold {
    IMaterial inmaterial;
    double amount;
    String category;
    String srcname;
    byte[] srcguid;
    /**
     * The logger is named after GEMISProzesseMainInput, so records from this class appear under
     * that name and follow its level and handlers.
     */
    private static final Logger LOGGER = Logger.getLogger(GEMISProzesseMainInput.class.getName());

    public void ScanProzesse(GEMISProzesseRow r, GEMISProzesseRow[] n2, MaterialCatalog mc)
    {
		// Only the procinput branch sets found to 1. The tfuel and fallback branches let every
		// later row with the same name overwrite the fields, so the last such row decides.
		int found = 0;
		for(int i=0;i<n2.length;i++)
		{
			if(n2[i].name.equals(r.isoucre) && found==0)
			{
				// ignore the already manually entered, strange data sources
				if( (n2[i].name.equals("Raffinerie\\\u00d6l-leicht-D")      && Integer.toHexString(n2[i].idguid[0]&0xFF).equals("fb"))
	    		 || (n2[i].name.equals("Raffinerie\\Benzin-D")	       &&	Integer.toHexString(n2[i].idguid[0]&0xFF).equals("f3"))
 			     || (n2[i].name.equals("Konfektion-China\\Baumwolle-konventionell aus China")	   &&	Integer.toHexString(n2[i].idguid[0]&0xFF).equals("7d"))
        		 || (n2[i].name.equals("Konfektion-China\\Baumwolle-konventionell from USA-I")	   &&	Integer.toHexString(n2[i].idguid[0]&0xFF).equals("81"))
 			     || (n2[i].name.equals("Konfektion-China\\Baumwolle-konventionell from USA-II")	   &&	Integer.toHexString(n2[i].idguid[0]&0xFF).equals("7f"))
 				 || (n2[i].name.equals("Dieselmotor-D-Landwirtschaft-end (100%)")	   &&	Integer.toHexString(n2[i].idguid[0]&0xFF).equals("7b")))
				 {
					}
				else 
				if(r.procinput!=null)
				{	
					if((r.procinput.equals(n2[i].product)))
				    {	
					    inmaterial = mc.getMaterialByName(r.procinput);
					    // The amount is the reciprocal of eta, e.g. eta "0.5" gives 2.0. A null
					    // eta throws, and "0" yields Infinity.
					    amount = 1/Double.parseDouble(r.eta);
					    category = "";
					    srcguid = n2[i].idguid;
					    srcname = n2[i].name;
					    found = 1;
				   	}	
				    else
	        		{
				    	// Searches the other rows with the same name for one whose product is the
				    	// wanted input. If several match, the last one is kept.
				    	for(int j=0;j<n2.length;j++)
				    		if( (j!=i) && n2[j].name.equals(r.isoucre) && r.procinput.equals(n2[j].product))
				    		{
				    			inmaterial = mc.getMaterialByName(r.procinput);
								amount = 1/Double.parseDouble(r.eta);
								category = "";
								srcguid = n2[j].idguid;
								srcname = n2[j].name;
								System.out.println("Test3");
								found = 1;
				    		}
				    	
				    	if(found==0)
				    	{	
						LOGGER.info("Material mismatch: Process "+r.name + " wants input "+r.procinput+" from process " + r.isoucre +", which produces "+n2[i].product+"\n           Assign "+r.procinput+" as input material for "+r.name);
				    	inmaterial = mc.getMaterialByName(r.procinput);
						amount = 1/Double.parseDouble(r.eta);
						category = "";
						srcguid = n2[i].idguid;
						srcname = n2[i].name;
						found = 1;
						// For this one process name, the source is redirected to the last row with
						// the listed name and product. The material and amount stay as set above.
						if(r.name.equals("NG-Herstellung\\Raps\u00f6l"))
						{
							for(int j=0;j<n2.length;j++)
								if(n2[j].name.equals("Xtra-Anbau\\Raps") && "Futter-Tiere".equals(n2[j].product))
								{
							    	srcguid = n2[j].idguid;
									srcname = n2[j].name;
								}
						}
				   		}
	        		} 
					
				}
				else if(r.tfuel!=null)
				{
					if(r.tfuel.equals(n2[i].product))
			    	{
				    	inmaterial = mc.getMaterialByName(r.tfuel);
				    	// The fuel demand is taken directly as the amount. A null or non-numeric
				    	// tfueldemand throws.
				    	amount = Double.parseDouble(r.tfueldemand);
				    	category = "Transport";
				    	srcguid = n2[i].idguid;
				    	srcname = n2[i].name;
				   	}
					else
					{
						LOGGER.info("Material mismatch: Process "+r.name + " wants fuel "+r.tfuel+" from process " + r.isoucre +", which produces "+n2[i].product+"\n           Assign "+r.tfuel+" as input material for "+r.name);
		            	inmaterial = mc.getMaterialByName(r.tfuel);
						amount = Double.parseDouble(r.tfueldemand);
						category = "Transport";
						srcguid = n2[i].idguid;
						srcname = n2[i].name;
					}
	        	}
			else // no GEMIS file input, try something else
			{
				LOGGER.info("Material mismatch: Process "+r.name + " wants unspecified input from process " + r.isoucre +", which produces "+n2[i].product+"\n           Assign "+n2[i].product+" as input material for "+r.name);
				if(r.eta!=null)
				{	
						// A source row without a product leaves all fields untouched in this case.
						if(n2[i].product!=null)
						{
				    	inmaterial = mc.getMaterialByName(n2[i].product);
				    	amount = 1/Double.parseDouble(r.eta);
				    	category = "";
				    	srcguid = n2[i].idguid;
				    	srcname = n2[i].name;
						}					
        		} 
				else if(r.tfueldemand!=null)
				{
				    	inmaterial = mc.getMaterialByName(n2[i].product);
				    	amount = Double.parseDouble(r.tfueldemand);
				    	category = "Transport";
				    	srcguid = n2[i].idguid;
				    	srcname = n2[i].name;
	        	}
				else // assume transport as the only other supported case
				{
					// The amount is one plus tlength times tloss over 100, e.g. tlength 50 and
					// tloss 0.1 give 1.05. Both values must parse as numbers.
					double loss = (Double.parseDouble(r.tlength)*Double.parseDouble(r.tloss))/100.0;
					inmaterial = mc.getMaterialByName(n2[i].product);
					amount = 1.0+loss;
					category = "Distribution";
					srcguid = n2[i].idguid;
					srcname = n2[i].name;
				}
			}
			}
    	}
	}

}
