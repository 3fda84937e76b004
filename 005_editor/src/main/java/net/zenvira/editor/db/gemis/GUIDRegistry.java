/*
 * Maps GUID byte arrays to any number of registered objects and can dump that map to the console
 * or to a text file. Each GUID is turned into a text key by key(), and the objects are stored in a
 * MultiMap under that key. register ignores a null GUID. retrieve and key() need a non-null array,
 * because key() reads guid.length. printfile and print walk every key and list each object stored
 * under it, with "a" and "b" marker lines around the entries.
 */
package net.zenvira.editor.db.gemis;

import de.rallenia.dems.commons.util.MultiMap;

import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Iterator;
import java.util.Set;

public class GUIDRegistry
{
    /**
     * Keyed by the string from key(), not by the byte array itself, so two arrays with equal
     * content land under the same entry.
     */
    private MultiMap _guidToObjects = new MultiMap();
    
    /**
     * Objects are added, never replaced, so registering a second object for the same GUID keeps
     * both.
     */
    public void register(Object object, byte[] guid)
    {
        if (guid != null)
        {
            _guidToObjects.add(key(guid), object);
        }
    }
    
    public Object[] retrieve(byte[] guid)
    {
        return _guidToObjects.get(key(guid));
    }
    
    /**
     * Writes each byte as lowercase hex without zero padding, separated by "-" and wrapped in
     * braces; for example {0x0A, 0xFF} becomes "{a-ff}". The separators keep {0x01,0x23}
     * ("{1-23}") apart from {0x12,0x03} ("{12-3}").
     */
    private String key(byte[] guid)
    {
        String result = "{";
        
        for (int i = 0; i < guid.length; i++)
        {
            if (i > 0)
            {
                result += "-";
            }
            
            // Masking with 0xff turns a negative byte such as -1 into 255, so it prints "ff"
            // rather than a sign-extended value.
            result += Integer.toHexString(guid[i] & 0xff);
        }
        
        result += "}";
        return result;
    }
    
    public void printfile(String filename) {
		System.out.println("Schreibe GEMIS-Registry nach Datei '"+filename+"'");
		int anzKeys=0;
		FileWriter out = null;
        try {
        	
			out = new FileWriter(filename);
    	    out.write("gebe registry aus\n");
    	    Set keys=_guidToObjects.keySet();
    	    Iterator keyiter=keys.iterator();
    	    System.out.println("Zahl der Registry-Keys: "+keys.size());
    	    while (keyiter.hasNext()) {
    	    	// The counter is incremented before it is written, so keys are numbered from 1,
    	    	// and the final count is printed after the loop.
    	    	out.write(++anzKeys+" a\n");
        		Object key=keyiter.next();
        	    Object[] objects = _guidToObjects.get(key);
        	    
        	    for (int i = 0; i < objects.length; i++)
        	    {
        	    	out.write("b\n");
        	        out.write(key+" -> "+ objects[i]+"\n");
        	    }
    		}
    	    out.close();
    	    System.out.println("ausgegebne Registry-Keys: "+anzKeys);
		} catch (FileNotFoundException e) {
			System.err.println("Datei '"+filename+"' kann nicht angelegt werden: "+e.getMessage());
			return;
		} catch (IOException e) {
			System.err.println("Fehler beim Schreiben der Datei '"+filename+"': "+e.getMessage());
			return;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
		System.out.println("Fertig");
	}
    
    /**
     * Same listing as printfile, sent to standard output without numbering or a count.
     */
    public void print()
    {
        System.out.println("gebe registry aus");
        Set keys=_guidToObjects.keySet();
        Iterator keyiter=keys.iterator();
        while (keyiter.hasNext()) {
        	    System.out.println("a");
        		Object key=keyiter.next();
        	    Object[] objects = _guidToObjects.get(key);
        	    
        	    for (int i = 0; i < objects.length; i++)
        	    {
        	        System.out.println("b");
        	        System.out.println(key+" -> "+ objects[i]);
        	    }
    		}
    }		
}
