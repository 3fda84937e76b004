/*
 * Edits a utilization process through a two-column form: product life, consumption, road mix,
 * utilization frequency and utilization ratio. Which choices each combo offers depends on words in
 * the process description. For BUS, TRAM and URBAN_TRAIN, consumption is locked to its current
 * value; for CAR_ELECTRIC and PEDELEC, utilization frequency can be chosen from a list. okPressed
 * checks that product life and utilization ratio parse as numbers and reads the three combo
 * selections. It then runs one EditUtilizationProcessCommand, wrapped in a CompoundCommand, on the
 * environment's command stack before closing.
 */
package net.zenvira.editor.ui.dialogs;

import de.rallenia.dems.ged.model.Environment;

import java.util.logging.Logger;

import net.zenvira.editor.ZenviraPluginNLS;
import net.zenvira.editor.command.EditUtilizationProcessCommand;
import net.zenvira.editor.model.UtilizationProcess;

import org.eclipse.gef.commands.CompoundCommand;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class EditUtilizationProcessDialog extends AbstractDialog
{
	/**
	 * Custom dialog to edit a utilization process.
	 * 
	 */
	private final static Logger LOGGER = Logger.getLogger(EditUtilizationProcessDialog.class.getName());

	private final UtilizationProcess _process;
	private Text productLifeInput;
	private Combo consumptionInput;
	private Combo roadMixInput;
	private Combo utilizationFrequencyInput;
	private Text utilizationRatioInput;
	private final Environment _environment;

	public EditUtilizationProcessDialog(UtilizationProcess process, Environment environment)
	{
		super(environment.getShell(), ZenviraPluginNLS.getString("EditUtilizationProcessDialog.editUtilizationProcess")); //$NON-NLS-1$
		_process = process;
		_environment = environment;
	}

	@Override
	protected Control createDialogArea(Composite composite)
	{

		Composite dialogArea = (Composite) super.createDialogArea(composite);

		// Passing true makes both columns equal in width, so the labels take as much room as the
		// fields.
		GridLayout layout = new GridLayout(2, true);

		dialogArea.setLayout(layout);

		// Product Life label
		Label productLifeLabel = new Label(dialogArea, SWT.RIGHT);
		productLifeLabel.setAlignment(SWT.RIGHT);
		productLifeLabel.setText(ZenviraPluginNLS.getString("EditUtilizationProcessDialog.productLife")); //$NON-NLS-1$
		productLifeLabel.setToolTipText(ZenviraPluginNLS.getString("EditUtilizationProcessDialog.productLifeToolTip")); //$NON-NLS-1$

		GridData productLifeLabelData = new GridData();
		productLifeLabelData.grabExcessHorizontalSpace = false;
		productLifeLabelData.verticalAlignment = SWT.TOP;
		productLifeLabel.setLayoutData(productLifeLabelData);

		// Product Life text
		productLifeInput = new Text(dialogArea, SWT.BORDER);
		productLifeInput.setText(_process.getProductLife());
		// The field is read-only, so okPressed's number check normally sees the process's own
		// value.
		productLifeInput.setEditable(false);

		GridData productLifeInputData = new GridData();
		productLifeInputData.grabExcessHorizontalSpace = true;
		productLifeInputData.widthHint = 130;
		productLifeInput.setLayoutData(productLifeInputData);

		// Consumption label
		Label consumptionLabel = new Label(dialogArea, SWT.HORIZONTAL);
		consumptionLabel.setText(ZenviraPluginNLS.getString("EditUtilizationProcessDialog.consumption")); //$NON-NLS-1$
		consumptionLabel.setToolTipText(ZenviraPluginNLS.getString("EditUtilizationProcessDialog.consumptionTooltip")); //$NON-NLS-1$

		GridData consumptionLabelData = new GridData();
		consumptionLabelData.verticalAlignment = SWT.TOP;
		consumptionLabel.setLayoutData(consumptionLabelData);

		// Consumption text
		consumptionInput = new Combo(dialogArea, SWT.READ_ONLY);

		GridData consumptionInputData = new GridData();
		consumptionInputData.grabExcessHorizontalSpace = true;
		consumptionInputData.widthHint = 130;
		consumptionInput.setLayoutData(consumptionInputData);

		// If the description contains any of the three markers, the combo offers only the current
		// consumption. Because the combo is READ_ONLY, the user cannot change that value.
		if (_process.getDescription().contains(UtilizationProcess.BUS) || _process.getDescription().contains(UtilizationProcess.TRAM)
				|| _process.getDescription().contains(UtilizationProcess.URBAN_TRAIN))
		{// user cannot change those.. comboBox is readonly
			String[] items = { _process.getConsumption() };
			consumptionInput.setItems(items);
			consumptionLabel.setToolTipText(ZenviraPluginNLS.getString("EditUtilizationProcessDialog.nonEditableConsumptionTooltip")); //$NON-NLS-1$
		}
		else
		{
			consumptionInput.setItems(_process.getConsumptionCombo());// only
																		// these
																		// are
																		// able
																		// to
																		// change
																		// consumption
																		// rate
		}

		// indexOf gives -1 when the current value is not among the items. select(-1) is ignored,
		// so nothing is selected and okPressed later reads this value as null.
		int consumptionIndex = consumptionInput.indexOf((_process.getConsumption()));
		consumptionInput.select(consumptionIndex);

		// RoadMix label
		Label roadMixLabel = new Label(dialogArea, SWT.HORIZONTAL);
		roadMixLabel.setText(ZenviraPluginNLS.getString("EditUtilizationProcessDialog.roadMix")); //$NON-NLS-1$
		roadMixLabel.setToolTipText(ZenviraPluginNLS.getString("EditUtilizationProcessDialog.roadMixTooltip")); //$NON-NLS-1$

		GridData roadMixLabelData = new GridData();
		roadMixLabelData.verticalAlignment = SWT.TOP;
		roadMixLabel.setLayoutData(roadMixLabelData);

		// RoadMix text
		roadMixInput = new Combo(dialogArea, SWT.READ_ONLY);

		GridData roadMixInputData = new GridData();
		roadMixInputData.grabExcessHorizontalSpace = true;
		roadMixInputData.widthHint = 130;
		roadMixInput.setLayoutData(roadMixInputData);

		// Road mix always offers the full list from the process, whatever the description says.
		roadMixInput.setItems(_process.getRoadMixCombo());

		int roadMixIndex = roadMixInput.indexOf((_process.getRoadMix()));
		roadMixInput.select(roadMixIndex);

		// utilization frequency label
		Label utilizationFrequencyLabel = new Label(dialogArea, SWT.HORIZONTAL);
		utilizationFrequencyLabel.setText(ZenviraPluginNLS.getString("EditUtilizationProcessDialog.utilizationFrequency")); //$NON-NLS-1$
		utilizationFrequencyLabel.setToolTipText(ZenviraPluginNLS.getString("EditUtilizationProcessDialog.utilizationFrequencyTooltip")); //$NON-NLS-1$

		GridData utilizationFrequencyLabelData = new GridData();
		utilizationFrequencyLabelData.verticalAlignment = SWT.TOP;
		utilizationFrequencyLabel.setLayoutData(utilizationFrequencyLabelData);

		// utilization frequency text
		utilizationFrequencyInput = new Combo(dialogArea, SWT.READ_ONLY);

		GridData utilizationFrequencyInputData = new GridData();
		utilizationFrequencyInputData.grabExcessHorizontalSpace = true;
		utilizationFrequencyInputData.widthHint = 130;
		utilizationFrequencyInput.setLayoutData(utilizationFrequencyInputData);

		// The choices work the other way round from consumption: only processes whose description
		// holds CAR_ELECTRIC or PEDELEC get the full frequency list. All others see just their
		// current value.
		if (_process.getDescription().contains(UtilizationProcess.CAR_ELECTRIC) || _process.getDescription().contains(UtilizationProcess.PEDELEC))
		{
			utilizationFrequencyInput.setItems(_process.getUtilizationFrequencyCombo());// only
			// these
			// are
			// selectable
		}
		else
		{
			String[] items = { _process.getUtilizationFrequency() };
			utilizationFrequencyInput.setItems(items);
		}

		int utilizationFrequencyIndex = utilizationFrequencyInput.indexOf((_process.getUtilizationFrequency()));
		utilizationFrequencyInput.select(utilizationFrequencyIndex);

		// Utilization Ratio Label
		Label utilizationRatioLabel = new Label(dialogArea, SWT.HORIZONTAL);
		utilizationRatioLabel.setText(ZenviraPluginNLS.getString("EditUtilizationProcessDialog.utilizationRatio")); //$NON-NLS-1$
		utilizationRatioLabel.setToolTipText(ZenviraPluginNLS.getString("EditUtilizationProcessDialog.utilizationRatioToolTip")); //$NON-NLS-1$

		GridData utilizationRatioLabelData = new GridData();
		utilizationRatioLabelData.verticalAlignment = SWT.TOP;
		utilizationRatioLabel.setLayoutData(utilizationRatioLabelData);

		// Utilization Ratio text
		utilizationRatioInput = new Text(dialogArea, SWT.BORDER);
		utilizationRatioInput.setText(_process.getUtilizationRatio());

		GridData utilizationRatioInputData = new GridData();
		utilizationRatioInputData.grabExcessHorizontalSpace = true;
		utilizationRatioInputData.widthHint = 130;
		utilizationRatioInput.setLayoutData(utilizationRatioInputData);

		return dialogArea;
	}

	protected Environment getEnvironment()
	{
		return _environment;
	}

	@Override
	protected void okPressed()
	{
		String consumption = null;
		String roadMix = null;
		String utilizationFrequency = null;

		// ==================================================================
		// edit product life
		String oldPL = _process.getProductLife();
		String newPL = productLifeInput.getText();
		try
		{
			// The parse only validates; the parsed number is discarded and the text itself is
			// passed on. "12.5" passes, but "12,5" shows a warning, restores the old value and
			// keeps the dialog open.
			double value = Double.parseDouble(newPL);
		}
		catch (NumberFormatException e)
		{
			MessageDialog.openWarning(getShell(), ZenviraPluginNLS.getString("EditUtilizationProcessDialog.title"), //$NON-NLS-1$
					ZenviraPluginNLS.getString("EditUtilizationProcessDialog.PLmessage")); //$NON-NLS-1$
			productLifeInput.setText(oldPL);
			return;
		}

		// ==================================================================
		// edit consumption, road mix and utilization frequency
		try
		{
			// All three reads share one try block. If consumption has no selection, getItem(-1)
			// throws at once, so road mix and frequency stay null as well, even when they are
			// selected.
			int consumptionIndex = consumptionInput.getSelectionIndex();
			consumption = consumptionInput.getItem(consumptionIndex);

			int roadMixIndex = roadMixInput.getSelectionIndex();
			roadMix = roadMixInput.getItem(roadMixIndex);

			int utilizationFrequencyIndex = utilizationFrequencyInput.getSelectionIndex();
			utilizationFrequency = utilizationFrequencyInput.getItem(utilizationFrequencyIndex);
		}
		catch (IllegalArgumentException exception)
		{
			// getItem(-1) throws: values without a selection stay null
		}
		// ==================================================================
		// edit utilization ratio
		String oldUR = _process.getUtilizationRatio();
		String newUR = utilizationRatioInput.getText();
		try
		{
			// This check runs only after product life has passed its own check. A bad ratio is
			// reset to the process's stored value, and nothing has been changed at that point.
			double value = Double.parseDouble(newUR);
		}
		catch (NumberFormatException e)
		{
			MessageDialog.openWarning(getShell(), ZenviraPluginNLS.getString("EditUtilizationProcessDialog.title"), //$NON-NLS-1$
					ZenviraPluginNLS.getString("EditUtilizationProcessDialog.URmessage")); //$NON-NLS-1$
			utilizationRatioInput.setText(oldUR);
			return;
		}

		// Create new edit command
		CompoundCommand command = new CompoundCommand(ZenviraPluginNLS.getString("EditUtilizationProcessDialog.editUtilizationProcess")); //$NON-NLS-1$
		// Both numbers go to the command as the entered text; Double.parseDouble accepts
		// surrounding whitespace, so " 3 " passes and is stored unchanged.
		command.add(new EditUtilizationProcessCommand(_process, newPL, consumption, roadMix, utilizationFrequency, newUR));

		// Execute command
		getEnvironment().getCommandStack().execute(command);

		// Close dialog
		super.okPressed();
	}
}
