package net.zenvira.chart.data;

/**
 * Mutable holder for an emission's name and unit, plus its total and prechain amounts.
 */
public class SingleEmission {

	private String name;
	private String unit; 
	private double emissionTotal;
	private double emissionPrechain;
	
	public SingleEmission(String name, String unit, double emissionTotal, double emissionPrechain) {
		this.name = name;
		this.unit = unit;
		this.emissionTotal = emissionTotal;
		this.emissionPrechain = emissionPrechain;
	}

	/**
	 * The name and unit of other must be non-null, because new String(null) throws
	 * NullPointerException. The amounts are copied by value.
	 */
	public SingleEmission(SingleEmission other) {
	    this.name = new String(other.getName());
	    this.unit = new String(other.getUnit());
	    this.emissionTotal = other.getEmissionTotal();
	    this.emissionPrechain = other.getEmissionPrechain();
	}
	
	/**
	 * Liefert die vor- bzw. nachgeschaltete Kette zurück.
	 * 
	 * @return double
	 */
	public double getEmissionPrechain() {
		return emissionPrechain;
	}

	/**
	 * Setzt die vor- bzw. nachgeschaltete Kette.
	 * 
	 * @param emissionPrechain Die vor- bzw. nachgeschaltete Kette.
	 */
	public void setEmissionPrechain(double emissionPrechain) {
		this.emissionPrechain = emissionPrechain;
	}

	/**
	 * Liefert die gesamten Emissionen zurück.
	 * 
	 * @return double
	 */
	public double getEmissionTotal() {
		return emissionTotal;
	}

	/**
	 * Setzt die gesamten Emissionen.
	 * 
	 * @param emissionTotal Die gesamten Emissionen.
	 */
	public void setEmissionTotal(double emissionTotal) {
		this.emissionTotal = emissionTotal;
	}

	/**
	 * Returns the name.
	 * 
	 * @return String
	 */
	public String getName() {
		return name;
	}

	/**
	 * Sets the name.
	 * 
	 * @param name The name to set
	 */
	public void setName(String name) {
		this.name = name;
	}
	
	/**
	 * Gibt die Wertangabe zurück.
	 * 
	 * @return String
	 */
	public String getUnit() {
		return unit;
	}

	/**
	 * Setzt die Wertangabe.
	 * 
	 * @param unit
	 */
	public void setUnit(String unit) {
		this.unit = unit;
	}

	/**
	 * For debugging purposes.
	 * 
	 */
	public String toString() {
		// Output starts like "SingleEmission = [name = CO2, unit = kg, ..." and lists all four
		// fields.
		StringBuffer text = new StringBuffer("SingleEmission");
		text.append(" = [");
		
		text.append("name = ").append(name);
		text.append(", unit = ").append(unit);
		text.append(", emissionTotal = ").append(emissionTotal);
		text.append(", emissionPrechain = ").append(emissionPrechain);
		return new String(text);
	}
}
