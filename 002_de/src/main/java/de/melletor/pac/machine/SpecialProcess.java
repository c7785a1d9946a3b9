/*
 * Describes a process that must run at a named machine of a machine tree. It is persisted as
 * optional references, exported as XML, and can build the lot id, lot and process job tree for
 * that run. Recipe-type instances carry a recipe name, a two-character lot id prefix, a counter
 * and a last timestamp. Control-algorithm instances carry only machine tree and machine names.
 * nextLotId advances either the counter or the timestamp, depending on PacConfig, and getLotId
 * then reads the current id, which announce, createSpecialProcessJobTree and getLot all reuse. The
 * binary form is one presence mask byte followed by each present reference in mask bit order, so
 * the stream constructor and writeContent must stay in step.
 */
package de.melletor.pac.machine;

import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.MultiLanguage.ZMultiLanguageConstant;
import de.melletor.ZTypes.VirtualModels.ZModelUsage;
import de.melletor.ZTypes.ZInteger;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.ZTypes.ZString;
import de.melletor.pac.NamedViewableCopyableEditable;
import de.melletor.pac.PacConfig;
import de.melletor.pac.PacTreeNode;
import de.melletor.pac.io.xml.XMLException;
import de.melletor.pac.io.xml.XMLHelper;
import de.melletor.pac.io.xml.XMLOutput;
import de.melletor.pac.io.xml.models.DataOutputXML;
import de.melletor.pac.io.xml.models.ZWriteableXML;
import de.melletor.pac.material.Lot;
import de.melletor.pac.processing.ProcessJobManager;
import de.melletor.pac.processing.ProcessJobTree;
import de.melletor.pac.recipe.RecipeTree;
import de.melletor.zpers.client.ZPersObjectInterface;
import de.melletor.zpers.client.ZPersObjectReference;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.w3c.dom.Node;

/**
 * some processing MUST be done, even if the logistics can't handle it.
 * 
 */
public class SpecialProcess extends NamedViewableCopyableEditable implements ZPersObjectInterface, ZWriteableXML {

	static final long serialVersionUID = 1L;
	
	/**
	 * Static, so shared by all instances: the tree icon is added to the class properties once per
	 * class load, not once per object.
	 */
	private static boolean classInfoInitialized = false; 

	public final static String VERSION = "$Header";

	public static final int RECIPE_TYP = 0; 
	public static final int CA_TYP = 1; 
							
	/** priority during creation. */
	public static int PRIORITY = 0;

	/** pg name if a lot is created */
	public static String pgType = "Dummy";

	/**
	 * Each reference field matches one bit of the persisted mask: recipeName 0, machineTreeName 1,
	 * lotIdPrefix 2, count 3, machineName 4, processType 5, _lastTimeStamp 6.
	 */
	private ZPersObjectReference recipeName;

	private ZPersObjectReference machineName;

	private ZPersObjectReference machineTreeName;

	private ZPersObjectReference lotIdPrefix;

	/**
	 * Raw counter value; reads use only its value modulo 100, so the lot id shows two digits.
	 */
	private ZPersObjectReference count;

	private ZPersObjectReference processType;
	
	private ZPersObjectReference _lastTimeStamp;

	/**
	 * Produces twelve digits, two each for year of century, month, day, hour, minute and second;
	 * used as the lot id suffix when timestamp mode is on.
	 */
	private final SimpleDateFormat _timeStampDateFormat = new SimpleDateFormat("yyMMddHHmmss");

	public SpecialProcess(String name, String recipeName, String machineTreeName, String machineName, String lotIdPrefix) {
		this(name, recipeName, machineTreeName, machineName, lotIdPrefix, 9);
	}

	/**
	 * Creates a recipe special process. initCount is the start value of the lot counter; the default 9 makes the
	 * first nextLotId() use 10.
	 */
	public SpecialProcess(String name, String recipeName, String machineTreeName, String machineName,
			String lotIdPrefix, int initCount) {
		super(name);
		this.recipeName = getNewReference(new ZString(recipeName));
		this.machineTreeName = getNewReference(new ZString(machineTreeName));
		this.machineName = getNewReference(new ZString(machineName));
		// Appending "--" before cutting to two chars pads short prefixes: "A" becomes "A-", "ABC"
		// becomes "AB".
		this.lotIdPrefix = getNewReference(new ZString((lotIdPrefix + "--").substring(0, 2))); // only first 2 chars!
		this.count = getNewReference(new ZInteger(initCount));
		
		// Starts empty and gets a value only when nextLotId runs in timestamp mode, so getLotId
		// before that returns the bare prefix in that mode.
		this._lastTimeStamp = getNewReference(new ZString(""));
		
		// Zero is RECIPE_TYP.
		this.processType = getNewReference(new ZInteger(0));
	}
	
	/**
	 * Control-algorithm variant: recipe name, lot id prefix, count and timestamp stay null, so
	 * their mask bits are written clear, getLotIdPrefix yields "" and getLotId yields "".
	 */
	public SpecialProcess(String name, String machineTreeName, String machineName) {
		super(name);
		this.machineTreeName = getNewReference(new ZString(machineTreeName));
		this.machineName = getNewReference(new ZString(machineName));
		this.processType = getNewReference(new ZInteger(CA_TYP));
	}

	public SpecialProcess(DataInput in) throws IOException {
		super(in);
		// Each set bit means the matching reference follows in the stream; bits are read in the
		// same order writeContent writes them.
		byte refMask = in.readByte();
		if ((refMask & (1 << 0)) != 0)
			this.recipeName = getReferenceFromDB(in);
		else
			this.recipeName = null;
		if ((refMask & (1 << 1)) != 0)
			this.machineTreeName = getReferenceFromDB(in);
		else
			this.machineTreeName = null;
		if ((refMask & (1 << 2)) != 0)
			this.lotIdPrefix = getReferenceFromDB(in);
		else
			this.lotIdPrefix = null;
		if ((refMask & (1 << 3)) != 0)
			this.count = getReferenceFromDB(in);
		else
			this.count = null;
		if ((refMask & (1 << 4)) != 0)
			this.machineName = getReferenceFromDB(in);
		else
			this.machineName = null;

		if ((refMask & (1 << 5)) != 0) // type
			this.processType = getReferenceFromDB(in);
		else
			this.processType = null;
		
		// With bit 6 clear a fresh empty timestamp is made instead of null, so getZLastTimeStamp
		// always has a reference to read.
		if ((refMask & (1 << 6)) != 0)
			this._lastTimeStamp = getReferenceFromDB(in);
		else
			this._lastTimeStamp = getNewReference(new ZString(""));
	}

	public static ZPersObjectInterface getNewInstance(DataInput in) throws IOException {
		return new SpecialProcess(in);
	}

	public void writeContent(DataOutput out) throws IOException {
		super.writeContent(out);
		// Mask example: a CA-type instance with only machineTreeName, machineName and processType
		// set gives bits 1, 4 and 5, that is 2 + 16 + 32 = 50.
		int refMask = (this.recipeName != null ? 1 << 0 : 0) | (this.machineTreeName != null ? 1 << 1 : 0)
				| (this.lotIdPrefix != null ? 1 << 2 : 0) | (this.count != null ? 1 << 3 : 0)
				| (this.machineName != null ? 1 << 4 : 0) | (this.processType != null ? 1 << 5 : 0)
				| (this._lastTimeStamp != null ? 1 << 6 : 0);
		// Written as a single byte; with seven flags the value stays below 128.
		out.writeByte(refMask);
		if (this.recipeName != null)
			this.recipeName.writeContent(out);
		if (this.machineTreeName != null)
			this.machineTreeName.writeContent(out);
		if (this.lotIdPrefix != null)
			this.lotIdPrefix.writeContent(out);
		if (this.count != null)
			this.count.writeContent(out);
		if (this.machineName != null)
			this.machineName.writeContent(out);
		if (this.processType != null)
			this.processType.writeContent(out);
		if (this._lastTimeStamp != null)
			this._lastTimeStamp.writeContent(out);
	}

	public void writeContentXML(DataOutputXML out) throws IOException {
		out.writeBytes("<specialProcess"); 
		XMLOutput.setSchema(out);
		// String.valueOf turns a null recipe name into the text "null"; a missing prefix reference
		// is written as an empty attribute, since getLotIdPrefix returns "" then.
		out.writeBytes(" recipeName=\""+XMLHelper.escape(String.valueOf(this.getRecipeName()))+"\""); 
		out.writeBytes(" machineTreeName=\""+XMLHelper.escape(String.valueOf(this.getMachineTreeName()))+"\""); 
		out.writeBytes(" lotIdPrefix=\""+XMLHelper.escape(String.valueOf(this.getLotIdPrefix()))+"\""); 
		out.writeBytes(" machineName=\""+XMLHelper.escape(String.valueOf(this.getMachineName()))+"\""); 
		out.writeBytes(">");
		out.newLine();
		out.incrementIndentation();
		// The multi-language identifier goes inside the element, one indentation level deeper;
		// update reads it back from the multiLangId child.
		XMLHelper.writeMultiLanguageConstantXML((ZMultiLanguageConstant) getZIdentifier(), out);
		out.decrementIndentation();
		out.writeBytes("</specialProcess>");
		out.newLine();
	}

	/**
	 * Throws XMLException when the node is null or not <specialProcess>. Recipe name and lot id
	 * prefix are only set when their references exist.
	 */
	public void update(Node in, short mode) {
		if (in != null) {
			logInfo("XMLImport : XMLNode[" + in.getNodeName() + "|" + in.getNodeType() + "|" + in.getNodeValue() + "]");
		}
		if (in != null && in.getNodeName().equals("specialProcess")) {
			XMLHelper.setTranslations(XMLHelper.getElementByTagName(in, "multiLangId"), this);
			
			String recipeName = XMLHelper.getAttributeValue(in, "recipeName");
			String machineTreeName = XMLHelper.getAttributeValue(in, "machineTreeName");
			String lotIdPrefix = XMLHelper.getAttributeValue(in, "lotIdPrefix");
			String machineName = XMLHelper.getAttributeValue(in, "machineName");
			
			if (this.recipeName != null)
				this.setRecipeName(recipeName);
			// Machine tree and machine names are set unconditionally, so the import needs those
			// references to exist.
			this.setMachineTreeName(machineTreeName);
			// setLotIdPrefix applies the same two-character padding and cut as the constructor.
			if (this.lotIdPrefix != null)
				this.setLotIdPrefix(lotIdPrefix);
			this.setMachineName(machineName);
			
			
		} else
			throw new XMLException((short) 1, "Node with tag name <specialProcess> not found!");
	}

	public void freeInstance() {
	}

	ZString getZMachineName() {
		return (ZString) getReferenceContent(this.machineName);
	}

	protected void setMachineName(String pmachineName) {
		getZMachineName().setStringValue(pmachineName);
	}

	/**
	 * 
	 * @uml.property name="machineName"
	 */
	public String getMachineName() {
		return getZMachineName().getStringValue();
	}

	public Machine getMachine() {
		// Looks the tree up by name on each call, then scans leaves in order from the first leaf;
		// the first machine whose name equals getMachineName wins, and null means no leaf matched.
		MachineTree mt = MachineManager.getMachineManager().getMachineTree(getMachineTreeName());
		// search the right machine in the whole machine-tree
		for (PacTreeNode node = (PacTreeNode) ((PacTreeNode) mt.getRoot()).getFirstLeaf(); node != null; node = (PacTreeNode) node
				.getNextLeaf()) {
			Machine m = ((MachineTreeNode) node).getMachine();
			if (m.getName().equals(getMachineName()))
				return m;
		}
		return null;
	}

	ZString getZRecipeName() {
		// Control-algorithm instances have no recipe reference; callers get null and getRecipeName
		// passes it on.
		if(this.recipeName == null) {
			return null;
		}
		return (ZString) getReferenceContent(this.recipeName);
	}

	/**
	 * 
	 * @uml.property name="recipeName"
	 */
	public final void setRecipeName(String precipeName) {
		getZRecipeName().setStringValue(precipeName);
	}

	/**
	 * 
	 * @uml.property name="recipeName"
	 */
	public String getRecipeName() {
		if(getZRecipeName() == null) return null;
		return getZRecipeName().getStringValue();
	}

	ZString getZMachineTreeName() {
		return (ZString) getReferenceContent(this.machineTreeName);
	}

	/**
	 * 
	 * @uml.property name="machineTreeName"
	 */
	public String getMachineTreeName() {
		return getZMachineTreeName().getStringValue();
	}

	protected void setMachineTreeName(String pmachineTreeName) {
		getZMachineTreeName().setStringValue(pmachineTreeName);
	}

	ZString getZLotIdPrefix() {
		return (ZString) getReferenceContent(this.lotIdPrefix);
	}

	/**
	 * 
	 * @uml.property name="lotIdPrefix"
	 */
	String getLotIdPrefix() {
		if (this.lotIdPrefix == null)
			return "";
		return getZLotIdPrefix().getStringValue();
	}

	/**
	 * 
	 * @uml.property name="lotIdPrefix"
	 */
	void setLotIdPrefix(String plotIdPrefix) {
		getZLotIdPrefix().setStringValue((plotIdPrefix + "--").substring(0, 2)); // only first 2 chars!
	}

	ZInteger getZCount() {
		return (ZInteger) getReferenceContent(this.count);
	}

	/**
	 * 
	 * @uml.property name="count"
	 */
	int getCount() {
		// Only the last two digits count: a stored 123 reads as 23.
		return getZCount().getIntValue() % 100;
	}

	/**
	 * 
	 * @uml.property name="count"
	 */
	String getCountString() {
		String s = "";
		// A negative count, which the modulo keeps negative, is made positive; single digits get a
		// leading zero, so 7 gives "07" and -7 also gives "07".
		int c = getCount() % 100;
		if (c < 0)
			c *= -1;
		if (c < 10)
			s = "0";
		return s + c;
	}

	/**
	 * 
	 * @uml.property name="count"
	 */
	void setCount(int pcount) {
		getZCount().setValue(pcount);
	}

	/**
	 * Works from the reduced value: stored 9 becomes 10; stored 99 becomes 100, which getCount
	 * then reads as 0, so ids wrap from ..99 to ..00.
	 */
	int nextCount() {
		int c = getCount();
		setCount(c + 1);
		return c + 1;
	}

	/**
	 * 
	 * @uml.property name="lotId"
	 */
	public String getLotId() { 
		// if no prefix is set don't evaluate the rest of the lot-id,..
		// there aren't any to be used later on
		if (getLotIdPrefix().equals(""))
			return "";

		// Timestamp mode gives the prefix plus the last stored timestamp, so "AB" plus twelve
		// digits; otherwise the prefix plus the two-digit counter, e.g. "AB10".
		if (PacConfig.isTimeStampForSpecialProcessEnabled()) {
			return getLotIdPrefix().substring(0, 2) + getZLastTimeStamp().getStringValue();
		}
		return getLotIdPrefix().substring(0, 2) + getCountString();
	}

	public String nextLotId() {
		// Advances the state first and then reads it through getLotId, so both modes return the
		// freshly changed id; getLotId alone never advances anything.
		if(PacConfig.isTimeStampForSpecialProcessEnabled()) {
			updateTimestampForLotId();
		} else {
			nextCount();
		}
		return getLotId();
	}
	
	private void updateTimestampForLotId() {
		String timeStamp = _timeStampDateFormat.format(new Date());
		getZLastTimeStamp().setStringValue(timeStamp);
	}

	ZString getZLastTimeStamp() {
		return (ZString) getReferenceContent(this._lastTimeStamp);
	}

	/**
	 * Announces this special process at its machine.
	 */
	public boolean announce() {
		return announce(getMachine());
	}

	public boolean announce(Machine pmachine) {
		// The cast requires the machine's state to be a ProcessMachineState. Each call builds a
		// new info object carrying this process's name and the current lot id, without advancing
		// it.
		return ((ProcessMachineState) pmachine.getMachineState()).announceSpecialProcess(createSpecialProcessInfo());
	}

	SpecialProcessInfo createSpecialProcessInfo() {
		return new SpecialProcessInfo(getName(), this, getLotId());
	}

	public ProcessJobTree createSpecialProcessJobTree() {
		// The job tree name is the lot id, "@" and the machine tree name, e.g. "AB10@T1".
		return createSpecialProcessJobTree(getLotId() + "@" + getMachineTreeName(), getRecipeName(), getMachineTreeName(),
				getLotId());
	}

	static ProcessJobTree createSpecialProcessJobTree(String pjtName, String recipeName, String machineTreeName, String lotId) {
		RecipeTree rTree = MachineManager.getRecipeManager().getNamedRecipeTree(machineTreeName, recipeName);
		MachineTree mTree = MachineManager.getMachineManager().getMachineTree(machineTreeName);
		Lot lot = SpecialProcess.getLot(lotId);
		// A missing recipe tree, machine tree or lot aborts with a debug log and null; no job tree
		// is created.
		if (rTree == null | mTree == null | lot == null) {
			logDebug(SpecialProcess.class, "ERROR: Illegal arguments" + pjtName + "," + recipeName + ","
					+ machineTreeName + "," + lotId + ")");
			return null;
		}
		
		ProcessJobManager pjManager = MachineManager.getProcessJobManager();
		String testName = pjtName;
		int i = 1;
		// Finds a free name by appending a counter to the base name: if "AB10@T1" is taken it
		// tries "AB10@T1@1", then "AB10@T1@2"; each suffix replaces the previous try rather than
		// extending it.
		while (pjManager.getNamedProcessJobTree(mTree.getName(), testName) != null) {
			testName = pjtName + "@" + i;
			i++;
		}
		ProcessJobTree pjTree = pjManager.createProcessJobTree(mTree, testName, rTree, lot, PRIORITY);
		return pjTree;
	}

	void removeSpecialProcessJobTree(SpecialProcessInfo spi) {
		ProcessJobManager pjMgr = MachineManager.getProcessJobManager();
		// Looks the tree up by the info's lot id within this process's machine tree, so an @
		// suffix added to the name at creation does not matter here.
		ProcessJobTree pjt = pjMgr.getProcessJobTreeWithLot(getMachineTreeName(), spi.getLotId());
		if (pjt != null) {
			logDebug("removing ProcessJobTree " + pjt.getName());
			pjMgr.evictProcessJobTree(getMachineTreeName(), pjt.getName());
		} else {
			logDebug("No ProcessJobTree for lot " + spi.getLotId());
		}
	}

	static Lot getLot(String lotId) {
		// Lots are looked up with the static pgType shared by all instances.
		return MachineManager.getMaterialManager().getLotForSpecialProcess(lotId, SpecialProcess.pgType);
	}

	public Lot getLot() {
		return getLot(getLotId());
	}

	public String toString() {
		// Control-algorithm instances show only name, tree and machine; every other type also
		// prints the recipe fields, with the count reduced modulo 100.
		switch (getType_2()) {
		case CA_TYP:	
			return getName() + "(" + getMachineTreeName() + "," + getMachineName() + ")";
		default:
			return getName() + "(" + getMachineTreeName() + "," + getRecipeName() + "," + getMachineName() + ","
				+ getCount() + "," + getLotIdPrefix() + ",)";
		}
	}

	// attributes

	public ZInteger getZType() {
		return (ZInteger) getReferenceContent(this.processType);        
	}

	private void initType(int type) {
		// Stores RECIPE_TYP; the only caller, getType_2, passes that same value.
		this.processType = getNewReference(new ZInteger(RECIPE_TYP));
	}
	
	public int getType_2() {
		// abwärts kompatibilität, wenn es den Eintrag noch nicht gibt erstellen!!
		if (this.processType == null) {
			// Instances read with mask bit 5 clear have no type reference; creating one here makes
			// them recipe type from then on.
			initType(RECIPE_TYP);
		}
		return getZType().getIntValue();
	}

	public ZModel getAttrType() {
		return getZType();
	}
	
	public ZModel getAttrName() {
		return new ZString(getName());
	}
	public ZModel getAttrRecipeName() {
		return getZRecipeName();
	}

	public ZModel getAttrMachineTreeName() {
		return getZMachineTreeName();
	}

	public ZModel getAttrMachineName() {
		return getZMachineName();
	}

	public ZModel getAttrLotIdPrefix() {
		return getZLotIdPrefix();
	}

	// VirtualModels

	protected int getNrOfVirtualModels() {
		return 1;
	}

	protected Class getVirtualModelClass(int index) {
		switch (index) {
		case 0:
			// The single virtual model depends on the stored type: CA_TYP selects the CA view, and
			// any other value selects the recipe view.
			if (getType_2() == CA_TYP) {
				return VMSpecialProcessCA.class;
			} else {
				return VMSpecialProcess.class;
			}
		default:
			// Only index 0 exists, matching getNrOfVirtualModels.
			throw new ArrayIndexOutOfBoundsException();
		}
	}

	protected ZModelUsage getVirtualModelUsage(int index) {
		switch (index) {
		case 0:
			return new ZModelUsage("STANDARD");
		default:
			throw new ArrayIndexOutOfBoundsException();
		}
	}

	
	public ZKeyedList<ZModel> getInitializedClassProperties() {
		// The icon is put into the inherited property list only on the first call while the class
		// is loaded; later calls just return the list.
		if(!classInfoInitialized) {
			super.getInitializedClassProperties().put(PacConfig.getTreeIcon(SpecialProcess.class));
			classInfoInitialized = true;
		}
		return super.getInitializedClassProperties();
	}		

	
}
