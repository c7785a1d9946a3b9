package de.melletor.secs;

import de.melletor.pac.parameter.ParameterValue;
import de.melletor.pac.parameter.ParameterValueSet;
import de.melletor.util.error.ErrorManager;

import java.util.ArrayList;
import java.util.List;

public class SecsConverter {

	/**
	 * for all ParameterValues of the ParameterValueSet return their SecsVID, skipping values without one
	 * 
	 * @param valueSet
	 * @return String[] with SECS-VIDs as Strings
	 */
	public static String[] getVidsFromValueSet( ParameterValueSet valueSet) {
		// Output keeps the order of the value set. Only null VIDs are skipped; empty strings are
		// kept.
		int parCount = valueSet.getSize();
		List<String> vidFromPar = new ArrayList<String>();
		for ( int i=0; i<parCount; i++) {
			ParameterValue value = valueSet.getParameterValue( i);
			String vid = getVIDfromParameter(value);
			if ( vid != null) {
				vidFromPar.add( vid);
			}
		}
		String[] traceVIDs = vidFromPar.toArray( new String[0]);
		return traceVIDs;
	}

	/**
	 * get the SecsVID of the given ParameterValue
	 * 
	 * @param val
	 * @return the VID or null
	 */
	public static String getVIDfromParameter( ParameterValue val) {
		return val.getSecsVID();
	}

	/**
	 * check whether the SIGNTYPE of the ParameterDefinition is 'signed'
	 * 
	 * @param val with SIGNTYPE linked to a type like 'signed'
	 * @return true if the SIGNTYPE is 'signed', otherwise false
	 */
	public static boolean getSignTypefromParameter( ParameterValue val) {
		boolean signType = false;
		// Any failure while reading the definition is reported and yields false, as does a missing
		// or different SIGNTYPE.
		try {
			String str = val.getParameterDefinition().getNameTranslation( "SIGNTYPE");
			if ( str != null && str.equalsIgnoreCase( "signed")) {
				signType = true;
			}
		} catch ( Exception e) {
			ErrorManager.handleError( e, SecsConverter.class);
		}
		return signType;
	}

}
