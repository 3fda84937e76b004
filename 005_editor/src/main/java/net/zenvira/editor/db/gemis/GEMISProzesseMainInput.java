/*
 * Resolves the main input of one GEMIS process row. From the rows in n2 it picks the source whose
 * name equals the process's isoucre. It fills the package-private fields with the input material
 * from MaterialCatalog, the amount, a category, and the source name and GUID bytes. Which branch
 * applies depends on whether procinput, tfuel or neither is set on the process row. A mismatch
 * between the wanted input and the source's product is logged and settled by a fallback instead of
 * being rejected. Callers read the fields after ScanProzesse returns, and the fields stay
 * unchanged when no row matches.
 */
package net.zenvira.editor.db.gemis;

import java.util.logging.Logger;

import net.zenvira.editor.db.gemis.dbhelp.IMaterial;
import net.zenvira.editor.db.gemis.dbhelp.MaterialCatalog;
import net.zenvira.editor.db.gemis.sql.GEMISGesamtemissionenRow;
import net.zenvira.editor.db.gemis.sql.GEMISProzesseRow;

public class GEMISProzesseMainInput {
    IMaterial inmaterial;
    double amount;
    String category;
    String srcname;
    byte[] srcguid;
    private static final Logger LOGGER = Logger.getLogger(GEMISProzesseMainInput.class.getName());

    public void ScanProzesse(GEMISProzesseRow n, GEMISGesamtemissionenRow[] n2, MaterialCatalog mc)
    {
		// found stops the scan after a match, but only the procinput branch sets it. In the tfuel
		// and fallback branches, each later row with the same name runs again, and its values
		// overwrite the earlier ones.
		int found = 0;
		for(int i=0;i<n2.length;i++)
		{
			if(n2[i].name.equals(n.isoucre) && found==0)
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
				if(n.procinput!=null)
				{	
					// The amount is the reciprocal of eta, e.g. eta "0.8" gives 1.25. eta must be
					// non-null, and "0" gives Infinity.
					if((n.procinput.equals(n2[i].product)))
				    {	
					    inmaterial = mc.getMaterialByName(n.procinput);
					    amount = 1/Double.parseDouble(n.eta);
					    category = "";
					    srcguid = n2[i].idguid;
					    srcname = n2[i].name;
					    found = 1;
				   	}	
				    else
	        		{
				    	// Looks for another row with the same source name that does produce the
				    	// wanted input. If several rows match, the last one wins.
				    	for(int j=0;j<n2.length;j++)
				    		if( (j!=i) && n2[j].name.equals(n.isoucre) && n.procinput.equals(n2[j].product))
				    		{
				    			inmaterial = mc.getMaterialByName(n.procinput);
								amount = 1/Double.parseDouble(n.eta);
								category = "";
								srcguid = n2[j].idguid;
								srcname = n2[j].name;
								System.out.println("Test3");
								found = 1;
				    		}
				    	
				    	// No row produced the wanted input, so the first matching row is used
				    	// anyway, together with the wanted material.
				    	if(found==0)
				    	{	
						LOGGER.info("Material mismatch: Process "+n.name + " wants input "+n.procinput+" from process " + n.isoucre +", which produces "+n2[i].product+"\n           Assign "+n.procinput+" as input material for "+n.name);
				    	inmaterial = mc.getMaterialByName(n.procinput);
						amount = 1/Double.parseDouble(n.eta);
						category = "";
						srcguid = n2[i].idguid;
						srcname = n2[i].name;
						found = 1;
						if(n.name.equals("NG-Herstellung\\Raps\u00f6l"))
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
				else if(n.tfuel!=null)
				{
					// Transport fuel takes the fuel demand as an absolute amount, not a
					// reciprocal. tfueldemand must parse as a number in both branches.
					if(n.tfuel.equals(n2[i].product))
			    	{
				    	inmaterial = mc.getMaterialByName(n.tfuel);
				    	amount = Double.parseDouble(n.tfueldemand);
				    	category = "Transport";
				    	srcguid = n2[i].idguid;
				    	srcname = n2[i].name;
				   	}
					else
					{
						LOGGER.info("Material mismatch: Process "+n.name + " wants fuel "+n.tfuel+" from process " + n.isoucre +", which produces "+n2[i].product+"\n           Assign "+n.tfuel+" as input material for "+n.name);
		            	inmaterial = mc.getMaterialByName(n.tfuel);
						amount = Double.parseDouble(n.tfueldemand);
						category = "Transport";
						srcguid = n2[i].idguid;
						srcname = n2[i].name;
					}
	        	}
			else // no GEMIS file input, try something else
			{
				LOGGER.info("Material mismatch: Process "+n.name + " wants unspecified input from process " + n.isoucre +", which produces "+n2[i].product+"\n           Assign "+n2[i].product+" as input material for "+n.name);
				// If eta is set but the source row has no product, nothing is assigned and the
				// fields keep their earlier values.
				if(n.eta!=null)
				{	
						if(n2[i].product!=null)
						{
				    	inmaterial = mc.getMaterialByName(n2[i].product);
				    	amount = 1/Double.parseDouble(n.eta);
				    	category = "";
				    	srcguid = n2[i].idguid;
				    	srcname = n2[i].name;
						}					
        		} 
				else if(n.tfueldemand!=null)
				{
				    	inmaterial = mc.getMaterialByName(n2[i].product);
				    	amount = Double.parseDouble(n.tfueldemand);
				    	category = "Transport";
				    	srcguid = n2[i].idguid;
				    	srcname = n2[i].name;
	        	}
				else // assume transport as the only other supported case
				{
					// The distribution amount is one plus the transport loss, e.g. tlength 100 and
					// tloss 0.02 give a loss of 0.02 and an amount of 1.02.
					double loss = (Double.parseDouble(n.tlength)*Double.parseDouble(n.tloss))/100.0;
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
