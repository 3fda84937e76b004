/*
 * Builds a string with one character per input byte, so the result has buff.length characters.
 */
package net.zenvira.editor.db.gemis;

/**
 * Converts raw text bytes read from the GEMIS data into a string;
 * control characters below 32 are replaced by blanks.
 *
 */
public class GEMISExtractRTF
{
    public static String convertRTFAscii(byte[] buff)
    {
     String string = "";
    
    for(int i=0;i<buff.length;i++)
    {
        // A negative byte is shifted into 128 to 255 and used as the character code, e.g. byte -28
        // gives 228.
        if(buff[i]<0)
        {
            int j = buff[i]+256;
            String s = new String(Integer.toHexString(j));	
            if(!s.equals("a") && !s.equals("d"))
            {
	            if(s.length()==1)
    	            s = "0"+s;
		    	int mychar = Integer.parseInt(s,16);  		
	    	    string = string + (char)mychar;  
            }
        }
        else if(buff[i]<32)
            string = string + " ";
        else
        {
            // Bytes from 32 to 127 keep their value as the character code, since the hex round
            // trip does not change it.
            String s = new String(Integer.toHexString(buff[i]));
            if(s.length()==1)
                s = "0"+s;
            
            int mychar = Integer.parseInt(s,16);
            
            string = string + (char)mychar;
        }
    }	
    return string;
    }
   
}
