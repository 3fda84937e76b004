/*
 * Shows a two-column form for adding a process attribute. The form has a name combo listing the
 * names of the standard attributes, which also accepts typed text, and a value field that starts
 * at 0. OK and Cancel defer to the base dialog behaviour.
 */
package net.zenvira.editor.ui.dialogs;

import net.zenvira.editor.ZenviraPluginNLS;
import net.zenvira.editor.model.Attribute;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class AddProcessAttributeDialog extends AbstractDialog {
	
	public AddProcessAttributeDialog(Shell parentShell) {
		super(parentShell, ZenviraPluginNLS.getString("AddProcessAttributeDialog.addProcessAttribute")); //$NON-NLS-1$
	}
	
	@Override
	protected Control createDialogArea(Composite parent) {
		// super.createDialogArea supplies the composite JFace places above the button bar. Its
		// layout is replaced with a two-column grid so each label sits beside its input.
		Composite composite = (Composite)super.createDialogArea(parent);
		GridLayout layout = new GridLayout();
		layout.numColumns = 2;
		composite.setLayout(layout);
		
		Label nameLabel = new Label(composite,SWT.HORIZONTAL);
		nameLabel.setText(ZenviraPluginNLS.getString("AddProcessAttributeDialog.name")); //$NON-NLS-1$
		GridData labelLayoutData = new GridData();
		labelLayoutData.verticalAlignment = GridData.CENTER;
		nameLabel.setLayoutData(labelLayoutData);
		
		final Combo nameCombo = new Combo(composite, SWT.NONE);
		GridData comboData = new GridData();
		comboData.widthHint = 200;
		// Copies each standard attribute's name into a parallel array in the same order, so combo
		// item i names attribute i.
		Attribute[] attributes = Attribute.getStandardAttributes();
		String[] names = new String[attributes.length]; 
		for(int i=0;i<attributes.length;i++) {
			names[i] = attributes[i].getName();
		}
		nameCombo.setItems(names);
		nameCombo.setLayoutData(comboData);
		
		Label valueLabel = new Label(composite,SWT.HORIZONTAL);
		valueLabel.setText(ZenviraPluginNLS.getString("AddProcessAttributeDialog.value")); //$NON-NLS-1$
		labelLayoutData = new GridData();
		labelLayoutData.verticalAlignment = GridData.CENTER;
		valueLabel.setLayoutData(labelLayoutData);
		
		final Text valueText = new Text(composite,SWT.BORDER);
		// String.valueOf(0) gives "0" as the initial value text.
		valueText.setText(String.valueOf(0));
		comboData = new GridData();
		comboData.widthHint = 200;
		valueText.setLayoutData(comboData);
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
}
