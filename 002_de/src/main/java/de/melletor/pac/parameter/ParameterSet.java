package de.melletor.pac.parameter;

import de.melletor.ZModels.DataInputAscii;
import de.melletor.ZModels.DataOutputAscii;
import de.melletor.ZModels.Event.ModelChangedEvent;
import de.melletor.ZModels.Event.ModelChangedListener;
import de.melletor.ZModels.ZModel;
import de.melletor.ZModels.ZParameterModel;
import de.melletor.ZModels.ZWriteableAscii;
import de.melletor.ZTypes.Event.ListModelChangedEventImpl;
import de.melletor.ZTypes.MultiLanguage.ZMultiLanguageConstant;
import de.melletor.ZTypes.VirtualModels.ZModelUsage;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.ZTypes.ZString;
import de.melletor.pac.DuplicateItemException;
import de.melletor.pac.InvalidNameException;
import de.melletor.pac.NameQualifier;
import de.melletor.pac.Named;
import de.melletor.pac.NamedViewableCopyableEditable;
import de.melletor.pac.PacConfig;
import de.melletor.pac.ProcessAutomationController;
import de.melletor.pac.controlalgorithm.CalculationContext;
import de.melletor.pac.controlalgorithm.ControlAlgorithm;
import de.melletor.pac.controlalgorithm.ControlAlgorithmCaller;
import de.melletor.pac.controlalgorithm.ControlAlgorithmManager;
import de.melletor.pac.controlalgorithm.ParameterSetChangedListener;
import de.melletor.pac.event.EventManager;
import de.melletor.pac.io.IOConstants;
import de.melletor.pac.io.IOHelper;
import de.melletor.pac.io.xml.XMLConstants;
import de.melletor.pac.io.xml.XMLException;
import de.melletor.pac.io.xml.XMLHelper;
import de.melletor.pac.io.xml.XMLOutput;
import de.melletor.pac.io.xml.models.DataOutputXML;
import de.melletor.pac.io.xml.models.ZWriteableXML;
import de.melletor.pac.resources.i18n.PacI18n;
import de.melletor.util.Lexer.Lexer;
import de.melletor.util.Lexer.LexerException;
import de.melletor.util.error.ErrorManager;
import de.melletor.zpers.client.ZPersObjectInterface;
import de.melletor.zpers.client.ZPersObjectReference;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.Enumeration;

import org.w3c.dom.Node;

/**
 * Class of a parameter set. <br>
 * <br>A {@code ParameterSet} is a list of ParameterDefinitions
 * and is assigned to zero or to one ControlAlgorithm(s).<br>
 *
 *
 *
 * @see de.melletor.pac.parameter.ParameterDefinition
 * @see de.melletor.pac.parameter.ParameterValue
 * @see de.melletor.pac.parameter.ParameterValueSet
 * @see de.melletor.pac.controlalgorithm.ControlAlgorithm
 *
 */
public class ParameterSet
        extends NamedViewableCopyableEditable
        implements NameQualifier, Serializable, ZWriteableAscii, ZPersObjectInterface, ModelChangedListener, ZWriteableXML {

    /* ***************************************************
     *  Member
     * **************************************************/
    /** Version of this class. */
    public static final String VERSION = "";
    /**
     * Serial-Nummer
     */
    static final long serialVersionUID = -5863590724258724571L;


    private static boolean classInfoInitialized = false;

    // --- String Constants Definitions for Export/Import ---------------------
    /** Definition der ParameterSet Keywords */
    static final String PARAMETERSET = "ParameterSet";
    /** Definition der ParameterSet Keywords */
    static final String DEFINITIONS = "Definitions";
    /** Definition der ParameterSet Keywords */
    static final String CONTROLALGORITHM = "ControlAlgorithm";

    /** Prototypliste */
    private static transient ZKeyedList<ParameterDefinition> prototypeList = new ZKeyedList<ParameterDefinition>(ZConstantString.getConstant("Parameter Prototypes"));

    /** Parametertyp byte */
    public static int P_BYTE = 0;
    /** Parametertyp double */
    public static int P_DOUBLE = 1;
    /** Parametertyp float */
    public static int P_FLOAT = 2;
    /** Parametertyp int */
    public static int P_INT = 3;
    /** Parametertyp short */
    public static int P_SHORT = 4;
    /** Parametertyp long */
    public static int P_LONG = 5;
    /** Parametertyp String */
    public static int P_STRING = 6;
    /** Parametertyp Boolean */
    public static int P_BOOLEAN = 7;
    /** Parametertyp Menge */
    public static int P_SET = 8;
    /** Parametertyp Sequenz (nummerierte Menge) */
    public static int P_SEQUENCE = 9;
    /** Parametertyp Array of Numeric */
    public static int P_ARRAYNUMERIC = 10;
    /** Parametertyp Array of String */
    public static int P_ARRAYSTRING = 16;
    /** Parametertyp Array of Boolean */
    public static int P_ARRAYBOOLEAN = 17;
    /** Parametertyp Array of Binary */
    public static int P_ARRAYBINARY = 18;

    /**
     * Reference to the owner of this ParameterSet
     */
    private ZPersObjectReference _owner;
    private ZPersObjectReference _parameterDefinitionList;
    private ZPersObjectReference _assignedCA; // contains a ZString !


    static {
        // prototypeList is initialized above this block, and Java runs static initializers in
        // textual order, so the list exists when these calls run. createParameterDefinition(int)
        // looks prototypes up by position, so the P_ constants only work while their positions in
        // prototypeList match the order of registration.
        DefNumeric.initialize();
        DefString.initialize();
        DefBoolean.initialize();
        DefinitionSet.initialize();
        DefinitionSequence.initialize();
        DefArrayOfNumeric.initialize();
        DefArrayOfString.initialize();
        DefArrayOfBoolean.initialize();
        DefArrayOfBinary.initialize();
    }

    /* ***************************************************
     *  Constructors
     * **************************************************/

    /** Creates a new instance of PAC ParameterSet. */
    public ParameterSet() {
        this(null, null);
    }

    /**
     * Creates a new instance of PAC ParameterSet.
     * @param name name of the parameterSet
     * @param owner binds a particular owner (Interface NameQualifier)
     */
    public ParameterSet(final String name, final NameQualifier owner) {
        super(name);
        // Definitions are kept in a keyed list, so lookups and the duplicate checks go by name.
        _parameterDefinitionList = getNewReference(new ZKeyedList<ParameterDefinition>(ZConstantString.getConstant("ParameterDefinitionList")));
        // A new set starts with an empty control algorithm name rather than none.
        _assignedCA = getNewReference(new ZString(ZConstantString.getConstant("")));
        _owner = getNewReference(owner);
    }


    /* ***************************************************
     *  Persistence
     * **************************************************/

    @Override
    public void writeContentAscii(final DataOutputAscii out) throws IOException {
        // The layout is the keyword, the identifier in declaration brackets, the definedBy
        // character, and a block with the control algorithm entry followed by the Definitions
        // list. getNewInstance and its read helpers parse it in this order.
        out.writeBytes(PARAMETERSET);
        out.writeChar(IOConstants.declParamStart);
        // The identifier must be a ZMultiLanguageConstant for this cast to succeed. getNewInstance
        // sets it from one when reading.
        IOHelper.writeMultiLanguageConstantAscii((ZMultiLanguageConstant) getZIdentifier(), out);
        out.writeChar(IOConstants.declParamEnd);
        out.writeChar(IOConstants.definedBy);
        out.writeChar(IOConstants.defStart);
        out.newLine();
        out.incrementIndentation();
        writeCAAscii(out);
        out.newLine();
        out.writeBytes(DEFINITIONS);
        IOHelper.writeListAscii(elements(), out);
        out.newLine();
        out.decrementIndentation();
        out.writeChar(IOConstants.defEnd);
    }

    @Override
    public void writeContentXML(final DataOutputXML out) throws IOException {
        out.writeBytes("<parameterSet");
        XMLOutput.setSchema(out);
        String caName = getAssignedControlAlgorithmName();
        // The controlAlgorithm attribute is always written, and it is empty when no name is set.
        out.writeBytes(" controlAlgorithm=\"");
        if (caName != null)
            out.writeBytes(caName);
        out.writeBytes("\"");
        out.writeBytes(">");
        out.newLine();
        out.incrementIndentation();
        XMLHelper.writeMultiLanguageConstantXML((ZMultiLanguageConstant) getZIdentifier(), out);
        writeDescriptionXML(out);
        out.writeBytes("<definitionList>");
        out.newLine();
        out.incrementIndentation();
        XMLHelper.writeListXML(elements(), out);
        out.decrementIndentation();
        out.writeBytes("</definitionList>");
        out.newLine();
        out.decrementIndentation();
        out.writeBytes("</parameterSet>");
        out.newLine();
    }


    /**
     * Imports a <parameterSet> node: translations, description and assigned control algorithm
     * first, then plain definitions, definition sets and definition sequences, in three passes.
     * Existing entries are found by their multi-language id and updated in place.
     */
    public void update(Node psNode, short mode) throws XMLException {
        Node nextNode;
        String nodeName = psNode.getNodeName();
        if (!nodeName.equals("parameterSet")) {
            throw new XMLException((short) 1, "Node with tag name <parameterSet> not found!");
        }
        XMLHelper.setTranslations(XMLHelper.getElementByTagName(psNode, "multiLangId"), this);
        updateDescriptionXML(psNode, mode);
        String controlAlgorithmName = XMLHelper.getAttributeValue(psNode, "controlAlgorithm");
        logInfo("XMLImport : PSet: " + getName() + " setCA: " + controlAlgorithmName);
        setAssignedControlAlgorithmName(controlAlgorithmName);
        Node defList = XMLHelper.getElementByTagName(psNode, "definitionList");
        // check ParameterDefinitions
        Node[] pdList = XMLHelper.getElementsByTagName(defList, "parameterDefinition");
        if (pdList != null) {
            for (int i = 0; i < pdList.length; i++) {
                nextNode = pdList[i];
                String pdId = XMLHelper.getIdFromMLC(XMLHelper.getElementByTagName(nextNode, "multiLangId"));
                ParameterDefinition paramDef = (ParameterDefinition) getParameterDefinition(pdId);
                if (paramDef == null) { // create Instance !
                    // The type attribute names a prototype. An unknown name makes
                    // createParameterDefinition throw InvalidNameException.
                    String type = XMLHelper.getAttributeValue(nextNode, "type");
                    paramDef = createParameterDefinition(type, pdId);
                    logInfo("XMLImport : PSet: " + getName() + " addPDef: " + pdId);
                }
                // The definition is filled from XML before it is inserted. Insertion fires events,
                // so listeners then see the imported content.
                paramDef.update(nextNode, mode);
                // add only if not contained !!!
                if (((mode & XMLConstants.mSTRUCTURE) != 0) &&
                        (!getParameterDefinitionList().contains(ZConstantString.getConstant(pdId)))) {
                    try {
                        insertParameterDefinition(paramDef);
                    } catch (InvalidNameException inex) {
                        // An insert error is passed to ErrorManager and the loop continues with
                        // the next node instead of ending the import.
                        ErrorManager.handleError(inex, this);
                    }
                }
            }
        }
        // check DefinitionSets
        Node[] dsList = XMLHelper.getElementsByTagName(defList, "definitionSet");
        if (dsList != null) {
            for (int i = 0; i < dsList.length; i++) {
                nextNode = dsList[i];
                String dsId = XMLHelper.getIdFromMLC(XMLHelper.getElementByTagName(nextNode, "multiLangId"));
                // A definition already stored under this id must be a DefinitionSet for this cast
                // to succeed. The same holds for DefinitionSequence in the next pass.
                DefinitionSet defSet = (DefinitionSet) getParameterDefinition(dsId);
                if (defSet == null) { // create Instance !
                    defSet = (DefinitionSet) createParameterDefinition(DefinitionSet.getDefinitionType(), dsId);
                    logInfo("XMLImport : PSet: " + getName() + " addDefSet: " + dsId);
                }
                defSet.update(nextNode, mode);
                // add only if not contained !!!
                if (((mode & XMLConstants.mSTRUCTURE) != 0) &&
                        (!getParameterDefinitionList().contains(ZConstantString.getConstant(dsId)))) {
                    try {
                        insertParameterDefinition(defSet);
                    } catch (InvalidNameException inex) {
                        ErrorManager.handleError(inex, this);
                    }
                }
            }
        }
        // check DefinitionSequence
        Node[] dsqList = XMLHelper.getElementsByTagName(defList, "definitionSequence");
        if (dsqList != null) {
            for (int i = 0; i < dsqList.length; i++) {
                nextNode = dsqList[i];
                String dsqId = XMLHelper.getIdFromMLC(XMLHelper.getElementByTagName(nextNode, "multiLangId"));
                DefinitionSequence defSeq = (DefinitionSequence) getParameterDefinition(dsqId);
                if (defSeq == null) { // create Instance !
                    defSeq = (DefinitionSequence) createParameterDefinition(DefinitionSequence.getDefinitionType(), dsqId);
                    logInfo("XMLImport : PSet: " + getName() + " addDefSeq: " + dsqId);
                }
                defSeq.update(nextNode, mode);
                // add only if not contained !!!
                if (((mode & XMLConstants.mSTRUCTURE) != 0) &&
                        (!getParameterDefinitionList().contains(ZConstantString.getConstant(dsqId)))) {
                    try {
                        insertParameterDefinition(defSeq);
                    } catch (InvalidNameException inex) {
                        ErrorManager.handleError(inex, this);
                    }
                }
            }
        }
    }

    /**
     * @param out Die Ausgabe
     * @throws IOException , wenn die Ausgabe der Daten fehlerhaft ist.
     */
    private void writeCAAscii(DataOutputAscii out) throws IOException {
        out.writeBytes(CONTROLALGORITHM);
        out.writeChar(IOConstants.definedBy);
        String caName = getAssignedControlAlgorithmName();
        // A null name is written as an empty entry, which readCAAscii reads as a bare separator.
        if (caName == null)
            caName = "";
        out.writeBytes(caName);
        out.writeChar(IOConstants.listSeparator);
    }

    /**
     * Builds a set from the ASCII form written by writeContentAscii. The set starts without name
     * or owner, and its identity comes from the parsed multi-language constant.
     */
    public static ParameterSet getNewInstance(final DataInputAscii inputAscii) throws IOException, LexerException {
        // create from ASCII Inputstream
        InputStream input = inputAscii.getInputStream();   // use Inputstream
        Lexer.parseKeyword(input, PARAMETERSET);
        Lexer.parse(input, Lexer.DECLPARAMSTART);
        ZMultiLanguageConstant mlc = IOHelper.createMultiLanguageConstant(inputAscii);
        ParameterSet parameterSet = new ParameterSet(null, null);
        parameterSet.initializeID(mlc);
        Lexer.parse(input, Lexer.DECLPARAMEND);
        Lexer.parse(input, Lexer.DEFINEDBY);
        Lexer.parse(input, Lexer.DEFSTART);
        // The control algorithm entry is read before the definitions, in the same order the writer
        // emits them.
        parameterSet.readCAAscii(inputAscii);
        parameterSet.readDefinitionAscii(inputAscii);
        Lexer.parse(input, Lexer.DEFEND);
        return parameterSet;
    }

    /**
     * @param inputAscii Die Eingabe
     * @throws LexerException , wenn die Eingabe nicht dem erwarteten Format entspricht
     * @throws IOException , wenn das Einlesen der Daten fehlerhaft ist.
     */
    private void readCAAscii(DataInputAscii inputAscii) throws LexerException, IOException {
        InputStream input = inputAscii.getInputStream();
        Lexer.parseKeyword(input, CONTROLALGORITHM);
        Lexer.parse(input, Lexer.DEFINEDBY);
        Lexer.Yytoken token = Lexer.parse(input);
        // A string is taken as the algorithm name and must be followed by a separator. A separator
        // on its own means an empty entry and leaves the current name unchanged. Anything else is
        // a format error.
        if (token.type == Lexer.STRINGVALUE) {
            setAssignedControlAlgorithmName((String) token.value);
            Lexer.parse(input, Lexer.LISTSEPARATOR);
        } else if (token.type != Lexer.LISTSEPARATOR) {
            logError("LexerException: " + token.toString() + " >>>> " + IOConstants.listSeparatorEnd);
            throw new LexerException(token);
        }
    }

    /**
     * @param inputAscii Die Eingabe
     * @throws LexerException , wenn die Eingabe nicht dem erwarteten Format entspricht
     * @throws IOException , wenn das Einlesen der Daten fehlerhaft ist.
     */
    private void readDefinitionAscii(DataInputAscii inputAscii) throws LexerException, IOException {
        InputStream input = inputAscii.getInputStream();
        Lexer.Yytoken token = Lexer.parse(input);
        // The Definitions keyword opens a list. A list-end token in its place is also accepted and
        // leaves the set without definitions.
        if ((token.value).equals(DEFINITIONS)) {
            Lexer.parse(input, Lexer.LISTSEPARATORSTART);
            token = Lexer.parse(input);
            while (token.type != Lexer.LISTSEPARATOREND) {
                if ((token.value).equals("ParameterDefinition")) {
                    // The token is pushed back so that ParameterDefinition.getNewInstance reads
                    // its own leading keyword.
                    Lexer.pushYytoken(input);
                    insertParameterDefinition(ParameterDefinition.getNewInstance(inputAscii));
                } else if (token.type != Lexer.LISTSEPARATOR) {
                    logError("LexerException: " + token.toString() + " >>>> " + IOConstants.listSeparator);
                    throw new LexerException(token);
                }
                token = Lexer.parse(input);
            }
        } else if (token.type != Lexer.LISTSEPARATOREND) {
            logError("LexerException: " + token.toString() + " >>>> " + IOConstants.listSeparatorEnd);
            throw new LexerException(token);
        }
    }

    public ParameterSet(DataInput in) throws IOException {
        super(in);
        // Reads the layout written by writeContent: bit 1 marks a stored owner, bit 2 the
        // definition list and bit 4 the assigned control algorithm, and the references follow in
        // that order. A mask of 5, for example, means an owner and an assigned control algorithm
        // but no definition list.
        byte refMask = in.readByte();
        if ((refMask & 1) != 0) // owner
            _owner = getReferenceFromDB(in);
        else
            _owner = null;
        if ((refMask & 2) != 0) {
            _parameterDefinitionList = getReferenceFromDB(in);
            // Each loaded definition gets this set registered as a listener again, so that its
            // value changes reach modelChanged after loading.
            for (int x = 0; x < this.getParameterDefinitionList().getElementCount(); x++) {
                ParameterDefinition pd = (ParameterDefinition) this.getParameterDefinitionList().getElementAt(x);
                if (pd != null)
                    pd.addModelChangedListener(this);
            }
        } else
            _parameterDefinitionList = null;
        if ((refMask & 4) != 0) // assigned controlalgorithm
            _assignedCA = getReferenceFromDB(in);
        else
            _assignedCA = getNewReference(new ZString());
    }

    public static ZPersObjectInterface getNewInstance(DataInput in) throws IOException {
        return new ParameterSet(in);
    }

    public void writeContent(DataOutput out) throws IOException {
        super.writeContent(out);
        // The bit values and the order of the references below must stay in step with the
        // DataInput constructor, which reads them back in the same sequence.
        int refMask = (_owner != null ? 1 : 0) |
                (_parameterDefinitionList != null ? 2 : 0) |
                (_assignedCA != null ? 4 : 0);
        out.writeByte(refMask);
        if (_owner != null) _owner.writeContent(out);
        if (_parameterDefinitionList != null) _parameterDefinitionList.writeContent(out);
        if (_assignedCA != null) _assignedCA.writeContent(out);
    }

    public void freeInstance() {
    }

    /* ***************************************************
     *  Messaging
     * **************************************************/
    ZKeyedList<ParameterDefinition> getParameterDefinitionList() {
        return (ZKeyedList<ParameterDefinition>) getReferenceContent(_parameterDefinitionList);
    }


    /**
     * Gets the name of this ParameterSet prefixed with the qualified name of its owner.
     * @param limiter       limiter passed on to the owner
     * @return  qualified name
     */
    public String nameQualifiedTo(final String limiter) {
        // If there is no owner, or the owner's qualified name is empty, only the plain name is
        // used. Otherwise the result is the owner's qualified name, then "@", then the inherited
        // qualified name.
        if (getOwner() == null || "".equals(getOwner().nameQualifiedTo(limiter)))
            return getName();
        else
            return getOwner().nameQualifiedTo(limiter) + "@" + super.nameQualifiedTo(limiter);
    }

    /**
     * Gets the owner of this ParameterSet.
     * @return  owner
     */
    public NameQualifier getOwner() {
        return (NameQualifier) getReferenceContent(_owner);
    }

    /**
     * Sets the owner of this ParameterSet.
     * @param owner     owner
     */
    public synchronized void setOwner(NameQualifier owner) {
        // The model is locked before the owner reference changes.
        lockModel();
        setReferenceContent(_owner, owner);
    }

    public Enumeration elements() {
        return getParameterDefinitionList().elements();
    }

    /** Gets the number of ParameterDefinitions in this {@code ParameterSet}. */
    public int getParameterDefinitionCount() {
        return getParameterDefinitionList().getElementCount();
    }

    /**
     * Sucht und liefert eine ParameterDefinition mit dem übergebenen Index.
     * @param index des ParameterValue
     * @return die ParameterDefinition die der Index angibt
     * @throws IndexOutOfBoundsException
     */
    public ParameterDefinition getParameterDefinition(int index) throws IndexOutOfBoundsException {
        return (ParameterDefinition) getParameterDefinitionList().getElementAt(index);
    }

    /**
     * Sucht und liefert eine ParameterDefinition mit dem übergebenen Name.
     * @param name Der Name des gesuchten Parameters
     * @return Die ParameterDefinition oder null, wenn nicht gefunden
     */
    public ParameterDefinition getParameterDefinition(String name) {
        ZKeyedList<ParameterDefinition> parameterDefinitionList =
                getParameterDefinitionList();
        // Lookup is by name, and the result is null when no definition has that name.
        return (ParameterDefinition) parameterDefinitionList.getElement(ZConstantString.getConstant(name));
    }

    /**
     * Creates a new ParameterDefinition for a given type of ParameterDefinition.<br>
     * The following types of ParameterDefinition are available:<br>
     * <ul>
     *    <li> P_BYTE
     *    <li> P_DOUBLE
     *    <li> P_FLOAT
     *    <li> P_INT
     *    <li> P_LONG
     *    <li> P_SHORT
     *    <li> P_BOOLEAN
     *    <li> P_STRING
     *    <li> P_SET
     *    <li> P_SEQUENCE
     *    <li> P_ARRAYNUMERIC
     *    <li> P_ARRAYSTRING
     *    <li> P_ARRAYBOOLEAN
     *    <li> P_ARRAYBINARY
     * </ul>
     * @param index      the type of the requested parameterdefinition.
     * @return the new createParameterDefinition
     * @throws IndexOutOfBoundsException
     */
    public static ParameterDefinition createParameterDefinition(int index) throws IndexOutOfBoundsException {
        return createParameterDefinition(index, null);
    }

    /**
     * Creates a new ParameterDefinition for a given type of ParameterDefinition.<br>
     * The following types of ParameterDefinition are available:<br>
     * <ul>
     *    <li> P_BYTE
     *    <li> P_DOUBLE
     *    <li> P_FLOAT
     *    <li> P_INT
     *    <li> P_LONG
     *    <li> P_SHORT
     *    <li> P_BOOLEAN
     *    <li> P_STRING
     *    <li> P_SET
     *    <li> P_SEQUENCE
     *    <li> P_ARRAYNUMERIC
     *    <li> P_ARRAYSTRING
     *    <li> P_ARRAYBOOLEAN
     *    <li> P_ARRAYBINARY
     * </ul>
     * @param index      The type of the requested parameterdefinition.
     * @param name       The name of the requested parameterdefinition.
     * @return the new createParameterDefinition
     * @throws IndexOutOfBoundsException
     */
    public static ParameterDefinition createParameterDefinition(int index, String name) throws IndexOutOfBoundsException {
        ParameterDefinition prototype =
                (ParameterDefinition) prototypeList.getElementAt(index);
        ParameterDefinition paramDef = createParameterDefinition(prototype, name);
        return paramDef;
    }

    /**
     * Creates a new ParameterDefinition for a given type of ParameterDefinition.<br>
     * The following types of ParameterDefinition are available:<br>
     * <ul>
     *    <li> P_BYTE
     *    <li> P_DOUBLE
     *    <li> P_FLOAT
     *    <li> P_INT
     *    <li> P_LONG
     *    <li> P_SHORT
     *    <li> P_BOOLEAN
     *    <li> P_STRING
     *    <li> P_SET
     *    <li> P_SEQUENCE
     *    <li> P_ARRAYNUMERIC
     *    <li> P_ARRAYSTRING
     *    <li> P_ARRAYBOOLEAN
     *    <li> P_ARRAYBINARY
     * </ul>
     * @param prototypeName      The type of the requested parameterdefinition.
     * @param name       The name of the requested parameterdefinition.
     * @return the new createParameterDefinition
     */
    public static ParameterDefinition createParameterDefinition(String prototypeName, String name) throws InvalidNameException {

        ParameterDefinition prototype =
                (ParameterDefinition) prototypeList.getElement(ZConstantString.getConstant(prototypeName));
        // An unknown prototype name is reported as InvalidNameException, and the message names
        // both the prototype and the parameter.
        if (prototype == null) {
            throw new InvalidNameException("ParameterDefinition-Prototype with name '" + prototypeName + "' for parameter '" + name + "' does not exist!");
        }
        return createParameterDefinition(prototype, name);
    }


    /**
     * Creates a new ParameterDefinition based on its prototype.
     * @param prototype original ParameterDefinition to be copied
     * @return the new createParameterDefinition
     */
    private static ParameterDefinition createParameterDefinition(ParameterDefinition prototype, String name) {
        // A failure in newInstance is only handed to ErrorManager, and the copy steps below still
        // run.
        ParameterDefinition newDef = null;
        try {
            newDef = (ParameterDefinition) prototype.newInstance();
        } catch (Exception e) {
            ErrorManager.handleError(e, ParameterSet.class);
        }
        // The prototype is copied without its default value. The default value is then copied on
        // its own into the default value newDef already owns.
        prototype.copyWithoutDefaultValue(newDef);
        ParameterValue protoDefault = (ParameterValue) prototype.getDefaultValue();
        ParameterValue newDefault = newDef.getDefaultValue();
        protoDefault.copyWithoutDefinition(newDefault);
        // name may be null, as when the call comes from createParameterDefinition(int).
        newDef.setName(name);
        return newDef;
    }

    /**
     * Assigns a ControlAlgorithm to this ParameterSet.<br>
     * @param controlAlgorithmName Name des Assigned
     */
    public void assignControlAlgorithm(Named controlAlgorithmName) {
        // A null argument is logged and leaves the assigned name unchanged.
        if (controlAlgorithmName == null) {
            logError("ERROR: Assigned ControlAlgorithm is null !!!");
            return;
        }
        setAssignedControlAlgorithmName(controlAlgorithmName.getName());
    }

    /** Sets the name of the ControlAlgorithm assigned to this ParameterSet. */
    synchronized private void setAssignedControlAlgorithmName(String assignedCAName) {
        // A null name is logged and ignored, so the stored name stays as it was.
        if (assignedCAName == null) {
            logError("ERROR: Assigned ControlAlgorithmName is null !!!");
            return;
        }
        // Without a reference, an empty name returns before getZAssignedControlAlgorithmName would
        // create one. Any other name creates the reference on demand.
        if (_assignedCA == null) {
            if (assignedCAName.equalsIgnoreCase(""))
                return;
        }
        getZAssignedControlAlgorithmName().setStringValue(assignedCAName);
    }

    /**
     * The lazy creation uses a double check: the unsynchronized test skips the monitor once the
     * reference exists, and the inner test stops two threads from both creating one.
     */
    public ZString getZAssignedControlAlgorithmName() {
        if (_assignedCA == null) { // avoid locking the model...
            synchronized (this) { // check again to be sure someone hasn't sneaked in...
                if (_assignedCA == null) {
                    // The model is locked before a new persistent reference is attached, in the
                    // same way setOwner locks before changing the owner.
                    lockModel();
                    _assignedCA = getNewReference(new ZString(""));
                }
            }
        }
        return (ZString) getReferenceContent(_assignedCA);
    }

    public String getAssignedControlAlgorithmName() {
        return getZAssignedControlAlgorithmName().getStringValue();
    }

    public synchronized void removeControlAlgorithm() {
        // Clearing stores an empty string rather than dropping the reference.
        getZAssignedControlAlgorithmName().setStringValue("");
    }

    public void insertParameterDefinition(ParameterDefinition parameterDefinition) throws InvalidNameException {
        String paramName = parameterDefinition.getName();
        // Names are unique within a set. A second definition with the same name is rejected before
        // anything changes.
        if (getParameterDefinitionList().contains(ZConstantString.getConstant(paramName))) {
            throw new InvalidNameException(PacI18n.localize("ParameterSet.ParameterDefinitionAlreadyExists", paramName));
        }
        // The back reference and the listener are set up before the insert event fires, so
        // listeners already see a fully attached definition.
        parameterDefinition.setParameterSet(this);
        getParameterDefinitionList().put(parameterDefinition);
        if (parameterDefinition != null) {
            parameterDefinition.addModelChangedListener(this);
        }
        // The event reports the last position, which assumes that put appends to the end of the
        // list.
        fireModelChangedEvent(ListModelChangedEventImpl.createTypeInsert(this, getSize() - 1, parameterDefinition));
        pushEvent(parameterDefinition, "inserted");
    }

    /**
     * Inserts a ParameterDefinition to this ParameterSet directly before the specified index.<br>
     * @param parameterDefinition ParameterDefinition, die einge put werden soll
     * @param index               index
     * @throws InvalidNameException Exception, wenn name schon besteht
     */
    public void insertParameterDefinition(ParameterDefinition parameterDefinition, int index) throws InvalidNameException {
        String paramName = parameterDefinition.getName();
        if (getParameterDefinitionList().contains(ZConstantString.getConstant(paramName))) {
            throw new InvalidNameException(PacI18n.localize("ParameterSet.ParameterDefinitionAlreadyExists", paramName));
        }
        parameterDefinition.setParameterSet(this);
        getParameterDefinitionList().insertElement(parameterDefinition, index);
        if (parameterDefinition != null) {
            parameterDefinition.addModelChangedListener(this);
        }
        // Here the event reports the requested index, not the end of the list.
        fireModelChangedEvent(ListModelChangedEventImpl.createTypeInsert(this, index, parameterDefinition));
        pushEvent(parameterDefinition, "inserted");
    }

    /**
     * Removes a parameterDefinition from this ParameterSet directly.
     * @param parameterDefinition die removed werden soll
     * @return die ParameterDefinition oder Null, wenn nicht gefunden
     */
    public ParameterDefinition removeParameterDefinition(ParameterDefinition parameterDefinition) {
        // A null definition or one not in this set returns null and fires no event.
        if (parameterDefinition == null)
            return null;
        // The index is taken before removal so that the remove event carries the position the
        // definition had.
        int index = indexOf(parameterDefinition);
        if (index != -1) {
            if (parameterDefinition != null) {
                parameterDefinition.removeModelChangedListener(this);
            }
            ParameterDefinition retPd = (ParameterDefinition) getParameterDefinitionList().removeElementAt(parameterDefinition.getZIdentifier());
            fireModelChangedEvent(ListModelChangedEventImpl.createTypeRemove(this, index, parameterDefinition));
            pushEvent(parameterDefinition, "removed");
            return retPd;
        } else
            return null;
    }

    /**
     * Removes the parameterDefinition out of this ParameterSet.<br>
     * @param index  specifies the parameterDefinition.
     * @return die ParameterDefinition oder Null, wenn nicht gefunden
     */
    public ParameterDefinition removeParameterDefinition(int index) {
        // If the list gives back null for this index, no listener is removed and no event fires.
        ParameterDefinition parameterDefinition = (ParameterDefinition) getParameterDefinitionList().removeElementAt(index);
        if (parameterDefinition != null) {
            parameterDefinition.removeModelChangedListener(this);
            fireModelChangedEvent(ListModelChangedEventImpl.createTypeRemove(this, index, parameterDefinition));
            pushEvent(parameterDefinition, "removed");
            return parameterDefinition;
        } else
            return null;
    }

    /**
     * Creates a new ParameterValue-Set based on this ParameterSet.
     * @return          new ParameterValueSet
     */
    @Deprecated
    public final ParameterValueSet putParameterSet() throws InvalidNameException {
        return createParameterValueSet();
    }

    public ParameterValueSet createParameterValueSet() throws InvalidNameException {
        // The value set is sized to the number of definitions and gets one value per definition,
        // in list order. The check is skipped because names in the keyed list are already unique.
        ParameterValueSet pValSet = new ParameterValueSet(getName(), getSize());
        Enumeration pdenum = getParameterDefinitionList().elements();
        while (pdenum.hasMoreElements()) {
            ParameterDefinition pDef = (ParameterDefinition) pdenum.nextElement();
            ParameterValue pVal = pDef.createValue();
            pValSet.insertParameterValueWithoutCheck(pVal);
        }
        return pValSet;
    }

    public ParameterDefinition copyParameterDefinition(int index) throws IndexOutOfBoundsException {
        ParameterDefinition paramDef =
                (ParameterDefinition) getParameterDefinitionList().getElementAt(index);
        // Returns an independent copy that is not inserted into any set.
        return (ParameterDefinition) paramDef.getCopy();
    }

    /**
     * Die uebergebene ParameterDefinitionen wird der Typenliste bekanntgemacht
     * @param prototype neuer Prototyp
     */
    public static void insertPrototype(ParameterDefinition prototype) {
        // Prototypes are keyed by their name. That name is what createParameterDefinition(String,
        // String) and the XML type attribute refer to.
        prototypeList.put(prototype);
    }

    /**
     * GetPrototypeList
     * @return Liste
     */
    public static ZKeyedList<ParameterDefinition> getPrototypeList() {
        return prototypeList;
    }

    /**
     * Copies owner and ParameterDefinitions of this ParameterSet into the given object.
     * @param obj Copy object
     */
    @Override
    public void copy(final Object obj) {
        ((ParameterSet) obj).setOwner(getOwner());
        ((ParameterSet) obj).getParameterDefinitionList().copy(getParameterDefinitionList());
        super.copy(obj);
    }

    /**
     * @return Anzahl der Listenelemente
     */
    public int getSize() {
        return getParameterDefinitionList().getElementCount();
    }

    /** Finds the index of the inputted parameterDefinition.
     * @param pd           ParameterDefinition
     * @return             index
     */
    public int indexOf(ParameterDefinition pd) {
        return getParameterDefinitionList().indexOf(pd.getZIdentifier());
    }

    /**
     * Every insert and remove is also posted to the "ParameterChannel". Without an EventManager
     * the change is only logged.
     */
    private void pushEvent(ParameterDefinition pDef, String action) {
        EventManager eventManager = EventManager.getEventManager();
        ParameterSetChangedEvent event = new ParameterSetChangedEvent(this.getName(), this, pDef, action, 5);
        if (eventManager != null)
            eventManager.postEvent(event, "ParameterChannel");
        else
            logInfo(" pushEvent(" + pDef.getName() + "," + action + ") : EventManager is null");
    }

    /**
     * Dispatch ModelChangedEvent only.
     * The specified ModelChangedEvent will NOT be passed to the
     * ControlAlgorithm.
     * @param e
     */
    protected void fireModelChangedEvent(ModelChangedEvent e) {
        super.fireModelChangedEvent(e);
    }

    /** Is called, if a ParameterDefinition in this ParameterSet has changed.
     *
     *  modelChanged will
     *    - pass a ParameterValueChangedEvent to its assigned ControlAlgorithm.
     *    - forward the event to its own listeners
     */
    public void modelChanged(ModelChangedEvent mcEvent) {
        // The finally block forwards every received event to this set's own listeners, including
        // early returns and exceptions.
        logDebug(this.getName() + " ParameterSet : fireModelChangedEvent(e)");
        try {
            // Only a ParameterValueChangedEvent can trigger the control algorithm. Other events
            // are forwarded without a calculation.
            if (!(mcEvent instanceof ParameterValueChangedEvent)) {
                logDebug(this.getName() + " ParameterSet : received event(" + mcEvent + ") is no instance of ParameterValueChangedEvent, ");
                return;
            }

            ControlAlgorithmManager caManager = getControlAlgorithmManager();

            String caName = getAssignedControlAlgorithmName();
            // A null or unknown control algorithm name ends the handling here. The finally block
            // still forwards the event.
            if (caName == null || caManager.getControlAlgorithm(caName) == null) {
                logInfo(getName() + " ParameterSet : ControlAlgorithm " + caName + " does not exist.");
                return;
            }

            // The event source must be a ParameterDefinition, because it becomes part of the
            // ParameterSetContext handed to the algorithm.
            Object source = mcEvent.getSource();
            ParameterDefinition definition = null;
            if (source instanceof ParameterDefinition)
                definition = (ParameterDefinition) source;
            else {
                logInfo(getName() + " ParameterSet : Source is not instance of ParameterDefinition");
                return;
            }

            ParameterSetContext context = new ParameterSetContext(this, definition);

            int type = ((ParameterValueChangedEvent) mcEvent).getType();

            // Event type 1 calls the algorithm through the interactive caller and type 2 through
            // the non-interactive caller. Any other type only logs.
            if (type == 1)
                caManager.calculateAlgorithm(caName, new ModifiedInteractiveCaller(), context);
            else if (type == 2)
                caManager.calculateAlgorithm(caName, new ModifiedNonInteractiveCaller(), context);
            else
                logInfo(this.getName() + " Event type is not set !!!");
        } finally {
            // forward the event to the listeners of this ParameterSet
            fireModelChangedEvent(mcEvent);
        }
    }

    protected ControlAlgorithmManager getControlAlgorithmManager() {
        return ProcessAutomationController.getProcessAutomationController().getControlAlgorithmManager();
    }

    public String toString() {
        return "Static model: " + super.toString();
    }


    /**
     * Makes a ParameterValue accessible identified by a <code>key</code>.
     * key is the name of the ParameterDefinition
     * @param key name of the ParameterDefinition
     * @return ParameterValue identified by the key
     */
    public ParameterValue getValueWithName(String key) {
        // A missing definition ends in a NullPointerException here and yields null.
        try {
            ParameterDefinition parameterDefinition = getParameterDefinition(key);
            return parameterDefinition.getDefaultValue();
        } catch (NullPointerException e) {
            return null;
        }
    }

    /**
     * getValueWithIndex()
     * @param i index
     * @return Value
     */
    public ParameterValue getValueWithIndex(int i) {
        try {
            // Only a null result is turned into null. Exceptions from an index out of range still
            // reach the caller.
            return getParameterDefinition(i).getDefaultValue();
        } catch (NullPointerException e) {
            return null;
        }
    }


    /**
     * Holt ein geĺießes Objekt aus dem ValueParameter.
     * Ist es kein Objekt, dann wird eine LogError-Meldung ausgegeben.
     *
     * @param key Schlüssel der Methode
     * @param clazzType Gesuchter Typ ( String, StringArray, Menge, ... )
     * @param defaultValue Objekt das geliefert werden solle, wenn in dem ValueParameter
     *          kein Objekt gefunden wurde.
     * @return Objekt das im ValueParameter hinterlegt ist ( String, StringArray, ...)
     */
    private <T extends ZModel> T getZModel(String key, Class clazzType, T defaultValue) {
        ParameterValue valueWithName = getValueWithName(key);
        if (valueWithName == null) {
            logError(this.getName() + ": value with key '" + key + "' does not exist.");
            return defaultValue;
        }

        // The class check is made against the ParameterValue itself, not against the model it
        // holds. On a missing key or a mismatch, the error is logged and defaultValue is returned.
        if (clazzType.isAssignableFrom(valueWithName.getClass())) {
            return (T) valueWithName.getZValue();
        }

        logError(this.getName() + ": value with key '" + key + "' is no '" + clazzType + "'.");
        return defaultValue;
    }


    /**
     * Creates a setType ParameterDefinition with the name <code>name</code>.
     *
     * @param name  name of the ParameterDefinition
     * @throws DuplicateItemException if a ParameterDefinition with name already exists and
     * its type does not correspond to type
     */
    public void addSetProperty(String name) throws DuplicateItemException {
        createAndInsertParameterDef(name, DefinitionSet.getDefinitionType(), P_SET);
    }

    /**
     * Creates a String-Parameter with the name <code>name</code>.
     * @param name  name of the ParameterDefinition
     * @throws DuplicateItemException if a ParameterDefinition with name already exists and
     * its type does not correspond to type
     */
    public void addStringProperty(String name) throws DuplicateItemException {
        createAndInsertParameterDef(name, DefString.getDefinitionType(), P_STRING);
    }

    /**
     * Creates a StringArray-Parameter with the name <code>name</code>.
     * @param name  name of the ParameterDefinition
     * @throws DuplicateItemException if a ParameterDefinition with name already exists and
     * its type does not correspond to type
     */
    public void addStringArrayProperty(String name) throws DuplicateItemException {
        createAndInsertParameterDef(name, DefArrayOfString.getDefinitionType(), P_ARRAYSTRING);
    }

    /**
     * This variant picks the prototype by its position (a P_ constant). The variant below picks it
     * by its registered name, such as the array type plus ".INT".
     */
    private void createAndInsertParameterDef(String name, String paramDefType, int defProtType)
            throws IndexOutOfBoundsException, InvalidNameException, DuplicateItemException {
        if (requestParamaterDefinitionCreation(name, paramDefType) == null) {
            ParameterDefinition parameterDef = createParameterDefinition(defProtType, name);
            insertParameterDefinition(parameterDef);
        }
    }

    private void createAndInsertParameterDef(String name, String paramDefType, String defProtType)
            throws InvalidNameException, DuplicateItemException {
        if (requestParamaterDefinitionCreation(name, paramDefType) == null) {
            ParameterDefinition parameterDef = createParameterDefinition(defProtType, name);
            insertParameterDefinition(parameterDef);
        }
    }

    /**
     * Creates a Boolean-Parameter with the name <code>name</code>.
     * @param name  name of the ParameterDefinition
     * @throws DuplicateItemException if a ParameterDefinition with name already exists and
     * its type does not correspond to type
     */
    public void addBooleanProperty(String name) throws DuplicateItemException {
        createAndInsertParameterDef(name, DefBoolean.getDefinitionType(), P_BOOLEAN);
    }

    /**
     * Creates a double-Parameter with the name <code>name</code>.
     *
     * @param name  name of the ParameterDefinition
     * @throws DuplicateItemException if a ParameterDefinition with name already exists and
     * its type does not correspond to type
     */
    public void addDoubleProperty(String name) throws DuplicateItemException {
        createAndInsertParameterDef(name, DefDouble.getDefinitionType(), P_DOUBLE);
    }

    /**
     * Creates a doubleArray-Parameter with the name <code>name</code>.
     * @param name  name of the ParameterDefinition
     * @throws DuplicateItemException if a ParameterDefinition with name already exists and
     * its type does not correspond to type
     */
    public void addDoubleArrayProperty(String name) throws DuplicateItemException {
        // The existence check compares only the array type, not the ".DOUBLE" suffix. An existing
        // numeric array of any element type therefore counts as a match and is kept unchanged. The
        // same holds for the other numeric array adders.
        createAndInsertParameterDef(name, DefArrayOfNumeric.getDefinitionType(), DefArrayOfNumeric.getDefinitionType() + ".DOUBLE");
    }

    /**
     * Creates a float-Parameter with the name <code>name</code>.
     *
     * @param name  name of the ParameterDefinition
     * @throws DuplicateItemException if a ParameterDefinition with name already exists and
     * its type does not correspond to type
     */
    public void addFloatProperty(String name) throws DuplicateItemException {
        createAndInsertParameterDef(name, DefFloat.getDefinitionType(), P_FLOAT);
    }

    /**
     * Creates a floatArray-Parameter with the name <code>name</code>.
     * @param name  name of the ParameterDefinition
     * @throws DuplicateItemException if a ParameterDefinition with name already exists and
     * its type does not correspond to type
     */
    public void addFloatArrayProperty(String name) throws DuplicateItemException {
        createAndInsertParameterDef(name, DefArrayOfNumeric.getDefinitionType(), DefArrayOfNumeric.getDefinitionType() + ".FLOAT");
    }

    /**
     * Creates a int-Parameter with the name <code>name</code>.
     *
     * @param name  name of the ParameterDefinition
     * @throws DuplicateItemException if a ParameterDefinition with name already exists and
     * its type does not correspond to type
     */
    public void addIntegerProperty(String name) throws DuplicateItemException {
        createAndInsertParameterDef(name, DefInteger.getDefinitionType(), P_INT);
    }

    /**
     * Creates a intArray-Parameter with the name <code>name</code>.
     * @param name  name of the ParameterDefinition
     * @throws DuplicateItemException if a ParameterDefinition with name already exists and
     * its type does not correspond to type
     */
    public void addIntegerArrayProperty(String name) throws DuplicateItemException {
        createAndInsertParameterDef(name, DefArrayOfNumeric.getDefinitionType(), DefArrayOfNumeric.getDefinitionType() + ".INT");
    }

    /**
     * Falls ein Parameter mit dem Namen bereits existiert, wird er geliefert;
     * hat er einen anderen Typ, wird eine Fehlermeldung geloggt.
     *
     * @param name Name des Parameters
     * @param definitionType Type des Parameters
     * @return Objekt oder NULL, wenn kein Parameter mit dem Namen bereits gefunden wurde
     * @throws DuplicateItemException wenn ein Parameter mit dem Namen bereits existiert und
     * der Type nicht übereinstimmt
     */
    private ParameterDefinition requestParamaterDefinitionCreation(String name, String definitionType) throws DuplicateItemException {
        ParameterDefinition def = getParameterDefinition(name);
        if (def != null) {
            // Types are compared without regard to case. A same-typed existing definition is
            // returned, which makes the callers skip creation, so adding the same property twice
            // has no further effect.
            if (!def.getType_2().equalsIgnoreCase(definitionType)) {
                String errorMessage = getName() + " Parameter value with name " + name + " already defined with different type = "
                        + def.getType_2() + " (requested type '" + definitionType + "').";
                logError(errorMessage);
                throw new DuplicateItemException(errorMessage);
            }
            logInfo(getName() + " Parameter value " + name + " already defined, type = " + def.getType_2() + ".");
        }
        return def;
    }

    /**
     * Creates a byte-Parameter with the name <code>name</code>.
     *
     * @param name  name of the ParameterDefinition
     * @throws DuplicateItemException if a ParameterDefinition with name already exists and
     * its type does not correspond to type
     */
    public void addByteProperty(String name) throws DuplicateItemException {
        createAndInsertParameterDef(name, DefByte.getDefinitionType(), P_BYTE);
    }

    /**
     * Creates a byteArray-Parameter with the name <code>name</code>.
     * @param name  name of the ParameterDefinition
     * @throws DuplicateItemException if a ParameterDefinition with name already exists and
     * its type does not correspond to type
     */
    public void addByteArrayProperty(String name) throws DuplicateItemException {
        createAndInsertParameterDef(name, DefArrayOfNumeric.getDefinitionType(), DefArrayOfNumeric.getDefinitionType() + ".BYTE");
    }

    /**
     * Creates a short-Parameter with the name <code>name</code>.
     *
     * @param name  name of the ParameterDefinition
     * @throws DuplicateItemException if a ParameterDefinition with name already exists and
     * its type does not correspond to type
     */
    public void addShortProperty(String name) throws DuplicateItemException {
        createAndInsertParameterDef(name, DefShort.getDefinitionType(), P_SHORT);
    }

    /**
     * Creates a shortArray-Parameter with the name <code>name</code>.
     * @param name  name of the ParameterDefinition
     * @throws DuplicateItemException if a ParameterDefinition with name already exists and
     * its type does not correspond to type
     */
    public void addShortArrayProperty(String name) throws DuplicateItemException {
        createAndInsertParameterDef(name, DefArrayOfNumeric.getDefinitionType(), DefArrayOfNumeric.getDefinitionType() + ".SHORT");
    }

    /**
     * Creates a long-Parameter with the name <code>name</code>.
     *
     * @param name  name of the ParameterDefinition
     * @throws DuplicateItemException if a ParameterDefinition with name already exists and
     * its type does not correspond to type
     */
    public void addLongProperty(String name) throws DuplicateItemException {
        createAndInsertParameterDef(name, DefLong.getDefinitionType(), P_LONG);
    }

    /**
     * Creates a longArray-Parameter with the name <code>name</code>.
     * @param name  name of the ParameterDefinition
     * @throws DuplicateItemException if a ParameterDefinition with name already exists and
     * its type does not correspond to type
     */
    public void addLongArrayProperty(String name) throws DuplicateItemException {
        createAndInsertParameterDef(name, DefArrayOfNumeric.getDefinitionType(), DefArrayOfNumeric.getDefinitionType() + ".LONG");
    }

    public class ModifiedInteractiveCaller implements ControlAlgorithmCaller {
        /**
         * Ruft parameterSetModifiedInteractive im Algorithmus auf.
         * @param ca Algorithmus der benutzt wird
         * @param context Context
         */
        public void calculate(ControlAlgorithm ca, CalculationContext context) {
            // Algorithms that do not implement ParameterSetChangedListener are silently skipped.
            // The context is not used.
            if (ca instanceof ParameterSetChangedListener) {
                logInfo("Modified Interactive:  ModifiedInteractiveCaller.calculate(....)");
                ((ParameterSetChangedListener) ca).parameterSetModifiedInteractive();
            }
        }
    }

    public class ModifiedNonInteractiveCaller implements ControlAlgorithmCaller {
        /**
         * Ruft parameterSetModifiedNonInteractive im Algorithmus auf.
         * @param ca Algorithmus der benutzt wird
         * @param context Context
         */
        public void calculate(ControlAlgorithm ca, CalculationContext context) {
            // As with the interactive caller, only ParameterSetChangedListener algorithms are
            // notified and the context is not used.
            if (ca instanceof ParameterSetChangedListener) {
                logInfo("Modified NonInteractive:  ModifiedNonInteractiveCaller.calculate(....)");
                ((ParameterSetChangedListener) ca).parameterSetModifiedNonInteractive();
            }
        }
    }

    ///////////////////////////////////////////////////////////////////////////////////////
    // VirtualModels
    //
    //    Benutzerdefinierte Statische ZVirtualModel Implementierungen
    //    im Property View.

    protected int getNrOfVirtualModels() {
        // This count must match the cases handled in getVirtualModelClass and
        // getVirtualModelUsage.
        return 2;
    }

    protected Class getVirtualModelClass(int index) throws IndexOutOfBoundsException {
        switch (index) {
            case 0:
                return VMParameterSet.class;
            case 1:
                return VMParameterSetListAdapter.class;
            default:
                throw new IndexOutOfBoundsException();
        }
    }

    protected ZModelUsage getVirtualModelUsage(int index) throws IndexOutOfBoundsException {
        switch (index) {
            case 0:
                return new ZModelUsage("STANDARD");
            case 1:
                return new ZModelUsage("NODE");
            default:
                throw new IndexOutOfBoundsException();
        }
    }

    public ZModel getAttrOwner() {
        return getOwner();
    }

    public ZModel getAttrParameterDefinitionList() {
        return getParameterDefinitionList();
    }

    public ZModel getAttrAssignedControlAlgorithm() {
        return getZAssignedControlAlgorithmName();
    }

    public ZKeyedList<ZModel> getInitializedClassProperties() {
        // The flag is static, so the tree icon is added once for all ParameterSets, not once per
        // instance.
        if (!classInfoInitialized) {
            super.getInitializedClassProperties().put(PacConfig.getTreeIcon(ParameterSet.class));
            classInfoInitialized = true;
        }
        return super.getInitializedClassProperties();
    }

    public ZParameterModel[] getZParameterModels() {
        // The result holds the default value of each definition, in list order.
        ZParameterModel[] parameters = new ZParameterModel[this.getSize()];
        for (int index = 0; index < parameters.length; index++) {
            parameters[index] = getParameterDefinition(index).getDefaultValue();
        }
        return parameters;
    }

    @Override
    public void freeLink(boolean recursive) {
        // Definitions are released one by one without recursion, and then the list itself is
        // released with the caller's recursive flag.
        super.freeLink(recursive);
        ZKeyedList<ParameterDefinition> parameterDefinitions = getParameterDefinitionList();
        if (parameterDefinitions != null) {
            Enumeration<ParameterDefinition> parameterDefinitionEnum = (Enumeration<ParameterDefinition>) parameterDefinitions.elements();
            while (parameterDefinitionEnum.hasMoreElements()) {
                parameterDefinitionEnum.nextElement().freeLink(false);
            }
            parameterDefinitions.freeLink(recursive);
        }
    }

}
