/*
 * Edits one existing SECS parameter definition of a machine. The constructor fills the name,
 * description and VID fields and two selection lists (data type and SECS variable kind) from the
 * definition, and preselects the entries that match it. doMthdModify checks the name and VID and
 * rejects a VID already used by another definition of the same set. modifyParameterDefinition then
 * builds a fresh definition from the selected type through the two mapping tables and puts it
 * where the old one was, or into another machine parameter set. It also swaps the old default
 * value for the new one in every machine report and trace report that contains it. On success an
 * event triggers doMthdClose; on failure an error is shown and the view stays open.
 */
package de.melletor.pac.machine;

import de.melletor.ZModels.Event.MiscellaneousEvent;
import de.melletor.ZModels.Get.ZStringGet;
import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.Event.MiscellaneousEventImpl;
import de.melletor.ZTypes.VirtualModels.ZModelContext;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.ZTypes.ZList;
import de.melletor.ZTypes.ZSingleSelectionListWrapper;
import de.melletor.ZTypes.ZString;
import de.melletor.pac.parameter.DefinitionSequence;
import de.melletor.pac.parameter.ParameterDefinition;
import de.melletor.pac.parameter.ParameterSet;
import de.melletor.pac.parameter.ParameterValue;
import de.melletor.pac.parameter.ParameterValueSet;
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

/**
 * Dialog model whose getAttr and doMthd methods expose the edit fields and actions to the GUI
 * layer.
 */
public class ModifySECSParameterView extends PacViewBase {
	
	/**
	 * Title passed to every error dialog this view shows.
	 */
	private final static String MSG_ERROR = "Error";

	private static final long serialVersionUID = 1L;
	
	/**
	 * Message keys resolved through PacI18n, either directly or by showTranslatedErrorMessage.
	 */
	private final static String I18N_CREATE_FAILED = "CreateSECSParameter.FailedWith";
	private final static String I18N_VID_NOT_VALID = "CreateSECSParameter.VIDNotValid";
	private final static String I18N_NAME_NOT_VALID = "CreateSECSParameter.NameNotValid";
	private final static String I18N_DUPLICATE_VID = "CreateSECSParameter.VIDAlreadyExists";
	
	private ZGUIString _name = new ZGUIString("");
	private ZString _description = new ZString(ZConstantString.getConstant("Description"), "");
	private ZGUIString _vid = new ZGUIString("");
	/**
	 * Data type choices; the selection index refers to the order built in buildTypeList.
	 */
	private ZSingleSelectionListWrapper<ZConstantString> _typeList;
	private ZSingleSelectionListWrapper<ZConstantString> _secsTypeList;
	/**
	 * Maps a data type display name to the prototype name used by
	 * ParameterSet.createParameterDefinition and by the prototype lookup in selectType.
	 */
	private Hashtable<String, String> _typeDefinitionMapping = new Hashtable<>();
	/**
	 * Maps a data type display name to its SecsDataType; scalar and array entries share a
	 * constant, so "U4" and "U4[]" both give U4.
	 */
	private Hashtable<String, ParameterDefinition.SecsDataType> _typeSmlMapping = new Hashtable<>();
	/**
	 * Parameter set that currently holds _toModify; the replacement is placed relative to it.
	 */
	private ParameterSet _pSet;
	private ParameterDefinition _toModify;
	private Machine _machine;
	
	public ModifySECSParameterView(Machine machine, ParameterSet pSet, ParameterDefinition toModify) {
		super();
		_machine = machine;
		_pSet = pSet;
		_toModify = toModify;
		_name.setText(toModify.getName());
		_description.setStringValue(toModify.getDescription());
		// Order matters here: buildTypeList and buileSecsTypes create the wrappers that the select
		// methods set, and both mapping tables must be filled before selectType reads them.
		ZList<ZConstantString> typeList = buildTypeList();
		buileSecsTypes();
		selectSecsType(pSet);
		buildTypeSmlMapping();
		buildTypeDefinitionMapping();
		selectType(typeList);
		_vid.setText(toModify.getSecsVID());
	}

	/**
	 * Builds the selection list of SECS variable kinds.
	 */
	private void buileSecsTypes() {
		ZList<ZConstantString> list = new ZList<ZConstantString>();
		list.addElement(ZConstantString.getConstant("StatusVariable"));
		list.addElement(ZConstantString.getConstant("DataVariable"));
		list.addElement(ZConstantString.getConstant("EquipmentConstant"));
		_secsTypeList = new ZSingleSelectionListWrapper<ZConstantString>(list);
	}

	/**
	 * Selects the data type entry that matches the parameter being modified.
	 */
	private void selectType(ZList<ZConstantString> typeList) {
		// The stored data type is the enum name written by modifyParameterDefinition; an empty or
		// null value means the definition was never edited here.
		String secsDataType = _toModify.getSecsDataType();
		if (secsDataType != null) {
			if (!secsDataType.isEmpty()) {
				// modify an already modified parameter
				for (int i = 0; i < typeList.getElementCount(); i++) {
					ZConstantString zs = (ZConstantString) typeList.getElementAt(i);
					// The first entry in list order wins, so a stored "U4" selects "U4" (index 2)
					// and never "U4[]", and "L" always selects "List (homogenous)".
					if (_typeSmlMapping.get(zs.getStringValue()).toString().equals(secsDataType)) {
						_typeList.setSelection(i);
						return;
					}
				}
			}
		}
		// first modification of parameter
		ZKeyedList<ParameterDefinition> protoList= ParameterSet.getPrototypeList();
		for (int i = 0; i < typeList.getElementCount(); i++) {
			ZConstantString zs = (ZConstantString) typeList.getElementAt(i);
			String protoTypeName = _typeDefinitionMapping.get(zs.getStringValue());
			ParameterDefinition pd = (ParameterDefinition)protoList.getElement(ZConstantString.getConstant(protoTypeName));
			// Picks the first entry whose prototype has the same runtime class as _toModify; if
			// none matches, the list keeps its default selection.
			if (pd.getClass().getName().equals(_toModify.getClass().getName())) {
				_typeList.setSelection(i);
				return;
			}
		}
	}

	/**
	 * Selects the SECS variable kind from the name of the given parameter set.
	 */
	private void selectSecsType(ParameterSet pSet) {
		String secsType = pSet.getName();
		// Indices follow the order of buileSecsTypes: "SV" selects StatusVariable, "DV"
		// DataVariable and "EC" EquipmentConstant.
		switch (secsType) {
		case "SV":
			_secsTypeList.setSelection(0);
			break;
		case "DV":
			_secsTypeList.setSelection(1);
			break;
		case "EC":
			_secsTypeList.setSelection(2);
			break;

		default:
			// do nothing, combo box is set to first entry by default
			break;
		}
	}

	/**
	 * Fixes the display order of data types, which both select passes in selectType walk. Returns
	 * the raw list so the constructor can hand it to selectType.
	 */
	private ZList<ZConstantString> buildTypeList() {
		ZList<ZConstantString> list = new ZList<ZConstantString>();
		list.addElement(ZConstantString.getConstant("U1"));
		list.addElement(ZConstantString.getConstant("U2"));
		list.addElement(ZConstantString.getConstant("U4"));
		list.addElement(ZConstantString.getConstant("U8"));
		list.addElement(ZConstantString.getConstant("I1"));
		list.addElement(ZConstantString.getConstant("I2"));
		list.addElement(ZConstantString.getConstant("I4"));
		list.addElement(ZConstantString.getConstant("I8"));
		list.addElement(ZConstantString.getConstant("F4"));
		list.addElement(ZConstantString.getConstant("F8"));
		list.addElement(ZConstantString.getConstant("ASCII"));
		list.addElement(ZConstantString.getConstant("Boolean"));
		list.addElement(ZConstantString.getConstant("List (homogenous)"));
		list.addElement(ZConstantString.getConstant("List (heterogenous)"));
		list.addElement(ZConstantString.getConstant("U1[]"));
		list.addElement(ZConstantString.getConstant("U2[]"));
		list.addElement(ZConstantString.getConstant("U4[]"));
		list.addElement(ZConstantString.getConstant("U8[]"));
		list.addElement(ZConstantString.getConstant("I1[]"));
		list.addElement(ZConstantString.getConstant("I2[]"));
		list.addElement(ZConstantString.getConstant("I4[]"));
		list.addElement(ZConstantString.getConstant("I8[]"));
		list.addElement(ZConstantString.getConstant("F4[]"));
		list.addElement(ZConstantString.getConstant("F8[]"));
		list.addElement(ZConstantString.getConstant("Boolean[]"));
		list.addElement(ZConstantString.getConstant("Binary Data"));
		_typeList = new ZSingleSelectionListWrapper<ZConstantString>(list);
		return list;
	}

	/**
	 * Several display names share one prototype, e.g. U4, U8 and I8 all create "Numeric.LONG", so
	 * the SECS data type from _typeSmlMapping is what tells them apart afterwards.
	 */
	private void buildTypeDefinitionMapping() {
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
	}
	
	/**
	 * Keys must match buildTypeList exactly, since selectType dereferences each lookup result.
	 */
	private void buildTypeSmlMapping() {
		_typeSmlMapping.put("U1", ParameterDefinition.SecsDataType.U1);
		_typeSmlMapping.put("U2", ParameterDefinition.SecsDataType.U2);
		_typeSmlMapping.put("U4", ParameterDefinition.SecsDataType.U4);
		_typeSmlMapping.put("U8", ParameterDefinition.SecsDataType.U8);
		_typeSmlMapping.put("I1", ParameterDefinition.SecsDataType.I1);
		_typeSmlMapping.put("I2", ParameterDefinition.SecsDataType.I2);
		_typeSmlMapping.put("I4", ParameterDefinition.SecsDataType.I4);
		_typeSmlMapping.put("I8", ParameterDefinition.SecsDataType.I8);
		_typeSmlMapping.put("F4", ParameterDefinition.SecsDataType.F4);
		_typeSmlMapping.put("F8", ParameterDefinition.SecsDataType.F8);
		_typeSmlMapping.put("ASCII", ParameterDefinition.SecsDataType.A);
		_typeSmlMapping.put("Boolean", ParameterDefinition.SecsDataType.Boolean);
		_typeSmlMapping.put("List (homogenous)", ParameterDefinition.SecsDataType.L);
		_typeSmlMapping.put("List (heterogenous)", ParameterDefinition.SecsDataType.L);
		_typeSmlMapping.put("U1[]", ParameterDefinition.SecsDataType.U1);
		_typeSmlMapping.put("U2[]", ParameterDefinition.SecsDataType.U2);
		_typeSmlMapping.put("U4[]", ParameterDefinition.SecsDataType.U4);
		_typeSmlMapping.put("U8[]", ParameterDefinition.SecsDataType.U8);
		_typeSmlMapping.put("I1[]", ParameterDefinition.SecsDataType.I1);
		_typeSmlMapping.put("I2[]", ParameterDefinition.SecsDataType.I2);
		_typeSmlMapping.put("I4[]", ParameterDefinition.SecsDataType.I4);
		_typeSmlMapping.put("I8[]", ParameterDefinition.SecsDataType.I8);
		_typeSmlMapping.put("F4[]", ParameterDefinition.SecsDataType.F4);
		_typeSmlMapping.put("F8[]", ParameterDefinition.SecsDataType.F8);
		_typeSmlMapping.put("Boolean[]", ParameterDefinition.SecsDataType.Boolean);
		_typeSmlMapping.put("Binary Data", ParameterDefinition.SecsDataType.B);
	}
	
	public ZModel getAttrName() {
		return _name;
	}
	
	public ZModel getAttrDescription() {
		return _description;
	}

	public ZModel getAttrType() {
		return _typeList;
	}

	public ZModel getAttrVID() {
		return _vid;
	}

	public ZModel getAttrSECSType() {
		return _secsTypeList;
	}
	
	public void doMthdModify(ZMethodInvoker mi) {
		// A null or empty name is rejected before any VID check, and focus returns to the name
		// field.
		if ((_name.getText() != null) && (_name.getText().length() != 0)) {
			String vid = _vid.getText().trim();
			// check if VID is correct
			if (SecsDataItem.getDataType(SecsDataItem.ItemName.VID, SecsItemType.U4) != SecsItemType.A) {
				// U8, U4, U2 or U1
				try {
					// Long.valueOf throws on empty text, non-digits or values beyond the long
					// range, so "abc" and "" are rejected. A trimmed " 12 " passes as "12".
					long value = Long.valueOf(vid);
					// Negative numbers parse fine but are not valid VIDs, e.g. "-5" is rejected
					// here.
					if (value < 0) {
						PacUserManager.getPacUserManager().showTranslatedErrorMessage(mi, 
								MSG_ERROR, I18N_VID_NOT_VALID);
						_vid.requestFocus();
						return;
					}
				} catch (NumberFormatException ex) {
					PacUserManager.getPacUserManager().showTranslatedErrorMessage(mi, MSG_ERROR, I18N_VID_NOT_VALID);
					_vid.requestFocus();
					return;
				}
			} else {
				// When VIDs are ASCII, any non-empty trimmed text is accepted.
				if (vid.isEmpty()) {
					PacUserManager.getPacUserManager().showTranslatedErrorMessage(mi, MSG_ERROR, I18N_VID_NOT_VALID);
					_vid.requestFocus();
					return;
				}
			}
			// check for duplicate entries
			Enumeration<ParameterDefinition> params = _pSet.elements();
			while (params.hasMoreElements()) {
				ParameterDefinition paramDef = (ParameterDefinition) params.nextElement();
				// Skipping the definition under edit by identity lets an unchanged VID pass
				// without clashing with itself.
				if (paramDef == _toModify) {
					continue;
				}
				String toCompare = paramDef.getSecsVID();
				// VIDs are compared as text against every other definition of the current set
				// only.
				if (vid.equals(toCompare)) {
					PacUserManager.getPacUserManager().showErrorMessage(mi, MSG_ERROR, 
							PacI18n.localize(I18N_DUPLICATE_VID, vid, paramDef.getName()));
					_vid.requestFocus();
					return;
				}
			}
			modifyParameterDefinition(mi, vid);
		} else {
			PacUserManager.getPacUserManager().showTranslatedErrorMessage(mi, MSG_ERROR, I18N_NAME_NOT_VALID);
			_name.requestFocus();
		}
	}

	private void modifyParameterDefinition(ZMethodInvoker mi, String vid) {
		ParameterDefinition pDef;
		try {
			ZConstantString dataTyp = (ZConstantString) _typeList.getSelectedElement();
			String type = dataTyp.getStringValue();
			String secsType = getSelectedSecsType();
			// Creates a new definition object rather than changing _toModify, so the old one can
			// later be located and replaced by identity and by qualified name.
			pDef = ParameterSet.createParameterDefinition(_typeDefinitionMapping.get(type), _name.getText());
			pDef.setDescription(_description.getStringValue());
			pDef.setSecsVID(vid);
			pDef.setSecsType(secsType);
			// Stores the enum name, which selectType later compares with the enum's toString to
			// reselect the type.
			pDef.setSecsDataType(_typeSmlMapping.get(type).name());
			if (pDef instanceof DefinitionSequence) { // sequence or any array
				VMCreateParameterDefinition virtualModel = new VMCreateParameterDefinition(pDef, null);
				virtualModel.setSelectablePrototypeList(virtualModel.createSelectionListForDefinitionSequence());
				mi.connectModel(virtualModel, new ZModelContext("STANDARD", true));
				// Blocks until the nested sequence dialog is finished. If no element definition
				// was set afterwards, nothing is replaced and this view stays open.
				virtualModel.waitForInput();
				Object definition = ((DefinitionSequence) pDef).getSequenceDefinition();
				if (definition == null) {
					// sequence not defined
					return;
				}
			}
			// replace it
			// the parameter either stays in the same parameter set (SV<->SV) or moves,
			// then the definition is created in the matching parameter set:
			// SV <-> all
			// DV <-> all
			// EC <-> all
			ParameterSet pSet = getNewParameterSet(secsType);
			// Within the same set the definition is removed and reinserted at its old index,
			// keeping the set's order. A kind change removes it from the old set and inserts it
			// into the new one without an index.
			if (pSet.getName().equals(_pSet.getName())) {
				int index = _pSet.indexOf(_toModify);
				_pSet.removeParameterDefinition(index);
				_pSet.insertParameterDefinition(pDef, index);
			} else {
				_pSet.removeParameterDefinition(_toModify);
				pSet.insertParameterDefinition(pDef);
			}
			// update all reports on EQ
			ParameterValue oldValue = _toModify.getDefaultValue();
			ParameterValue newValue = pDef.getDefaultValue();
			// exchange all parameters within report
			Enumeration<EQMachineReport> reports = _machine.getDeviceCommunication().getReportsEnum();
			while (reports.hasMoreElements()) {
				EQMachineReport report = reports.nextElement();
				replaceReportParameter(report, oldValue, newValue);
			}
			Enumeration<EQMachineTraceReport> traceReports = _machine.getDeviceCommunication().getTraceReportsEnum();
			while (traceReports.hasMoreElements()) {
				EQMachineTraceReport traceReport = traceReports.nextElement();
				replaceTraceReportParameter(traceReport, oldValue, newValue);
			}
			// Closing goes through an event naming doMthdClose, so the GUI supplies the invoker
			// for the disconnect.
			MiscellaneousEventImpl ev = new MiscellaneousEventImpl(this, MiscellaneousEvent.typeNeedInvoker);
			ev.setMethodName("doMthdClose");
			ev.setTarget(this);
			fireModelChangedEvent(ev);
		} catch (Throwable e) {
			ErrorManager.handleError(e, this);
			PacUserManager.getPacUserManager().showErrorMessage(mi, MSG_ERROR, 
					PacI18n.localize(I18N_CREATE_FAILED, e.getMessage()));
			// do not close dialog		
		}
	}

	/**
	 * Rebuilds a report's value list only if it contains _toModify's qualified name, keeping the
	 * order. For example [A, X, B] with X the old value becomes [A, X', B].
	 */
	private void replaceReportParameter(EQMachineReport report, ParameterValue oldValue, ParameterValue newValue) {
		ParameterValueSet reportParams = report.getValueSet();
		if (!reportParams.containsParameterValue(_toModify.nameQualifiedTo(null))) {
			return;
		}
		// The clone is needed because the original set is emptied before it is refilled; entries
		// are re-added through the report rather than the raw set.
		ParameterValueSet clonedParams = (ParameterValueSet) reportParams.getClone();
		reportParams.removeAllParameterValues();
		for (int i = 0; i < clonedParams.getSize(); i++) {
			ParameterValue value = clonedParams.getParameterValue(i);
			if (value.nameQualifiedTo(null).equals(oldValue.nameQualifiedTo(null))) {
				report.addParameterValue(newValue);
			} else {
				report.addParameterValue(value);
			}
		}
	}

	/**
	 * Same rebuild as replaceReportParameter, applied to a trace report's definition set.
	 */
	private void replaceTraceReportParameter(EQMachineTraceReport traceReport, ParameterValue oldValue, 
			ParameterValue newValue) {
		ParameterValueSet traceParams = traceReport.getReportDefinition();
		if (!traceParams.containsParameterValue(_toModify.nameQualifiedTo(null))) {
			return;
		}
		ParameterValueSet clonedParams = (ParameterValueSet) traceParams.getClone();
		traceParams.removeAllParameterValues();
		for (int i = 0; i < clonedParams.getSize(); i++) {
			ParameterValue value = clonedParams.getParameterValue(i);
			if (value.nameQualifiedTo(null).equals(oldValue.nameQualifiedTo(null))) {
				traceReport.addParameterValue(newValue);
			} else {
				traceReport.addParameterValue(value);
			}
		}
	}
	
	/**
	 * Looks up the machine's parameter set for the given SECS type.
	 * @param secsType the SECS type of the value
	 * @return the new parameter set
	 * @throws Exception if the SECS type is unknown
	 */
	private ParameterSet getNewParameterSet(String secsType) throws Exception {
		ParameterSet pSet;
		// The cases are the display strings created in buileSecsTypes, each mapped to the short
		// set name that selectSecsType recognises.
		switch (secsType) {
		case "StatusVariable":
			pSet = _machine.getParameterSet("SV");
			break;
		case "DataVariable":
			pSet = _machine.getParameterSet("DV");
			break;
		case "EquipmentConstant":
			pSet = _machine.getParameterSet("EC");
			break;
		default:
			throw new Exception("Internal error: unknown secs type");
		}
		return pSet;
	}

	/**
	 * Returns the display string of the chosen kind, e.g. "DataVariable". That string is stored
	 * through setSecsType and also selects the target set in getNewParameterSet.
	 */
	private String getSelectedSecsType() {
		ZStringGet zStr = (ZStringGet) _secsTypeList.getSelectedElement();
		return zStr.getStringValue();
	}
	
	/**
	 * Removes this view from the invoker, ending the dialog.
	 */
	public void doMthdClose(ZMethodInvoker mi) {
		mi.disconnectModel(this);
	}
}
