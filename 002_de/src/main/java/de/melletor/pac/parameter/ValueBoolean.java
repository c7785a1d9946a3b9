/*
 * A boolean parameter value that stores one flag and keeps it in step with a ZBoolean model that
 * is created only when first needed for editing views. Every write goes through setBoolean, which
 * locks the model, updates the flag and the ZBoolean, and then fires a ParameterValueChangedEvent
 * outside the synchronized block. Edits made on the ZBoolean come back through modelChanged, which
 * also refreshes the definition's default value. The flag is read and written in ASCII, XML,
 * binary and keyed-list forms, and three extra virtual views are registered after those of
 * ParameterValue.
 */
package de.melletor.pac.parameter;

import de.melletor.ZModels.DataInputAscii;
import de.melletor.ZModels.DataOutputAscii;
import de.melletor.ZModels.Event.ModelChangedEvent;
import de.melletor.ZModels.Event.ModelChangedListener;
import de.melletor.ZModels.ZBooleanModel;
import de.melletor.ZModels.ZModel;
import de.melletor.ZModels.ZModelTypes;
import de.melletor.ZTypes.VirtualModels.ZModelUsage;
import de.melletor.ZTypes.ZBoolean;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.ZTypes.ZString;
import de.melletor.pac.NamedViewableCopyableEditable;
import de.melletor.pac.PacConfig;
import de.melletor.pac.io.xml.XMLException;
import de.melletor.pac.io.xml.XMLHelper;
import de.melletor.pac.io.xml.models.DataOutputXML;
import de.melletor.util.Lexer.Lexer;
import de.melletor.util.Lexer.LexerException;
import de.melletor.zpers.client.ZPersObjectInterface;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;

import org.w3c.dom.Node;

public final class ValueBoolean extends ParameterValue implements Serializable, ZPersObjectInterface, ModelChangedListener {

	/**
	 * SUID for serialisation
	 */
	static final long serialVersionUID = -417375088950426626L;

	/**
	 * Static flag that makes sure the tree icon is added to the shared class properties only once
	 * for the whole class.
	 */
	private static boolean classInfoInitialized = false;

	/**
	 * Used only by valueToString; the ASCII and XML writers emit "true" or "false" instead.
	 */
	final static String YES = "Y";
	final static String NO = "N";

	private boolean valueBoolean;

	/**
	 * Transient and null until getAttrValueBoolean first builds it, so it is rebuilt on demand
	 * after deserialisation.
	 */
	private transient ZBoolean vmBoolean = null;

	public ValueBoolean() {
		this((ParameterDefinition) null);
	}
	public ValueBoolean(ParameterDefinition pDef) {
		super(pDef);
		valueBoolean = false;
	}

	public ValueBoolean(ParameterValue defaultVal, ParameterDefinition pDef) {
		this(pDef);
        // defaultVal must be a ValueBoolean, or the cast throws ClassCastException.
        valueBoolean = ((ValueBoolean) defaultVal).getBoolean();

	}

    public void writeValueAscii(DataOutputAscii out) throws IOException
    {
        out.writeBytes(""+getBoolean());
	}

	public void writeValueXML(DataOutputXML out) throws IOException {
		out.writeBytes("<valueBoolean>");
		out.writeBytes("" + getBoolean());
		out.writeBytes("</valueBoolean>");
		out.newLine();
	}

	public void readValue(DataInputAscii inputAscii) throws IOException, LexerException {

		InputStream input = inputAscii.getInputStream();
        // new Boolean(String) gives true only for "true" in any case, so any other identifier
        // reads as false.
        Boolean b = new Boolean((String)Lexer.parse(input, Lexer.IDENTIFIER).value);
        setBoolean(b.booleanValue());
	}

	public void readValue(Node pvNode, short mode) throws XMLException {

		Node valueNode = XMLHelper.getElementByTagName(pvNode, "valueBoolean");
		if(valueNode != null) {
			// Reads the first child's text, using the same rule: only "true" in any case gives
			// true.
			Boolean b = new Boolean(valueNode.getChildNodes().item(0).getNodeValue());
			setBoolean(b.booleanValue());
		} else {
			throw new XMLException((short) 1, "Node with tag name <valueBoolean> not found!");
		}
	}
	public ValueBoolean(DataInput in) throws IOException {
        super(in);
		// Binary layout is the superclass fields followed by one boolean; writeContent writes in
		// the same order.
		valueBoolean = in.readBoolean();
	}

	public static ZPersObjectInterface getNewInstance(DataInput in) throws IOException {
		return (new ValueBoolean(in));
	}

	public void writeContent(DataOutput out) throws IOException {
        super.writeContent(out);
		out.writeBoolean(valueBoolean);
	}

	public void freeInstance() {}

	public boolean getBoolean() {
		return (valueBoolean);
	}

	public void setBoolean(boolean valueBoolean) {
		// Direct calls report change type 2, while edits that come back from the ZBoolean through
		// modelChanged use 1.
		setBoolean(valueBoolean, 2);
	}

	public void setBoolean(boolean valueBool, int type) {
		Boolean oldValue = new Boolean(valueBoolean);
		Boolean newValue = new Boolean(valueBool);

		synchronized (this) {
			// Setting the value it already holds returns at once, with no lock and no event.
			if (valueBoolean == valueBool) {
				return;
			}
			lockModel();
			valueBoolean = valueBool;

			// The ZBoolean is updated only when it differs, so a change echoed back through
			// modelChanged finds the flag already equal and stops.
			if ((vmBoolean != null) && (vmBoolean.getBooleanValue() != valueBoolean)) {
				vmBoolean.setBooleanValue(valueBoolean);
			}
		}
		if (areModelChangedListenersRegistered()) {
			fireModelChangedEvent(new ParameterValueChangedEvent(this, type, oldValue, newValue));
		}
	}

	public ZModel getZValue() {
		return (getAttrValueBoolean());
	}

	public boolean contentEquals(ZModel obj) {
		try {
			// Any other type, or null, raises an exception here that is caught, and the comparison
			// falls back to the superclass.
			return ((this.getBoolean() == ((ValueBoolean) obj).getBoolean()));
		} catch (Exception e) {}
		return (super.contentEquals(obj));
	}

	public final void appendValueToStream(DataOutputStream stream) {
		try {
			stream.writeBytes(valueToString());
		} catch (IOException e) {
			logError("appendValueToStream failed", e);
		}
	}

	public void copy(Object target) {
		// The value is copied into the target before the superclass copies its own state.
		copyValue((ParameterValue) target);
		super.copy(target);
	}

	public void copyValue(ParameterValue target) {
		((ValueBoolean) target).setBoolean(getBoolean());
	}

	public NamedViewableCopyableEditable newInstance() {
		return (new ValueBoolean());
	}

	public String valueToString() {
		if (getBoolean()) {
			return (YES);
		} else {
			return (NO);
		}
	}

	public void modelChanged(ModelChangedEvent e) {
		if (e.getSource() instanceof ZBoolean) {
			setBoolean(((ZBoolean) e.getSource()).getBooleanValue(), 1);
			getParameterDefinition().updateDefaultValue(this);
		} else {
			super.modelChanged(e);
		}
	}

	// VirtualZModel-Implementierung
	protected int getNrOfVirtualModels() {
		return (super.getNrOfVirtualModels() + 3);
	}

	protected Class getVirtualModelClass(int index) throws IndexOutOfBoundsException {
		// Indexes are relative to the superclass count n: n maps to VMValueBoolean, and n+1 and
		// n+2 both map to VMValueBooleanLine, used as LINE and LISTELEMENT.
		switch (index - super.getNrOfVirtualModels()) {
			case 0:
				return (VMValueBoolean.class);
			case 1:
				return (VMValueBooleanLine.class);
			case 2:
				return (VMValueBooleanLine.class);
			default:
				return (super.getVirtualModelClass(index));
		}
	}

	protected ZModelUsage getVirtualModelUsage(int index) throws IndexOutOfBoundsException {
		switch (index - super.getNrOfVirtualModels()) {
			case 0:
				return (new ZModelUsage("STANDARD"));
			case 1:
				return (new ZModelUsage("LINE"));
			case 2:
				return (new ZModelUsage("LISTELEMENT"));
			default:
				return (super.getVirtualModelUsage(index));
		}
	}
	public ZModel getAttrValueBoolean() {
		// Double-checked creation, so concurrent first calls build only one ZBoolean; that
		// ZBoolean registers this value as its listener.
		if (vmBoolean == null) {
			synchronized (this) {
				if (vmBoolean == null) {
					vmBoolean = new ZBoolean(valueBoolean);
					((ZBooleanModel) vmBoolean).addModelChangedListener(this);
				}
			}
		}
		return (vmBoolean);
	}

	void writeContentTo(ZKeyedList list) {
		list.put(new ZBoolean(getZIdentifier().getZIdentifier(), getBoolean()));
	}

	void readContentFrom(ZModel value) {
		boolean valueBool = false;
		if (value instanceof ZBoolean) {
			valueBool = ((ZBoolean) value).getBooleanValue();
		} else if (value instanceof ZString) {
			String str = ((ZString) value).getStringValue();
			// Only "true", "t" or "1", in any case, count as true, so "yes" gives false. A model
			// that is neither ZBoolean nor ZString logs a warning and sets false.
			if (str.equalsIgnoreCase("true") || str.equalsIgnoreCase("t") || str.equalsIgnoreCase("1")) {
				valueBool = true;
			}
		} else {
			logWarn("ERROR: cannot retrieve value from " + value.getClass().getName());
		}

		setBoolean(valueBool);
	}

	public ZKeyedList<ZModel> getInitializedClassProperties() {
		// The first call on any instance adds the ParameterValue tree icon to the shared class
		// properties.
		if (!classInfoInitialized) {
			super.getInitializedClassProperties().put(PacConfig.getTreeIcon(ParameterValue.class));
			classInfoInitialized = true;
		}
		return super.getInitializedClassProperties();
	} // getInitializedClassProperties

	public ZModel toZModel() {
		return new ZBoolean(getZIdentifier(), getBoolean());
	}

	public ZModel toZModelWithFlatArrays() {
		return toZModel();
	}

	public byte getType() {
		return ZModelTypes.zBoolean;
	}
}
