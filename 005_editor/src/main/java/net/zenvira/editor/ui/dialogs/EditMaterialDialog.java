/*
 * Shows a two-column form with name, abbreviation, category and description fields for a material,
 * and writes the result back as attributes when OK is pressed. With an existing material,
 * createDialogArea fills the fields from its "name", "category_1" and "comment" attributes;
 * without one, the fields start empty. okPressed stores name, category and description into that
 * material, or into a new Material it creates, and getMaterial then hands it to the caller.
 * okPressed reads the widget fields that createDialogArea assigns, so the dialog area must have
 * been built first.
 */
package net.zenvira.editor.ui.dialogs;

import net.zenvira.editor.ZenviraPluginNLS;
import net.zenvira.editor.model.IMaterial;
import net.zenvira.editor.model.Material;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class EditMaterialDialog extends AbstractDialog
{
	/**
	 * Custom dialog to edit a material. The material can be new or preexisting.
	 * 
	 */

	private Color _materialColor;
	private Shell _shell;
	/**
	 * Null when the dialog was opened to create a material; okPressed fills it in only when the
	 * user presses OK.
	 */
	private IMaterial _material;
	/**
	 * Set in createDialogArea and read back in okPressed, like the category combo and description
	 * text below.
	 */
	private Text _nameText;
	private Combo _categoryCombo;
	private Text _descriptionText;

	public EditMaterialDialog(Shell shell)
	{
		super(shell, ZenviraPluginNLS.getString("EditMaterialDialog.createMaterial")); //$NON-NLS-1$
		// A system colour belongs to the display and must not be disposed, unlike the colour that
		// createDialogArea allocates for an existing material.
		_materialColor = shell.getDisplay().getSystemColor(SWT.COLOR_WHITE);
	}

	public EditMaterialDialog(Shell shell, IMaterial material)
	{
		super(shell, ZenviraPluginNLS.getString("EditMaterialDialog.editMaterial")); //$NON-NLS-1$
		_material = material;
		_materialColor = shell.getDisplay().getSystemColor(SWT.COLOR_WHITE);
	}

	@Override
	protected Control createDialogArea(Composite composite)
	{
		// The base area gets a two-column grid, so each label sits to the left of its field and
		// the rows follow the order the widgets are created in.
		Composite dialogArea = (Composite) super.createDialogArea(composite);

		GridLayout layout = new GridLayout();
		layout.numColumns = 2;

		dialogArea.setLayout(layout);

		String name = null;
		String category = null;
		String description = null;
		String abbreviation = null;

		if (_material != null)
		{
			category = _material.getAttribute("category_1"); //$NON-NLS-1$
			description = _material.getAttribute("comment"); //$NON-NLS-1$
			abbreviation = _material.getAttribute("name"); //$NON-NLS-1$
			name = _material.getAttribute("name"); //$NON-NLS-1$
			java.awt.Color color = java.awt.Color.WHITE;
			// new Color allocates an operating-system resource. The dispose listener frees it
			// together with the dialog area, so it does not outlive the dialog.
			final Color createdColor = _materialColor = new Color(getShell().getDisplay(), new RGB(color.getRed(), color.getGreen(), color.getBlue()));
			dialogArea.addDisposeListener(new DisposeListener()
			{
				public void widgetDisposed(DisposeEvent e)
				{
					createdColor.dispose();
				}
			});
		}

		// SWT's Text.setText and Combo.setText throw on null, so every attribute that is missing
		// becomes an empty string before it reaches a widget.
		if (name == null)
		{
			name = ""; //$NON-NLS-1$
		}

		if (category == null)
		{
			category = ""; //$NON-NLS-1$
		}

		if (description == null)
		{
			description = ""; //$NON-NLS-1$
		}

		if (abbreviation == null)
		{
			abbreviation = ""; //$NON-NLS-1$
		}

		// Name label
		Label nameLabel = new Label(dialogArea, SWT.HORIZONTAL);
		nameLabel.setText(ZenviraPluginNLS.getString("EditMaterialDialog.name")); //$NON-NLS-1$
		nameLabel.setToolTipText(ZenviraPluginNLS.getString("EditMaterialDialog.uniqueName")); //$NON-NLS-1$

		GridData nameLabelData = new GridData();
		nameLabelData.verticalAlignment = GridData.CENTER;
		nameLabel.setLayoutData(nameLabelData);

		// Name text
		Text nameText = _nameText = new Text(dialogArea, SWT.BORDER);
		nameText.setText(name);

		GridData nameTextData = new GridData();
		nameTextData.widthHint = 200;
		nameText.setLayoutData(nameTextData);

		// Abbreviation label
		Label abbreviationLabel = new Label(dialogArea, SWT.HORIZONTAL);
		abbreviationLabel.setText(ZenviraPluginNLS.getString("EditMaterialDialog.abbreviation")); //$NON-NLS-1$
		abbreviationLabel.setToolTipText(ZenviraPluginNLS.getString("EditMaterialDialog.abbreviationTooltip")); //$NON-NLS-1$

		GridData abbreviationLabelData = new GridData();
		abbreviationLabelData.verticalAlignment = GridData.CENTER;
		abbreviationLabel.setLayoutData(abbreviationLabelData);

		// Abbreviation text
		Text abbreviationText = new Text(dialogArea, SWT.BORDER);
		abbreviationText.setText(abbreviation);

		GridData abbreviationTextData = new GridData();
		abbreviationTextData.widthHint = 50;
		abbreviationText.setLayoutData(abbreviationTextData);

		// Category label
		Label categoryLabel = new Label(dialogArea, SWT.HORIZONTAL);
		categoryLabel.setText(ZenviraPluginNLS.getString("EditMaterialDialog.category")); //$NON-NLS-1$
		categoryLabel.setToolTipText(ZenviraPluginNLS.getString("EditMaterialDialog.categoryTooltip")); //$NON-NLS-1$

		GridData categoryLabelData = new GridData();
		categoryLabelData.verticalAlignment = GridData.CENTER;
		categoryLabel.setLayoutData(categoryLabelData);

		// Category text
		Combo categoryCombo = _categoryCombo = new Combo(dialogArea, SWT.NONE);

		GridData categoryComboData = new GridData();
		categoryComboData.widthHint = 200;
		categoryCombo.setLayoutData(categoryComboData);
		categoryCombo.setText(category);

		// Description label
		Label descriptionLabel = new Label(dialogArea, SWT.HORIZONTAL);
		descriptionLabel.setText(ZenviraPluginNLS.getString("EditMaterialDialog.description")); //$NON-NLS-1$
		descriptionLabel.setToolTipText(ZenviraPluginNLS.getString("EditMaterialDialog.descriptionTooltip")); //$NON-NLS-1$

		GridData descriptionLabelData = new GridData();
		descriptionLabelData.verticalAlignment = GridData.CENTER;
		descriptionLabel.setLayoutData(descriptionLabelData);

		// Description text
		Text descriptionText = _descriptionText = new Text(dialogArea, SWT.WRAP | SWT.BORDER);
		descriptionText.setText(description);

		GridData descriptionTextData = new GridData();
		descriptionTextData.widthHint = 200;
		// The height hint of 133 pixels makes the description box much taller than the one-line
		// fields beside it.
		descriptionTextData.heightHint = 133;
		descriptionText.setLayoutData(descriptionTextData);

		return dialogArea;
	}

	@Override
	protected void cancelPressed()
	{
		// Only delegates; a cancelled dialog leaves the material untouched and a null material
		// stays null.
		super.cancelPressed();
	}

	/**
	 * Stores name, category and description in the edited material, or in a new one.
	 */
	@Override
	protected void okPressed()
	{
		if (_material == null)
		{
			// The new material is made only here, so a cancelled "create" dialog leaves
			// getMaterial returning null.
			_material = new Material();
		}
		_material.addAttribute("name", _nameText.getText()); //$NON-NLS-1$
		_material.addAttribute("category_1", _categoryCombo.getText()); //$NON-NLS-1$
		_material.addAttribute("comment", _descriptionText.getText()); //$NON-NLS-1$
		super.okPressed();
	}

	/**
	 * The edited material; after OK on a new one, the material made from the entered values.
	 */
	public IMaterial getMaterial()
	{
		// Null if the dialog was opened without a material and then cancelled; otherwise it is the
		// same object that was passed in or the one built in okPressed.
		return _material;
	}
}
