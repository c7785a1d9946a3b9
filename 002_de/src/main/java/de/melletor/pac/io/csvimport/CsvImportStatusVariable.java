/*
 * Imports status variables into the parameter set with ID "SV", marking each as "StatusVariable".
 * It hands the shared variable import the configured 1-based ID, type and name columns, converted
 * to 0-based indexes.
 */
package de.melletor.pac.io.csvimport;

import de.melletor.pac.PacConfig;
import de.melletor.pac.parameter.ParameterSet;

public class CsvImportStatusVariable extends CsvImportVariable
{
	/**
	 * Default serial version UID.
	 */
    private static final long serialVersionUID = 1L;

//===============================================================================
	private static final String SECS_VARIABLE_TYPE	= "StatusVariable";

	public CsvImportStatusVariable()
	{
		super("SV", SECS_VARIABLE_TYPE);
	}

	@Override
	protected boolean importParameter(ParameterSet parameterSet, String[] currentLine, int lineNumber) throws Exception
	{
		// All three columns default to 1, so without configuration the ID, type and name are all
		// read from the first value.
		return importParameter(parameterSet, currentLine, lineNumber,
								PacConfig.getIntProperty("CSVImport.SV.SVID", 1) - 1,
								PacConfig.getIntProperty("CSVImport.SV.Type", 1) - 1,
								PacConfig.getIntProperty("CSVImport.SV.Name", 1) - 1);
	}

}
