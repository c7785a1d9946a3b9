/*
 * Defines parameters that hold, through persistent object references, a limit list, the names of
 * valid control algorithms, a unit, a default and a current value, an owning parameter set and two
 * flags (downloadable, allow values out of range). It reads and writes itself in three forms: a
 * token grammar (getNewInstance, then updateFirst and updateLast, mirroring writeFirstAscii and
 * writeLastAscii), XML (writeContentXML and update), and a binary form led by a bit mask of the
 * references present (the DataInput constructor and writeContent). Adding, creating and removing
 * limits is gated by checkLimits on the default value, which also runs each limit's in-range or
 * out-of-range control algorithm. Change events from the unit and the default value reach
 * modelChanged and are fired again with this definition as source.
 */
package de.melletor.pac.parameter;

import de.melletor.ZModels.DataInputAscii;
import de.melletor.ZModels.DataOutputAscii;
import de.melletor.ZModels.Event.ModelChangedEvent;
import de.melletor.ZModels.Event.ModelChangedListener;
import de.melletor.ZModels.ZModel;
import de.melletor.ZModels.ZTableRowComposition;
import de.melletor.ZModels.ZWriteableAscii;
import de.melletor.ZTypes.Event.ModelChangedEventImpl;
import de.melletor.ZTypes.MultiLanguage.ZMultiLanguageConstant;
import de.melletor.ZTypes.ZBoolean;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.ZTypes.ZString;
import de.melletor.pac.DuplicateItemException;
import de.melletor.pac.NameQualifier;
import de.melletor.pac.Named;
import de.melletor.pac.NamedViewableCopyableEditable;
import de.melletor.pac.PacConfig;
import de.melletor.pac.ProcessAutomationController;
import de.melletor.pac.controlalgorithm.ControlAlgorithmManager;
import de.melletor.pac.controlalgorithm.ControlAlgorithmType;
import de.melletor.pac.event.EventManager;
import de.melletor.pac.io.IOConstants;
import de.melletor.pac.io.IOHelper;
import de.melletor.pac.io.xml.XMLException;
import de.melletor.pac.io.xml.XMLHelper;
import de.melletor.pac.io.xml.XMLOutput;
import de.melletor.pac.io.xml.models.DataOutputXML;
import de.melletor.pac.io.xml.models.ZWriteableXML;
import de.melletor.util.Lexer.Lexer;
import de.melletor.util.Lexer.LexerException;
import de.melletor.zpers.client.ZPersObjectReference;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

import org.w3c.dom.Node;

/**
 * Subclasses supply the type name through getType_2 and the temporary limits used to test the
 * default value during XML import through createTempTestLimit.
 */
public abstract class ParameterDefinition extends NamedViewableCopyableEditable implements NameQualifier, ZTableRowComposition, Serializable, ZWriteableAscii, ModelChangedListener, ZWriteableXML{

	/**
	 * Identifier of the out-of-range flag; the constructor and the lazy creation in
	 * getAllowValueOutOfRange both use it, so the flag carries the same identifier either way.
	 */
	final static private String ALLOW_VALUE_OUT_OF_RANGE = "AllowValueOutOfRange"; 
	
	/**
	 *  The ParameterLimitList contains the ParameterLimits. The DefaultValue has to fit at least one of the Limits,
	 *  unless values out of range are allowed.
	 */
	
	static final long serialVersionUID = 627862041705375231L;
	/**
	 * Static, so it is shared by every instance: the tree icon is added to the class properties
	 * once, not once per object.
	 */
	private static boolean classInfoInitialized = false;

	/**
	 * Keywords of the token format; writeFirstAscii and writeLastAscii write them and updateFirst
	 * and updateLast match them, so changing one breaks reading files written with the old value.
	 */
	static final String PARAMETERDEFINITION="ParameterDefinition";
	static final String VALIDCAS="ValidCAs";
	static final String LIMITS="Limits";
	static final String UNIT="Unit";
	static final String DEFAULTVALUE="DefaultValue";

	static final String DEFINITIONS = "Definitions";
	
	/**
	 * Keys under which the SECS values are stored as name translations.
	 */
	public static final String SECSVID = "SECSVID";
	public static final String SECSTYPE = "SECSTYPE";
	public static final String SECS_DATATYPE = "SECS_DATATYPE"; 

	public enum SecsDataType {L, B, Boolean, A, U1, U2, U4, U8, I1, I2, I4,  I8, F4, F8 };

	/**
	 * The only values setSecsType accepts.
	 */
	public static final String EQCONST = "EquipmentConstant";
	public static final String STATVAR = "StatusVariable";
	public static final String DATAVAR = "DataVariable";
	

	/**
	 * Each reference is resolved through getReferenceContent; the binary form writes them in a
	 * fixed bit order, so a field added here needs its own mask bit.
	 */
	private ZPersObjectReference parameterLimitList;
	private ZPersObjectReference validControlAlgorithmNameList;
	private ZPersObjectReference defaultValue;
	private ZPersObjectReference currentValue;
	private ZPersObjectReference parameterSet;
	private ZPersObjectReference unit;
	private ZPersObjectReference downloadable;
	/**
	 * Transient and overwritten on every nameQualifiedTo call, so it only holds the result of the
	 * last call.
	 */
	private transient String qualifiedName;
	private ZPersObjectReference _allowValueOutOfRange;

	/**
	 * Creates every reference. Parameter set, default value and current value start with null
	 * content, so code that dereferences getDefaultValue needs the value set first. This object
	 * listens to the unit so that unit edits are forwarded through modelChanged.
	 */
	public ParameterDefinition(String name){
		super( name);
		parameterLimitList = getNewReference(new ZKeyedList(ZConstantString.getConstant("ParameterLimitList")));
		validControlAlgorithmNameList = getNewReference(new ZKeyedList(ZConstantString.getConstant("ValidControlAlgorithmList")));
		parameterSet = getNewReference(null);
		ZString zUnit = new ZString(ZConstantString.getConstant("Unit"), "");
		zUnit.addModelChangedListener(this);
		unit = getNewReference(zUnit);
		defaultValue = getNewReference(null);
		currentValue = getNewReference(null);
		downloadable = getNewReference(new ZBoolean(true));
		_allowValueOutOfRange = getNewReference(new ZBoolean(ZConstantString.getConstant(ALLOW_VALUE_OUT_OF_RANGE)));
	}

	/**
	 * ParameterValueChangedEvent is tested first, so an event matching both types takes the first
	 * branch. That branch sends a new event with a null value and the same type, the second branch
	 * sends a copy re-sourced to this, and any other event is passed on unchanged.
	 */
	public void modelChanged(ModelChangedEvent e) {
		if (e instanceof ParameterValueChangedEvent){
			ParameterValueChangedEvent ecopy = new ParameterValueChangedEvent((ParameterValue) null, ((ParameterValueChangedEvent) e).getType());
			ecopy.setSource(this);
			fireModelChangedEvent(ecopy);
			logDebug(" ParameterDefinition : fireParameterValueChangedEvent("+ecopy+")");
		} else if (e instanceof ModelChangedEventImpl){
			ModelChangedEvent ecopy = e.getCopy(this);
			fireModelChangedEvent(ecopy);
			logDebug(" ParameterDefinition : fireModelChangedEventImpl("+ecopy+")");
		}
		else{
			fireModelChangedEvent(e);
			logDebug(" ParameterDefinition : fireModelChangedEvent("+e+")");
		}
	}

	/**
	 * The two halves must run in this order: the first opens the definition block and raises the
	 * indentation, and the second lowers it and closes the block.
	 */
	public void writeContentAscii(DataOutputAscii out) throws IOException {
		writeFirstAscii(out);
		writeLastAscii(out);
	}

	/**
	 * Writes the start tag, id, description, the optional valid control algorithm and limit lists,
	 * a non-blank unit, the subclass content and the default value. update finds each element by
	 * tag name.
	 */
	public void writeContentXML(DataOutputXML out) throws IOException {
		writeDefinitionStartTag( out);
		out.incrementIndentation();
		XMLHelper.writeMultiLanguageConstantXML((ZMultiLanguageConstant) getZIdentifier(), out);
		writeDescriptionXML( out);
		// An empty list writes no element at all; update treats a missing validCAList as nothing
		// to add.
		if (getValidCAlgNames().getElementCount() >= 1) {
			out.writeBytes("<validCAList>");
			out.newLine();
			out.incrementIndentation();
			Enumeration caEnum = getValidCAlgNames().elements();
			while (caEnum.hasMoreElements()) {
				out.writeBytes("<controlAlgorithm>");
				out.writeBytes(((Named) caEnum.nextElement()).getName());
				out.writeBytes("</controlAlgorithm>");
				out.newLine();
			}
			out.decrementIndentation();
			out.writeBytes("</validCAList>");
			out.newLine();
		}
		if (getParameterLimitList().getElementCount() >= 1) {
			out.writeBytes("<limitList>");
			out.newLine();
			out.incrementIndentation();
			XMLHelper.writeValueListXML(getParameterLimitList().elements(), out);
			out.decrementIndentation();
			out.writeBytes("</limitList>");
			out.newLine();
		}
		// A unit of only whitespace counts as empty and is left out.
		if ((getUnit() != null) && (!getUnit().trim().equals(""))) {
			out.writeBytes("<unit>");
			out.writeBytes(XMLHelper.escape(getUnit()));
			out.writeBytes("</unit>");
			out.newLine();
		}
		writeDefinitionContentXML(out);
		// A DefinitionSet never writes a defaultValue element, and update rejects one for it.
		if (!(this instanceof DefinitionSet)){
			out.writeBytes("<defaultValue>");
			out.newLine();
			out.incrementIndentation();
			getDefaultValue().writeContentXML(out);
			out.decrementIndentation();
			out.writeBytes("</defaultValue>");
			out.newLine();
		}
		out.decrementIndentation();
		writeDefinitionEndTag( out);
	}

	/**
	 * Hook for subclasses to add elements before the default value; writes nothing here.
	 */
	protected void writeDefinitionContentXML(DataOutputXML out) throws IOException {
		//nothing to write
	}

	protected void writeDefinitionStartTag(DataOutputXML out) throws IOException {
		out.writeBytes("<parameterDefinition");
		writeDefinitionAttributes(out);
		out.writeBytes(">");
		out.newLine();
	}
	
	/**
	 * Booleans are written as "true" or "false". updateAttributes reads them back and treats
	 * anything but a case-insensitive "TRUE" as false.
	 */
	protected void writeDefinitionAttributes(DataOutputXML out) throws IOException {
		XMLOutput.setSchema(out);
		out.writeBytes(" type=\"");
		writeType(out);
		out.writeBytes("\"");
		out.writeBytes(" downloadable=\"");
		out.writeBytes("" + getDownloadable());
		out.writeBytes("\"");
		out.writeBytes(" allowValuesOutOfRange=\"");
		out.writeBytes("" + getAllowValueOutOfRange().getBooleanValue());
		out.writeBytes("\"");
	}
	
	/**
	 * Hook called from updateDefinitionContentXML; does nothing here.
	 */
	protected void updateDefinitionAttributes(Node pdNode) {
	}

	protected void writeDefinitionEndTag(DataOutputXML out) throws IOException {
		out.writeBytes("</parameterDefinition>");
		out.newLine();
	}
	
	/**
	 * Writes the keyword, the id and type in the declaration brackets, then the optional ValidCAs,
	 * Limits and Unit sections, each ended by a list separator. updateFirst tests them only in
	 * this order, so they must not be reordered.
	 */
	public void writeFirstAscii(DataOutputAscii out) throws IOException {	 
		out.writeBytes(PARAMETERDEFINITION);
		out.writeChar(IOConstants.declParamStart);
		IOHelper.writeMultiLanguageConstantAscii((ZMultiLanguageConstant)getZIdentifier(), out);
		writeType(out);
		out.writeChar(IOConstants.declParamEnd);
		out.writeChar(IOConstants.definedBy);
		out.writeChar(IOConstants.defStart);
		out.incrementIndentation();
		if (getValidCAlgNames().getElementCount() >= 1) {
			out.newLine();
			out.writeBytes(VALIDCAS + IOConstants.definedBy);
			IOHelper.writeValueListAscii(getValidCAlgNames().elements(), out);
			out.writeChar(IOConstants.listSeparator);
		}
		if (getParameterLimitList().getElementCount() >= 1) {
			out.newLine();
			out.writeBytes(LIMITS + IOConstants.definedBy);
			IOHelper.writeListAscii(getParameterLimitList().elements(), out);
			out.writeChar(IOConstants.listSeparator);
		}
		// Unlike the XML writer, this does not test getUnit for null.
		if (!getUnit().trim().equals("")) {
			out.newLine();
			out.writeBytes(UNIT + IOConstants.definedBy);
			IOHelper.writeStringAscii(getUnit(), out);
			out.writeChar(IOConstants.listSeparator);
		}
	}

	/**
	 * The decrement matches the increment made in writeFirstAscii.
	 */
	public void writeLastAscii(DataOutputAscii out) throws IOException {
		out.newLine();
		out.writeBytes(DEFAULTVALUE + IOConstants.definedBy);
		getDefaultValue().writeContentAscii(out);
		out.newLine();
		out.decrementIndentation();
		out.writeChar(IOConstants.defEnd);
	}

	/**
	 * Parses the header in the order writeFirstAscii writes it. The separator before the type is
	 * the one writeType(DataOutputAscii) puts there. The type token is handed to
	 * ParameterSet.createParameterDefinition. The definition and its default value both get the
	 * same multi-language id. The next step dereferences the default value, so the created
	 * instance must already have one. The closing DEFEND is parsed only after both update halves
	 * have consumed the body.
	 */
	public static ParameterDefinition getNewInstance(DataInputAscii inputAscii) throws IOException, LexerException {
		InputStream input = inputAscii.getInputStream();
		Lexer.parseKeyword(input, PARAMETERDEFINITION);
		Lexer.parse(input, Lexer.DECLPARAMSTART);
		ZMultiLanguageConstant mlc = IOHelper.createMultiLanguageConstant(inputAscii);
		Lexer.parse(input, Lexer.LISTSEPARATOR);
		String defType = (String) Lexer.parse(input, Lexer.IDENTIFIER).value;
		Lexer.parse(input, Lexer.DECLPARAMEND);
		Lexer.parse(input, Lexer.DEFINEDBY);
		Lexer.parse(input, Lexer.DEFSTART);
		ParameterDefinition parameterDefinition = ParameterSet.createParameterDefinition(defType,null);
		parameterDefinition.initializeID(mlc);
		parameterDefinition.getDefaultValue().initializeID(mlc);
		parameterDefinition.updateFirst(inputAscii);
		parameterDefinition.updateLast(inputAscii);
		Lexer.parse(input, Lexer.DEFEND);
		return parameterDefinition;
	}

	/**
	 * Accepts a parameterDefinition, definitionSet or definitionSequence node and throws
	 * XMLException for any other. Control algorithm names are added, the existing limits are
	 * cleared, and the default value is read before any new limit is made, because the limits are
	 * chosen by whether that value fits them.
	 */
	public void update(Node pdNode, short mode) throws XMLException {
		if((pdNode.getNodeName().equals("parameterDefinition")) || (pdNode.getNodeName().equals("definitionSet")) || (pdNode.getNodeName().equals("definitionSequence"))){
			XMLHelper.getElementByTagName(pdNode, "multiLangId");
			XMLHelper.setTranslations(XMLHelper.getElementByTagName(pdNode, "multiLangId"), this);
			updateAttributes(pdNode);
			updateDescriptionXML(pdNode,mode);
			updateDefinitionContentXML(pdNode,mode);
			Node vcaListNode = XMLHelper.getElementByTagName(pdNode, "validCAList");
			if (vcaListNode != null) {
				Node[] vcaList = XMLHelper.getElementsByTagName(vcaListNode, "controlAlgorithm");
				ControlAlgorithmManager caManager = getControlAlgorithmManager();
				for (int index = 0; index < vcaList.length; index++) {
					// An empty controlAlgorithm element has no child text node and is skipped, as
					// is an empty name.
					if (vcaList[index].getChildNodes().item(0) != null){
						String vcaName = vcaList[index].getChildNodes().item(0).getNodeValue();
						if (!vcaName.equals("")) {
							ControlAlgorithmType caType = caManager.getControlAlgorithm(vcaName);
							try {
								addControlAlgorithmName(caType);
							} catch (DuplicateItemException e) {
								//ignore dublicates
							}
						}
					}
				}
			}
			//remove old entries
			getParameterLimitList().removeAllElements();
			//get DefaultValue
			Node dValNode = XMLHelper.getElementByTagName(pdNode, "defaultValue");
			// A DefinitionSet with a defaultValue element is an error. Any other type without one
			// keeps its current default value.
			if ((dValNode != null) && (!(this instanceof DefinitionSet)) ){
				ParameterValue defValue = getDefaultValue();
				defValue.update(XMLHelper.getElementByTagName(dValNode, "parameterValue"), mode);
			} else if ((this instanceof DefinitionSet) && (dValNode != null)){
				throw new XMLException((short)1, "DefinitionSet '" + getName() + "' must not have tag name <defaultValue> or all other definitionTypes must have tag name <defaultValue>!");			
			}
			
			//create new limits and check defaultValue
			Node limitListNode = XMLHelper.getElementByTagName(pdNode, "limitList");
			// limitCounter is a position in limitVect but also picks the XML node from limitList,
			// so the two line up position for position when every node produced a temporary limit.
			int limitCounter = 0;
			if (limitListNode != null) {
				Node[] limitList = XMLHelper.getElementsByTagName(limitListNode, "limit*");
				//a Vector with temporary test limits of the same names, used for checkValue(defaultValue)
				Vector<ParameterLimit> limitVect = new Vector<ParameterLimit>();
				// Each XML limit is loaded into a temporary test limit so the default value can be
				// checked against it before any real limit enters the list.
				for (int index = 0; index < limitList.length; index++) {
					String limitName = XMLHelper.getIdFromMLC(XMLHelper.getElementByTagName(limitList[index], "multiLangId"));
					ParameterLimit limit = (ParameterLimit) getParameterLimitList().getElement(limitName);
					if (limit == null){
						limit = createTempTestLimit(limitName);
						limitVect.addElement(limit);
						logInfo("XMLImport : PDef: "+getName() + " addPLimit: " + limitName);
					}
					limit.update(limitList[index], mode);
				}
				//at least one limit must fit to DefaultValue: 
				limitCounter = 0;
				// Stays -1 when no temporary limit accepts the default value and out-of-range
				// values are not allowed.
				int alreadyExist = -1;
				Enumeration<ParameterLimit> enumFindLimit = limitVect.elements();
				//check if defaultValue fits to at least one limit
				while (enumFindLimit.hasMoreElements()) {
					// The first limit that fits, or simply the first one when out-of-range values
					// are allowed, becomes a real limit before any other. Example: A, B, C with a
					// default that fits only B. A fails (counter 1), B fits, so alreadyExist is 1
					// and B is built from limitList[1].
					ParameterLimit tempLimit = (ParameterLimit) enumFindLimit.nextElement();
					if (tempLimit.checkValue(getDefaultValue()) || getAllowValueOutOfRange().getBooleanValue()){ 
						ParameterLimit limit = createLimit(tempLimit.getName());
						//update to the values read from the XML node
						limit.update(limitList[limitCounter], mode);
						//first limit the DefaultValue fits into
						alreadyExist = limitCounter;
						break;
					}
					limitCounter++;
				}
				// Second pass: every other limit becomes real from its own node. In the example, A
				// comes from limitList[0] and C from limitList[2]. If none fits, the list stays
				// empty and only a warning is logged.
				if (alreadyExist != -1){
					limitCounter = 0;
					Enumeration<ParameterLimit> enumOthers = limitVect.elements();
					while (enumOthers.hasMoreElements()) {
						ParameterLimit tempLimit = (ParameterLimit) enumOthers.nextElement();
						if (limitCounter != alreadyExist){
							ParameterLimit limit = createLimit(tempLimit.getName());
							//update to the values read from the XML node
							limit.update(limitList[limitCounter], mode);
						}
						limitCounter++;
					}
				} else {
					logInfo("XMLImport : WARNING: ParameterDefinition "+getName()+": no limit fits to DefaultValue!!!");
				}
			}
			Node unitNode = XMLHelper.getElementByTagName(pdNode, "unit");
			// An empty unit element has no text child and leaves the unit unchanged.
			if ((unitNode != null) && (unitNode.getChildNodes().item(0) != null)) {
				setUnit(XMLHelper.unEscape(unitNode.getChildNodes().item(0).getNodeValue()));
			}
		} else {
			throw new XMLException ((short) 1, "Node with tag name <parameterDefinition> not found!");
		}
	}

	/**
	 * Looked up through the process-wide controller on every call; it is not cached.
	 */
	protected ControlAlgorithmManager getControlAlgorithmManager() {
		return ProcessAutomationController.getProcessAutomationController().getControlAlgorithmManager();
	}
	
	/**
	 * A missing attribute gives "" or "false" from parseSingleAttribute, so both flags then become
	 * false.
	 */
	private void updateAttributes(Node pdNode){
		setDownloadable(parseSingleAttribute(pdNode, "downloadable").equalsIgnoreCase("TRUE"));
		getAllowValueOutOfRange().setBooleanValue(parseSingleAttribute(pdNode, "allowValuesOutOfRange").equalsIgnoreCase("TRUE"));
	}
	
	/**
	 * If the attribute lookup returns null, the result is "" with no warning. If it throws, the
	 * result stays "false" and a warning is logged. Neither case propagates an exception.
	 */
	private String parseSingleAttribute(Node pdNode, String attributeName){
		String attrValue = "false";
		try {
			attrValue = XMLHelper.getAttributeValue(pdNode, attributeName);
			attrValue = attrValue == null ? "" : attrValue;
		} catch (Throwable th){
			logWarn("Warning, missing attribute '" + attributeName + "' for ParameterDefinition(" + getName() + ")! Using default: " + attrValue);
		}
		return attrValue;
	}
	
	/**
	 * Looks up the nested parameterDefinition element, which may be absent, and hands it to
	 * updateDefinitionAttributes, which is a no-op here.
	 */
	protected void updateDefinitionContentXML(Node dsNode,short mode) throws XMLException {
		Node pdNode = XMLHelper.getElementByTagName(dsNode, "parameterDefinition");
		updateDefinitionAttributes(pdNode);
	}

	//following methods: UpdateContent
	public void updateFirst(DataInputAscii inputAscii) throws IOException, LexerException {
		// Each optional section is checked in the order ValidCAs, Limits, Unit. After a section,
		// its separator and the next token are read. If the last token read is not Unit, it is
		// pushed back so updateLast can read it as the DefaultValue identifier. Example: a body
		// with only Unit skips the first two tests. A body with no optional sections pushes back
		// the DefaultValue identifier.
		InputStream input = inputAscii.getInputStream();
		Lexer.Yytoken token = Lexer.parse(input, Lexer.IDENTIFIER);
		if (token.value.equals(VALIDCAS)) {
			updateCAs(inputAscii);
			Lexer.parse(input, Lexer.LISTSEPARATOR);
			token = Lexer.parse(input);
		}
		if (token.value.equals(LIMITS)) {
			updateLimits(inputAscii);
			Lexer.parse(input, Lexer.LISTSEPARATOR);
			token = Lexer.parse(input);
		}
		if (token.value.equals(UNIT)) {
			updateUnit(inputAscii);
			Lexer.parse(input, Lexer.LISTSEPARATOR);
		} else {
			Lexer.pushYytoken(input);
		}
	}

	/**
	 * The default value section is mandatory; any other identifier is logged and thrown as a
	 * LexerException.
	 */
	public void updateLast(DataInputAscii inputAscii) throws IOException, LexerException {
		InputStream input = inputAscii.getInputStream();
		Lexer.Yytoken token = Lexer.parse(input, Lexer.IDENTIFIER);
		if (token.value.equals(DEFAULTVALUE)) {
			Lexer.parse(input, Lexer.DEFINEDBY);
			updateDefaultValue(inputAscii);
		} else {
			logError("LexerException: " + token.toString() + " >>>> " + DEFAULTVALUE);
			throw new LexerException(token);
		}
	}

	/**
	 * Reads a bracketed list of identifiers, skipping separators, until the list end. Any other
	 * token type aborts with a LexerException. A duplicate name is only logged, where XML import
	 * ignores it silently.
	 */
	public void updateCAs(DataInputAscii inputAscii) throws IOException, LexerException {
		InputStream input = inputAscii.getInputStream();
		Lexer.parse(input, Lexer.DEFINEDBY);
		Lexer.parse(input, Lexer.LISTSEPARATORSTART);
		Lexer.Yytoken token = Lexer.parse(input);
		ControlAlgorithmManager caManager = getControlAlgorithmManager();
		while (token.type != Lexer.LISTSEPARATOREND) {
			if (token.type == Lexer.IDENTIFIER) {
				ControlAlgorithmType caType = caManager.getControlAlgorithm((String) token.value);
				try {
					addControlAlgorithmName(caType);
				} catch (DuplicateItemException e) {
					logError("DublicateItemException  ControlAlgorithmManager");
				}
				token = Lexer.parse(input);
			} else if (token.type == Lexer.LISTSEPARATOR) {
				token = Lexer.parse(input);
			} else {
				logError("LexerException: " +  token.toString() + " >>>> " + IOConstants.listSeparator);
				throw new LexerException(token);
			}
		}
	}

	/**
	 * Each entry is an identifier, a bracketed multi-language id, definedBy and the limit body.
	 * The limit is named by the id's ZID and filled by limit.update. Existing limits are not
	 * cleared here, and createLimit runs its default-value check for every entry.
	 */
	public void updateLimits(DataInputAscii inputAscii) throws IOException, LexerException {
		InputStream input = inputAscii.getInputStream();
		Lexer.parse(input, Lexer.DEFINEDBY);
		Lexer.parse(input, Lexer.LISTSEPARATORSTART);
		Lexer.Yytoken token = Lexer.parse(input);
		while (token.type != Lexer.LISTSEPARATOREND) {
			if (token.type == Lexer.IDENTIFIER) {
				Lexer.parse(input, Lexer.DECLPARAMSTART);
				ZMultiLanguageConstant mlc = IOHelper.createMultiLanguageConstant(inputAscii);
				Lexer.parse(input, Lexer.DECLPARAMEND);
				Lexer.parse(input, Lexer.DEFINEDBY);
				ParameterLimit limit = createLimit(mlc.getZIdentifier().getZID());
				limit.update(inputAscii);
				token = Lexer.parse(input);
			} else if (token.type == Lexer.LISTSEPARATOR) {
				token = Lexer.parse(input);
			} else {
				logError("LexerException: " + token.toString() + " >>>> " + IOConstants.listSeparator);
				throw new LexerException(token);
			}
		}
	}

	/**
	 * The unit is a single string token after definedBy.
	 */
	public void updateUnit(DataInputAscii inputAscii) throws IOException, LexerException {
		InputStream input = inputAscii.getInputStream();
		Lexer.parse(input, Lexer.DEFINEDBY);
		String unit = (String) Lexer.parse(input, Lexer.STRINGVALUE).value;
		setUnit(unit);
	}

	/**
	 * The leading identifier and the assignment are consumed. The value is read into the existing
	 * default-value object, which must already exist.
	 */
	public void updateDefaultValue(DataInputAscii inputAscii) throws IOException, LexerException {
		InputStream input = inputAscii.getInputStream();
		String defaultValue = (String) Lexer.parse(input, Lexer.IDENTIFIER).value;
		Lexer.parse(input, Lexer.ASSIGNMENT);
		ParameterValue parameterValue = getDefaultValue();
		parameterValue.readValue(inputAscii);
	}

	/**
	 * The leading separator is the one getNewInstance parses between the id and the type.
	 */
	public void writeType(DataOutputAscii out) throws IOException {
		out.writeChar(IOConstants.listSeparator);
		out.writeBytes(getType_2());
	}

	/**
	 * Writes the bare type, because in XML it sits inside the type attribute.
	 */
	public void writeType(DataOutputXML out) throws IOException {
		out.writeBytes(getType_2());
	}

	/**
	 * The type name written in both formats. The token reader passes it to
	 * ParameterSet.createParameterDefinition, so it must be a name that factory accepts.
	 */
	public abstract String getType_2();

	/**
	 * Reads one mask byte, then the references whose bits are set, in the order writeContent wrote
	 * them. Example: a mask of 0x2A (0x20, 0x08, 0x02) restores unit, limit list and default value
	 * and leaves the rest null. This object listens again to the restored default value and unit
	 * so their changes keep reaching modelChanged.
	 */
	public ParameterDefinition(DataInput in) throws IOException {
		super(in);
		byte refMask = in.readByte();

		if ((refMask & 0x01) != 0) {
			currentValue = getReferenceFromDB(in);
		} else {
			currentValue = null;
		}

		if ((refMask & 0x02) != 0) {
			defaultValue = getReferenceFromDB(in);
			ParameterValue pv = getDefaultValue();
			if (pv != null)
				pv.addModelChangedListener(this);
		} else {
			defaultValue = null;
		}

		if ((refMask & 0x04) != 0) {
			downloadable = getReferenceFromDB(in);
		} else {
			downloadable = null;
		}

		if ((refMask & 0x08) != 0) {
			parameterLimitList = getReferenceFromDB(in);
		} else {
			parameterLimitList = null;
		}

		if ((refMask & 0x10) != 0) {
			parameterSet = getReferenceFromDB(in);
		} else {
			parameterSet = null;
		}

		if ((refMask & 0x20) != 0) {
			unit = getReferenceFromDB(in);
			((ZModel) getZUnit()).addModelChangedListener(this);
		} else {
			unit = null;
		}

		if ((refMask & 0x40) != 0) {
			validControlAlgorithmNameList = getReferenceFromDB(in);
		} else {
			validControlAlgorithmNameList = null;
		}
		// Without bit 0x80 the reference stays null until getAllowValueOutOfRange creates a fresh
		// one.
		if ((refMask & 0x80) != 0) {
			_allowValueOutOfRange = getReferenceFromDB(in);
		} else {
			_allowValueOutOfRange = null;
		}
	}

	/**
	 * Writes the superclass content first, then a mask with one bit per non-null reference (at
	 * most 0xFF, so it fits one byte), then those references in ascending bit order. The DataInput
	 * constructor must read them back in the same order.
	 */
	public void writeContent(DataOutput out) throws IOException {
		super.writeContent(out);
		int refMask =
			((currentValue != null ) ? 0x01 : 0) |
			((defaultValue != null ) ? 0x02 : 0) |
			((downloadable != null ) ? 0x04 : 0) |
			((parameterLimitList != null ) ? 0x08 : 0) |
			((parameterSet != null ) ? 0x10 : 0) |
			((unit != null ) ? 0x20 : 0) |
			((validControlAlgorithmNameList != null ) ? 0x40 : 0) |
			((_allowValueOutOfRange != null ) ? 0x80 : 0);

		out.writeByte(refMask);

		if (currentValue != null) {
			currentValue.writeContent(out);
		}

		if (defaultValue != null) {
			defaultValue.writeContent(out);
		}

		if (downloadable != null) {
			downloadable.writeContent(out);
		}

		if (parameterLimitList != null) {
			parameterLimitList.writeContent(out);
		}

		if (parameterSet != null) {
			parameterSet.writeContent(out);
		}

		if (unit != null) {
			unit.writeContent(out);
		}

		if (validControlAlgorithmNameList != null) {
			validControlAlgorithmNameList.writeContent(out);
		}
		if (_allowValueOutOfRange != null) {
			_allowValueOutOfRange.writeContent(out);
		}
	}

	public void freeInstance() {
	}

	/**
	 * Frees each limit, then the list itself, after the superclass has freed its own links.
	 */
	public void freeLink(boolean deep){
		super.freeLink(deep);
		ZKeyedList parameterLimitList2 = getParameterLimitList();
		if(parameterLimitList2 != null){
			Enumeration<ParameterLimit> elements = parameterLimitList2.elements();
			while (elements.hasMoreElements()) {
				elements.nextElement().freeLink(deep);
			}
			parameterLimitList2.freeLink(deep);
		}
	}

	/**
	 * Keeps the default value's name equal to the definition's. The test is on the reference, so
	 * an existing reference with null content would still be dereferenced.
	 */
	public void setName(String name) {
		super.setName(name);
		if (defaultValue != null) {
			getDefaultValue().setName(name);
		}
	}

	public ZKeyedList getValidControlAlgorithmNameList() {
		return (ZKeyedList) getReferenceContent(validControlAlgorithmNameList);
	}

    public final ZKeyedList getParameterLimitList() {
		return (ZKeyedList) getReferenceContent(parameterLimitList);
	}

	/**
	 * Three table columns: the name, the default value's ZValue and the unit model. A null default
	 * value fails here.
	 */
	public ZModel[] getTableRowElements() {
		ZModel[] splittedValue = new ZModel[3];
		splittedValue[0] = new ZString(getName());
		splittedValue[1] = getDefaultValue().getZValue();
		splittedValue[2] = getAttrUnit();
		return splittedValue;
	}

	/**
	 * Example: if the parameter set qualifies to "SetA" and the superclass part is "P1", the
	 * result is "SetA@P1". If there is no set, or the set qualifies to "", the plain name is
	 * returned.
	 */
	public String nameQualifiedTo(String limiter) {
		String qualifiedNameOfOwner;
		if ((getParameterSet() == null) || "".equals(qualifiedNameOfOwner = getParameterSet().nameQualifiedTo(limiter))) {
			qualifiedName = getName();
		} else {
			qualifiedName = qualifiedNameOfOwner + "@" + super.nameQualifiedTo(limiter);
		}
		return qualifiedName;
	}

	public ParameterValue getDefaultValue() {
		return (ParameterValue) getReferenceContent(defaultValue);
	}

	/**
	 * Returns at once for the same instance so the listener is not removed and added again.
	 * Otherwise the listener moves from the old value to the new one. lockModel is called before
	 * the reference is written, as in the other reference setters here.
	 */
	synchronized void setDefaultValue(ParameterValue defaultValue){
		ParameterValue oldValue = getDefaultValue();
		if (oldValue == defaultValue) {
			return;
		}
		if (oldValue != null) {
			oldValue.removeModelChangedListener(this);
		}
		lockModel();
		setReferenceContent(this.defaultValue, defaultValue);
		if (defaultValue != null ) {
			defaultValue.addModelChangedListener(this);
		}
	}

	public ParameterValue getCurrentValue(){
		return (ParameterValue) getReferenceContent(currentValue);
	}

	/**
	 * Unlike the default value, the current value gets no listener, so its changes are not
	 * forwarded through modelChanged.
	 */
	public synchronized void setCurrentValue(ParameterValue currentValue){
		lockModel();
		setReferenceContent(this.currentValue, currentValue);
	}

	public synchronized void setParameterSet(ParameterSet parameterSet) {
		lockModel();
		setReferenceContent(this.parameterSet, parameterSet);
	}

	public ParameterSet getParameterSet() {
		return (ParameterSet) getReferenceContent(parameterSet);
	}

	public String getUnit() {
		return getZUnit().getStringValue();
	}

	ZString getZUnit() {
		return (ZString) getReferenceContent(unit);
	}

	public void setUnit(String unitValue) {
		getZUnit().setStringValue(unitValue);
	}

	public boolean getDownloadable() {
		return getZBooleanDownloadable().getBooleanValue();
	}

	private ZBoolean getZBooleanDownloadable() {
		return (ZBoolean) getReferenceContent(downloadable);
	}


	public void setDownloadable(boolean flag) {
		getZBooleanDownloadable().setBooleanValue(flag);		
	}

	/**
	 * Used only by XML import, to test the default value against a limit read from XML before the
	 * real limit exists.
	 */
	public abstract ParameterLimit createTempTestLimit(String limitName);
	
	/**
	 * Checks the default value against the list as it stands before returning the named element.
	 * On failure it removes any element of that name and returns null. With an empty list the
	 * check always passes. The check also runs every limit's control algorithm.
	 */
	public ParameterLimit createLimit(String name) {
		if (!checkLimits(this.getDefaultValue())){
			getParameterLimitList().removeElementAt(ZConstantString.getConstant(name));
			logInfo("WARNING: createLimit failed, because DefaultValue would not fit to limits anymore!");
			return null;
		}
		return (ParameterLimit)getParameterLimitList().getElement(name);
	}
	
	/**
	 * Removes first, then checks the default value against what remains. On failure it re-inserts
	 * the result of the removed limit's getCopy and returns null. Example: limits 0..10 and
	 * 20..30, default 5, out of range not allowed; removing 0..10 leaves 5 outside every limit, so
	 * it is restored. On success a "Limit removed" event with priority 10 is posted.
	 */
	public ParameterLimit removeLimit(ParameterLimit pLimit){
		if (pLimit == null){
			return null;
		}
		ParameterLimit removedLimit = (ParameterLimit) getParameterLimitList().removeElementAt(pLimit.getZIdentifier());
		if (!checkLimits(this.getDefaultValue())){
			getParameterLimitList().put((ZModel) removedLimit.getCopy());
			logInfo("WARNING: removeLimit failed, because DefaultValue would not fit to limits anymore!");
			removedLimit = null;
		} else {
			if (removedLimit != null){
				logInfo("<ParameterDefinition> removeLimit: checkLimits succeeded!");
				pushEvent(removedLimit, "Limit removed", 10 );
			}
		}
		return removedLimit;
	}
	
	public ParameterLimit getLimit(int index) throws IndexOutOfBoundsException {
		return (ParameterLimit) getParameterLimitList().getElementAt(index);
	}

	/**
	 * The two overloads have the same body; the static type at the call site chooses between them,
	 * so createLimit and removeLimit, which pass getDefaultValue, use the ParameterValue one.
	 * There is no early exit, so every limit runs either its in-range or its out-of-range
	 * algorithm. The result is true for an empty list, for any fitting limit, or when out-of-range
	 * values are allowed, even if nothing fits.
	 */
	boolean checkLimits(Object value) {
		if (getParameterLimitList().getElementCount() == 0){
			return true;
		}
		//runs the in-range or out-of-range control algorithm of every limit for the value
		ParameterLimit parameterLimit;
		boolean foundInRange = false;
		boolean allowValueOutOfRange = getAllowValueOutOfRange().getBooleanValue();
		Enumeration limitEnum = getParameterLimitList().elements();
		while (limitEnum.hasMoreElements()) {
			parameterLimit = (ParameterLimit) limitEnum.nextElement();
			if (parameterLimit.checkValue(value)) {
				parameterLimit.executeInRangeCa(value);
				foundInRange = true;
			} else {
				parameterLimit.executeOutOfRangeCa(value);
			}
		}
		return (allowValueOutOfRange || foundInRange);
	}

	boolean checkLimits(ParameterValue value) {
		if (getParameterLimitList().getElementCount() == 0){
			return true;
		}
		//runs the in-range or out-of-range control algorithm of every limit for the value
		ParameterLimit parameterLimit;
		boolean foundInRange = false;
		boolean allowValueOutOfRange = getAllowValueOutOfRange().getBooleanValue();
		Enumeration limitEnum = getParameterLimitList().elements();
		while (limitEnum.hasMoreElements()) {
			parameterLimit = (ParameterLimit) limitEnum.nextElement();
			if (parameterLimit.checkValue(value)) {
				parameterLimit.executeInRangeCa(value);
				foundInRange = true;
			} else {
				parameterLimit.executeOutOfRangeCa(value);
			}
		}
		return (allowValueOutOfRange || foundInRange);
	}

	/**
	 * Created lazily under the lock on this, because the binary form can leave this reference
	 * null. The content is read after the lock is released.
	 */
	public ZBoolean getAllowValueOutOfRange(){
		synchronized (this) {
			if (_allowValueOutOfRange == null){
				lockModel();
				_allowValueOutOfRange = getNewReference(new ZBoolean(ZConstantString.getConstant(ALLOW_VALUE_OUT_OF_RANGE)));
			}
		}
		return (ZBoolean)getReferenceContent(_allowValueOutOfRange);
	}

	/**
	 * Posts "Limit inserted" with priority 5, lower than the 10 used for removal.
	 */
	protected void pushEventLimitCreated(ParameterLimit limit){
		pushEvent(limit, "Limit inserted", 5 );
	}
	
	/**
	 * Every new value is a clone of the default value, so the default value must be set first.
	 */
	public ParameterValue createValue() {
		ParameterValue defValue = getDefaultValue();
		ParameterValue pValue = (ParameterValue)defValue.getClone();
		return pValue;
	}

	/**
	 * Duplicates are detected by name, and a second add throws. XML import ignores the exception
	 * and the token reader logs it. The argument is cast to ZModel, so it must be one.
	 */
	public void addControlAlgorithmName(Named algorithmName) throws DuplicateItemException {
		if (!getValidControlAlgorithmNameList().contains(ZConstantString.getConstant(algorithmName.getName()))) {
			getValidControlAlgorithmNameList().put((ZModel) algorithmName);
		} else {
			throw new DuplicateItemException("Warning: Duplicate AlgorithmName !");
		}
	}

	/**
	 * Removes by name key and returns whatever the list removed under that key.
	 */
	public Named removeControlAlgorithmName(Named algorithmName) {
		return (Named)getValidControlAlgorithmNameList().removeElementAt(ZConstantString.getConstant(algorithmName.getName()));
	}

	public ZKeyedList getValidCAlgNames() {
		return getValidControlAlgorithmNameList();
	}

	/**
	 * Copies from this into obj: limits, algorithm names, unit and both flags, then the superclass
	 * content last. Default and current values are not copied by the lines here.
	 */
	public void copy(Object obj) {
		((ParameterDefinition) obj).getParameterLimitList().copy(getParameterLimitList());
		((ParameterDefinition) obj).getValidControlAlgorithmNameList().copy(getValidControlAlgorithmNameList());
		((ParameterDefinition) obj).getZUnit().setStringValue(getZUnit().getStringValue());
		((ParameterDefinition) obj).getZBooleanDownloadable().setBooleanValue(getZBooleanDownloadable().getBooleanValue());
		((ParameterDefinition) obj).getAllowValueOutOfRange().setBooleanValue(getAllowValueOutOfRange().getBooleanValue());
		super.copy(obj);
	}

	/**
	 * Saves the target's default value before copying and sets it back afterwards. setDefaultValue
	 * does nothing if copy left the same instance in place.
	 */
	public void copyWithoutDefaultValue(ParameterDefinition target) {
		ParameterValue defaultVal = target.getDefaultValue();
		copy(target);
		//restore the target's own default value after copying
		target.setDefaultValue(defaultVal);
	}

	public static void initialize() {

	}

	/**
	 * When no EventManager exists the event is dropped silently; otherwise it is posted on
	 * "ParameterChannel".
	 */
	private void pushEvent(Named param, String action, int priority) {
		EventManager eventManager = EventManager.getEventManager();
		if (eventManager != null) {
			ParameterDefinitionChangedEvent event = new ParameterDefinitionChangedEvent(getName(), this, param, action, priority);
			eventManager.postEvent(event, "ParameterChannel");
		}
	}
	/**
	 * Default serialization, so the transient qualifiedName is not written.
	 */
	private void writeObject(ObjectOutputStream s) throws IOException {
		s.defaultWriteObject();
	}

	void updateDefaultValue(ParameterValue parameterValue) {
	}

	/**
	 * Attribute accessors expose the underlying models for generic attribute-based access.
	 */
	public ZModel getAttrParameterSet(){
		return getParameterSet();
	}

	public ZModel getAttrDefaultValue(){
		return getDefaultValue();
	}

	/**
	 * The Line accessors turn a value's text into a constant string and fail if that value is
	 * null.
	 */
	public ZModel getAttrDefaultValueLine(){
		return ZConstantString.getConstant(this.getDefaultValue().valueToString());
	}

	public ZModel getAttrCurrentValueLine(){
		return ZConstantString.getConstant(this.getCurrentValue().valueToString());
	}

	
	public ZModel getAttrCurrentValue(){
		return getCurrentValue();
	}

	public ZModel getAttrUnit(){
		return getZUnit();
	}

	public ZModel getAttrDownloadable() {
		return getZBooleanDownloadable();
	}

	public ZModel getAttrParameterLimitList(){
		return getParameterLimitList();
	}

	public ZModel getAttrValidControlAlgorithmNameList(){
		return getValidControlAlgorithmNameList();
	}

	/**
	 * The static flag makes the icon put run at most once per loaded class, whichever instance
	 * calls first.
	 */
	@Override
	public ZKeyedList<ZModel> getInitializedClassProperties() {
		if (!classInfoInitialized) {
			((ZKeyedList) super.getInitializedClassProperties()).put(PacConfig.getTreeIcon(ParameterDefinition.class));
			classInfoInitialized = true;
		}
		return super.getInitializedClassProperties();
	}
	
	/**
	 * The three SECS values are stored as name translations under fixed keys.
	 */
	public String getSecsType() {
		return getNameTranslation(SECSTYPE);
	}

	/**
	 * A null argument is ignored. Anything other than the three constants is only logged, and the
	 * previous value is kept.
	 */
	public void setSecsType(String secsType) {
		if (secsType != null) {
			if (secsType.equals(EQCONST) || secsType.equals(ParameterDefinition.STATVAR) || secsType.equals(ParameterDefinition.DATAVAR)) {
				setNameTranslation(SECSTYPE, secsType );
			} else {
				logWarning("Try to set invalid secs type " + secsType);
			}
		}
	}

	public String getSecsVID() {
		return getNameTranslation(SECSVID);
	}

	/**
	 * A null argument leaves the stored value unchanged; any other string is stored as given.
	 */
	public void setSecsVID(String vid) {
		if ( vid != null ) {
			setNameTranslation(SECSVID, vid );
		}
	}

	public String getSecsDataType() {
		return getNameTranslation(SECS_DATATYPE);
	}
	
	/**
	 * As with setSecsVID, null is ignored. The value is not checked against SecsDataType.
	 */
	public void setSecsDataType(String dataType) {
		if ( dataType != null ) {
			setNameTranslation(SECS_DATATYPE, dataType );
		}
	}

}
