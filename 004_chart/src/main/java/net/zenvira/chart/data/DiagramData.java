package net.zenvira.chart.data;

import java.awt.Color;
import java.util.Enumeration;
import java.util.Hashtable;

import net.zenvira.chart.G2DFactory;

/**
 * DiagramData.
 * 
 * Stellt die Daten für ein Diagramm zur Verfügung.
 */
public class DiagramData {

    /**
     * These counters are static, so every new instance moves the shared color and marker cycle
     * forward.
     */
    private static int nextMarker = 0;
    private static int nextColor = 0;
    
    private String name;
    private Color color;
    private int marker;

    private int refFlowCount;
    private double tripLength;
    
    private Hashtable data;
    private Hashtable utilizationSettings;
    
    /**
     * Erzeugt eine leere Instanz mit der nächsten freien Farbe und dem nächsten Marker.
     */
    public DiagramData() {
        data = new Hashtable(5);
        utilizationSettings = new Hashtable(5);
        tripLength = 0;
        refFlowCount = 0;
        
        // Colors cycle through indices 0 to 9 of G2DFactory.COLORS. Markers cycle through 0 to 4.
        color = G2DFactory.COLORS[nextColor++];
        if (nextColor > 9) {
            nextColor = 0;
        }
        
        marker = nextMarker++;
        if (nextMarker > 4) {
            nextMarker = 0;
        }
    }
    
    /**
     * Copying does not move the shared color or marker counters. The tables are new, but their
     * entries are the same objects as in other. The name must not be null, because new
     * String(null) throws.
     */
    public DiagramData(DiagramData other) {
        this.data = new Hashtable(other.getData());
        this.utilizationSettings = new Hashtable(other.getUtilizationSettings());
        this.name = new String(other.getName());
        this.color = new Color(other.getColor().getRed(), other.getColor().getGreen(), other.getColor().getBlue());
        this.marker = other.getMarker();
        this.refFlowCount = other.getRefFlowCount();
        this.tripLength = other.getTripLength();
    }

    /**
     * Macht einer neue Emission unter dem übergebenen Key verfügbar.
     * 
     * @param key
     * @param emission
     */
    public final void putEmission(String key, SingleEmission emission) {
    	// Hashtable rejects null keys and values, so neither argument may be null.
    	data.put(key, emission);
    }
    
    /**
     * Liefert die für den Key festgelegte Emission zurück.
     * Liefert null, wenn unter dem Key keine Emission hinterlegt ist.
     * 
     * @param key
     * @return SingleEmission
     */
    public final SingleEmission getEmission(String key) {
    	// This also returns null when the entry under the key is not a SingleEmission, which can
    	// happen with a table passed to setData.
    	Object obj = data.get(key);
    	if (obj instanceof SingleEmission) {
    		return (SingleEmission)obj;
    	}
    	return null;
    }
    
    /**
     * Legt die Einstellungen für einen Verwertungsprozess (UtilProc) ab.
     * 
     * @param key
     * @param settings
     */
    public final void putUtilSetting(String key, UtilProcSettings settings) {
    	utilizationSettings.put(key, settings);
    }

    /**
     * Dient zum Holen der Einstellungen für einen Verwertungsprozess (UtilProc).
     * 
     * @param key
     * @return UtilProcSettings
     */
    public final UtilProcSettings getUtilSetting(String key) {
    	Object obj = utilizationSettings.get(key);
    	if (obj instanceof UtilProcSettings) {
    		return (UtilProcSettings)obj;
    	}
    	return null;
    }
    
    // ------ Getter & Setter ------
    
	/**
	 * Liefert name zurück.
	 * 
	 * @return String
	 */
	public final String getName() {
		return name;
	}

	/**
	 * Setzt name.
	 * 
	 * @param name Der zu setzende name.
	 */
	public final void setName(String name) {
		this.name = name;
	}

	/**
	 * Liefert color zurück.
	 * 
	 * @return Color
	 */
	public final Color getColor() {
		return color;
	}

	/**
	 * Setzt color.
	 * 
	 * @param color Der zu setzende color.
	 */
	public final void setColor(Color color) {
		this.color = color;
	}

	/**
	 * Liefert marker zurück.
	 * 
	 * @return int
	 */
	public final int getMarker() {
		return marker;
	}

	/**
	 * Setzt marker.
	 * 
	 * @param marker Der zu setzende marker.
	 */
	public final void setMarker(int marker) {
		this.marker = marker;
	}

	/**
	 * Liefert data zurück.
	 * 
	 * @return Hashtable
	 */
	public final Hashtable getData() {
		// Returns the live table, so changes made by the caller change this instance.
		return data;
	}

	/**
	 * Setzt data.
	 * 
	 * @param data Die zu setzendes data.
	 */
	public final void setData(Hashtable data) {
		this.data = data;
	}

	/**
	 * Returns the utilizationSettings.
	 * 
	 * @return Hashtable
	 */
	public Hashtable getUtilizationSettings() {
		return utilizationSettings;
	}

	/**
	 * Sets the utilizationSettings.
	 * 
	 * @param utilizationSettings The utilizationSettings to set
	 */
	public void setUtilizationSettings(Hashtable utilizationSettings) {
		this.utilizationSettings = utilizationSettings;
	}

	/**
	 * Liefert tripLength zurück.
	 * 
	 * @return double
	 */
	public final double getTripLength() {
		return tripLength;
	}

	/**
	 * Setzt tripLength.
	 * 
	 * @param tripLength Der zu setzende tripLength.
	 */
	public final void setTripLength(double tripLength) {
		this.tripLength = tripLength;
	}
	
    public int getRefFlowCount() {
        return refFlowCount;
    }
    
	/**
     * @param refFlowCount The refFlowCount to set.
     */
    public void setRefFlowCount(int refFlowCount) {
        this.refFlowCount = refFlowCount;
    }

    /**
     * Liefert die Werteeinheitanzeige des Attributs 'attrName' zurück.
     * 
     * @param attrName 
     */
    public final String getUnitFor(String attrName) {
    	// The key must map to a SingleEmission, otherwise the call throws NullPointerException.
    	return getEmission(attrName).getUnit();
    }
    
    /**
     * Liefert die Werteeinheit für eine Emission mit anzeigbarem Zusatz,
     * z.B. "[kg]".
     * 
     * @return String
     */
    public final String getPrintableUnitFor(String attrName) {
        StringBuffer sb = new StringBuffer("[");
        // A null unit is written as "[null]".
        sb.append(getEmission(attrName).getUnit());
        sb.append("]");
        return sb.toString();
    }
    
    /**
     * Maps each key in data to its bracketed unit. Every key must be a String that maps to a
     * SingleEmission.
     */
    public final Hashtable getPrintableUnits() {
        Hashtable result = new Hashtable(data.size());
        
        Enumeration keys = data.keys();
        while (keys.hasMoreElements()) {
            String key = (String)keys.nextElement();
            String newStr = getPrintableUnitFor(key);
            result.put(key, newStr);
        }
        
        return result;
    }
}
