/*
 * Holds an ordered list of ParameterValue elements, kept behind a persistent reference and built
 * from the element definition of a DefinitionSequence. The list is filled from an ASCII lexer
 * stream, an XML DOM node, a ZKeyedList or a DataInput, and it is written back in each of those
 * forms. Elements added through addValue, insertValue or restored by the DataInput constructor get
 * this sequence as their model-changed listener, and it re-fires their non-list events. The add,
 * insert and remove methods fire list events with the affected index. Search and ordered insertion
 * compare numeric or string values, either of the elements themselves or of one column of ValueSet
 * rows when the element definition is a DefinitionSet.
 */
package de.melletor.pac.parameter;

import de.melletor.ZModels.DataInputAscii;
import de.melletor.ZModels.DataOutputAscii;
import de.melletor.ZModels.Event.ListModelChangedEvent;
import de.melletor.ZModels.Event.ModelChangedEvent;
import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.Event.ListModelChangedEventImpl;
import de.melletor.ZTypes.Event.ModelChangedEventImpl;
import de.melletor.ZTypes.VirtualModels.ZModelUsage;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.ZTypes.ZList;
import de.melletor.pac.NamedViewableCopyableEditable;
import de.melletor.pac.io.IOConstants;
import de.melletor.pac.io.IOHelper;
import de.melletor.pac.io.xml.XMLConstants;
import de.melletor.pac.io.xml.XMLException;
import de.melletor.pac.io.xml.XMLHelper;
import de.melletor.pac.io.xml.models.DataOutputXML;
import de.melletor.util.Lexer.Lexer;
import de.melletor.util.Lexer.LexerException;
import de.melletor.zpers.ZPersException;
import de.melletor.zpers.client.ZPersObjectInterface;
import de.melletor.zpers.client.ZPersObjectReference;

import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;

public final class ValueSequence extends ParameterValue implements java.io.Serializable, ZPersObjectInterface {

	static final long serialVersionUID = -1140535888472761646L;
	
	/**
	 * Static, so it is shared by every instance: the tree icon is put into the class properties
	 * only on the first call of getInitializedClassProperties.
	 */
	private static boolean classInfoInitialized = false;
	/**
	 * Suffix for generated element names in createValueTemplate. It is persisted by writeContent
	 * and restored by the DataInput constructor, so names keep counting after a reload.
	 */
	private int counter = 0;
	/**
	 * Resolved on each access through getReferenceContent. The DataInput constructor leaves it
	 * null when the stored presence flag is false.
	 */
	private ZPersObjectReference parameterValueList;

	public ValueSequence() {
		// The cast is needed because a bare null would match both the ParameterDefinition and the
		// DataInput constructor.
		this((ParameterDefinition)null);
	}

  public ValueSequence(ParameterDefinition paramDef) {
    super(paramDef);
		// Every new instance starts with its own empty list wrapped in a fresh persistent
		// reference.
		parameterValueList = getNewReference(new ZList(ZConstantString.getConstant("ParameterValueList")));
  }


    //helper methods for ParameterValue implementation
    public void writeValueAscii(DataOutputAscii out) throws IOException {
      // Writes the live list's elements, while writeValueXML iterates the copy that getAllValues
      // returns.
      IOHelper.writeValueListAscii(this.getParameterValueList().elements(), out);
    }

	public void writeValueXML(DataOutputXML out) throws IOException {
		// readValue(Node) looks for this same valueSequence tag and fails without it.
		out.writeBytes("<valueSequence>");
		out.incrementIndentation();
		out.newLine();
    XMLHelper.writeValueListXML(this.getAllValues().elements(), out);
		out.decrementIndentation();
		out.writeBytes("</valueSequence>");
		out.newLine();
  }

    /**
     * The first token after the list start decides the path: an identifier starts reading values,
     * the list end leaves the sequence unchanged, and any other token is logged and thrown.
     */
    public void readValue(DataInputAscii inputAscii) throws IOException, LexerException {
       //read data
        InputStream input = inputAscii.getInputStream();
				
        Lexer.Yytoken token;
				
        // The assignment sign is optional: when the first token is something else, it is pushed
        // back so that it can be parsed as the list start.
        if ((token = Lexer.parse(input)).type != Lexer.ASSIGNMENT) Lexer.pushYytoken(input);
			
				//parse the list begin mark
        Lexer.parse(input, Lexer.LISTSEPARATORSTART);
				//parse one token for the following loop
        token = Lexer.parse(input);

				//parse all parameter values
				if (token.type == Lexer.IDENTIFIER) {
					// An empty sequence creates its elements from the names in the stream. A
					// filled one keeps its elements and lets each read its value in order, and the
					// names in the stream are not used.
					boolean valueSequenceEmpty = this.getParameterValueList().getElementCount() == 0;
					if (valueSequenceEmpty) createNewParameterValues (inputAscii, token);  
					else updateExistingParameterValues (inputAscii, token);
        }
				else if (token.type == Lexer.LISTSEPARATOREND) {} //ignore
				else {
					logError("LexerException: "+token.toString()+" >>>> "+IOConstants.listSeparatorEnd);
					throw new LexerException(token);
				}
    }
		
		/**
		 * Each identifier token makes the next existing element read its value, and separators are
		 * skipped without using up an element. The loop stops when the elements run out, so the
		 * token read after the last element is not checked. With fewer values than elements, the
		 * list end reaches the error branch.
		 */
		private void updateExistingParameterValues (DataInputAscii inputAscii, Lexer.Yytoken token) throws IOException, 
			LexerException {
				
			InputStream input  = inputAscii.getInputStream();
			
			Enumeration valueEnum = getParameterValueList().elements();
			while(valueEnum.hasMoreElements()) {
        if (token.type == Lexer.IDENTIFIER) { // read next value
					ParameterValue parameterValue = (ParameterValue)(valueEnum.nextElement());
          parameterValue.readValue(inputAscii);
        }
        else if (token.type == Lexer.LISTSEPARATOR) {} //ignore
        else {
          logError("LexerException: "+token.toString()+" >>>> "+IOConstants.listSeparator);
          throw new LexerException(token);
        }
				token = Lexer.parse(input);
			}
		}
		
		/**
		 * Loops while the token is an identifier or a separator. Each identifier becomes a new
		 * element through createValue, which also adds it and listens to it. The token that ends
		 * the loop, normally the list end, is consumed without a check.
		 */
		private void createNewParameterValues (DataInputAscii inputAscii, Lexer.Yytoken token) throws IOException, 
			LexerException {
			
			InputStream input  = inputAscii.getInputStream();
			while(	(token.type == Lexer.IDENTIFIER) ||
							(token.type == Lexer.LISTSEPARATOR)) {
        if (token.type == Lexer.IDENTIFIER) { // read next value
					logInfo("ValueSequence: createParameterValue "+token.value.toString());
					// The token text becomes the element name. An empty name would make
					// createValueTemplate generate one from counter instead.
					ParameterValue parameterValue = this.createValue(token.value.toString());
          parameterValue.readValue(inputAscii);
        }
        else if (token.type == Lexer.LISTSEPARATOR) {} //ignore
        else {
          logError("LexerException: "+token.toString()+" >>>> "+IOConstants.listSeparator);
          throw new LexerException(token);
        }
        token = Lexer.parse(input);
      }
		}
		
		/**
		 * Pairs parameterValue nodes with existing elements by position. For nodes beyond the list
		 * end, a new value is made from the element definition, but it is kept only when mode has
		 * the mSTRUCTURE bit. Example: with 2 elements, 3 nodes and no structure bit, the third
		 * node is read into a value that is then dropped.
		 */
		public void readValue(org.w3c.dom.Node psNode, short mode) throws XMLException{		
			org.w3c.dom.Node valSeqNode = XMLHelper.getElementByTagName(psNode, "valueSequence");
			if(valSeqNode!=null){
				//get the ZList of contained ParameterValues
				ZList<ParameterValue> values = this.getParameterValueList();
				//iterate through parameterValue nodes
				org.w3c.dom.Node[] pvList = XMLHelper.getElementsByTagName(valSeqNode, "parameterValue");
				if(pvList != null){
					for(int i=0; i<pvList.length; i++){
						org.w3c.dom.Node pvNode = pvList[i];
						//get the sub value
						ParameterValue pv = null;
						//if the list doesn't contain a value for this node,
						//a new one has to be created
						if(i<values.getElementCount()){
							pv = (ParameterValue)values.getElementAt(i);
						}
						else{
							DefinitionSequence definitionSequence = (DefinitionSequence)getParameterDefinition();
							ParameterDefinition sequenceDefinition = definitionSequence.getSequenceDefinition();
							pv = sequenceDefinition.createValue();
							if((mode & XMLConstants.mSTRUCTURE)!=0){
								//add the newly created value to the list
								this.addValue(pv);
							}
						}
						//update the sub value from the current psNode
						pv.update(pvNode, mode);
					}
				}
			}
			else{
				// A missing valueSequence element is reported with code 1, whether or not the mode
				// asks for structure.
				throw new XMLException((short) 1, "Node with tag name <valueSequence> not found!");
			}
		}		
		
	/**
	 * The read order must mirror writeContent: superclass content, presence flag, list reference,
	 * then counter. Listener registration is restored here for each non-null element.
	 */
	public ValueSequence(java.io.DataInput in) throws java.io.IOException {
		super(in);
		if (in.readBoolean()) {
		
		parameterValueList = getReferenceFromDB(in);
		for (int x=0; x<getParameterValueList().getElementCount(); x++) {
			ParameterValue pv = (ParameterValue)getParameterValueList().getElementAt(x);
			if (pv!=null)
				pv.addModelChangedListener(this);
		}
		
		} else {
			parameterValueList = null;
		}
		counter = in.readInt();
	}
	//interface

	public static ZPersObjectInterface getNewInstance(java.io.DataInput in) throws java.io.IOException{
		// Factory the persistence layer calls to rebuild an instance from stored data.
		return new ValueSequence(in);
	}

	/**
	 * A null reference writes only false, so the constructor reads no reference and sets the field
	 * back to null.
	 */
	public void writeContent(java.io.DataOutput out) throws java.io.IOException {

		super.writeContent(out);
		
		if (parameterValueList==null) {
			out.writeBoolean(false);
		} else {
			out.writeBoolean(true);
			parameterValueList.writeContent(out);
		}
		
		out.writeInt(counter);
	}

  public void freeInstance() {}

	/**
	 * Each element frees its links with the same depth and drops this sequence as listener before
	 * the superclass frees its own links.
	 */
	protected void freeLinks(boolean deep) throws java.lang.ClassNotFoundException,ZPersException,java.io.IOException{

		for (int x=0; x<getParameterValueList().getElementCount(); x++) {
			ParameterValue pv = (ParameterValue)getParameterValueList().getElementAt(x);
			if (pv!=null) {
				pv.freeLinks(deep);
				if (pv.isModelChangedListener(this))
					pv.removeModelChangedListener(this);
			}
		}
		super.freeLinks(deep);
	}



  //helper methods
  public ZList<ParameterValue> getParameterValueList() {
		// Dereferences the persistent reference on every call, and loops here call it once per
		// step.
		return (ZList)getReferenceContent(parameterValueList);
  }

  @Deprecated
  public ZList getAllValues() {
    //create a copy of the list containing parameterValues
    ZList newList = new ZList(ZConstantString.getConstant("ParameterValueListCopy"));
    newList.addContentsOf(this.getParameterValueList());
    return newList;
  }

	/**
	 * Listener removal and a shallow freeLinks run for each element, and a failure is logged and
	 * skipped so that the rest are still handled. The list is cleared afterward without any change
	 * event, unlike removeValue.
	 */
	public void removeAllValues() {
		for (int x=0; x<getParameterValueList().getElementCount(); x++) {
			ParameterValue pv = (ParameterValue)getParameterValueList().getElementAt(x);
			if (pv!=null) {
				if (pv.isModelChangedListener(this))
					pv.removeModelChangedListener(this);
				try {
					pv.freeLinks(false);
				} catch (Exception ex) {
					logError("removeAllValues failed",ex);
				}
			}

		}
		getParameterValueList().removeAllElements();
	}

  /**
   * Unlike createValueTemplate, the value is also appended, listened to and announced with an
   * insert event.
   */
  public ParameterValue createValue(String name) {
    ParameterValue pValue = createValueTemplate(name);
    this.addValue(pValue);
    return pValue;
  }

  /**
   * Builds a value from the sequence definition but does not add it. The value is named name, or
   * the sequence name plus "Value" and counter when name is null or empty; counter advances only
   * then: with counter 3 it becomes 4.
   */
  public ParameterValue createValueTemplate(String name) {
    String myName = name;
    if(myName == null || myName.length() == 0) {
      myName = this.getName()+"Value"+counter++;
    }
    ParameterDefinition pDef = ((DefinitionSequence)getParameterDefinition()).getSequenceDefinition();
    // The new value bears the definition's name, and a name can be given only once, so it is
    // copied under myName.
    ParameterValue pValue = (ParameterValue)pDef.createValue().getCopy(myName);
    return pValue;
  }

  /**
   * Null is appended like any value but gets no listener. The event index is size()-1 taken after
   * the append, so a third element reports index 2.
   */
  public void addValue(ParameterValue pValue){
    getParameterValueList().addElement(pValue);
    if(pValue != null) {
      pValue.addModelChangedListener(this);
    }
    fireModelChangedEvent(new ListModelChangedEventImpl(this, ListModelChangedEvent.typeInsert,this.size()-1));
  }

	/**
	 * Same as addValue, but the event carries the given position instead of the last index.
	 */
	public void insertValue(ParameterValue pValue, int pos){
		getParameterValueList().insertElement(pValue, pos);
		if(pValue != null) {
      pValue.addModelChangedListener(this);
    }
		fireModelChangedEvent(new ListModelChangedEventImpl(this, ListModelChangedEvent.typeInsert,pos));
	}


  public ParameterValue getParameterValueAt(int pos){
    return (ParameterValue)getParameterValueList().getElementAt(pos);
  }

	/**
	 * The name is ignored, and the parameter shadows the field: it is the source list, not this
	 * one. Its elements are copied in without listener registration and no event is fired.
	 */
	public void setValueSequenceProperty(String name, ZListModel parameterValueList) {
    ZList myParameterValueList = this.getParameterValueList();
		myParameterValueList.removeAllElements();
		myParameterValueList.addContentsOf(parameterValueList);
	}

  /**
   * A null at index removes nothing, fires nothing and returns null. Otherwise the element is
   * detached, freed shallowly (a failure is only logged), removed, and a remove event with that
   * index is fired.
   */
  public ParameterValue removeValue(int index){
    ParameterValue pv = (ParameterValue)getParameterValueList().getElementAt(index);
		if(pv!=null) {
      pv.removeModelChangedListener(this);
			try {
				pv.freeLinks(false);
			} catch (Exception x) {
				logError("removeValue failed",x);
			}
      getParameterValueList().removeElementAt(index);
      fireModelChangedEvent(new ListModelChangedEventImpl(this, ListModelChangedEvent.typeRemove,index));
    }
    return pv;
  }

	/**
		method implementations from NamedViewableCopyableEditable, ParameterValue etc.
	*/
	public int size() {
		return this.getParameterValueList().getElementCount();
	}
	
	/**
	 * Display value showing only the element count, for example "{<3>}" for three elements.
	 */
	public ZModel getZValue() {
		return ZConstantString.getConstant("{<"+this.size()+">}");
	}
	
	public boolean contentEquals(ZModel obj) {
		return super.contentEquals(obj);
	}
		
	/**
	 * The element list is copied into the target before the superclass copy runs.
	 */
	public void copy(Object target) {
		this.copyValue((ParameterValue)target);
		super.copy(target);
	}	
	
	/**
	 * The target must be a ValueSequence: its list takes over this list's contents through
	 * ZList.copy.
	 */
	public void copyValue(ParameterValue target) {
		((ValueSequence)target).getParameterValueList().copy(this.getParameterValueList());
	}
	

	/**
	 * The copy's list is emptied and refilled with clones of each element through addValue. The
	 * clone therefore owns its own element clones, listens to them and fires one insert event per
	 * element.
	 */
	public ZModel getClone(){
		ValueSequence clone = (ValueSequence)this.getCopy();
		//first remove all values of the copy
		clone.removeAllValues();
		//now treat this ValueSequence like the copy 
		Enumeration<ParameterValue> valueEnum = this.getParameterValueList().elements();
		while(valueEnum.hasMoreElements()){
			ParameterValue value = valueEnum.nextElement();
        ParameterValue valueCopy = (ParameterValue)value.getClone();
        clone.addValue(valueCopy);
    }
		return clone;
  }	
		
	/**
	 * List events coming from elements are dropped. Every other event is re-fired as this
	 * sequence's event and then handed to the superclass handler.
	 */
	public void modelChanged(ModelChangedEvent e){
		//original ValueSequence reacts on changes of subValues
		if (e instanceof ListModelChangedEvent) {
			logDebug(" ValueSequence : received ListModelChangedEvent : is rejected");
		} else {
			logDebug(" ValueSequence : fireModelChangedEvent() "+e);
			fireModelChangedEvent(e);
			super.modelChanged(e);
		}
	}		
	
	public NamedViewableCopyableEditable newInstance() {
		return new ValueSequence();
	}	
	
	public String valueToString(){
		return "{<"+this.size()+">}";
	}	
	
	/**
	 * Column sizes come from the DefinitionSequence, so the definition must be of that type.
	 */
	protected de.melletor.ZTypes.ZList getColumnSizeList(){
		return ((DefinitionSequence)this.getParameterDefinition()).getColumnSizeList();
	}
	
	protected int getNrOfVirtualModels() {
		// Four virtual models are appended after those of the superclass, and getVirtualModelClass
		// and getVirtualModelUsage shift the index by the superclass count.
		return super.getNrOfVirtualModels()+4;
	}

	protected Class getVirtualModelClass(int index) throws IndexOutOfBoundsException 	{
		// Example: if the superclass has 2 models, index 2 maps to VMValueSequence and index 5
		// maps to VMValueSequenceListAdapter. Indexes 3 and 4 share one class and differ only in
		// usage.
		switch (index-super.getNrOfVirtualModels()) {
			case 0:	return VMValueSequence.class;
			case 1:	return VMValueSequenceLine.class;
			case 2:	return VMValueSequenceLine.class;
			case 3:	return VMValueSequenceListAdapter.class;
			default:	return super.getVirtualModelClass(index);
		}
	}
	
	protected ZModelUsage getVirtualModelUsage(int index) throws IndexOutOfBoundsException {
	
		// Uses the same offsets as getVirtualModelClass, so each usage pairs with the class at the
		// same index.
		switch (index-super.getNrOfVirtualModels()) {			
			case 0:	return new ZModelUsage("STANDARD");
			case 1: return new ZModelUsage("LINE");
			case 2: return new ZModelUsage("LISTELEMENT");
			case 3: return new ZModelUsage("NODE");
			default:	return super.getVirtualModelUsage(index);
		}
	}
	
	public ZModel getAttrParameterValueList() {
		// Exposes the live list, not a copy.
		return this.getParameterValueList();
	}
	

	/**
	 * Writes a keyed list named by this identifier that holds the SEQUENCE constant and a
	 * SequenceValues list. Each element writes into a scratch keyed list, only its first entry is
	 * kept, and the scratch list is cleared for the next element.
	 */
	void writeContentTo(ZKeyedList list){
		ZKeyedList values = new ZKeyedList(getZIdentifier().getZIdentifier());
		values.put(ZConstantString.getConstant(SEQUENCE));
		
		ZList seqValues = new ZList(ZConstantString.getConstant("SequenceValues"));
		ZKeyedList dummy = new ZKeyedList();
		for(java.util.Enumeration valueEnum = this.getParameterValueList().elements();valueEnum.hasMoreElements();){
			ParameterValue pv = (ParameterValue)valueEnum.nextElement();
			pv.writeContentTo(dummy);
			seqValues.addElement(dummy.getElementAt(0));
			dummy.removeAllElements();
		}
		values.put(seqValues);
		
		list.put(values);
	}

	/**
	 * Reverses writeContentTo: clears the current elements, then rebuilds each one from the
	 * element definition and its stored model. addValue restores listeners and fires one insert
	 * event per element.
	 */
	void readContentFrom(ZModel value){
		ZKeyedList values = (ZKeyedList)value;
		ZList seqValues = (ZList)values.getElement(ZConstantString.getConstant("SequenceValues"));
		
		this.removeAllValues();
		for(java.util.Enumeration valueEnum = seqValues.elements();valueEnum.hasMoreElements();){
			ZModel zValue = (ZModel)valueEnum.nextElement();
			ParameterValue pv = ParameterValue.getNewInstanceFrom(((DefinitionSequence)this.getParameterDefinition()).getSequenceDefinition(), zValue);
			this.addValue(pv);
		}
	}
	
	
	/**
	 * Every element must be a ValueSet row. On insert, each row gets a new value of pDef. On
	 * removal, pDef's default value is passed to removeParameterValue. One event with pDef as
	 * source follows all rows.
	 */
	void updateDefinitionSetToValueSequence(ParameterDefinition pDef, boolean insert, int index) {
		if (insert) {
			Enumeration<ParameterValue> valueEnum = this.getParameterValueList().elements();
			while(valueEnum.hasMoreElements()){
				ValueSet valSet = (ValueSet) valueEnum.nextElement();
				ParameterValue pVal = pDef.createValue();
				valSet.addParameterValue(pVal);
			}
			fireModelChangedEvent(new ModelChangedEventImpl(pDef));
		}
		else {
			Enumeration<ParameterValue> valueEnum = this.getParameterValueList().elements();
			while(valueEnum.hasMoreElements()){
				ValueSet valSet = (ValueSet) valueEnum.nextElement();
				ParameterValue pVal = pDef.getDefaultValue();
				valSet.removeParameterValue(pVal);
			}
			fireModelChangedEvent(new ModelChangedEventImpl(pDef));
		}
	}

	/**
	 * Null or empty gives -1. With a DefinitionSet, the keyed lookup first checks that the column
	 * exists, and the scan then finds its position: columns a, b, c and "b" give 1. Without a set,
	 * the single column is 0 when the names match.
	 */
	public int getColumnIndex(String columnName){
		if(columnName == null || columnName.equals("")){
			logInfo("ValueSequence : getColumnIndex returns -1 because columnName is null");
			return -1;
		}
		else{
			if(this.hasDefinitionSet()){
				DefinitionSet defSet = (DefinitionSet) ((DefinitionSequence)this.getParameterDefinition()).getSequenceDefinition();
				ParameterDefinition pDef = (ParameterDefinition) defSet.getParameterDefinitionList().getElement(columnName);
				if(pDef != null){
					for(int i = 0; i < defSet.getParameterDefinitionList().getElementCount(); i++){
						ParameterDefinition temp = (ParameterDefinition)defSet.getParameterDefinitionList().getElementAt(i);
						if(temp.getName().equals(columnName)){
							return i;
						}
					}
					return -1;
				}
				else{
					logInfo("ValueSequence : getColumnIndex returns -1 because ParameterDefinition"+pDef
						+"is null");
					return -1;
				}
			}
			else{
				if(((DefinitionSequence)this.getParameterDefinition()).getSequenceDefinition().getName().equals(columnName))
				 return 0;
				else{
					logInfo("ValueSequence : getColumnIndex returns -1 because ColumnName"+columnName
					+" was not found");
					return -1;
				}
			}
		}
	}

	public int searchElement(String colName, double val, boolean exactly){
		// Boxing routes each overload to the Object-based search, and the numeric branches later
		// cast the value to Number.
		return searchElement(colName, new Double(val), exactly);
	}
	public int searchElement(String colName, String val, boolean exactly){
		return searchElement(colName, (Object)val, exactly);
	}

	public int searchElement(int colIndex, double val, boolean exactly){
		return searchElement(colIndex, new Double(val), exactly);
	}
	public int searchElement(int colIndex, String val, boolean exactly){
		return searchElement(colIndex, (Object)val, exactly);
	}

	/**
	 * For ValueSet rows, an unknown column gives -1. For plain elements, only a null or empty name
	 * still searches, with index -1, which the plain-value searches ignore.
	 */
	private int searchElement(String colName, Object val, boolean exactly){
		int index = this.getColumnIndex(colName);
		if(index != -1){
			return searchElement(index, val, exactly);
		}
		else{
			if(this.hasDefinitionSet()){
				// Not found in ParameterDefinitionList
				return -1;
			}
			else{
				if(colName == null || colName.equals(""))
					// ParameterValue
					return searchElement(index, val, exactly);
				else
					// Not found in ParameterValue
					return -1;
			}
		}
	}

	/**
	 * A value of the wrong kind, such as a String against a numeric element, throws
	 * ClassCastException inside the searches and is turned into -1 here.
	 */
	private int searchElement(int colIndex, Object val, boolean exactly){
		try{
			if(this.hasDefinitionSet()){
				if(exactly){
					return exactlySearchValueSet(colIndex, val);
				}
				else{
					return searchNextInValueSet(colIndex, val);
				}
			}
			else{
				if(exactly){
					return exactlySearchValue(colIndex, val);
				}
				else{
					return searchNextInValue(colIndex, val);
				}
			}
		}
		catch(ClassCastException e){
			logError("ERROR: Search object not from right type!", e);
			return -1;
		}
	}

	/**
	 * Returns the first numeric element equal to val as a double, or the first string equal to
	 * val. Elements of other types are skipped, and colIndex is not used.
	 */
	private int exactlySearchValue(int colIndex, Object val) throws ClassCastException{
		int count = this.getParameterValueList().getElementCount();
		for(int i = 0; i < count; i++){
			ParameterValue pVal = (ParameterValue)this.getParameterValueList().getElementAt(i);
			if(pVal instanceof ValueNumeric){
				ValueNumeric num = (ValueNumeric) pVal;
				if(num.getNumber().doubleValue() == ((Number)val).doubleValue()){
					return i;
				}
			}
			else if(pVal instanceof ValueString){
				ValueString str = (ValueString) pVal;
				if(str.getString().equals(val)){
					return i;
				}
			}
		}
		return -1;
	}

	/**
	 * Expects numbers in ascending order and remembers the last one below val. At the first larger
	 * number it picks the closer of the two, with a tie going to the larger one. Example: for 10,
	 * 20, 30 and val 24, the result is 1, and for val 26 it is 2.
	 */
	private int searchNextInValue(int colIndex, Object val) throws ClassCastException{
		int count = this.getParameterValueList().getElementCount();
		double holdValue = 0;
		for(int i = 0; i < count; i++){
			ParameterValue pVal = (ParameterValue)this.getParameterValueList().getElementAt(i);
			if(pVal instanceof ValueNumeric){
				ValueNumeric num = (ValueNumeric) pVal;
				double nextValue = num.getNumber().doubleValue();
				double realVal = ((Number)val).doubleValue();
				if(nextValue == realVal){
					return i;
				}
				else if(nextValue < realVal){
					holdValue = nextValue;
				}
				else if(nextValue - realVal <= realVal - holdValue){
					return i;
				}
				else{
					return (i > 0 ? i - 1 : i);
				}
			}
			else if(pVal instanceof ValueString){
				ValueString str = (ValueString) pVal;
				if(str.getString().equalsIgnoreCase((String)val)){
					return i;
				}
			}
		}
		// When no number is larger, the last index is returned, or -1 for an empty list.
		return count - 1;
	}

	/**
	 * Same exact match as exactlySearchValue, applied to column colIndex of each ValueSet row.
	 */
	private int exactlySearchValueSet(int colIndex, Object val) throws ClassCastException{
		int count = this.getParameterValueList().getElementCount();
		for(int i = 0; i < count; i++){
			ValueSet valSet = (ValueSet) this.getParameterValueList().getElementAt(i);
			ParameterValue pVal = valSet.getParameterValue(colIndex);
			if(pVal instanceof ValueNumeric){
				ValueNumeric num = (ValueNumeric) pVal;
				if(num.getNumber().doubleValue() == ((Number)val).doubleValue()){
					return i;
				}
			}
			else if(pVal instanceof ValueString){
				ValueString str = (ValueString) pVal;
				if(str.getString().equals(val)){
					return i;
				}
			}
		}
		return -1;
	}
	
	/**
	 * Nearest search on one column of ascending rows, with the same tie rule as searchNextInValue.
	 */
	private int searchNextInValueSet(int colIndex, Object val) throws ClassCastException{
		int count = this.getParameterValueList().getElementCount();
		double holdValue = 0;
		for(int i = 0; i < count; i++){
			ValueSet currentValSet = (ValueSet)this.getParameterValueList().getElementAt(i);
			ParameterValue pVal = currentValSet.getParameterValue(colIndex);
			if(pVal instanceof ValueNumeric){
				ValueNumeric num = (ValueNumeric)pVal;
				double nextValue = num.getNumber().doubleValue();
				double realValue = ((Number)val).doubleValue();
				if(nextValue == realValue){
					return i;
				}
				else if(nextValue <= realValue){
					holdValue = nextValue;
				}
				else if(nextValue - realValue <= realValue - holdValue){
					return i;
				}
				else{
					return (i > 0 ? i - 1 : i);
				}
			}
			else if(pVal instanceof ValueString){
				ValueString str = (ValueString) pVal;
				if(str.getString().equalsIgnoreCase((String)val)){
					return i;
				}
			}
		}
		// Unlike searchNextInValue, this returns count, the position after the end: rows 10, 20
		// and val 25 give 2.
		return count;
	}

	/**
	 * Rows in a DefinitionSet sequence are accepted only as ValueSet, and plain sequences accept
	 * only ValueNumeric. Anything else is logged and returns false.
	 */
	public boolean insertElementToOrder(ParameterValue val, String colName){
		if(this.hasDefinitionSet()){
			if(val instanceof ValueSet){
				return insertValueSetToOrder(val, colName);
			}
			else{
				logInfo(" ValueSequence : insertElementToOrder returns false : Value "+val+" is not a ValueSet");
			}
		}
		else{ // ParameterValue
			if(val instanceof ValueNumeric){
				return insertValueNumericToOrder(val, colName);
			}
			else{
				logInfo(" ValueSequence : insertElementToOrder returns false : Value "+val+" is not a ValueNumeric");
			}
		}
		return false;
	}

	private boolean insertValueSetToOrder(ParameterValue val, String colName){
		int colIndex = this.getColumnIndex(colName);
		if(colIndex == -1){
			logInfo(" ValueSequence : insertElementToOrder returns false : Column name "+colName+" not found");
			return false;
		}
		else{
			ParameterValue pv = (ParameterValue)((ValueSet)val).getParameterValueList().getElementAt(colIndex);
			if(pv instanceof ValueNumeric){
				// Finds the nearest row on this column, then steps one past it when that row's
				// value is smaller. Example: for 10, 20, 30 and new 24, the search gives 1, 20 <
				// 24 makes it 2, and the row lands before 30.
				int insertIndex = this.searchElement(colIndex, ((ValueNumeric)pv).getNumber().doubleValue(), false);
				if(insertIndex >= 0 && insertIndex < this.size()
					&& ((ValueSet)this.getParameterValueAt(insertIndex)).getParameterValue(colIndex) instanceof ValueNumeric
					&& ((ValueNumeric)((ValueSet)this.getParameterValueAt(insertIndex)).getParameterValue(colIndex)).getNumber().doubleValue() < ((ValueNumeric)pv).getNumber().doubleValue())
					insertIndex++;
				this.insertValue(val, insertIndex);
				return true;
			}
			else{
				logInfo(" ValueSequence : insertElementToOrder returns false : Value "+val+" is not a ValueNumeric");
				return false;
			}
		}
	}
	
	private boolean insertValueNumericToOrder(ParameterValue val, String colName){
		// Example: for 10, 20 and new 25, the search returns 1 because no number is larger, 20 <
		// 25 makes it 2, and the value is appended.
		int insertIndex = this.searchElement(colName, ((ValueNumeric)val).getNumber().doubleValue(), false);
		if(insertIndex >= 0 && insertIndex < this.size()
			&& this.getParameterValueAt(insertIndex) instanceof ValueNumeric
			&& ((ValueNumeric)this.getParameterValueAt(insertIndex)).getNumber().doubleValue() < ((ValueNumeric)val).getNumber().doubleValue())
			insertIndex++;
		this.insertValue(val, insertIndex);
		return true;
	}

	private boolean hasDefinitionSet(){
		// Decides whether elements are ValueSet rows with columns or plain values.
		return (((DefinitionSequence)this.getParameterDefinition()).getSequenceDefinition() instanceof DefinitionSet);
	}

/*
 	Icon property implementation
 */
	public de.melletor.ZTypes.ZKeyedList<ZModel> getInitializedClassProperties() {
		// Only the first call on any instance adds the icon, and later calls return the properties
		// unchanged.
		if (!classInfoInitialized) {
			super.getInitializedClassProperties().put(de.melletor.pac.PacConfig.getTreeIcon(ValueSequence.class));
			classInfoInitialized=true;
		}
		return super.getInitializedClassProperties();
	}
	
	/**
	 * Returns a list named by this identifier that holds each element's own toZModel result in
	 * list order.
	 */
	public de.melletor.ZModels.ZModel toZModel() {
		ZList<ZModel> elements = new ZList<ZModel>(this.getZIdentifier());
		Enumeration<ParameterValue> pe = getParameterValueList().elements();
		while (pe.hasMoreElements()) {
			elements.addElement(pe.nextElement().toZModel());
		}
		return elements;
	}
	
	/**
	 * Same as toZModel, but each element converts through toZModelWithFlatArrays.
	 */
	public de.melletor.ZModels.ZModel toZModelWithFlatArrays() {
		ZList<ZModel> elements = new ZList<ZModel>(this.getZIdentifier());
		Enumeration<ParameterValue> pe = getParameterValueList().elements();
		while (pe.hasMoreElements()) {
			elements.addElement(pe.nextElement().toZModelWithFlatArrays());
		}
		return elements;	
	}

	public byte getType() {
		return 0;
	}
}
