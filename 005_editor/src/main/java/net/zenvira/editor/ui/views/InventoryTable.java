/*
 * Totals life-cycle inventory and impact values per product system, unit process and category,
 * kept as InventoryEntry rows in the inherited table. add(ProductSystem) registers a system and
 * runs two passes. calculateInventory books inputs as negative and outputs as positive amounts
 * under each material's name, and fills a name-to-GUID map. calculateImpact then uses that map to
 * derive impact category rows from those amounts. normalize later scales each category by the
 * largest same-signed total that any registered system reaches.
 */
package net.zenvira.editor.ui.views;

import de.rallenia.dems.commons.reflect.Property;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.zenvira.editor.lca.Table;
import net.zenvira.editor.model.IMaterial;
import net.zenvira.editor.model.ImpactCategory;
import net.zenvira.editor.model.Input;
import net.zenvira.editor.model.Output;
import net.zenvira.editor.model.ProductSystem;
import net.zenvira.editor.model.UnitProcess;

public class InventoryTable extends Table {

	/**
	 * Product systems that hold entries; calculateReferenceValue compares category totals only
	 * across the systems listed here.
	 */
	public List _productModels = new ArrayList();

	/**
	 * GUID ("idguid") of the material booked under each category name; impact factors are stored
	 * by material GUID.
	 */
	private final Map _materialGuids = new HashMap();

	public InventoryTable() {
		super(InventoryEntry.class);
	}
	
	/**
	 * Accumulates under the (system, unit process, category) key, so -6 followed by +2 leaves one
	 * row holding -4; the entry goes to insert whether it is new or already stored.
	 */
	public void add(ProductSystem productModel, UnitProcess unitProcess, String category, double absoluteValue) {
		if(!_productModels.contains(productModel)) _productModels.add(productModel);

		InventoryEntry entry = get(productModel, unitProcess, category); 
		if(entry == null) {
			entry = new InventoryEntry(productModel, unitProcess, category);
		}
		
		entry.absoluteValue += absoluteValue;

		super.insert(entry);
	}
	
	/**
	 * Linear scan matching all three keys by equals; returns null when no row matches.
	 */
	public InventoryEntry get(ProductSystem productModel, UnitProcess unitProcess, String category) {
		InventoryEntry[] es = (InventoryEntry[])selectAll();
		for(int i = 0; i < es.length; i++) {
			if(es[i].unitProcess.equals(unitProcess) && 
				es[i].productSystem.equals(productModel) && es[i].category.equals(category)) return es[i];
		}
		return null;
	}

	public String[] getCategories() {
		return (String[])selectColumn("category", String.class);
	}

	public InventoryEntry[] get(ProductSystem productModel, UnitProcess unitProcess) {
		return (InventoryEntry[])selectAllWhereEqual(new Property[] { new Property("productSystem", productModel), new Property("unitProcess", unitProcess) });
	}

	
	public InventoryEntry[] get(ProductSystem productModel, String category) {
		return (InventoryEntry[])selectAllWhereEqual(new Property[] { new Property("productSystem", productModel), new Property("category", category) });
	}
	
	public InventoryEntry[] get(ProductSystem productModel) {
		return (InventoryEntry[])selectAllWhereEqual("productSystem", productModel );
	}

	public InventoryEntry[] get(String category) {
		return (InventoryEntry[])selectAllWhereEqual("category", category );
	}

	public InventoryEntry[] get() {
		return (InventoryEntry[])selectAll();
	}
	
	// largest positive or negative total of the category over all product systems
	protected double calculateReferenceValue(String category) {
		double referenceNegative = 0;
		double referencePositive = 0;

		Iterator i = _productModels.iterator();
		while(i.hasNext()) {
			ProductSystem productModel = (ProductSystem)i.next();
			InventoryEntry[] es = get(productModel, category);
			
			double positiveValues = 0;
			double negativeValues = 0;
			// Zero amounts take the negative branch but subtract nothing. Example: system A holds
			// +3 and -5, system B holds +4; the maxima are 4 and 5, so 5 is returned.
			for(int j = 0; j < es.length; j++) {
				if(es[j].absoluteValue > 0) 
					positiveValues += es[j].absoluteValue;
				else
					negativeValues -= es[j].absoluteValue;
			}

			if(positiveValues > referencePositive) referencePositive = positiveValues;
			if(negativeValues > referenceNegative) referenceNegative = negativeValues;
		}

		return (referencePositive > referenceNegative) ? referencePositive : referenceNegative;
	}
	
	public void normalize() {		
		String[] categories = getCategories();

		for(int i = 0; i < categories.length; i++) {
			String category = categories[i];
			
			InventoryEntry[] ies = get(category);
			
			double d = calculateReferenceValue(category);				
			// A reference of 0 means every registered amount in the category is zero, and
			// normalizedValue stays untouched; otherwise an entry's magnitude never exceeds its
			// own system's same-signed total, so the result lies between -1 and 1.
			if(d != 0) {
				for(int j = 0; j < ies.length; j++) {
						ies[j].normalizedValue = ies[j].absoluteValue / d;
				}
			}
		}
		
	}

	protected void calculateInventory(ProductSystem productSystem) {
		UnitProcess[] ups = productSystem.getUnitProcesses();
		for(int i = 0; i < ups.length; i++) {
			UnitProcess up = ups[i];
			
			// A coefficient of 2 with scaling factor 3 books -6 for an input and +6 for an output.
			double f = up.getScalingFactor();
			
			{ Input[] is = up.getInputs(); for(int j = 0; j < is.length; j++) {
					Input input = is[j];
					IMaterial m = input.getMaterial();
					double c = input.getCoefficient();
					// Keyed by name: two materials sharing a name keep only the last GUID, and
					// their amounts merge into one category.
					_materialGuids.put(m.getAttribute("name"), m.getAttribute("idguid"));
					add(productSystem, up, m.getAttribute("name"), -c * f);
			} }

			{ Output[] os = up.getOutputs(); for(int j = 0; j < os.length; j++) {
					Output output = os[j];
					IMaterial m = output.getMaterial();
					double c = output.getCoefficient();
					double d = c * f;
					_materialGuids.put(m.getAttribute("name"), m.getAttribute("idguid"));
					add(productSystem, up, m.getAttribute("name"), c * f);
			} }

		}
	}

	protected void calculateImpact(ProductSystem productSystem) {
		ImpactCategory[] ics = productSystem.getProductSystemMetaModel().getImpactCategories();
		// Rows are read once before the loop, so the impact rows added below are never multiplied
		// again; inventory rows must already exist.
		InventoryEntry[] ies = get(productSystem);
		
		for(int i = 0; i < ics.length; i++) {
			ImpactCategory ic = ics[i];
			
			for(int j = 0; j < ies.length; j++) {
				InventoryEntry ie = ies[j];
				
				// Example: an inventory amount of -6 with factor 0.5 adds -3 to this unit
				// process's impact row, summed over all its materials.
				double f = ic.getEquivalenceFactor((String)_materialGuids.get(ie.category));
				
				add(productSystem, ie.unitProcess, ic.getName(), f * ie.absoluteValue);
			}
		}
	}
	
	/**
	 * Inventory must be calculated before impact, because calculateImpact reads the inventory
	 * rows.
	 */
	public void add(ProductSystem productSystem) {
		_productModels.add(productSystem);
		
		calculateInventory(productSystem);
		calculateImpact(productSystem);
	}
}
