/*
 * Models a persisted material item whose type, state, group, positional container, specification
 * value set and property container are each held as a reference to a persisted object. It
 * serialises itself three ways: as binary data, through Java object streams, and as XML. For the
 * binary form, the DataInput constructor and writeContent agree on a one-byte bitmask that records
 * which references follow, always in the same order. Properties go through getPropertyContainer,
 * which prefers the specification value set and otherwise falls back to a separate container
 * chosen by configuration in setSpecificationValueSet. A class-wide keyed list, guarded by the
 * class monitor, maps each material type to its named parameter sets; the createSpec helpers add
 * missing definitions to a derived dynamic set there and insert cloned values into this material's
 * specification value set.
 */
package de.melletor.pac.material;

import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZComposite;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.ZTypes.ZList;
import de.melletor.ZTypes.ZString;
import de.melletor.pac.DuplicateItemException;
import de.melletor.pac.PacConfig;
import de.melletor.pac.io.xml.XMLException;
import de.melletor.pac.io.xml.XMLHelper;
import de.melletor.pac.io.xml.XMLOutput;
import de.melletor.pac.io.xml.models.DataOutputXML;
import de.melletor.pac.io.xml.models.ZWriteableXML;
import de.melletor.pac.parameter.ArrayOfNumeric;
import de.melletor.pac.parameter.DefNumeric;
import de.melletor.pac.parameter.ParameterSet;
import de.melletor.pac.parameter.ParameterValue;
import de.melletor.pac.parameter.ParameterValueSet;
import de.melletor.pac.parameter.ParameterValueSetContainer;
import de.melletor.pac.parameter.ValueDouble;
import de.melletor.pac.parameter.ValueFloat;
import de.melletor.pac.parameter.ValueInteger;
import de.melletor.pac.parameter.ValueLong;
import de.melletor.pac.parameter.ValueNumericStatistic;
import de.melletor.pac.parameter.ValueShort;
import de.melletor.pac.parameter.ValueString;
import de.melletor.util.PropertyHelper;
import de.melletor.util.error.ErrorManager;
import de.melletor.util.exception.InvalidNameException;
import de.melletor.util.exception.InvalidTypeException;
import de.melletor.util.exception.InvalidValueException;
import de.melletor.zpers.client.ZPersObjectInterface;
import de.melletor.zpers.client.ZPersObjectReference;
import de.melletor.zutil.container.PropertyContainer;
import de.melletor.zutil.container.PropertyContainerImpl;
import de.melletor.zutil.container.PropertyCopyAllFilter;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.w3c.dom.Node;

/**
 * Abstract base for material items. Subclasses supply the five abstract XML hooks, which
 * writeContentXML and update call to name this element and to write or read its child components.
 */
public abstract class MaterialComponent extends ZComposite 
  implements Serializable,ZPersObjectInterface, 
  MaterialDataConstants, ZWriteableXML, MaterialComponentItf
{
	/**
	 * Passed to PacConfig as the default container type and compared with the value it returns. On
	 * a match, a specification value set is stored directly as a reference; any other value makes
	 * setSpecificationValueSet copy the values into a PropertyContainerImpl instead.
	 */
	private static final String CONTAINER_PARAMETERVALUESET = "ParameterValueSet";
	/**
	 * Key of the string property under which setCreationTime stores the formatted creation time
	 * and from which getCreationTime parses it back.
	 */
	private static final String PROPERTY_CREATION_TIME = "CreationTime";
	/**
	 * Used both to format and to parse the creation time, and read once when the class loads, with
	 * the given pattern as default. A stored time written under one pattern and parsed under
	 * another fails to parse, and getCreationTime then returns 0.
	 */
	public static final String MATERIAL_STATE_TIME_FORMAT = PropertyHelper.getProperty("PAC.MaterialComponent.StateTimeFormat", "yyyy-MM-dd HH:mm:ss.SSSZ");
    
    static final long serialVersionUID = -8068664563480331401L;

    /**
     * XML tag names
     */
    static final String MATERIAL_COMPONENT = "MaterialComponent";
    static final String TYPE               = "Type";
    static final String SPEC_VALUE         = "SpecValue";
    static final String STATE              = "State";
    static final String COMPONENTS         = "Components";
    
    /**
     * Class-wide registry of parameter sets: an outer keyed list indexed by material type whose
     * elements are inner keyed lists of ParameterSet objects. Every static accessor below locks on
     * MaterialComponent.class before touching it.
     */
    private static ZKeyedList _specificationSetsMap = new ZKeyedList(ZConstantString.getConstant("Spec"));

    // état général
    public static final String IN_INVENTORY = "InInventory";
    /**
     * ALLOCATED and ACTIVE complete the general state strings; readObject assigns IN_INVENTORY to
     * every material read from a MaterialInputStream.
     */
    public static final String ALLOCATED    = "Allocated";
    public static final String ACTIVE       = "Active";


    /**
     * Holds a ZString with the material type. The id constructor always creates it, but the
     * DataInput constructor leaves it null when mask bit 0x10 is clear.
     */
    private ZPersObjectReference _type;
    /**
     * Holds a ZString with the state. Both constructors create it when none is stored, and
     * getZState and setState create it lazily if it is still null.
     */
    private ZPersObjectReference _state;
    /**
     * Stays null until setMaterialGroup receives a non-null group; after that the same reference
     * is reused and only its content is replaced.
     */
    private ZPersObjectReference _materialGroup;

    /**
     * Follows the same reuse-or-create rule as the group reference, through
     * setPositionalContainer.
     */
    private ZPersObjectReference _positionalContainer;
    /**
     * Filled by initializeParameterValueSetContainer. While it resolves to a set,
     * getPropertyContainer wraps that set and ignores _propertyContainer.
     */
    private ZPersObjectReference _specificationValueSet;
    /**
     * Only created by initializePropertyContainerImpl, when the configuration asks for a separate
     * property container.
     */
    private ZPersObjectReference _propertyContainer;
    
    /**
     * Transient and left out of writeContent, so after loading it is null until setLocation is
     * called.
     */
    private transient MaterialLocation _location;

    /**
     * Reads the superclass part, then one mask byte in which each set bit means a reference
     * follows. References are read in a fixed order: group, positional container, specification
     * value set, state, type, property container; writeContent must keep the same order. For
     * example, mask 0x0C reads the specification value set and then the state, and every other
     * field is left null.
     */
    public MaterialComponent(DataInput in) throws IOException {
        super(in);				
				byte refMask = in.readByte();
				if ((refMask & 0x01) != 0) {
						_materialGroup = getReferenceFromDB(in);
				} else {
						_materialGroup = null;
				}
				if ((refMask & 0x02) != 0) {
						_positionalContainer = getReferenceFromDB(in);
				} else {
						_positionalContainer = null;
				}
				if ((refMask & 0x04) != 0) {
						_specificationValueSet = getReferenceFromDB(in);
				} else {
						_specificationValueSet = null;
				}
				if ((refMask & 0x08) != 0) {
						_state = getReferenceFromDB(in);
				} else {
						// A missing state is the one field not left null: it gets a fresh empty
						// ZString, so getState and writeContentXML have a value to read.
						_state = getNewReference(new ZString());
				}
				if ((refMask & 0x10) != 0) {
						_type = getReferenceFromDB(in);
				} else {
						_type = null;
				}
				if ((refMask & 0x20) != 0) {
						_propertyContainer = getReferenceFromDB(in);
				} else {
						_propertyContainer = null;
				}
    }

    /**
     * {@inheritDoc}
     * 
     * Write XML data.
     * 
     * @param out the data output stream.
     * @throws IOException if an I/O exception has occurred.
     */
    public void writeContentXML(DataOutputXML out) throws IOException
    {
        // Builds the opening tag piece by piece: "<", the subclass element name, the schema
        // attributes added by XMLOutput, then id, type, the optional specValue and state, and
        // elementType. For a subclass writing X with state Active and no specification set, this
        // gives <X ... id="…" type="…" state="Active" elementType="…">.
        out.writeBytes("<");
        writeTypeXML(out);
        
        XMLOutput.setSchema(out);
        
        // Id
        out.writeBytes(" id=\"" + getZIdentifier().getZID() + "\"");
        
        // Type
        out.writeBytes(" type=\"" + getType() + "\"");
        
        // SpecValue
        ParameterValueSet pvs = getSpecificationValueSet();
        // The specValue attribute is written only when a specification value set is referenced,
        // and it uses that set's name.
        if ( pvs != null )
        {
            out.writeBytes(" specValue=\"" + pvs.getName() + "\"");
        }
        
        // State
        String state = getState();
        // An empty state is left out, so update then finds no state attribute and keeps whatever
        // state the reading object already has.
        if ( !state.equals("") )
        {
            out.writeBytes(" state=\"" + state + "\"");
        }
        
        // Element Type
        out.writeBytes(" elementType=\"");
        // The subclass writes only the attribute text; the surrounding quotes are written here.
        writeElementsTypeXML(out);
        out.writeBytes("\"");
        
        out.writeBytes(">");
        out.newLine();
        
        // Child components are written one level deeper. The increment and the matching decrement
        // must stay paired, or everything written after this element is indented wrongly.
        out.incrementIndentation();
        
        writeComponentsXML(out);
        
        out.decrementIndentation();
        
        // The closing tag calls writeTypeXML again, so the element opens and closes with the same
        // name.
        out.writeBytes("</");
        writeTypeXML(out);
        out.writeBytes(">");
        out.newLine();
    }

    /**
     * Update object by XML data.
     * 
     * @param in the XML node.
     * @param mode the update mode.
     */
    public void update ( Node in, short mode )
    {
        // debug log
        if ( in != null )
        {
            // Logs the node name, node type code and node value at info level before any check, so
            // rejected nodes are logged as well.
            logInfo("XMLImport : " + "XMLNode[" + in.getNodeName() 
                + "|" 
                + in.getNodeType() + "|" + in.getNodeValue() + "]");
        }
        
        // test tag
        if ( in != null && in.getNodeName().equals(getTypeXML()) )
        {
            // state
            try{
                // The state comes from the "state" attribute and is stored through setState, which
                // creates the state reference if none exists yet.
                setState(XMLHelper.getAttributeValue(in, "state"));
            }
            catch ( XMLException ex )
            {
                // a missing state attribute (code 2) is tolerated
                if ( ex.code != 2 )
                {
                    // Any other XML error propagates and aborts the update before the components
                    // are read; a state already set stays set.
                    throw ex;
                }
            }
            
            // components
            Node componentListNode = XMLHelper.getElementByTagName(in, "componentList");
            // Components are read only when a componentList child element exists, and the update
            // mode is passed on unchanged.
            if ( componentListNode != null )
            {
                updateComponentsXML(componentListNode, mode);
            }
        }
        else
        {
            // A null node, or a node whose name differs from getTypeXML, is rejected with code 1,
            // and this object is left untouched.
            throw new XMLException((short) 1, "Node with tag name <" + getTypeXML() + "> not found!");
        }
    }

    /**
     * Writes this component's child elements; writeContentXML calls it between the indentation
     * changes.
     */
    abstract public void writeComponentsXML ( DataOutputXML out ) throws IOException;

    /**
     * Receives the componentList element found by update, together with the caller's update mode.
     */
    abstract public void updateComponentsXML ( Node inNode, short mode );

    /**
     * Writes the bare element name, with no angle brackets; it is used for both the opening and
     * the closing tag.
     */
    abstract public void writeTypeXML ( DataOutputXML out ) throws IOException;

    /**
     * update compares incoming node names with this value. Round-tripping through writeContentXML
     * and update needs it to match what writeTypeXML writes.
     */
    abstract public String getTypeXML();

    /**
     * Supplies the text of the elementType attribute in the opening tag.
     */
    abstract public void writeElementsTypeXML ( DataOutputXML out ) throws IOException;
    


    /**
     * trace methods
     */
    public void logInfo ( String msg )
    {
        // Each message is prefixed with "[id] ". The logger is looked up from the runtime class on
        // every call, so messages from subclasses are logged under the subclass name.
        LogFactory.getLog(getClass()).info("[" + getId() + "] " + msg);
    }
    public void logWarn ( String msg )
    {
        LogFactory.getLog(getClass()).warn("[" + getId() + "] " + msg);
    }
    public void logDebug(String msg)
    {
        LogFactory.getLog(getClass()).debug("[" + getId() + "] " + msg);
    }
    public void logError ( String msg )
    {
        LogFactory.getLog(getClass()).error("[" + getId() + "] " + msg);
    }

    /**
     * Writes the superclass part, then a mask byte, then each non-null reference in the order the
     * DataInput constructor reads them.
     */
    public void writeContent(DataOutput out) throws IOException {
        super.writeContent(out);
				// Each non-null field sets its own bit. With only the group and the type set, the
				// mask is 0x01 | 0x10 = 0x11, followed by the group reference and then the type
				// reference.
				int refMask = (_materialGroup != null ? 0x01 : 0)
						| (_positionalContainer != null ? 0x02 : 0)
						| (_specificationValueSet != null ? 0x04 : 0)
						| (_state != null ? 0x08 : 0)
						| (_type != null ? 0x10 : 0)
						| (_propertyContainer != null ? 0x20 : 0);
				// Only the low six bits are ever set, so the value is at most 0x3F and fits the
				// single byte the constructor reads back.
				out.writeByte(refMask);
				if (_materialGroup != null) {
            _materialGroup.writeContent(out);
				}
				if (_positionalContainer != null) {
            _positionalContainer.writeContent(out);
				}
				if (_specificationValueSet != null) {
            _specificationValueSet.writeContent(out);
				}
				if (_state != null) {
            _state.writeContent(out);
				}
				if (_type != null) {
            _type.writeContent(out);
				}
				if (_propertyContainer != null) {
            _propertyContainer.writeContent(out);
				}
    }

  	/**
     * {@inheritDoc}
     */
    public void freeInstance() {}

    /**
     * Creates empty ZStrings for type and state. Group, positional container, specification value
     * set and property container stay null until their setters run.
     */
    MaterialComponent(ZConstantString id) {
        super(id);
        _type   = getNewReference( new ZString() );
        _state  = getNewReference( new ZString() );
    }

    /**
     * This identifier is used as the log prefix and as the XML id attribute.
     */
    public String getId() {
        return getZIdentifier().getZID();
    }

    /**
     * Casts whatever the type reference resolves to; there is no null check on _type here.
     */
    private ZString getZType()
    {
        return (ZString) getReferenceContent(_type);
    }

    public String getType() {
        return getZType().getStringValue();
    }

    /**
     * Replaces the string inside the existing ZString, so the type reference itself never changes.
     */
    void setType(String type) {
        getZType().setStringValue( type );
    }
    
    /**
     * Creates the state reference through setState("") when it is missing, so the cast below
     * always has a reference to resolve.
     */
    private ZString getZState()
    {
        if ( _state == null )
        {
            setState("");
        }
        return (ZString) getReferenceContent( _state );
    }

    public String getState() {
        return getZState().getStringValue();
    }

    /**
     * With an existing reference, the new value, null included, goes into the current ZString.
     * With no reference, null does nothing; any other value gets a new reference, created after
     * lockModel while holding this object's lock.
     */
    public void setState(String newState) {
				if (_state != null) {
						getZState().setStringValue(newState);
				} else if (newState != null) {
						synchronized (this) {
								lockModel();
								_state = getNewReference( new ZString(newState) );
						}
				}
    }

    /**
     * Returns null when no group reference has ever been created; otherwise it casts the resolved
     * content.
     */
    public MaterialGroup getMaterialGroup() {
				if (_materialGroup != null) {
						return (MaterialGroup) getReferenceContent(_materialGroup);
				} else {
						return null;
				}
    }

    /**
     * With an existing reference, mg, null included, is passed to setReferenceContent. With none,
     * a reference is created only for a non-null group. lockModel is called before either change.
     */
    synchronized void setMaterialGroup(MaterialGroup mg)
    {
				if (_materialGroup != null) {
						lockModel();
						setReferenceContent(_materialGroup,mg);
				} else if (mg != null) {
						lockModel();
						_materialGroup = getNewReference(mg);
				}
    }

    /**
     * Asks the group and the positional container to remove this component. Each getter is called
     * twice, so each reference is resolved twice.
     */
    protected void destroy()
    {
        if ( getMaterialGroup() != null )
            getMaterialGroup().removeMaterialComponent(this);
        if ( getPositionalContainer() != null )
            getPositionalContainer().removeMaterialComponent(this);
    }

    /**
     * Does the same as destroy at this level.
     */
    protected void totalDestroy()
    {
        destroy();       
    }
    
	/**
	 * Always null after a load or a clearLocation call, until setLocation sets it again.
	 */
	public MaterialLocation getLocation() {
		return _location;
	}

	void setLocation(MaterialLocation location) {
		this._location = location;
	}

	void clearLocation() {
		this._location = null;
	}

    /**
     * Returns null when no reference exists; otherwise it casts the resolved content.
     */
    public PositionalContainer getPositionalContainer()
    {
				if (_positionalContainer != null) {
						return (PositionalContainer) getReferenceContent(_positionalContainer);
				} else {
						return null;
				}
    }

    /**
     * 
     * @param newPositionalContainer
     */
    public synchronized void setPositionalContainer( PositionalContainer newPositionalContainer )
    {
				// Same reuse-or-create rule as setMaterialGroup: an existing reference receives
				// the new content, null included, and a reference is created only for a non-null
				// container.
				if (_positionalContainer != null) {
						lockModel();
						setReferenceContent(_positionalContainer,newPositionalContainer);
				} else if (newPositionalContainer != null) {
						lockModel();
						_positionalContainer = getNewReference(newPositionalContainer);
				}
    }
    
    /**
     * Returns null when no reference exists; otherwise it casts the resolved content to
     * ParameterValueSet.
     */
    public ParameterValueSet getSpecificationValueSet()
    {
				if (_specificationValueSet != null) {
						return (ParameterValueSet) getReferenceContent(_specificationValueSet);
				} else {
						return null;
				}
    }
    
    /**
     * Precedence: a referenced specification value set wins; otherwise the separate property
     * container is used; otherwise null is returned. The property getters and setters below use
     * the result directly, so one of the two must exist before they are called.
     */
    @Override
    public PropertyContainer getPropertyContainer() {
        ParameterValueSet specificationValueSet = this.getSpecificationValueSet();
        if (specificationValueSet != null) {
            // A new wrapper is built on every call, so two calls never return the same object.
            return new ParameterValueSetContainer(specificationValueSet);
        } else {
            if ( _propertyContainer != null ) {
                return (PropertyContainer) getReferenceContent(_propertyContainer);
            }
        }
        return null;
    }
    
    /**
			* Sets the specification value set.
			* 
			* @param newSpecificationValueSet the new specification value set.
			*/
    synchronized void setSpecificationValueSet( ParameterValueSet newSpecificationValueSet )
    {
        // The configured container type defaults to "ParameterValueSet". Only that exact value
        // stores the set as a reference; anything else copies its values into a
        // PropertyContainerImpl.
        String containerType = PacConfig.getMaterialComponentPropertyContainerType(CONTAINER_PARAMETERVALUESET);
        if(containerType.equals(CONTAINER_PARAMETERVALUESET)) {
            initializeParameterValueSetContainer(newSpecificationValueSet);
        } else {
            initializePropertyContainerImpl(newSpecificationValueSet);
        }
    }

    /**
     * Copies the material properties into the PropertyContainer implementation.
     * @param specTemplate Is the specification template about that we copy the values.
     */
    private void initializePropertyContainerImpl( ParameterValueSet specTemplate ) {
        // Reuses whatever getPropertyContainer returns. If a specification value set is already
        // referenced, that is a wrapper around it, so the values are copied into the set rather
        // than into a new container. specTemplate must be non-null, because its name and values
        // are read.
        logInfo("initializePropertyContainerImpl: store the material properties on the property container impl.");
        PropertyContainer materialSpecContainer = this.getPropertyContainer();
        if (null == materialSpecContainer) {
            // The new container takes the template's name. The cast below requires the
            // PropertyContainerImpl to be a ZModel for getNewReference.
            materialSpecContainer = new PropertyContainerImpl(specTemplate.getName());
            lockModel();
            _propertyContainer = getNewReference((ZModel) materialSpecContainer);
        }
        ParameterValueSetContainer specTemplateContainer = new ParameterValueSetContainer(specTemplate);
        // The template is wrapped the same way getPropertyContainer wraps sets, and
        // PropertyCopyAllFilter is passed, so all its properties are offered to the target.
        specTemplateContainer.copyPropertiesTo(materialSpecContainer, new PropertyCopyAllFilter());
    }

    /**
     * Sets the specification value set.
     * 
     * @param newSpecificationValueSet the new specification value set.
     */
    private void initializeParameterValueSetContainer( ParameterValueSet newSpecificationValueSet ) {
        // Same reuse-or-create rule as the other references: an existing reference gets the new
        // set, and a reference is created only for a non-null set, each time after lockModel.
        logInfo("initializeParameterValueSetContainer: store material properties on the parameter value set.");
        if ( _specificationValueSet!= null)
        {
            lockModel();
            setReferenceContent(_specificationValueSet,newSpecificationValueSet);
        }
        else if ( newSpecificationValueSet != null)
        {
            lockModel();
            _specificationValueSet = getNewReference(newSpecificationValueSet);
        }
    }
    
    /**
     * returnes the full specificationSetsMap
     */
    static ZKeyedList getSpecificationSetsMap() {
        // Returns the live registry; the lock covers only the read of the field, not later use of
        // the list by the caller.
        synchronized(MaterialComponent.class) {
            return _specificationSetsMap;
        }
    }
    
    /**
     * Replaces the whole registry for every material type at once.
     */
    static void setSpecificationSetsMap(ZKeyedList specSetsMap) {
        synchronized(MaterialComponent.class) {
            _specificationSetsMap = specSetsMap;
        }
    }
    
    /**
     * adds specification set it to the hash map
     */
    private static void addSpecificationSetList(ZKeyedList specificationSetList) {
        // The inner list is stored under its own identifier, which addSpecificationSet builds from
        // the material type.
        synchronized (MaterialComponent.class) {
            _specificationSetsMap.put(specificationSetList);
        }
    }

    /**
     * Returns null for a material type that has never been registered.
     */
    public static ZKeyedList getSpecificationSetList(String materialType) {
        synchronized (MaterialComponent.class) {
            return (ZKeyedList) _specificationSetsMap.getElement(ZConstantString.getConstant(materialType));
        }
    }

    public static void addSpecificationSet(String materialType, ParameterSet parameterSet)
    throws DuplicateItemException
    {
        // The inner list for a type is created on first use, and a set whose identifier is already
        // present is rejected. For example, adding a set for type T twice stores it the first time
        // and throws DuplicateItemException the second time. The whole sequence runs under the
        // class lock, so two threads cannot both create the list for T; the nested locks on the
        // same monitor are reentrant.
        synchronized (MaterialComponent.class) {
            ZKeyedList _specSetList = getSpecificationSetList(materialType);
            if (_specSetList == null)
            {
                addSpecificationSetList(new ZKeyedList(ZConstantString.getConstant(materialType)));
                _specSetList = getSpecificationSetList(materialType);
            }
            if  (_specSetList.contains(parameterSet.getZIdentifier()))
            {
                throw new DuplicateItemException("WARNING: Specification '" + parameterSet.getName()
                        + "' already exists for materialType + '" + materialType + "'.");
            }
            _specSetList.put(parameterSet);
        }
    }

    /**
     * Returns null when the type is unknown or parameterSet is null; otherwise it returns what the
     * inner list's remove yields for the set's identifier.
     */
    static ParameterSet removeSpecificationSet(String materialType, ParameterSet parameterSet)
    {
        synchronized (MaterialComponent.class) {
            ZKeyedList _specSetList = getSpecificationSetList(materialType);
            if (_specSetList == null || parameterSet == null)
                return null;
            return (ParameterSet) _specSetList.remove(parameterSet.getZIdentifier());
        }
    }

    /**
     * Returns null when the type is unknown; otherwise it looks the set up by a constant built
     * from specSetName.
     */
    public static ParameterSet getSpecificationSet(String materialType, String specSetName)
    {
        synchronized (MaterialComponent.class) {
            ZKeyedList _specSetList = getSpecificationSetList(materialType);
            if (_specSetList == null)
                return null;
            return (ParameterSet) _specSetList.getElement(ZConstantString.getConstant(specSetName));
        }
    }

	/**
	 * Empty here; protected, so subclasses can override it.
	 */
	protected void announceMyMCs2MM(){
		
	}


    /**
     * Empty here; protected, so subclasses can override it.
     */
    protected void getAllMaterials(ZList materialList, String type){
		
    }

	/**
	 * Frees the group link non-recursively, then the specification value set's own links and its
	 * reference link. The positional container, state, type and property container references are
	 * not touched.
	 */
	protected void freeLinks() throws Exception {
      if (_materialGroup != null) {
			_materialGroup.freeLink(false);
	  }
	  
	  if (getSpecificationValueSet() != null) {
			getSpecificationValueSet().freeLinks(false);
			_specificationValueSet.freeLink(false);
	  }
	  
	}

  	/**
  	 * The getAttr accessors return each field as a ZModel, passing through null where the
  	 * underlying getter returns null; getAttrState creates the state reference if it is missing.
  	 */
  	public ZModel getAttrId () 
      { return (ZModel)getZIdentifier(); }
      
  	public ZModel getAttrType () 
      { return (ZModel)getZType(); }
      
  	public ZModel getAttrState () 
      { return (ZModel)getZState(); }
      
  	public ZModel getAttrMaterialGroup () 
      { return (ZModel)getMaterialGroup(); }
     
  	public ZModel getAttrPositionalContainer () 
      { return (ZModel)getPositionalContainer(); }
      
  	public ZModel getAttrSpecificationValueSet () 
      {
          ParameterValueSet ret = getSpecificationValueSet();
          return (ZModel)ret;
      }
      
      
    /* ************************************************************************
     *  specValueSet handling
     ************************************************************************ */
    /**
     * Changes the SpecificationValueSet to a SpecificationSet with a given name.
     * If the new set does not contain all by the old set supported values, the 
     * old values get lost. All values that are included in the new set but not
     * in the old one will get their defaultValue.
     * 
     * Only call this method after <code>_specificationValueSet</code> has been read
     * from the DB, because this method relays on <code>_type</code>
     * 
     * @param newParamSetName the name of the new SpecificationSet
     */
    private void changeSpecificationValueSet(String newParamSetName)
    {
        // Needs a registered set list for the current type. The named set is taken if present,
        // otherwise the first set in the list, otherwise nothing changes. For example, with sets A
        // and B registered and name C requested, A is used.
        ZKeyedList paramSetList = getSpecificationSetList( getType() );
        ParameterSet paramSet = null;
        if ( paramSetList.contains(ZConstantString.getConstant(newParamSetName)) )
            paramSet = (ParameterSet)paramSetList.getElement(ZConstantString.getConstant(newParamSetName));
        else if ( paramSetList.getElementCount() > 0 )
            paramSet = (ParameterSet)paramSetList.getElementAt( 0 );
        if ( paramSet != null )
        {
            // putParameterSet supplies the new value set; the current set is read before it is
            // replaced, so matching values can be paired by name.
            ParameterValueSet newValSet = paramSet.putParameterSet();
            ParameterValueSet oldValSet = getSpecificationValueSet();
            if ( oldValSet != null )
            {
                // Each value in the new set is paired with the same-named value in the old set
                // through copyWithoutDefinition. A failure is reported for that value only, and
                // the loop goes on with the next one.
                Enumeration values = newValSet.elements();
                while(values.hasMoreElements()) {
                    try {
                        ParameterValue newPV = (ParameterValue)values.nextElement();
                        ParameterValue oldPV = oldValSet.getParameterValue(newPV.getName());
                        if ( oldPV != null )
                        {
                            oldPV.copyWithoutDefinition(newPV);
                        }
                    } catch (Exception e) {
                        ErrorManager.handleError( e, this );
                    }
                }
            }
            // Storage goes through setSpecificationValueSet, so the configured container type
            // decides where the values end up.
            setSpecificationValueSet( newValSet );
        }
    }

    private void readObject(ObjectInputStream in)
        throws IOException, ClassNotFoundException 
		{
				// A MaterialInputStream supplies, in order, the type, positional container and
				// specification value set references written by writeObject. The type is read
				// first because getType is needed to ask the stream for a new specification name,
				// and changeSpecificationValueSet needs the old set, which is read just before.
				// Group and property container are not read and stay null; any other stream uses
				// default deserialisation.
				if( in instanceof MaterialInputStream )
				{
						_type     = (ZPersObjectReference)in.readObject();
            
						_positionalContainer =
								(ZPersObjectReference)in.readObject();
            
						_specificationValueSet =
								(ZPersObjectReference)in.readObject();
            
						// SpecValue changes
						String specName =
								((MaterialInputStream)in).getSpecNameForType(getType());
						if ( specName != null ) {
								changeSpecificationValueSet(specName);
						}
            
						// Any stored state is ignored; every material read from a
						// MaterialInputStream starts as IN_INVENTORY.
						_state  = getNewReference( new ZString(IN_INVENTORY) );
				}
				else
				{
						in.defaultReadObject();
				}
    }
    
    private void writeObject(ObjectOutputStream out)
        throws IOException
		{
				// Writes only the three references that readObject reads back from a
				// MaterialInputStream, in the same order.
				if( out instanceof MaterialOutputStream )
				{
						out.writeObject(_type);
						out.writeObject( _positionalContainer );
						out.writeObject(_specificationValueSet);
				}
				else
				{
						out.defaultWriteObject();
				}
    }

    /************************************************************************************/
    
    /** Returns a String property for this material.
    */
    public String getStringProperty ( String key, String defval )
    {
        // The property getters delegate to getPropertyContainer, so they read from the
        // specification value set whenever one is referenced.
        PropertyContainer properties = this.getPropertyContainer();
        return properties.getString( key, defval );
    }

    /** Returns a Boolean property for this material.
    */
    public Boolean getBooleanProperty ( String key, Boolean defval )
    {
        PropertyContainer properties = this.getPropertyContainer();
        return properties.getBoolean(key, defval);
    }

    /** Returns a Number property for this material.
    */
    public Number getNumberProperty ( String key, Number defval )
    {
        PropertyContainer properties = this.getPropertyContainer();
        return properties.getNumber(key, defval);
    }

    /** Sets a String property for this material.
    */
    public void setStringProperty ( String key, String val )
      throws InvalidTypeException, InvalidValueException, InvalidNameException
    {
        // The property setters delegate to the same container, and any type, value or name
        // rejection from it propagates to the caller.
        PropertyContainer properties = this.getPropertyContainer();
        properties.setString(key, val);
    }

    /** Sets a Boolean property for this material.
    */
    public void setBooleanProperty ( String key, Boolean val )
      throws InvalidTypeException, InvalidValueException, InvalidNameException
    {
        PropertyContainer properties = this.getPropertyContainer();
        properties.setBoolean(key, val);
    }

    /** Sets a Number property for this material.
    */
    public void setNumberProperty ( String key, Number val )
      throws InvalidTypeException, InvalidValueException, InvalidNameException
    {
        PropertyContainer properties = this.getPropertyContainer();
        properties.setNumber(key, val);
    }

	/** is creating spec values automatically used within material only */
	protected void createSpecStringValue( String key )
	{
        // Acts only when the container has no value for key. It adds a definition to the dynamic
        // specification set, clones the value of that name, and inserts the clone into this
        // material's specification value set. A DuplicateItemException is reported through
        // ErrorManager and not thrown. A specification value set must be referenced.
        PropertyContainer props = this.getPropertyContainer();
        if ( props.getString(key, null) == null )
        {
            try{
                ParameterSet specSet = getDynamicSpecValueSet();
                specSet.addStringProperty( key );
                getLogger().debug("Created new spec string value (" + key 
                    + ") for material: " + getMaterialType() );
                // The material receives a clone, not the value object held by the dynamic set.
                ParameterValue newPv = (ParameterValue) specSet.getValueWithName(key).getClone(); 
                this.getSpecificationValueSet().insertParameterValue(newPv);
            }catch(DuplicateItemException e){
                ErrorManager.handleError( e, this );
            }
        }
	}
	
    /** is creating spec values automatically used within material only */
	protected void createSpecStringArrayValue( String key )
	{
        // Same steps as createSpecStringValue, for a string array property.
        PropertyContainer props = this.getPropertyContainer();
        if ( props.getStringArray(key, null) == null )
        {
            try{
                ParameterSet specSet = getDynamicSpecValueSet();
                specSet.addStringArrayProperty( key );
                getLogger().debug("Created new spec string array value (" + key 
                    + ") for material: " + getMaterialType() );
                ParameterValue newPv = (ParameterValue) specSet.getValueWithName(key).getClone(); 
                this.getSpecificationValueSet().insertParameterValue(newPv);
            }catch(DuplicateItemException e){
                ErrorManager.handleError( e, this );
            }
        }
	}

    /** is creating spec values automatically used within material only */
	protected void createSpecBooleanValue( String key )
	{
        // Same steps as createSpecStringValue, for a boolean property.
        PropertyContainer props = this.getPropertyContainer();
        if ( props.getBoolean(key, null) == null )
        {
            try{
                ParameterSet specSet = getDynamicSpecValueSet();
                specSet.addBooleanProperty( key );
                getLogger().debug("Created new spec boolean value (" + key 
                    + ") for material: " + getMaterialType() );
                ParameterValue newPv = (ParameterValue) specSet.getValueWithName(key).getClone(); 
                this.getSpecificationValueSet().insertParameterValue(newPv);
            }catch(DuplicateItemException e){
                ErrorManager.handleError( e, this );
            }
        }		
	}
    
    /** is creating NumericStatistic spec values automatically used within material only */
	protected void createSpecDoubleStatisticValue( String key )
	{
        // Checks the specification value set directly rather than the property container. The
        // definition is added to the shared ValueNumericStatistics set for this type only when the
        // container has no number under key; a statistic value is then created from the definition
        // and inserted.
        if ( this.getSpecificationValueSet().getNumberStatisticProperty(key, null) == null )
        {
            try{
                PropertyContainer props = this.getPropertyContainer();
                ParameterSet ps = getDefaultValueNumericStatisticSet();
                Number number = props.getNumber(key, null);
                if ( number == null )
                {
                    ps.addDoubleProperty( key );
                }
                ValueNumericStatistic vns = ((DefNumeric)ps.getParameterDefinition(key)).createStatisticValue();
                getLogger().debug("Created new spec numeric statistic value (" + key 
                    + ") for material: " + getMaterialType() );
                this.getSpecificationValueSet().insertParameterValue( vns );
            }catch(DuplicateItemException e){
                ErrorManager.handleError( e, this );
            }
        }        
	}
    
    /**
     * Looks the set up and creates it for the type on first use, owned by the MaterialManager. It
     * is read again after being added, so the caller gets the registered instance. If the add
     * fails, the error is reported and the second lookup decides the result.
     */
    private ParameterSet getDefaultValueNumericStatisticSet()
    {
        ParameterSet ps = getSpecificationSet( getType(), "ValueNumericStatistics" );
        if ( ps == null )
        {
            try {
                logDebug("Create new spec set for value numerics[ValueNumericStatistics] "
                  + "for material: " + getType() );
                addSpecificationSet( getType(),
                  new ParameterSet("ValueNumericStatistics", MaterialManager.getMaterialManager() ) );
            } catch (DuplicateItemException e) {
                ErrorManager.handleError( e, this );
            }
            return getSpecificationSet( getType(), "ValueNumericStatistics" );
        }
        logDebug("Use existing spec set for value numerics[ValueNumericStatistics] "
          + "for material: " + getType() );
        return ps;
    }
    
	/** is creating float statistic spec values automatically used within material only */
	protected void createSpecFloatStatisticValue( String key )
	{
        // Same steps as createSpecDoubleStatisticValue, adding a float definition when none
        // exists.
        if ( this.getSpecificationValueSet().getNumberStatisticProperty(key, null) == null )
        {
            try{
                PropertyContainer props = this.getPropertyContainer();
                ParameterSet ps = getDefaultValueNumericStatisticSet();
                Number number = props.getNumber(key, null);
                if ( number == null )
                {
                    ps.addFloatProperty( key );
                }
                ValueNumericStatistic vns = ((DefNumeric)ps.getParameterDefinition(key)).createStatisticValue();
                getLogger().debug("Created new spec numeric statistic value (" + key 
                    + ") for material: " + getMaterialType() );
                this.getSpecificationValueSet().insertParameterValue( vns );
            }catch(DuplicateItemException e){
                ErrorManager.handleError( e, this );
            }
        }        
	}

	/** is creating int statistic spec values automatically used within material only */
	protected void createSpecIntStatisticValue( String key )
	{
        // Same steps as createSpecDoubleStatisticValue, adding an integer definition when none
        // exists.
        if ( this.getSpecificationValueSet().getNumberStatisticProperty(key, null) == null )
        {
            try{
                PropertyContainer props = this.getPropertyContainer();
                ParameterSet ps = getDefaultValueNumericStatisticSet();
                Number number = props.getNumber(key, null);
                if ( number == null )
                {
                    ps.addIntegerProperty( key );
                }
                ValueNumericStatistic vns = ((DefNumeric)ps.getParameterDefinition(key)).createStatisticValue();
                getLogger().debug("Created new spec numeric statistic value (" + key 
                    + ") for material: " + getMaterialType() );
                this.getSpecificationValueSet().insertParameterValue( vns );
            }catch(DuplicateItemException e){
                ErrorManager.handleError( e, this );
            }
        }        
	}

    /** is creating spec values automatically used within material only */
	protected void createSpecIntValue( String key )
	{
        // Same steps as createSpecStringValue, for an integer property.
        PropertyContainer props = this.getPropertyContainer();
        if ( props.getInteger(key, null) == null )
        {
            try{
                ParameterSet specSet = getDynamicSpecValueSet();
                specSet.addIntegerProperty( key );
                getLogger().debug("Created new spec integer value (" + key 
                    + ") for material: " + getMaterialType() );
                ParameterValue newPv = (ParameterValue) specSet.getValueWithName(key).getClone(); 
                this.getSpecificationValueSet().insertParameterValue(newPv);
            }catch(DuplicateItemException e){
                ErrorManager.handleError( e, this );
            }
        }		
	}

	/**
	 * is creating spec values automatically used within material only
	 * it is called by the copy utility mechanism
	 */
    public void setSpecParameterValueSet( String prefix, ParameterValueSet pvs ){
	    // Copies values by index from 0 to getSize() - 1. A failure on one value is reported, with
	    // the class rather than this instance, and the remaining values are still copied.
	    for ( int i=0; i<pvs.getSize(); i++ ) {
		    ParameterValue pv = pvs.getParameterValue(i);
		    try {
                setSpecParameterValue( prefix, pv );
            } catch (Exception e) {
			    ErrorManager.handleError( e, getClass() );
		    }
    	}
    }

	/**
	 * is creating spec values automatically used within material only
	 * it is called by the copy utility mechanism
	 */
    public void setSpecParameterValue( String prefix, ParameterValue pv ) throws Exception {
        // A null prefix counts as empty, and the prefix is joined to the value's name; for
        // example, prefix "src." and value "width" give "src.width". Each branch creates the spec
        // entry before setting the value, so the container holds a matching entry when the set
        // call runs.
        prefix = (prefix == null?"":prefix);
        String newName = prefix + pv.getName();
        PropertyContainer propertyContainer = this.getPropertyContainer();
    	if ( pv instanceof ValueInteger ) {
            createSpecIntValue( newName );
            propertyContainer.setInteger( newName, (((ValueInteger)pv).getNumeric()) );
    	} else if ( pv instanceof ValueDouble ) {
            createSpecDoubleValue( newName );
            propertyContainer.setDouble( newName, (((ValueDouble)pv).getNumeric()) );
    	} else if ( pv instanceof ValueFloat ) {
            createSpecFloatValue( newName );
            propertyContainer.setFloat( newName, (((ValueFloat)pv).getNumeric()) );
    	} else if ( pv instanceof ValueLong ) {
            createSpecLongValue( newName );
            propertyContainer.setLong( newName, (((ValueLong)pv).getNumeric()) );
    	} else if ( pv instanceof ValueShort ) {
            createSpecShortValue( newName );
            propertyContainer.setShort( newName, (((ValueShort)pv).getNumeric()) );
    	} else if ( pv instanceof ValueString ) {
            createSpecStringValue( newName );
            propertyContainer.setString( newName, (((ValueString)pv).getString()) );
    	} else if ( pv instanceof ArrayOfNumeric ) {
    	    // numeric type codes: 2 = float, 3 = integer, 1 = double
    	    if ( ((ArrayOfNumeric)pv).getNumericType() == 2 ) {
                // All three array branches store the values through setNumberArray; only the kind
                // of definition created differs.
                createSpecFloatArrayValue(newName);
                propertyContainer.setNumberArray(newName, ((ArrayOfNumeric)pv).getNumberValues());
    	    } else if ( ((ArrayOfNumeric)pv).getNumericType() == 3 )	{
                createSpecIntArrayValue(newName);
                propertyContainer.setNumberArray(newName, ((ArrayOfNumeric)pv).getNumberValues());
    	    } else if ( ((ArrayOfNumeric)pv).getNumericType() == 1 ) {
                createSpecDoubleArrayValue(newName);
                propertyContainer.setNumberArray(newName, ((ArrayOfNumeric)pv).getNumberValues());
   	    } else {
   	        throw new Exception("Data type: '" + pv.getClass() + "' not supported!");
           }
    	} else {
    	    // Any other value type is rejected with an exception naming its class;
    	    // setSpecParameterValueSet reports it and moves on.
    	    throw new Exception("Data type: '" + pv.getClass() + "' not supported!");
    	}
    }

	/**
	 * Same steps as createSpecStringValue, for a long property.
	 */
	protected void createSpecLongValue( String key )
	{
        PropertyContainer props = this.getPropertyContainer();
        if ( props.getLong(key, null) == null )
        {
            try{
                ParameterSet specSet = getDynamicSpecValueSet();
                specSet.addLongProperty( key );
                getLogger().debug("Created new spec long value (" + key 
                    + ") for material: " + getMaterialType() );
                ParameterValue newPv = (ParameterValue) specSet.getValueWithName(key).getClone(); 
                this.getSpecificationValueSet().insertParameterValue(newPv);
            }catch(DuplicateItemException e){
                ErrorManager.handleError( e, this );
            }
        }		
	}

	/**
	 * Same steps as createSpecStringValue, for a double property.
	 */
	protected void createSpecDoubleValue( String key )
	{
        PropertyContainer props = this.getPropertyContainer();
        if ( props.getDouble(key, null) == null )
        {
            try{
                ParameterSet specSet = getDynamicSpecValueSet();
                specSet.addDoubleProperty( key );
                getLogger().debug("Created new spec double value (" + key 
                    + ") for material: " + getMaterialType() );
                ParameterValue newPv = (ParameterValue) specSet.getValueWithName(key).getClone(); 
                this.getSpecificationValueSet().insertParameterValue(newPv);
            }catch(DuplicateItemException e){
                ErrorManager.handleError( e, this );
            }
        }		
	}
    
    private ParameterSet getDynamicSpecValueSet()
    {
        // The dynamic set's name is the current specification value set's name with the configured
        // string appended; with set Std and configured X it is StdX. If that set is missing, it is
        // created with the owner of the base set Std, registered under the material type and read
        // back. Both the specification value set and its base set must exist.
        String prefix = PacConfig.getDynamicMaterialSpecPrefix();
        ParameterSet tmpps = getSpecificationSet( getMaterialType(), this.getSpecificationValueSet().getName()+prefix );
        if ( tmpps == null )
        {
            ParameterSet ps = getSpecificationSet( getMaterialType(), this.getSpecificationValueSet().getName() );
            ParameterSet tmpSpecSet = new ParameterSet( this.getSpecificationValueSet().getName()+prefix, ps.getOwner() );
            try {
                addSpecificationSet( getMaterialType(), tmpSpecSet );
            } catch (DuplicateItemException e) {
                ErrorManager.handleError( e, this );
            }
            tmpps = getSpecificationSet( getMaterialType(), this.getSpecificationValueSet().getName()+prefix );
        }
        return tmpps;        
    }
    
	/**
	 * Same steps as createSpecStringValue, for a float property.
	 */
	protected void createSpecFloatValue( String key )
	{
        PropertyContainer props = this.getPropertyContainer();
        if ( props.getFloat( key, null ) == null )
        {
            try{
                ParameterSet ps = getDynamicSpecValueSet();
                ps.addFloatProperty( key );
                getLogger().debug("Created new spec float value (" + key 
                    + ") for material: " + getMaterialType() );
                ParameterValue newPv = (ParameterValue) ps.getValueWithName(key).getClone(); 
                this.getSpecificationValueSet().insertParameterValue(newPv);
            }catch(DuplicateItemException e){
                ErrorManager.handleError( e, this );
            }
        }		
	}
    
	/**
	 * Same steps as createSpecStringValue, for a short property, checked through getShortProperty.
	 */
	protected void createSpecShortValue( String key )
	{
        PropertyContainer props = this.getPropertyContainer();
        if ( props.getShortProperty(key, null) == null )
        {
            try{
                ParameterSet specSet = getDynamicSpecValueSet();
                specSet.addShortProperty( key );
                getLogger().debug("Created new spec short value (" + key 
                    + ") for material: " + getMaterialType() );
                ParameterValue newPv = (ParameterValue) specSet.getValueWithName(key).getClone(); 
                this.getSpecificationValueSet().insertParameterValue(newPv);
            }catch(DuplicateItemException e){
                ErrorManager.handleError( e, this );
            }
        }		
	}
        
        
	/**
	 * Same steps as createSpecStringValue, adding a float array definition when the container has
	 * no number array under key.
	 */
	protected void createSpecFloatArrayValue( String key )
	{
        PropertyContainer props = this.getPropertyContainer();
        if ( props.getNumberArray( key, null ) == null )
        {
            try{
                ParameterSet ps = getDynamicSpecValueSet();
                ps.addFloatArrayProperty( key );
                getLogger().debug("Created new spec float array value (" + key 
                    + ") for material: " + getMaterialType() );
                ParameterValue newPv = (ParameterValue) ps.getValueWithName(key).getClone(); 
                this.getSpecificationValueSet().insertParameterValue(newPv);
            }catch(DuplicateItemException e){
                ErrorManager.handleError( e, this );
            }
        }		
	}

	/**
	 * Same steps as createSpecStringValue, adding an integer array definition when no number array
	 * exists under key.
	 */
	protected void createSpecIntArrayValue( String key )
	{
        PropertyContainer props = this.getPropertyContainer();
        if ( props.getNumberArray( key, null ) == null )
        {
            try{
                ParameterSet ps = getDynamicSpecValueSet();
                ps.addIntegerArrayProperty( key );
                getLogger().debug("Created new spec integer array value (" + key
                    + ") for material: " + getMaterialType() );
                ParameterValue newPv = (ParameterValue) ps.getValueWithName(key).getClone(); 
                this.getSpecificationValueSet().insertParameterValue(newPv);
            }catch(DuplicateItemException e){
                ErrorManager.handleError( e, this );
            }
        }		
	}

	/**
	 * Same steps as createSpecStringValue, adding a double array definition when no number array
	 * exists under key.
	 */
	protected void createSpecDoubleArrayValue( String key )
	{
        PropertyContainer props = this.getPropertyContainer();
        if ( props.getNumberArray(key, null) == null )
        {
            try{
                ParameterSet ps = getDynamicSpecValueSet();
                ps.addDoubleArrayProperty( key );
                getLogger().debug("Created new spec double array value (" + key
                    + ") for material: " + getMaterialType() );
                ParameterValue newPv = (ParameterValue) ps.getValueWithName(key).getClone(); 
                this.getSpecificationValueSet().insertParameterValue(newPv);
            }catch(DuplicateItemException e){
                ErrorManager.handleError( e, this );
            }
        }		
	}

    /**
     * Same steps as createSpecDoubleArrayValue.
     */
    protected void createSpecDoubleArray( String key )
    {
        PropertyContainer props = this.getPropertyContainer();
        if ( props.getNumberArray(key, null) == null )
        {
            try{
                ParameterSet ps = getDynamicSpecValueSet();
                ps.addDoubleArrayProperty( key );
                getLogger().debug("Created new spec double array value (" + key
                    + ") for material: " + getMaterialType() );
                ParameterValue newPv = (ParameterValue) ps.getValueWithName(key).getClone(); 
                this.getSpecificationValueSet().insertParameterValue(newPv);
            }catch(DuplicateItemException e){
                ErrorManager.handleError( e, this );
            }
        }		
    }

    /**
     * Same steps as createSpecIntArrayValue.
     */
    protected void createSpecIntegerArray( String key )
    {
        PropertyContainer props = this.getPropertyContainer();
        if ( props.getNumberArray(key, null) == null )
        {
            try{
                ParameterSet ps = getDynamicSpecValueSet();
                ps.addIntegerArrayProperty( key );
                getLogger().debug("Created new spec integer array value (" + key
                    + ") for material: " + getMaterialType() );
                ParameterValue newPv = (ParameterValue) ps.getValueWithName(key).getClone(); 
                this.getSpecificationValueSet().insertParameterValue(newPv);
            }catch(DuplicateItemException e){
                ErrorManager.handleError( e, this );
            }
        }		
    }
    
    /**
     * Same steps as createSpecFloatArrayValue.
     */
    protected void createSpecFloatArray( String key )
    {
        PropertyContainer props = this.getPropertyContainer();
        if ( props.getNumberArray(key, null) == null )
        {
            try{
                ParameterSet ps = getDynamicSpecValueSet();
                ps.addFloatArrayProperty( key );
                getLogger().debug("Created new spec float array value (" + key
                    + ") for material: " + getMaterialType() );
                ParameterValue newPv = (ParameterValue) ps.getValueWithName(key).getClone(); 
                this.getSpecificationValueSet().insertParameterValue(newPv);
            }catch(DuplicateItemException e){
                ErrorManager.handleError( e, this );
            }
        }		
    }

    /**
     * Checks for an existing number array under key, and adds a byte array definition when none is
     * found.
     */
    protected void createSpecByteArray( String key )
    {
        PropertyContainer props = this.getPropertyContainer();
        if ( props.getNumberArray(key, null) == null )
        {
            try{
                ParameterSet ps = getDynamicSpecValueSet();
                ps.addByteArrayProperty( key );
                getLogger().debug("Created new spec byte array value (" + key
                    + ") for material: " + getMaterialType() );
                ParameterValue newPv = (ParameterValue) ps.getValueWithName(key).getClone(); 
                this.getSpecificationValueSet().insertParameterValue(newPv);
            }catch(DuplicateItemException e){
                ErrorManager.handleError( e, this );
            }
        }		
    }

    /**
     * Returns the logger of the runtime class; the static variant returns the logger of the given
     * class.
     */
    protected Log getLogger() {
        return LogFactory.getLog(getClass());
    }

    protected static Log getLogger(Class clazz) {
        return LogFactory.getLog(clazz);
    }

    /**
     * {@inheritDoc}
     */
    public void freeLink(boolean recursive)
    {
      	// Frees the superclass links first, then the specification value set's link with the same
      	// recursive flag.
      	super.freeLink( recursive );
        
        ParameterValueSet specificationValueSet = getSpecificationValueSet();
        if(specificationValueSet != null)
        {
            specificationValueSet.freeLink(recursive);
        }
    }

    /**
     * {@inheritDoc}
     */
    public void setCreationTime(long time) {
    	// A new formatter is built on each call because SimpleDateFormat instances are not
    	// thread-safe. With the default pattern the zone offset is included, so parsing it back
    	// gives the same millisecond value whatever the JVM's zone.
    	SimpleDateFormat formatedDate = new SimpleDateFormat(MATERIAL_STATE_TIME_FORMAT);
    	String formatedCreationDate = formatedDate.format(new Date(time));
    	this.getPropertyContainer().setString(PROPERTY_CREATION_TIME, formatedCreationDate);
        
    }

    /**
     * {@inheritDoc}
     */
    public long getCreationTime() {
    	// A missing property yields "", which fails to parse, so 0 means either no creation time
    	// was stored or the stored text did not match the pattern; the error is logged and not
    	// thrown.
    	String formatedCreationDate = this.getPropertyContainer().getString(PROPERTY_CREATION_TIME, "");
    	
    	try {
    		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(MATERIAL_STATE_TIME_FORMAT);
    		Date creationDate = simpleDateFormat.parse(formatedCreationDate);
    		return creationDate.getTime();
    	}
    	catch (ParseException e) {
    		logError("Date '" + formatedCreationDate + "' cannot be converted into date, expected format: " + MATERIAL_STATE_TIME_FORMAT + ". Error: " + e.getMessage());
    	}
    	
    	return 0;
    }

}// End of class
