/*
 * Lets the user change the coefficient of one ConnectorForm. The dialog shows a read-only sentence
 * built from two localized fragments around the material's name, then a field preset with the
 * current coefficient. On OK the text is parsed and written straight into the form, so the caller
 * sees the change through the object it passed in. Unparsable text resets the field to "0.0" and
 * keeps the dialog open.
 */
package net.zenvira.editor.ui.dialogs;

import net.zenvira.editor.ZenviraPluginNLS;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class EditConnectorDialog extends AbstractDialog {
	private Text _coefficientInput;
	private final ConnectorForm _connector;
	
	public EditConnectorDialog(Shell parentShell, ConnectorForm connector) {
		super(parentShell, ZenviraPluginNLS.getString("EditConnectorDialog.editConnector")); //$NON-NLS-1$
		_connector = connector;
	}
	
	protected Control createDialogArea(Composite parent) {
		Composite composite = (Composite)super.createDialogArea(parent);
		GridLayout layout = new GridLayout();
		layout.numColumns = 2;
		composite.setLayout(layout);
		
		// A read-only wrapping Text spanning both columns carries the message, so long material
		// names wrap within the 200-pixel hint.
		Text infoText = new Text(composite,SWT.WRAP);
		infoText.setEditable(false);
		StringBuffer buffer = new StringBuffer();
		buffer.append(ZenviraPluginNLS.getString("EditConnectorDialog.editPart1")); //$NON-NLS-1$
		buffer.append(_connector.getMaterial().getAttribute("name")); //$NON-NLS-1$
		buffer.append(ZenviraPluginNLS.getString("EditConnectorDialog.editPart2")); //$NON-NLS-1$
		infoText.setText(buffer.toString());
		GridData data = new GridData();
		data.verticalAlignment = GridData.CENTER;
		data.horizontalSpan = 2;
		data.widthHint = 200;
		data.grabExcessHorizontalSpace = true;
		data.grabExcessVerticalSpace = true;
		infoText.setLayoutData(data);
		
		Label valueLabel = new Label(composite,SWT.HORIZONTAL);
		valueLabel.setText(ZenviraPluginNLS.getString("EditConnectorDialog.coefficent")); //$NON-NLS-1$
		data = new GridData();
		data.verticalAlignment = GridData.CENTER;
		valueLabel.setLayoutData(data);
		
		_coefficientInput = new Text(composite,SWT.BORDER);
		// String.valueOf shows a coefficient of 2 as "2.0".
		_coefficientInput.setText(String.valueOf(_connector.getCoefficient()));
		data = new GridData();
		data.widthHint = 100;
		data.grabExcessHorizontalSpace = true;
		_coefficientInput.setLayoutData(data);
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
		String newCoefficientString = _coefficientInput.getText();
		try {
			double newCoefficient = Double.parseDouble(newCoefficientString);
			// The form changes only after a successful parse. isCoefficientChange then compares
			// the new value with the connector's stored value.
			_connector.setCoefficient(newCoefficient);
		} catch(NumberFormatException e) {
			e.printStackTrace();
			// Returning before super.okPressed leaves the dialog open with the field reset.
			_coefficientInput.setText("0.0"); //$NON-NLS-1$
			return;
		}
		super.okPressed();
	}
	
	/**
	 * Returns the same form that was given to the constructor, carrying any coefficient set on OK.
	 */
	public ConnectorForm getConnector() {
		return _connector;
	}
}
