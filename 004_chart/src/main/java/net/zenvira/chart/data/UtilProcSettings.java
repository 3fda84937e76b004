package net.zenvira.chart.data;

/**
 * UtilProcSettings.
 * 
 * In dieser Klasse werden die Einstellungen pro UtilisationProcess gespeichert.
 */
public class UtilProcSettings {
	
	private String utilProcName;
	private String productLife;
	private String consumption; 
	private String roadMix; 
	private String utilFrequency; 
	private String utilRatio; 
	private double refFlowLength;
	
	public UtilProcSettings(String utilProcName,
							String productLife,
						    String consumption,
						    String roadMix,
						    String utilFrequency,
						    String utilRatio,
						    double refFlowLength) {
		
		this.utilProcName = utilProcName;
		this.productLife = productLife;
		this.consumption = consumption;
		this.roadMix = roadMix;
		this.utilFrequency = utilFrequency;
		this.utilRatio = utilRatio;
		this.refFlowLength = refFlowLength;
	}

	/**
	 * utilProcName is shared as the same reference, so it may be null. All other text fields must
	 * be non-null, because new String(null) throws NullPointerException. refFlowLength is copied
	 * by value.
	 */
	public UtilProcSettings(UtilProcSettings other) {
	    this.utilProcName = other.getUtilProcName();
	    this.productLife = new String(other.getProductLife());
	    this.consumption = new String(other.getConsumption());
	    this.roadMix = new String(other.getRoadMix());
	    this.utilFrequency = new String(other.getUtilFrequency());
	    this.utilRatio = new String(other.getUtilRatio());
	    this.refFlowLength = other.getRefFlowLength();
	}
	
	/**
	 * Returns the utilProcName.
	 * 
	 * @return String
	 */
	public String getUtilProcName() {
		return utilProcName;
	}

	/**
	 * Sets the utilProcName.
	 * 
	 * @param utilProcName The utilProcName to set
	 */
	public void setUtilProcName(String utilProcName) {
		this.utilProcName = utilProcName;
	}

	/**
	 * Returns the consumption.
	 * 
	 * @return String
	 */
	public String getConsumption() {
		return consumption;
	}

	/**
	 * Sets the consumption.
	 * 
	 * @param consumption The consumption to set
	 */
	public void setConsumption(String consumption) {
		this.consumption = consumption;
	}

	/**
	 * Returns the productLife.
	 * 
	 * @return String
	 */
	public String getProductLife() {
		return productLife;
	}

	/**
	 * Sets the productLife.
	 * 
	 * @param productLife The productLife to set
	 */
	public void setProductLife(String productLife) {
		this.productLife = productLife;
	}

	/**
	 * Returns the refFlowLength.
	 * 
	 * @return double
	 */
	public double getRefFlowLength() {
		return refFlowLength;
	}

	/**
	 * Sets the refFlowLength.
	 * 
	 * @param refFlowLength The refFlowLength to set
	 */
	public void setRefFlowLength(double refFlowLength) {
		this.refFlowLength = refFlowLength;
	}

	/**
	 * Returns the roadMix.
	 * 
	 * @return String
	 */
	public String getRoadMix() {
		return roadMix;
	}

	/**
	 * Sets the roadMix.
	 * 
	 * @param roadMix The roadMix to set
	 */
	public void setRoadMix(String roadMix) {
		this.roadMix = roadMix;
	}

	/**
	 * Returns the utilFrequency.
	 * 
	 * @return String
	 */
	public String getUtilFrequency() {
		return utilFrequency;
	}

	/**
	 * Sets the utilFrequency.
	 * 
	 * @param utilFrequency The utilFrequency to set
	 */
	public void setUtilFrequency(String utilFrequency) {
		this.utilFrequency = utilFrequency;
	}

	/**
	 * Returns the utilRatio.
	 * 
	 * @return String
	 */
	public String getUtilRatio() {
		return utilRatio;
	}

	/**
	 * Sets the utilRatio.
	 * 
	 * @param utilRatio The utilRatio to set
	 */
	public void setUtilRatio(String utilRatio) {
		this.utilRatio = utilRatio;
	}
	
	/**
	 * For debugging purposes.
	 */
	public String toString() {
		// The process name is quoted, giving for example "UtilProcSettings of 'x' = [productLife =
		// ..., refFlowLength = 1.5]".
		StringBuffer text = new StringBuffer("UtilProcSettings of '");
		text.append(utilProcName).append("'");
		text.append(" = [");
		
		text.append("productLife = ").append(productLife);
		text.append(", consumption = ").append(consumption);
		text.append(", roadMix = ").append(roadMix);
		text.append(", utilFrequency = ").append(utilFrequency);
		text.append(", utilRatio = ").append(utilRatio);
		text.append(", refFlowLength = ").append(refFlowLength);
		text.append("]");
		return new String(text);
	}
}
