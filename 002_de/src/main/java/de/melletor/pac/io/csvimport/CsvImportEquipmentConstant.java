/*
 * Imports equipment-constant rows by reading the ID, type and name columns from the EC properties
 * and passing them to the shared variable importer.
 */
package de.melletor.pac.io.csvimport;

import de.melletor.pac.PacConfig;
import de.melletor.pac.parameter.ParameterSet;

public class CsvImportEquipmentConstant extends CsvImportVariable {

	private static final long serialVersionUID = 1L;
	private static final String SECS_VARIABLE_TYPE = "EquipmentConstant";

	/**
	 * Passes the prefix and SECS variable type used by the CsvImportVariable base class.
	 */
	public CsvImportEquipmentConstant() {
		super("EC", SECS_VARIABLE_TYPE);
	}

	@Override
	protected boolean importParameter(ParameterSet parameterSet, String[] currentLine, int lineNumber) throws Exception {
		// Each property holds a 1-based column and defaults to 1; for example a setting of 2
		// becomes index 1.
		int idIndex = PacConfig.getIntProperty(CSVImport.S_ECECID, 1) - 1;
		int typeIndex = PacConfig.getIntProperty(CSVImport.S_ECType, 1) - 1;
		int nameIndex = PacConfig.getIntProperty(CSVImport.S_ECName, 1) - 1;

		return importParameter(parameterSet, currentLine, lineNumber, idIndex, typeIndex, nameIndex);
	}

}
