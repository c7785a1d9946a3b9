/*
 * Abstract base for a typed parameter value bound to a parameter definition through a persistent
 * reference, plus an optional control-algorithm name. It writes itself as ASCII
 * ("qualifiedName=value controlled by X"), as XML and as binary, and reads back from lexer tokens,
 * DOM nodes or a DataInput; subclasses supply the value part of each format. The control-algorithm
 * name is mirrored in a lazily built ZString virtual model, and edits on either side meet in
 * setAssignedControlAlgorithmName, which then fires a model-changed event. It also builds table
 * rows, creates concrete subclasses from ZModels, and moves values to and from the owning
 * machine's equipment.
 */
package de.melletor.pac.parameter;

import de.melletor.ZModels.DataInputAscii;
import de.melletor.ZModels.DataOutputAscii;
import de.melletor.ZModels.Event.ModelChangedEvent;
import de.melletor.ZModels.Event.ModelChangedListener;
import de.melletor.ZModels.ZIdentifierModel;
import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZModel;
import de.melletor.ZModels.ZParameterModel;
import de.melletor.ZModels.ZTableRowComposition;
import de.melletor.ZModels.ZWriteableAscii;
import de.melletor.ZTypes.Event.ModelChangedEventImpl;
import de.melletor.ZTypes.MultiLanguage.ZMultiLanguageConstant;
import de.melletor.ZTypes.VirtualModels.ZModelUsage;
import de.melletor.ZTypes.ZBoolean;
import de.melletor.ZTypes.ZByte;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZDouble;
import de.melletor.ZTypes.ZFloat;
import de.melletor.ZTypes.ZInteger;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.ZTypes.ZLong;
import de.melletor.ZTypes.ZShort;
import de.melletor.ZTypes.ZString;
import de.melletor.pac.NameQualifier;
import de.melletor.pac.Named;
import de.melletor.pac.NamedViewableCopyableEditable;
import de.melletor.pac.PacConfig;
import de.melletor.pac.io.IOConstants;
import de.melletor.pac.io.xml.XMLConstants;
import de.melletor.pac.io.xml.XMLException;
import de.melletor.pac.io.xml.XMLHelper;
import de.melletor.pac.io.xml.models.DataOutputXML;
import de.melletor.pac.io.xml.models.ZWriteableXML;
import de.melletor.pac.machine.Machine;
import de.melletor.pac.machine.MachineResource;
import de.melletor.pac.resources.i18n.PacI18n;
import de.melletor.services.base.ServiceException;
import de.melletor.util.Lexer.Lexer;
import de.melletor.util.Lexer.LexerException;
import de.melletor.util.exception.InvalidTypeException;
import de.melletor.zpers.ZPersException;
import de.melletor.zpers.client.ZPersObjectReference;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.Enumeration;

import org.w3c.dom.Node;

public abstract class ParameterValue extends
	NamedViewableCopyableEditable implements
		NameQualifier, ZTableRowComposition, Serializable, ZWriteableAscii, ZWriteableXML, ModelChangedListener, ZParameterModel {
	/**
	 * Static, so one flag covers every instance and subclass: the tree icon is added to the shared
	 * class properties only on the first getInitializedClassProperties call.
	 */
	private static boolean _classInfoInitialized = false;

	static final long serialVersionUID = 1372048171225341838L;

	// String Definitions on ascii - Level
	static final String CONTROLLED = "controlled";

	/**
	 * Together with CONTROLLED this forms the " controlled by <name>" suffix that
	 * writeContentAscii emits and both ASCII update methods expect after the value.
	 */
	static final String BY = "by";

	/**
	 * Keys that getNewInstanceFrom looks for in a ZKeyedList to pick the list or array subclass;
	 * the order of its checks decides which wins if several are present.
	 */
	static final String SEQUENCE = new String("Sequence");
	static final String SET = new String("Set");
	static final String ARRAYSTRING = new String("ArrayString");
	static final String ARRAYBYTE = new String("ArrayByte");
	static final String ARRAYDOUBLE = new String("ArrayDouble");
	static final String ARRAYFLOAT = new String("ArrayFloat");
	static final String ARRAYINT = new String("ArrayInt");
	static final String ARRAYSHORT = new String("ArrayShort");
	static final String ARRAYLONG = new String("ArrayLong");
	static final String ARRAYBOOLEAN = new String("ArrayBoolean");
	static final String ARRAYBINARY = new String("ArrayBinary");

	/**
	 * Final reference whose target can still be replaced through setParameterDefinition;
	 * writeContent serializes the reference itself.
	 */
	private final ZPersObjectReference/* ParameterDefinition */ _parameterDefinition;
	/**
	 * An empty string means no control algorithm; writers test it after trim before emitting any
	 * suffix or attribute.
	 */
	private String _assignedControlAlgorithmName;
	/**
	 * Transient, so it is rebuilt on demand after deserialization; volatile for the double-checked
	 * creation in getAttrAssignedControlAlgorithmName.
	 */
	private transient volatile ZString _vmAssignedControlAlgorithmName = null;

	public ParameterValue(ParameterDefinition paramDef) {
		_parameterDefinition = getNewReference(paramDef);
		_assignedControlAlgorithmName = ""; // Default no Control Algorithm
	}

	/**
	 * Reads fields in the order writeContent writes them: superclass content, definition
	 * reference, then an int char count and that many chars; for example "PID" arrives as 3
	 * followed by 'P', 'I', 'D'.
	 */
	public ParameterValue(DataInput input) throws IOException {
		super(input);
		_parameterDefinition = getReferenceFromDB(input);

		int length = input.readInt();
		char[] chars = new char[length];
		for (int i = 0; i < length; i++) {
			chars[i] = input.readChar();
		}
		_assignedControlAlgorithmName = new String(chars);
	}

	@Override
	public void writeContentAscii(DataOutputAscii output) throws IOException {
		// The qualified name comes from the definition when there is one, so the name stored on
		// this object is not written.
		output.writeBytes(nameQualifiedTo(null));
		output.writeChar(IOConstants.assignment);
		writeValueAscii(output);
		if (!getAssignedControlAlgorithmName().trim().equals("")) {
			output.writeBytes(" " + CONTROLLED + " " + BY + " " + getZAssignedControlAlgorithmName().getStringValue());
		}
	}

	/**
	 * Emits a parameterValue element with the qualifiedName attribute, an optional
	 * controlAlgorithm attribute, and, indented one level, the multi-language identifier followed
	 * by the subclass's value.
	 */
	@Override
	public void writeContentXML(DataOutputXML out) throws IOException {
		out.writeBytes("<parameterValue");
		out.writeBytes(" qualifiedName=\"" + nameQualifiedTo(null) + "\"");
		if (!this.getAssignedControlAlgorithmName().trim().equals(""))
			out.writeBytes(" controlAlgorithm=\"" + getZAssignedControlAlgorithmName().getStringValue() + "\"");
		out.writeBytes(">");
		out.newLine();

		out.incrementIndentation();
		ZIdentifierModel zIdentifier = getZIdentifier();
		ZMultiLanguageConstant zmc = null;
		// A plain identifier is wrapped in a new ZMultiLanguageConstant built from its ID, so the
		// XML helper always receives that type.
		if (!(zIdentifier instanceof ZMultiLanguageConstant)) {
			zmc = new ZMultiLanguageConstant(zIdentifier.getZID());
		} else {
			zmc = (ZMultiLanguageConstant) zIdentifier;
		}
		de.melletor.pac.io.xml.XMLHelper.writeMultiLanguageConstantXML(zmc, out);

		writeValueXML(out);
		out.decrementIndentation();
		out.writeBytes("</parameterValue>");
		out.newLine();
	}

	public void updateStandalone(DataInputAscii inputAscii) throws IOException, LexerException {
		InputStream input = inputAscii.getInputStream();
		// Name is ignored and not set cause it is determined by the
		// parameterDefinition passed in the Constructor !!!

		Lexer.Yytoken ident = Lexer.parse(input, Lexer.IDENTIFIER);
		// The identifier token is only consumed and checked; its text is discarded.
		if (ident.type != Lexer.IDENTIFIER)
			throw new LexerException(ident);

		Lexer.Yytoken assign = Lexer.parse(input, Lexer.ASSIGNMENT);
		if (assign.type != Lexer.ASSIGNMENT)
			throw new LexerException(assign);

		readValue(inputAscii);
		// One token after the value decides the rest: null means end of stream, "controlled" must
		// be followed by "by" and an identifier, list separators are pushed back for the enclosing
		// list parser, and anything else is logged and thrown.
		Lexer.Yytoken token = Lexer.parse(input);
		// End Of File is also possible - only for ParameterValues not
		// in a ParameterSet !!!
		if (token == null)
			return;
		if (token.value.equals(CONTROLLED)) {
			Lexer.parseKeyword(input, BY);
			String controlAlgortihmName = (String) Lexer.parse(input, Lexer.IDENTIFIER).value;
			setAssignedControlAlgorithmName(controlAlgortihmName);
		} else if (token.type == Lexer.LISTSEPARATOR) {
			// Pushing the separator back leaves it for the caller that is parsing a surrounding
			// set or sequence.
			Lexer.pushYytoken(input);
		} else if (token.type == Lexer.LISTSEPARATOREND) {
			Lexer.pushYytoken(input);
		} else {
			logError("LexerException: " + token.toString() + " >>>> " + CONTROLLED + " " + BY + "  or  " + IOConstants.listSeparator + "  or  " + IOConstants.listSeparatorEnd);
			throw new LexerException(token);
		}
	}

	/**
	 * Same tail handling as updateStandalone but without the leading identifier and assignment,
	 * for callers that already consumed them.
	 */
	public void update(DataInputAscii inputAscii) throws IOException, LexerException, InvalidTypeException {
		InputStream input = inputAscii.getInputStream();
		readValue(inputAscii);
		Lexer.Yytoken token = Lexer.parse(input);
		if (token == null)
			return;
		if (token.value.equals(CONTROLLED)) {
			Lexer.parseKeyword(input, BY);
			String controlAlgortihmName = (String) Lexer.parse(input, Lexer.IDENTIFIER).value;
			setAssignedControlAlgorithmName(controlAlgortihmName);
		} else if (token.type == Lexer.LISTSEPARATOR) {
			Lexer.pushYytoken(input);
		} else if (token.type == Lexer.LISTSEPARATOREND) {
			Lexer.pushYytoken(input);
		} else {
			logError("LexerException: " + token.toString() + " >>>> " + CONTROLLED + " " + BY + "  or  " + IOConstants.listSeparator + "  or  " + IOConstants.listSeparatorEnd);
			throw new LexerException(token);
		}
	}

	/**
	 * Translations are always taken from the multiLangId child, while the value is read only when
	 * the mode has the mVALUE bit set.
	 */
	@Override
	public void update(Node pvNode, short mode) throws XMLException {
		XMLHelper.setTranslations(XMLHelper.getElementByTagName(pvNode, "multiLangId"), this);

		if ((mode & XMLConstants.mVALUE) != 0) {
			readValue(pvNode, mode);
		}

		String controlAlgortihmName = "";
		// Any other exception code propagates; when the attribute is absent the empty default is
		// applied below, which clears an earlier assignment.
		try {
			controlAlgortihmName = XMLHelper.getAttributeValue(pvNode, "controlAlgorithm");
		} catch (XMLException ex) {
			// a missing attribute means no control algorithm
			if (ex.code != 2)
				throw ex;
		}
		setAssignedControlAlgorithmName(controlAlgortihmName);
		if (!controlAlgortihmName.equals(""))
			logInfo("PV: " + getName() + " setCA: " + controlAlgortihmName);
	}

	/**
	 * Resolves the persistent reference and may yield null; several methods below check for that,
	 * while others such as setCurrentValue and the SECS getters assume a definition.
	 */
	public ParameterDefinition getParameterDefinition() {
		return (ParameterDefinition) getReferenceContent(_parameterDefinition);
	}

	/**
	 * Package-private and locks the model before replacing the referenced definition; copy and
	 * copyWithoutDefinition use it on the target.
	 */
	synchronized void setParameterDefinition(ParameterDefinition paramDef) {
		lockModel();
		setReferenceContent(_parameterDefinition, paramDef);
	}

	public String getAssignedControlAlgorithmName() {
		return _assignedControlAlgorithmName;
	}

	public ZString getZAssignedControlAlgorithmName() {
		return (ZString) getAttrAssignedControlAlgorithmName();
	}

	/**
	 * Returns without an event when the name is unchanged. A name that fails validation is logged
	 * and dropped, yet the virtual model is still set back to the stored field and an event still
	 * fires, so an invalid edit made through the virtual model is reverted; the resulting
	 * modelChanged call passes the old name, hits the equality check and stops.
	 */
	public void setAssignedControlAlgorithmName(String name) {
		synchronized (this) {
			if (_assignedControlAlgorithmName.equals(name)) {
				return;
			}

			if (checkForValidAlgNames(name)) {
				// The model is locked only when the stored name is really about to change.
				lockModel();
				_assignedControlAlgorithmName = name;
			} else {
				logDebug("WARNING: setAssignedControlAlgorithmName failed!");
			}
			if (_vmAssignedControlAlgorithmName != null) {
				_vmAssignedControlAlgorithmName.setStringValue(_assignedControlAlgorithmName);
			}
		}
		// Fired after leaving the synchronized block so that listeners do not run while this
		// object's lock is held.
		fireModelChangedEvent(new ModelChangedEventImpl(this));
	}

	/**
	 * Any non-empty name needs a definition; it is accepted only on an exact, case-sensitive match
	 * with the name of an entry in the definition's valid-name list, found by a linear scan.
	 */
	private boolean checkForValidAlgNames(String name) {
		// Setting an empty string as AlgName is always allowed!
		if (name.equals("")) {
			return true;
		}

		ZListModel algNameList = getParameterDefinition().getValidControlAlgorithmNameList();
		Enumeration enumeration = algNameList.elements();
		while (enumeration.hasMoreElements()) {
			Named nextName = (Named) enumeration.nextElement();
			if (nextName.getName().equals(name)) {
				return true;
			}
		} // while
		return false;
	}

	public void clearAssignedControlAlgorithmName() {
		setAssignedControlAlgorithmName("");
	}

	@Override
	public String nameQualifiedTo(String limiter) {
		// Without a definition the plain name is returned unqualified.
		if (getParameterDefinition() != null) {
			return getParameterDefinition().nameQualifiedTo(limiter);
		} else {
			return getName();
		}
	}

	/** get the table ZModels for each column */
	public ZModel[] getTableRowElements() {
		String nameString = nameQualifiedTo("");
		// Four columns: qualified name, live value model, the definition's unit (or an empty
		// ZString), and the control-algorithm virtual model, so table edits to column 3 flow back
		// through modelChanged.
		ZModel[] splittedValue = new ZModel[4];
		splittedValue[0] = new ZString(nameString);
		splittedValue[1] = getZValue();

		ParameterDefinition pd = getParameterDefinition();
		if (pd != null) {
			splittedValue[2] = pd.getAttrUnit();
		} else {
			splittedValue[2] = new ZString();
		}
		splittedValue[3] = getAttrAssignedControlAlgorithmName();
		return splittedValue;
	}

	@Override
	public void copy(Object obj) {
		((ParameterValue) obj).setParameterDefinition(getParameterDefinition());
		((ParameterValue) obj).setAssignedControlAlgorithmName(getAssignedControlAlgorithmName());
		super.copy(obj);
	}

	public abstract void copyValue(ParameterValue obj);

	public ZModel getClone() {
		return (ZModel) getCopy();
	}

	/**
	 * Saves the target's own definition, runs the full copy, then puts that definition back, so
	 * only the remaining state moves across.
	 */
	public void copyWithoutDefinition(ParameterValue obj) {
		ParameterDefinition pDef = obj.getParameterDefinition();
		copy(obj);
		((ParameterValue) obj).setParameterDefinition(pDef);
	}

	/**
	 * Without a definition there are no limits and every value passes.
	 */
	public boolean checkLimits(Object value) {
		if (getParameterDefinition() != null) {
			return getParameterDefinition().checkLimits(value);
		} else {
			return true;
		}
	}

	public void setCurrentValue() {
		getParameterDefinition().setCurrentValue(this);
	}

	/**
	 * Implemented by sub classes to return the value as model.
	 * 
	 * @return the value model
	 */
	public abstract ZModel getZValue();

	public abstract void writeValueAscii(DataOutputAscii out) throws IOException;

	public abstract void writeValueXML(DataOutputXML out) throws IOException;

	public abstract void readValue(DataInputAscii inputAscii) throws IOException, LexerException;

	public abstract void readValue(Node pvNode, short mode) throws XMLException;

	public abstract String valueToString();

	/**
	 * Numeric subclasses supply their own label; types not tested here, such as ValueLong and the
	 * array and collection classes, fall through to "...".
	 */
	public String valueTypeToString() {
		if (this instanceof ValueString) {
			return "String";
		} else if (this instanceof ValueDouble) {
			return ((ValueDouble) this).numericTypeToString();
		} else if (this instanceof ValueInteger) {
			return ((ValueInteger) this).numericTypeToString();
		} else if (this instanceof ValueBoolean) {
			return "Boolean";
		} else if (this instanceof ValueFloat) {
			return ((ValueFloat) this).numericTypeToString();
		} else if (this instanceof ValueShort) {
			return ((ValueShort) this).numericTypeToString();
		} else if (this instanceof ValueByte) {
			return ((ValueByte) this).numericTypeToString();
		}
		return "...";
	}

	@Override
	public StringBuffer printAll(StringBuffer buf) {
		super.printAll(buf);
		// Appends "[type] = value" after whatever the superclass printed.
		return buf.append("[" + valueTypeToString() + "] = " + valueToString());
	}

	@Override
	public String getNameTranslation(String language) {
		ZString translation = null;
		// Looks up the language in this object's multi-language name first; the definition's
		// translation is used only when that lookup returns null.
		translation = (ZString) ((ZMultiLanguageConstant) getAttrName()).getMeaning(ZConstantString.getConstant(language));
		if (translation == null) {
			return getParameterDefinition().getNameTranslation(language);
		}
		return translation.getStringValue();
	}

	/**
	 * This method can be overridden by the implementing value classes to append their value to the given stream. Does nothing by default.
	 */
	public void appendValueToStream(DataOutputStream o) {

	}

	@Override
	public void writeContent(DataOutput output) throws IOException {
		super.writeContent(output);
		_parameterDefinition.writeContent(output);

		// Char count then each char as two bytes via writeChars, matching the loop in the
		// DataInput constructor.
		output.writeInt(_assignedControlAlgorithmName.length());
		output.writeChars(_assignedControlAlgorithmName);
	}

	protected void freeLinks(boolean intern) throws ClassNotFoundException, ZPersException, IOException {
		freeLink(intern);
	}

	@Override
	public void freeLink(boolean intern) {
		// Releases this object's link first, then the definition's when one is set.
		super.freeLink(intern);
		ParameterDefinition parameterDefinition = getParameterDefinition();
		if (parameterDefinition != null) {
			parameterDefinition.freeLink(intern);
		}
	}

	@Override
	protected int getNrOfVirtualModels() {
		// One virtual model at index 0; the class and usage methods below throw
		// IndexOutOfBoundsException for any other index.
		return 1;
	}

	@Override
	protected Class<?> getVirtualModelClass(int index) throws IndexOutOfBoundsException {
		switch (index) {
			case 0:
				return null;
		}
		throw new IndexOutOfBoundsException();
	}

	@Override
	protected ZModelUsage getVirtualModelUsage(int index) throws IndexOutOfBoundsException {
		switch (index) {
			case 0:
				return new ZModelUsage("NODE");
		}
		throw new IndexOutOfBoundsException("index=" + index);
	}

	public ZModel getAttrParameterDefinition() {
		return getParameterDefinition();
	}

	/**
	 * Double-checked creation: the listener is registered before the model is published to the
	 * volatile field, so no caller receives a virtual model that is not yet synced back to this
	 * object.
	 */
	public ZModel getAttrAssignedControlAlgorithmName() {
		if (_vmAssignedControlAlgorithmName == null) {
			synchronized (this) {
				if (_vmAssignedControlAlgorithmName == null) {
					ZString vm = new ZString(ZConstantString.getConstant("AssCtrlAlgName"), getAssignedControlAlgorithmName());
					vm.addModelChangedListener(this);
					_vmAssignedControlAlgorithmName = vm;
				}
			}
		}
		return _vmAssignedControlAlgorithmName;
	}

	/**
	 * Reacts only to ZString sources with an identifier: "AssCtrlAlgName" (the virtual model built
	 * above) is routed to the setter, and "Unit" re-fires an event from this object so its table
	 * row refreshes.
	 */
	public void modelChanged(ModelChangedEvent e) {
		if ((e.getSource() instanceof ZString)) {
			if (((ZString) e.getSource()).getZIdentifier() == null) {
				return;
			}

			if (((ZString) e.getSource()).getZIdentifier().getZID().equals("AssCtrlAlgName")) {
				setAssignedControlAlgorithmName(((ZString) e.getSource()).getStringValue());
			} else if (((ZString) e.getSource()).getZIdentifier().getZID().equals("Unit")) {
				fireModelChangedEvent(new ModelChangedEventImpl(this));
			}
		}
	}

	abstract void writeContentTo(ZKeyedList output);

	abstract void readContentFrom(ZModel zmodel);

	/**
	 * Picks the subclass from the model's runtime type; for a ZKeyedList the first present key in
	 * the order tested wins. ValueString and ValueBoolean are created without the definition. The
	 * new object takes its name from the model's identifier ID, and the subclass then reads its
	 * content from the model.
	 */
	public static ParameterValue getNewInstanceFrom(ParameterDefinition def, ZModel zmodel) {
		ParameterValue pv = null;
		if (zmodel instanceof ZDouble) {
			pv = new ValueDouble(def);
		} else if (zmodel instanceof ZInteger) {
			pv = new ValueInteger(def);
		} else if (zmodel instanceof ZString) {
			pv = new ValueString();
		} else if (zmodel instanceof ZFloat) {
			pv = new ValueFloat(def);
		} else if (zmodel instanceof ZByte) {
			pv = new ValueByte(def);
		} else if (zmodel instanceof ZShort) {
			pv = new ValueShort(def);
		} else if (zmodel instanceof ZLong) {
			pv = new ValueLong(def);
		} else if (zmodel instanceof ZBoolean) {
			pv = new ValueBoolean();
		} else if (zmodel instanceof ZKeyedList) {
			ZKeyedList listValue = (ZKeyedList) zmodel;
			if (listValue.getElement(SET) != null) {
				pv = new ValueSet(def);
			} else if (listValue.getElement(SEQUENCE) != null) {
				pv = new ValueSequence(def);
			} else if (listValue.getElement(ARRAYSTRING) != null) {
				pv = new ArrayOfString(def);
			} else if (listValue.getElement(ARRAYBOOLEAN) != null) {
				pv = new ArrayOfBoolean(def);
			} else if (listValue.getElement(ARRAYDOUBLE) != null) {
				pv = new ArrayOfNumeric(def, 1);
			} else if (listValue.getElement(ARRAYINT) != null) {
				pv = new ArrayOfNumeric(def, 3);
			} else if (listValue.getElement(ARRAYFLOAT) != null) {
				pv = new ArrayOfNumeric(def, 2);
			} else if (listValue.getElement(ARRAYBYTE) != null) {
				pv = new ArrayOfNumeric(def, 0);
			} else if (listValue.getElement(ARRAYSHORT) != null) {
				pv = new ArrayOfNumeric(def, 4);
			} else if (listValue.getElement(ARRAYLONG) != null) {
				pv = new ArrayOfNumeric(def, 5);
			} else if (listValue.getElement(ARRAYBINARY) != null) {
				pv = new ArrayOfBinary(def);
			}
		}
		pv.setName(zmodel.getZIdentifier().getZID());
		pv.readContentFrom(zmodel);
		return pv;
	}

	/**
	 * Upload the Parameter value from the assigned equipment.
	 * 
	 * @param secsParamType
	 *            the SECS-Type: EquipmentConstant, SV, ...
	 * @return success or not
	 */
	public boolean uploadParameterFromEquipment(String secsParamType) {
		// The machine is found through definition, parameter set and owner; an owner that is a
		// MachineResource yields its machine, and any other owner is cast to Machine.
		ParameterDefinition pd = getParameterDefinition();
		ParameterSet ps = pd.getParameterSet();
		NameQualifier nq = ps.getOwner();
		Machine machine = null;
		if (nq instanceof MachineResource)
			machine = ((MachineResource) nq).getMachine();
		else
			machine = (Machine) nq;
		boolean success = false;
		logDebug("Try to upload equipment parameter, type = '" + secsParamType + "', vid = '" + pd.getSecsVID() + "'!");
		// "EquipmentConstant" in any letter case uploads as an equipment constant; every other
		// type string is treated as a status variable. A ServiceException is logged and gives
		// false.
		if (secsParamType.equalsIgnoreCase("EquipmentConstant")) {
			try {
				machine.getDeviceCommunication().uploadEQConstant(this);
				success = true;
			} catch (ServiceException e) {
				logInfo("Upload equipment parameter failed. Reason: " + e.getMessage());
			}
		} else {
			try {
				machine.getDeviceCommunication().uploadStatusVar(this);
				success = true;
			} catch (ServiceException e) {
				logInfo("Upload equipment parameter failed. Reason: " + e.getMessage());
			}
		}
		logDebug("Upload equipment parameter was successful: '" + success + "'!");
		return success;
	}

	/**
	 * Download the Parameter value to the assigned equipment. Only equipment constants can be downloaded.
	 * 
	 * @param secsParamType
	 *            the SECS-Type: EquipmentConstant, SV, ...
	 * @return success or not
	 */
	public boolean downloadParameterToEquipment(String secsParamType) {
		ParameterDefinition pd = getParameterDefinition();
		ParameterSet ps = pd.getParameterSet();
		NameQualifier nq = ps.getOwner();
		Machine machine = null;
		if (nq instanceof MachineResource)
			machine = ((MachineResource) nq).getMachine();
		else
			machine = (Machine) nq;
		boolean success = false;
		logDebug("Try to download equipment parameter, type = '" + secsParamType + "', vid = '" + pd.getSecsVID() + "', value = '" + valueToString() + "'!");
		// Only "EquipmentConstant", in any letter case, is sent to the equipment; every other type
		// returns false without contacting the machine.
		if (secsParamType.equalsIgnoreCase("EquipmentConstant")) {
			try {
				machine.getDeviceCommunication().downloadEQConstant(this);
				success = true;
			} catch (ServiceException e) {
				logInfo("Download equipment parameter failed. Reason: " + e.getMessage());
			}
			logDebug("Download equipment parameter was successful: '" + success + "'!");
		} else {
			logDebug("Download equipment parameter only for equipment constant possible!");
			success = false;
		}
		return success;
	}

	@Override
	public ZKeyedList<ZModel> getInitializedClassProperties() {
		if (!_classInfoInitialized) {
			super.getInitializedClassProperties().put(PacConfig.getTreeIcon(ParameterValue.class));
			_classInfoInitialized = true;
		}
		return super.getInitializedClassProperties();
	}

	/**
	 * These SECS accessors delegate to the definition and require one to be set.
	 */
	public String getSecsVID() {
		return getParameterDefinition().getSecsVID();
	}

	public String getSecsType() {
		return getParameterDefinition().getSecsType();
	}

	public String getSecsDataType() {
		return getParameterDefinition().getSecsDataType();
	}

	/**
	 * This base implementation rejects every call with an InvalidTypeException that names the key
	 * and list.
	 */
	public void setValueSequenceProperty(String name, ZListModel parameterValueList) throws InvalidTypeException {
		throw new InvalidTypeException("setValueSequenceProperty(key=" + name + ", value=" + parameterValueList + ") not supported");
	}

	public void setValueSetProperty(String name, ZListModel<ParameterValue> parameterValueList) throws InvalidTypeException {
		throw new InvalidTypeException("setValueSetProperty(key=" + name + ", value=" + parameterValueList + ") not supported");
	}

	public abstract ZModel toZModel();

	/**
	 * Null when no definition is set, unlike nameQualifiedTo, which falls back to the own name.
	 */
	public String getUnit() {
		if (getParameterDefinition() == null) {
			return null;
		}
		return getParameterDefinition().getUnit();
	}

	public String getParameterName() {
		return nameQualifiedTo("");
	}

	public String getTypeToDisplay() {
		String simpleName = getClass().getSimpleName();
		// For example ValueDouble looks up "ParameterValue.TypeToDisplay.ValueDouble" and shows
		// "ValueDouble" if that key is not localized.
		return PacI18n.localize("ParameterValue.TypeToDisplay." + simpleName, simpleName);
	}

	public ZModel getAttributeValue() {
		return getZValue();
	}

	public abstract ZModel toZModelWithFlatArrays();

}
