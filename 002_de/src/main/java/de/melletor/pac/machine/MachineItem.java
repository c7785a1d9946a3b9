package de.melletor.pac.machine;

import de.melletor.ZModels.DataOutputAscii;
import de.melletor.ZModels.ZIdentifierModel;
import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZBoolean;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.ZTypes.ZString;
import de.melletor.pac.NamedViewableCopyableEditable;
import de.melletor.pac.io.IOConstants;
import de.melletor.pac.io.IOHelper;
import de.melletor.pac.io.xml.XMLHelper;
import de.melletor.pac.io.xml.models.DataOutputXML;
import de.melletor.pac.material.MaterialComponent;
import de.melletor.pac.material.MaterialLocation;
import de.melletor.pac.parameter.ParameterDefinition;
import de.melletor.pac.parameter.ParameterSet;
import de.melletor.util.error.ErrorManager;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * superclass for all aspects of a process machine.
 * can have more than one parameter set and maintains
 * a list of possible locations for material components.
 * also manages the loaded status of the machine item.
 */
public abstract class MachineItem  extends NamedViewableCopyableEditable {
	static final long serialVersionUID = -8694313241656326159L;

	/**
	 * Constant for vendor.
	 */
	public static final String VENDOR = "Vendor";
	
	/**
	 * Has the same text as PARAMETER_SETS and is the key written in front of the list in the ASCII
	 * output.
	 */
	static final String PARAMETERSETS = "ParameterSets";


	/**
	 * Constant for serial number.
	 */
	public static final String SERIAL_NUMBER = "SerialNumber";

	/**
	 * Constant for model number.
	 */
	public static final String MODEL_NUMBER = "ModelNumber";

	/**
	 * Constant for loaded status.
	 */
	public static final String LOADED = "Loaded";

	/**
	 * Constant for parameter sets.
	 */
	public static final String PARAMETER_SETS = "ParameterSets";

	/**
	 * Constant for material locations.
	 */
	public static final String MATERIAL_LOCATIONS = "MaterialLocations";

	protected de.melletor.zpers.client.ZPersObjectReference _infoItems;

    private de.melletor.zpers.client.ZPersObjectReference _materialLocations;

    private de.melletor.zpers.client.ZPersObjectReference _parameterSets;

    private de.melletor.zpers.client.ZPersObjectReference _serialNumber;

    private de.melletor.zpers.client.ZPersObjectReference _modelNumber;

    private de.melletor.zpers.client.ZPersObjectReference _vendor;

    private de.melletor.zpers.client.ZPersObjectReference _loaded;
	
	public MachineItem () {
		// The cast selects the String constructor, so the name starts as null with an empty
		// description.
		this ( (String) null );
	}
	
	public MachineItem (String name) {
		this (name, "");
	}
	
	// reads the references flagged in the leading bit mask from the stream
	public MachineItem(java.io.DataInput in) throws java.io.IOException {
        super(in);
        // The bit order here must match writeContent: 1 loaded, 2 material locations, 4 model
        // number, 8 parameter sets, 16 serial number, 32 vendor, 64 info items. References are
        // read in that same order, so a mask of 73 (1+8+64) reads loaded, then parameter sets,
        // then info items.
        byte refMask = in.readByte();
        if ((refMask&1) != 0) 
            _loaded = getReferenceFromDB(in);
        else
            _loaded = null;
            if ((refMask&2) != 0) 
                _materialLocations = getReferenceFromDB(in);
            else
                _materialLocations = null;
                if ((refMask&4) != 0) 
                    _modelNumber = getReferenceFromDB(in);
                else
                    _modelNumber = null;
                    if ((refMask&8) != 0) 
                        _parameterSets = getReferenceFromDB(in);
                    else
                        _parameterSets = null;
                        if ((refMask&16) != 0) 
                            _serialNumber = getReferenceFromDB(in);
                        else
                            _serialNumber = null;
                            if ((refMask&32) != 0) 
                                _vendor = getReferenceFromDB(in);
                            else
                                _vendor = null;
                                // Unlike the other references, a missing info item list is not
                                // left null; it is replaced by a new empty list, so a read object
                                // always has one.
                                if ((refMask&64) != 0) 
                                    _infoItems = getReferenceFromDB(in);
                                else
                                    _infoItems = getNewReference(
                                    new ZKeyedList());
    }
	
	/**
	 * Method writeParameterSetAscii.
	 * @param out
	 * @throws IOException
	 */
	public void writeParameterSetAscii (DataOutputAscii out) throws IOException {
		out.writeBytes (PARAMETERSETS);
		// The key and the list are separated by IOConstants.definedBy.
		out.writeChar (IOConstants.definedBy);
		IOHelper.writeListAscii (parameterSets(), out);
	}
	
	/**
	 * Method writeParameterSetXML.
	 * @param out
	 * @throws IOException
	 */
	public void writeParameterSetXML (DataOutputXML out) throws IOException {
		out.writeBytes ("<parameterSetList>");
		out.newLine();
		// Indentation is raised only for the list items, so the enclosing tags stay at the current
		// level.
		out.incrementIndentation();
		XMLHelper.writeListXML (parameterSets(), out);
		out.decrementIndentation();
		out.writeBytes ("</parameterSetList>");
		out.newLine();
	}

    
    public void writeContent(java.io.DataOutput out) throws java.io.IOException {
        // The superclass content comes first because the stream constructor calls super(in) before
        // reading the mask.
        super.writeContent(out);
            // Each non-null reference sets its own bit, and the references below are written in
            // rising bit order, which the stream constructor relies on when reading them back.
            int refMask = 
(_loaded != null ? 1 : 0)
|(_materialLocations != null ? 2 : 0)
|(_modelNumber != null ? 4 : 0)
|(_parameterSets != null ? 8 : 0)
|(_serialNumber != null ? 16 : 0)
|(_vendor != null ? 32 : 0)
|(_infoItems != null ? 64 : 0);
            out.writeByte(refMask);
                if (_loaded != null ) 
        _loaded.writeContent(out);
                if (_materialLocations != null ) 
        _materialLocations.writeContent(out);
                if (_modelNumber != null ) 
        _modelNumber.writeContent(out);
                if (_parameterSets != null ) 
        _parameterSets.writeContent(out);
                if (_serialNumber != null ) 
        _serialNumber.writeContent(out);
                if (_vendor != null ) 
        _vendor.writeContent(out);
                if (_infoItems != null ) 
        _infoItems.writeContent(out);
    }

	
	public void freeInstance() {
		
	}
	
	/**
	 * constructor.
	 * @param name the name of the object.
	 * @param description the description for this object.
	 */
	public MachineItem(String name, String description) {
		super (name, description);
		// Every reference is created here, so objects built this way start not loaded, with empty
		// vendor, serial and model strings and empty lists.
		_loaded = getNewReference (new ZBoolean (createIdentifierModel (LOADED), false));
		_vendor = getNewReference (new ZString (createIdentifierModel (VENDOR), ""));
		_serialNumber = getNewReference (new ZString (createIdentifierModel (SERIAL_NUMBER), ""));
		_modelNumber = getNewReference (new ZString (createIdentifierModel (MODEL_NUMBER), ""));
		_parameterSets = getNewReference (new ZKeyedList (createIdentifierModel (PARAMETER_SETS)));
		_materialLocations = getNewReference (new ZKeyedList (createIdentifierModel (MATERIAL_LOCATIONS)));
		_infoItems = getNewReference (new ZKeyedList ());
	}
	
	// lazily creates the info item list if it is missing
	private ZKeyedList getInfos () {
		// Creation is synchronized so that two callers cannot each install their own list;
		// lockModel is called before the reference is replaced.
		synchronized (this) {
			if (_infoItems == null) {
				lockModel ();
				_infoItems = getNewReference (new ZKeyedList ());		
			}
		}
		// The content is read outside the lock; once set, the reference is never cleared in this
		// class.
		return (ZKeyedList) 
			getReferenceContent (_infoItems);
	}
	
	/**
	 * Method getInfoItemCount.
	 * total number of info items assigned to this machine item.
	 * @return int
	 */
	protected final int getInfoItemCount () {
		return getInfos().getElementCount();
	}
	
	protected void setInfoItems (ZListModel infoItems) {
		getInfos().addContentsOf (infoItems);
	}
	
	/**
	 * Method getInfoItem.
	 * returns the info item with the given identifier key.
	 * @param key identifier of the info item.
	 * @return ZModel
	 */
	public ZModel getInfoItem (ZIdentifierModel key) {
		return getInfos().getElement (key);
	}
	
	/**
	 * Method getInfoItem.
	 * returns the info item with the given key.
	 * @param key key of info item.
	 * @return ZModel
	 */
	public ZModel getInfoItem (String key) {
		return getInfos().getElement (key);
	}
	
	/**
	 * Method addInfoItem.
	 * add the given model as an info item to the list of info items of
	 * this machine item.
	 * @param info the info item to be added.
	 */
	public void addInfoItem (ZModel info) {
		getInfos().put (info);
	}
	
	public ZModel getZInfoItems () {
		return getInfos();
	}

	/**
	 * simulation method for loading a material component
	 * onto a process machine or setting such a material
	 * already loaded on initialization.
	 * @param materialComponent
	 */
	public void load (MaterialComponent materialComponent) {
		// Only the loaded flag changes; the given component is not stored.
		setLoaded (true);
	}
	
	/**
	 * simulation method for unloading a material component
	 * from a process machine.
	 */
	public void unload () {
		setLoaded (false);
	}
	
	/**
	 * returns true if a material component is loaded
	 * onto this machine item.
	 * @return true if loaded.
	 */
	public boolean isLoaded () {
		return ((ZBoolean) getAttrLoaded()).getBooleanValue();
	}
	
	void setLoaded (boolean loaded) {
		((ZBoolean) getAttrLoaded()).setBooleanValue (loaded);
	}
	
	/**
	 * Method getParameterSet.
	 * returns the one parameter set of the given name,
	 * or null if non such found.
	 * @param name name of the parameter set to be returned
	 * @return ParameterSet
	 */
	public ParameterSet getParameterSet (String name) {
		// Sets are looked up by the ZConstantString for the name, so the key must be the name
		// under which the set was put.
		return (ParameterSet) getParameterSets().
			getElement (ZConstantString.getConstant (name));	
	}
	
	/**
	 * Method getParameterSet.
	 * returns the parameter set of the given position.
	 * @param pos position of the parameter set, starting with 0.
	 * @return ParameterSet or <code>null</code> if the position is invalid.
	 * 
	 */
	public ParameterSet getParameterSet (int pos) {
		try {
			return (ParameterSet) getParameterSets().getElementAt (pos);
		}
		catch (IndexOutOfBoundsException e) {
			return null;
		}
	}
	
	/**
	 * Method getParameterSetCount.
	 * @return int
	 */
	public int getParameterSetCount() {
		return getParameterSets().getElementCount();
	}
	
	/**
	 * Method addParameterSet.
	 * add the given parameter set to the list of parameter sets
	 * of this machine item.
	 * @param paramSet a parameter set.
	 */
	public void addParameterSet (ParameterSet paramSet) {
		getParameterSets().put (paramSet);
		// The owner is set after the set is in the list.
		paramSet.setOwner (this);
	}
	
	/**
	 * removes a parameter set from this machineItem.	
	 * @param pos position of the list, starting with 0.
	 * @return the removed parameter set or null if nothing removed.
	 */
	ParameterSet removeParameterSet (int pos) {
		Enumeration e = parameterSets();
		int i = 0;
		ParameterSet ps;
		// Positions are counted in enumeration order, and the loop returns as soon as it removes
		// an element, so the enumeration is not used after the list changes. A negative or too
		// large position gives null.
		while (e.hasMoreElements()) {
			ps = (ParameterSet) e.nextElement();
			if (i == pos) {
				getParameterSets().remove (ps);
				return ps;
			}
			i++;
		}
		return null;
	}
	
	/**
	 * removes a parameter set from this machineItem.	
	 * @param name name of the parameter set to remove.
	 * @return the removed parameter set or null if not found.
	 */
	ParameterSet removeParameterSet (String name) {
		return (ParameterSet) getParameterSets().
			removeElementAt (ZConstantString.getConstant (name));
	}
	
	/**
	 * Method parameterSets.
	 * returns an enumeration over all ParameterSets
	 * of this machine item. use getParameterSet()
	 * to get a parameterSet by its name !!
	 * @return Enumeration
	 */
	public Enumeration parameterSets() {
		return getParameterSets().elements();
	}
	
	/**
	 * Method addMaterialLocation.
	 * @param location location which is to be added.
	 */
	public void addMaterialLocation (MaterialLocation location) {
		getMaterialLocations().put (location);
	}
	
	/**
	 * Method getMaterialLocation.
	 * @param pos position of the location to be returned.
	 * @return MaterialLocation location at the given position
	 * or null if no such location.
	 */
	public MaterialLocation getMaterialLocation (int pos) {
		try {
			return (MaterialLocation)
				getMaterialLocations().getElementAt (pos);
		}
		catch (ArrayIndexOutOfBoundsException e) {
			return null;
		}
	}
	
	/**
	 * Method removeMaterialLocation.
	 * @param pos position of the location to be removed.
	 * @return MaterialLocation which was removed or null.
	 */
	public MaterialLocation removeMaterialLocation (int pos) {
		Enumeration e = materialLocations();
		MaterialLocation ml;
		int i = 0;
		while (e.hasMoreElements()) {
			ml = (MaterialLocation) e.nextElement();
			if (i == pos) {
				getMaterialLocations().remove (ml);
				return ml;
			}
			i++;
		}
		return null;
	}
	
	/**
	 * Method removeMaterialLocation.
	 * @param ml the MaterialLocation which is to be removed.
	 * @return the same MaterialLocation, or null if nothing to remove.
	 */
	public MaterialLocation removeMaterialLocation (MaterialLocation ml) {
		return (MaterialLocation) getMaterialLocations().remove (ml);
	}
	
	/**
	 * returns an Enumeration over all MaterialLocations
	 * of this MachineItem.
	 * @return Enumeration
	 */
	public Enumeration materialLocations() {
		return ((ZKeyedList) getAttrMaterialLocations()).elements();
	}
	
	/**
	 * Method getVendor.
	 * @return String the name of the vendor of this machine item.
	 */
	public String getVendor() {
		return ((ZString) getAttrVendor()).getStringValue();
	}
	
	/**
	 * Method setVendor.
	 * @param vendor the name of the vendor of this machine item.
	 */
	public void setVendor (String vendor) {
		((ZString) getAttrVendor()).setStringValue (vendor);
	}

	/**
	 * Method getSerialNumber.
	 * @return String the serial number of this machine item.
	 */
	public String getSerialNumber() {
		return ((ZString) getAttrSerialNumber()).getStringValue();
	}
	
	/**
	 * Method setSerialNumber.
	 * @param serialNumber set the serial number.
	 */
	void setSerialNumber (String serialNumber) {
		((ZString) getAttrSerialNumber()).setStringValue (serialNumber);
	}
	
	/**
	 * Method getModelNumber.
	 * @return String the number of the model.
	 */
	public String getModelNumber() {
		return ((ZString) getAttrModelNumber()).getStringValue();
	}
	
	/**
	 * Method setModelNumber.
	 * @param modelNumber set the model number of this machine item.
	 */
	public void setModelNumber (String modelNumber) {
		((ZString) getAttrModelNumber()).setStringValue (modelNumber);
	}
		
	// gets the protected ZKeyedList of ParameterSets.
	private ZKeyedList getParameterSets() {
		return (ZKeyedList) getAttrParameterSets();
	}
	
	// gets the protected ZKeyedList of MaterialLocations.
	private ZKeyedList getMaterialLocations() {
		return (ZKeyedList) getAttrMaterialLocations();
	}
	
	// creates a machine item by reflection through its (String, Hashtable) constructor.
	public static MachineItem createMachineItem (
		String className, String name, Hashtable props) {
		Class classProcessMachine = null;
		MachineItem machineItem = null;
		String fullClassName;

		// check if a fully qualified class name is given,
		// otherwise provide default path !
		if (className.indexOf (".") < 0) {
			fullClassName = "de.melletor.pac.machine." + className;
		}
		else {
			fullClassName = className;
		}
		
		try {
			classProcessMachine = Class.forName (fullClassName);
			Constructor[] constructors = classProcessMachine.getConstructors();
			// Only public constructors are searched. isAssignableFrom also accepts a parameter
			// declared as a supertype such as Object. The loop does not stop at a match, so with
			// several matching constructors the last one found is used.
			for (int i = 0; i < constructors.length; i++) {
				Class[] parameterTypes = constructors[i].getParameterTypes();
				if (parameterTypes.length == 2) {
					if (parameterTypes[0].isAssignableFrom (String.class)
					 && parameterTypes[1].isAssignableFrom (Hashtable.class)) {
					 	Object initArgs[] = new Object[2];
						initArgs[0] = name;
						initArgs[1] = props;
						// A class that is not a MachineItem fails this cast, and that exception is
						// not caught below.
						machineItem = (MachineItem) constructors[i].newInstance (initArgs);
					}
				}
			}
		}
		catch (ClassNotFoundException e) {
			ErrorManager.handleError (e, MachineItem.class);
		}
		catch (InstantiationException e) {
			ErrorManager.handleError (e, MachineItem.class);
		}
		catch (IllegalAccessException e) {
			ErrorManager.handleError (e, MachineItem.class);
		}
		catch (InvocationTargetException e) {
			ErrorManager.handleError (e, MachineItem.class);
		}
		// After a reported exception, or when no constructor matched, the method logs and returns
		// null.
		if (machineItem == null) {
			logError (MachineItem.class, "ERROR : Class constructor with two (2) parameter for '"+fullClassName+"' not found !");
			logError (MachineItem.class, "        --> cannot be instantiated !");
			return null;
		}
		else {
			return machineItem;
		}
	}
	


	public ZModel getAttrLoaded() { return getReferenceContent( _loaded ); }
	public ZModel getAttrVendor() { return getReferenceContent( _vendor ); }
	public ZModel getAttrParameterSets() { return getReferenceContent( _parameterSets ); }
	public ZModel getAttrSerialNumber() { return getReferenceContent( _serialNumber ); }
	public ZModel getAttrInfoItems() { return getInfos(); }
	public ZModel getAttrModelNumber() { return getReferenceContent( _modelNumber ); }
	public ZModel getAttrMaterialLocations() { return getReferenceContent( _materialLocations ); }
		
	/**
	 * get a parameter definition from all used parameter sets of this
	 * machine item. 
	 * @param key a key of the form xx.yy, whereas xx is an 
	 * existing parameter set of this machine item and yy is
	 * an existing parameter definition within that parameter set.
	 * @return ParameterDefinition or null if not present.
	 */
	public ParameterDefinition getParameterDefinition (String key) {
		// The key is split at the first dot, so "a.b.c" looks up set "a" and definition "b.c"; a
		// key without a dot gives null.
		int index = key.indexOf ('.');
		if (index < 0) return null;
		String name = key.substring (0, index);
		String subKey = key.substring (index+1);
		ParameterSet ps = getParameterSet (name);
		if (ps == null) return null;
		return ps.getParameterDefinition (subKey);
	}
	
	@Override
	public void freeLink(boolean deep) {
		logInfo ("freeLink() machine item references ...");
		ZKeyedList kl;
		// getInfos creates an empty info list if there was none, so it is freed as well.
		ZKeyedList infos = getInfos();
		if (infos != null) {
			infos.freeLink (deep);
		}
		kl = getParameterSets();
		if (kl != null) {
			// The parameter sets are freed while holding the list's lock, then the list itself is
			// freed.
			synchronized (kl) {
				Enumeration e = kl.elements();
				while (e.hasMoreElements())
					((ParameterSet)e.nextElement()).freeLink(deep);
			}
			kl.freeLink(deep);
		}
	}
	
}
