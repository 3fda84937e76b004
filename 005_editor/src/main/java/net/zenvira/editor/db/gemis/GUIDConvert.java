package net.zenvira.editor.db.gemis;

public class GUIDConvert { 
    
    /**
     * Formats the bytes as a braced GUID. The first three groups are byte-reversed and the rest
     * kept in order, e.g. bytes 01 02 03 04 start "{04030201-". At least ten bytes are required,
     * or indexing fails.
     */
    public static String toString(byte[] guidbuffer)
    {
     String guid="";
    
     String hexBytes[] = new String[guidbuffer.length];

    	/*
    	 * We have to reorder the characters for the first part of the GUID (the first 8 Bytes)
    	 */
      
    	for(int i=0;i<guidbuffer.length;i++)
    	{  	
		    hexBytes[i] = Integer.toHexString(guidbuffer[i]&0xFF);
		    if (hexBytes[i].length()==1) hexBytes[i] = "0" + hexBytes[i];
		    hexBytes[i] = hexBytes[i].toUpperCase();
    	}
    
		/* 
		 * hier ist noch etwas tricky, scheint aber zu funktionieren
		 * es wird so eine Art Stringbuffer konstruiert ! hier mal die Aufgabe (über mehrere Items)
		 * für externes "Binäres Auslesen in String", für Fremde undurchschaubares wirres geschreibsel :-)
		 */
		guid = "{"+hexBytes[3]+hexBytes[2]+hexBytes[1]+hexBytes[0]+"-"+
			   hexBytes[5]+hexBytes[4]+"-"+
			   hexBytes[7]+hexBytes[6]+"-"+
			   hexBytes[8]+hexBytes[9]+"-";
		for(int i=10;i<guidbuffer.length;i++)
			guid = guid +  hexBytes[i];
		guid = guid +"}";
	
    return guid;
    }
    
    
    
   
}
