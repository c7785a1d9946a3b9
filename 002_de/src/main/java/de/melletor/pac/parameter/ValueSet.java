/*
 * Holds a keyed set of named ParameterValues in a persisted list reached through a
 * ZPersObjectReference, and acts as a ParameterValue in its own right. The set listens to each
 * element it adds or loads and re-fires the elements' change events as its own, so observers of
 * the set see changes in any member. Values are read and written as ASCII tokens, as XML, through
 * the persistence stream (constructor from DataInput, mirrored by writeContent) and as nested
 * ZModel lists. Reading fills entries that already exist, except readContentFrom, which creates
 * missing ones from the DefinitionSet. Four extra virtual models are appended after the
 * superclass's own.
 */
package de.melletor.pac.parameter;

import de.melletor.ZModels.DataInputAscii;
import de.melletor.ZModels.DataOutputAscii;
import de.melletor.ZModels.Event.ListModelChangedEvent;
import de.melletor.ZModels.Event.ModelChangedEvent;
import de.melletor.ZModels.Event.ModelChangedListener;
import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.Event.ListModelChangedEventImpl;
import de.melletor.ZTypes.VirtualModels.ZModelUsage;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.ZTypes.ZList;
import de.melletor.pac.InvalidNameException;
import de.melletor.pac.NamedViewableCopyableEditable;
import de.melletor.pac.PacConfig;
import de.melletor.pac.io.IOConstants;
import de.melletor.pac.io.IOHelper;
import de.melletor.pac.io.xml.XMLException;
import de.melletor.pac.io.xml.XMLHelper;
import de.melletor.pac.io.xml.models.DataOutputXML;
import de.melletor.util.Lexer.Lexer;
import de.melletor.util.Lexer.LexerException;
import de.melletor.zpers.ZPersException;
import de.melletor.zpers.client.ZPersObjectInterface;
import de.melletor.zpers.client.ZPersObjectReference;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.Enumeration;

import org.w3c.dom.Node;

public final class ValueSet extends ParameterValue implements Serializable,ZPersObjectInterface,ModelChangedListener
	{
	//*****************************************************************
	// warning    *******************************************
    //  never change or replace serialVersionUID of Classes with an UI                      
	//warning    *******************************************************
	static final long serialVersionUID=-1599715264930636556l;
	/**
	 * Static and shared by all instances: once getInitializedClassProperties has added the tree
	 * icon, later calls skip the step.
	 */
	private static boolean classInfoInitialized=false;
/**
* The class contains a set of Parameter-Values.
*/
    
    protected ZPersObjectReference parameterValueList;

 
    public ValueSet()
	  {
	  this((ParameterDefinition)null);
	  }
    
    
    public ValueSet(ParameterDefinition paramDef)
	  {
	  super(paramDef);
	  // Every accessor resolves this reference through getParameterValueList, so the keyed list is
	  // only reached indirectly.
	  parameterValueList=getNewReference(new ZKeyedList(ZConstantString.getConstant("ParameterValueList")));
	  }
    
    
    public ValueSet(ParameterValue defaultValue,ParameterDefinition paramDef)
	  {
	  super(paramDef);
	  parameterValueList=getNewReference(new ZKeyedList(ZConstantString.getConstant("ParameterValueList")));
	  // defaultValue must be a ValueSet or the cast fails; entries are added in bulk, so no
	  // listener is registered and no change event is fired for them here.
	  getParameterValueList().addContentsOf(((ValueSet)defaultValue).getParameterValueList());
	  }
    
    
//******************************************************************************
	public void writeValueAscii(DataOutputAscii out) throws IOException
	   {
	   // Iterates over the separate list returned by getAllParameterValues rather than over the
	   // live list.
	   IOHelper.writeValueListAscii(getAllParameterValues().elements(),out);
	   }
	
  	public void writeValueXML(DataOutputXML out) throws IOException
  	  {
  	  out.writeBytes("<valueSet>");
  	  // Indentation is raised only around the nested values, so they sit one level deeper and the
  	  // closing tag returns to the outer level.
  	  out.incrementIndentation();
  	  out.newLine();
  	  XMLHelper.writeValueListXML(getAllParameterValues().elements(),out);
  	  out.decrementIndentation();
  	  out.writeBytes("</valueSet>");
  	  out.newLine();
  	  }
	
  	public void readValue(DataInputAscii inputAscii) throws IOException,LexerException
  	  {
  	  InputStream input=inputAscii.getInputStream();
  	  Lexer.Yytoken token=Lexer.parse(input);
  	  // The leading assignment token is optional; if the first token is anything else it is pushed
  	  // back so that the list-start check below reads it.
  	  if (token.type!=Lexer.ASSIGNMENT) 
  		Lexer.pushYytoken(input);
  	  Lexer.parse(input,Lexer.LISTSEPARATORSTART);
  	  token=Lexer.parse(input);
  	  // The expected shape is list start, then pairs of IDENTIFIER, ASSIGNMENT and value,
  	  // separated by list separators, then list end; separators are simply skipped.
  	  while (token.type!=Lexer.LISTSEPARATOREND)
  	    {
  		if (token.type==Lexer.IDENTIFIER)
  		  {
  		  String name=(String)token.value;
  		  // Only names already in the set are read; this method never adds entries.
  		  ParameterValue paramDef=getParameterValue(name);
  		  Lexer.parse(input,Lexer.ASSIGNMENT);
  		  paramDef.readValue(inputAscii);
  		  }
  		else if (token.type!=Lexer.LISTSEPARATOR)
  		  {
  		  // Any token that is neither an identifier nor a separator is logged and ends the read
  		  // with a LexerException.
  		  logError("LexerException: "+token.toString()+" >>>> "+IOConstants.listSeparator);
  		  throw new LexerException(token);
  		  }
  	    token=Lexer.parse(input);
  	    }
  	  }


  	public void readValue(Node psNode,short mode) throws XMLException
  	  {
  	  Node valSetNode=XMLHelper.getElementByTagName(psNode,"valueSet");
  	  // A missing valueSet element throws XMLException with code 1, whereas an unknown
  	  // parameterValue inside it is only logged and skipped.
  	  if (valSetNode!=null)
  		{
  		ZKeyedList<ParameterValue> values=getParameterValueList();
  		Node[] pvList=XMLHelper.getElementsByTagName(valSetNode,"parameterValue");
  		if (pvList!=null)
  		for (int i=0;i<pvList.length;i++)
  		  {
  		  Node pvNode=pvList[i];
  		  // Each XML entry is matched to an existing value by its qualifiedName attribute.
  		  String qi=XMLHelper.getAttributeValue(pvNode,"qualifiedName");
  		  ParameterValue pv=(ParameterValue)values.getElement(qi);
  		  if (pv!=null)
  			pv.readValue(pvNode,mode);
  		  else logError("PV: "+qi+" does not exist!");
  		  }
  		}
  	  else throw new XMLException((short)1,"Node with tag name <valueSet> not found!");
  	  }
	
	/*===============================================================================
	PersistenceFramework-Methods 
	=============================================================================== */
	
	public ValueSet(DataInput in) throws IOException
	  {
	  super(in);
	  // The flag written by writeContent says whether a list reference follows; when it is false
	  // the reference is left null.
	  boolean refFollows=in.readBoolean();
	  if (refFollows)
	    {
	    parameterValueList=getReferenceFromDB(in);
	    for (int x=0;x<getParameterValueList().getElementCount();x++)
	      {
	      ParameterValue pv=(ParameterValue)getParameterValueList().getElementAt(x);
	      // Re-attaches this set as listener on every loaded element, so element changes propagate
	      // after loading just as they do after addParameterValue.
	      if (pv!=null) pv.addModelChangedListener(this);
	      }
	    }
	  else parameterValueList=null;
	  }
	  
	public static ZPersObjectInterface getNewInstance(DataInput in) throws IOException
	  {
	  ZPersObjectInterface ret=new ValueSet(in);
	  return ret;
	  }
	  
	public void writeContent(DataOutput out) throws IOException
	  {
	  super.writeContent(out);
	  // The write order, superclass content then flag then reference, must match the order read by
	  // the DataInput constructor.
	  if (parameterValueList==null) out.writeBoolean(false);
	  else
	    {
	    out.writeBoolean(true);
	    parameterValueList.writeContent(out);
	    }
	  }
	  
	public void freeInstance()
	  {
	  }
	  
	protected void freeLinks(boolean deep) throws java.lang.ClassNotFoundException,ZPersException,IOException
	    {
		for (int x=0;x<getParameterValueList().getElementCount();x++)
		  {
		  ParameterValue pv=(ParameterValue)getParameterValueList().getElementAt(x);
		  if (pv!=null) 
            {
            // Each element's links are freed with the same deep flag, and this set stops listening
            // to it, before the superclass frees its own links.
            pv.freeLinks(deep);
            if (pv.isModelChangedListener(this)) pv.removeModelChangedListener(this);
            }
		  }
	  super.freeLinks(deep);
	  }
	  
	  
	public ZKeyedList<ParameterValue> getParameterValueList()
	  {
	  return (ZKeyedList<ParameterValue>)getReferenceContent(parameterValueList);
	  }
	  
	public int getSize()
	  {
	  return getParameterValueList().getElementCount();
	  }
    
    public void addParameterValue(final ParameterValue parameterValue) throws InvalidNameException
      {
      // Names are unique by identifier: adding a second value with an existing identifier throws
      // before anything changes.
      if (getParameterValueList().contains(parameterValue.getZIdentifier())) throw new InvalidNameException("Parameter-Value mit diesem Namen existiert bereits !");
      getParameterValueList().put(parameterValue);
      if (parameterValue!=null) parameterValue.addModelChangedListener(this);
      // The insert event reports the last position, size()-1; for example, adding to a set of 2
      // gives size 3 and index 2.
      fireModelChangedEvent(new ListModelChangedEventImpl(this,ListModelChangedEvent.typeInsert,size()-1));
      }
      
        
    public ParameterValue removeParameterValue(final ParameterValue pv)
      {
      if (pv == null) return null;
  	  // The index is taken before removal, so the remove event reports the position the value
  	  // held.
  	  int index=indexOf(pv);
	  ParameterValue ret=(ParameterValue)getParameterValueList().removeElementAt(pv.getZIdentifier());
	  if (ret!=null && ret.isModelChangedListener(this)) ret.removeModelChangedListener(this);
      fireModelChangedEvent(new ListModelChangedEventImpl(this,ListModelChangedEvent.typeRemove,index));
	  return ret;
      }
      
    public ParameterValue getParameterValue(String name)
      {
      // The plain name is turned into a ZConstantString key for the keyed lookup.
      ZConstantString zName=ZConstantString.getConstant(name);
      ParameterValue val=(ParameterValue)getParameterValueList().getElement(zName);
      return val;
      }
        
    public ParameterValue getParameterValue(int i) throws IndexOutOfBoundsException
      {
      return (ParameterValue)getParameterValueList().getElementAt(i);
      }
      
    public void removeAllParameterValues()
      {
      // Unlike removeParameterValue, clears the list without firing an event or detaching this set
      // as listener from the removed values.
      getParameterValueList().removeAllElements();
      }
      
    @Deprecated
    public ZKeyedList getAllParameterValues()
      {
      // Builds a separate list filled through addContentsOf from the live list.
      ZKeyedList newList=new ZKeyedList(ZConstantString.getConstant("ParameterValueListCopy"));
      newList.addContentsOf(getParameterValueList());
      return newList;
      }
     
    public ZModel getZValue()
      {
      // Displays the element count, for example "{<3>}" for three values; valueToString produces
      // the same text.
      return ZConstantString.getConstant("{<"+size()+">}");
      }
      
	public int indexOf(ParameterValue pv)
	  {
	  return getParameterValueList().indexOf(pv.getZIdentifier());
	  }

	public boolean contentEquals(final ZModel obj)
	  {
	  // Delegates entirely to the superclass; the elements are not compared here.
	  return super.contentEquals(obj);
	  }

	  
	public void copy(Object target)
	  {
	  // Elements are copied into the target before the superclass copy runs.
	  copyValue((ParameterValue)target);
	  super.copy(target);
	  }
	  
	public void copyValue(final ParameterValue target)
	  {
	  Enumeration<ParameterValue> enum1=getParameterValueList().elements();
	  while (enum1.hasMoreElements())
	    {
	    ParameterValue pVal=enum1.nextElement();
	    // Each element is copied with getCopy and added through addParameterValue, so the target
	    // gains listeners and insert events; an identifier already present in the target makes
	    // that call throw.
	    ParameterValue pValClone=(ParameterValue)pVal.getCopy();
	    ((ValueSet)target).addParameterValue(pValClone);
	    }
	  }
	  
	public int size()
	  {
	  return getParameterValueList().getElementCount();
	  }
      
    public void modelChanged(ModelChangedEvent e)
      {
      logDebug(" ValueSet : fireModelChangedEvent(e)");
      // Element events are forwarded unchanged, so they reach the set's listeners with the
      // element's event data.
      fireModelChangedEvent(e);
      }
      
    void modelChangedListenerToElements(ModelChangedListener listener,boolean action)
      {
      Enumeration<ParameterValue> enum1=getParameterValueList().elements();
      while (enum1.hasMoreElements())
        {
        ParameterValue pv=enum1.nextElement();
        // When action is true, each element listens to the unit of its own definition; when false,
        // it is removed from that unit.
        if (action) pv.getParameterDefinition().getZUnit().addModelChangedListener(pv);
        else pv.getParameterDefinition().getZUnit().removeModelChangedListener(pv);
        }
      }
      
	public NamedViewableCopyableEditable newInstance()
	  {
	  return new ValueSet();
	  }
	  
	 public String valueToString()
	  {
	  return "{<"+size()+">}";
	  }
	
/*---------------------- configuration of VirtualModels ------------------------*/
	protected int getNrOfVirtualModels()
	  {
	  // Virtual model indices are relative to the superclass count N: index N is VMValueSet
	  // (STANDARD), N+1 and N+2 both use VMValueSetLine (LINE and LISTELEMENT), and N+3 is the
	  // NODE adapter.
	  return super.getNrOfVirtualModels()+4;
	  }
 
	  
	/**
	* in the implementation of subclasses adding virtualModels to this set
	* the implementation MUST start with...<pre>
	switch (index-super.getNrOfVirtualModels())
	    {
	    case base : return ...;
		case base+1 : return ...;
		}
	 return super.getVirtualModelClass(index);
	* </pre>
	*/
	protected Class getVirtualModelClass(int index) throws IndexOutOfBoundsException
	  {
	  switch (index-super.getNrOfVirtualModels())
	    {
		case 0: return de.melletor.pac.parameter.VMValueSet.class;
		case 1: return de.melletor.pac.parameter.VMValueSetLine.class;
		case 2: return de.melletor.pac.parameter.VMValueSetLine.class;
		case 3: return VMValueSequenceListAdapter.class;
		}
	  return super.getVirtualModelClass(index);
	  }
	
	protected ZModelUsage getVirtualModelUsage(int index) throws IndexOutOfBoundsException
	  {
	  switch (index-super.getNrOfVirtualModels())
	    {
		case 0: return new ZModelUsage("STANDARD");
		case 1: return new ZModelUsage("LINE");
		case 2: return new ZModelUsage("LISTELEMENT");
		case 3: return new ZModelUsage("NODE");
		}
	  return super.getVirtualModelUsage(index);
	  }
	
/*---------------------- end configuration of VirtualModels ------------------------*/
    
    
    public ZModel getAttrParameterValueList()
      {
      return getParameterValueList();
      }
       
    void writeContentTo(ZKeyedList list)
      {
      // The nested list takes this set's identifier; the SET marker goes in first so that
      // readContentFrom can recognise and strip it.
      ZKeyedList values=new ZKeyedList(getZIdentifier().getZIdentifier());
      values.put(ZConstantString.getConstant(SET)); // Marker
      Enumeration<ParameterValue> enum1=getParameterValueList().elements();
      while (enum1.hasMoreElements())
        {
        ParameterValue pv=enum1.nextElement();
        pv.writeContentTo(values);
        }
      // The finished nested list is added to the caller's list as a single entry.
      list.put(values);
      }
      
    void readContentFrom(ZModel value)
      {
      ZKeyedList list=(ZKeyedList)value;
      // Strips the marker from the caller's list, which is modified in place, so only value
      // entries remain to iterate.
      list.remove(ZConstantString.getConstant(SET));  // Marker
      Enumeration enum1=list.elements();
      while (enum1.hasMoreElements())
        {
        ZModel zValue=(ZModel)enum1.nextElement();
        if (getParameterValueList().contains(zValue.getZIdentifier()))
          {
          ParameterValue pv=(ParameterValue)getParameterValueList().getElement(zValue.getZIdentifier());
          // Existing entries are updated in place and keep their listeners.
          pv.readContentFrom(zValue);
          }
        else
          {
          // Unknown entries need the definition to be a DefinitionSet; the value is created from
          // the sub-definition with the entry's ZID, read and then added, which fires an insert
          // event.
          ParameterDefinition pd=(ParameterDefinition)((DefinitionSet)getParameterDefinition()).getParameterDefinition(zValue.getZIdentifier().getZID());
          ParameterValue pv=(ParameterValue)ParameterValue.getNewInstanceFrom(pd,zValue);
          pv.readContentFrom(zValue);
          addParameterValue(pv);
          }
        }
      
      }
      
	public ZKeyedList<ZModel> getInitializedClassProperties()
	  {
	  if (!classInfoInitialized)
	    {
		super.getInitializedClassProperties().put(PacConfig.getTreeIcon(ValueSet.class));
		classInfoInitialized=true;
		}
	  return super.getInitializedClassProperties();
	  }
	  
	public ZModel toZModel()
	  {
	  // Produces a list named by this set's identifier, holding each element's model in list
	  // order; toZModelWithFlatArrays below differs only in calling the elements' flat-array
	  // variant.
	  ZList<ZModel> elements=new ZList<ZModel>(getZIdentifier());
	  Enumeration<ParameterValue> pe=getParameterValueList().elements();
	  while(pe.hasMoreElements()) elements.addElement(pe.nextElement().toZModel());
	  return elements;
	  }
	  
	public ZModel toZModelWithFlatArrays()
	  {
	  ZList<ZModel> elements=new ZList<ZModel>(getZIdentifier());
	  Enumeration<ParameterValue> pe=getParameterValueList().elements();
	  while(pe.hasMoreElements()) elements.addElement(pe.nextElement().toZModelWithFlatArrays());
	  return elements;
	  }
	  
	public byte getType()
	  {
	  // Always reports type code 0.
	  return 0;
	  }
	
	@Override
	public void setValueSetProperty(final String name,final ZListModel<ParameterValue> parameterValueList)
	   {
	   ZKeyedList<ParameterValue> parameterValues=getParameterValueList();
	   // Replaces the whole contents with the given list, without firing events or registering
	   // this set as listener on the new values.
	   parameterValues.removeAllElements();
	   parameterValues.addContentsOf(parameterValueList);
	   }
	}
