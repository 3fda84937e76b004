/*
 * Edits a unit process: its name and category at the top, plus a tab folder holding the input and
 * output connector tables and a properties page with description, documentation URL and comment.
 * The constructor snapshots the process's current inputs and outputs as ConnectorForm arrays and
 * hands them to the two table editors. On OK, okPressed compares what the editors return with
 * those snapshots and builds one CompoundCommand. It holds the field edit, deletions of removed
 * connectors, additions of new ones and coefficient changes. Running that command on the
 * environment's command stack makes the whole edit a single undoable step.
 */
package net.zenvira.editor.ui.dialogs;

import de.rallenia.dems.ged.command.AddChildCommand;
import de.rallenia.dems.ged.command.DeleteChildCommand;
import de.rallenia.dems.ged.model.Environment;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import net.zenvira.editor.ZenviraPluginNLS;
import net.zenvira.editor.command.ChangeCoefficientCommand;
import net.zenvira.editor.command.EditUnitProcessCommand;
import net.zenvira.editor.model.Attribute;
import net.zenvira.editor.model.Input;
import net.zenvira.editor.model.Output;
import net.zenvira.editor.model.ProductSystemMetaModel;
import net.zenvira.editor.model.UnitProcess;

import org.eclipse.gef.commands.CompoundCommand;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.Text;

public class EditUnitProcessDialog extends AbstractDialog
{
	/**
	 * Dialog to edit a unit process, its inputs and its outputs.
	 * 
	 */

	private final UnitProcess _process;
	private Text _nameInput;
	private Combo _categoryInput;
	private Text _descriptionInput;
	private Text _commentInput;
	private Text _documentationInput;
	private ConnectorTableEditor _inputTableEditor;
	private ConnectorTableEditor _outputTableEditor;
	private final Environment _environment;
	/**
	 * Material templates from the product system's meta model; the same list is offered to both
	 * connector tables.
	 */
	private final List _materials;
	/**
	 * Snapshots taken in the constructor. okPressed treats every snapshot form that the table
	 * editor no longer returns as a deleted connector, so the editors must hand back the same form
	 * objects for rows that were kept.
	 */
	private ConnectorForm[] _oldInputs;
	private ConnectorForm[] _oldOutputs;

	public EditUnitProcessDialog(UnitProcess process, Environment environment)
	{
		super(environment.getShell(), ZenviraPluginNLS.getString("EditUnitProcessDialog.editUnitProcess")); //$NON-NLS-1$
		_process = process;
		_environment = environment;
		_materials = process.getProductSystem().getProductSystemMetaModel().getMaterialTemplates();

		Input[] inputs = process.getInputs();
		Output[] outputs = process.getOutputs();
		_oldInputs = new ConnectorForm[inputs.length];
		_oldOutputs = new ConnectorForm[outputs.length];

		// Copy inputs
		for (int i = 0; i < inputs.length; i++)
		{
			_oldInputs[i] = new ConnectorForm(inputs[i]);
		}

		// Copy outputs
		for (int i = 0; i < outputs.length; i++)
		{
			_oldOutputs[i] = new ConnectorForm(outputs[i]);
		}
	}

	@Override
	protected Control createDialogArea(Composite composite)
	{
		// Setup RowLayout
		Composite dialogArea = (Composite) super.createDialogArea(composite);
		// The vertical RowLayout stacks the name/category composite above the tab folder.
		dialogArea.setLayout(new RowLayout(SWT.VERTICAL));

		{
			Composite inputFieldsComposite = new Composite(dialogArea, SWT.NONE);
			inputFieldsComposite.setLayout(new GridLayout(2, false));

			// Name label
			Label nameLabel = new Label(inputFieldsComposite, SWT.HORIZONTAL);
			nameLabel.setText(ZenviraPluginNLS.getString("EditUnitProcessDialog.name")); //$NON-NLS-1$
			nameLabel.setToolTipText(ZenviraPluginNLS.getString("EditUnitProcessDialog.uniqueName")); //$NON-NLS-1$

			GridData nameLabelData = new GridData();
			nameLabelData.verticalAlignment = GridData.CENTER;
			nameLabel.setLayoutData(nameLabelData);

			// Creation of Name field
			_nameInput = new Text(inputFieldsComposite, SWT.BORDER);

			GridData nameInputData = new GridData();
			nameInputData.grabExcessHorizontalSpace = true;
			nameInputData.widthHint = 300;
			_nameInput.setLayoutData(nameInputData);

			// Category label
			Label categoryLabel = new Label(inputFieldsComposite, SWT.HORIZONTAL);
			categoryLabel.setText(ZenviraPluginNLS.getString("EditUnitProcessDialog.category")); //$NON-NLS-1$
			categoryLabel.setToolTipText(ZenviraPluginNLS.getString("EditUnitProcessDialog.categoryTooltip")); //$NON-NLS-1$
			categoryLabel.setLayoutData(new GridData());

			// Creation of Category field
			_categoryInput = new Combo(inputFieldsComposite, SWT.BORDER);

			GridData categoryInputData = new GridData();
			categoryInputData.grabExcessHorizontalSpace = true;
			categoryInputData.widthHint = 300;

			_categoryInput.setLayoutData(categoryInputData);
			ProductSystemMetaModel productSystemMetaModel = _process.getProductSystem().getProductSystemMetaModel();
			// The category combo is filled from the meta model's process categories;
			// setInputFields may add the process's own category to this list.
			String[] items = productSystemMetaModel.getProcessCategories();
			_categoryInput.setItems(items);

			// Tab folder
			TabFolder folder = new TabFolder(dialogArea, SWT.NONE);
			createConnectorPage(folder);
			createPropertiesPage(folder);
			// This must run after both pages exist, because it writes into the description, URL
			// and comment fields that createPropertiesPage creates.
			setInputFields(_process);
		}

		return dialogArea;
	}

	/**
	 * Creates a page in the tab folder with the input and output tables.
	 * 
	 * @param folder
	 *            the tab folder.
	 */
	protected void createConnectorPage(TabFolder folder)
	{
		TabItem item = new TabItem(folder, SWT.NONE);
		item.setText(ZenviraPluginNLS.getString("EditUnitProcessDialog.connectors")); //$NON-NLS-1$
		Composite pageComposite = new Composite(folder, SWT.NONE);
		// FillLayout's default horizontal direction places the input table and the output table
		// side by side.
		pageComposite.setLayout(new FillLayout());
		item.setControl(pageComposite);

		// The last argument is false for inputs and true for outputs. okPressed checks each
		// returned form's isOutput against the table it came from and throws on a mismatch.
		_inputTableEditor = new ConnectorTableEditor(pageComposite, _oldInputs, _materials, false);
		_outputTableEditor = new ConnectorTableEditor(pageComposite, _oldOutputs, _materials, true);
	}

	/**
	 * Creates a page in the tab folder with fields for a description,
	 * documentation URL, and a comment.
	 * 
	 * @param folder
	 *            the tab folder.
	 */
	protected void createPropertiesPage(TabFolder folder)
	{
		TabItem item = new TabItem(folder, SWT.NONE);
		item.setText(ZenviraPluginNLS.getString("EditUnitProcessDialog.properties")); //$NON-NLS-1$
		Composite pageComposite = new Composite(folder, SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.numColumns = 2;
		pageComposite.setLayout(layout);
		item.setControl(pageComposite);

		// Description label
		Label descriptionLabel = new Label(pageComposite, SWT.HORIZONTAL);
		descriptionLabel.setText(ZenviraPluginNLS.getString("EditUnitProcessDialog.description")); //$NON-NLS-1$
		descriptionLabel.setToolTipText(ZenviraPluginNLS.getString("EditUnitProcessDialog.descriptionTooltip")); //$NON-NLS-1$

		GridData descriptionLabelData = new GridData();
		descriptionLabelData.verticalAlignment = GridData.CENTER;
		descriptionLabel.setLayoutData(descriptionLabelData);

		// Creation of Description field
		_descriptionInput = new Text(pageComposite, SWT.MULTI | SWT.WRAP | SWT.BORDER);

		GridData descriptionInputData = new GridData();
		descriptionInputData.widthHint = 300;
		descriptionInputData.heightHint = 100;
		_descriptionInput.setLayoutData(descriptionInputData);

		// Documentation URL label
		Label documentationLabel = new Label(pageComposite, SWT.HORIZONTAL);
		documentationLabel.setText(ZenviraPluginNLS.getString("EditUnitProcessDialog.documentationURL")); //$NON-NLS-1$
		documentationLabel.setToolTipText(ZenviraPluginNLS.getString("EditUnitProcessDialog.documentationTooltip")); //$NON-NLS-1$
		documentationLabel.setLayoutData(new GridData());

		// Creation of Documentation URL field
		_documentationInput = new Text(pageComposite, SWT.BORDER);

		GridData documentationInputData = new GridData();
		documentationInputData.grabExcessHorizontalSpace = true;
		documentationInputData.widthHint = 300;
		_documentationInput.setLayoutData(documentationInputData);

		// Comment label
		Label commentLabel = new Label(pageComposite, SWT.HORIZONTAL);
		commentLabel.setText(ZenviraPluginNLS.getString("EditUnitProcessDialog.comment")); //$NON-NLS-1$
		commentLabel.setToolTipText(ZenviraPluginNLS.getString("EditUnitProcessDialog.commentTooltip")); //$NON-NLS-1$

		GridData commentLabelData = new GridData();
		commentLabelData.verticalAlignment = GridData.CENTER;
		commentLabel.setLayoutData(commentLabelData);

		// Creation of Comment field
		_commentInput = new Text(pageComposite, SWT.MULTI | SWT.WRAP | SWT.BORDER);

		GridData commentInputData = new GridData();
		commentInputData.widthHint = 300;
		commentInputData.heightHint = 100;
		_commentInput.setLayoutData(commentInputData);
	}

	/**
	 * Creates a page in the tab folder with a table of attributes.
	 * 
	 * @param folder
	 *            the tab folder.
	 */
	protected void createAttributesPage(TabFolder folder)
	{
		TabItem item = new TabItem(folder, SWT.NONE);
		item.setText(ZenviraPluginNLS.getString("EditUnitProcessDialog.attributes")); //$NON-NLS-1$
		Composite pageComposite = new Composite(folder, SWT.NONE);
		pageComposite.setLayout(new FillLayout());
		item.setControl(pageComposite);

		Attribute[] attributes = new Attribute[0];
		new AttributeTableEditor(pageComposite, attributes);
	}

	/**
	 * Sets the default values to the UI fields.
	 */
	protected void setInputFields(UnitProcess process)
	{
		// Nulls become "" because SWT setText throws on null.
		String description = process.getDescription();
		if (description == null)
		{
			description = ""; //$NON-NLS-1$
		}

		URL docURL = process.getDocURL();
		// A missing URL and one with no text both end up as an empty field.
		String docUrlText = docURL == null ? null : docURL.toExternalForm();
		if (docUrlText == null)
		{
			docUrlText = ""; //$NON-NLS-1$
		}

		String name = process.getName();
		if (name == null)
		{
			name = ""; //$NON-NLS-1$
		}

		String category = process.getCategory();
		if (category == null)
		{
			category = ""; //$NON-NLS-1$
		}

		String comment = process.getComment();
		if (comment == null)
		{
			comment = ""; //$NON-NLS-1$
		}

		_documentationInput.setText(docUrlText);
		_descriptionInput.setText(description);
		_commentInput.setText(comment);
		// The current category is listed and selected.
		if (category.length() > 0 && _categoryInput.indexOf(category) < 0)
		{
			_categoryInput.add(category);
		}
		// indexOf returns -1 for an empty category that is not in the list, and SWT's Combo.select
		// ignores an index out of range, so the combo is then left with no selection.
		_categoryInput.select(_categoryInput.indexOf(category));
		_nameInput.setText(name);
	}

	protected Environment getEnvironment()
	{
		return _environment;
	}

	@Override
	protected void okPressed()
	{
		// Get UI fields
		String name = _nameInput.getText();
		// The combo text is used, so typed text that matches no item is kept as the category.
		String category = _categoryInput.getText();
		// When an item is selected, its text replaces the typed text. For example, typed "Steel"
		// with no selection stays "Steel".
		int selectionIndex = _categoryInput.getSelectionIndex();
		if (selectionIndex >= 0)
		{
			category = _categoryInput.getItem(selectionIndex);
		}

		// Blank description and comment are stored as null rather than as empty strings, after
		// trimming.
		String description = _descriptionInput.getText().trim();

		if (description.length() == 0)
		{
			description = null;
		}

		String documentationText = _documentationInput.getText().trim();
		URL docUrl = null;
		// An empty URL field yields a null URL without any parsing.
		if (documentationText.length() != 0)
		{
			try
			{
				// On a malformed URL, the stack trace is printed and the dialog stays open with the
				// URL field focused. The name, by contrast, is passed untrimmed.
				docUrl = new URL(documentationText);
			}
			catch (MalformedURLException e)
			{
				e.printStackTrace();
				_documentationInput.setFocus();
				return;
			}
		}

		String comment = _commentInput.getText().trim();
		if (comment.length() == 0)
		{
			comment = null;
		}

		CompoundCommand command = new CompoundCommand(ZenviraPluginNLS.getString("EditUnitProcessDialog.editUnitProcess")); //$NON-NLS-1$
		// The field edit is added first, so it runs before the connector deletions, additions and
		// coefficient changes added below.
		command.add(new EditUnitProcessCommand(_process, name, category, description, docUrl, comment));

		// Close dialog
		super.okPressed();

		// Get tables
		ConnectorForm[] inputForms = _inputTableEditor.getConnectors();
		ConnectorForm[] outputForms = _outputTableEditor.getConnectors();

		// Delete removed inputs
		Collection inputFormSet = Arrays.asList(inputForms);
		for (int i = 0; i < _oldInputs.length; i++)
		{
			ConnectorForm form = _oldInputs[i];
			if (!inputFormSet.contains(form))
			{
				command.add(new DeleteChildCommand(_process, form.getConnector()));
			}
		}

		// Delete removed outputs
		Collection outputFormSet = Arrays.asList(outputForms);
		for (int i = 0; i < _oldOutputs.length; i++)
		{
			ConnectorForm form = _oldOutputs[i];
			if (!outputFormSet.contains(form))
			{
				command.add(new DeleteChildCommand(_process, form.getConnector()));
			}
		}

		// Add new inputs
		for (int i = 0; i < inputForms.length; i++)
		{
			ConnectorForm form = inputForms[i];
			if (form.isOutput())
			{
				// The exception is thrown before the command is executed, so no part of the edit
				// is applied.
				throw new IllegalStateException("input is an output"); //$NON-NLS-1$
			}
			if (form.isNew())
			{
				// A new form has no connector yet, so a fresh Input is built from its material and
				// coefficient.
				Input input = new Input(form.getMaterial(), form.getCoefficient());
				command.add(new AddChildCommand(_process, input));
			}
			else
			{
				// check coefficient
				if (form.isCoefficientChange())
				{
					command.add(new ChangeCoefficientCommand(form.getConnector(), form.getCoefficient()));
				}
			}
		}

		// Add new outputs
		for (int i = 0; i < outputForms.length; i++)
		{
			ConnectorForm form = outputForms[i];
			if (!form.isOutput())
			{
				throw new IllegalStateException("output is an input"); //$NON-NLS-1$
			}

			if (form.isNew())
			{
				// A new output gets the fixed string "{000000}" as its third constructor argument;
				// inputs take no such argument.
				Output output = new Output(form.getMaterial(), form.getCoefficient(), "{000000}"); //$NON-NLS-1$
				command.add(new AddChildCommand(_process, output));
			}
			else
			{
				// check coefficient
				if (form.isCoefficientChange())
				{
					command.add(new ChangeCoefficientCommand(form.getConnector(), form.getCoefficient()));
				}
			}
		}

		// Execute command
		getEnvironment().getCommandStack().execute(command);
	}
}
