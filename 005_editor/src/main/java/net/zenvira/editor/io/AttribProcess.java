/*
 * Holds one process record as a long flat list of public String fields, each initialised to the
 * placeholder "n.a.". It opens with the same identity and bookkeeping fields as AttribMaterial and
 * continues with process-specific groups. CSVToXMLConverter.assignProcessAttributeValue resolves a
 * field with AttribProcess.class.getField and writes it through setFieldValue, so a value only
 * lands when the name given equals a field name exactly.
 */
package net.zenvira.editor.io;

import java.lang.reflect.Field;

public class AttribProcess {

  public AttribProcess() { // constructor
    super();
  }


  /**
   * These twenty fields, idguid to author, match AttribMaterial's first twenty by name and
   * default, so the same names can address either class by reflection, though each class has its
   * own Field objects.
   */
  public String idguid  = "n.a.";
  public String name  = "n.a.";
  public String engname  = "n.a.";
  public String lastchange  = "n.a.";
  public String bindata  = "n.a.";
  public String langid  = "n.a.";
  public String comment  = "n.a.";
  public String engcomment = "n.a.";
  public String reference1 = "n.a.";
  public String reference2 = "n.a.";
  public String reference3 = "n.a.";
  public String reference4 = "n.a.";
  public String reference5 = "n.a.";
  public String category_1 = "n.a.";
  public String category_2 = "n.a.";
  public String category_3 = "n.a.";
  public String category_4 = "n.a.";
  public String category_5 = "n.a.";
  public String color   = "n.a.";
  public String author  = "n.a.";
  /**
   * The name isoucre is used exactly as spelled here, so a reflective lookup must use that
   * spelling.
   */
  public String product  = "n.a.";
  public String location        = "n.a.";
  public String procinput       = "n.a.";
  public String	isoucre         = "n.a.";
  
	 
  /**
   * Numeric-looking values such as eta or invest are kept as text; nothing here parses or
   * range-checks them, so a caller that needs numbers must convert them itself.
   */
  public String eta		= "n.a.";
  public String power           = "n.a.";
  public String powerfrom	= "n.a.";
  public String powerto	        = "n.a.";
  public String annual_h        = "n.a.";
  public String ah_from         = "n.a.";
  public String ah_to           = "n.a.";
  public String lifetime  	= "n.a.";
  public String invest		= "n.a.";
  public String fixedcost	= "n.a.";
  public String varcost	        = "n.a.";
  public String ispercent       = "n.a.";

  public String landuse		        = "n.a.";
  public String fuel		        = "n.a.";
  public String bezugo2		        = "n.a.";
  public String abgaso2		        = "n.a.";
  public String rawnox		        = "n.a.";
  public String rawpartic 	        = "n.a.";
  public String rawco 		        = "n.a.";
  public String rawch4	        	= "n.a.";
  public String rawnmvoc 	        = "n.a.";
  public String rawn2o	        	= "n.a.";

  /**
   * The ic_ suffixes overlap the diremiss_ ones but not fully: ic_part and ic_nmv sit where
   * diremiss_staub and diremiss_nmvoc do, so names cannot be derived from each other by swapping
   * prefixes.
   */
  public String ic_so2		        = "n.a.";
  public String ic_nox		        = "n.a.";
  public String ic_hcl		        = "n.a.";
  public String ic_hf		        = "n.a.";
  public String ic_part		        = "n.a.";
  public String ic_co           	= "n.a.";
  public String ic_ch4	        	= "n.a.";
  public String ic_nmv  	        = "n.a.";
  public String ic_n2o	        	= "n.a.";
  public String ic_co2		        = "n.a.";

  /**
   * Each of these fields is independent, and an unset one still reads "n.a." rather than null or
   * empty.
   */
  public String stoech		        = "n.a.";
  public String tloss		        = "n.a.";
  public String tlength 	        = "n.a.";
  public String tsystem 	        = "n.a.";
  public String tdemand 	        = "n.a.";
  public String tfuel	        	= "n.a.";    
  public String tfueldemand 	   	= "n.a.";

  public String tonnage           = "n.a.";
  public String disshare          = "n.a.";
  public String filter1   	    = "n.a.";
  public String filter2	            = "n.a.";
  public String filter3	            = "n.a.";
  
  /**
   * The diremiss_ block runs equivalents, single substances, then the hfc, sf6 and perfluor
   * families; diremiss_anorg__salze has a double underscore that a lookup must reproduce.
   */
  public String diremiss_so2_aequivalent	 = "n.a.";
  public String diremiss_co2_aequivalent	 = "n.a.";
  public String diremiss_topp_aequivalent  = "n.a.";
  public String diremiss_so2		= "n.a.";
  public String diremiss_nox		= "n.a.";
  public String diremiss_hcl		= "n.a.";
  public String diremiss_hf		= "n.a.";
  public String diremiss_staub            = "n.a.";
  public String diremiss_co		= "n.a.";
  public String diremiss_nmvoc		= "n.a.";
  public String diremiss_h2s		= "n.a.";
  public String diremiss_nh3		= "n.a.";
  public String diremiss_co2		= "n.a.";
  public String diremiss_ch4		= "n.a.";
  public String diremiss_n2o		= "n.a.";
   
  public String diremiss_hfc_23		    = "n.a.";
  public String diremiss_hfc_32		    = "n.a.";
  public String diremiss_hfc_43_10mee	  = "n.a.";
  public String diremiss_hfc_125	    	  = "n.a.";
  public String diremiss_hfc_134	          = "n.a.";
  public String diremiss_hfc_134a	          = "n.a.";
  public String diremiss_hfc_152a	          = "n.a.";
  public String diremiss_hfc_143	          = "n.a.";
  public String diremiss_hfc_143a	          = "n.a.";
  public String diremiss_hfc_227	          = "n.a.";
  public String diremiss_hfc_236	          = "n.a.";
  public String diremiss_hfc_245	          = "n.a.";
  public String diremiss_sf6	            = "n.a.";
  public String diremiss_perfluormethan	    = "n.a.";
  public String diremiss_perfluoraethan	    = "n.a.";
  public String diremiss_perfluorcyclobutan = "n.a.";
  public String diremiss_perfluorhexan	    = "n.a.";
  public String diremiss_perfluorpropan	    = "n.a.";  
  public String diremiss_perfluorbutan	    = "n.a.";
  public String diremiss_perfluorpentan	    = "n.a.";
    
  public String diremiss_asche		    = "n.a.";
  public String diremiss_rea_reststoff	    = "n.a.";
    
  public String diremiss_klaerschlamm	    = "n.a.";
  public String diremiss_produktionsabfall  = "n.a.";
  public String diremiss_abraum		    = "n.a.";
    
  /**
   * diremiss_p through diremiss_anorg__salze exist only in this block; gesemiss_ has no fields
   * with those six suffixes.
   */
  public String diremiss_p		    = "n.a.";
  public String diremiss_n		    = "n.a.";
  public String diremiss_aox		    = "n.a.";
  public String diremiss_csb		    = "n.a.";
  public String diremiss_bsb5		    = "n.a.";
  public String diremiss_anorg__salze	    = "n.a.";
  /**
   * The kea, kev and ksa runs each hold four values ending nichterneuerbar, erneuerbar, andere and
   * summe; each is set separately and no code here relates one to another.
   */
  public String diremiss_keanichterneuerbar = "n.a.";
  public String diremiss_keaerneuerbar	  = "n.a.";
  public String diremiss_keaandere	        = "n.a.";
  public String diremiss_keasumme           = "n.a.";
  public String diremiss_kevnichterneuerbar = "n.a.";
  public String diremiss_keverneuerbar      = "n.a.";
  public String diremiss_kevandere          = "n.a.";
  public String diremiss_kevsumme           = "n.a.";
  public String diremiss_ksanichterneuerbar = "n.a.";
  public String diremiss_ksaerneuerbar      = "n.a.";
  public String diremiss_ksaandere          = "n.a.";
  public String diremiss_ksasumme           = "n.a.";
  
  /**
   * The gesemiss_ block repeats the diremiss_ suffixes in the same order, so a prefix swap maps
   * most names, except that it lacks the six noted above.
   */
  public String gesemiss_so2_aequivalent	  = "n.a.";
  public String gesemiss_co2_aequivalent	  = "n.a.";  
  public String gesemiss_topp_aequivalent       = "n.a.";

  public String gesemiss_so2         	  = "n.a.";
  public String gesemiss_nox       	  = "n.a.";
  public String gesemiss_hcl          	  = "n.a.";
  public String gesemiss_hf         	  = "n.a.";
  public String gesemiss_staub        	  = "n.a.";
  public String gesemiss_co          	  = "n.a.";
  public String gesemiss_nmvoc        	  = "n.a.";
  public String gesemiss_h2s          	  = "n.a.";
  public String gesemiss_nh3        	  = "n.a.";
  public String gesemiss_co2         	  = "n.a.";  
  public String gesemiss_ch4        	  = "n.a.";
  public String gesemiss_n2o          	  = "n.a.";

  public String gesemiss_hfc_23        	  = "n.a.";
  public String gesemiss_hfc_32        	  = "n.a.";
  public String gesemiss_hfc_43_10mee	  = "n.a.";
  public String gesemiss_hfc_125      	  = "n.a.";
  public String gesemiss_hfc_134        	  = "n.a.";
  public String gesemiss_hfc_134a       	  = "n.a.";
  public String gesemiss_hfc_152a       	  = "n.a.";
  public String gesemiss_hfc_143        	  = "n.a.";
  public String gesemiss_hfc_143a       	  = "n.a.";
  public String gesemiss_hfc_227        	  = "n.a.";
  public String gesemiss_hfc_236        	  = "n.a.";
  public String gesemiss_hfc_245        	  = "n.a.";
  
  public String gesemiss_sf6              = "n.a.";  
  public String gesemiss_perfluormethan	    = "n.a."; 
  public String gesemiss_perfluoraethan	    = "n.a.";
  public String gesemiss_perfluorcyclobutan = "n.a.";
  public String gesemiss_perfluorhexan	    = "n.a.";
  public String gesemiss_perfluorpropan	= "n.a.";
  public String gesemiss_perfluorbutan	= "n.a.";
  public String gesemiss_perfluorpentan	= "n.a.";
  public String gesemiss_asche		  = "n.a.";
  public String gesemiss_rea_reststoff    = "n.a."; 
  
  public String gesemiss_klaerschlamm	  = "n.a.";
  public String gesemiss_produktionsabfall = "n.a.";
  public String gesemiss_abraum		  = "n.a.";
  public String gesemiss_keanichterneuerbar = "n.a.";
  public String gesemiss_keaerneuerbar	  = "n.a.";
  public String gesemiss_keaandere		  = "n.a.";
  public String gesemiss_keasumme		  = "n.a.";
  public String gesemiss_kevnichterneuerbar = "n.a.";
  public String gesemiss_keverneuerbar	  = "n.a.";
  public String gesemiss_kevandere		  = "n.a.";
  public String gesemiss_kevsumme		  = "n.a.";
  public String gesemiss_ksanichterneuerbar = "n.a.";
  public String gesemiss_ksaerneuerbar      = "n.a.";
  public String gesemiss_ksaandere		  = "n.a.";
  public String gesemiss_ksasumme		  = "n.a.";
  /**
   * gesemiss_produnit has no diremiss_ counterpart, so a prefix swap from it finds no field and
   * getField throws NoSuchFieldException.
   */
  public String gesemiss_produnit		  = "n.a.";


  /**
   * Returns the raw name field: "n.a." on a fresh instance, null if null was assigned.
   */
  public String toString() {
    return name;
  }

  /**
   * Returns the String held in f as an Object; Field.get on a field of another class throws
   * IllegalArgumentException.
   */
  public Object getFieldValue(Field f) throws Exception {
    return f.get(this);
  }

  /**
   * Since every field is a String, any field found by getField accepts v unchanged, null included.
   */
  public void setFieldValue(Field f, String v) throws Exception {
    f.set(this, v);
  }
}
