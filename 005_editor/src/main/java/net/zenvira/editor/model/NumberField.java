/*
 * Editable label that keeps a double alongside its text and accepts only positive numbers from
 * typed input. Edits arrive through setText, which parses and range-checks the text before calling
 * setValue. setValue updates the shown text through the base Label, so the text and the number
 * stay in step.
 */
package net.zenvira.editor.model;

import de.rallenia.dems.ged.model.INode;
import de.rallenia.dems.ged.model.Label;

import java.awt.Color;
import java.util.logging.Logger;

import net.zenvira.editor.ZenviraPluginNLS;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Shell;

/**
 * Instances of this class can be used to represent numbers.
 */
public class NumberField extends Label implements IConstants {

    private static final Logger LOGGER = Logger.getLogger(NumberField.class.getName()); 
    
    private double _value;

    /**
     * Creates a new number field.
     */
    public NumberField() {
        setColor(INPUT_FIELD_COLOR);
        setEditable(true);
        setBorderColor(Color.DARK_GRAY);
    }

    /**
     * Sets the value.
     */
    public void setValue(double v) {
        _value = v;
        // Calls the base setText, not this class's override, which would parse the text again and
        // call back here; e.g. setValue(3) shows '3.0'.
        super.setText(String.valueOf(v));
    }

    /**
     * Returns the value.
     */
    public double getValue() {
        return _value;
    }

    // Label implementation

    public void setText(String s) {
        double value = 0.0D;

        try {
            value = Double.parseDouble(s);
        }
        catch (NumberFormatException ex) {
            LOGGER.severe("NumberFormatException in setText(...): " + s + " is an invalid number!");
            // Text that cannot be parsed is logged and dropped, leaving the previous value and
            // text unchanged.
            return;
        }
        
        // Zero and negative numbers are refused with a warning dialog, and the stored value is
        // unchanged.
        if (value <= 0) {
            LOGGER.info("value = " + value);
            showIllegalArgumentDialog(value);
        }
        else {
            LOGGER.info("setting value to " + value);
            setValue(value);
        }
    }
    
    private void showIllegalArgumentDialog(double numberValue) {
        INode node = getNode();
        Shell shell = null;
        // Only a ReferenceFlow node supplies a shell; for any other node, null is passed to the
        // dialog.
        if (node instanceof ReferenceFlow) {
            ReferenceFlow refFlow = (ReferenceFlow)node;
            shell = refFlow.getProductSystem().getWorkBenchWindow().getShell();
        }
        
        try {
            MessageDialog.openWarning(shell, 
                ZenviraPluginNLS.getString("NumberField.title"), 
                ZenviraPluginNLS.getString("NumberField.message1") + numberValue +
                ZenviraPluginNLS.getString("NumberField.message2")
            );
        }
        catch (NullPointerException ex) {
        }        
    }
    

}
