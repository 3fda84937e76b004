package net.zenvira.editor.ui.views;

import net.zenvira.editor.model.ProductSystem;
import net.zenvira.editor.model.UnitProcess;

/**
 * Plain holder for one inventory cell. Both values stay 0.0 until a caller assigns the public
 * fields.
 */
public class InventoryEntry {

	/** Unit process (z axis) */
	public UnitProcess unitProcess;
	
	/** product system (y axis) */
	public ProductSystem productSystem;

	/** category (x axis) */
	public String category;
	
	/** original value */
	public double absoluteValue = 0.0;
	
	/** normalized value */
	public double normalizedValue = 0.0;
	
	/**
	 * Creates an entry.
	 * 
	 * @param productSystem the product system
	 * @param unitProcess the unit process
	 * @param category the category
	 */
	public InventoryEntry(final ProductSystem productSystem, final UnitProcess unitProcess, final String category) {
		this.productSystem = productSystem;
		this.unitProcess = unitProcess;
		this.category = category;
	}
}
