/*
 * Shows a one-row dialog: a label and a text field holding the attribute's current value as text.
 * OK and Cancel close the dialog through the base behaviour. getAttribute returns the attribute
 * the dialog was opened with.
 */
package net.zenvira.editor.ui.dialogs;

import net.zenvira.editor.ZenviraPluginNLS;
import net.zenvira.editor.model.Attribute;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class EditAttributeDialog extends AbstractDialog {
	private final Attribute _attribute;
	
	public EditAttributeDialog(Shell parentShell, Attribute attribute) {
		super(parentShell, ZenviraPluginNLS.getString("EditAttributeDialog.editAttribute")); //$NON-NLS-1$
		_attribute = attribute;
	}
	
	protected Control createDialogArea(Composite parent) {
		// The composite from super is given a two-column grid so the label and the field share one
		// row.
		Composite composite = (Composite)super.createDialogArea(parent);
		GridLayout layout = new GridLayout();
		layout.numColumns = 2;
		composite.setLayout(layout);
		
		Label valueLabel = new Label(composite,SWT.HORIZONTAL);
		valueLabel.setText(ZenviraPluginNLS.getString("EditAttributeDialog.value")); //$NON-NLS-1$
		GridData labelLayoutData = new GridData();
		labelLayoutData.verticalAlignment = GridData.CENTER;
		valueLabel.setLayoutData(labelLayoutData);
		
		final Text coefficientText = new Text(composite,SWT.BORDER);
		// String.valueOf turns the stored value into its text form for the field.
		coefficientText.setText(String.valueOf(_attribute.getValue()));
		GridData locationLayoutData = new GridData();
		locationLayoutData.widthHint = 100;
		// grabExcessHorizontalSpace lets the field widen with the dialog beyond its 100-pixel
		// width hint.
		locationLayoutData.grabExcessHorizontalSpace = true;
		coefficientText.setLayoutData(locationLayoutData);
		return composite;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.dialogs.Dialog#cancelPressed()
	 */
	@Override
	protected void cancelPressed() {
		super.cancelPressed();
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.dialogs.Dialog#okPressed()
	 */
	@Override
	protected void okPressed() {
		super.okPressed();
	}
	
	/**
	 * Returns the same Attribute instance that was given to the constructor.
	 */
	public Attribute getAttribute() {
		return _attribute;
	}
}
