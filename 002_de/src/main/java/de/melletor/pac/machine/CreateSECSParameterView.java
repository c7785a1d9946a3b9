/*
 * Dialog model for adding one SECS variable definition to a ParameterSet: the GUI binds to the
 * getAttr* models for name, description, VID, data type and variable kind, then calls doMthdCreate
 * or doMthdClose. The constructor fills two selection lists and two lookup tables keyed by the
 * same data-type labels. A chosen label therefore resolves both to a definition type string for
 * ParameterSet.createParameterDefinition and to a SecsDataType. doMthdCreate validates the name
 * and VID and rejects a VID already in the set, then createParameterDefinition builds the
 * definition, completes a sequence through a prototype dialog, inserts it and clears the text
 * fields.
 */
package de.melletor.pac.machine;

import de.melletor.ZModels.Get.ZStringGet;
import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.VirtualModels.ZModelContext;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZList;
import de.melletor.ZTypes.ZSingleSelectionListWrapper;
import de.melletor.ZTypes.ZString;
import de.melletor.pac.parameter.DefinitionSequence;
import de.melletor.pac.parameter.ParameterDefinition;
import de.melletor.pac.parameter.ParameterDefinition.SecsDataType;
import de.melletor.pac.parameter.ParameterSet;
import de.melletor.pac.parameter.VMCreateParameterDefinition;
import de.melletor.pac.resources.i18n.PacI18n;
import de.melletor.pac.users.PacUserManager;
import de.melletor.pac.views.PacViewBase;
import de.melletor.util.error.ErrorManager;
import de.melletor.zgui.models.ZGUIString;
import de.melletor.zsecs.composite.SecsDataItem;
import de.melletor.zsecs.sml.SecsItemType;

import java.util.Enumeration;
import java.util.Hashtable;

public class CreateSECSParameterView extends PacViewBase
{
	private static final String MSG_ERROR = "Error";

	private static final long serialVersionUID = 1L;

	private static final String I18N_CREATE_FAILED = "CreateSECSParameter.FailedWith";

	private static final String I18N_VID_NOT_VALID = "CreateSECSParameter.VIDNotValid";

	private static final String I18N_NAME_NOT_VALID = "CreateSECSParameter.NameNotValid";

	private static final String I18N_DUPLICATE_VID = "CreateSECSParameter.VIDAlreadyExists";

	private ParameterSet _pSet;

	private ZGUIString _name = new ZGUIString("");

	private ZString _description = new ZString(ZConstantString.getConstant("Description"), "");

	private ZGUIString _vid = new ZGUIString("");

	/**
	 * Holds the 26 data-type labels from buildTypeList; the selected label is the key into both
	 * mapping tables below.
	 */
	private ZSingleSelectionListWrapper<ZConstantString> _typeList;

	/**
	 * Holds either one fixed variable kind or all three, depending on the constructor's
	 * inputSecsType; the selected string is stored on the definition via setSecsType.
	 */
	private ZSingleSelectionListWrapper<ZConstantString> _secsTypeList;

	/**
	 * Maps a label to a definition type name: U1, U2 and U4 map one size up (SHORT, INT, LONG) and
	 * U8 also maps to LONG, while each "[]" label takes the ArrayOfNumeric form of its element
	 * type.
	 */
	private Hashtable<String, String> _typeDefinitionMapping = new Hashtable<String, String>();

	/**
	 * Maps a label to a SECS item format whose name() is stored on the definition; array labels
	 * reuse their element's format, e.g. "I4[]" gives I4, and both list labels give L.
	 */
	private Hashtable<String, SecsDataType> _typeSmlMapping = new Hashtable<String, SecsDataType>();

	/**
	 * An inputSecsType of "DV", "SV" or "EC" restricts the kind list to that single entry; any
	 * other string offers all three with StatusVariable first, and a null string throws
	 * NullPointerException at equals.
	 */
	public CreateSECSParameterView(ParameterSet pSet, String inputSecsType)
	{
		_pSet = pSet;
		buildTypeList();

		ZList<ZConstantString> secsType = new ZList<ZConstantString>();
		if (inputSecsType.equals("DV"))
		{
			secsType.addElement(ZConstantString.getConstant("DataVariable"));
		}
		else if (inputSecsType.equals("SV"))
		{
			secsType.addElement(ZConstantString.getConstant("StatusVariable"));
		}
		else if (inputSecsType.equals("EC"))
		{
			secsType.addElement(ZConstantString.getConstant("EquipmentConstant"));
		}
		else
		{
			secsType.addElement(ZConstantString.getConstant("StatusVariable"));
			secsType.addElement(ZConstantString.getConstant("DataVariable"));
			secsType.addElement(ZConstantString.getConstant("EquipmentConstant"));
		}

		_secsTypeList = new ZSingleSelectionListWrapper<ZConstantString>(secsType);

		// Initialize mappings
		_typeDefinitionMapping.put("U1", "Numeric.SHORT");
		_typeDefinitionMapping.put("U2", "Numeric.INT");
		_typeDefinitionMapping.put("U4", "Numeric.LONG");
		_typeDefinitionMapping.put("U8", "Numeric.LONG");
		_typeDefinitionMapping.put("I1", "Numeric.BYTE");
		_typeDefinitionMapping.put("I2", "Numeric.SHORT");
		_typeDefinitionMapping.put("I4", "Numeric.INT");
		_typeDefinitionMapping.put("I8", "Numeric.LONG");
		_typeDefinitionMapping.put("F4", "Numeric.FLOAT");
		_typeDefinitionMapping.put("F8", "Numeric.DOUBLE");
		_typeDefinitionMapping.put("ASCII", "String");
		_typeDefinitionMapping.put("Boolean", "Boolean");
		_typeDefinitionMapping.put("List (homogenous)", "Sequence");
		_typeDefinitionMapping.put("List (heterogenous)", "DefinitionSet");
		_typeDefinitionMapping.put("U1[]", "ArrayOfNumeric.SHORT");
		_typeDefinitionMapping.put("U2[]", "ArrayOfNumeric.INT");
		_typeDefinitionMapping.put("U4[]", "ArrayOfNumeric.LONG");
		_typeDefinitionMapping.put("U8[]", "ArrayOfNumeric.LONG");
		_typeDefinitionMapping.put("I1[]", "ArrayOfNumeric.BYTE");
		_typeDefinitionMapping.put("I2[]", "ArrayOfNumeric.SHORT");
		_typeDefinitionMapping.put("I4[]", "ArrayOfNumeric.INT");
		_typeDefinitionMapping.put("I8[]", "ArrayOfNumeric.LONG");
		_typeDefinitionMapping.put("F4[]", "ArrayOfNumeric.FLOAT");
		_typeDefinitionMapping.put("F8[]", "ArrayOfNumeric.DOUBLE");
		_typeDefinitionMapping.put("Boolean[]", "ArrayOfBoolean");
		_typeDefinitionMapping.put("Binary Data", "ArrayOfBinary");

		// Every label added in buildTypeList needs a key in both tables; a missing key makes get
		// return null, and the create then fails inside createParameterDefinition's catch.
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
		_typeSmlMapping.put("Boolean", SecsDataType.Boolean);
		_typeSmlMapping.put("List (homogenous)", SecsDataType.L);
		_typeSmlMapping.put("List (heterogenous)", SecsDataType.L);
		_typeSmlMapping.put("U1[]", SecsDataType.U1);
		_typeSmlMapping.put("U2[]", SecsDataType.U2);
		_typeSmlMapping.put("U4[]", SecsDataType.U4);
		_typeSmlMapping.put("U8[]", SecsDataType.U8);
		_typeSmlMapping.put("I1[]", SecsDataType.I1);
		_typeSmlMapping.put("I2[]", SecsDataType.I2);
		_typeSmlMapping.put("I4[]", SecsDataType.I4);
		_typeSmlMapping.put("I8[]", SecsDataType.I8);
		_typeSmlMapping.put("F4[]", SecsDataType.F4);
		_typeSmlMapping.put("F8[]", SecsDataType.F8);
		_typeSmlMapping.put("Boolean[]", SecsDataType.Boolean);
		_typeSmlMapping.put("Binary Data", SecsDataType.B);
	}

	/**
	 * The order here is the order shown to the user; each label must match the mapping keys
	 * exactly, including the spelling and spaces of the list labels.
	 */
	private void buildTypeList()
	{
		ZList<ZConstantString> type = new ZList<ZConstantString>();
		type.addElement(ZConstantString.getConstant("U1"));
		type.addElement(ZConstantString.getConstant("U2"));
		type.addElement(ZConstantString.getConstant("U4"));
		type.addElement(ZConstantString.getConstant("U8"));
		type.addElement(ZConstantString.getConstant("I1"));
		type.addElement(ZConstantString.getConstant("I2"));
		type.addElement(ZConstantString.getConstant("I4"));
		type.addElement(ZConstantString.getConstant("I8"));
		type.addElement(ZConstantString.getConstant("F4"));
		type.addElement(ZConstantString.getConstant("F8"));
		type.addElement(ZConstantString.getConstant("ASCII"));
		type.addElement(ZConstantString.getConstant("Boolean"));
		type.addElement(ZConstantString.getConstant("List (homogenous)"));
		type.addElement(ZConstantString.getConstant("List (heterogenous)"));
		type.addElement(ZConstantString.getConstant("U1[]"));
		type.addElement(ZConstantString.getConstant("U2[]"));
		type.addElement(ZConstantString.getConstant("U4[]"));
		type.addElement(ZConstantString.getConstant("U8[]"));
		type.addElement(ZConstantString.getConstant("I1[]"));
		type.addElement(ZConstantString.getConstant("I2[]"));
		type.addElement(ZConstantString.getConstant("I4[]"));
		type.addElement(ZConstantString.getConstant("I8[]"));
		type.addElement(ZConstantString.getConstant("F4[]"));
		type.addElement(ZConstantString.getConstant("F8[]"));
		type.addElement(ZConstantString.getConstant("Boolean[]"));
		type.addElement(ZConstantString.getConstant("Binary Data"));
		_typeList = new ZSingleSelectionListWrapper<ZConstantString>(type);
	}

	///////////////////////////////////////////////////////

	public ZModel getAttrName()
	{
		return _name;
	}

	public ZModel getAttrDescription()
	{
		return _description;
	}

	public ZModel getAttrType()
	{
		return _typeList;
	}

	public ZModel getAttrVID()
	{
		return _vid;
	}

	public ZModel getAttrSECSType()
	{
		return _secsTypeList;
	}

	///////////////////////////////////////////////////

	public void doMthdCreate(ZMethodInvoker invoker)
	{
		// Check name
		if (_name.getText() == null || _name.getText().length() == 0)
		{
			// Only a null or empty name is rejected; a name made of spaces passes because it is
			// not trimmed.
			PacUserManager.getPacUserManager().showTranslatedErrorMessage(invoker, MSG_ERROR, I18N_NAME_NOT_VALID);
			_name.requestFocus();
			return;
		}

		// Check VID
		String vid = _vid.getText().trim();
		// When getDataType for VID, called with U4, returns anything other than A, the VID must
		// parse as a non-negative long: " 42 " is trimmed to "42" and accepted, "-1" is rejected,
		// and "" or "x1" fail in Long.valueOf.
		if (SecsDataItem.getDataType(SecsDataItem.ItemName.VID, SecsItemType.U4) != SecsItemType.A)
		{
			try
			{
				long vidAsLong = Long.valueOf(vid);
				if (vidAsLong < 0)
				{
					PacUserManager.getPacUserManager().showTranslatedErrorMessage(invoker, MSG_ERROR, I18N_VID_NOT_VALID);
					_vid.requestFocus();
					return;
				}
			}
			catch (NumberFormatException ex)
			{
				PacUserManager.getPacUserManager().showTranslatedErrorMessage(invoker, MSG_ERROR, I18N_VID_NOT_VALID);
				_vid.requestFocus();
				return;
			}
		}
		else
		{
			// For an ASCII VID any non-empty trimmed text is accepted.
			if (vid.isEmpty())
			{
				PacUserManager.getPacUserManager().showTranslatedErrorMessage(invoker, MSG_ERROR, I18N_VID_NOT_VALID);
				_vid.requestFocus();
				return;
			}
		}

		// Check for duplicate VID
		Enumeration parameterSetElements = _pSet.elements();

		// Duplicates are found by string equality of the trimmed VID with each getSecsVID, so "42"
		// and "042" count as different; every element must be a ParameterDefinition or the cast
		// throws ClassCastException.
		while (parameterSetElements.hasMoreElements())
		{
			// Check if there is already a Parameter with this VID.
			ParameterDefinition paramDef = (ParameterDefinition) parameterSetElements.nextElement();

			if (vid.equals(paramDef.getSecsVID()))
			{
				// The message is localized here because it embeds both the VID and the name of the
				// definition that already uses it.
				PacUserManager.getPacUserManager().showErrorMessage(invoker, MSG_ERROR,
						PacI18n.localize(I18N_DUPLICATE_VID, vid, paramDef.getName()));
				_vid.requestFocus();
				return;
			}
		}

		createParameterDefinition(invoker, vid);
	}

	/**
	 * The selected label picks from both tables, e.g. "U2" gives the definition type "Numeric.INT"
	 * and the SECS data type name "U2". Any Throwable from lookup, creation, dialog or insert is
	 * logged through ErrorManager and reported with its message, and the inputs stay unchanged.
	 */
	private void createParameterDefinition(ZMethodInvoker invoker, String vid)
	{
		try
		{
			ZConstantString type = _typeList.getSelectedElement();
			String dataType = type.getStringValue();

			String variableType = getSelectedSecsType();

			// Create parameter definition
			ParameterDefinition pDef = ParameterSet.createParameterDefinition(_typeDefinitionMapping.get(dataType),
					_name.getText());
			pDef.setDescription(_description.getStringValue());
			pDef.setSecsVID(vid);
			pDef.setSecsType(variableType);
			pDef.setSecsDataType(_typeSmlMapping.get(dataType).name());

			// If Parameter is of type DefinitionSequence, then the User is
			// prompted to create a prototype
			if (pDef instanceof DefinitionSequence)
			{
				// A sequence needs a prototype element, so the definition dialog is connected with
				// a list of selectable prototypes; the check below runs once waitForInput returns.
				VMCreateParameterDefinition diag = new VMCreateParameterDefinition(pDef, null);
				diag.setSelectablePrototypeList(diag.createSelectionListForDefinitionSequence());
				invoker.connectModel(diag, new ZModelContext("STANDARD", true));
				diag.waitForInput();

				// If the sequence definition is still null after the dialog, nothing is inserted
				// and the fields keep their input.
				if (((DefinitionSequence) pDef).getSequenceDefinition() == null)
				{
					return;
				}
			}
			_pSet.insertParameterDefinition(pDef);

			// Clear dialog
			_name.setText("");
			_description.setStringValue("");
			_vid.setText("");
		}
		catch (Throwable th)
		{
			ErrorManager.handleError(th, this);
			PacUserManager.getPacUserManager().showErrorMessage(invoker, MSG_ERROR,
					PacI18n.localize(I18N_CREATE_FAILED, th.getMessage()));
		}
	}

	/**
	 * Returns the chosen kind, e.g. "DataVariable"; the cast succeeds only while every list
	 * element implements ZStringGet.
	 */
	@SuppressWarnings("unchecked")
	private String getSelectedSecsType()
	{
		ZStringGet secsType = (ZStringGet) _secsTypeList.getSelectedElement();
		return secsType.getStringValue();
	}

	/**
	 * Closing disconnects this view with no validation or rights check.
	 */
	public void doMthdClose(ZMethodInvoker invoker)
	{
		invoker.disconnectModel(this);
	}
}
