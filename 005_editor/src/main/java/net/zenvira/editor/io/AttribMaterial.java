/*
 * Holds one material record as a flat set of public String fields, each starting as the
 * placeholder "n.a." until something assigns it. Callers can set fields directly or by reflection
 * through getFieldValue and setFieldValue, which take a java.lang.reflect.Field looked up by name,
 * so each field's Java name is its lookup key.
 */
package net.zenvira.editor.io;

import java.lang.reflect.Field;

public class AttribMaterial {
	
	public AttribMaterial() { // constructor
		super();
	}
	
	
	/**
	 * Every field is a String, numeric-looking ones included, so values stay text; "n.a." is the
	 * same marker that CSVToXMLConverter.writeXMLFile drops when it meets it as a cell value.
	 */
	public String 	idguid 			= "n.a.";
	public String 	name 			= "n.a.";
	public String 	engname 		= "n.a.";
	public String 	lastchange 		= "n.a.";
	public String 	bindata 		= "n.a.";
	public String 	langid 			= "n.a.";
	public String 	comment 		= "n.a.";
	public String 	engcomment 		= "n.a.";
	public String	reference1		= "n.a.";
	public String 	reference2 		= "n.a.";
	public String 	reference3 		= "n.a.";
	public String 	reference4 		= "n.a.";
	public String 	reference5 		= "n.a.";
	public String 	category_1 		= "n.a.";
	public String 	category_2 		= "n.a.";
	public String 	category_3 		= "n.a.";
	public String 	category_4 		= "n.a.";
	public String 	category_5 		= "n.a.";
	public String 	color 			= "n.a.";
	public String 	author 			= "n.a.";
	public String 	extcost 		= "n.a.";
	public String 	varcost 		= "n.a.";
	public String 	biogen 			= "n.a.";
	public String 	especweight 	= "n.a.";
	public String 	lhv 			= "n.a.";
	public String 	hhv 			= "n.a.";
	public String 	h2_c 			= "n.a.";
	public String 	ch4_c 			= "n.a.";
	public String 	c2h6_c 			= "n.a.";
	public String 	c2h4_c 			= "n.a.";
	public String 	c2h2_c 			= "n.a.";
	public String 	c3h8_c 			= "n.a.";
	public String 	c3h6_c 			= "n.a.";
	public String 	c4hn_c 			= "n.a.";
	public String 	c4hi_c 			= "n.a.";
	public String 	c4h8_c 			= "n.a.";
	public String 	co_c 			= "n.a.";
	public String 	co2_c 			= "n.a.";
	public String 	n2_c 			= "n.a.";
	public String 	h2s_c 			= "n.a.";
	public String 	c_cont 			= "n.a.";    
	public String 	h_cont                  = "n.a.";
	public String 	n_cont                  = "n.a.";
	public String 	o_cont                  = "n.a.";
	public String 	s_cont                  = "n.a.";
	public String 	cl_cont                 = "n.a.";
	public String 	f_cont                  = "n.a.";
	public String 	w_cont                  = "n.a.";
	public String 	a_cont   		= "n.a.";
	public String   co2equiv		= "n.a.";

	public String 	joker 			= "n.a.";
	public String 	qresidual               = "n.a.";
	public String 	qaccidnt                = "n.a.";
	public String 	qmicro		        = "n.a.";
	public String 	qlanduse		= "n.a.";       

	
	/**
	 * Returns name, so an instance whose name was never set prints as "n.a.".
	 */
	public String toString() {
	  return name;
	}
	
	public Object getFieldValue(Field f) throws Exception {
	    return f.get(this);
	  }

	/**
	 * f must be a field of this class or Field.set throws IllegalArgumentException; v is stored
	 * unchanged, null included.
	 */
	public void setFieldValue(Field f, String v) throws Exception {
	    f.set(this, v);
	}
}
