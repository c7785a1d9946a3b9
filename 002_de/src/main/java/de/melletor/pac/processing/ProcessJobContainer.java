/*
 * Holds one machine's process job trees in two persisted lists, active and finished, together with
 * the machine name and a running counter, and writes these four references through a bit mask. New
 * active trees are placed by priority, and each add then bumps the counter, finishes trees beyond
 * the configured limits and marks over-age trees lot-completed. Finishing and reactivating move a
 * tree between the lists: it is added to the target list, a session checkpoint is taken, and only
 * then is it removed from the source list. Adding to the finished list evicts old finished trees
 * through ProcessJobManager. Most lookups are linear scans that match trees by name or lot id.
 */
package de.melletor.pac.processing;

import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.MultiLanguage.ZMultiLanguageConstant;
import de.melletor.ZTypes.VirtualModels.ZModelUsage;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZInteger;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.ZTypes.ZList;
import de.melletor.pac.HasMachineName;
import de.melletor.pac.PacConfig;
import de.melletor.pac.machine.MachineHelper;
import de.melletor.pac.machine.MachineTree;
import de.melletor.pac.material.Lot;
import de.melletor.util.PropertyHelper;
import de.melletor.util.error.ErrorManager;
import de.melletor.zpers.client.ZPersObjectInterface;
import de.melletor.zpers.client.ZPersObjectReference;
import de.melletor.zpers.transaction.ZPersSessionHelper;
import de.melletor.zutil.model.ZLoggableComposite;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.Enumeration;

public class ProcessJobContainer extends ZLoggableComposite implements HasMachineName
{
    static final long serialVersionUID = -4539546702165416476L;

    private static boolean classInfoInitialized = false;
    final static String CONTAINER_PREFIX = "[ProcessJobs]";
    public final static String PROCESS_JOB_TREES = "ProcessJobTrees";
    public final static String FINISHED_PROCESS_JOB_TREES = "FinishedProcessJobTrees";
    public final static String PROCESS_JOB_TREE_COUNTER = "ProcessJobTreeCounter";
    public final static String S_PROCESSING_PREFIX = "de.melletor.pac.processing.";

    public final static String S_TREE_DATA_LIMIT = "TreeDataPGLimit";
    public final static String S_NON_FINISHED_PG_LIMIT = "NonFinishedPGLimit";
    public final static String S_FREE_AT_ONCE = "FreeAtOnce";
    public final static int I_TREE_DATA_LIMIT = 50;
    public final static int I_NON_FINISHED_PG_LIMIT = 200;

    private ZPersObjectReference _processJobTrees;
    private ZPersObjectReference _finishedProcessJobTrees;
    private ZPersObjectReference _machineName;
    private ZPersObjectReference _processJobTreeCounter;


    public ProcessJobContainer(String machineName_)
    {
	// The composite is named CONTAINER_PREFIX plus the machine name, e.g. "[ProcessJobs]" + "M1"
	// gives "[ProcessJobs]M1".
	super(new ZMultiLanguageConstant(getProcessJobContainerName(machineName_)));
	logInfo("ProcessJobContainer created");
	_machineName = getNewReference(ZConstantString.getConstant(machineName_));
	// The counter starts at 1, not 0, so after the first addProcessJobTree it reads 2.
	_processJobTreeCounter = getNewReference(new ZInteger(ZConstantString.getConstant(PROCESS_JOB_TREE_COUNTER),1));
	_processJobTrees = getNewReference(new ZList<ProcessJobTree>(ZConstantString.getConstant(PROCESS_JOB_TREES)));
	_finishedProcessJobTrees = getNewReference(new ZList<ProcessJobTree>(ZConstantString.getConstant(FINISHED_PROCESS_JOB_TREES)));
    }

    public ProcessJobContainer(DataInput in) throws IOException
    {
	super(in);

	byte refMask;

	// Each bit says whether a reference follows, and bits are read in the same order writeContent
	// writes them: 0x1 finished trees, 0x2 machine name, 0x4 counter, 0x8 active trees.
	refMask = in.readByte();

	if ((refMask & 0x1) != 0) {
	    _finishedProcessJobTrees = getReferenceFromDB(in);
	} else {
	    _finishedProcessJobTrees = null;
	}

	if ((refMask & 0x2) != 0) {
	    _machineName = getReferenceFromDB(in);
	} else {
	    _machineName = null;
	}

	if ((refMask & 0x4) != 0) {
	    _processJobTreeCounter = getReferenceFromDB(in);
	} else {
	    _processJobTreeCounter = null;
	}

	if ((refMask & 0x8) != 0) {
	    _processJobTrees = getReferenceFromDB(in);
	} else {
	    _processJobTrees = null;
	}

	// Bit 0x10 reads one more reference and discards it; writeContent never sets this bit.
	if ((refMask & 0x10) != 0) {
	    getReferenceFromDB(in);
	}
    }

    public static ZPersObjectInterface getNewInstance(DataInput in) throws IOException
    {
	return new ProcessJobContainer(in);
    }

    public void writeContent(DataOutput out) throws IOException
    {
	super.writeContent(out);
	int refMask;

	// Bit positions and write order must match the reading constructor, or references land in the
	// wrong fields; a null field clears its bit and writes nothing.
	refMask = ((_finishedProcessJobTrees != null) ? (1 << 0) : 0) |
	((_machineName != null) ? (1 << 1) : 0) |
	((_processJobTreeCounter != null) ? (1 << 2) : 0) |
	((_processJobTrees != null) ? (1 << 3) : 0);

	out.writeByte(refMask);

	if (_finishedProcessJobTrees != null) {
	    _finishedProcessJobTrees.writeContent(out);
	}

	if (_machineName != null) {
	    _machineName.writeContent(out);
	}

	if (_processJobTreeCounter != null) {
	    _processJobTreeCounter.writeContent(out);
	}

	if (_processJobTrees != null) {
	    _processJobTrees.writeContent(out);
	}
    }

    public void freeInstance()
    {
    }

    public String getMachineName()
    {
	return ((ZConstantString) getReferenceContent(_machineName)).getStringValue();
    }

    public ZList<ProcessJobTree> getProcessJobTrees()
    {
	return (ZList<ProcessJobTree>) getReferenceContent(_processJobTrees);
    }

    public Enumeration<ProcessJobTree> processJobTrees()
    {
	return getProcessJobTrees().elements();
    }

    /**
     * Inserts the given ProcessJobTree before the first contained tree with a lower priority,
     * or at the end if there is none. Nothing is inserted if a tree with the same name is
     * already contained.
     *
     * @param processJobTree the tree to insert
     */
    void addProcessJobTree(ProcessJobTree processJobTree) {
	// Keeps trees in descending priority; a tree equal in priority to existing ones goes after
	// them, since only a strictly lower priority stops the scan.
	ProcessJobTree pTree = null;
	if (processJobTree == null) {
	    return;
	}
	//Prüfen, ob processJobTree schon in der Liste vorhanden ist.
	if (getNamedProcessJobTree(processJobTree.getName()) == null) {
	    synchronized (getProcessJobTrees()) {
		logProcessJobTrees();
		// Defaults to the end of the list, so a tree whose priority is not higher than any
		// existing tree is appended.
		int index = getProcessJobTrees().getElementCount();
		Enumeration<ProcessJobTree> e = getProcessJobTrees().elements();
		while(e.hasMoreElements()){
		    pTree = e.nextElement();
		    if (pTree.getPriority() < processJobTree.getPriority()){
			index = getProcessJobTrees().indexOf(pTree);
			break;
		    }
		}
		if(index >= 0 && index <= getProcessJobTrees().getElementCount())
		{
		    getProcessJobTrees().insertElement(processJobTree,index);
		    logInfo("ProcessJobContainer.insertedPJT" + processJobTree.getName() + " at index " + index);
		}
		logProcessJobTrees();
	    }
	}
	// The counter increment and the limit and age checks run even when a tree of the same name was
	// already present and nothing was inserted.
	incrementProcessJobTreeCounter();
	checkProcessJobTreeCount(processJobTree);
	finishAgedProcessJobTrees();
    }

    void finishAgedProcessJobTrees() {
	logInfo("ProcessJobContainer.finishAgedProcessJobTrees() ...");
	int maxProcessJobAgeHours = PacConfig.getMaxActiveProcessJobAgeInHours();
	// A configured maximum age of 0 turns aging off entirely.
	if (maxProcessJobAgeHours == 0) {
	    logInfo("ProcessJobContainer.finishAgedProcessJobTrees() no max age configured!");
	    return;
	}
	try {
	    Enumeration<ProcessJobTree> jobTreeEnum = getProcessJobTrees().elements();
	    while (jobTreeEnum.hasMoreElements()) {
		ProcessJobTree pjt = jobTreeEnum.nextElement();
		long creationDate = pjt.getCreationDate();    
		if (isAgedProcessJobTreeToFinish(creationDate, maxProcessJobAgeHours)) {
		    logInfo("ProcessJobContainer.finishAgedProcessJobTrees() found aged process job: " + pjt.getName());
		    // Aged trees are only flagged lot-completed here; they stay in the active list.
		    pjt.setLotCompleted(true);
		}
	    }
	} catch (Throwable t) {
	    ErrorManager.handleError(t, this);
	}
    }
    
    protected boolean isAgedProcessJobTreeToFinish(long creationDate, int maxProcessJobAgeHours) {
	// The 60L keeps the product in long arithmetic; with ints, 1000 hours times 3,600,000 ms would
	// be 3.6e9 and overflow. Example: with 24 hours, a tree is aged once it was created more than
	// 86,400,000 ms before now.
	return System.currentTimeMillis() - maxProcessJobAgeHours * 60L * 60 * 1000 > creationDate;
    }

    void checkProcessJobTreeCount(ProcessJobTree newPJTree) {
	logInfo("CheckProcessJobTreeCount because inserting of  " + newPJTree);
	try {
	    // Trees beyond the configured limit (counted from the end of the list) are finished.
	    int max = getMaxNonFinishedTrees();
	    int withMatCount = 0;
	    int noMatCount = 0;
	    ProcessJobTree pjt;
	    ZList<ProcessJobTree> l = getProcessJobTrees();
	    int lCount = l.getElementCount();
	    // Walking backwards means removing the tree at index only shifts entries that were already
	    // visited, so the loop never skips one. Material and non-material trees are counted
	    // separately against the same maximum; e.g. with max 2 and four non-material trees,
	    // indices 3 and 2 stay and indices 1 and 0 are finished.
	    for (int index = lCount -1; index >= 0; index--) {
		pjt = l.getElementAt(index);
		if (pjt.getRecipeTree().isWithMaterial()){
		    if (++withMatCount > max) {
			String lotName = pjt.getLot().getId();
			// A material tree over the limit is not moved itself; every active tree of its lot,
			// looked up across all machines by the manager, is flagged lot-completed.
			ZList<ProcessJobTree> pjtList = ProcessJobManager.getProcessJobManager().getAllActiveProcessJobTrees(lotName);
			for (int x = 0; x < pjtList.getElementCount(); x++) {
			    pjt = (ProcessJobTree)pjtList.getElementAt(x);
			    pjt.setLotCompleted(true);
			}
		    }
		} else {
		    if (++noMatCount > max) {
			addFinishedProcessJobTree(pjt);
			ZPersSessionHelper.checkPoint();
			removeNamedProcessJobTree(pjt.getName());
		    }
		}
	    }

	    // FreeAtOnce is compared case-insensitively and defaults to "FALSE", so only an explicit
	    // "true" frees the new tree's recipe and the lot's spec values right away.
	    if (PropertyHelper.getProperty(S_PROCESSING_PREFIX + S_FREE_AT_ONCE, "FALSE").equalsIgnoreCase("TRUE")) {
		newPJTree.freeRecipe();
		MachineHelper.freeSpecValuesRec(newPJTree.getLot());
	    }

	} catch (Throwable t) {
            ErrorManager.handleError(t, this);
        }

    }

    public void recoverProcessJobTree(String lotName) {
	try {
	    // Finished trees are fetched through the manager for the lot, so only those whose machine
	    // tree name equals this machine (ignoring case) are recovered here.
	    ZList<ProcessJobTree> pjtList = ProcessJobManager.getProcessJobManager().getAllFinishedProcessJobTrees(lotName);
	    for (int index = 0; index < pjtList.getElementCount(); index++) {
		ProcessJobTree pjt = (ProcessJobTree)pjtList.getElementAt(index);
		
		String machineTreeName = pjt.getMachineTree().getName();
		if (machineTreeName.equalsIgnoreCase(getMachineName())) {
		    // The tree is reset to not completed and given a new creation date before being added,
		    // so the aging check in addProcessJobTree does not finish it again at once.
		    pjt.setLotCompleted(false);
		    pjt.setCreationDate();
		    addProcessJobTree(pjt);
		    ZPersSessionHelper.checkPoint();
		    removeNamedFinishedProcessJobTree(pjt.getName());
		}
	    }
	} catch (Throwable t) {
	    ErrorManager.handleError(t, this);
	}
    }

    int getTreeDataLimit()
    {
	// A property of zero or below falls back to the default; e.g. 0 yields 50.
	int iVal = MachineHelper.getIntProperty(S_PROCESSING_PREFIX + S_TREE_DATA_LIMIT);

	if (iVal <= 0)
        iVal = I_TREE_DATA_LIMIT;
	return iVal;
    }

    int getNonFinishedPGLimit()
    {
	// Same fallback rule as getTreeDataLimit, with a default of 200.
	int iVal = MachineHelper.getIntProperty(S_PROCESSING_PREFIX + S_NON_FINISHED_PG_LIMIT);

	if (iVal <= 0)
        iVal = I_NON_FINISHED_PG_LIMIT;
	return iVal;
    }

    ProcessJobTree getNamedProcessJobTree(String name)
    {
	Enumeration<ProcessJobTree> e = processJobTrees();

	while (e.hasMoreElements()) {
	    ProcessJobTree pt = e.nextElement();

	    // Names are compared case-sensitively and the first match wins; null means no active tree
	    // has that name.
	    if (pt.getName().equals(name)) {
		return pt;
	    }
	}
	return null;
    }

    ProcessJobTree getFirstActiveProcessJobTreeWithLot(String lotId)
    {
	Enumeration<ProcessJobTree> e = processJobTrees();

	while (e.hasMoreElements()) {
	    ProcessJobTree pt = e.nextElement();
	    Lot l = pt.getLot();
	    
	    // Trees without a lot are skipped rather than causing a failure.
	    if((l != null) && l.getId().equals(lotId)){
		return pt;
	    }
	}
	return null;
    }

    public ZList<ProcessJobTree> getAllActiveProcessJobTrees(String lotId) {
	ZList<ProcessJobTree> l = new ZList();
	return getAllActiveProcessJobTrees(l, lotId);
    }

    /**
     * Appends matches to the caller's list instead of replacing its contents, so results from
     * several containers can be gathered in one list.
     */
    ZList<ProcessJobTree> getAllActiveProcessJobTrees(ZList<ProcessJobTree> l, String lotId) {
	Enumeration<ProcessJobTree> e = processJobTrees();
	while (e.hasMoreElements()) {
	    ProcessJobTree pt = (ProcessJobTree)e.nextElement();
	    Lot lot = pt.getLot();
	    
	    if ((lot != null) && lot.getId().equals(lotId)) {
		l.addElement(pt);
	    }
	}
	return l;
    }
    
    public ZList<ProcessJobTree> getAllFinishedProcessJobTrees(String lotId) {
	ZList<ProcessJobTree> l = new ZList();
	return getAllFinishedProcessJobTrees(l, lotId);
    }
    
    /**
     * Same as the active variant, but scans the finished list.
     */
    ZList<ProcessJobTree> getAllFinishedProcessJobTrees(ZList<ProcessJobTree> l, String lotId) {
	Enumeration<ProcessJobTree> e = finishedProcessJobTrees();
	while (e.hasMoreElements()) {
	    ProcessJobTree pt = (ProcessJobTree)e.nextElement();
	    Lot lot = pt.getLot();
	    
	    if ((lot != null) && lot.getId().equals(lotId)) {
		l.addElement(pt);
	    }
	}
	return l;
    }
    
    ZList<ProcessJobTree> getAllProcessJobTreesWithLot(String lotId)
    {

	ZList<ProcessJobTree> list = new ZList<ProcessJobTree>();
	Enumeration<ProcessJobTree> e = processJobTrees();

	while (e.hasMoreElements()) {
	    ProcessJobTree pt = e.nextElement();
	    Lot l = pt.getLot();

	    if ((l != null) && l.getId().equals(lotId)) {
		list.addElement(pt);
	    }
	}
	return list;
    }

    ZList<ProcessJobTree> getAllFinishedProcessJobsTreeWithLot(String lotId)
    {

	ZList<ProcessJobTree> list = new ZList<ProcessJobTree>();
	Enumeration<ProcessJobTree> e = finishedProcessJobTrees();

	while (e.hasMoreElements()) {
	    ProcessJobTree pt = e.nextElement();
	    Lot l = pt.getLot();

	    if ((l != null) && l.getId().equals(lotId)) {
		list.addElement(pt);
	    }
	}
	return list;
    }

    /**
     * Counts trees of the lot in both lists, active first and then finished.
     */
    int getProcessJobTreeWithLotCount(String lotId){

	int count = 0;
	Enumeration<ProcessJobTree> e = processJobTrees();

	while (e.hasMoreElements()) {
	    ProcessJobTree pt = e.nextElement();
	    Lot l = pt.getLot();

	    if ((l != null) && l.getId().equals(lotId)) {
		count++;
	    }
	}
	e = finishedProcessJobTrees();
	
	while (e.hasMoreElements()) {
	    ProcessJobTree pt = e.nextElement();
	    Lot l = pt.getLot();

	    if ((l != null) && l.getId().equals(lotId)){
		count++;
	    }
	}
	return count;
    }

    ProcessJobTree getProcessJobTree(int pos)
    {
	return getProcessJobTrees().getElementAt(pos);
    }

    ProcessJobTree removeNamedProcessJobTree(String name)
    {
	logInfo("Removed named job tree: '" + name + "'.");
	// The lookup and the removal both run inside the lock.
	ProcessJobTree pTree;
        // The lookup and removal both use the list as their lock, the same lock addProcessJobTree
        // uses for inserting. Returns the removed tree, or null when no active tree has that name.
        synchronized (getProcessJobTrees()) {
	    pTree = getNamedProcessJobTree(name);
	    logProcessJobTrees();
	    if (pTree != null) {
		int indexOf = getProcessJobTrees().indexOf(pTree);
		logInfo("Index of removed job tree: ' " + name + " is " + indexOf);
		getProcessJobTrees().removeElementAt(indexOf);
	    }
	    logProcessJobTrees();
	}
	return pTree;
    }

    private void logProcessJobTrees() {
	logInfo("LogProcessJobTrees: START");
	// Logs the active list with its positions, called before and after each insert or removal to
	// trace ordering.
	if (getProcessJobTrees() != null) {
	    int pjtCount = getProcessJobTrees().getElementCount();
	    for (int i = 0; i < pjtCount; i++) {
		logInfo("PJT[" + i + "]=" + getProcessJobTrees().getElementAt(i).getName());
	    }
	}
	logInfo("LogProcessJobTrees: END");
    }
    
    public ProcessJobTree getFirstProcessJobTree() {
	// Because of the priority ordering, the first element is the active tree with the highest
	// priority; null on an empty list.
	if (getProcessJobTrees().getElementCount() > 0)  {
	    return (ProcessJobTree) getProcessJobTrees().getElementAt(0);
	} else {
	    return null;
	}
    }

    public boolean finishProcessJobTree(ProcessJobTree tree) {
	// Returns false and changes nothing when the tree is not in the active list by name.
	if (getNamedProcessJobTree(tree.getName()) != null) {
	    logInfo("Finish process job tree: '" + tree.getName() + "'.");
	    // Adding to the finished list first can evict older finished trees; the tree stays in the
	    // active list until after the checkpoint.
	    addFinishedProcessJobTree(tree);
	    ZPersSessionHelper.checkPoint();
	    removeNamedProcessJobTree(tree.getName());
	    return true;
	} else {
	    logInfo("Finish process job tree: '" + tree.getName() + "' failed, because tree is not ACTIVE.");
	    return false;
	}
    }

    public boolean reActivateProcessJobTree(ProcessJobTree tree) {
	// Mirror of finishProcessJobTree: the tree must be found in the finished list by name, and
	// addProcessJobTree also runs the count and age checks.
	if (getNamedFinishedProcessJobTree(tree.getName()) != null) {
	    logInfo("Reactivate process job tree: '" + tree.getName() + "'.");
	    addProcessJobTree(tree);
	    ZPersSessionHelper.checkPoint();
	    removeNamedFinishedProcessJobTree(tree.getName());
	    return true;
	} else {
	    logInfo("Reactivate process job tree: '" + tree.getName() + "' failed, because tree is not COMPLETED.");
	    return false;
	}		    
    }

    /**
     * inserts the given finishedProcessJobTree at the beginning of the finished trees
     * and evicts the finished trees beyond the configured maximum
     * @param finishedProcessJobTree the finished tree to insert
     */
    void addFinishedProcessJobTree(ProcessJobTree finishedProcessJobTree)
    {
	logInfo("adding finished ProcessJobTree " + finishedProcessJobTree);
	// Position 0 keeps the finished list newest first, so the per-kind counts below reach the
	// maximum on the oldest trees.
	getFinishedProcessJobTrees().insertElement(finishedProcessJobTree,0);
	ProcessJobTree pjt;
	ZList<ProcessJobTree> l = getFinishedProcessJobTrees();
	int lCount = l.getElementCount();
	int max = getMaxFinishedTrees();
	logInfo(lCount + " finished Trees, " + max + " at max");
	int withMatCount = 0;
	int noMatCount = 0;

	// Example: max 2 and material trees [new, a, b]: new counts 1, a counts 2, b counts 3 and is
	// evicted.
	for (int i = 0; i < lCount; i++) {
	    pjt = l.getElementAt(i);
	    if (pjt.getRecipeTree().isWithMaterial()){
		if (++withMatCount > max) {
		    ProcessJobManager.getProcessJobManager().evictProcessJobTree((getMachineName()), pjt.getName());
		    // Decrementing lCount and i makes the next pass read index i again, which fits a list
		    // from which the evicted tree has been taken out at that index.
		    lCount--;
		    i--;
		}

	    } else {
		if (++noMatCount > max) {
		    ProcessJobManager.getProcessJobManager().evictProcessJobTree((getMachineName()), pjt.getName());
		    lCount--;
		    i--;
		}
	    }
	    // Each visited tree's link is freed with force, whether it was kept or evicted.
	    pjt.freeLink(true);
	}
	getFinishedProcessJobTrees().freeLink(true);
    }

    ProcessJobTree getOldestProcessJobTreeWithMaterial() {
	ZList<ProcessJobTree> l = getProcessJobTrees();
	ProcessJobTree oldestPjt = null;

	Enumeration<ProcessJobTree> e = l.elements();
	while (e.hasMoreElements()) {
	    ProcessJobTree nextPjt = e.nextElement();
	    if (nextPjt.getRecipeTree().isWithMaterial()){
		// Only trees with material count; the strict less-than keeps the earliest one in list
		// order among equal dates. Returns null when none has material.
		if ((oldestPjt == null) || (nextPjt.getCreationDate() < oldestPjt.getCreationDate())) {
		    oldestPjt = nextPjt;
		}
	    }
	}
	if (oldestPjt != null) {
	    logInfo("found oldest ProcessJobTree " + oldestPjt.getLogName());
	} else {
	    logInfo("found no oldest ProcessJobTree");
	}
	return oldestPjt;
    }

    ProcessJobTree getOldestProcessJobTree() {
	ZList<ProcessJobTree> l = getProcessJobTrees();
	// The list must not be empty, because element 0 is read before any check.
	ProcessJobTree oldestPjt = l.getElementAt(0);

	Enumeration<ProcessJobTree> e = l.elements();
	while (e.hasMoreElements()) {
	    ProcessJobTree nextPjt = e.nextElement();
	    // With less-than-or-equal, among equal creation dates the last one in list order is
	    // returned.
	    if (nextPjt.getCreationDate() <= oldestPjt.getCreationDate()) {
		oldestPjt = nextPjt;
	    }
	}
	logInfo("found oldest ProcessJobTree " + oldestPjt.getLogName());
	return oldestPjt;
    }

    ProcessJobTree getNamedFinishedProcessJobTree(String name)
    {
	Enumeration<ProcessJobTree> e = finishedProcessJobTrees();

	while (e.hasMoreElements()) {
	    ProcessJobTree pt = (ProcessJobTree) e.nextElement();

	    if (pt.getName().equals(name)) {
		return pt;
	    }
	}
	return null;
    }

    ProcessJobTree removeNamedFinishedProcessJobTree(String name)
    {
	logInfo("Removed finished named job tree: '" + name + "'.");
	ProcessJobTree pTree = getNamedFinishedProcessJobTree(name);

	if (pTree != null)
	    getFinishedProcessJobTrees().removeElementAt(getFinishedProcessJobTrees().indexOf(pTree));
	getFinishedProcessJobTrees().freeLink(true);
	return pTree;
    }
    
    public MachineTree getMachineTree(String name){
	return ProcessJobManager.getProcessJobManager().getMachineTree(name);
    }

    void incrementProcessJobTreeCounter()
    {
	// Read and write are two separate steps on the persisted ZInteger, e.g. a counter of 5 becomes
	// 6.
	getProcessJobTreeCounterZInteger().setValue(getProcessJobTreeCounter() + 1);
    }

    int getProcessJobTreeCounter()
    {
	// The stored value is narrowed to int.
	return (int)(getProcessJobTreeCounterZInteger().getIntValue());
    }
    
    private ZInteger getProcessJobTreeCounterZInteger(){
	return (ZInteger)getReferenceContent(_processJobTreeCounter);
    }

    public int getProcessJobTreeCount()
    {
	return getProcessJobTrees().getElementCount();
    }

    ZList<ProcessJobTree> getFinishedProcessJobTrees()
    {
        return (ZList<ProcessJobTree>) getReferenceContent(_finishedProcessJobTrees);
    }

    public Enumeration<ProcessJobTree> finishedProcessJobTrees()
    {
	return getFinishedProcessJobTrees().elements();
    }
    static String getProcessJobContainerName(String machineName)
    {
	return CONTAINER_PREFIX + machineName;
    }

    private int getMaxFinishedTrees()
    {
	return PacConfig.getMaxFinishedProcessJobTrees();
    }
    
    private int getMaxNonFinishedTrees(){
	return PacConfig.getMaxNonFinishedProcessJobTrees();
    }

    public int getNonFinishedPGCount()
    {
	int count = 0;
	Enumeration<ProcessJobTree> e = getProcessJobTrees().elements();

	while (e.hasMoreElements()) {
	    ProcessJobTree pTree = e.nextElement();
	    Lot l = pTree.getLot();

	    if (l != null)
		count += l.getCurrentSize();
	}
	return count;
    }

    /**
         * Attribute-Retrieval
         */
    public ZModel getAttrMachineName()
    {
        return getReferenceContent(_machineName);
    }

    public ZModel getAttrProcessJobTrees()
    {
        return getReferenceContent(_processJobTrees);
    }

    public ZModel getAttrFinishedProcessJobTrees()
    {
        return getReferenceContent(_finishedProcessJobTrees);
    }

    /**
     * ZModel implementation
     */
    public String getStringValue()
    {
        return getMachineName();
    }

    public String nameQualifiedTo(String level)
    {
        return getMachineName();
    }

    public boolean contentEquals(ZModel other)
    {
        return this == other;
    }

    /**
     * overriding hook methods
     */
    protected int getNrOfVirtualModels()
    {
        // Must equal the number of cases handled in getVirtualModelClass and getVirtualModelUsage.
        return 2;
    }

    protected Class getVirtualModelClass(int index) throws ArrayIndexOutOfBoundsException
    {
        // Index 0 is the standard view and index 1 the list adapter, matching the STANDARD and
        // NODE usages below.
        switch (index) {
        case 0:
            return VMProcessJobContainer.class;
        case 1:
            return VMProcessJobContainerListAdapter.class;
        default:
            throw new ArrayIndexOutOfBoundsException();
        }
    }
    
    protected ZModelUsage getVirtualModelUsage(int index) throws ArrayIndexOutOfBoundsException
    {
        switch (index) {
        case 0:
            return new ZModelUsage("STANDARD");
        case 1:
            return new ZModelUsage("NODE");
        default:
            throw new ArrayIndexOutOfBoundsException();
        }
    }

    @Override
    public ZKeyedList<ZModel> getInitializedClassProperties() {
	// The flag is static, so icons are registered only on the first call for the whole class,
	// whichever instance makes it; later calls just return the properties.
	if (!classInfoInitialized) {
	    super.getInitializedClassProperties().put(PacConfig.getTreeIcon(
		    ProcessJobContainer.class));
	    getProcessJobTrees().getInitializedClassProperties().put(PacConfig.getTreeIcon(
		    ZKeyedList.class));
	    getFinishedProcessJobTrees().getInitializedClassProperties().put(PacConfig.getTreeIcon(
		    ZKeyedList.class));
	    classInfoInitialized = true;
	}
	return super.getInitializedClassProperties();
    }

    
    @Override
    public void freeLink(boolean force) {
	// Only the finished list and its trees are freed here; the active list is left alone.
	freeLink(force, getFinishedProcessJobTrees());
    }
    
    private void freeLink(boolean force, ZList<ProcessJobTree> processJobTrees) {
	if (processJobTrees != null) {
	    // The trees are copied while holding the list's lock, then freed outside it, so freeing a
	    // tree never runs under the lock and changes to the list during the loop do not affect the
	    // iteration.
	    ZList<ProcessJobTree> copy = new ZList<ProcessJobTree>();
	    synchronized (processJobTrees) {
		copy.addContentsOf(processJobTrees);
	    }
	    Enumeration<ProcessJobTree> elements = copy.elements();
	    while (elements.hasMoreElements()) {
		ProcessJobTree processJobTree = elements.nextElement();
		processJobTree.freeLink(force);
	    }
	    processJobTrees.freeLink(force);
	}
    }
}
