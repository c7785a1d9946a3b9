/*
 * Holds a parameter value that is a list of booleans, stored as a persisted reference to a ZList
 * of ZBoolean elements. Values arrive through setArray from the ASCII lexer, XML nodes, keyed
 * lists, string properties, primitive arrays or other instances. They leave through ASCII, XML,
 * binary persistence and flat ZBooleanArray conversions. A lazily built copy for virtual models
 * (vmBooleanArray) is kept in step with the base list. Changes to the base list refresh the copy
 * through updateVM, and edits to a ZBoolean in the copy are pushed back with setArray. Because the
 * object listens to both lists and to the copy's elements, freeLinks must detach it.
 */
package de.melletor.pac.parameter;

import de.melletor.ZModels.DataInputAscii;
import de.melletor.ZModels.DataOutputAscii;
import de.melletor.ZModels.Event.ModelChangedEvent;
import de.melletor.ZModels.Event.ModelChangedListener;
import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZModel;
import de.melletor.ZModels.ZModelTypes;
import de.melletor.ZTypes.VirtualModels.ZModelUsage;
import de.melletor.ZTypes.ZBoolean;
import de.melletor.ZTypes.ZBooleanArray;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.ZTypes.ZList;
import de.melletor.ZTypes.ZString;
import de.melletor.pac.InvalidNameException;
import de.melletor.pac.InvalidTypeException;
import de.melletor.pac.NamedViewableCopyableEditable;
import de.melletor.pac.PacConfig;
import de.melletor.pac.io.IOConstants;
import de.melletor.pac.io.xml.XMLException;
import de.melletor.pac.io.xml.XMLHelper;
import de.melletor.pac.io.xml.models.DataOutputXML;
import de.melletor.util.Lexer.Lexer;
import de.melletor.util.Lexer.LexerException;
import de.melletor.util.error.ErrorManager;
import de.melletor.zpers.ZPersException;
import de.melletor.zpers.client.ZPersObjectInterface;
import de.melletor.zpers.client.ZPersObjectReference;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import org.w3c.dom.Node;

final public class ArrayOfBoolean extends ParameterValue implements Serializable, ZPersObjectInterface,ModelChangedListener {

	static final long serialVersionUID = -7703687521676045978L;
	
	/**
	 * Static, so it is shared by all instances; it is set once the tree icon has been added to the
	 * class properties.
	 */
	private static boolean classInfoInitialized = false;
	private ZPersObjectReference booleanArray;
	/**
	 * Built on first use by getVMBooleanArray and not serialized; volatile lets the double-checked
	 * creation publish a fully prepared copy.
	 */
	private transient volatile ZList vmBooleanArray;

	// #####################################################################
	// ######################### Constructor and Co ########################
	
	public ArrayOfBoolean() {
		// Passes a null definition; newInstance uses this form.
		this((ParameterDefinition)null);
	}
	
	public ArrayOfBoolean(ParameterDefinition paramDef) {
		super(paramDef);
		// Starts with an empty list named by the ARRAYBOOLEAN constant; the listener lets direct
		// edits of the base list reach modelChanged.
		booleanArray = getNewReference(new ZList(ZConstantString.getConstant(ParameterValue.ARRAYBOOLEAN)));
		getArray().addModelChangedListener(this);
	}

	public ArrayOfBoolean(ParameterValue defaultValue, ParameterDefinition paramDef) {	
		super(paramDef);
		ZList array = new ZList(ZConstantString.getConstant(ParameterValue.ARRAYBOOLEAN));
		// defaultValue must be an ArrayOfBoolean or the cast throws; its elements are added to a
		// new list, so the two objects never share one list object.
		array.addContentsOf(((ArrayOfBoolean) defaultValue).getArray());
		booleanArray = getNewReference(array);
		getArray().addModelChangedListener(this);	
	}

	// ######################### I/O #######################################

	public void writeValueAscii(DataOutputAscii out) throws IOException {
		// For [true, false] this writes the start separator, true, one separator, false, then the
		// end separator; an empty list yields only the start and end separators.
		out.writeChar(IOConstants.listSeparatorStart);
				
		for (Enumeration enume = getArray().elements();enume.hasMoreElements();){
			out.writeBytes(""+((ZBoolean)enume.nextElement()).getBooleanValue());
			if (enume.hasMoreElements())
				out.writeChar(IOConstants.listSeparator);
			}
		out.writeChar(IOConstants.listSeparatorEnd);
	}

	public void writeValueXML(DataOutputXML out) throws IOException {
		// Values are separated by single spaces, for example <arrayOfBoolean>true
		// false</arrayOfBoolean>, matching the split in readValue(Node).
		out.writeBytes("<arrayOfBoolean>");
		for (Enumeration enume = getArray().elements();enume.hasMoreElements();){
			out.writeBytes(""+((ZBoolean)enume.nextElement()).getBooleanValue());
			if (enume.hasMoreElements())
				out.writeBytes(" ");
			}
		out.writeBytes("</arrayOfBoolean>");
		out.newLine();
	}

	@Override
	public void readValue(DataInputAscii inputAscii) throws IOException,
			LexerException {
		InputStream input = inputAscii.getInputStream();
		ZList booleanList = new ZList(ZConstantString.getConstant(ParameterValue.ARRAYBOOLEAN));
		// Reads the opening separator, then loops over tokens until the closing separator.
		Lexer.Yytoken token=Lexer.parse(input,Lexer.LISTSEPARATORSTART);
		token =Lexer.parse(input);
	
		while (token.type!=Lexer.LISTSEPARATOREND){
			if (token.type ==Lexer.IDENTIFIER){
				// new Boolean(String) is true only for "true" in any letter case, so any other
				// identifier becomes false rather than an error.
				Boolean b = new Boolean((String)token.value);
				booleanList.addElement(new ZBoolean(b.booleanValue()));
				}
			else if (token.type!=Lexer.LISTSEPARATOR){
				logError("LexerException: "+token.toString()+" >>>> "+IOConstants.listSeparator);
				throw new LexerException(token);
				}
			token =Lexer.parse(input);
			}
		// The whole parsed list replaces the value in one call, giving listeners a single event.
		try {
			setArray(booleanList);
		} catch (InvalidTypeException e) {
			ErrorManager.handleError(e, this);
		}
	}
	
	public void readValue(Node pvNode, short mode)  throws XMLException
	{
		Vector<String> array = null;
		// A node without an arrayOfBoolean child throws XMLException with code 1.
		Node valueNode = XMLHelper.getElementByTagName(pvNode, "arrayOfBoolean");
		if (valueNode != null)
		{
			// An empty element has no text child, so array stays null and the value becomes an
			// empty list.
			if(valueNode.getChildNodes().item(0) != null)
				array = XMLHelper.getArrayValue(valueNode.getChildNodes().item(0).getNodeValue(), " ");
			ZList<ZBoolean> booleanList = new ZList(ZConstantString.getConstant(ParameterValue.ARRAYBOOLEAN));
			if (array != null)
			{
				for(int i = 0; i<array.size(); i++)
				{
					Boolean b = new Boolean((String)array.elementAt(i));
					booleanList.addElement(new ZBoolean(b.booleanValue()));
				}
			}
			try {
				setArray(booleanList);
			} catch (InvalidTypeException itex) {
				ErrorManager.handleError(itex, this);
			}
		}
		else throw new XMLException((short)1, "Node with tag name <arrayOfBoolean> not found!");
	}

	// ######################### ZPers Interface ###########################

	public ArrayOfBoolean(DataInput in) throws IOException {
		super(in);

		// A presence flag precedes the reference, in the same order writeContent uses; false
		// leaves the reference null.
		if (in.readBoolean())
			booleanArray = getReferenceFromDB(in);
		else
			booleanArray = null;

		// Registers on the restored base list, as the other constructors do.
		getArray().addModelChangedListener(this);
	}

	public static ZPersObjectInterface getNewInstance(DataInput in)
			throws IOException {
		return new ArrayOfBoolean(in);
	}

	public void writeContent(DataOutput out) throws IOException {
		super.writeContent(out);

		// Writes the flag, then the reference; the DataInput constructor reads them back in this
		// order.
		if (booleanArray == null)
			out.writeBoolean(false);
		else {
			out.writeBoolean(true);
			booleanArray.writeContent(out);
		}
	}

	public void freeInstance() {
		// do nothing
	}
	
	@Override
	protected void freeLinks(boolean deep) throws ClassNotFoundException, ZPersException, IOException {		
		// Detaches from the base list only if registered, and from the copy and its elements,
		// before the parent frees its links.
		ZList array = getArray();
		if (array.isModelChangedListener(this))array.removeModelChangedListener(this);
		if (vmBooleanArray != null)
			removeListenersVM(vmBooleanArray);
		super.freeLinks(deep);
	}

	// ############## Get and Set STandard Values and their Co ###################
	
	public ZList<ZBoolean> getArray() { 
		// Resolves the reference on every call, so callers always see the current stored list.
		return (ZList<ZBoolean>) getReferenceContent(booleanArray);
	}
	
	/**
	 * Edits the base list in place instead of going through setArray, so no
	 * ParameterValueChangedEvent is fired here.
	 */
	public void addElement() {
		getArray().addElement(new ZBoolean(false));
	}
	
	public void insertElement(int index) {
		getArray().insertElement(new ZBoolean(false), index);
	}
	
	public void removeElement(int index) {
		// Negative indexes are ignored; range checks above that are left to ZList.
		if (index>=0)
			getArray().removeElementAt(index);
	}
	
	public void setStringProperty(String key, String value) throws InvalidNameException, InvalidTypeException,
		InvalidValueException {
		boolean newValue;
		// The key must start with this parameter's ZID. Either "ZID#n" sets element n to value, or
		// value is a comma list such as "true,false,true", which becomes a three-element array.
		if ((key == null) || (!key.startsWith(getZIdentifier().getZID()))) {
			throw new InvalidNameException("setStringProperty(key=" + key +
					", value=" + value + ") failed");
		}
		if (value == null)
			throw new InvalidTypeException("setStringProperty(key=" + key +
					", value=" + value + ") failed");
		
		if (key.indexOf('#') > -1) {
			int hashIndex = key.indexOf('#');
			int index = -1;
			try {
			// The text after '#' must be an int, so a key ending in "#2" addresses index 2.
			index = Integer.parseInt(key.substring(hashIndex+1));
			} catch (Throwable t) {
				throw new InvalidNameException("setStringProperty(key=" + key +
						", value=" + value + ") failed");
			}
			newValue = false;
			try {
				// Boolean.valueOf does not throw; anything but "true" in any letter case gives
				// false.
				newValue = Boolean.valueOf(value).booleanValue();
			} catch (Throwable t) {
				throw new InvalidTypeException("setStringProperty(key=" + key +
						", value=" + value + ") failed");				
			}
			// Edits a clone and hands it to setArray, which compares it to the current list before
			// storing it.
			ZList zList = (ZList) getArray().getClone();
			ZBoolean zBoolean = (ZBoolean) zList.getElementAt(index);
			zBoolean.setBooleanValue(newValue);
			setArray(zList);
		} else {
			// A value without a comma, even a single "true", is rejected; "true," yields one
			// element because StringTokenizer drops empty tokens.
			if (value.indexOf(',') > -1) {
				StringTokenizer st = new StringTokenizer(value, ",", false);
				ZList zList = new ZList();
				while (st.hasMoreTokens()) {
					newValue = false;
					try {
						newValue = Boolean.valueOf(st.nextToken()).booleanValue();
					} catch (Throwable t) {
						throw new InvalidTypeException("setStringProperty(key=" + key +
								", value=" + value + ") failed");						
					}
					// Inserting at the current count appends, keeping the token order.
					zList.insertElement(new ZBoolean(newValue), zList.getElementCount());					
				}
				setArray(zList);
			} else {
				throw new InvalidTypeException("setStringProperty(key=" + key +
						", value=" + value + ") failed");	
			}
		}

	}
	
	public void setArray(ZList arrayBool) throws InvalidTypeException {
		// Type 2 marks an ordinary set; modelChanged uses 1 when the change comes from the copy.
		setArray(arrayBool, 2);
	}
	
	public void setArray(boolean[] values) throws InvalidTypeException {
		ZList<ZBoolean> newValues = new ZList<ZBoolean>();
		// For {true, false} this builds a two-element list of ZBoolean.
		for (boolean value : values)
			newValues.addElement(new ZBoolean(value));
		setArray(newValues);
	}
	
	public void setArray(ZList arrayBool, int type) throws InvalidTypeException {
		// check throws on the first non-ZBoolean element, so invalid input changes nothing.
		if (!check(arrayBool))
			return;

		// While the content is replaced, this object stops listening to the
		// base model and the model is locked; afterwards the VM model is updated.

		// is something different ?!
		if (equalArrays(getArray(),arrayBool)) return;

		// The listener is removed while the content is swapped, so the swap is not answered by
		// modelChanged; a clone is stored rather than the caller's list.
		synchronized (this) {
			
			//block Listening to Model changed events of the BaseModel 
			getArray().removeModelChangedListener(this);
			lockModel();
		
			setReferenceContent(booleanArray, arrayBool.getClone());
		
			// Listens again on the newly stored list.
			getArray().addModelChangedListener(this);
		}
		
		// When the change came from the copy itself, the copy already equals the base and is not
		// rebuilt.
		if (vmBooleanArray == null || equalArrays(vmBooleanArray,getArray())) {
			// no VM model, or basic model and VM model are the same ->
			// no refresh of the VM model
			logDebug(" ArrayOfBoolean : VMmodel is null or VM- and Basic model are equal.");
		} else {
			// update vm model
			updateVM();
		}
		
		//notify listeners
		fireModelChangedEvent(new ParameterValueChangedEvent(this, type));
	}
	
	/**
	 * Scans every element; an empty list passes.
	 */
	public boolean check(ZList arrayBool) throws InvalidTypeException {
		for (int i = 0; i < arrayBool.getElementCount(); i++) {
			if (!(arrayBool.getElementAt(i) instanceof ZBoolean)) {				
				throw new InvalidTypeException("Invalid Type in Array Boolean !");
			}
		}
		return true;
	}
	
	/**
	 * Sizes must match; only positions where the first list holds a ZBoolean are compared, e.g.
	 * [true,false] and [true,true] differ at index 1.
	 */
	public boolean equalArrays(ZList firstArray, ZList secondArray) {
		if (firstArray.getElementCount() != secondArray.getElementCount())
			return false;

		for (int index = 0; index < firstArray.getElementCount(); index++)
			if (firstArray.getElementAt(index) instanceof ZBoolean) {
				boolean booleanValueFirst = ((ZBoolean)firstArray.getElementAt(index)).getBooleanValue();
				boolean booleanValueSecond = ((ZBoolean)secondArray.getElementAt(index)).getBooleanValue();
				if (booleanValueFirst != booleanValueSecond)
					return false;
			}
		return true;
	}
	
	/**
	 * Listeners are detached while the copy is cleared and refilled from a clone of the base, so
	 * the refill events are not answered and the copy's elements stay separate from the base
	 * elements.
	 */
	public boolean updateVM() {
		if (vmBooleanArray == null)
			return false;

		removeListenersVM(vmBooleanArray);

		// Removing from the last index down keeps the remaining indexes valid.
		for (int i = vmBooleanArray.getElementCount() - 1; i >= 0; i--) 
			vmBooleanArray.removeElementAt(i);

		ZList helpList = (ZList)getArray().getClone();
		vmBooleanArray.addContentsOf(helpList);		
		
		addListenersVM(vmBooleanArray);

		return true;
	}
	
	public void modelChanged(ModelChangedEvent e) {		
		// A ZBoolean that belongs to the copy is pushed into the base with type 1; a change
		// reported by the base list rebuilds the copy; other sources go to the parent.
		if (e.getSource() instanceof ZBoolean ) {
			if (vmBooleanArray != null)
				if (vmBooleanArray.contains(e.getSource())) {
					try {
						setArray(vmBooleanArray, 1);
						logDebug(" ArrayOfBoolean : modelChanged !");
					} catch (InvalidTypeException ie) {
						ErrorManager.handleError(ie, this);
					}
				}
		} else {
			if (e.getSource() == getArray())
				updateVM();
			else
				super.modelChanged(e);
		}
	}

	public int size() {
		return getArray().getElementCount();
	}
	
	/**
	 * Pads with false or trims from the end; from 3 to 5 adds two false values, and from 5 to 2
	 * removes indexes 4, 3 and 2.
	 */
	public void setSize(int newSize) {
		int oldSize = getArray().getElementCount();
		if (newSize > oldSize) {
			for (int i = oldSize; i < newSize; i++)
				getArray().addElement(new ZBoolean(false));
		} else if (newSize < oldSize) {
			while (getArray().getElementCount() > newSize)
				getArray().removeElementAt(getArray().getElementCount() - 1);
		}
	}

	@Override
	public ZModel getZValue() {
		// Flattens into a boolean[] under the same identifier, e.g. [true,false] becomes
		// {true,false}.
		ZList<ZBoolean> elements = getArray();		
		boolean[] content = new boolean[elements.getElementCount()];		
		for (int index = 0; index<elements.getElementCount(); index++)
			content[index] = ((ZBoolean)elements.getElementAt(index)).getBooleanValue();

		return new ZBooleanArray(getZIdentifier(), content);	
	}
	
	public void reset(int index) throws IndexOutOfBoundsException {
		// set and reset store a new ZBoolean at the index rather than changing the existing one.
		getArray().replaceElement(new ZBoolean(false), index);
	}

	public void set(int index) throws IndexOutOfBoundsException {
		getArray().replaceElement(new ZBoolean(true), index);
	}

	public boolean get(int index) throws IndexOutOfBoundsException {
		ZBoolean value = (ZBoolean)getArray().getElementAt(index);
		return value.getBooleanValue();
	}

	// ############## misc ###################
	
	public boolean contentEquals(ZModel obj) {
		try {
			// If obj is not an ArrayOfBoolean, the cast throws and the parent comparison decides.
			return getArray().equals(((ArrayOfBoolean)obj).getArray());
		} catch (Exception e) {
			return super.contentEquals(obj);	
		}
	}

	public void copy(Object target) {
		// Copies the list first, then the parent's state.
		copyValue((ParameterValue)target);		
		super.copy(target);
	}
	
	public void copyValue(ParameterValue target) {
		// The target must be an ArrayOfBoolean; setArray stores a clone, so the target gets its
		// own list.
		try {
			((ArrayOfBoolean)target).setArray(getArray());
		} catch (InvalidTypeException e) {
			logError(e.getMessage());
		}	
	}

	public NamedViewableCopyableEditable newInstance() {		
		return new ArrayOfBoolean();
	}	

	public void appendValueToStream(DataOutputStream stream, int index) 
	{
		try 
		{
			// Writes one character, Y or N; a failing index is logged and nothing is written.
			stream.writeBytes(this.get(index)?"Y":"N");
		}
		catch (Exception e) 
		{
			this.logError(this.debug_me()+"ERROR",e);
		}
	}

	public boolean getBooleanAt(int pos) throws ArrayIndexOutOfBoundsException{
		return ((ZBoolean)this.getArray().getElementAt(pos)).getBooleanValue();
	}
	
	@Override
	public String valueToString()
	{
		// Gives text such as "[true, false]".
		return Arrays.toString(((ZBooleanArray) this.getZValue()).getBooleanArray());
	}
	
	private String debug_me()
	{
		return "<ArrayOfBoolean> ";
	}
	
	public ZModel getAttrBooleanArray(){
		return getVMBooleanArray();
	}

	public ZList getVMBooleanArray() {
		// Double-checked creation: the copy gets its listeners before it is published to the
		// volatile field, so no thread sees a copy without listeners.
		if (vmBooleanArray == null) {
			synchronized (this) {
				if (vmBooleanArray == null) {
					logDebug(" Get VMBooleanArray and addListenersVM");
					ZList vm = (ZList)getArray().getClone();
					addListenersVM(vm);
					vmBooleanArray = vm;
				}
			}
		}
		return vmBooleanArray;
	}

	public void addListenersVM(ZListModel<ZModel> list) {
		list.addModelChangedListener(this);
		for (int x = 0; x < list.getElementCount(); x++) {
			ZModel element = list.getElementAt(x);
			if (element != null) {
				element.addModelChangedListener(this);
			}
		}
	}

	public void removeListenersVM(ZListModel<ZModel> list) {
		list.removeModelChangedListener(this);
		for (int x = 0; x < list.getElementCount(); x++) {
			ZModel element = list.getElementAt(x);
			if (element != null)
				element.removeModelChangedListener(this);
		}
	}

	@Override
	protected int getNrOfVirtualModels() {
		// Adds three virtual models after the parent's.
		return super.getNrOfVirtualModels() + 3;
	}
	@Override
	protected Class<?> getVirtualModelClass(int index) throws IndexOutOfBoundsException {
		// Indexes are offset by the parent's count; positions 0 to 2 belong here, and all others
		// go to the parent.
		switch (index - super.getNrOfVirtualModels()) {
				case 0:
					return VMArrayOfBoolean.class;
				case 1:
					return VMArrayOfBooleanLine.class;
				case 2:
					return VMArrayOfBooleanLine.class;
				default:
					return super.getVirtualModelClass(index);
				}
	}

	@Override
	protected ZModelUsage getVirtualModelUsage(int index) throws IndexOutOfBoundsException {
		// Usages pair with the classes above by the same offset.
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

	@Override
	void writeContentTo(ZKeyedList list) {
		// Wraps the base list in a keyed list named by this identifier; readContentFrom expects it
		// at element 0.
		ZKeyedList values = new ZKeyedList(this.getZIdentifier().getZIdentifier());
		values.put(this.getArray());
		list.put(values);
	}

	@Override
	void readContentFrom(ZModel value) {
		// value must be a ZKeyedList whose first element is the list.
		ZKeyedList list = (ZKeyedList)value;
		try {
			this.setArray((ZList)list.getElementAt(0));
		}
		catch (InvalidTypeException e) {this.logError("readContentFrom failed",e);}

	}
	
	private ZList<ZString> getZStringList(ZList<ZBoolean> helpList)
	{
		String helpString;
		ZList<ZString> zBooleanAsStringList = new ZList<ZString>();		
	    int i = helpList.getElementCount();
	    int count = 0;
		ZBoolean helpBoolean;
		
	    while (count != i)
	    {	    
		  // Each element must be a ZBoolean; it becomes the ZString "true" or "false".
		  helpBoolean = (ZBoolean) helpList.getElementAt(count);
		  helpString = new Boolean(helpBoolean.getBooleanValue()).toString();
		  zBooleanAsStringList.addElement(new ZString(helpString));		  
		  count++;
	    }
		return zBooleanAsStringList;
	}
	
	private ZList<ZBoolean> getZBooleanList(ZList<ZString> helpList)
	{
		boolean helpBoolean;
		ZList<ZBoolean> zStringAsBooleanList = new ZList<ZBoolean>();
		int i = helpList.getElementCount();
	    int count = 0;
		ZString helpString;
		
	    while (count != i)
	    {	    
		  helpString = (ZString) helpList.getElementAt(count);
		  // Only "true" in any letter case becomes true.
		  helpBoolean = Boolean.valueOf(helpString.getStringValue());
		  zStringAsBooleanList.addElement(new ZBoolean(helpBoolean));		  
		  count++;
	    }
		return zStringAsBooleanList;
	}
	
	private ZString checkZStringForBoolean(ZString zString)
	{
		String input = zString.getStringValue();
		String helpString;
		
		// "true" or "false" in any letter case is kept as is; other text is trimmed and rewritten
		// in place, so " TRUE " becomes "true" and "yes" becomes "false".
		if (!input.equalsIgnoreCase("true") && !input.equalsIgnoreCase("false"))
		{
			helpString = Boolean.valueOf(input.trim()).toString();
			zString.setStringValue(helpString);
			return zString;
		}
		else
			return zString;		
	}
	
	// ZProperty section
	@Override
	public ZKeyedList<ZModel> getInitializedClassProperties()
	{		
		// Adds the tree icon to the shared class properties only once, guarded by the static flag.
		if (!classInfoInitialized)
		{			
			 super.getInitializedClassProperties().put(PacConfig.getTreeIcon(ArrayOfBinary.class));
			      
			classInfoInitialized = true;
		}
		return super.getInitializedClassProperties();
	}
	@Override
	public ZModel toZModel() {
		
		// Builds a new list named by this identifier holding the base list's elements, unlike the
		// flat array from getZValue.
		ZList<ZBoolean> array = new ZList<ZBoolean>(this.getZIdentifier());
		array.addContentsOf(this.getArray());
		return array;
	}

	@Override
	public ZModel toZModelWithFlatArrays() {
		return getZValue ();
	}

	@Override
	public byte getType() {
		return ZModelTypes.zBooleanArray;
	}

	@Override
	public ZModel getAttributeValue() {
		return this.getZValue();
	}

}
