package de.melletor.pac.processing;

import de.melletor.ZModels.ZCompositeModel;
import de.melletor.ZModels.ZIdentifierModel;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.VirtualModels.ZModelUsage;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.ZTypes.ZList;
import de.melletor.ZTypes.ZLong;
import de.melletor.ZTypes.ZString;
import de.melletor.pac.DuplicateItemException;
import de.melletor.pac.NamedViewableCopyableEditable;
import de.melletor.pac.ZDate;
import de.melletor.pac.event.Event;
import de.melletor.pac.machine.ProcessMachine;
import de.melletor.pac.parameter.DefNumeric;
import de.melletor.pac.parameter.ParameterValue;
import de.melletor.pac.parameter.ParameterValueSet;
import de.melletor.pac.parameter.ValueNumeric;
import de.melletor.pac.parameter.ValueNumericStatistic;
import de.melletor.pac.recipe.RecipeTreeNode;
import de.melletor.secs.AlarmInfo;
import de.melletor.secs.ReportInfo;
import de.melletor.structures.KeyDataPair;
import de.melletor.util.error.ErrorManager;
import de.melletor.zpers.client.ZPersObjectInterface;
import de.melletor.zpers.client.ZPersObjectReference;
import de.melletor.zpers.transaction.ZPersSessionHelper;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * The ProcessRunInformation stores all Information related to one Processrun
 */
public class ProcessRunInformation extends NamedViewableCopyableEditable
        implements ZCompositeModel, Serializable, ZPersObjectInterface {
    /**
     * Changing this value makes instances serialized with the old value unreadable by Java
     * serialization.
     */
    static final long serialVersionUID = -6803539568029746380L;
    // the names of the step time info items for Start and End are built with these
    // prefixes
    static final String STEP_START_TIME = "StepStartTime__"; //$NON-NLS-1$
    static final String STEP_END_TIME = "StepEndTime__"; //$NON-NLS-1$

    // twins of process end- and starttimes.
    // their value is equal to the attribute values AttrProcessRunStartTime
    // and AttrProcessRunEndTime of this ProcesssRunInfo
    // transient because this attribs can be computed by time info
    private transient ZString prStartTime;
    private transient ZString prEndTime;

    /**
     * This reference to the info list is the only own field that writeContent persists. Every info
     * item, including the run times, lives behind it.
     */
    private ZPersObjectReference infos;

    public static final String INFOS = "Infos"; //$NON-NLS-1$
    public static final String REPORTS = "Reports"; //$NON-NLS-1$
    public static final String RECIPE_TREE_NODE = "RecipeTreeNode"; //$NON-NLS-1$
    public static final String PROCESS_JOB = "ProcessJob"; //$NON-NLS-1$
    public static final String PROCESS_MACHINE = "ProcessMachine"; //$NON-NLS-1$
    public static final String PROCESS_RUN_START_TIME = "ProcessRunStartTime"; //$NON-NLS-1$
    public static final String PROCESS_RUN_END_TIME = "ProcessRunEndTime"; //$NON-NLS-1$
    public static final String PROCESS_RUN_EVENTS = "ProcessRunEvents"; //$NON-NLS-1$
    public static final String PROCESS_RUN_ALARMS = "ProcessRunAlarms"; //$NON-NLS-1$
    public static final String S_STEP_STAT_VALUE_SETS = "StepStatisticValueSets";

    // WARNING: transient - don't read or write external with this name in a file or DB
    private transient ZKeyedList transInfo;

    /**
     * constructor for serialisation
     */
    public ProcessRunInformation() {
    }

    /**
     * constructor for ProcessRunInformation
     * 
     * @param name - name of PRI, the ID of this PRI is "ProcessRunInformation@" followed by this name.
     * @param processMachine - machine on which the PR runs
     * @param processJob - for which job the PR runs
     */
    public ProcessRunInformation(String name, final ProcessMachine processMachine, final ProcessJob processJob) {
        // The ID is always the fixed prefix plus the given name, so two runs with the same name
        // get the same ID.
        super("ProcessRunInformation@" + name); //$NON-NLS-1$

        // This must come first, because every later addInfoItem and getInfoItem call reads through
        // this reference.
        this.infos = getNewReference(new ZKeyedList(createIdentifierModel(INFOS)));

        // Both time items must exist before the setters run, because those setters cast the lookup
        // result to ZLong without a null check. The one-argument addInfoItem stores them
        // unwrapped.
        this.addInfoItem(new ZLong(createIdentifierModel(PROCESS_RUN_START_TIME), 0L));
        this.addInfoItem(new ZLong(createIdentifierModel(PROCESS_RUN_END_TIME), 0L));

        // local ready to read Names of Times
        this.prStartTime = new ZString();
        this.prEndTime = new ZString();

        // Start and end get the same instant here, so the run time is 0 right after construction.
        // initProcessRunEndTime treats end equal to start as not yet set.
        long actualTime = new ZDate().getTime();
        this.setProcessRunStartTime(actualTime);
        this.setProcessRunEndTime(actualTime);

        // The keyed form wraps the job and machine in KeyDataPairs; getInfoItem unwraps them
        // again.
        this.addInfoItem(this.createIdentifierModel(PROCESS_JOB), processJob);
        this.addInfoItem(this.createIdentifierModel(PROCESS_MACHINE), processMachine);
        // The event and alarm lists are created up front because insertProcessRunEvent and
        // addAlarmInfo add to them without checking for null. The reports list, by contrast, is
        // created lazily.
        this.addInfoItem(new ZList(this.createIdentifierModel(PROCESS_RUN_EVENTS)));
        this.addInfoItem(new ZList(this.createIdentifierModel(PROCESS_RUN_ALARMS)));

    }

    /**
     * constructor for external usage via persistence
     * 
     * @param in The instream
     * @throws IOException when a problem occurs during reading the stream
     */
    public ProcessRunInformation(final DataInput in) throws IOException {
        // This is the read side of writeContent: a boolean flag, then the reference only if the
        // flag is true. Both sides must keep this order. The transient time strings and trans info
        // are not restored here.
        super(in);
        if (in.readBoolean()) {
            this.infos = getReferenceFromDB(in);
        } else {
            this.infos = null;
        }
    }

    /**
     * Creates a new instance from the data read from the given input.
     * 
     * @param in the input to read from
     * @return the new instance
     * @throws IOException when a problem occurs during reading the stream
     */
    public static ZPersObjectInterface getNewInstance(final DataInput in) throws IOException {
        return new ProcessRunInformation(in);
    }

    @Override
    public void writeContent(final DataOutput out) throws IOException {
        super.writeContent(out);
        // The flag written here must precede the reference, because the DataInput constructor
        // reads it first to decide whether a reference follows.
        if (this.infos == null) {
            out.writeBoolean(false);
        } else {
            out.writeBoolean(true);
            this.infos.writeContent(out);
        }
    }

    public void freeInstance() {

    }

    // -----------------------------------------
    // Attributes and Methods of all subobjects
    // -----------------------------------------

    /**
     * sets he actual time as ProcessRunStartTime
     */
    public void setProcessRunStartTime() {
        this.setProcessRunStartTime(new ZDate().getTime());
    }

    /**
     * sets he given time as ProcessRunStartTime
     * 
     * @param time
     */
    public void setProcessRunStartTime(final long time) {
        ZLong startTime = (ZLong) this.getInfoItem(this.createIdentifierModel(PROCESS_RUN_START_TIME));

        startTime.setValue(time);
        // This keeps the cached display string in step with the stored long.
        this.setPRStartTime();// for local readabilty
    }

    /**
     * sets he actual time as ProcessRunStartTime ONLY WHEN NOT ALREADY SET (VALUE = 0 or -1)
     */
    public void initProcessRunStartTime() {
        this.initProcessRunStartTime(new ZDate().getTime());
    }

    /**
     * sets he given time as ProcessRunStartTime ONLY WHEN NOT ALREADY SET (VALUE = 0 or -1)
     * 
     * @param time
     */
    public void initProcessRunStartTime(final long time) {
        ZLong startTime = (ZLong) this.getInfoItem(this.createIdentifierModel(PROCESS_RUN_START_TIME));
        long initTime = startTime.getLongValue();
        // 0 and -1 both count as unset. Any other value, including a time set earlier, is kept.
        if (initTime == 0 || initTime == -1) {
            startTime.setValue(time);
        }
        this.setPRStartTime();// for local readabilty
    }

    /**
     * @return the ProcessRunStarttime of this PRI
     */
    public long getProcessRunStartTime() {
        return ((ZLong) this.getInfoItem(this.createIdentifierModel(PROCESS_RUN_START_TIME))).getLongValue();
    }

    /**
     * sets he actual time as ProcessRunEndTime
     */
    public void setProcessRunEndTime() {
        this.setProcessRunEndTime(new ZDate().getTime());
    }

    /**
     * sets he given time as ProcessRunEndTime
     * 
     * @param time
     */
    public void setProcessRunEndTime(final long time) {
        ZLong endTime = (ZLong) this.getInfoItem(this.createIdentifierModel(PROCESS_RUN_END_TIME));
        endTime.setValue(time);// setting
        this.setPREndTime();// for local readabilty
    }

    /**
     * sets he actual time as ProcessRunEndTime ONLY WHEN NOT ALREADY SET (VALUE = 0 or -1)
     */
    public void initProcessRunEndTime() {
        this.initProcessRunEndTime(new ZDate().getTime());
    }

    /**
     * sets he given time as ProcessRunEndTime ONLY WHEN NOT ALREADY SET (VALUE = 0 or -1)
     * OR WHEN IT IS EQUAL TO THE Starttime!!
     * 
     * @param time
     */
    public void initProcessRunEndTime(final long time) {
        ZLong startTime = (ZLong) this.getInfoItem(this.createIdentifierModel(PROCESS_RUN_START_TIME));
        long startTimeLong = startTime.getLongValue();

        ZLong endTime = (ZLong) this.getInfoItem(this.createIdentifierModel(PROCESS_RUN_END_TIME));
        long initTime = endTime.getLongValue();
        // End equal to start also counts as unset, because the constructor gives both the same
        // instant. For example, start and end are both 1000, and init with 5000 sets end to 5000.
        // A later init with 6000 leaves 5000 in place.
        if (initTime == 0 || initTime == -1 || initTime == startTimeLong) {
            endTime.setValue(time);// setting
        }
        this.setPREndTime();// for local readabilty
    }

    /**
     * @return the ProcessRunEndtime of this PRI
     */
    public long getProcessRunEndTime() {
        return ((ZLong) this.getInfoItem(this.createIdentifierModel(PROCESS_RUN_END_TIME))).getLongValue();
    }

    /**
     * @return the ProcessJob of this PRI
     */
    public ProcessJob getProcessJob() {
        return (ProcessJob) this.getInfoItem(this.createIdentifierModel(PROCESS_JOB));
    }

    /**
     * @return the ProcessMachine of this PRI
     */
    public ProcessMachine getProcessMachine() {
        return (ProcessMachine) this.getInfoItem(this.createIdentifierModel(PROCESS_MACHINE));
    }

    /**
     * Sets the {@value #RECIPE_TREE_NODE} attribute of this {@link ProcessRunInformation}, replacing an existing one.
     * 
     * @param recipeTreeNode The {@link RecipeTreeNode} to set.
     */
    public void setRecipeTreeNode(RecipeTreeNode recipeTreeNode) {
        // The old entry is removed first, because the keyed addInfoItem logs a
        // DuplicateItemException and keeps the old value when the key exists.
        if (this.getInfoItem(this.createIdentifierModel(RECIPE_TREE_NODE)) != null) {
            this.removeInfoItem(this.createIdentifierModel(RECIPE_TREE_NODE));
        }
        this.addInfoItem(this.createIdentifierModel(RECIPE_TREE_NODE), recipeTreeNode);
    }

    /**
     * @return the RecipeTreeNode of this PRI
     */
    public RecipeTreeNode getRecipeTreeNode() {
        return (RecipeTreeNode) this.getInfoItem(this.createIdentifierModel(RECIPE_TREE_NODE));
    }

    /**
     * @param rInfo
     */
    public void addReportInfo(ReportInfo rInfo) {
        ZList repInfos = this.getReportInfos();
        // The reports list only exists after the first report, so getReportInfos can return null.
        if (repInfos == null) {
            repInfos = new ZList(this.createIdentifierModel(REPORTS));
            this.addInfoItem(repInfos);
        }
        repInfos.addElement(rInfo);
    }

    /**
     * @return the list of all ReportInfos received for this PRI
     */
    public ZList getReportInfos() {
        return (ZList) this.getInfoItem(this.createIdentifierModel(REPORTS));
    }

    public void insertProcessRunEvent(Event event) {
        // A null event is ignored rather than added to the list.
        if (event != null) {
            ZList l = (ZList) this.getInfoItem(this.createIdentifierModel(PROCESS_RUN_EVENTS));
            l.addElement(event);
        }
    }

    @SuppressWarnings("unchecked")
    public void addAlarmInfo(AlarmInfo alarmInfo) {
        if (alarmInfo != null) {
            ZList l = (ZList) this.getInfoItem(this.createIdentifierModel(PROCESS_RUN_ALARMS));
            l.addElement(alarmInfo);
        }
    }

    public ZList getAlarmInfo() {
        return (ZList) this.getInfoItem(this.createIdentifierModel(PROCESS_RUN_ALARMS));
    }

    // Implementation of the island-ProcessRunStartTime attribute
    private void setPRStartTime() {
        if (this.prStartTime == null) {
            this.prStartTime = new ZString(""); //$NON-NLS-1$
        }
        // Only 0 gives an empty string. Any other value, including -1, is formatted as a date.
        if (this.getProcessRunStartTime() == 0) {
            this.prStartTime.setStringValue(""); //$NON-NLS-1$
        } else {
            this.prStartTime.setStringValue(new ZDate(this.getProcessRunStartTime()).getTimeInProcessJobFormat());
        }
    }

    private ZString getPRStartTime() {
        if (this.prStartTime == null) {
            this.prStartTime = new ZString(""); //$NON-NLS-1$
        }
        // The string is recomputed on every read, because the field is transient and starts out
        // null after deserialization or the DataInput constructor.
        this.setPRStartTime();
        return this.prStartTime;
    }

    // Implementation of the island-ProcessRunEndTime attribute
    private void setPREndTime() {
        if (this.prEndTime == null) {
            this.prEndTime = new ZString(""); //$NON-NLS-1$
        }
        if (this.getProcessRunEndTime() == 0) {
            this.prEndTime.setStringValue(""); //$NON-NLS-1$
        } else {
            this.prEndTime.setStringValue(new ZDate(this.getProcessRunEndTime()).getTimeInProcessJobFormat());
        }
    }

    private ZString getPREndTime() {
        if (this.prEndTime == null) {
            this.prEndTime = new ZString(""); //$NON-NLS-1$
        }
        this.setPREndTime();
        return this.prEndTime;
    }

    /**
     * Stores the start time of the given step, separately from the process run start time.
     * 
     * @param stepName Name of MaStep
     * @param time Starttime to set
     */
    @SuppressWarnings("unchecked")
    public void setStepStartTime(final String stepName, final long time) {
        this.logInfo("setStepStartTime() of step'" + stepName + "' to " + time + "."); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        ZConstantString id = ZConstantString.getConstant(STEP_START_TIME + stepName);
        // This goes through the one-argument addInfoItem, so the value is stored unwrapped and a
        // checkpoint is set when a session is running.
        this.addInfoItem(new ZLong(id, time));
    }

    /**
     * Stores the end time of the given step, separately from the process run end time.
     * 
     * @param stepName Name of MaStep
     * @param time Endtime to set
     */
    @SuppressWarnings("unchecked")
    public void setStepEndTime(final String stepName, final long time) {
        this.logInfo("setStepEndTime() of step'" + stepName + "' to " + time + "."); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        ZConstantString id = ZConstantString.getConstant(STEP_END_TIME + stepName);
        this.addInfoItem(new ZLong(id, time));
    }

    /**
     * Retrieves the step start time from the internal store.
     * 
     * @param stepName Name of the MaStep
     * @return Starttime of a certain MaStep, 0 if not available
     */
    public long getStepStartTime(final String stepName) {
        ZConstantString id = ZConstantString.getConstant(STEP_START_TIME + stepName);
        ZLong time = (ZLong) this.getInfoItem(id);
        // A missing step time returns 0, which callers cannot tell apart from a stored 0.
        if (time == null) {
            this.logInfo("getStepStartTime() start time for step '" + stepName + "' not available"); //$NON-NLS-1$ //$NON-NLS-2$
            return 0;
        }
        return time.getLongValue();
    }

    /**
     * Retrieves the step end time from the internal store.
     * 
     * @param stepName Name of the MaStep
     * @return Endtime of the MaStep, 0 if not available
     */
    public long getStepEndTime(final String stepName) {
        ZConstantString id = ZConstantString.getConstant(STEP_END_TIME + stepName);
        ZLong time = (ZLong) this.getInfoItem(id);
        if (time == null) {
            this.logInfo("getStepEndTime() end time for step '" + stepName + "' not available"); //$NON-NLS-1$ //$NON-NLS-2$
            return 0;
        }
        return time.getLongValue();

    }

    // --------------------------------------------------------------------
    // Info information management
    // --------------------------------------------------------------------
    private ZKeyedList getInfos() {
        return (ZKeyedList) this.getReferenceContent(this.infos);
    }

    /**
     * Retrieve item with given Key from infos
     * 
     * @param key the key
     * @return the item
     */
    public ZModel getInfoItem(final ZIdentifierModel key) {
        // Items come back unwrapped whether they were stored bare by the one-argument form or as a
        // KeyDataPair by the keyed form.
        ZModel item = this.getInfos().getElement(key);
        if (item == null) {
            return null;
        }
        if (item instanceof KeyDataPair) {
            return ((KeyDataPair) item).getValue();
        } else {
            return item;
        }
    }

    /**
     * Add item to infos, setting a checkpoint when a session is started
     * 
     * @param item ZModel
     */
    @SuppressWarnings("unchecked")
    public void addInfoItem(final ZModel item) {
        this.getInfos().put(item);
        // Only this one-argument form sets a checkpoint; the keyed form below does not.
        if (ZPersSessionHelper.sessionStarted()) {
            ZPersSessionHelper.checkPoint();
        }
    }

    /**
     * Add item to infos by key and value - if an item with the key already exists, an error is logged and nothing is
     * added
     * 
     * @param key the key
     * @param item the value model
     */
    @SuppressWarnings("unchecked")
    public final void addInfoItem(final ZIdentifierModel key, final ZModel item) {
        // The existing element is cast to KeyDataPair, so a key first stored with the one-argument
        // form must not be reused here.
        KeyDataPair kdp = (KeyDataPair) this.getInfos().getElement(key);

        if (kdp == null) {
            kdp = new KeyDataPair(key, item);
            this.getInfos().put(kdp);
        } else {
            this.logError("Item " + key.getZID() + " already exists", //$NON-NLS-1$ //$NON-NLS-2$//$NON-NLS-3$
                    new DuplicateItemException("Item " + key.getZID() + " already exists")); //$NON-NLS-1$ //$NON-NLS-2$//$NON-NLS-3$
        }
    }

    /**
     * Remove item from infos by key
     * 
     * @param key the key
     */
    @SuppressWarnings("unchecked")
    public final void removeInfoItem(final ZIdentifierModel key) {
        // The same cast applies here: only entries stored with the keyed form can be removed
        // through this method.
        KeyDataPair kdp = (KeyDataPair) this.getInfos().getElement(key);
        if (kdp != null) {
            this.getInfos().remove(kdp);
            this.logInfo("Removed Info item: " + key.getZID()); //$NON-NLS-1$
        }
    }

    // -------------------------

    /**
     * free all links
     */
    @Override
    public void freeLink(final boolean deep) {
        this.logInfo("freeLink() requested on PRI");
        // The recipe node and the reports are read through infos, so infos must be freed last, at
        // the end of this method.
        RecipeTreeNode recipeTreeNode = this.getRecipeTreeNode();
        if (recipeTreeNode != null) {
            recipeTreeNode.freeLink(deep);
        }
        ZList l = this.getReportInfos();
        if (l != null) {
            int size = l.getElementCount();
            for (int i = 0; i < size; i++) {
                // A failure freeing one report's value set is handed to ErrorManager. The element
                // and the remaining reports are still freed.
                try {
                    ((ReportInfo) l.getElementAt(i)).getValueSet().freeLinks(deep);
                } catch (Exception e) {
                    ErrorManager.handleError(e, this);
                }

                l.freeLink(i, deep);
            }
            l.freeLink(deep);
        }
        this.freeLinkReference(deep, this.infos);
    }

    private void writeObject(final ObjectOutputStream s) throws IOException {
        this.logInfo("WRITE");
        // Default serialization writes only the non-transient state; the trans info and the time
        // strings are left out.
        s.defaultWriteObject();
    }

    private void readObject(final ObjectInputStream s) throws IOException, ClassNotFoundException {
        this.logInfo("READ");
        s.defaultReadObject();
    }

    // ----------------------------------------------------------------------------------------
    // transient information management
    // ----------------------------------------------------------------------------------------
    private ZKeyedList getTransInfo() {
        // This is created lazily, because the transient field is null after deserialization or the
        // DataInput constructor.
        if (this.transInfo == null) {
            synchronized (this) {
                if (this.transInfo == null) {
                    this.transInfo = new ZKeyedList();
                }
            }
        }
        return this.transInfo;
    }

    /**
     * Retrieve item with given Key from the transient infos
     * 
     * @param key the key
     * @return the item
     */
    public ZModel getTransInfoItem(final ZIdentifierModel key) {
        ZModel item = this.getTransInfo().getElement(key);
        if (item == null) {
            return null;
        }
        if (item instanceof KeyDataPair) {
            return ((KeyDataPair) item).getValue();
        } else {
            return item;
        }
    }

    /**
     * Add item to the transient infos
     * 
     * @param item ZModel
     */
    @SuppressWarnings("unchecked")
    public void addTransInfoItem(final ZModel item) {
        // Unlike addInfoItem, this never sets a checkpoint.
        this.getTransInfo().put(item);
    }

    /**
     * Add item to the transient infos by key and value - if an item with the key already exists, an error is logged and
     * nothing is added
     * 
     * @param key the key
     * @param item the value model
     */
    @SuppressWarnings("unchecked")
    void addTransInfoItem(final ZIdentifierModel key, final ZModel item) {
        KeyDataPair kdp = (KeyDataPair) this.getTransInfo().getElement(key);

        if (kdp == null) {
            kdp = new KeyDataPair(key, item);
            this.getTransInfo().put(kdp);
        } else {
            this.logError("Item " + key.getZID() + " already exists", //$NON-NLS-1$//$NON-NLS-2$ //$NON-NLS-3$
                    new DuplicateItemException("Item " + key.getZID() + " already exists")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        }
    }

    @SuppressWarnings("unchecked")
    public void addTraceParameterValueSet(String stepName, String dataCollectionCategory, ParameterValueSet vSet) {
        this.logInfo("requested: addTraceParameterValueSet(" + stepName + "," + dataCollectionCategory + ")");
        ParameterValueSet statPVSet = this.getStepStatisticValueSet(stepName);
        // A newly cloned set is registered only at the end of the method. If it fails the category
        // check, it is dropped.
        boolean created = false;
        if (statPVSet == null) {
            this.logInfo("createing new ParameterValueSet");
            statPVSet = vSet.getCloneStatistic(dataCollectionCategory);
            created = true;
        }
        // Each step keeps one category. A set for a different category is logged and ignored.
        if (!dataCollectionCategory.equals(statPVSet.getName())) {
            this.logInfo("invalid report category " + dataCollectionCategory + "( only one supported, actual is "
                    + statPVSet.getName());
            return;
        }

        for (int i = vSet.getSize() - 1; i >= 0; i--) {
            ParameterValue val = vSet.getParameterValue(i);
            if (!(val instanceof ValueNumeric)) {
                this.logInfo("value " + val.getName() + " in TraceReport is no ValueNumeric");
                continue;
            }

            // the statistic set is expected to hold the values at the same positions as the incoming set
            ValueNumericStatistic stat = (ValueNumericStatistic) statPVSet.getParameterValue(i);

            // The positional match is checked by qualified name. A mismatch is logged and that
            // value is skipped, while the rest of the set is still added.
            if (!stat.nameQualifiedTo(null).equals(val.nameQualifiedTo(null))) {
                this.logInfo("ERROR: Assignment of incoming report and StatisticValueSet is wrong!!");
            } else {
                stat.addValue((ValueNumeric) val);
            }
        }

        if (created) {
            this.addStepStatisticValueSet(stepName, statPVSet);
        }
    }

    /**
     * @return the KeyedList containing as Item the key, and as value the different ParameterValueSets
     */
    @SuppressWarnings("unchecked")
    public ZKeyedList getStepStatisticValueSets() {
        // The statistic sets live in the transient info, so they are not persisted and are empty
        // again after reading back.
        ZKeyedList l = (ZKeyedList) this.getTransInfoItem(ZConstantString.getConstant(S_STEP_STAT_VALUE_SETS));
        if (l == null) {
            synchronized (this) {
                l = (ZKeyedList) this.getTransInfoItem(ZConstantString.getConstant(S_STEP_STAT_VALUE_SETS));
                if (l == null) {
                    this.logInfo("create KeyedList for Statistic Values");
                    l = new ZKeyedList(ZConstantString.getConstant(S_STEP_STAT_VALUE_SETS), 20);
                    this.addTransInfoItem(l);
                }
            }
        }
        return l;
    }

    /**
     * @param stepName Name of the Step
     * @return the statistic value set of the step, or null if there is none
     */
    @SuppressWarnings("unchecked")
    public ParameterValueSet getStepStatisticValueSet(String stepName) {
        // The key is the plain step name. null means no set exists for the step.
        KeyDataPair kdp = (KeyDataPair) this.getStepStatisticValueSets().getElement(ZConstantString.getConstant(stepName));
        if (kdp != null) {
            return (ParameterValueSet) kdp.getValue();
        }
        return null;
    }

    /**
     * @param stepName Name of the Step for which the TraceReport is added
     * @param pvs the statistic value set of the step
     */
    @SuppressWarnings("unchecked")
    protected void addStepStatisticValueSet(String stepName, ParameterValueSet pvs) {
        this.getStepStatisticValueSets().put(new KeyDataPair(ZConstantString.getConstant(stepName), pvs));
    }

    /**
     * adds the incoming Trace Parameter. Only Values of Type <code>ValueNumeric</code> are accepted
     * @param stepName Name of the Step for which the TraceReport is added
     * @param dataCollectionCategory
     * @param val
     */
    @SuppressWarnings("unchecked")
    public void addTraceParameterValue(String stepName, String dataCollectionCategory, ParameterValue val) {
        this.logInfo("requested: addTraceParameterValue(" + stepName + "," + dataCollectionCategory + ")");
        ParameterValueSet statPVSet = this.getStepStatisticValueSet(stepName);
        // Unlike addTraceParameterValueSet, the empty set is registered immediately. It therefore
        // stays even if the value below is rejected.
        if (statPVSet == null) {
            // create a statistic and add it to the transient info
            statPVSet = new ParameterValueSet(dataCollectionCategory);
            this.addStepStatisticValueSet(stepName, statPVSet);
        }
        if (!dataCollectionCategory.equals(statPVSet.getName())) {
            this.logInfo("invalid report category " + dataCollectionCategory + "( only one supported, actual is "
                    + statPVSet.getName());
            return;
        }
        // we have our statistic set to fill!
        if (!(val instanceof ValueNumeric)) {
            this.logInfo("value " + val.getName() + " in TraceReport is no ValueNumeric");
            return;
        }

        String qualifiedName = val.nameQualifiedTo(null);
        // Statistics are matched by qualified name here, not by position. One statistic is created
        // from the definition on the first value for that name.
        ValueNumericStatistic stat = (ValueNumericStatistic) statPVSet.getParameterValue(qualifiedName);
        if (stat == null) {
            stat = ((DefNumeric) val.getParameterDefinition()).createStatisticValue();
            statPVSet.insertParameterValue(stat);
        }
        stat.addValue((ValueNumeric) val);
    }

    /**
     * @param stepName Name of the Step
     * @param dataCollectionCategory the expected category of the set
     * @return the statistic value set of the step, or null if there is none or its category differs
     */
    public ParameterValueSet getStepStatisticValueSet(String stepName, String dataCollectionCategory) {
        ParameterValueSet pvs = this.getStepStatisticValueSet(stepName);
        if (pvs == null) {
            this.logInfo("no Trace Report for step " + stepName);
            return null;
        }
        // A set with another category is reported as null, the same as no set at all.
        if (!pvs.getName().equals(dataCollectionCategory)) {
            this.logInfo("Trace Report for step " + stepName + " has dataCollectionCategory " + pvs.getName()
                    + " and not " + dataCollectionCategory + " as requeseted");
            return null;
        }
        return pvs;
    }

    public ZModel getAttrProcessRunStartTime() {
        return this.getPRStartTime();
    }

    public ZModel getAttrProcessRunEndTime() {
        return this.getPREndTime();
    }

    public ZModel getAttrProcessRunEvents() {
        return this.getInfoItem(this.createIdentifierModel(PROCESS_RUN_EVENTS));
    }

    public ZModel getAttrProcessRunAlarms() {
        return this.getInfoItem(this.createIdentifierModel(PROCESS_RUN_ALARMS));
    }

    public ZModel getAttrProcessJob() {
        return this.getProcessJob();
    }

    public ZModel getAttrRecipeTreeNode() {
        return this.getRecipeTreeNode();
    }

    public ZModel getAttrTransInfo() {
        return this.getTransInfo();
    }

    public ZModel getAttrInfo() {
        return this.getInfos();
    }

    @Override
    protected int getNrOfVirtualModels() {
        // This count must match the cases in both switches below. Any other index throws.
        return 2;
    }

    @Override
    protected Class getVirtualModelClass(final int index) throws ArrayIndexOutOfBoundsException {
        switch (index) {
            case 0:
                return VMProcessRunInformation.class;
            case 1:
                return VMProcessRunInformationListAdapter.class;
            default:
                throw new ArrayIndexOutOfBoundsException();
        }
    }

    @Override
    protected ZModelUsage getVirtualModelUsage(final int index) throws ArrayIndexOutOfBoundsException {
        switch (index) {
            case 0:
                return new ZModelUsage("STANDARD");
            case 1:
                return new ZModelUsage("NODE");
            default:
                throw new ArrayIndexOutOfBoundsException();
        }
    }

    /**
     * Gets the ProcessRunTimeMillis.
     * 
     * @return Returns the ProcessRunTime in millis.
     */
    public final long getProcessRunTimeMillis() {
        // The result is end minus start, so it is 0 until an end time is set after construction.
        // For example, a start of 1000 and an end of 61000 give 60000.
        long runTime = this.getProcessRunEndTime() - this.getProcessRunStartTime();
        this.logInfo("ProcessRunTimeMillis = " + runTime + " [ms]");
        return runTime;
    }

    /**
     * Gets the ProcessRunTime in minutes.
     * 
     * @return Returns ProcessRunTime in minutes.
     */
    public final int getProcessRunTimeMin() {
        // Integer division truncates, so 119999 ms gives 1 minute.
        int runTime = (int) (this.getProcessRunTimeMillis() / 60000);
        this.logInfo("ProcessRunTimeMillis = " + runTime + " [min]");
        return runTime;
    }
}
