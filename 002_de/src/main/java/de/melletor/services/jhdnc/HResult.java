package de.melletor.services.jhdnc;

import de.melletor.jhdnc.DNC_HRESULT;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class HResult {

    private static final Log LOG = LogFactory.getLog(HResult.class);
    
    /**
     * Lowercase and unpadded, in the form Integer.toHexString produces; compare it with
     * equals(int, String).
     */
    public final static String HEX_RPC_SERVER_NOT_AVAILABLE = "800706ba";    

    /**
     * Compares an HRESULT with the comEnumValue of a {@link DNC_HRESULT}.
     * 
     * @param hresult the HRESULT as integer
     * @param dncHResult the {@link DNC_HRESULT}
     * @return <code>true</code> if the comEnumValue of the {@link DNC_HRESULT} equals the hresult.
     * */
    public static boolean equals(int hresult, DNC_HRESULT dncHResult) {        
        boolean result = false; 
        
        final int comEnumValue = dncHResult.comEnumValue();
        // Used only in the log output; the comparison itself is on the int values.
        String comEnumValueHex = Integer.toHexString(comEnumValue);
        
        String logPrefix = "HResult.equals(hresult=" + 
               hresult + ", DNC_HRESULT=" + dncHResult.name() + " [" + comEnumValue + "] [" + comEnumValueHex + "])";        
        
        LOG.debug(logPrefix);
        
        if (hresult == comEnumValue) {
            result = true;
        }
        
        LOG.debug(logPrefix + " returns " + result);
        
        return result;        
    }
    
    /** 
     * Compares the hex representation of the hresult with a hex string, ignoring case.
     * 
     * @param hresult as int compared to the hexValue
     * @param hexValue the hex string to compare the hresult with
     * 
     * @return <code>true</code>, if the hresult (converted by Integer.toHexString(int)) matches the hexValue, 
     * otherwise <code>false</code>.
     * */
    public static boolean equals(int hresult, String hexValue) {        
        boolean result = false; 
        
        // toHexString treats the int as unsigned and drops leading zeros. For example, 0x800706BA
        // gives "800706ba", but 5 gives "5", so a zero-padded hexValue such as "00000005" never
        // matches.
        String hresultHex = Integer.toHexString(hresult);
        
        String logPrefix = "HResult.equals(hresult=" + hresult + " [" + hresultHex + "], hexValue=" + hexValue + ")";
        
        LOG.debug(logPrefix);
        
        if (hresultHex.equalsIgnoreCase(hexValue)) {
            result = true;
        }
        
        LOG.debug(logPrefix + " returns " + result);
        
        return result;        
    }
    
    public static DNC_HRESULT findDncHResultBy(int hresult){
        for (DNC_HRESULT e : DNC_HRESULT.values()) {
            if(hresult == e.comEnumValue()){
                return e;
            }
        }
        // Null when no DNC_HRESULT has this value. If values repeat, the first constant in
        // declaration order wins.
        return null;
    }
}
