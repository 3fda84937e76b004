/*
 * Collects values into a three-axis chart dataset, with categories on x, product systems on y and
 * unit processes on z. Each list hands out indices in first-seen order and sets the axis title at
 * that index when a key first appears, so list position and chart index stay equal.
 */
package net.zenvira.editor.ui.views;

import de.rallenia.dems.commons.util.Formatter;

import java.util.ArrayList;
import java.util.List;

import net.zenvira.chart.data.Data;
import net.zenvira.editor.model.ProductSystem;
import net.zenvira.editor.model.UnitProcess;

public class InventoryData extends Data {

	private final List _productSystems;
	
	private final List _unitProcesses;
	
	private final List _categories;
	
	public InventoryData() {
		super();
		
		_productSystems = new ArrayList();
		_unitProcesses = new ArrayList();
		_categories = new ArrayList();

		setDataTitle("Inventory");
		setAxisTitleX("Category");
		setAxisTitleY("Amount");
		setAxisTitleZ("Unit Process");
	}

	/**
	 * Repeated calls for the same triple add up: two calls with 0.2 leave 0.4 in that cell, and
	 * its label is recomputed from the sum. The colour is reset from the unit process on every
	 * call, and all lookups rely on equals through contains and indexOf.
	 */
	public void add(final ProductSystem productSystem, final UnitProcess unitProcess, final String category, final double value) {

		if (!_categories.contains(category)) {
			setTitleX(_categories.size(), category);
			_categories.add(category);
		}
		
		if (!_productSystems.contains(productSystem)) {
			setTitleY(_productSystems.size(), productSystem.getTitle());
			_productSystems.add(productSystem);
		}
		
		if (!_unitProcesses.contains(unitProcess)) {
			setTitleZ(_unitProcesses.size(), unitProcess.getName());
			_unitProcesses.add(unitProcess);
		}

		int indexX = _categories.indexOf(category);
		int indexY = _productSystems.indexOf(productSystem);
		int indexZ = _unitProcesses.indexOf(unitProcess);
		
		double temp = value + getValue(indexX, indexY, indexZ);
		
		setValue(indexX, indexY, indexZ, temp);
		
		setLabel(indexX, indexY, indexZ, getYAxisLabel(temp));

		setColor(indexX, indexY, indexZ, unitProcess.getColor());
	}

	public String getYAxisLabel(double value) {
		return Formatter.percentage(value);
	}

}
