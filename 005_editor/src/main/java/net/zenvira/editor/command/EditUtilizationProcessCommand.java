/*
 * Undoable edit of five string attributes of a UtilizationProcess, followed by a new calculation
 * of its scaling. The constructor records the current values. execute and undo each write one set
 * of values and then call calculateDiremissScaling with the tfueldemand attribute of the
 * associated unit process. The scaling therefore matches whichever set is in place. The associated
 * unit process must be present whenever execute, redo or undo runs.
 */
package net.zenvira.editor.command;

import java.util.logging.Logger;

import net.zenvira.editor.model.UtilizationProcess;

import org.eclipse.gef.commands.Command;

/**
 *  Change attributes of the utilization process.
 * 
 */
public class EditUtilizationProcessCommand extends Command
{
	private final UtilizationProcess process;
	private final String productLife;
	private final String consumption;
	private final String roadMix;
	private final String utilizationFrequency;
	private final String utilizationRatio;
	
	private final String oldProductLife;
	private final String oldConsumption;
	private final String oldRoadMix;
	private final String oldUtilizationFrequency;
	private final String oldUtilizationRatio;

    private static final Logger LOGGER = Logger.getLogger(EditUtilizationProcessCommand.class.getName());

	/**
	 * Construktor.
	 *
	 */
	public EditUtilizationProcessCommand(UtilizationProcess process, String productLife, String consumption,
		String roadMix, String utilizationFrequency, String utilizationRatio)
	{
		super("Edit utilization process");
		this.process = process;

		// These values are recorded at construction, and undo writes them back, not the values
		// present when execute later runs.
		this.oldProductLife = process.getProductLife();
		this.oldConsumption = process.getConsumption();
		this.oldRoadMix = process.getRoadMix();
		this.oldUtilizationFrequency = process.getUtilizationFrequency();
		this.oldUtilizationRatio = process.getUtilizationRatio();

		this.productLife = productLife;
		this.utilizationRatio = utilizationRatio;
		
		this.consumption = consumption;
		this.roadMix = roadMix;
		this.utilizationFrequency = utilizationFrequency;
	}

	/**
	 *  {@inheritDoc}
	 */
	@Override
	public void execute()
	{	
		process.setProductLife(productLife);
		process.setConsumption(consumption);
		process.setRoadMix(roadMix);
		process.setUtilizationFrequency(utilizationFrequency);
		process.setUtilizationRatio(utilizationRatio);
		
		// The scaling is calculated only after all five setters, so it sees the new values. The
		// fuel demand is read fresh each time and is not stored in the command.
		String fuel = process.getAssociatedUnitProcess().getAttribute("tfueldemand");
		LOGGER.info(process.getAssociatedUnitProcess().getAttribute("name") + " has fueldemand " + fuel);		
		process.calculateDiremissScaling(fuel);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void redo()
	{
		execute();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void undo()
	{
		process.setProductLife(oldProductLife);
		process.setConsumption(oldConsumption);
		process.setRoadMix(oldRoadMix);
		process.setUtilizationFrequency(oldUtilizationFrequency);
		process.setUtilizationRatio(oldUtilizationRatio);
		
		// The scaling is calculated again after restoring, as in execute, so undo leaves no
		// scaling based on the discarded values. No log line is written here.
		String fuel = process.getAssociatedUnitProcess().getAttribute("tfueldemand");
		process.calculateDiremissScaling(fuel);
	}
}
