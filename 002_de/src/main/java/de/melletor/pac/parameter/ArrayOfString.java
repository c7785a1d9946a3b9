package de.melletor.pac.parameter;

import de.melletor.ZModels.DataInputAscii;
import de.melletor.ZModels.DataOutputAscii;
import de.melletor.ZModels.Event.ModelChangedEvent;
import de.melletor.ZModels.Event.ModelChangedListener;
import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZModel;
import de.melletor.ZModels.ZModelTypes;
import de.melletor.ZTypes.VirtualModels.ZModelUsage;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.ZTypes.ZList;
import de.melletor.ZTypes.ZString;
import de.melletor.ZTypes.ZStringArray;
import de.melletor.pac.NamedViewableCopyableEditable;
import de.melletor.pac.PacConfig;
import de.melletor.pac.io.IOConstants;
import de.melletor.pac.io.IOHelper;
import de.melletor.pac.io.xml.XMLException;
import de.melletor.pac.io.xml.XMLHelper;
import de.melletor.pac.io.xml.models.DataOutputXML;
import de.melletor.util.Lexer.Lexer;
import de.melletor.util.Lexer.LexerException;
import de.melletor.util.error.ErrorManager;
import de.melletor.zpers.ZPersException;
import de.melletor.zpers.client.ZPersObjectInterface;
import de.melletor.zpers.client.ZPersObjectReference;
import de.melletor.zutil.zModelSerializer.ZModelSerializer;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Vector;

import org.w3c.dom.Node;

/**
 * Declares an Array of String Parameter Value
 *
 */
public final class ArrayOfString extends ParameterValue implements Serializable,
		ZPersObjectInterface, ModelChangedListener {
	/** required by java serialisable */
	static final long serialVersionUID = 7912481216395069013L;

	/**
	 * my stringArray : used to store the Strings
	 */
	private ZPersObjectReference stringArray;

	/**
	 * Virtual Model Array of String
	 */
	private transient volatile ZList<ZString> vmStringArray;

	/**
	 * default Constructor
	 */
	public ArrayOfString() {
		this((ParameterDefinition) null);
	}

	/**
	 * @param paramDef
	 *            ZModel parameter Definition
	 */
	public ArrayOfString(ParameterDefinition paramDef) {
		super(paramDef);

		// The list is wrapped in a persistent reference and always reached through getArray(), so
		// the listener is registered on the referenced content.
		stringArray = getNewReference(new ZList<ZString>(ZConstantString
				.getConstant(ARRAYSTRING)));
		getArray().addModelChangedListener(this);
	}

	/**
	 * @param defaultValue
	 *            the default Value
	 * @param paramDef
	 *            the Parameter Definition
	 */
	public ArrayOfString(ParameterValue defaultValue, ParameterDefinition paramDef) {
		super(paramDef);

		ZList<ZString> array = new ZList<ZString>(ZConstantString
				.getConstant(ARRAYSTRING));
		// defaultValue must be an ArrayOfString, or this cast throws ClassCastException. A fresh
		// list is filled so that adding or removing elements here does not change the default's
		// list.
		array.addContentsOf(((ArrayOfString) defaultValue).getArray());
		stringArray = getNewReference(array);

		getArray().addModelChangedListener(this);
	}

	/**
	 * 
	 * @param out
	 *            ASCII export file
	 * 
	 * @throws IOException
	 * 
	 *             exception
	 */
	public void writeValueAscii(DataOutputAscii out) throws IOException {
		// Format: start separator, the elements with listSeparator only between them, then end
		// separator. An empty array writes just the two delimiters. readValue(DataInputAscii)
		// expects this layout.
		out.writeChar(IOConstants.listSeparatorStart);

		Enumeration<ZString> enumeration = getArray().elements();

		String stringValue;
		while (enumeration.hasMoreElements()) {
			stringValue = enumeration.nextElement().getStringValue();
			IOHelper.writeStringAscii(stringValue, out);

			if (enumeration.hasMoreElements()) {
				out.writeChar(IOConstants.listSeparator);
			}
		}

		out.writeChar(IOConstants.listSeparatorEnd);
	}

	/**
	 * 
	 * @param out
	 *            XML export file
	 * 
	 * @throws IOException
	 */
	public void writeValueXML(DataOutputXML out) throws IOException {
		// Elements are separated by single spaces. readValue(Node) splits on single spaces and
		// strips surrounding double quotes, so the writer and reader must stay in step.
		out.writeBytes("<arrayOfString>");

		Enumeration<ZString> enumeration = getArray().elements();

		String stringValue;
		while (enumeration.hasMoreElements()) {
			stringValue = enumeration.nextElement().getStringValue();
			XMLHelper.writeStringXML(stringValue, out);

			if (enumeration.hasMoreElements()) {
				out.writeBytes(" ");
			}
		}

		out.writeBytes("</arrayOfString>");
		out.newLine();
	}

	/**
	 * reads the ArrayOfString Value from the ASCII-File as a list of strings
	 * enclosed in list separators
	 * 
	 * @param inputAscii
	 *            ASCII import file
	 * @throws IOException
	 *             Exception
	 * @throws LexerException
	 *             Exception from the Lexer
	 */

	public void readValue(DataInputAscii inputAscii) throws IOException,
			LexerException {

		InputStream input = inputAscii.getInputStream();

		ZList<ZString> stringList = new ZList<ZString>(ZConstantString
				.getConstant(ARRAYSTRING));
		// Consumes the opening list separator before the element loop.
		Lexer.parse(input, Lexer.LISTSEPARATORSTART);

		Lexer.Yytoken token = Lexer.parse(input);

		// Separators are skipped, so consecutive separators add no empty elements. Any token other
		// than a string, a separator or the end aborts with LexerException.
		while (token.type != Lexer.LISTSEPARATOREND) {
			if (token.type == Lexer.STRINGVALUE) {
				stringList.addElement(new ZString((String) token.value));
			} else {
				if (token.type != Lexer.LISTSEPARATOR) {
					logError("LexerException: " + token.toString() + " >>>> "
							+ IOConstants.listSeparator);
					throw new LexerException(token);
				}
			}
			token = Lexer.parse(input);
		}

		// The array is replaced only after the whole list has parsed, so a LexerException leaves
		// the current value untouched.
		setArray(stringList);

	}

	/**
	 * load Values from XML
	 * 
	 * @param pvNode
	 *            ParameterValue Node
	 * @param mode
	 *            DB, FILE ...
	 * @throws XMLException
	 */
	public void readValue(Node pvNode, short mode) throws XMLException {
		Node valueNode = XMLHelper.getElementByTagName(pvNode,
				"arrayOfString");
		// A missing <arrayOfString> element is reported with XMLException code 1.
		if (valueNode == null) {
			throw new XMLException((short) 1,
					"Node with tag name <arrayOfString> not found!");
		}
		Vector<String> array = null;
		// An empty element has no child node, leaves array null, and results in an empty list.
		if (valueNode.getChildNodes().item(0) != null) {
			array = XMLHelper.getArrayValue(valueNode.getChildNodes().item(0)
					.getNodeValue(), " ");
		}
		ZList<ZString> stringList = new ZList<ZString>(ZConstantString
				.getConstant(ARRAYSTRING));
		if (array != null) {
			String el;
			for (int i = 0; i < array.size(); i++) {
				el = array.elementAt(i);
				el = XMLHelper.unEscape(el);
				// remove Quotes if there
				if (el.startsWith("\"") && el.endsWith("\"")) {
					el = el.substring(1, el.length() - 1);
				}
				stringList.addElement(new ZString(el));
			}
		}

		setArray(stringList);
	}

	// ************** serializers ***********************

	/**
	 * constructor needed to serialize object.
	 * 
	 * @exception IOException
	 *                data input error
	 * @param in
	 *            input stream
	 */
	public ArrayOfString(DataInput in) throws IOException {
		super(in);

		// This presence flag mirrors the boolean written by writeContent and must be read in the
		// same position.
		if (in.readBoolean()) {
			stringArray = getReferenceFromDB(in);
		} else {
			stringArray = null;
		}
		getArray().addModelChangedListener(this);
	}

	/**
	 * redirector method needed for Persistent Storage Layer. Do not call any
	 * initialization code in here. Any initialization must be done in the
	 * corresponding constructor.
	 * 
	 * @exception IOException
	 *                data input error
	 * @param in
	 *            input stream
	 * 
	 */
	public static ZPersObjectInterface getNewInstance(DataInput in)
			throws IOException {
		return new ArrayOfString(in);
	}

	/**
	 * write object to output stream.
	 * <p>
	 * Required by the Persistence Layer
	 * 
	 * <pre>
	 *  &lt;b&gt;
	 *  WARNING :
	 *  DON't FORGET TO UPDATE THE MEMBER VARIABLE OF THE SUPER CLASS AS WELL !
	 *  &lt;/b&gt;
	 * </pre>
	 * 
	 * @exception IOException
	 *                data output error
	 * @param out
	 *            output stream
	 */
	public void writeContent(DataOutput out) throws IOException {
		super.writeContent(out);
		// Layout: superclass content, then a presence flag, then the reference. The DataInput
		// constructor reads it in this order.
		if (stringArray == null) {
			out.writeBoolean(false);
		} else {
			out.writeBoolean(true);
			stringArray.writeContent(out);
		}
	}

	/**
	 * method to handle freeing of unwanted resources in an object.
	 * <p>
	 * This method is called whenever an object is going to be destroyed, but
	 * before any Persistency is touched. Any Object References and
	 * ZModelListeners registered at this object should be removed in here.
	 * 
	 * <pre>
	 *  &lt;b&gt;
	 *  WARNING :
	 *  DON't FORGET TO UPDATE THE FREE INSTANCE METHOD OF THE SUPER CLASS AS WELL !
	 *  &lt;/b&gt;
	 * </pre>
	 * 
	 * @see de.melletor.zpers.client.ZPersObjectInterface#freeInstance
	 */
	public void freeInstance() {
	}

	/**
	 * method to handle freeing of unwanted resources in an object.
	 * 
	 * @see de.melletor.pac.parameter.ParameterValue#freeLinks(boolean)
	 */
	protected void freeLinks(boolean deep) throws ClassNotFoundException,
			ZPersException, IOException {

		// Detaches from the content list and from the virtual model and its elements before the
		// superclass releases its links, so no further events reach this object.
		ZList<ZString> array = getArray();
		if (array.isModelChangedListener(this))
			array.removeModelChangedListener(this);
		if (vmStringArray != null)
			removeListenersVM(vmStringArray);
		super.freeLinks(deep);
	}

	// ***************************************************

	/**
	 * @return the string array
	 */
	public ZList<ZString> getArray() {

		return (ZList<ZString>) getReferenceContent(stringArray);
	}

	/**
	 * method to add another element
	 */
	public void addElement() {
		getArray().addElement(new ZString(""));
	}

	/**
	 * method to insert a ZString item into an array
	 * 
	 * @param index
	 * @param newZString
	 */
	public void insertElement(int index, ZString newZString) {
		getArray().insertElement(newZString, index);
	}

	/**
	 * method to remove an element from an array
	 * 
	 * @param index
	 */
	public void removeElement(int index) {
		// A negative index is ignored silently. A too-large index is passed on to removeElementAt.
		if (index >= 0) {
			ZList<ZString> string = getArray();
			string.removeElementAt(index);
		}
	}

	public void setArray(ZList<ZString> arrayStr) {
		// Type 2 marks a direct set. modelChanged uses 1 for edits coming from the virtual model.
		setArray(arrayStr, 2);

	}

	/**
	 * One null entry rejects the whole array before anything changes. Each ZString gets an
	 * identifier equal to its own value.
	 */
	public void setArray(String[] values) throws InvalidValueException {
		ZList<ZString> newValues = new ZList<ZString>();
		for (String value : values) {
			if (value != null) {
				newValues.addElement(new ZString(ZConstantString
						.getConstant(value), value));
			} else {
				throw new InvalidValueException(this, "<nullElement>");
			}
		}
		setArray(newValues);
	}

	/**
	 * @param arrayStr
	 *            set array of String
	 * @param type
	 *            kind of modification passed to the change event
	 */
	public void setArray(ZList<ZString> arrayStr, int type) {
		// Equal content is a no-op: no copy and no event. This also ends the loop modelChanged →
		// setArray(vmStringArray) once both sides match.
		if (equalArrays(getArray(), arrayStr)) {
			return;
		}
		ZList<ZString> clone = null;
		try {
			// The serialize/deserialize round trip gives a deep copy, so the stored list shares no
			// objects with the caller's list.
			clone = (ZList<ZString>) ZModelSerializer
					.deserialize(ZModelSerializer.serialize(arrayStr));
		} catch (Exception x) {
			ErrorManager.handleError(x, this);
		}
		// The listener is moved from the old content list to the new one inside one lock, so it
		// stays registered on exactly the current list.
		synchronized (this) {
			getArray().removeModelChangedListener(this);
			lockModel();
			
			setReferenceContent(stringArray, clone);
			getArray().addModelChangedListener(this);
		}
		// When the change came from the virtual model, both lists are already equal, so the
		// virtual model is not rebuilt while its own event is handled.
		if ((vmStringArray != null) && (!equalArrays(vmStringArray, getArray()))) {
			updateVM();
		} else {
			logDebug(" ArrayOfString : VMmodel is null or VM- and Basic model are equal.");
		}

		// inform all Listeners
		fireModelChangedEvent(new ParameterValueChangedEvent(this, type));
	}

	/**
	 * Verify that two arrays are the same
	 * 
	 * @param firstArray
	 * @param secondArray
	 * @return <b>boolean</b> - true if the arrays are the same
	 */
	public boolean equalArrays(ZList<ZString> firstArray,
			ZList<ZString> secondArray) {
		// 1. Verify that the number of elements in each array are the same.
		if (firstArray.getElementCount() != secondArray.getElementCount()) {
			return false;
		}
		// 2. Verify that each element is the same
		String stringFirst, stringSecond;
		// Only positions holding a ZString in firstArray are compared; other positions count as
		// equal. Two null string values count as equal.
		for (int i = 0; i < firstArray.getElementCount(); i++) {
			if (firstArray.getElementAt(i) instanceof ZString) {
				stringFirst = ((ZString) firstArray.getElementAt(i))
						.getStringValue();
				stringSecond = ((ZString) secondArray.getElementAt(i))
						.getStringValue();
				if (stringFirst == null ? stringSecond != null : !stringFirst.equals(stringSecond)) {
					return false;
				}
			}
		}
		return true;
	}

	public boolean updateVM() {
		if (vmStringArray == null)
			return false;
		removeListenersVM(vmStringArray);
		// Listeners come off first so that clearing and refilling trigger no modelChanged
		// callbacks. Removal runs from the end so the remaining indices stay valid.
		for (int i = vmStringArray.getElementCount() - 1; i >= 0; i--) {
			vmStringArray.removeElementAt(i);
		}
		vmStringArray.addContentsOf(getArray());
		addListenersVM(vmStringArray);
		return true;

	}

	/**
	 * @param e
	 *            Model Changed Event
	 */
	public void modelChanged(ModelChangedEvent e) {
		// An edited element of the virtual model pushes the whole virtual list into the base list
		// with type 1. A ZString not in the virtual list is ignored. A change of the base list
		// itself refreshes the virtual model.
		if (e.getSource() instanceof ZString) {
			ZString source = (ZString) e.getSource();
			if (vmStringArray != null) {
				if (vmStringArray.contains(source)) {
					setArray(vmStringArray, 1);
					logDebug("ArrayOfString : modelChanged !");
				}
			}
		} else if (e.getSource() == getArray()) {
			updateVM();
		} else {
			super.modelChanged(e);
		}
	}

	/**
	 * getAttributeValue() returns the contained value.
	 * 
	 * @return <b>ZModel</b> - value as ZStringArray
	 */
	public ZModel getAttributeValue() {
		return getZValue();
	}

	/**
	 * @return the length of the array
	 */
	public int size() {
		return getArray().getElementCount();
	}

	/**
	 * return value of the parameter
	 * 
	 * @return value represented as ZStringArray
	 */
	public ZModel getZValue() {
		// Builds a snapshot array; later edits to the list do not change the returned value.
		ZList<ZString> elements = getArray();
		String[] content = new String[elements.getElementCount()];
		for (int i = 0; i < elements.getElementCount(); i++) {
			content[i] = ((ZString) elements.getElementAt(i)).getStringValue();
		}
		return new ZStringArray(getZIdentifier(), content);
	}

	public String getStringAt(int pos) throws ArrayIndexOutOfBoundsException {
		return ((ZString) getArray().getElementAt(pos)).getStringValue();
	}

	/**
	 * Test for content equality of the parameter to another parameter
	 * 
	 * @param obj
	 * @return boolean true if values are equal
	 */
	public boolean contentEquals(ZModel obj) {
		try {
			// A non-ArrayOfString argument throws ClassCastException here and falls back to the
			// superclass comparison. This uses ZList.equals, not equalArrays.
			return getArray().equals(((ArrayOfString) obj).getArray());
		} catch (Exception e) {
			return super.contentEquals(obj);
		}
	}

	/**
	 * copy the value of this parameter to another parameter value<br>
	 * then copy the basic members
	 */

	public void copy(Object target) {
		// The value is copied before the basic members. target must be an ArrayOfString.
		copyValue((ParameterValue) target);

		// copy basic members
		super.copy(target);
	}

	public void copyValue(ParameterValue target) {
		((ArrayOfString) target).setArray(this.getArray());

	}

	/*
	 * Erzeugt eine neue Instanz
	 */
	public NamedViewableCopyableEditable newInstance() {
		return new ArrayOfString();
	}

	/*
	 * Schreibt die Werte in einen Stream
	 */
	public void appendValueToStream(DataOutputStream stream, int index) {
		try {
			// A bad index or a write failure is only logged; nothing is written to the stream.
			String string = this.getStringAt(index);
			stream.writeBytes(string);
		} catch (Exception e) {
			logError(debug_me() + "ERROR", e);
		}
	}

	public String valueToString() {
		// For elements a and b this yields "[a, b]".
		return Arrays.toString(((ZStringArray) getZValue()).getStringArray());
	}

	/*
	 * Hilfsmethode
	 */
	private String debug_me() {
		return "<ArrayOfString> ";
	}

	/**
	 * @return Virtual Model for Testing
	 */
	public ZModel getAttrStringArray() {
		return getVMStringArray();
	}

	/**
	 * @return the virtual model string array
	 */
	private ZList<ZString> getVMStringArray() {
		// Created on first request as a clone of the base list, with listeners on the list and on
		// each element.
		if (vmStringArray == null) {
			synchronized (this) {
				if (vmStringArray == null) {
					logDebug(" Get VMStringArray and addListenersVM");
					ZList<ZString> vm = (ZList<ZString>) getArray().getClone();
					addListenersVM(vm);
					vmStringArray = vm;
				}
			}
		}
		return vmStringArray;
	}

	/**
	 * @param list
	 *            liste mit BasicModel
	 */
	public void addListenersVM(ZListModel<ZString> list) {
		list.addModelChangedListener(this);
		for (int x = 0; x < list.getElementCount(); x++) {
			ZModel element = list.getElementAt(x);
			if (element != null)
				element.addModelChangedListener(this);
		}
	}

	/**
	 * @param list
	 *            liste mit VirtualModel
	 */
	public void removeListenersVM(ZListModel<ZString> list) {
		list.removeModelChangedListener(this);
		for (int x = 0; x < list.getElementCount(); x++) {
			ZModel element = list.getElementAt(x);
			if (element != null)
				element.removeModelChangedListener(this);
		}
	}

	protected int getNrOfVirtualModels() {
		// Adds three slots after the superclass's. With n superclass slots these are n, n+1 and
		// n+2. Slots 1 and 2 share a class and differ only in usage, so both switches must stay
		// aligned with this count.
		return super.getNrOfVirtualModels() + 3;
	}

	protected Class<?> getVirtualModelClass(int index)
			throws IndexOutOfBoundsException {
		switch (index - super.getNrOfVirtualModels()) {
		case 0:
			return VMArrayOfString.class;
		case 1:
			return VMArrayOfStringLine.class;
		case 2:
			return VMArrayOfStringLine.class;
		default:
			return super.getVirtualModelClass(index);
		}
	}

	protected ZModelUsage getVirtualModelUsage(int index)
			throws IndexOutOfBoundsException {
		switch (index - super.getNrOfVirtualModels()) {
		case 0:
			return new ZModelUsage("STANDARD");
		case 1:
			return new ZModelUsage("LINE");
		case 2:
			return new ZModelUsage("LISTELEMENT");
		default:
			return super.getVirtualModelUsage(index);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * de.melletor.pac.parameter.ParameterValue#writeContentTo(de.melletor.ZTypes.ZKeyedList
	 * )
	 */
	void writeContentTo(ZKeyedList list) {
		ZKeyedList<ZModel> values = new ZKeyedList<ZModel>(getZIdentifier().getZIdentifier());
		// Without an identifier, nothing at all is added to list.
		if (getArray().getZIdentifier() == null) {
			logInfo("Don't write array of string '" + getName() + "' into list, because ZIdentifier is null!");
			return;
		}
		// If the array's own identifier is ARRAYSTRING, readContentFrom finds it under that key.
		// Otherwise the constant is stored as a marker, and readContentFrom removes it and takes
		// element 0 as the array.
		if (!getArray().getZIdentifier().getZID().equals(ARRAYSTRING)) {
			values.put(ZConstantString.getConstant(ARRAYSTRING));
		}
		values.put(getArray());
		list.put(values);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * de.melletor.pac.parameter.ParameterValue#readContentFrom(de.melletor.ZModels.ZModel
	 * )
	 */
	void readContentFrom(ZModel value) {
		// A null string array leaves the current value unchanged.
		if (value instanceof ZStringArray) {
			String[] strArr = ((ZStringArray) value).getStringArray();
			if (strArr != null) {
				ZList<ZString> list = new ZList<ZString>(ZConstantString
						.getConstant(ARRAYSTRING));
				for (int i = 0; i < strArr.length; i++) {
					list.addElement(new ZString(strArr[i]));
				}
				setArray(list);
			}
		} else if (value instanceof ZKeyedList) {
			ZKeyedList<ZModel> list = (ZKeyedList<ZModel>) value;
			ZModel model = list.remove(ZConstantString.getConstant(ARRAYSTRING));
			if (model instanceof ZList)
				setArray((ZList) model);
			else
				setArray((ZList) list.getElementAt(0));
		} else {
			logError("unknown ZModel readContentFrom: "
					+ value.getClass().getName());
		}
	}
	/** flag is class informations are set yes/no */
	private static boolean classInfoInitialized = false;

	public ZKeyedList<ZModel> getInitializedClassProperties() {
		// The static flag means the icon is added once per class, not once per instance.
		if (false == classInfoInitialized) {
			super.getInitializedClassProperties().put(
					PacConfig.getTreeIcon(ArrayOfBinary.class));
			classInfoInitialized = true;
		}
		return super.getInitializedClassProperties();
	}

	/**
	 * toZModel returns a list object for marshaling/persistence
	 */
	public ZModel toZModel() {
		// Unlike writeContentTo, the copy is identified by the parameter's own identifier, not
		// ARRAYSTRING.
		ZList<ZString> array = new ZList<ZString>(getZIdentifier());
		array.addContentsOf(getArray());
		return array;
	}

	/**
	 * product ZModel representation without ZExtensionByteArray
	 */
	@Override
	public ZModel toZModelWithFlatArrays() {
		return getZValue();
	}

	/** @return array of string type */
	public byte getType() {
		return ZModelTypes.zStringArray;
	}
}
