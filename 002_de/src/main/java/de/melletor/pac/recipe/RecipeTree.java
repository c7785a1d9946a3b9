/*
 * Models a recipe as a tree of RecipeTreeNode objects and keeps recipe-level properties in
 * persistent references: creation and validity dates, released and withMaterial flags, version and
 * category. Those properties travel in three formats. The binary DataInput/DataOutput form is
 * guarded by a bit mask, the ASCII form is parsed with Lexer through getNewInstance and update,
 * and the XML form is written by writeContentXML and read by update(Node). The released flag
 * drives the validity date, and both dates have display strings rebuilt on each read. The machine
 * name comes from the root node, and RecipeManager supplies new trees and machine lookups.
 */
package de.melletor.pac.recipe;

import de.melletor.ZModels.DataInputAscii;
import de.melletor.ZModels.DataOutputAscii;
import de.melletor.ZModels.ZModel;
import de.melletor.ZModels.ZWriteableAscii;
import de.melletor.ZTypes.MultiLanguage.ZMultiLanguageConstant;
import de.melletor.ZTypes.VirtualModels.ZModelUsage;
import de.melletor.ZTypes.ZBoolean;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.ZTypes.ZLong;
import de.melletor.ZTypes.ZString;
import de.melletor.pac.DuplicateItemException;
import de.melletor.pac.ItemNotFoundException;
import de.melletor.pac.PacConfig;
import de.melletor.pac.PacTree;
import de.melletor.pac.PacTreeNode;
import de.melletor.pac.User;
import de.melletor.pac.ZDate;
import de.melletor.pac.event.Event;
import de.melletor.pac.io.IOConstants;
import de.melletor.pac.io.IOHelper;
import de.melletor.pac.io.xml.XMLException;
import de.melletor.pac.io.xml.XMLHelper;
import de.melletor.pac.io.xml.XMLOutput;
import de.melletor.pac.io.xml.models.DataOutputXML;
import de.melletor.pac.io.xml.models.ZWriteableXML;
import de.melletor.pac.machine.MachineTree;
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

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.w3c.dom.Node;

public class RecipeTree extends PacTree
        implements Serializable,
				   ZWriteableAscii,
				   ZWriteableXML, 
				   ZPersObjectInterface {
    
    static final long 	serialVersionUID = -3122535029797161956L;
    /**
     * Static, so the tree icon is added to the shared class properties only once for all
     * instances.
     */
    private static boolean classInfoInitialized = false;
    
    /**
     * Keywords of the ASCII format, shared by the writer and the parsers.
     */
    static final String S_WITH_MATERIAL = "withMaterial";
    static final String RECIPETREE = "RecipeTree";
    
	private ZPersObjectReference 	_released;
	private ZPersObjectReference 	_validityDate;
	private ZPersObjectReference 	_withMaterial;					// ZBoolean
	private ZPersObjectReference 	_recipeVersion;
	private ZPersObjectReference 	_creationDate;
	private ZPersObjectReference 	_category;
	/**
	 * Transient, so these are null after Java deserialization; the string getters recreate them on
	 * demand.
	 */
	private transient ZString		_validityDateString;			// conversion for dateformat
	private transient ZString		_creationDateString;			// conversion for dateformat
	private transient ZString		_nonPersistentRecipeInfo = new ZString(ZConstantString.getConstant("NonPersistantRecipeInfo"));
	/**
	 * Not persisted; copy carries them over to another tree.
	 */
	private transient User 			_creator;
	private transient User 			_modifier;
	
	
	
	public RecipeTree(PacTreeNode root) {
		// Passes a null name and false for asksAllowsChildren.
		this(root,null,false);
	}

	public RecipeTree(String name,boolean asksAllowsChildren) {
		// Fills every reference with a default: validity date 0, not released, without material,
		// version "0", category PRODUCTION, and creation date set to now.
		super(name,asksAllowsChildren);
		_validityDate = getNewReference(new ZLong());
		_validityDateString=new ZString();
		_creationDate = getNewReference(new ZLong());
		_creationDateString=new ZString();
		// Needs _creationDate to already hold a ZLong, so it must come after that reference is
		// created.
		setCreationDate();
		_released = getNewReference(new ZBoolean(false));
		_withMaterial = getNewReference(new ZBoolean(false));
		_recipeVersion = getNewReference(new ZString("0"));
		_category = getNewReference(new ZString(RecipeTreeCategory.PRODUCTION.getName()));
	}
	
	public RecipeTree(PacTreeNode root,String name,boolean asksAllowsChildren) {
		super(root,name,asksAllowsChildren);
		_validityDate = getNewReference(new ZLong());
		_validityDateString=new ZString();
		_creationDate = getNewReference(new ZLong());
		_creationDateString=new ZString();
		setCreationDate();
		_released = getNewReference(new ZBoolean(false));
		_withMaterial = getNewReference(new ZBoolean(false));
		_recipeVersion = getNewReference(new ZString("0"));
		_category = getNewReference(new ZString(RecipeTreeCategory.PRODUCTION.getName()));
	}
	
	@Override
	public void writeContentAscii(DataOutputAscii out) throws IOException {
		// Emits the keyword, the identifier and the machine name as declaration parameters, then a
		// definition block holding the withMaterial entry and the root node. This is the layout
		// that getNewInstance(DataInputAscii) and update(DataInputAscii) parse back.
		RecipeTreeNode root = (RecipeTreeNode) getRoot();
		out.writeBytes(RECIPETREE+IOConstants.declParamStart); 
		IOHelper.writeMultiLanguageConstantAscii((ZMultiLanguageConstant)getZIdentifier(),out);
		out.writeChar(IOConstants.listSeparator);
		out.writeBytes(getMachineName()+IOConstants.declParamEnd+IOConstants.definedBy+IOConstants.defStart);
		out.newLine();
		out.incrementIndentation();
		out.writeBytes(S_WITH_MATERIAL);
		out.writeChar(IOConstants.definedBy);
		// Written as true or false, which update reads back through Boolean.
		out.writeBytes(""+isWithMaterial());			// boolean
		out.writeChar(IOConstants.listSeparator);
		out.newLine();
		root.writeContentAscii(out);
		out.newLine();
		out.decrementIndentation();
		out.writeBytes(IOConstants.defEnd+";");
	}

	/**
	 * Writes the recipe-level attributes that update(Node) reads, then the description and the
	 * root node; the creation date is not among the attributes.
	 */
	public void writeContentXML(DataOutputXML out) throws IOException {
		RecipeTreeNode root = (RecipeTreeNode) getRoot();
		out.writeBytes("<recipeTree");
		XMLOutput.setSchema(out);
		out.writeBytes(" recipeTreeName=\""+XMLHelper.escape(getName())+"\"");
		out.writeBytes(" withMaterial=\""+isWithMaterial()+"\""); 
		out.writeBytes(" machineName=\""+XMLHelper.escape(getMachineName())+"\"");
		out.writeBytes(" released=\""+isReleased()+"\"");
		// The raw stored long is written here, which is 0 for a tree that is not released.
		out.writeBytes(" validityDate=\""+getValidityDate()+"\"");
		out.writeBytes(" recipeVersion=\""+XMLHelper.escape(getRecipeVersion())+"\"");
		out.writeBytes(" category=\""+XMLHelper.escape(getCategory())+"\"");
		out.writeBytes(">");
		out.newLine();
		out.incrementIndentation();
		writeDescriptionXML(out);
		root.writeContentXML(out);
		out.decrementIndentation();
		out.writeBytes("</recipeTree>");
		out.newLine();
	}

	public void update(Node in, short mode)
		throws XMLException{
		if (in != null) {
			logInfo("XML import: XMLNode[" +in.getNodeName()+"|"+in.getNodeType()+"|"+in.getNodeValue()+"]");
			}
		if (in != null && in.getNodeName().equals("recipeTree")) {
			// Boolean(String) yields true only for "true" in any case; every other value gives
			// false.
			Boolean withMaterial = new Boolean(XMLHelper.getAttributeValue(in,"withMaterial"));
			setWithMaterial(withMaterial);
			Boolean released = new Boolean(XMLHelper.getAttributeValue(in,"released"));
			setReleased(released);
			// Must stay after setReleased, which resets the validity date to now or 0; this line
			// puts back the imported value. A non-numeric attribute makes the Long constructor
			// throw NumberFormatException.
			Long validityDate = new Long(XMLHelper.getAttributeValue(in,"validityDate"));
			setValidityDate(validityDate);
			String recipeVersion = XMLHelper.getAttributeValue(in, "recipeVersion");
			setRecipeVersion(recipeVersion);
			try {
				String category = XMLHelper.getAttributeValue(in, "category");
				// The string is stored as given, even if it names no registered
				// RecipeTreeCategory.
				getCategoryProperty().setStringValue(category);
			} catch(XMLException xmle) {
				// XML file seems not to have a category at all
				setCategory(RecipeTreeCategory.PRODUCTION);
			}
			updateDescriptionXML(in,mode);
			// The nested recipeTreeNode element fills the existing root, so the root has to exist
			// before import.
			Node rootNode = XMLHelper.getElementByTagName(in,"recipeTreeNode");
			RecipeTreeNode root = (RecipeTreeNode) getRoot();
			root.update(rootNode,mode);
			}
		else throw new XMLException((short) 1,"Node with tag name <recipeTree> not found!");	
	}

	/**
	 * Parses the header and checks that the tree name is new for the machine and that the machine
	 * exists, before anything is created. It then creates the tree, sets its id, reads the
	 * withMaterial entry through update and lets RecipeTreeNode parse the root. Each failure is
	 * reported to the Lexer and also thrown.
	 */
	public static RecipeTree getNewInstance(DataInputAscii inputAscii) throws IOException, LexerException, DuplicateItemException, ItemNotFoundException {		
		InputStream input = inputAscii.getInputStream();
		Lexer.parseKeyword(input,RECIPETREE);
		Lexer.parse(input,Lexer.DECLPARAMSTART);
		ZMultiLanguageConstant mlc = IOHelper.createMultiLanguageConstant(inputAscii);
		String newRecipeTreeName = mlc.getZID();
		Lexer.addInfo(input,"Create RecipeTree("+newRecipeTreeName+").");
		Lexer.parse(input,Lexer.LISTSEPARATOR);
		Lexer.Yytoken token = Lexer.parse(input,Lexer.IDENTIFIER);			// machine name
		String machineName = (String) token.value;
		RecipeManager recipeManager = RecipeManager.getRecipeManager();
		// A tree with the same name on the same machine aborts with DuplicateItemException.
		if (recipeManager.getNamedRecipeTree(machineName, newRecipeTreeName) != null) {
			Lexer.addError(input,"RecipeTree("+newRecipeTreeName+") already exist.",null);
			getStaticLog().info(newRecipeTreeName+" already exist.");
			throw new DuplicateItemException("RecipTree("+newRecipeTreeName+") already exist.");
		}
		if (recipeManager.getMachineTree(machineName) == null) {
			Lexer.addError(input,"Machine("+machineName+") does not exist.",null);
			getStaticLog().info("MachineTree("+machineName+") does not exist.");
			throw new ItemNotFoundException("Machine("+machineName+") does not exist.");
		}
		Lexer.parse(input,Lexer.DECLPARAMEND);
		Lexer.parse(input,Lexer.DEFINEDBY);
		Lexer.parse(input,Lexer.DEFSTART);
		// The tree is created only after both checks pass, so rejected input creates no tree.
		RecipeTree recipeTree = RecipeManager.getRecipeManager().createRecipeTree(null,true);
		recipeTree.initializeID(mlc);
		recipeTree.update(inputAscii);
		RecipeTreeNode.getNewInstance(recipeTree,inputAscii);
		Lexer.addInfo(input,"Created RecipeTree("+newRecipeTreeName+") successful.");
		return recipeTree;
	}

	private static Log getStaticLog() {
		Log log = LogFactory.getLog(RecipeData.class);
		return log;
	}

	public void update(DataInputAscii inputAscii) throws IOException, LexerException {
		InputStream input = inputAscii.getInputStream();
		Lexer.parseKeyword(input,S_WITH_MATERIAL);
		Lexer.parse(input,Lexer.DEFINEDBY);
		// Any identifier other than "true" (in any case) reads as false.
		Boolean boolValue = new Boolean((String) Lexer.parse(input,Lexer.IDENTIFIER).value);
		setWithMaterial(boolValue);
		Lexer.parse(input,Lexer.LISTSEPARATOR);
	}
    
    public RecipeTree(DataInput in) throws IOException {
        super(in);
        // Bit mask of present references: 1 creation date, 2 released, 4 validity date, 8
        // withMaterial, 16 version, 32 category. Each set bit is followed by its reference in this
        // order, and a clear bit leaves the field null.
        byte refMask = in.readByte();
        if((refMask & (byte) 1) != 0)
            _creationDate = getReferenceFromDB(in);
        else _creationDate = null;
        if((refMask & (byte) 2) != 0)
            _released = getReferenceFromDB(in);
        else _released = null;
        if((refMask & (byte) 4) != 0)
            _validityDate = getReferenceFromDB(in);
        else _validityDate = null;
        if((refMask & (byte) 8) != 0)
            _withMaterial = getReferenceFromDB(in);
        else _withMaterial = null;
        if((refMask & (byte) 16) != 0)
            _recipeVersion = getReferenceFromDB(in);
        else _recipeVersion = null;
        if((refMask & (byte) 32) != 0)
            _category = getReferenceFromDB(in);
        else _category = null;
    }
    
    public static ZPersObjectInterface getNewInstance(DataInput in) throws IOException {
        return new RecipeTree(in);
    }
    
    @Override
	public void writeContent(DataOutput out) throws IOException {
        super.writeContent(out);
        // Example: all six references set gives 1|2|4|8|16|32 = 63, and without a category 31. The
        // write order below must match the read order in the DataInput constructor.
        int refMask = (_creationDate != null ? 1 : 0 ) | ( _released != null ? 2 : 0 ) | (_validityDate != null ? 4 : 0 ) | (_withMaterial != null
            ? 8 : 0 ) | (_recipeVersion != null ? 16 : 0 ) | (_category != null ? 32 : 0 );
        out.writeByte(refMask);
        if(_creationDate != null)
            _creationDate.writeContent(out);
        if(_released != null)
            _released.writeContent(out);
        if(_validityDate != null)
            _validityDate.writeContent(out);
        if(_withMaterial != null)
            _withMaterial.writeContent(out);
        if(_recipeVersion != null)
            _recipeVersion.writeContent(out);
        if(_category != null)
        	_category.writeContent(out);
    }

	@Override
	public void freeInstance() {
	}
	
	public MachineTree getMachineTree() {
		// Looks the machine up by the root's machine name.
		return (MachineTree) RecipeManager.getRecipeManager().getMachineTree(getMachineName());
	}
	
	public String getMachineName() {
		RecipeTreeNode root = (RecipeTreeNode) getRoot();
		return root.getMachineName();
	}
	
	/**
	 * Copies the recipe properties onto obj, which must be a RecipeTree, before super.copy.
	 * setReleased stamps the target's validity date, so setValidityDate has to follow it to carry
	 * the source's date over.
	 */
	public void copy(Object obj) {
		RecipeTree anotherInstance = (RecipeTree) obj;
		anotherInstance.setCreator(getCreator());
		anotherInstance.setModifier(getModifier());
		anotherInstance.setReleased(isReleased());
		anotherInstance.setValidityDate(getValidityDate());
		anotherInstance.setWithMaterial(getZWithMaterial().getBooleanValue());
		anotherInstance.setRecipeVersion(getRecipeVersion());
		// Goes through getCategoryProperty so a target without a category reference gets one
		// first.
		anotherInstance.getCategoryProperty().setStringValue(getCategory());
		super.copy(obj);
	}

	public void updateStructure() {
	}
	
	public boolean compareStructure() {
		return ((RecipeTreeNode)getRoot()).compareStructure();
	}

	@Override
	public PacTree createInstance(PacTreeNode root) {
		// Builds the copy through RecipeManager rather than with a constructor.
		return RecipeManager.getRecipeManager().createRecipeTree(root,null,false);
	}

	@Override
	public PacTreeNode createNode(String name) {
		return new RecipeTreeNode(name);
	}
	
	private ZLong getZValidityDate() {
		return ((ZLong) getReferenceContent(_validityDate));
	}
	
	private void setValidityDate(long t) {
		// Keeps the display string in step with the stored value.
		getZValidityDate().setValue(t);
		setValidityDateString(t);
	}
	
	private void setValidityDate() {
		// Stamps the current time.
		long t=new ZDate().getTime();
		getZValidityDate().setValue(t);
		setValidityDateString(t);
	}
	
	private long getValidityDate() {
		return getZValidityDate().getLongValue();
	}
	
	private ZLong getZCreationDate() {
		return ((ZLong) getReferenceContent(_creationDate));
	}
	
	private void setCreationDate() {
		getZCreationDate().setValue((new ZDate()).getTime());
		setCreationDateString();
	}
	
	public long getCreationDate() {
		return (getZCreationDate().getLongValue());
	}
	
	private ZBoolean getReleased() {
		return ((ZBoolean) getReferenceContent(_released));
	}
	
	public void setReleased(boolean released) {
		getReleased().setBooleanValue(released);
		// Releasing stamps the validity date with the current time; unreleasing resets it to 0,
		// which displays as an empty string.
		if (isReleased()) setValidityDate(); else setValidityDate(0);
	}
	
	public boolean isReleased() {
		return getReleased().getBooleanValue();
	}
	
	public User getCreator() {
		return _creator;
	}
	
	public void setCreator(User creator) {
		_creator = creator;
	}
	
	public void setModifier(User modifier) {
		_modifier=modifier;
	}
	
	public User getModifier() {
		return _modifier;
	}
	
	private void setValidityDateString(long t) {
		if (_validityDateString==null) _validityDateString=new ZString("");
		// 0 is shown as an empty string rather than formatted as a date.
		if (t==0) _validityDateString.setStringValue("");
		else _validityDateString.setStringValue(new ZDate(t).getStringValue());
	}
	
	private ZString getValidityDateString() {
		if (_validityDateString==null) _validityDateString=new ZString("");
		// Rebuilt from the stored value on each call, so the string follows changes and is correct
		// after deserialization.
		setValidityDateString(getValidityDate());
		return _validityDateString;
	}
	
	private void setCreationDateString() {
		if (_creationDateString==null) _creationDateString=new ZString();
		_creationDateString.setStringValue((new ZDate(getCreationDate())).getStringValue());
	}
	
	private ZString getCreationDateString() {
		if (_creationDateString==null) _creationDateString=new ZString("");
		// Recomputed on each call from the stored creation date.
		setCreationDateString();
		return _creationDateString;
	}
	
	public void setNonPersistentRecipeInfo(String info) {
		// Only held in memory; writeContent does not write it.
		_nonPersistentRecipeInfo.setStringValue(info);
	}
	
	public ZString getNonPersistentRecipeInfo() {
		return _nonPersistentRecipeInfo;
	}
	
	private ZBoolean getZWithMaterial() {
		return ((ZBoolean) getReferenceContent(_withMaterial));
	}
	
	public void setWithMaterial(boolean withMaterial) {
		getZWithMaterial().setBooleanValue(withMaterial);
	}
	
	public boolean isWithMaterial() {
		return getZWithMaterial().getBooleanValue();
	}
	
	public void updateRecipe(Event event) {
      	RecipeTreeNode rtn = null;
        // Visits all nodes in preorder, but only leaves receive the event.
        Enumeration e = ((RecipeTreeNode)getRoot()).preorderEnumeration();
        while (e.hasMoreElements()) {
           	rtn = (RecipeTreeNode)e.nextElement();
            if (rtn.isLeaf()) rtn.updateRecipe(event);
	    }
	}
	
	public void setRecipeVersion(String version) {
		getZRecipeVersion().setStringValue(version);
	}
	
	public ZString getZRecipeVersion() {
		return ((ZString) getReferenceContent(_recipeVersion));
	}
	
	public String getRecipeVersion() {
		return getZRecipeVersion().getStringValue();
	}
	
	public ZModel getAttrValidityDate() {
		return getValidityDateString();
	}

	public ZModel getAttrCreationDate() {
		return getCreationDateString();
	}

	public ZModel getAttrReleased() {
		return getReleased();
	}
	
	public ZModel getAttrWithMaterial() {
		return getZWithMaterial();
	}
	
	/**
	 * Returns the root if it is itself a matching leaf, otherwise the first leaf in leaf order
	 * whose machine name equals machineName. When nothing matches, the loop ends only with rtn
	 * null, so null is returned.
	 */
	public RecipeTreeNode getRecipeTreeNode(String machineName) {
		RecipeTreeNode result = null;
		RecipeTreeNode rtn = (RecipeTreeNode)getRoot();
		if (rtn.isLeaf() && ((rtn.getMachineName()) != null) && rtn.getMachineName().equals(machineName)) {
	        result = rtn;
		} else {
 			for (rtn = (RecipeTreeNode)rtn.getFirstLeaf(); rtn != null; rtn = (RecipeTreeNode)rtn.getNextLeaf()) {
				String machineN = rtn.getMachineName();
				if ((machineN != null) && machineN.equals(machineName)) {
					result = rtn;
					return rtn;
				}
			}
		}
		return rtn;
	}
   	
  ////////////////////////////////////////////////////////////////////
    ////// Conf
    ////////////////////////////////////////////////////////////////////
    
    protected int getNrOfVirtualModels() {
        // Adds two virtual models on top of those of the superclass.
        return 2+super.getNrOfVirtualModels();
    }

    @SuppressWarnings("rawtypes")
    @Override
	protected Class getVirtualModelClass(int index) throws ArrayIndexOutOfBoundsException {
        // Indices below the superclass count go to the superclass, and the next two both map to
        // VMRecipeTree, told apart by usage. Example: with 3 superclass models, index 3 is
        // STANDARD, index 4 is COMPLETE and index 5 throws.
        if(index<super.getNrOfVirtualModels()) {
            return super.getVirtualModelClass(index);
        } else {
            switch(index-super.getNrOfVirtualModels()) {
                case 0: return VMRecipeTree.class;
                case 1: return VMRecipeTree.class;
                default: throw new ArrayIndexOutOfBoundsException();
            }
        }
       
    }
    
    @Override
	protected ZModelUsage getVirtualModelUsage(int index) throws ArrayIndexOutOfBoundsException {
        if(index<super.getNrOfVirtualModels()) {
            return super.getVirtualModelUsage(index);
        } else {
            switch(index-super.getNrOfVirtualModels()) {
                case 0: return new ZModelUsage("STANDARD");
                case 1: return new ZModelUsage("COMPLETE");
                default: throw new ArrayIndexOutOfBoundsException();
            }
        }
    }
    
    @Override
	public ZKeyedList<ZModel> getInitializedClassProperties() {
        if(!classInfoInitialized) {
            super.getInitializedClassProperties().put(PacConfig.getTreeIcon(RecipeTree.class));
            classInfoInitialized = true;
        }
        return super.getInitializedClassProperties();
    }
	
	public void setName(String name) {
		super.setName(name);
		RecipeTreeNode root = (RecipeTreeNode) getRoot();
		// Copies the name to the root only when the root has none. A RuntimeException from the
		// node goes to ErrorManager instead of propagating.
		if ((root != null) && (root.getName() == null)) {
			try {
				root.setName(name);
			} catch (RuntimeException e) {
				ErrorManager.handleError(e,this);				
			}
		}
	}
	
	public void freeLink(boolean deep) {
		// Releases each property reference after the superclass links.
		super.freeLink(deep);
		freeLinkReference(deep,_released);
		freeLinkReference(deep,_validityDate);
		freeLinkReference(deep,_withMaterial);
		freeLinkReference(deep,_recipeVersion);
		freeLinkReference(deep,_creationDate);
		freeLinkReference(deep,_category);
	}
	
	public void setCategory(final RecipeTreeCategory category) {
		getCategoryProperty().setStringValue(category.getName());
	}

	private String getCategory() {
		return getCategoryProperty().getStringValue();
	}
	
	public boolean isCategory(final RecipeTreeCategory category) {
		// Compares by name, so a category stored as a plain string matches when the name is equal.
		return category.getName().equals(getCategory());
	}
	
	public String getCategoryAsString() {
		return getCategoryProperty().getStringValue();
	}
	
	ZString getCategoryProperty() {
		// Ensures a tree read without the category bit gets a PRODUCTION default before the
		// reference is resolved.
		addCategoryReferenceIfNull();
		return ((ZString) getReferenceContent(_category));
	}

	private void addCategoryReferenceIfNull() {
		if (_category == null) {
			lockModel();
			_category = getNewReference(new ZString(RecipeTreeCategory.PRODUCTION.getName()));
		}
	}
}
