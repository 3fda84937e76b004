/*
 * Holds an output's amount, material type and guid as public strings, each "n.a." until set, and
 * reads or writes them through Field objects supplied by callers.
 */
package net.zenvira.editor.io;

import java.lang.reflect.Field;

public class OutputProcess {
    public String amount;
    public String materialType;
    public String guid;

    public OutputProcess() {
        amount = "n.a.";
        materialType = "n.a.";
        guid = "n.a.";
    }

    public String toString() {
	return materialType;
    }

    public Object getFieldValue(Field aField) throws Exception {
	return aField.get(this);
    }

    public void setFieldValue(Field aField, String aValue) throws Exception {
	aField.set(this, aValue);
    }
    
    
}
