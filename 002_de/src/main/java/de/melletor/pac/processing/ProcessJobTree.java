package de.melletor.pac.processing;

import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.VirtualModels.ZModelUsage;
import de.melletor.ZTypes.ZBoolean;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZInteger;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.ZTypes.ZLong;
import de.melletor.ZTypes.ZString;
import de.melletor.pac.PacConfig;
import de.melletor.pac.PacTree;
import de.melletor.pac.PacTreeNode;
import de.melletor.pac.User;
import de.melletor.pac.ZDate;
import de.melletor.pac.machine.MachineTree;
import de.melletor.pac.material.Lot;
import de.melletor.pac.material.MaterialComponent;
import de.melletor.pac.recipe.RecipeTree;
import de.melletor.structures.TreeNode;
import de.melletor.util.PropertyHelper;
import de.melletor.util.error.ErrorManager;
import de.melletor.zpers.client.ZPersObjectInterface;
import de.melletor.zpers.client.ZPersObjectReference;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.Serializable;

/**
 * ProcessJobs which are grouped into a Job tree. These patterns are used to
 * describe a Job in a single processing case
 */
public final class ProcessJobTree extends PacTree implements Serializable, ZPersObjectInterface, ProcessingConstants {
	static final long serialVersionUID = -2614601297561474385L;

	private static boolean classInfoInitialized=false;

	public static final String CREATION_DATE = "CreationDate";
	public static final String LOT_COMPLETED = "LotCompleted";

	final static String FINISH_TREES = "FinishTrees";

	/** the machine tree to be associated to this job tree */
	private ZPersObjectReference	machineTree;

	/**
	 * the recipe used by this job tree
	 */
	private ZPersObjectReference recipeTree;

	/**
	 * the user who created the ProcessJobTree
	 */
	private ZPersObjectReference	creator;

	/**
	 * The date when this ProcessJobTree is created in milliseconds.
	 * refers to {@link java.util.Date Date}.getTime()
	 */
	private ZPersObjectReference creationDate;
	private transient ZString creationDateString;

	/**
	 * indicates whether the lot is completely processed
	 */
	private ZPersObjectReference lotCompleted;

	/**
	 * the amount of priority which has been assigned to this particular
	 * Pattern tree
	 */
	private ZPersObjectReference priority;
	/** The default priority to start with */
	final static int defaultPriority = 5;
	/** The lowest priority which can be reached */
	final static int minPrio = 0;
	/** The upper bound of the priority range (exclusive) */
	final static transient int maxPrio = 10;

	/** the lot which is assigned to the Job Pattern tree */
	private ZPersObjectReference	lot;

	private transient boolean recipeFreed;

	/**
	 * Create a new ProcessJobTree.
	 *
	 * @param root       the root node of the tree
	 * @param name       the tree's name
	 * @param allowsChildren the allowsChildren flag passed on to the tree
	 */
	public ProcessJobTree(TreeNode root, String name, boolean allowsChildren) {
		this(root, name, allowsChildren,defaultPriority);
	}

	/**
	 * Create a new ProcessJobTree.
	 *
	 * @param root       the root node of the tree
	 * @param name       the tree's name
	 * @param allowsChildren the allowsChildren flag passed on to the tree
	 * @param priority the ProcessJobTree's priority
	 */
	public ProcessJobTree(TreeNode root, String name, boolean allowsChildren,int priority) {
		super((PacTreeNode) root, name, allowsChildren);

		// The creation date reference and its string holder must exist before setCreationDate()
		// writes to them.
		creationDate = getNewReference(new ZLong(ZConstantString.getConstant(CREATION_DATE)));
		creationDateString = new ZString();
		setCreationDate();
		
		lotCompleted = getNewReference(new ZBoolean(ZConstantString.getConstant(LOT_COMPLETED),false)); 
		this.priority = getNewReference(new ZInteger(priority));
		
		// These references start without content and are filled later by the package setters.
		this.machineTree = getNewReference();
		this.recipeTree = getNewReference();
		this.creator = getNewReference();
		this.lot = getNewReference();
		recipeFreed = false;
	}

	/**
	 *
	 * @param in DataInput
	 * @throws java.io.IOException
	 */
	public ProcessJobTree(DataInput in) throws IOException {
		// Reads must mirror writeContent: one mask byte, then each present reference in the same
		// fixed order (creationDate, creator, lot, lotCompleted, machineTree, priority,
		// recipeTree). A cleared bit leaves that field null.
		super(in);
		byte refMask=in.readByte();
		if ((refMask&(1)) != 0)
			creationDate=getReferenceFromDB(in);
		else
			creationDate=null;
		if ((refMask&(1<<1)) != 0)
			creator=getReferenceFromDB(in);
		else
			creator=null;
		if ((refMask&(1<<2)) != 0)
			lot=getReferenceFromDB(in);
		else
			lot=null;
		if ((refMask&(1<<3)) != 0)
			lotCompleted=getReferenceFromDB(in);
		else
			lotCompleted=null;
		if ((refMask&(1<<4)) != 0)
			machineTree=getReferenceFromDB(in);
		else
			machineTree=null;
		if ((refMask&(1<<5)) != 0)
			priority=getReferenceFromDB(in);
		else
			priority=null;
		if ((refMask&(1<<6)) != 0)
			recipeTree=getReferenceFromDB(in);
		else
			recipeTree=null;
		// A tree read from the stream counts its recipe as already freed, so freeRecipe() does
		// nothing for it. creationDateString stays null until getCreationDateString() rebuilds it.
		recipeFreed=true;
	}

	public static ZPersObjectInterface getNewInstance(DataInput in) throws IOException {
		return (new ProcessJobTree(in));
	}

	public void writeContent(DataOutput out) throws IOException {
		super.writeContent(out);

		// Bit 0 is creationDate through bit 6 is recipeTree, so the mask fits in the single byte
		// written below. The bit numbers and the write order must match the DataInput constructor.
		int refMask=((creationDate!=null)?(1):(0))
					| ((creator!=null)?(1<<1):(0))
					| ((lot!=null)?(1<<2):(0))
					| ((lotCompleted!=null)?(1<<3):(0))
					| ((machineTree!=null)?(1<<4):(0))
					| ((priority!=null)?(1<<5):(0))
					| ((recipeTree!=null)?(1<<6):(0));
		out.writeByte(refMask);
		if (creationDate!=null)
			creationDate.writeContent(out);
		if (creator!=null)
			creator.writeContent(out);
		if (lot!=null)
			lot.writeContent(out);
		if (lotCompleted!=null)
			lotCompleted.writeContent(out);
		if (machineTree!=null)
			machineTree.writeContent(out);
		if (priority!=null)
			priority.writeContent(out);
		if (recipeTree!=null)
			recipeTree.writeContent(out);
	}

	public void freeInstance() {
	}

	/**
	 * Set the machine tree which is used by this job tree
	 */
	synchronized void setMachineTree(MachineTree machineTree) {
		// The model is locked only while the reference content changes.
		lockModel();
		setReferenceContent(this.machineTree,machineTree);
		unlockModel();
	}

	/**
	 * Get the machine tree from this job pattern tree
	 *
	 * @return MachineTree the assigned machine tree
	 */
	public MachineTree getMachineTree() {
		return (MachineTree) getReferenceContent(machineTree);
	}

	/**
	 * Set the user who created this job tree
	 */
	synchronized void setCreator(User creator) {
		lockModel();
		setReferenceContent(this.creator,creator);
		unlockModel();
	}

	/**
	 * Get the user who created this job tree
	 *
	 * @return User the creator
	 */
	public User getCreator() {
		return (User) getReferenceContent(creator);
	}

	/**
	 * set the creation date to the current time (in milliseconds) and
	 * update its string representation
	 */
	protected void setCreationDate() {
		getCreationDateZLong().setValue(new ZDate().getTime());
		setCreationDateString(); 
	}

	public long getCreationDate() {
		return getCreationDateZLong().getLongValue();
	}
	private ZLong getCreationDateZLong() {
		return (ZLong)getReferenceContent(creationDate);
	}

	/**
	 * get the model holding whether the lot has completely been processed
	 *
	 * @return ZBoolean the lot completed flag
	 */
	private ZBoolean getLotCompleted() {
		return (ZBoolean)getReferenceContent(lotCompleted);
	}

	public boolean setLotCompleted(boolean lotCompleted) {
		// The flag is stored before the tree is moved, so the container sees the new state. Both
		// branches need a machine tree, because its name selects the container.
		if (!lotCompleted) {
			logInfo("setLotCompleted(false)");
			if (isLotCompleted()) {
				getLotCompleted().setBooleanValue(lotCompleted);

				ProcessJobTree pTree = null;
				String machineName = getMachineTree().getName();
				ProcessJobContainer container = ProcessJobManager.
												getProcessJobManager().
												getNamedProcessJobContainer(machineName);
				// Reactivation happens only if this tree is currently among the container's
				// finished trees.
				if (container != null)
					if (container.getNamedFinishedProcessJobTree(getName()) !=
						null) {
						logInfo(getName() +
								" moving to non finished ProcessJobTrees");
						container.reActivateProcessJobTree(this);
					}
			} else
				logInfo("Lot is not completed");
		} else {
			if (!isLotCompleted()) {
				getLotCompleted().setBooleanValue(lotCompleted);

				ProcessJobTree pTree = null;
				String machineName = getMachineTree().getName();
				ProcessJobContainer container = ProcessJobManager.
												getProcessJobManager().
												getNamedProcessJobContainer(machineName);

				// Finishing also requires the property de.melletor.processing.FinishTrees to equal
				// TRUE, compared ignoring case; the default is FALSE, so by default the flag is
				// set but the tree stays active.
				if (container != null)
					if (container.getNamedProcessJobTree(getName()) != null)
						if (PropertyHelper.getProperty(
								"de.melletor.processing." + FINISH_TREES, "FALSE").
							equalsIgnoreCase("TRUE")) {
							logInfo("is completed");
							container.finishProcessJobTree(this);
						}
			} else
				logInfo("Lot is already completed");
		}
		// Reports the stored flag, which also covers the case where nothing changed.
		return isLotCompleted();
	}

	/**
	 * get whether the lot has completely been processed
	 *
	 * @return boolean true if the lot is completely processed, otherwise false
	 */
	public boolean isLotCompleted() {
		return getLotCompleted().getBooleanValue();
	}

	final boolean calculateLotCompleted() {


		// Needs a lot to be set. An empty lot makes the loop below run zero times, so the result
		// is true.
		int noOfCls = getLot().getCurrentSize();

		ProcessJobTreeNode r_pjtn = (ProcessJobTreeNode) getRoot();
		// Only the last leaf of the tree is consulted for process jobs.
		ProcessJobTreeNode pjtn = (ProcessJobTreeNode) r_pjtn.getLastLeaf();
		int noOfPjs = pjtn.getProcessJobCount();

		// More material components than process jobs means at least one component cannot have a
		// job yet.
		if (noOfCls > noOfPjs) {
			return false;
		}

		Lot lot = getLot();
		MaterialComponent mc;
		ProcessJob job;
		// Every component must have a job found by its id, and that job must be finished; one
		// missing or unfinished job is enough to answer false.
		for (int i = 0; i < noOfCls; i++) {
			mc = lot.getMaterialComponent(i);
			job = pjtn.getJobForProcessGroup(mc.getId());
			if (job == null) {
				return false;
			} else if (!job.isFinished()) {
				return false;
			}
		}
		return true;
	}

	/**
	 * set the ProcessJobTrees priority. The valid range starts at zero and ends
	 * below ten; an invalid value resets the priority to the default
	 *
	 * @param priority int
	 * @return true if the priority was valid and has been set
	 */

	public synchronized boolean setPriority(int priority) {
		// The valid range is 0 to 9. For example 10 or -1 stores defaultPriority 5 and returns
		// false.
		if (priority>= minPrio && priority<maxPrio) {
			getPriorityZInteger().setValue(priority);
			return true;
		}
		else {
			getPriorityZInteger().setValue(defaultPriority);
			return false;
		}
	}

	/**
	 * get the priority assigned to this ProcessJobTree.
	 *
	 * @return int
	 */
	public int getPriority() {
		return getPriorityZInteger().getIntValue();
	}
	private ZInteger getPriorityZInteger() {
		return (ZInteger)getReferenceContent(priority);
	}

	public PacTree createInstance(PacTreeNode root) {
		return ProcessJobManager.getProcessJobManager().createProcessJobTree(
				(ProcessJobTreeNode) root, root.getName(), true, defaultPriority);
	}

	void evict() {
		logInfo("evicting ProcessJobTree");
		ProcessJobTreeNode root=(ProcessJobTreeNode)getRoot();
		// Nodes are evicted before the tree's own links are released. A failure while releasing is
		// passed to ErrorManager instead of being thrown to the caller.
		root.evict();
		try {
			freeLink(false);
		}
		catch (Exception e) {
			ErrorManager.handleError(e, this);
		}

		logInfo("completed evicting ProcessJobTree");
	}

	public PacTreeNode createNode(String name) {
		return new ProcessJobTreeNode(name);
	}

	/**
	 * Sets the recipe which is used by this job tree
	 */
	public synchronized void setRecipeTree(RecipeTree recipeTree) {
		lockModel();
		setReferenceContent(this.recipeTree,recipeTree);
		unlockModel();
	}

	/**
	 * Get the recipe tree from this job tree
	 *
	 * @return RecipeTree the assigned recipe
	 */
	public RecipeTree getRecipeTree() {
		return (RecipeTree) getReferenceContent(recipeTree);
	}

	/**
	 * set the lot (the job tree is assigned to)
	 */

	synchronized void setLot(Lot lot) {
		lockModel();
		setReferenceContent(this.lot,lot);
		unlockModel();
	}

	/**
	 * get the lot (assigned to the Job tree)
	 *
	 * @return Lot assigned to this tree
	 */

	public Lot getLot() {
		return (Lot) getReferenceContent(lot);
	}

	private void setCreationDateString() {
		if (creationDateString == null)
			creationDateString = new ZString("");
		creationDateString.setStringValue(new ZDate(getCreationDate()).getStringValue());
	}

	private ZString getCreationDateString() {
		if (creationDateString == null)
			creationDateString = new ZString("");
		// Rebuilt from the stored long on every call, so it always matches the current creation
		// date.
		setCreationDateString();
		return creationDateString;
	}

	public void freeLink(boolean free) {
		super.freeLink(free);
		// The recipe tree's own links are released before the reference that points to it.
		if (getRecipeTree()!=null)
			getRecipeTree().freeLink(free);
		freeLinkReference(free, recipeTree);
		freeLinkReference(free, machineTree);
		freeLinkReference(free, creator);
		freeLinkReference(free, creationDate);
		freeLinkReference(free, lotCompleted);
		freeLinkReference(free, priority);
		freeLinkReference(free, lot);
	}

	void freeRecipe() {
		// Guarded by recipeFreed, so the recipe is freed at most once per instance.
		if (!recipeFreed) {
			logInfo("freeing Recipe");
			try {
				if (getRecipeTree()!=null) {
					getRecipeTree().free();
					recipeTree.freeLink(false);
				}
			}
			catch (Exception e) {
				ErrorManager.handleError(e, this);
			}
			
			// Set even when freeing threw, so a failed attempt is not repeated.
			recipeFreed = true;
		} else
			logInfo("freeing Recipe: already freed");
	}

	public ZModel getAttrMachineTree() {
		return getMachineTree();
	}

	public ZModel getAttrRecipeTree() {
		return getRecipeTree();
	}

	public ZModel getAttrLot() {
		return getLot();
	}

	public ZModel getAttrLotCompleted() {
		return getLotCompleted();
	}

	public ZModel getAttrCreationDate() {
		return getCreationDateString(); 
	}

	public ZModel getAttrPriority() {
		return getPriorityZInteger();
	}

	protected int getNrOfVirtualModels() {
		// Must stay in step with the two extra indices handled in getVirtualModelClass and
		// getVirtualModelUsage.
		return super.getNrOfVirtualModels() + 2;
	}

	protected Class getVirtualModelClass(int i) throws ArrayIndexOutOfBoundsException {
		if (i < super.getNrOfVirtualModels()) {
			return super.getVirtualModelClass(i);
		} else
			switch (i - super.getNrOfVirtualModels()) {
			case 0:
			case 1: {
				return VMProcessJobTree.class;
			}
			default:
				throw new ArrayIndexOutOfBoundsException();
			}
	}

	protected ZModelUsage getVirtualModelUsage(int i) throws ArrayIndexOutOfBoundsException {
		if (i < super.getNrOfVirtualModels()) {
			return super.getVirtualModelUsage(i);
		} else
			switch (i - super.getNrOfVirtualModels()) {
			case 0:
				return new ZModelUsage("STANDARD");
			case 1:
				return new ZModelUsage("COMPLETE");
			default:
				throw new ArrayIndexOutOfBoundsException();
			}
	}

	public ZKeyedList<ZModel> getInitializedClassProperties() {
		// The static flag makes the tree icon get added to the shared class properties only once
		// for the class, not once per instance.
		if (!classInfoInitialized)	{
			super.getInitializedClassProperties().put(PacConfig.getTreeIcon(ProcessJobTree.class));
			classInfoInitialized = true;
		}
		return super.getInitializedClassProperties();
	}

}
