/*
 * Defines a parameter whose value is a sequence of elements described by one nested parameter
 * definition, plus a list of integer column sizes; both are held through persistence references.
 * It moves between three forms: ASCII export and import through the Lexer, XML export and update
 * from DOM nodes, and a binary DataInput/DataOutput form in which each reference is preceded by a
 * presence boolean. When the nested definition is a DefinitionSet, this object registers as its
 * model listener, fills one column size per set entry and, on list insert/remove events, keeps the
 * column sizes and the ValueSequence default value aligned. The manipulation check admits column
 * sizes from 1 to 99.
 */
package de.melletor.pac.parameter;

import de.melletor.ZModels.DataInputAscii;
import de.melletor.ZModels.DataOutputAscii;
import de.melletor.ZModels.Event.ListModelChangedEvent;
import de.melletor.ZModels.Event.ModelChangedEvent;
import de.melletor.ZModels.Manipulation.ManipulationChecker;
import de.melletor.ZModels.ZModel;
import de.melletor.ZModels.ZWriteableAscii;
import de.melletor.ZTypes.VirtualModels.ZModelUsage;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZInteger;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.ZTypes.ZList;
import de.melletor.pac.InvalidNameException;
import de.melletor.pac.NamedViewableCopyableEditable;
import de.melletor.pac.PacConfig;
import de.melletor.pac.io.IOConstants;
import de.melletor.pac.io.xml.XMLConstants;
import de.melletor.pac.io.xml.XMLException;
import de.melletor.pac.io.xml.XMLHelper;
import de.melletor.pac.io.xml.models.DataOutputXML;
import de.melletor.pac.io.xml.models.ZWriteableXML;
import de.melletor.util.Lexer.Lexer;
import de.melletor.util.Lexer.LexerException;
import de.melletor.zpers.client.ZPersObjectInterface;
import de.melletor.zpers.client.ZPersObjectReference;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.Enumeration;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class DefinitionSequence extends ParameterDefinition implements Serializable, ZPersObjectInterface, ZWriteableAscii, ZWriteableXML, ManipulationChecker
{

    public static final String VERSION = "";

    static final long serialVersionUID = 4219768302675152665L;

    /**
     * Flag, um sicherzustellen, da? die Klassenspezifischen Daten im Tree
     * nur einmal ausgelesen werden.
     *
     */
    private static boolean classInfoInitialized = false;

    /**
     * Keyword that marks the nested definition in the ASCII form; writeContentAscii emits it and
     * updateLast expects it as an identifier.
     */
    static final String DEFINITION = "Definition";
    /**
     * Returned by getType_2 and getDefinitionType; it becomes the prototype ID in initialize and
     * the type used when a nested sequence is created during XML import.
     */
    private static final transient String type = "Sequence";
    /**
     * Guards initialize so the prototype is inserted into ParameterSet once per class load.
     */
    private static transient boolean initialized = false;


    /**
     * Reference to the nested element definition; set to null by the binary constructor when the
     * stream's presence flag is false.
     */
    private ZPersObjectReference sequenceDefinition;
    /**
     * Reference to a ZList of ZInteger column widths, one per entry of a nested DefinitionSet.
     */
    private ZPersObjectReference columnSizes;



    /**
     * Used by initialize and newInstance to build an unnamed instance.
     */
    public DefinitionSequence()
    {
        this((String) null);
    }

    public DefinitionSequence(String name)
    {
        super(name);
        // The default value must stay a ValueSequence, because modelChanged casts
        // getDefaultValue() to it.
        setDefaultValue(new ValueSequence(this));

        // The reference is created holding null, so XML import can find no nested definition and
        // create one.
        sequenceDefinition = getNewReference((ParameterDefinition) null);
        // Starts empty; setSequenceDefinition fills it only while it has no elements.
        columnSizes = getNewReference(new ZList(ZConstantString.getConstant("ColumnSizesList")));
    }

    /**
     * Export ParameterDefinition via Stream as Ascii
     * in FileExport
     *
     * @throws IOException
     */
    @Override
	public void writeContentAscii(DataOutputAscii out) throws IOException
    {
        // Order is header, newline, "Definition" plus definedBy, the nested definition, list
        // separator, trailer; updateLast reads the Definition section in the same order. Column
        // sizes are not part of this form.
        super.writeFirstAscii(out);
        out.newLine();
        out.writeBytes(DEFINITION + IOConstants.definedBy);
        // Requires a nested definition to be set.
        getSequenceDefinition().writeContentAscii(out);
        out.writeChar(IOConstants.listSeparator);
        super.writeLastAscii(out);
    }


    /**
     * Export ParameterDefinition via Stream as XML
     * in FileExport
     *
     * @throws IOException
     */
    @Override
	protected void writeDefinitionStartTag(DataOutputXML out) throws IOException
    {
        // The element name is the one matched by the definitionSequence branch when a sequence is
        // nested inside another sequence.
        out.writeBytes("<definitionSequence");
        writeDefinitionAttributes(out);
        out.writeBytes(">");
        out.newLine();
    }


    /**
     * Export ParameterDefinition via Stream as XML
     * in FileExport
     *
     * @throws IOException
     */
    @Override
	protected void writeDefinitionEndTag(DataOutputXML out) throws IOException
    {
        out.writeBytes("</definitionSequence>");
        out.newLine();
    }


    /**
     * Export ParameterDefinition via Stream as XML
     * in FileExport
     *
     * @throws IOException
     */
    @Override
	protected void writeDefinitionContentXML(DataOutputXML out) throws IOException
    {
        // The nested definition writes its own element first; column sizes follow only for a
        // DefinitionSet, as one element whose text is the values joined by
        // XMLConstants.listSeparator, e.g. sizes 3, 1, 5 give 3, separator, 1, separator, 5.
        getSequenceDefinition().writeContentXML(out);
        if (getSequenceDefinition() instanceof DefinitionSet)
        {
            out.writeBytes("<columnSizeList>");
            Enumeration enumeration = getColumnSizeList().elements();
            while (enumeration.hasMoreElements())
            {
                out.writeBytes("" + ((ZInteger) enumeration.nextElement()).getValue());
                // The separator goes only between values, so there is none after the last one.
                if (enumeration.hasMoreElements())
                    out.writeChar(XMLConstants.listSeparator);
            }
            out.writeBytes("</columnSizeList>");
            out.newLine();
        }
    }


    @Override
	protected void updateDefinitionContentXML(Node dsNode, short mode) throws XMLException
    {
        // After the common content, only the first found of parameterDefinition, definitionSet and
        // definitionSequence is processed; if none is found, the final else throws.
        super.updateDefinitionContentXML(dsNode, mode);
        //-------------------------------------------
        Node pdNode = null, mlcNode = null;
        ParameterDefinition sequDef = null;
        String pdId;
        //
        if ((pdNode = XMLHelper.getElementByTagName(dsNode, "parameterDefinition")) != null)
        {
            mlcNode = XMLHelper.getElementByTagName(pdNode, "multiLangId");
            // The id from the multiLangId child becomes the ID of a nested definition created
            // below.
            pdId = XMLHelper.getIdFromMLC(mlcNode);
            sequDef = getSequenceDefinition();
            // An existing nested definition is updated in place; a new one is created only when
            // none is set.
            if (sequDef == null)
            {
                //EINMALIGER_SERIELLER_IMPORT
                //wenn keine sequDef was mit anzufangen
                //anlegen und setzen
                String type = XMLHelper.getAttributeValue(pdNode, "type");
                // This local shadows the static type field and holds the element's type attribute,
                // which selects the prototype to create.
                sequDef = ParameterSet.createParameterDefinition(type, pdId);
                logInfo("XMLImport : DefSeq: " + getName() + " set SequDef PDef: " + pdId);
            }
            sequDef.update(pdNode, mode);
            // Setting after the update lets setSequenceDefinition register the listener and fill
            // column sizes when the definition is a DefinitionSet.
            setSequenceDefinition(sequDef);
        }
        //-------------------------------------------
        else if ((pdNode = XMLHelper.getElementByTagName(dsNode, "definitionSet")) != null)
        {
            mlcNode = XMLHelper.getElementByTagName(pdNode, "multiLangId");
            pdId = XMLHelper.getIdFromMLC(mlcNode);
            sequDef = getSequenceDefinition();
            if (sequDef == null)
            {
                //EINMALIGER_SERIELLER_IMPORT
                //wenn keine sequDef was mit anzufangen
                //anlegen und setzen
                sequDef = ParameterSet.createParameterDefinition(DefinitionSet.getDefinitionType(), pdId);
                logInfo("XMLImport : DefSeq: " + getName() + " set SequDef PSet: " + pdId);
            } else if (!(sequDef instanceof DefinitionSet))
            {
                //bei einem definitionSet eine andere Definition zu verwenden ist ein Fehler -> Abbruch
                throw new XMLException((short) 1, "tag name <definitionSet> found for DefSequ '" + getName() + "' but contains already definition of different type!");
            }
            sequDef.update(pdNode, mode);
            setSequenceDefinition(sequDef);
            // Column sizes are read only when the mode has the mSTRUCTURE bit set.
            if (sequDef instanceof DefinitionSet)
                if ((mode & XMLConstants.mSTRUCTURE) != 0)
                {
                    //colSize auslesen und in col size list schreiben:
                    //-------------------------------------------
                    Node colSizeNode = XMLHelper.getElementByTagName(dsNode, "columnSizeList");
                    if (colSizeNode != null)
                    {
                        NodeList childNodes = colSizeNode.getChildNodes();
                        if (childNodes.getLength() > 0)
                        {
                            // Only the first child's node value is read, i.e. the element's
                            // leading text.
                            String colSizeListString = childNodes.item(0).getNodeValue();
                            Enumeration sizeValues = null;
                            ZInteger colSize = null;

                            // i walks the existing column sizes: values at positions already
                            // present overwrite them, further values are appended with this as
                            // checker. Example: two stored sizes and text "4 7 2" give 4 and 7
                            // overwritten and 2 appended; stored sizes beyond the text's count
                            // stay unchanged.
                            int i = 0;
                            // <?> X Y Z ... </?>
                            //konvertiere zu ZList
                            sizeValues = XMLHelper.getArrayValue(colSizeListString, String.valueOf(XMLConstants.listSeparator)).elements();

                            while (sizeValues.hasMoreElements())
                            {
                                if (i < getColumnSizeList().getElementCount())
                                {
                                    ((ZInteger) getColumnSizeList().getElementAt(i)).setIntValue(new Integer((String) sizeValues.nextElement()));
                                } else
                                {
                                    colSize = new ZInteger(ZConstantString.getConstant("ColumnSize"), new Integer((String) sizeValues.nextElement()).intValue());
                                    colSize.setManipulationChecker(this);
                                    getColumnSizeList().addElement(colSize);
                                }
                                i++;
                            }
                        } else logWarn("Missing columnSizeList elements on '" + getName() + "'");
                    } else logWarn("Missing columnSizeList on '" + getName() + "'");
                }
        }
        //-------------------------------------------
        else if ((pdNode = XMLHelper.getElementByTagName(dsNode, "definitionSequence")) != null)
        {
            // A nested sequence is created with this class's own type when none exists.
            mlcNode = XMLHelper.getElementByTagName(pdNode, "multiLangId");
            pdId = XMLHelper.getIdFromMLC(mlcNode);
            sequDef = getSequenceDefinition();
            if (sequDef == null)
            {
                //EINMALIGER_SERIELLER_IMPORT
                //wenn keine sequDef was mit anzufangen
                //anlegen und setzen
                sequDef = ParameterSet.createParameterDefinition(getDefinitionType(), pdId);
                logInfo("XMLImport : DefSeq: " + getName() + " set SequDef PDef: " + pdId);
            }
            sequDef.update(pdNode, mode);
            setSequenceDefinition(sequDef);
        }
        //-------------------------------------------
        else
            throw new XMLException((short) 1, "neither tag name <parameterDefinition> nor <definitionSet> nor <definitionSequence> found for DefSequ '" + getName() + "'!");
    }


    /**
     * - FileImport
     *
     * @param inputAscii
     * @throws IOException
     */
    @Override
	public void updateLast(DataInputAscii inputAscii) throws IOException, LexerException
    {
        // Tokens are read straight from the underlying stream of the ASCII input.
        InputStream input = inputAscii.getInputStream();
        Lexer.Yytoken token;
        // The Definition section is optional; without it this first identifier must already be
        // DefaultValue.
        token = Lexer.parse(input, Lexer.IDENTIFIER);

        //ParameterDefinition einlesen
        if (token.value.equals(DEFINITION))
        {
            Lexer.parse(input, Lexer.DEFINEDBY);
            setSequenceDefinition(ParameterDefinition.getNewInstance(inputAscii));
            Lexer.parse(input, Lexer.LISTSEPARATOR);
            // After the separator the next token is read without a required kind and must be
            // DefaultValue.
            token = Lexer.parse(input);
        }

        //DefaultValue einlesen
        if (token.value.equals("DefaultValue"))
        {
            Lexer.parse(input, Lexer.DEFINEDBY);
            updateDefaultValue(inputAscii);
        } else
        {
            // Any other token is logged and rethrown as a LexerException.
            logError("LexerException: " + token.toString() + " >>>> " + "DefaultValue");
            throw new LexerException(token);
        }

    }

    //*****************************************************************
    //*****************************************************************
    //*****************************************************************

    public DefinitionSequence(DataInput in) throws IOException
    {
        // Reads the mirror image of writeContent: superclass fields, then flag and reference for
        // the nested definition, then flag and reference for the column sizes. The listener is
        // registered here directly because setSequenceDefinition is not called.
        super(in);
        if (in.readBoolean())
        {
            this.sequenceDefinition = getReferenceFromDB(in);
            if (getSequenceDefinition() instanceof DefinitionSet)
                getSequenceDefinition().addModelChangedListener(this);
        } else sequenceDefinition = null;
        if (in.readBoolean())
            this.columnSizes = getReferenceFromDB(in);
        else columnSizes = null;
    }


    /**
     * Factory used to rebuild an instance from the binary stream.
     */
    public static ZPersObjectInterface getNewInstance(DataInput in) throws IOException
    {
        return ((ZPersObjectInterface) new DefinitionSequence(in));
    }

    @Override
	public void writeContent(DataOutput out) throws IOException
    {
        // The field order must match the DataInput constructor exactly.
        super.writeContent(out);
        if (this.sequenceDefinition == null)
            out.writeBoolean(false);
        else
        {
            out.writeBoolean(true);
            this.sequenceDefinition.writeContent(out);
        }
        if (this.columnSizes == null)
            out.writeBoolean(false);
        else
        {
            out.writeBoolean(true);
            this.columnSizes.writeContent(out);
        }
    }

    @Override
	public void freeInstance()
    {
    }

    //*****************************************************************
    //*****************************************************************
    //*****************************************************************

    @Override
	public String getType_2()
    {
        return type;
    }

    /**
     * Elements are ZInteger; the XML code and modelChanged cast them as such.
     */
    public ZList getColumnSizeList()
    {
        return ((ZList) getReferenceContent(columnSizes));
    }

    public final static String getDefinitionType()
    {
        return type;
    }

    public ParameterDefinition getSequenceDefinition()
    {
        return ((ParameterDefinition) getReferenceContent(sequenceDefinition));
    }

    public synchronized void setSequenceDefinition(ParameterDefinition pDef)
    {
        // The model is locked and the method is synchronized before the reference content changes.
        this.lockModel();
        setReferenceContent(sequenceDefinition, pDef);
        if (getSequenceDefinition() instanceof DefinitionSet)
        {
            getSequenceDefinition().addModelChangedListener(this);
            // Only an empty list is filled, with one size of 1 per entry in the set's definition
            // list, e.g. a set of three definitions gives [1, 1, 1]; a non-empty list is kept even
            // if its length differs.
            if (getColumnSizeList().getElementCount() == 0)
                for (int i = 0; i < ((DefinitionSet) pDef).getParameterDefinitionList().getElementCount(); i++)
                {
                    ZInteger colSize = new ZInteger(ZConstantString.getConstant("ColumnSize"), 1);
                    colSize.setManipulationChecker(this);
                    getColumnSizeList().addElement(colSize);
                }
        }
    }

    @Override
	public ParameterLimit createTempTestLimit(String name) throws InvalidNameException
    {
        // The temporary test limit is not put into the limit list and fires no event.
        return new LimitSequence(name, this);
    }


    @Override
	public ParameterLimit createLimit(String name) throws InvalidNameException
    {
        // A duplicate limit name raises InvalidNameException before anything is added.
        if (getParameterLimitList().contains(ZConstantString.getConstant(name)))
            throw new InvalidNameException("Limit mit diesem Namen existiert bereits !");
        LimitSequence limitSequence = new LimitSequence(name, this);
        getParameterLimitList().put(limitSequence);
        // The creation event is pushed only when the superclass call returns non-null; otherwise
        // null is returned.
        if (super.createLimit(name) != null)
        {
            super.pushEventLimitCreated(limitSequence);
            return (limitSequence);
        } else return null;
    }


    /*
      * ParameterLimits werden hier NICHT ausgewertet
      */
    @Override
	public boolean checkLimits(ParameterValue parameterValue)
    {
        // Returns false for every value, since limits are not evaluated for sequences.
        return false;
    }


    /**
     * registriert diese Parameterdefinition als instanz (Prototyp)
     * innerhalb der Zuordnungstablle für alle Komponenten die diese Parameterart verarbeiten können
     *
     */
    public static void initialize()
    {
        if (!initialized)
        {
            DefinitionSequence proto = new DefinitionSequence();
            // The prototype's ID is the type string, so ParameterSet can find it by
            // getDefinitionType().
            proto.initializeID(ZConstantString.getConstant(getDefinitionType()));
            ParameterSet.insertPrototype(proto);
            initialized = true;
        }
    }

    @Override
	public void copy(Object obj)
    {
        // The target receives a copy of the nested definition; when there is none, the
        // NullPointerException from getCopy is caught and the target's nested definition is set to
        // null.
        try
        {
            ((DefinitionSequence) obj).setSequenceDefinition((ParameterDefinition) getSequenceDefinition().getCopy());
        } catch (NullPointerException e)
        {
            ((DefinitionSequence) obj).setSequenceDefinition(null);
        }
        // Superclass state is copied after the nested definition.
        super.copy(obj);
    }

    @Override
	public NamedViewableCopyableEditable newInstance()
    {
        return (new DefinitionSequence());
    }


    ////////////////////////////////////////////////
    // Virtuals
    ///////////////////////////////////////////////

    @Override
    protected int getNrOfVirtualModels()
    {
        // Must equal the number of index cases handled in getVirtualModelClass and
        // getVirtualModelUsage.
        return 2;
    }

    @Override
    protected Class getVirtualModelClass(int index) throws IndexOutOfBoundsException
    {
        // Index 0 is the standard view model, index 1 the node adapter; their usages are paired by
        // index below.
        switch (index)
        {
            case 0:
                return (VMDefinitionSequence.class);
            case 1:
                return (VMParameterDefinitionListAdapter.class);
            default:
                throw new IndexOutOfBoundsException();
        }
    }

    @Override
    protected ZModelUsage getVirtualModelUsage(int index) throws IndexOutOfBoundsException
    {
        switch (index)
        {
            case 0:
                return (new ZModelUsage("STANDARD"));
            case 1:
                return (new ZModelUsage("NODE"));
            default:
                throw new IndexOutOfBoundsException();
        }
    }

    ///////////////////////////////////////////////////////////////
    // Atributaccessoren für VM
    ///////////////////////////////////////////////////////////////

    public ZModel getAttrSequenceDefinition()
    {
        // Exposes the nested definition to the view models as a ZModel attribute.
        return (getSequenceDefinition());
    }


    ///////////////////////////////////////////////
    // ModelListener
    ///////////////////////////////////////////////
    @Override
	public void modelChanged(ModelChangedEvent ev)
    {
        // Only list events from a ParameterDefinition that is not a DefinitionSet are handled. An
        // insert appends a size of 1 at the end of the list, whatever the event index, e.g. [2, 3]
        // with an insert at index 1 becomes [2, 3, 1]; a remove deletes the size at the event
        // index. Both cases then update the default ValueSequence at that index.
        super.modelChanged(ev);
        if (ev.getSource() instanceof ParameterDefinition && !(ev.getSource() instanceof DefinitionSet))
        {
            ParameterDefinition pDef = (ParameterDefinition) ev.getSource();
            if (ev instanceof ListModelChangedEvent)
            {
                ListModelChangedEvent listEvent = ((ListModelChangedEvent) ev);
                int index = listEvent.getIndex();
                // 2: Element hinzugefügt, 8: Element entfernt
                if (listEvent.getTypeList() == ListModelChangedEvent.typeInsert)
                {
                    ZInteger colSize = new ZInteger(ZConstantString.getConstant("ColumnSize"), 1);
                    colSize.setManipulationChecker(this);
                    getColumnSizeList().addElement(colSize);
                    ((ValueSequence) getDefaultValue()).updateDefinitionSetToValueSequence(pDef, true, index);
                } else if (listEvent.getTypeList() == ListModelChangedEvent.typeRemove)
                {
                    getColumnSizeList().removeElementAt(index);
                    ((ValueSequence) getDefaultValue()).updateDefinitionSetToValueSequence(pDef, false, index);
                }
            }
        }
    }

    public boolean isManipulationAllowed(ZModel oldValue, ZModel newValue)
    {
        // newValue must be a ZInteger; e.g. 50 passes, while 0 and 100 are rejected.
        int value = ((ZInteger) newValue).getIntValue();
        if (value > 0 && value < 100) return true;
        return false;
    }

    /**
     * @see de.melletor.ZModels.ZModel#getInitializedClassProperties()
     */
    @Override
    public ZKeyedList<ZModel> getInitializedClassProperties()
    {
        // The flag is static, so the tree icon is added to the shared class properties once for
        // all instances.
        if (!classInfoInitialized)
        {
            super.getInitializedClassProperties().put(PacConfig.getTreeIcon(DefinitionSequence.class));
            classInfoInitialized = true;
        }
        return super.getInitializedClassProperties();
    }


}
