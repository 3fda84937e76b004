/*
 * Asks the user for a new connector: a material chosen from a table and a coefficient typed into a
 * text field. The material list is built by looking up each given template in DataBase by its
 * GUID. On OK the coefficient text is parsed and stored. If the text is not a number, the field is
 * reset to "0.0" and the dialog stays open, so getCoefficient reflects the input only after an OK
 * return.
 */
package net.zenvira.editor.ui.dialogs;

import java.util.List;
import java.util.ListIterator;

import net.zenvira.editor.ZenviraPluginNLS;
import net.zenvira.editor.io.DataBase;
import net.zenvira.editor.model.IMaterial;
import net.zenvira.editor.model.MaterialTemplate;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class CreateConnectorDialog extends AbstractDialog {
	private final boolean _output;
	private MaterialTableEditor _materialTableEditor;
	private Text _coefficientInput;
	private final List _materials;
	private double _coefficient;
	private IMaterial _material;
	
	public CreateConnectorDialog(Shell parentShell, boolean output, List materials) {
		// The title joins the create text, a space, and the output or input text chosen by the
		// direction flag.
		super(parentShell, ZenviraPluginNLS.getString("CreateConnectorDialog.create")+" "+(output?ZenviraPluginNLS.getString("CreateConnectorDialog.output"):ZenviraPluginNLS.getString("CreateConnectorDialog.input"))); //$NON-NLS-1$ //$NON-NLS-2$
		_output = output;
		_materials = materials;
	}
	
	protected Control createDialogArea(Composite parent) {
		Composite composite = (Composite)super.createDialogArea(parent);
		GridLayout 	layout = new GridLayout();
		layout.numColumns = 2;
		composite.setLayout(layout);

		// Each list element is cast to MaterialTemplate, so any other element type throws
		// ClassCastException. The array keeps the list order.
		IMaterial[] materials = new IMaterial[_materials.size()];
		int tmp=0;
		for(ListIterator it=_materials.listIterator(); it.hasNext();) {
			MaterialTemplate materialTemplate = (MaterialTemplate)it.next();
			IMaterial material = DataBase.getMaterialByID(materialTemplate.getGuid());
			materials[tmp] = material;
			tmp++;
		}
		_materialTableEditor = new MaterialTableEditor(composite, materials);
		GridData data = new GridData();
		// Spanning both columns puts the material table on its own row above the coefficient.
		data.horizontalSpan = 2;
		_materialTableEditor.getComposite().setLayoutData(data);
		
		Label coefficientLabel = new Label(composite,SWT.HORIZONTAL);
		coefficientLabel.setText(ZenviraPluginNLS.getString("CreateConnectorDialog.coefficient")); //$NON-NLS-1$
		data = new GridData();
		data.verticalAlignment = GridData.CENTER;
		coefficientLabel.setLayoutData(data);
		
		_coefficientInput = new Text(composite,SWT.BORDER);
		_coefficientInput.setText(String.valueOf(0));
		data = new GridData();
		data.widthHint = 200;
		_coefficientInput.setLayoutData(data);
		return composite;
	}

	/**
	 * Delegates to the material table editor rather than storing a value at OK time.
	 */
	public IMaterial getMaterial() {
		return _materialTableEditor.getSelectedMaterial();
	}
	
	/**
	 * Holds 0.0 until okPressed parses the input successfully.
	 */
	public double getCoefficient() {
		return _coefficient;
	}
	
	public boolean isOutput() {
		return _output;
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
			// Double.parseDouble accepts text such as "1.5" or " 2 ", since surrounding whitespace
			// is trimmed. It throws for "abc" or an empty field.
			_coefficient = Double.parseDouble(newCoefficientString);
		} catch(NumberFormatException e) {
			e.printStackTrace();
			// Resetting the text and returning without super.okPressed keeps the dialog open for
			// another try.
			_coefficientInput.setText("0.0"); //$NON-NLS-1$
			return;
		}
		super.okPressed();
	}
}
