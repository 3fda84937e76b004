/*
 * Holds a chart model made of emission-type labels and an array of DiagramData series, and can
 * produce a normalized copy. getNormalized builds new label and data arrays. For each label it
 * finds the highest prechain and total values across all series and stores each series' emission
 * as a percentage of those highs, as a new SingleEmission in the copied series. The result is
 * flagged as normalized. The static helpers that find the highs and compute the percentages are
 * public and can be used on their own.
 */
package net.zenvira.chart;

import java.util.Hashtable;
import java.util.logging.Logger;

import net.zenvira.chart.data.DiagramData;
import net.zenvira.chart.data.SingleEmission;

public class DiagramModel {
	
	/**
	 * Logger für diese Klasse (benötigt für Logging Umgebung)
	 */
	private static final Logger LOGGER;
	
	static {
		// Resolves this class by name through loadClass once and caches it in diagramModelClass to
		// name the logger.
		LOGGER = Logger.getLogger(DiagramModel.diagramModelClass == null ? (diagramModelClass = loadClass("net.zenvira.chart.DiagramModel")).getName() : DiagramModel.diagramModelClass.getName());
	}

	private String[] labels;
	
	private DiagramData[] datas;
	
	private boolean normalized = false;
	
	public DiagramModel(String[] labels, DiagramData[] datas) {
		super();
		this.labels = labels;
		this.datas = datas;
	}
	
	/**
	 * System.arraycopy copies references, so the new arrays are separate but the DiagramData
	 * elements are shared with the source. The normalized flag is not carried over and starts as
	 * false.
	 */
	public DiagramModel(DiagramModel sourceModel) {
		String[] labelArray = sourceModel.getLabels();
		int labelArrayLength = labelArray.length;
		DiagramData[] datasArray = sourceModel.getDatas();
		int datasArrayLength = datasArray.length;
		
		// Arrays kopieren
		this.labels = new String[labelArrayLength];
		System.arraycopy(labelArray, 0, this.labels, 0, labelArrayLength);
		
		this.datas = new DiagramData[datasArrayLength];
		System.arraycopy(datasArray, 0, this.datas, 0, datasArrayLength);
	}
	
	public final String[] getLabels() {
		return this.labels;
	}

	public final DiagramData[] getDatas() {
		return this.datas;
	}

	public final void setLabels(String[] labels) {
		this.labels = labels;
	}

	public final void setDatas(DiagramData[] datas) {
		this.datas = datas;
	}

	public final boolean isNormalized() {
		return this.normalized;
	}

	public final DiagramModel getNormalized() {
		double highestPrechainValue = 0.0D;
		double highestTotalValue = 0.0D;
		// Each series is expected to hold an emission for every label, since the result of
		// getEmission is used directly.
		int emissionTypesCount = this.labels.length;
		int dataSeriesCount = this.datas.length;
		String[] tmpLabels = new String[emissionTypesCount];
		
		for(int i = 0; i < emissionTypesCount; i++) {
			tmpLabels[i] = new String(this.labels[i]);
		}
		
		DiagramData[] tmpDatas = new DiagramData[dataSeriesCount];
		
		for(int i = 0; i < dataSeriesCount; i++) {
			tmpDatas[i] = new DiagramData(this.datas[i]);
		}

		for(int type = 0; type < emissionTypesCount; type++) {
			
			String emissionType = tmpLabels[type]; // Emissionsart
			
			// Highs and emissions are read from this model's series and results are written only
			// into tmpDatas, so this model's arrays keep their values.
			highestPrechainValue = getHighestPrechainValue(this.datas, emissionType);
			highestTotalValue = getHighestTotalValue(this.datas, emissionType);
			
			for(int dataSeriesIndex = 0; dataSeriesIndex < dataSeriesCount; dataSeriesIndex++) {
				
				// jedes Element - jede Emission
				SingleEmission emission = this.datas[dataSeriesIndex].getEmission(emissionType);
				
				// Felder im Diagramm
				double emissionPrechain = getNormalizedValue(emission.getEmissionPrechain(), highestPrechainValue);
				// getNormalizedValue returns value*100/high, so 30 against a highest value of 120
				// gives 25.0. A high of 0 yields infinity or NaN rather than an exception.
				double emissionTotal = getNormalizedValue(emission.getEmissionTotal(), highestTotalValue);
				
				// A new SingleEmission is filled and put into the copy instead of changing the
				// emission just read.
				SingleEmission eE = new SingleEmission(emission);
				eE.setEmissionPrechain(emissionPrechain);
				eE.setEmissionTotal(emissionTotal);
				
				tmpDatas[dataSeriesIndex].putEmission(emissionType, eE);
				
			}
		}
		
		DiagramModel dM = new DiagramModel(tmpLabels, tmpDatas);
		
		// Als normalisiert markieren
		dM.normalized = true;
		
		return dM;
	}
	
	/**
	 * @param value - double
	 * @param highestValue - double
	 * @return nomalisierten Wert auf Basis von highestValue und ihn Value
	 */
	public static final double getNormalizedValue(double value, double highestValue) {
		// 100%
		return value * 100.0D / highestValue;
	}
	
	/**
	 * @param diagramDataArray - DiagramData[]
	 * @param type - String
	 * @return Höchster Wert der Vorkette
	 */
	public static final double getHighestPrechainValue(DiagramData[] diagramDataArray, String type) {
		// Collects one prechain value per series for the given label and takes their maximum.
		int length = diagramDataArray.length;
		double[] prechainValues = new double[length];
		
		for(int i = 0; i < length; i++) {
			SingleEmission emission = diagramDataArray[i].getEmission(type);
			prechainValues[i] = emission.getEmissionPrechain();
		}
		
		return getHighestValue(prechainValues);
	}
	
	/**
	 * @param diagramDataArray - DiagramData[]
	 * @param type - String
	 * @return höchster Gesamtwert
	 */
	public static final double getHighestTotalValue(DiagramData[] diagramDataArray, String type) {
		// Collects one total value per series for the given label and takes their maximum.
		int length = diagramDataArray.length;
		double[] totalValues = new double[length];
		
		for(int i = 0; i < length; i++) {
			SingleEmission emission = diagramDataArray[i].getEmission(type);
			totalValues[i] = emission.getEmissionTotal();
		}
		
		return getHighestValue(totalValues);
	}
	
	/**
	 * @param values
	 * @return Höchsten Emissionswert
	 */
	public static final double getHighestValue(double[] values) {
		// Starts at 0, so the result is never negative: an empty array or all-negative values
		// return 0.
		double highest = 0.0D;
		int length = values.length;
		
		for(int i = 0; i < length; i++) {
			if(values[i] > highest) {
				highest = values[i];
			}
		}
		
		return highest;
	}
	
	/**
	 * Einheiten der ersten Datenreihe
	 * 
	 * @return HashTable mit den Einheiten
	 */
	public final Hashtable getPrintableUnits() {
		// Needs at least one series; the units come from the first series only.
		return this.datas[0].getPrintableUnits();
	}
	
	/*
	 * (non-Javadoc) Klassenauflöser
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException ex) {
			// A missing class is rethrown as NoClassDefFoundError, with the original exception as
			// its cause.
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(ex);
		}
	}
	/**
	 * Filled by the static initializer the first time it is found null.
	 */
	static Class diagramModelClass;
	
}
