package net.zenvira.editor.io;

import java.lang.reflect.Field;

/**
 * Class holding Input Process fields as Stings.
 * Fields are all allowed input fields in the ILE
 *
 */

public class InputProcess {
    /**
     * @param amount Is a String representing the quantity or
     * amount of materials which is put into a process.
     */
    public String amount = "n.a.",

    /**
     * @param materialType type of Material
     */

        materialType = "n.a.",

    /**
     * @param procname Name of Unit Process 
     */

        procname = "n.a.",

    /**
     * @param procguid Process ID Number
     */

        procguid = "n.a.",

    /**
     * @param tsystem Transport system
     */

        tsystem = "n.a.",

    /**
     * @param tguid GUID of transport system
     */

        tguid = "n.a.",

    /**
     * @param tlength Transport length
     */

        tlength = "n.a.",

    /**
     * @param maininput ID of material or process
     * which is main input flow of this process
     */

        maininput = "n.a.",

        constrMaterial = "n.a.",

    /**
     * @param isenergy States if material being transported is of energy state
     */
    
        isenergy = "n.a.";

    /**
     * Returns the material type of this input process,
     * namely the string held in the field <code>materialType</code>
     *
     * @return    The String value
     */
    public String toString() {
        // Lists and labels that show this object display only its materialType.
        return materialType;
    }

    /**
     * Get object of already set field value in the current Object
     * belonging to given java reflect Field object
     *
     * @param f  java reflection Field object
     * @return  holded value in object belonging to f
     * @throws Exception
     */
    public Object getFieldValue(Field f)
        throws Exception {
        // f must be a field of this class, such as InputProcess.class.getField("amount"); a field
        // of another class makes Field.get throw.
        return f.get(this);
    }

    /**
     * Method which sets field value v in the current process object to
     * belonging refelct field object f
     *
     * @param f   Field reflect object
     * @param v   string value for given Field
     * @throws Exception
     */
    public void setFieldValue(Field f, String v)
        throws Exception {
        // v can only be set on String fields. Every field declared here is a String whose initial
        // value is "n.a.".
        f.set(this, v);
    }

}
