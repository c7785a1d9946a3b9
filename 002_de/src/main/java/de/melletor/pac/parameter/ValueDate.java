/*
 * Holds a java.util.Date parameter value and mirrors it into a ZDate view model that is created on
 * first request and whose edits come back through modelChanged. setDate(Date,int) replaces the
 * stored reference under the object lock, pushes the millisecond time into the ZDate when the two
 * differ, and fires a ParameterValueChangedEvent after the lock is released. Unlike the numeric
 * values there is no limit check. The binary, XML and ZModel forms all carry the date as epoch
 * milliseconds, while the ASCII lexer read and write methods throw UnsupportedOperationException.
 */
package de.melletor.pac.parameter;

import de.melletor.ZModels.DataInputAscii;
import de.melletor.ZModels.DataOutputAscii;
import de.melletor.ZModels.Event.ModelChangedEvent;
import de.melletor.ZModels.Event.ModelChangedListener;
import de.melletor.ZModels.ZIdentifierModel;
import de.melletor.ZModels.ZModel;
import de.melletor.ZModels.ZModelTypes;
import de.melletor.ZTypes.VirtualModels.ZModelUsage;
import de.melletor.ZTypes.ZDate;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.ZTypes.ZString;
import de.melletor.pac.NamedViewableCopyableEditable;
import de.melletor.pac.PacConfig;
import de.melletor.pac.io.xml.XMLException;
import de.melletor.pac.io.xml.XMLHelper;
import de.melletor.pac.io.xml.models.DataOutputXML;
import de.melletor.util.Lexer.LexerException;
import de.melletor.zpers.client.ZPersObjectInterface;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.Date;
import java.util.Objects;

import org.w3c.dom.Node;

public final class ValueDate extends ParameterValue implements Serializable, ZPersObjectInterface, ModelChangedListener {

    static final long serialVersionUID = -417375088950426626L;

    private static boolean classInfoInitialized = false;
    /**
     * Set by every constructor shown; getDate hands out this same instance rather than a copy.
     */
    private Date valueDate;
    /**
     * Null until getAttrValueDate creates it; setDate only updates it once it exists.
     */
    private transient ZDate vmDate = null;

//  ===========================================================================
//  Construction
// ===========================================================================
    public ValueDate() {
        this((ParameterDefinition) null);
    }

    public ValueDate(ParameterDefinition pDef) {
        super(pDef);
        // Defaults to the moment of construction.
        this.valueDate = new Date();
    }

    public ValueDate(ParameterValue defaultVal, ParameterDefinition pDef) {
        this(pDef);
        // Takes the default's Date instance directly, bypassing setDate, so no event is fired and
        // both values share one Date object.
        this.valueDate = ((ValueDate) defaultVal).getDate();
    }

    public void writeValueAscii(DataOutputAscii out) throws IOException {
        throw new UnsupportedOperationException("Lexer serialization is not supported for this object type");
    }

    /**
     * Shared by writeValueXML and readValue(Node), so the two stay symmetric.
     */
    private static final String STR_TAG_VALUE = "valueDate";

    public void writeValueXML(DataOutputXML out) throws IOException {
        out.writeBytes("<" + STR_TAG_VALUE + ">");
        // Written as epoch milliseconds, e.g. a time of 1500 ms gives <valueDate>1500</valueDate>.
        long time = this.getDate().getTime();
        out.writeBytes(time + "");
        out.writeBytes("</" + STR_TAG_VALUE + ">");
        out.newLine();
    }

    public void readValue(DataInputAscii inputAscii) throws IOException, LexerException {
        throw new UnsupportedOperationException("Lexer serialization is not supported for this object type");
    }

    public void readValue(Node pvNode, short mode) throws XMLException {
        Node valueNode = XMLHelper.getElementByTagName(pvNode, STR_TAG_VALUE);
        if (valueNode != null) {
            // The first child's text must be a plain long; other text throws NumberFormatException
            // from Long.parseLong.
            Date dateValue = new Date(Long.parseLong(valueNode.getChildNodes().item(0).getNodeValue()));
            setDate(dateValue);
        } else {
            // A missing tag is reported as XMLException with code 1 instead of keeping the old
            // date.
            throw (new XMLException((short) 1, "Node with tag name <" + STR_TAG_VALUE + "> not found!"));
        }
    }

    public ValueDate(DataInput in) throws IOException {
        super(in);
        // The long is read after the superclass fields, matching writeContent.
        this.valueDate = new Date(in.readLong());
    }

    public static ZPersObjectInterface getNewInstance(DataInput in) throws IOException {
        return new ValueDate(in);
    }

    // for serialization
    @Override
    public void writeContent(DataOutput out) throws IOException {
        super.writeContent(out);
        out.writeLong(valueDate.getTime());
    }

    public void freeInstance() {
    }

//  ===========================================================================
//  Access to Values
// ===========================================================================
    public Date getDate() {
        return (this.valueDate);
    }

    public void setDate(Date valueDate) {
        // Plain programmatic sets use event type 2.
        setDate(valueDate, 2);
    }

    public void setDate(Date dateValue, int type) {
        // old value
        Date oldValue = valueDate;
        Date newValue = dateValue;
        synchronized (this) {
            if (// Wert unveraendert?
                    (this.valueDate == dateValue)) {
                return;
            }
            // Wert aendern
            lockModel(); // wichtig -> hier beginnt kritischer Bereich!
            this.valueDate = dateValue;

            // ggf. virtuelle Modelle aktualisieren
            if (vmDate != null) {
                // Compared by time so the ZDate only notifies this listener again when its time
                // really differs.
                if (vmDate.getTime() != this.valueDate.getTime()) {
                    vmDate.setTime(this.valueDate.getTime());
                }
            }
        }

        // Benachrichtigungen versenden
        if (areModelChangedListenersRegistered()) {
            // Fired outside the synchronized block.
            fireModelChangedEvent(new ParameterValueChangedEvent(this, type, oldValue, newValue));
        }
    }

    public ZIdentifierModel getZIdentifier() {
        return super.getZIdentifier();
    }

    public ZModel getZValue() {
        return (getAttrValueDate());
    }

    @Override
    public boolean contentEquals(ZModel obj) {
        try {
            // Objects.equals compares the Date times and treats two nulls as equal; a
            // non-ValueDate argument falls back to the superclass.
            return (Objects.equals(getDate(), ((ValueDate) obj).getDate()));
        } catch (Exception e) {
            return (super.contentEquals(obj));
        }
    }

    @Override
    public final void appendValueToStream(DataOutputStream stream) {
        try {
            // valueToString gives Date.toString text, which uses the default time zone.
            stream.writeBytes(valueToString());
        } catch (IOException e) {
            logError("appendValueToStream failed", e);
        }
    }

    public void copy(Object target) {
        // The value is copied before the superclass state; the target must be a ValueDate.
        copyValue((ParameterValue) target);
        super.copy(target);
    }

    @Override
    public void copyValue(ParameterValue target) {
        ((ValueDate) target).setDate(this.getDate());
    }

    @Override
    public NamedViewableCopyableEditable newInstance() {
        return (new ValueDate());
    }

    public String valueToString() {
        return (valueDate.toString());
    }

    //  ===========================================================================
//  listener actions
// ===========================================================================    
    @Override
    public void modelChanged(ModelChangedEvent e) {

        if (e.getSource() instanceof ZDate) {
            // A new Date is built from the ZDate's time and set with type 1, then the definition's
            // default value is refreshed from this instance.
            setDate(new Date(((ZDate) e.getSource()).getTime()), 1);
            getParameterDefinition().updateDefaultValue(this);
        } else {
            super.modelChanged(e);
        }
    }

//  ===========================================================================
//  Virtual Models
// ===========================================================================
    @Override
    protected int getNrOfVirtualModels() {
        // Three view models are appended after those of the superclass.
        return (super.getNrOfVirtualModels() + 3);
    }

    @Override
    protected Class<?> getVirtualModelClass(int index) throws IndexOutOfBoundsException {
        // Indices are relative to the superclass count; the last two cases share the line class
        // and differ only in their usage.
        switch (index - super.getNrOfVirtualModels()) {
            case 0:
                return VMValueDate.class;
            case 1:
                return VMValueDateLine.class;
            case 2:
                // Hinweis: VListElements sind kein extra Typ!
                return VMValueDateLine.class;

        }
        return (super.getVirtualModelClass(index));
    }

    @Override
    protected ZModelUsage getVirtualModelUsage(int index) throws IndexOutOfBoundsException {
        switch (index - super.getNrOfVirtualModels()) {
            case 0:
                return (new ZModelUsage("STANDARD"));
            case 1:
                return (new ZModelUsage("LINE"));
            case 2:
                return (new ZModelUsage("LISTELEMENT"));
        }
        return (super.getVirtualModelUsage(index));
    }

    public ZModel getAttrValueDate() {
        if (vmDate == null) {
            synchronized (this) {
                // alles exklusiv
                if (vmDate == null) {
                    vmDate = new ZDate(valueDate.getTime());
                    // Registering as listener routes edits made on the ZDate back through
                    // modelChanged.
                    vmDate.addModelChangedListener(this);
                }
            }
        }
        return (vmDate);
    }

//  ===========================================================================
//  ZModel Access
// ===========================================================================
    @Override
    void writeContentTo(ZKeyedList list) {
        // Keyed by the inner identifier and stored as milliseconds.
        list.put(new ZDate(this.getZIdentifier().getZIdentifier(), this.getDate().getTime()));
    }

    @Override
    void readContentFrom(ZModel value) {
        Date valueDate;

        // accepts a ZDate or a ZString holding the milliseconds
        if (value instanceof ZDate) {
            valueDate = new Date(((ZDate) value).getTime());
        } else if (value instanceof ZString) {
            String str = ((ZString) value).getStringValue();
            // Long.parseLong throws NumberFormatException for text that is not a whole number, and
            // nothing here catches it.
            valueDate = new Date(Long.parseLong(str));
        } else {
            logWarn("ERROR: cannot retrieve value from " + value.getClass().getName());
            // Any other model type resets the value to the current time after logging.
            valueDate = new Date();
        }

        // Goes through setDate, so it uses event type 2 and the reference check.
        this.setDate(valueDate);
    }

    @Override
    public ZKeyedList<ZModel> getInitializedClassProperties() {
        if (!classInfoInitialized) {
            super.getInitializedClassProperties().put(PacConfig.getTreeIcon(ParameterValue.class));
            classInfoInitialized = true;
        }
        return (super.getInitializedClassProperties());
    }

    @Override
    public ZModel toZModel() {
        // Carries the full identifier model, unlike writeContentTo.
        return new ZDate(this.getZIdentifier(), this.getDate().getTime());
    }

    @Override
    public ZModel toZModelWithFlatArrays() {
        return this.toZModel();
    }

    @Override
    public byte getType() {
        return (ZModelTypes.zDate);
    }

}
