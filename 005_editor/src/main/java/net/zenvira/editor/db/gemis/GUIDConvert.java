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
    
     String regory[] = new String[guidbuffer.length];

    	/*
    	 * We have to reorder the characters for the regory part of the GUID (the first 8 Bytes)
    	 */
      
    	for(int i=0;i<guidbuffer.length;i++)
    	{  	
		    regory[i] = Integer.toHexString(guidbuffer[i]&0xFF);
		    if (regory[i].length()==1) regory[i] = "0" + regory[i];
		    regory[i] = regory[i].toUpperCase();
    	}
    
		/* 
		 * hier ist noch etwas tricky, scheint aber zu funktionieren
		 * es wird so eine Art Stringbuffer konstruiert ! hier mal die Aufgabe (über mehrere Items)
		 * für externes "Binäres Auslesen in String", für Fremde undurchschaubares wirres geschreibsel :-)
		 */
		guid = "{"+regory[3]+regory[2]+regory[1]+regory[0]+"-"+
			   regory[5]+regory[4]+"-"+
			   regory[7]+regory[6]+"-"+
			   regory[8]+regory[9]+"-";
		for(int i=10;i<guidbuffer.length;i++)
			guid = guid +  regory[i];
		guid = guid +"}";
	
    return guid;
    }
    
    
    
   
}
