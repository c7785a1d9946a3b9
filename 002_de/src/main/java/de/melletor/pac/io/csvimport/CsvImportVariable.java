package de.melletor.pac.io.csvimport;

import de.melletor.pac.DuplicateItemException;
import de.melletor.pac.InvalidNameException;
import de.melletor.pac.InvalidTypeException;
import de.melletor.pac.PacConfig;
import de.melletor.pac.io.csvimport.SmlStructureParser.VariableDataItem;
import de.melletor.pac.io.csvimport.SmlStructureParser.VariableItem;
import de.melletor.pac.io.csvimport.SmlStructureParser.VariableItemList;
import de.melletor.pac.machine.Machine;
import de.melletor.pac.parameter.DefinitionSequence;
import de.melletor.pac.parameter.DefinitionSet;
import de.melletor.pac.parameter.ParameterDefinition;
import de.melletor.pac.parameter.ParameterDefinition.SecsDataType;
import de.melletor.pac.parameter.ParameterSet;
import de.melletor.pac.resources.i18n.PacI18n;
import de.melletor.services.secs.SecsDataTypeConfig;
import de.melletor.services.secs.SecsService;
import de.melletor.zsecs.composite.SecsDataItem;
import de.melletor.zsecs.composite.SecsDataItem.ItemName;
import de.melletor.zsecs.sml.SecsItemType;
import de.melletor.zsecs.sml.SmlParseException;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

/**
 * Shared import of SECS variables: a subclass supplies the target parameter set ID, the SECS
 * variable type and the column indices.
 */
public abstract class CsvImportVariable extends CsvDataImport
{
	/**
	 * Default serial version UID.
	 */
    private static final long serialVersionUID = 1L;

//===============================================================================
    private static final String I18N_WRONG_SML_DEFINITION	= "CsvImportVariable.WrongSmlDefinition";
    private static final String I18N_DUPLICATE_ELEMENT		= "CsvImportVariable.DuplicateElement";

	static final String I8N_UNKNOWN_PARAMETER_TYPE	= "CsvImportVariable.MissingTypeConfiguration";

	/**
	 * Maps CSV format names to SECS data types; short and long names and the "[]" array forms map
	 * to the same scalar type.
	 */
	private static Map<String, SecsDataType> _typeSmlMapping	= new HashMap<String, SecsDataType>();
	
	static
	{
		// data types for SECS messages
		_typeSmlMapping.put("U1", SecsDataType.U1);
		_typeSmlMapping.put("U2", SecsDataType.U2);
		_typeSmlMapping.put("U4", SecsDataType.U4);
		_typeSmlMapping.put("U8", SecsDataType.U8);
		_typeSmlMapping.put("I1", SecsDataType.I1);
		_typeSmlMapping.put("I2", SecsDataType.I2);
		_typeSmlMapping.put("I4", SecsDataType.I4);
		_typeSmlMapping.put("I8", SecsDataType.I8);
		_typeSmlMapping.put("F4", SecsDataType.F4);
		_typeSmlMapping.put("F8", SecsDataType.F8);
		_typeSmlMapping.put("ASCII", SecsDataType.A);
		_typeSmlMapping.put("A", SecsDataType.A);
		_typeSmlMapping.put("Boolean", SecsDataType.Boolean);
		_typeSmlMapping.put("Binary", SecsDataType.B);
		_typeSmlMapping.put("B", SecsDataType.B);

		_typeSmlMapping.put("A[]",          SecsDataType.A);
		_typeSmlMapping.put("U1[]",         SecsDataType.U1);
		_typeSmlMapping.put("U2[]",         SecsDataType.U2);
		_typeSmlMapping.put("U4[]",         SecsDataType.U4);
		_typeSmlMapping.put("U8[]",         SecsDataType.U8);
		_typeSmlMapping.put("I1[]",         SecsDataType.I1);
		_typeSmlMapping.put("I2[]",         SecsDataType.I2);
		_typeSmlMapping.put("I4[]",         SecsDataType.I4);
		_typeSmlMapping.put("I8[]",         SecsDataType.I8);
		_typeSmlMapping.put("F4[]",         SecsDataType.F4);
		_typeSmlMapping.put("F8[]",         SecsDataType.F8);
		_typeSmlMapping.put("Boolean[]",    SecsDataType.Boolean);
	}
	
	private final String _parameterSetId;
	private final String _secsVariableType;
	
	protected CsvImportVariable(String parameterSetId, String secsVariableType)
	{
		_parameterSetId = parameterSetId;
		_secsVariableType = secsVariableType;
	}
	
	/**
	 * Processes the data from one CSV line.
	 * 
	 * @param eqMachine the current machine instance to which this parameter set belongs.
	 * @param currentLine the values from the CSV line.
	 * @param lineNumber the line number within the parameter file.
	 * 
	 * @return true if the line was read successfully.
	 * @throws Exception if some value is not supported or correct.
	 */
	@Override
	protected boolean parseCsvLine(Machine eqMachine, String[] currentLine, int lineNumber) throws Exception
	{
		// The parameter set is created on first use and fetched again, so later lines work on the
		// instance the machine holds.
		ParameterSet parameterSet = eqMachine.getParameterSet(_parameterSetId);
		if(parameterSet == null) {
			eqMachine.addParameterSet(new ParameterSet(_parameterSetId, eqMachine));
			parameterSet = eqMachine.getParameterSet(_parameterSetId);
		}
		return importParameter(parameterSet, currentLine, lineNumber);
		
	}
	
	protected abstract boolean importParameter(ParameterSet parameterSet, String[] currentLine, int lineNumber) throws Exception;
		
	/**
	 * An empty name or VID, or a VID already present in this parameter set, skips the line with
	 * false; other parameter sets are not checked.
	 */
	protected boolean importParameter(ParameterSet parameterSet, String[] currentLine, int lineNumber, 
										int idIndex, int typeIndex, int nameIndex) throws Exception
	{
		// create the parameter defintion
		String csvVidType = currentLine[typeIndex];						
		String csvVidName = currentLine[nameIndex];
		String csvVidNr = currentLine[idIndex];
		ParameterDefinition parameterDefinition;		

		if (csvVidName.equals("")) {
			logInfo("No name available in line " + lineNumber);
			return false;
		}
		if (csvVidNr.equals("")) {
			logInfo("No VID available in line " + lineNumber);
			return false;
		}

		// check for duplicate VID parameter sets entries
		for (Enumeration parameterSetElements = parameterSet.elements(); parameterSetElements.hasMoreElements(); ) {
			ParameterDefinition paramDef = (ParameterDefinition)parameterSetElements.nextElement();
			if (csvVidNr.equals(paramDef.getSecsVID())) {
				logInfo("Parameter with name '" + csvVidName + "' and vid '" + csvVidNr +
						"' could not be imported because the VID is already existing at: " + paramDef.getName());
				return false;
			}
		}
		
		// A type starting with "<" is an SML structure; any other type is a plain format name
		// resolved through the configuration.
		if (csvVidType.startsWith("<")) {
			try {
				parameterDefinition = createParameterFromSmlStructure(parameterSet, csvVidType, csvVidName);
			} catch (DuplicateItemException e) {
				// Both failures are rethrown as SmlParseException carrying the variable name.
				throw new SmlParseException(PacI18n.localize(I18N_WRONG_SML_DEFINITION, csvVidName, e.getLocalizedMessage()), e);
			} catch (SmlParseException e) {
				throw new SmlParseException(PacI18n.localize(I18N_WRONG_SML_DEFINITION, csvVidName, e.getLocalizedMessage()), e);
			}
			
		} else {
			parameterDefinition = createParameterDefinition(csvVidName, csvVidType);
		}
		
		// The VID is validated before insertion, so a bad VID throws and leaves the parameter set
		// unchanged.
		setSecsVidAndType(parameterDefinition, csvVidNr);

		// insert from parameter definition
		try {
			parameterSet.insertParameterDefinition(parameterDefinition);
			return true;

		} catch (InvalidNameException ine) {
			logInfo("Parameter with name '" + csvVidName + "' and vid '" + csvVidNr +
					"' could not be imported because: " + ine.getLocalizedMessage());
			return false;
		}
	}

	private void setSecsVidAndType(ParameterDefinition parameterDefinition, String secsVid) throws Exception
	{
		// With the default U4 VID type, "1001" passes and "abc" throws; only an ASCII VID type
		// accepts non-numeric IDs.
		SecsItemType dataType = getDataTypeForVID();
		if (dataType != SecsItemType.A) {
			try {
				Long.parseLong(secsVid);

			} catch (NumberFormatException e) {
				throw new Exception(PacI18n.localize("CsvDataImport.WrongNumberFormat", secsVid));
			}
		}

		parameterDefinition.setSecsVID(secsVid);
		parameterDefinition.setSecsType(_secsVariableType);
		
	}		
	
	/**
	 * Returns the data type that must be used for VIDs.
	 * This method checks if there is an overridden configuration.
	 */
	private SecsItemType getDataTypeForVID()
	{
		// The built-in VID type, falling back to U4, applies unless a SECS service with a data
		// type configuration is present, which then decides.
		SecsItemType dataType = SecsDataItem.getDataType(ItemName.VID, SecsItemType.U4);
		
		// check if there is a configuration specifying how to interpret the data
		SecsService secsService = getMachine().getSecsService();
		if (secsService == null) {
			// no SECS configuration available, therefore use default setting
			return dataType;
		}

		SecsDataTypeConfig secsDataTypeConfig =  secsService.getSecsDataTypeConfig();
		if (secsDataTypeConfig == null) {
			// no configuration for data types, therefore use the default setting
			return dataType;
		}

		// return the setting defined by the configuration for the data type
		return secsDataTypeConfig.getTypeForVID();
		
	}
	

	private ParameterDefinition createParameterFromSmlStructure(ParameterSet parameterSet, String vidFormat, String csvVidName) 
																					throws SmlParseException, DuplicateItemException, InvalidTypeException
	{
		// parse the SML structure
		SmlStructureParser smlParser = new SmlStructureParser();
		SmlStructureParser.VariableItem structure = smlParser.parseStructure(vidFormat);

		// create the parameter definition based on the parsed VID structure
		return createParameterFromVariableElement(csvVidName, structure);						
	}	
	
	/**
	 * Converts the parsed tree recursively: a list with exactly one item becomes a sequence of
	 * that item, any other list becomes a set, and a data item becomes a plain definition. An
	 * empty name falls back to parentName, and children always receive the top-level parentName,
	 * not the list's own name.
	 */
	private ParameterDefinition createParameterFromVariableElement(String parentName, VariableItem structure) 
														throws DuplicateItemException, InvalidTypeException
	{
		if (structure instanceof VariableItemList) {
			VariableItemList list = (VariableItemList) structure;
			if (list.size() == 1) {
				// a sequence element
				String name;
				if (list.getName().equals("")) {
					name = parentName;
				} else {
					// item names for list types are optional, but when specified we can use them for the sequence name
					name = list.getName();
				}

				// create the parameter definition for the sequence
				DefinitionSequence definitionSequence = (DefinitionSequence) ParameterSet.createParameterDefinition(
						DefinitionSequence.getDefinitionType(), name);
				
				// only a single sequence element, set it as the sequence definition
				ParameterDefinition pDef = createParameterFromVariableElement(parentName, (VariableItem) list.getItemList().get(0));
				definitionSequence.setSequenceDefinition(pDef);
				
				return definitionSequence;
				
			} else {
				// a define set element
				String name;
				if (list.getName().equals("")) {
					name = parentName;
				} else {
					// item names for list types are optional, but when specified we can use them for the set name
					name = list.getName();
				}

				DefinitionSet definitionSet = (DefinitionSet) ParameterSet.createParameterDefinition(
						DefinitionSet.getDefinitionType(), name);
				
				for (int index = 0; index < list.size(); index++) {
					ParameterDefinition pDef = createParameterFromVariableElement(parentName, (VariableItem) list.getItemList().get(index));
					try {
						definitionSet.addParameterDefinition(pDef);
						
					} catch (DuplicateItemException e) {
						// A duplicate child name in a set is reported with the variable name and
						// the set name.
						throw new DuplicateItemException(PacI18n.localize(I18N_DUPLICATE_ELEMENT, parentName, name));
					}
				}
				
				return definitionSet;
			}

		} else if (structure instanceof VariableDataItem) {
			VariableDataItem element = (VariableDataItem) structure;
			String name;
			if (element.getName().equals("")) {
				name = parentName;
			} else {
				name = element.getName();
			}
			return createParameterDefinition(name, element.getFormat());
		}
		
		// unknown data type
		return null;
	}

	/**
	 * Creates a parameter definition from the type information of the CSV file.
	 */
	private ParameterDefinition createParameterDefinition(String name, String format) throws InvalidTypeException 
	{
		// The prototype comes from the property "CSVImport.Type." plus the format; format "U4",
		// for example, reads "CSVImport.Type.U4". A missing property rejects the type.
		String prototypeName = PacConfig.getStringProperty("CSVImport.Type." + format, null);
		if(prototypeName == null) {
			throw new InvalidTypeException(PacI18n.localize(I8N_UNKNOWN_PARAMETER_TYPE, format, name));
		}
		
		ParameterDefinition parameterDefinition = ParameterSet.createParameterDefinition(prototypeName, name);
		// Formats without an entry in the mapping get no SECS data type set here.
		SecsDataType secsDataType = _typeSmlMapping.get(format);
		if (secsDataType != null) {
			parameterDefinition.setSecsDataType(secsDataType.name());			
		}
		return parameterDefinition;
	}

}
