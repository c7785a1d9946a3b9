/*
 * Models a process machine that keeps persisted settings and lists behind ZPers references and
 * moves process jobs through their states. It also sends recipe and processing commands to the
 * equipment over SECS. The settings are the propagate, downloadAlways and split flags, plus keyed
 * lists of process group compositions, parameter set categories and process jobs. These are
 * written to and read from a binary stream through a presence bitmask, and exported as ASCII or
 * XML. When propagate is set, job creation, preparation, download, cancel, abort, delete and
 * finish continue along getNextMachine. Job vectors are ordered so the last element belongs to the
 * calling machine and earlier ones to machines further down the chain. Job state changes go
 * through ProcessJobManager, and command failures either log a warning or end in a
 * SecsServiceException, depending on a property.
 */
package de.melletor.pac.machine;

import de.melletor.ZModels.DataOutputAscii;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.VirtualModels.ZModelUsage;
import de.melletor.ZTypes.ZBoolean;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.ZTypes.ZList;
import de.melletor.pac.DuplicateItemException;
import de.melletor.pac.InvalidStateTransitionException;
import de.melletor.pac.OperationFailedException;
import de.melletor.pac.PacConfig;
import de.melletor.pac.controlalgorithm.CAAbortException;
import de.melletor.pac.controlalgorithm.ControlAlgorithmManager;
import de.melletor.pac.event.Event;
import de.melletor.pac.event.EventManager;
import de.melletor.pac.event.EventTypes;
import de.melletor.pac.event.TimerEventChannel;
import de.melletor.pac.io.IOConstants;
import de.melletor.pac.io.IOHelper;
import de.melletor.pac.io.xml.XMLConstants;
import de.melletor.pac.io.xml.XMLException;
import de.melletor.pac.io.xml.XMLHelper;
import de.melletor.pac.io.xml.models.DataOutputXML;
import de.melletor.pac.machine.state.ProcessState;
import de.melletor.pac.machine.state.ProcessStateImpl;
import de.melletor.pac.material.Lot;
import de.melletor.pac.material.MaterialComponent;
import de.melletor.pac.material.MaterialGroup;
import de.melletor.pac.material.ProcessGroup;
import de.melletor.pac.parameter.ParameterSetChangedEvent;
import de.melletor.pac.parameter.ParameterValue;
import de.melletor.pac.parameter.ParameterValueSet;
import de.melletor.pac.parameter.ValueNumeric;
import de.melletor.pac.parameter.ValueString;
import de.melletor.pac.processing.ProcessJob;
import de.melletor.pac.processing.ProcessJobContainer;
import de.melletor.pac.processing.ProcessJobManager;
import de.melletor.pac.processing.ProcessJobTree;
import de.melletor.pac.processing.ProcessJobTreeNode;
import de.melletor.pac.processing.ProcessRunInformation;
import de.melletor.pac.recipe.RecipeData;
import de.melletor.pac.recipe.RecipeStep;
import de.melletor.pac.recipe.RecipeTree;
import de.melletor.pac.recipe.RecipeTreeNode;
import de.melletor.secs.ReportInfo;
import de.melletor.secs.events.EQEventReceivedEvent;
import de.melletor.services.base.ServiceException;
import de.melletor.services.secs.SecsServiceException;
import de.melletor.util.PropertyHelper;
import de.melletor.util.Signal;
import de.melletor.util.error.ErrorManager;
import de.melletor.util.timer.TimeEvent;
import de.melletor.util.timer.TimeEventListener;
import de.melletor.zpers.client.ZPersObjectInterface;
import de.melletor.zpers.client.ZPersObjectReference;
import de.melletor.zpers.transaction.ZPersSessionHelper;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingDeque;

import org.w3c.dom.Node;

/**
 * A Machine whose persisted state lives in referenced Z models rather than plain fields, so every
 * getter and setter for those values goes through getReferenceContent.
 */
public class ProcessMachine
        extends Machine
        implements Serializable, MachineConstants, ZPersObjectInterface
{
    final static long serialVersionUID = -3220546783836633964L;

    /**
     * Holds each runtime class whose class properties already received the tree icon; a concurrent
     * key set lets add() decide atomically which single caller does the insertion.
     */
    private static final Set<Class<?>> classInfoInitialized = ConcurrentHashMap.newKeySet();

    public final static String SECS_EC = "EC";
    public final static String SECS_SV = "SV";
    public final static String SECS_DV = "DV";

    private static final String OK = "OK";
    /**
     * Keys resolved through trans(); the SECS_OP, FAIL, FOR_PROCESSJOB and CONTACT_MAINTAINANCE
     * texts are concatenated into the failure message, and CANT_CREATE_JOB prefixes a log line.
     */
    private static final String PRM_CANCEL = "ProcessMachine.CANCEL";
    private static final String PRM_RETRY = "ProcessMachine.RETRY";
    private static final String PRM_IGNORE = "ProcessMachine.IGNORE";
    private static final String PRM_CANT_CREATE_JOB = "ProcessMachine.CANT_CREATE_JOB";
    private static final String PRM_SECS_OP = "ProcessMachine.SECS_OP";
    private static final String PRM_FAIL = "ProcessMachine.FAIL";
    private static final String PRM_FOR_PROCESSJOB = "ProcessMachine.FOR_PROCESSJOB";
    private static final String PRM_CONTACT_MAINTAINANCE = "ProcessMachine.PRM_CONTACT_MAINTAINANCE";

    /**
     * Property holding the clock-sync timer interval; the value is logged as seconds and must
     * exceed 60 before a listener is registered.
     */
    private final static String S_SYN_EQ_TIME_INETRVAL = "de.melletor.pac.machine.SynEQTimeInterval";
    /**
     * Name of the shared timer channel, also used as the prefix of each machine's listener name,
     * e.g. "SyncEQTime for M1".
     */
    private final static String S_SYNCEQTIME = "SyncEQTime";

    /**
     * Set by intializeSetEQTimeTimer and kept so a later call can remove this machine's earlier
     * listener before adding a new one.
     */
    TimerEventChannel timerEventChannel = null;

    static final String PROCESSMACHINE = "ProcessMachine";
    static final String PARAMETER_SET_CATEGORY = "ParameterSetCategory";
    static final String USER = "User";

    /**
     * I_RC_ERR equals I_RC_IGNORE, so both carry the value 2.
     */
    public final static int I_RC_CANCEL = 0;
    public final static int I_RC_RETRY = 1;
    public final static int I_RC_IGNORE = 2;
    public final static int I_RC_ERR = I_RC_IGNORE;

    /**
     * Public aliases of the translation keys, so callers can resolve the same texts through
     * trans().
     */
    public final static String S_CANCEL = PRM_CANCEL;
    public final static String S_RETRY = PRM_RETRY;
    public final static String S_IGNORE = PRM_IGNORE;
    public static final String S_OK = OK;
    /**
     * Static and mutable, so the counters are shared by every ProcessMachine instance.
     */
    public static int errorCount = 1;
    public static int failureCount = 1;

    /**
     * Property name suffixes; NO_RECIPE_COPY is read per machine name, while the two ignore flags
     * are read directly under de.melletor.pac.machine and so apply to all machines alike.
     */
    static final String NO_RECIPE_COPY = "NoRecipeCopy";
    static final String IGNORE_SECS_ERRORS = "IgnoreSecsErrors";
    static final String IGNORE_DIC_ERRORS = "IgnoreDicErrors";

    /**
     * Static, so the count of recent jobs kept unfreed is one value for all machines;
     * setNonFreeJobCount changes it for every instance.
     */
    public static int NON_FREE_JOB_COUNT = 5;

    /**
     * Identifiers of the persisted Z objects; their ZIDs also serve as keys in the ASCII
     * configuration output.
     */
    private static final ZConstantString PROPAGATE = ZConstantString.getConstant("Propagate");
    private static final ZConstantString SPLITPG = ZConstantString.getConstant("SplitProcessGroup");
    private static final ZConstantString DOWNLOADALWAYS = ZConstantString.getConstant("DownloadAlways");
    private static final ZConstantString PROCESS_JOBS = ZConstantString.getConstant("ProcessJobs");
    private static final ZConstantString PARAMETER_SET_CATEGORIES = ZConstantString.getConstant(
            "ParameterSetCategories");
    private static final ZConstantString PROCESS_GROUP_COMPOSITIONS = ZConstantString.getConstant(
            "ProcessGroupCompositions");

    /**
     * Each reference is null after stream reading when its mask bit was clear; accessors then hand
     * that null to getReferenceContent.
     */
    private ZPersObjectReference propagate;
    private ZPersObjectReference downloadAlways;

    protected ZPersObjectReference processGroupCompositions;

    private ZPersObjectReference processJobs;

    protected ZPersObjectReference parameterSetCategories;


    protected ZPersObjectReference splitProcessGroup;

    /**
     * Cache for getSortPermutation; transient, so it is not serialized and is rebuilt from the
     * property on first use after deserialization.
     */
    private transient int[] _permutation;

    /**
     * Custom tab view and title are plain fields and are not part of writeContent, so they are not
     * persisted with the machine.
     */
    private ZModel _customTabView;
    private String _customTabTitle;


    /**
     * Each public constructor narrows to the four-argument form, with an empty description, no
     * group splitting and propagation on.
     */
    public ProcessMachine()
    {
        this((String) null);
    }

    public ProcessMachine(String name)
    {
        this(name, "");
    }

    public ProcessMachine(String name, String description)
    {
        this(name, description, false);
    }

    /**
     * The Boolean is unboxed, so a null argument throws NullPointerException.
     */
    public ProcessMachine(String name, Boolean splitProcessGroup)
    {
        this(name, "", splitProcessGroup.booleanValue());
    }

    public ProcessMachine(String name, String description, boolean splitProcessGroup)
    {
        this(name, description, splitProcessGroup, true);
    }

    /**
     * Java forbids passing this to another constructor from an explicit constructor call, so a
     * null state is handed down and replaced by a ProcessMachineState bound to this once
     * construction has run.
     */
    ProcessMachine(String name, String description, boolean splitProcessGroup, boolean propagate)
    {
        this(name, description, splitProcessGroup, propagate, null);
        setMachineState(new ProcessMachineState(this));
    }

    /**
     * Creates fresh, empty keyed lists and flag objects and wraps each in a new reference;
     * downloadAlways always starts true, while the state may be null until a caller sets it.
     */
    ProcessMachine(String name, String description, boolean splitProcessGroup, boolean propagate, ProcessMachineState state)
    {
        super(name, description);

        processGroupCompositions = getNewReference(new ZKeyedList(PROCESS_GROUP_COMPOSITIONS));
        processJobs = getNewReference(new ZKeyedList(PROCESS_JOBS));
        parameterSetCategories = getNewReference(new ZKeyedList(PARAMETER_SET_CATEGORIES));

        this.splitProcessGroup = getNewReference(new ZBoolean(SPLITPG, splitProcessGroup));
        this.propagate = getNewReference(new ZBoolean(PROPAGATE, propagate));
        this.downloadAlways = getNewReference(new ZBoolean(DOWNLOADALWAYS, true));
        setMachineState(state);
    }


    /**
     * Counterpart of writeContent: after the base fields, one mask byte says which references
     * follow, in the fixed order downloadAlways, parameterSetCategories, processGroupCompositions,
     * processJobs, propagate, splitProcessGroup. Example: a mask of 0x09 reads downloadAlways and
     * processJobs and leaves the other four null.
     */
    public ProcessMachine(DataInput in) throws IOException
    {
        super(in);

        byte refMask = in.readByte();

        if ((refMask & 0x01) != 0) downloadAlways = getReferenceFromDB(in);
        else downloadAlways = null;

        if ((refMask & 0x02) != 0) parameterSetCategories = getReferenceFromDB(in);
        else parameterSetCategories = null;


        if ((refMask & 0x04) != 0) processGroupCompositions = getReferenceFromDB(in);
        else processGroupCompositions = null;

        if ((refMask & 0x08) != 0) processJobs = getReferenceFromDB(in);
        else processJobs = null;

        if ((refMask & 0x10) != 0) propagate = getReferenceFromDB(in);
        else propagate = null;

        if ((refMask & 0x20) != 0) splitProcessGroup = getReferenceFromDB(in);
        else splitProcessGroup = null;

    }

    /**
     * Resolves a translation key through PacConfig.
     */
    public static String trans(String id)
    {
        return PacConfig.getTranslationString(id);
    }

    /**
     * The ASCII type is the fixed word ProcessMachine, while the XML type below is the runtime
     * class name, so subclasses export their own class name only in XML.
     */
    public void writeMachineTypeAscii(DataOutputAscii out) throws IOException
    {
        out.writeBytes(PROCESSMACHINE);
    }

    public void writeMachineTypeXML(DataOutputXML out) throws IOException
    {
        out.writeBytes(this.getClass().getName());
    }

    /**
     * Emits attribute text with a leading space, e.g. propagate="true" downloadAlways="false",
     * meant to sit inside an element tag written by the caller.
     */
    public void writeConfigXML(DataOutputXML out) throws IOException
    {
        out.writeBytes(" propagate=\"" + isPropagate() + "\"");
        out.writeBytes(" downloadAlways=\"" + isDownloadAlways() + "\"");
    }

    /**
     * Reads back only downloadAlways; propagate is exported but not restored here, and mode is not
     * consulted. Any attribute value other than "true" (case ignored) yields false.
     */
    public void updateConfigXML(Node in, short mode) throws XMLException
    {
        Boolean downloadAlways = new Boolean(XMLHelper.getAttributeValue(in, "downloadAlways"));
        setDownloadAlways(downloadAlways.booleanValue());

    }

    /**
     * Writes two lines, each made of the constant's ZID, the IOConstants.definedBy character and
     * the flag value.
     */
    public void writeConfigAscii(DataOutputAscii out) throws IOException
    {
        out.writeBytes(PROPAGATE.getZID());
        out.writeChar(IOConstants.definedBy);
        out.writeBytes("" + isPropagate());
        out.newLine();
        out.writeBytes(DOWNLOADALWAYS.getZID());
        out.writeChar(IOConstants.definedBy);
        out.writeBytes("" + isDownloadAlways());
        out.newLine();
    }


    /**
     * An empty category list writes nothing at all, so no header or end marker appears in that
     * case.
     */
    public void writeParameterSetCategoryAscii(DataOutputAscii out) throws IOException
    {
        if (getParameterSetCategoryCount() > 0)
        {
            out.newLine();
            out.writeBytes(PARAMETER_SET_CATEGORIES.getZID());
            out.writeChar(IOConstants.definedBy);

            IOHelper.writeListAscii(parameterSetCategories(), out);
            out.writeBytes("  // END OF PARAMETER_SET_CATEGORY");
        }
    }

    /**
     * Same rule as the ASCII form: the wrapper element is written only when at least one category
     * exists, with indentation raised for the inner list.
     */
    public void writeParameterSetCategoryXML(DataOutputXML out) throws IOException
    {
        if (getParameterSetCategoryCount() > 0)
        {
            out.writeBytes("<parameterSetCategoryList>");
            out.newLine();
            out.incrementIndentation();

            XMLHelper.writeListXML(parameterSetCategories(), out);

            out.decrementIndentation();
            out.writeBytes("</parameterSetCategoryList>");
            out.newLine();
        }
    }

    /**
     * Finds the parameterSetCategoryList element below the given node and updates each category by
     * the id from its multiLangId child. A category that is not yet present is created only when
     * mode has the mSTRUCTURE bit; otherwise that entry is skipped. A null node or a missing list
     * element ends in XMLException code 1.
     */
    public void updateParameterSetCategoryXML(Node in, short mode) throws XMLException
    {
        if (in != null) logInfo("XMLNode[" + in.getNodeName() + "|" + in.getNodeType() + "|" + in.getNodeValue() +
                "]");

        Node paramSetCatListNode = XMLHelper.getElementByTagName(in, "parameterSetCategoryList");

        if (in != null && paramSetCatListNode != null)
        {
            Node[] paramSetCatList = XMLHelper.getElementsByTagName(paramSetCatListNode, "parameterSetCategory");

            for (int i = 0; i < paramSetCatList.length; i++)
            {
                String paramSetCatName = XMLHelper.getIdFromMLC(XMLHelper.getElementByTagName(paramSetCatList[i],
                        "multiLangId"));

                ParameterSetCategory psc = getParameterSetCategory(paramSetCatName);

                // Creating needs the structure bit, so a values-only import cannot add new
                // categories.
                if (psc == null && (mode & XMLConstants.mSTRUCTURE) != 0)
                {
                    psc = new ParameterSetCategory(this, paramSetCatName);
                    addParameterSetCategory(psc);
                    logInfo("PSetCatL: " + getName() + " addPSetCat: " + paramSetCatName);
                }
                if (psc != null)
                {
                    psc.update(paramSetCatList[i], mode);
                }
            }
        }
        else throw new XMLException((short) 1, "Node with tag name <parameterSetCategoryList> not found!");
    }

    public void writeProcessGroupCompositionAscii(DataOutputAscii out) throws IOException
    {
        if (getProcessGroupCompositionCount() > 0)
        {
            out.newLine();
            out.writeBytes(PROCESS_GROUP_COMPOSITIONS.getZIdentifier().getZID());
            out.writeChar(IOConstants.definedBy);
            IOHelper.writeListAscii(processGroupCompositions(), out);
            out.writeBytes("  // END OF PROCESS_GROUP_COMPOSITIONS");
        }
    }

    public void writeProcessGroupCompositionXML(DataOutputXML out) throws IOException
    {
        if (getProcessGroupCompositionCount() > 0)
        {
            out.writeBytes("<processGroupCompositionList>");
            out.newLine();
            out.incrementIndentation();

            XMLHelper.writeListXML(processGroupCompositions(), out);

            out.decrementIndentation();
            out.writeBytes("</processGroupCompositionList>");
            out.newLine();
        }
    }

    /**
     * Unlike the category update, the node passed in must itself be the
     * processGroupCompositionList element, checked by name. A new composition is built from its
     * processingElementType, processGroupSize and processingType attributes only under the
     * mSTRUCTURE bit.
     */
    public void updateProcessGroupCompositionXML(Node in, short mode) throws XMLException
    {
        if (in != null) logInfo("XMLNode[" + in.getNodeName() + "|" + in.getNodeType() + "|" + in.getNodeValue() +
                "]");

        if (in != null && in.getNodeName().equals("processGroupCompositionList"))
        {
            Node[] proGrpCompList = XMLHelper.getElementsByTagName(in, "processGroupComposition");

            for (int i = 0; i < proGrpCompList.length; i++)
            {
                String proGrpCompName = XMLHelper.getIdFromMLC(XMLHelper.getElementByTagName(proGrpCompList[i],
                        "multiLangId"));

                ProcessGroupComposition pgc = getProcessGroupComposition(proGrpCompName);

                if (pgc == null && (mode & XMLConstants.mSTRUCTURE) != 0)
                {
                    String processingElementType = XMLHelper.getAttributeValue(proGrpCompList[i],
                            "processingElementType");

                    // The size attribute is parsed as an Integer, so a missing or non-numeric
                    // value throws NumberFormatException.
                    Integer processGroupSize = new Integer(XMLHelper.getAttributeValue(proGrpCompList[i],
                            "processGroupSize"));

                    String processingType = XMLHelper.getAttributeValue(proGrpCompList[i], "processingType");

                    pgc = new ProcessGroupComposition(proGrpCompName, processingType, processingElementType,
                            processGroupSize.intValue());
                    addProcessGroupComposition(pgc);
                    logInfo("ProcGrpCompL: " + getName() + " addProcGrpComp: " + proGrpCompName);
                }
                if (pgc != null)
                {
                    pgc.update(proGrpCompList[i], mode);
                }
            }
        }
        else throw new XMLException((short) 1, "Node with tag name <processGroupCompositionList> not found!");
    }

    /**
     * Factory used by the persistence layer to rebuild a machine from its stream form.
     */
    public static ZPersObjectInterface getNewInstance(DataInput in) throws IOException
    {
        return new ProcessMachine(in);
    }

    /**
     * Must mirror the stream constructor: the mask bits and the write order of the references have
     * to match it exactly. Example: all six references present gives the mask 0x3F.
     */
    public void writeContent(DataOutput out) throws IOException
    {
        super.writeContent(out);
        int refMask = (downloadAlways != null ? 0x01 : 0) | (parameterSetCategories != null ? 0x02 : 0) | (
                processGroupCompositions != null ? 0x04 : 0) | (processJobs != null ? 0x08 : 0) | (
                propagate != null ? 0x10 : 0) | (splitProcessGroup != null ? 0x20 : 0);

        out.writeByte(refMask);
        if (downloadAlways != null) downloadAlways.writeContent(out);
        if (parameterSetCategories != null) parameterSetCategories.writeContent(out);
        if (processGroupCompositions != null) processGroupCompositions.writeContent(out);
        if (processJobs != null) processJobs.writeContent(out);
        if (propagate != null) propagate.writeContent(out);
        if (splitProcessGroup != null) splitProcessGroup.writeContent(out);
    }

    public void freeInstance()
    {
    }



    /**
     * Changes the persisted flag object in place; the reference itself stays the same.
     */
    public void setPropagate(boolean propagate)
    {
        ((ZBoolean) getReferenceContent(this.propagate)).setBooleanValue(propagate);
    }


    /**
     * When true, chained operations also run on the next machine, and needsDownload on that next
     * machine treats this one as responsible for its download.
     */
    public boolean isPropagate()
    {
        return ((ZBoolean) getReferenceContent(propagate)).getBooleanValue();
    }


    /**
     * When true, needsDownload ignores the predecessor and always answers true.
     */
    public void setDownloadAlways(boolean downloadAlways)
    {
        ((ZBoolean) getReferenceContent(this.downloadAlways)).setBooleanValue(downloadAlways);
    }


    public boolean isDownloadAlways()
    {
        return ((ZBoolean) getReferenceContent(downloadAlways)).getBooleanValue();
    }

    /**
     * The clock-sync timer is set up only if base initialization succeeded and SECS is enabled for
     * the machine tree.
     */
    boolean initialize()
    {
        boolean success = super.initialize();

        if (success && getMachineTree().getSystemCommunication().isSecsEnabled())
        {
            intializeSetEQTimeTimer();
        }
        return success;
    }

    /**
     * Interval rules: an unset property defaults to -1 and, like any value of 0 or less, adds no
     * listener. Values from 1 to 60 are logged as illegal and also add none. Example: 300
     * registers this machine on the shared channel every 300 seconds. Any earlier listener is
     * removed first, so repeated initialization never stacks listeners.
     */
    private void intializeSetEQTimeTimer()
    {
        if (timerEventChannel != null && _setEqTimeListener != null)
        {
            timerEventChannel.removeListener(S_SYNCEQTIME + " for " + getName(), _setEqTimeListener);
        }

        int synEQTimeInterval = PacConfig.getIntProperty(S_SYN_EQ_TIME_INETRVAL, -1);

        if (synEQTimeInterval <= 0)
        {
            logInfo("No listener for TimerEventChannel created, interval = " + synEQTimeInterval);
            return;
        }
        else if (synEQTimeInterval <= 60)
        {
            logInfo("No listener for TimerEventChannel created, illegal interval = " + synEQTimeInterval);
            return;
        }

        try
        {
            timerEventChannel = EventManager.getEventManager().getNamedTimerEventChannel(S_SYNCEQTIME);
            // The channel is shared by name among all machines, so it is created only when no
            // machine has made it yet.
            if (timerEventChannel == null)
            {
                timerEventChannel = EventManager.getEventManager().createTimerEventChannel(S_SYNCEQTIME);
                logInfo("Create TimerEventChannel");
            }
        }
        catch (DuplicateItemException e)
        {
            logInfo("DuplicateItemException: createTimerEventChannel failed !");
            ErrorManager.handleError(e, this);
            // Creation reported a duplicate, so another creator won the race and the existing
            // channel is looked up again.
            timerEventChannel = EventManager.getEventManager().getNamedTimerEventChannel(S_SYNCEQTIME);
        }

        // A new listener replaces the reference to the old one, which was already removed from the
        // channel above.
        _setEqTimeListener = new SetEQTime();

        timerEventChannel.addListener(S_SYNCEQTIME + " for " + getName(), synEQTimeInterval, _setEqTimeListener);
        logInfo("Added listener for " + S_SYNCEQTIME + " with interval : " + synEQTimeInterval + " sec");
    }

    private SetEQTime _setEqTimeListener = null;

    /**
     * Timer callback that asks the equipment to set its clock, using the enclosing machine's
     * device communication.
     */
    public class SetEQTime
            implements TimeEventListener
    {
        public void timeEventOccured(TimeEvent e)
        {
            DeviceCommunication deviceCommunication = getDeviceCommunication();

            // With no SECS connection the tick is skipped and only logged, so the next tick tries
            // again.
            if (!deviceCommunication.isConnected())
            {
                logInfo("<ProcessMachine> Trigger setEquipmentTime event - SECS is not connected!");
                return;
            }

            logInfo("<ProcessMachine> Trigger setEquipmentTime event !");

            try
            {
                deviceCommunication.setEquipmentTime();
            }
            catch (ServiceException x)
            {
                // The failure goes to ErrorManager and is not thrown back to the timer.
                ErrorManager.handleError(x, this);
            }
        }
    }

    /**
     * Order matters: the state is reset first, then every job in the job trees is cancelled or
     * completed, and only then is the machine's own job list emptied.
     */
    protected void reset()
    {
        getMachineState().reset();
        cleanUpAllJobs();
        getProcessJobList().removeAllElements();
    }

    /**
     * Reuses the existing job for the group only while it is created, preparing or prepared; with
     * no job, or one in any later state, a new job is created. Either way a recipe node copy is
     * attached if the job has none. A failed copy is only logged, and the job is still returned.
     */
    public ProcessJob initializeJob(String pgName)
    {
        ProcessJob pj = getExistingProcessJob(pgName);


        if (pj == null || (!pj.isCreated() && !pj.isPreparing() && !pj.isPrepared())) pj = MachineManager.getProcessJobManager()
                .createProcessJob(this, pgName);


        if (pj != null)
        {

            ProcessRunInformation pri = pj.getProcessRunInformation();

            RecipeTreeNode rNode = pri.getRecipeTreeNode();

            if (rNode == null)
            {
                rNode = getRecipeNodeCopy(pj);
                if (rNode == null)
                {
                    logInfo("WARNING: getting copy of RecipeTreeNode failed");
                }
                else pri.setRecipeTreeNode(rNode);
            }
        }

        return pj;
    }

    /**
     * Walks the chain while each machine has propagate set, inserting every job at index 0.
     * Example: with A→B→C all propagating and called on A, the result is [C, B, A], so the last
     * element belongs to the calling machine.
     */
    Vector<ProcessJob> initializeJobs(String pgName)
    {
        Vector<ProcessJob> jobs = new Vector<ProcessJob>(5);
        ProcessMachine m = this;

        while (m != null)
        {
            ProcessJob pj = m.initializeJob(pgName);
            if (pj != null)
            {
                jobs.insertElementAt(pj, 0);
            }
            else
            {
                logError(trans(PRM_CANT_CREATE_JOB) + pgName + " on machine " + m
                        .getName());
            }

            if (m.isPropagate())
            {
                // The next machine must be a ProcessMachine, or the cast throws
                // ClassCastException.
                m = (ProcessMachine) m.getNextMachine();
            }
            else
            {
                m = null;
            }
        }
        return jobs;
    }

    /**
     * Activates and also selects the recipe on this machine.
     */
    Vector<ProcessJob> activateJobs(String pgName)
            throws ServiceException
    {
        return activateJobs(pgName, true);
    }

    /**
     * Creates and prepares a job for each machine in the chain, then downloads the recipes, and
     * selects this machine's recipe when select is true. A CAAbortException on any machine stops
     * the walk and cancels the jobs of the whole chain before any download. Returns the vector as
     * built, with this machine's job last.
     */
    Vector<ProcessJob> activateJobs(String pgName, boolean select)
            throws ServiceException
    {
        logInfo("Activation request for '" + pgName + "'");
        boolean calculations_ok = true;
        Vector<ProcessJob> jobs = new Vector<ProcessJob>(5);
        ProcessMachine nextMachine = this;

        while (nextMachine != null)
        {
            try
            {
                ProcessJob pj = nextMachine.initializeJob(pgName);

                if (pj != null)
                {
                    jobs.insertElementAt(pj, 0);

                    // Jobs reused in the prepared state are not prepared again.
                    if (!pj.isPrepared())
                    {
                        nextMachine.prepareProcessJob(pj);
                    }
                }
                else
                {
                    logError(trans(PRM_CANT_CREATE_JOB) + pgName + " on machine " + nextMachine.getName());
                }
            }
            catch (CAAbortException ca_exc)
            {
                // Machines after the failing one get no job in this loop.
                logInfo("ERROR: CAAbortException occured in method activateJobs for material: (" + pgName + ").");
                calculations_ok = false;
                break;
            }

            if (nextMachine.isPropagate())
            {
                nextMachine = (ProcessMachine) nextMachine.getNextMachine();
            }
            else
            {
                nextMachine = null;
            }
        }

        if (!calculations_ok)
        {
            // Fetches jobs again for the full chain so the cancel below also reaches machines the
            // loop never visited; for those, initializeJob may create a job that is cancelled
            // straight away.
            Vector<ProcessJob> allJobs = initializeJobs(pgName);
            java.util.Enumeration<ProcessJob> jenum = allJobs.elements();

            while (jenum.hasMoreElements())
            {
                informProcessJobIsCancelled(jenum.nextElement());
            }
        }

        // Persists job creation and state changes before any SECS download.
        ZPersSessionHelper.checkPoint();
        // The last element is this machine's job; if no job was created at all the vector is empty
        // and lastElement throws NoSuchElementException.
        ProcessJob mainJob = (ProcessJob) jobs.lastElement();

        if (!mainJob.isCancelled())
        {
            // A clone is passed because the download consumes its vector by removing elements,
            // while the caller gets the full vector back.
            doDownloadJobsNoSelect((Vector) jobs.clone());
        }

        // Checked again because a failed download can have cancelled the main job.
        if (select
                && !
                mainJob
                        .isCancelled())
        {
            selectRecipe(mainJob);

            addProcessJob(true, mainJob);

        }


        return jobs;
    }



    /**
     * Marks the job preparing, makes sure a recipe node is attached, then runs the control
     * algorithms over each recipe step with a context that advances one step at a time. If the
     * recipe copy fails, the method returns early and the job stays in the preparing state. A
     * CAAbortException is reported and rethrown, also leaving the job preparing; only a complete
     * pass marks it prepared.
     */
    public void prepareProcessJob(ProcessJob job)
            throws OperationFailedException, CAAbortException
    {
        informProcessJobIsPreparing(job);
        ProcessRunInformation pri = job.getProcessRunInformation();
        RecipeTreeNode rNode = pri.getRecipeTreeNode();

        if (rNode == null)
        {
            rNode = getRecipeNodeCopy(job);
            if (rNode == null)
            {
                logInfo("WARNING: getting copy of RecipeTreeNode failed");
                return;
            }
            pri.setRecipeTreeNode(rNode);
        }

        ProcessingContext context = new ProcessingContext(job, this, rNode);

        RecipeStep step = null;
        RecipeData rd = null;
        ControlAlgorithmManager cam = MachineManager.getControlAlgorithmManager();

        for (int i = 0; i < rNode.getRecipeDataCount(); i++)
        {
            rd = rNode.getRecipeDataAt(i);
            // Every recipe data entry is cast to RecipeStep here, unlike calculateRecipe, which
            // stops at the first entry of another type.
            step = (RecipeStep) rd;

            try
            {
                cam.calculateParameterValueSet(step.getParameterValueSet(), context);
            }
            catch (CAAbortException caexc)
            {
                logInfo("ERROR: CAAbortException occured for job: " + job + " while calculation step "
                        + step.getLogName());
                ErrorManager.handleError(caexc, this);
                throw caexc;
            }
            catch (OperationFailedException e)
            {
                logError("ERROR occured while calculation step " + step.getLogName());
                // A failed step is reported and skipped, so the remaining steps are still
                // calculated.
                ErrorManager.handleError(e, this);
            }

            // Advanced after failed steps too, so the context's step position stays aligned with
            // the loop index.
            context.nextStep();
        }

        informProcessJobIsPrepared(job);
    }

    /**
     * Downloads first and then selects, so the selected recipe is the one just sent.
     */
    public void downloadAndSelectRecipe(ProcessJob job)
            throws ServiceException
    {
        logInfo("ShowRecipe-Confirm: downloadAndSelectRecipe");
        downloadRecipe(job);
        selectRecipe(job);
    }

    /**
     * Sends SELECT for the job and then marks it queued. A failure is only logged when SECS errors
     * are ignored; otherwise handleSECSFailure throws SecsServiceException and the queued
     * transition is skipped. With remote commands disabled, the job is still queued.
     */
    void selectRecipe(ProcessJob job)
            throws SecsServiceException
    {
        if (job != null) logInfo("calling SECS command SELECT for " + job.getName());

        if (remoteCommandsEnabled())
        {
            try
            {
                getDeviceCommunication().selectRecipe(job);
                logInfo("Command SELECT was sent successful!");
            }
            catch (ServiceException se)
            {
                if (ignoreSECSErrors())
                {
                    logWarn("Command SELECT was not successful, but ignore SECS failure is turned on!");
                }
                else
                {
                    handleSECSFailure(null, "SELECT");
                }
            }
        }
        else
        {
            logWarn("Dont send command SELECT, because remote commands are disabled!");
        }
        informProcessJobIsQueued(job);
    }

    /**
     * Unlike SELECT, a failure is first reported to ErrorManager, then either logged or turned
     * into SecsServiceException. The job's state is not changed here.
     */
    public void downloadRecipe(ProcessJob job)
            throws ServiceException
    {
        if (job != null) logInfo("calling SECS command DOWNLOAD for " + job.getName());

        if (remoteCommandsEnabled())
        {
            try
            {
                getDeviceCommunication().downloadRecipe(job);
            }
            catch (ServiceException se)
            {
                ErrorManager.handleError(se, this);
                if (ignoreSECSErrors())
                {
                    logWarn("Command DOWNLOAD was not successful, but ignore SECS failure is turned on!");
                }
                else
                {
                    handleSECSFailure(null, "DOWNLOAD");
                }
            }
        }
        else
        {
            logWarn("Dont send command DOWNLOAD, because remote commands are disabled!");
        }
    }

    /**
     * Takes the next job for the group from ProcessJobManager; with none, setup is abandoned and
     * null is returned.
     */
    ProcessJob makeSetup(String groupName)
            throws ServiceException
    {
        logInfo("trying to get Job for group named '" + groupName + "'");
        ProcessJob job = MachineManager.getProcessJobManager().getNextProcessJob(this, groupName);
        logInfo("got Job '" + job + "' for group named '" + groupName + "'");

        if (job == null)
        {
            logInfo("Aborting Setup, got no ProcessJob");
            return null;
        }

        makeSetup(job, groupName);
        return job;
    }

    /**
     * Prepares the job when this machine downloads its own recipe, then gathers prepared jobs from
     * the following machines. Recipes are then downloaded down the chain and this machine's recipe
     * is selected. The job is finally stored with a checkpoint. Preparation errors are reported
     * and setup continues with the recipe as it stands.
     */
    void makeSetup(ProcessJob job, String groupName)
            throws ServiceException
    {
        if (needsDownload(job))
        {
            if (!job.isPrepared())
            {
                logInfo("preparing job " + job.getName());
                try
                {
                    prepareProcessJob(job);
                }
                catch (CAAbortException caexc)
                {
                    logInfo("ERROR: CAAbortException occured in method makeSetup for process job: " + job.getName());
                    ErrorManager.handleError(caexc, this);
                }
                catch (OperationFailedException e)
                {
                    ErrorManager.handleError(e, this);
                }
            }
            else
            {
                logInfo("not preparing job " + job.getName() + " (already prepared)");
            }
        }

        if (job == null)
        {
            logInfo("Job for group named '" + groupName + "' is null!");
            return;
        }

        Vector<ProcessJob> jobs = new Vector<ProcessJob>(5);

        if (isPropagate())
        {
            ProcessMachine nextMachine = (ProcessMachine) getNextMachine();

            if (nextMachine != null)
            {
                if (job != null)
                {
                    // The following machines append their jobs first, so this machine's job added
                    // below ends up last, as doDownloadJobs expects.
                    nextMachine.propagate(job.getProcessGroup(), jobs);
                }
                else
                {
                    nextMachine.propagate(null, jobs);
                }
            }
        }

        jobs.addElement(job);
        // doDownloadJobs removes elements from this vector while it works.
        doDownloadJobs(jobs);
        addProcessJob(true, job);
    }

    // The last job in the vector belongs to this machine, the remaining ones to the following machines.
    void doDownloadJobs(Vector<ProcessJob> jobs)
            throws ServiceException
    {
        ProcessJob mainJob = jobs.lastElement();
        // Removed before passing the rest on, so each following machine again finds its own job at
        // the end.
        jobs.removeElementAt(jobs.size() - 1);

        try
        {
            // The followers' downloads run before this machine's own download.
            if (needsDownload(mainJob))
            {
                ProcessMachine nextMachine = (ProcessMachine) getNextMachine();

                if (isPropagate() && nextMachine != null)
                {
                    nextMachine.propagateDownload(jobs);
                }
                downloadRecipe(mainJob);
            }
        }
        catch (EQCommException ce)
        {
            // Only EQCommException leads to cancelling the main job here, and it is rethrown, so
            // SELECT is not sent.
            if (!mainJob.isCancelled())
            {
                informProcessJobIsCancelled(mainJob);
            }
            throw ce;
        }
        // Select runs even when no download was needed, since the recipe may have come from the
        // predecessor.
        selectRecipe(mainJob);
    }

    /**
     * Same download sequence as doDownloadJobs without the final SELECT, so activateJobs can
     * decide on selection itself.
     */
    void doDownloadJobsNoSelect(Vector<ProcessJob> jobs)
            throws ServiceException
    {
        ProcessJob mainJob = jobs.lastElement();
        jobs.removeElementAt(jobs.size() - 1);

        try
        {
            if (needsDownload(mainJob))
            {
                ProcessMachine nextMachine = (ProcessMachine) getNextMachine();

                if (isPropagate() && nextMachine != null)
                {
                    nextMachine.propagateDownload(jobs);
                }
                downloadRecipe(mainJob);
            }
        }
        catch (EQCommException ce)
        {
            if (!mainJob.isCancelled())
            {
                informProcessJobIsCancelled(mainJob);
            }
            throw ce;
        }
    }

    // A machine whose predecessor propagates gets its recipe downloaded by that predecessor.
    boolean needsDownload(ProcessJob job)
    {
        // The job argument is not consulted. Example: with downloadAlways false and a predecessor
        // that propagates, the answer is false; the first machine in the tree, or one with
        // downloadAlways true, always answers true.
        if (!isDownloadAlways() && getPreviousMachine() != null)
        {
            return !((ProcessMachine) getPreviousMachine()).isPropagate();
        }
        return true;
    }

    /**
     * Adds the job without a checkpoint.
     */
    @Deprecated
    protected void doDownloadJob(ProcessJob job)
            throws ServiceException
    {
        doDownloadJob(false, job);
    }

    /**
     * Sends download and select, or only select when the predecessor downloads for this machine,
     * then stores the job with an optional checkpoint.
     */
    protected void doDownloadJob(boolean checkPoint, ProcessJob job)
            throws ServiceException
    {
        if (needsDownload(job))
        {
            downloadAndSelectRecipe(job);
        }
        else
        {
            selectRecipe(job);
        }
        addProcessJob(checkPoint, job);
    }

    /**
     * Collects a prepared job for this machine and for every following machine that propagation
     * reaches, deepest machine first. A null group is passed through as a typed null to pick the
     * ProcessGroup overload. When no job is found the method returns, so machines further down add
     * nothing either.
     */
    void propagate(ProcessGroup pg, Vector<ProcessJob> jobs)
    {
        ProcessJob job;

        if (pg != null)
        {
            job = MachineManager.getProcessJobManager().getNextProcessJob(this, pg);
        }
        else
        {
            job = MachineManager.getProcessJobManager().getNextProcessJob(this, (ProcessGroup) null);
        }

        if (job == null)
        {
            logInfo("got no ProcessJob");
            return;
        }

        if (!job.isPrepared())
        {
            logInfo("preparing job " + job.getName());
            try
            {
                prepareProcessJob(job);
            }
            catch (CAAbortException caexc)
            {
                logError("CAAbortException occured in method propagate for procee job" + job.getName());
                ErrorManager.handleError(caexc, this);
            }
            catch (OperationFailedException e)
            {
                ErrorManager.handleError(e, this);
            }
        }
        else
        {
            logInfo("not preparing job " + job.getName() + " (already prepared)");
        }

        ProcessMachine nextMachine = (ProcessMachine) getNextMachine();

        if (isPropagate() && nextMachine != null)
        {
            // Recursing before adding this machine's job puts the deeper machines' jobs earlier in
            // the vector.
            nextMachine.propagate(job.getProcessGroup(), jobs);
        }
        jobs.addElement(job);
    }

    void propagateDownload(Vector<ProcessJob> jobs)
            throws ServiceException
    {
        if (jobs.size() == 0)
        {
            logError("FATAL ERROR: not enough jobs for propagate");
            return;
        }

        // Takes this machine's job off the end, leaving the earlier entries for the machines
        // further down.
        ProcessJob job = (ProcessJob) jobs.lastElement();
        jobs.removeElementAt(jobs.size() - 1);

        try
        {
            // Deeper machines download before this one, so the farthest machine in the chain gets
            // its recipe first.
            ProcessMachine nextMachine = (ProcessMachine) getNextMachine();

            if (isPropagate() && nextMachine != null)
            {
                nextMachine.propagateDownload(jobs);
            }
        }
        catch (EQCommException ce)
        {
            // informProcessJobIsCancelled returns early for a job that is already cancelled, so a
            // failure cancels each affected job once as it travels back up.
            informProcessJobIsCancelled(job);
            throw ce;
        }
        // Downloads without checking needsDownload, since the predecessor already decided this
        // machine's download belongs to it.
        downloadRecipe(job);
    }

    /**
     * Deletes the group's job on this machine and the following propagating machines. A null group
     * stops the whole chain, while a missing job is only logged and the chain continues.
     */
    void propagateDeleteProcessJob(String groupName)
    {
        if (groupName == null)
        {
            logError("propagateDeleteProcessJob(): groupName is null");
            return;
        }

        ProcessJobManager pjMgr = MachineManager.getProcessJobManager();
        ProcessJob pj = getExistingProcessJob(groupName);

        if (pj == null)
        {
            logInfo("No ProcessJob for ChildLot " + groupName + " found");
        }
        else
        {
            pjMgr.deleteProcessJob(pj);
        }

        ProcessMachine nextMachine = (ProcessMachine) getNextMachine();

        if (isPropagate() && nextMachine != null)
        {
            nextMachine.propagateDeleteProcessJob(groupName);
        }
    }

    /**
     * Same chain walk as the delete: each machine marks its job for the group aborted, and a
     * missing job does not stop propagation.
     */
    void propagateAbortProcessJob(String groupName)
    {
        if (groupName == null)
        {
            logError("propagateAbortProcessJob(): groupName is null");
            return;
        }

        ProcessJob pj = getExistingProcessJob(groupName);

        if (pj == null)
        {
            logInfo("No ProcessJob for ChildLot " + groupName + " found");
        }
        else
        {
            informProcessJobIsAborted(pj);
        }

        ProcessMachine nextMachine = (ProcessMachine) getNextMachine();

        if (isPropagate() && nextMachine != null)
        {
            nextMachine.propagateAbortProcessJob(groupName);
        }
    }

    /**
     * Cancels the group's job on this and each following propagating machine; already-cancelled
     * jobs are left as they are.
     */
    void propagateCancelProcessJob(String groupName)
    {
        if (groupName == null)
        {
            logError("propagateCancelProcessJob(): groupName is null");
            return;
        }

        ProcessJob pj = getExistingProcessJob(groupName);

        if (pj == null)
        {
            logInfo("propagateFinishProcessJob():no ProcessJob for ChildLot " + groupName + " found");
        }
        else
        {
            informProcessJobIsCancelled(pj);
        }

        ProcessMachine nextMachine = (ProcessMachine) getNextMachine();

        if (isPropagate() && nextMachine != null)
        {
            nextMachine.propagateCancelProcessJob(groupName);
        }
    }

    /**
     * Drives each machine's job for the group to a finished state through finishProcessJob, along
     * the propagation chain.
     */
    void propagateFinishProcessJob(String groupName)
    {
        if (groupName == null)
        {
            logError("propagateFinishProcessJob(): groupName is null");
            return;
        }

        ProcessJob pj = getExistingProcessJob(groupName);

        if (pj == null)
        {
            logInfo("propagateFinishProcessJob():no ProcessJob for ChildLot " + groupName + " found");
        }
        else
        {
            finishProcessJob(pj);
        }

        ProcessMachine nextMachine = (ProcessMachine) getNextMachine();

        if (isPropagate() && nextMachine != null)
        {
            nextMachine.propagateFinishProcessJob(groupName);
        }
    }

    /**
     * The recipe node is found by this machine's name path in the recipe tree. It is cloned unless
     * the property de.melletor.pac.machine.<machine name>.NoRecipeCopy is set to something other than
     * "FALSE" (case ignored). In that case the tree's own node is returned, and later calculations
     * change the shared node. A null anywhere along the lookup is caught and yields null.
     */
    private RecipeTreeNode getRecipeNodeCopy(ProcessJob job)
    {
        RecipeTreeNode rNodeCopy = null;
        try
        {
            ProcessJobTreeNode pjNode = job.getProcessJobTreeNode();
            RecipeTree rTree = ((ProcessJobTree) pjNode.getTree()).getRecipeTree();
            // The job node's name path selects the matching node in the recipe tree tied to the
            // job tree, so both trees must share the same node layout.
            RecipeTreeNode rNode = (RecipeTreeNode) rTree.getNodeForNamePath(pjNode.getNamePath());
            if (PropertyHelper.getProperty(
                    "de.melletor.pac.machine." + getName() + "." + NO_RECIPE_COPY, "FALSE")
                    .equalsIgnoreCase("FALSE"))
            {
                rNodeCopy = (RecipeTreeNode) rNode.getCalculatedClone();
            }
            else rNodeCopy = rNode;
        }
        catch (NullPointerException e)
        {
            logError("Copying RecipeTreeNode failed");
            ErrorManager.handleError(e, this);
        }
        return rNodeCopy;
    }

    /**
     * Discards startProcessing's result, which is always true.
     */
    void startProcessJob(ProcessJob job)
            throws SecsServiceException
    {
        startProcessing(job);
    }

    /**
     * The job is used only in the log line, since the START command itself takes no job. Returns
     * true in every case that does not throw; a failure either logs a warning or throws via
     * handleSECSFailure.
     */
    boolean startProcessing(ProcessJob job)
            throws SecsServiceException
    {
        if (job != null) logInfo("calling SECS command START for " + job.getName());

        if (remoteCommandsEnabled())
        {
            try
            {
                getDeviceCommunication().startProcessing();
                logInfo("Command START was sent successful!");
            }
            catch (ServiceException se)
            {
                if (ignoreSECSErrors())
                {
                    logWarn("Command START was not successful, but ignore SECS failure is turned on!");
                }
                else
                {
                    handleSECSFailure(null, "START");
                }
            }
        }
        else
        {
            logWarn("Dont send command START, because remote commands are disabled!");
        }

        return true;
    }

    boolean startProcessing()
            throws SecsServiceException
    {
        return startProcessing(null);
    }

    /**
     * Sends ABORT to the equipment without changing any job state; abortProcessJob handles the
     * state side.
     */
    boolean abortProcessing(ProcessJob job)
            throws SecsServiceException
    {
        logInfo("calling SECS command ABORT for " + job);

        if (remoteCommandsEnabled())
        {
            try
            {
                getDeviceCommunication().abortProcessing();
                logInfo("Command ABORT was sent successful!");
            }
            catch (ServiceException se)
            {
                if (ignoreSECSErrors())
                {
                    logWarn("Command ABORT was not successful, but ignore SECS failure is turned on!");
                }
                else
                {
                    handleSECSFailure(null, "ABORT");
                }
            }
        }
        else
        {
            logWarn("Dont send command ABORT, because remote commands are disabled!");
        }

        return true;
    }



    /**
     * A group with no job on this machine yields null, which informProcessJobIsActive ignores.
     */
    void informProcessingStarted(String groupName)
    {
        ProcessJob job = getProcessJobWithGroup(groupName);
        informProcessJobIsActive(job);

    }


    /**
     * After a successful transition to active, runs with material increment the use counts of the
     * material containers and of every ProcessResource. A refused transition throws before the
     * counting, so nothing is counted.
     */
    void informProcessJobIsActive(ProcessJob job)
    {
        if (job != null)
        {

            try
            {
                ProcessJobManager pjm = MachineManager.getProcessJobManager();
                pjm.informProcessJobIsActive(job);

                if (MachineHelper.withMaterial(job))
                {
                    logInfo("increment times used.");
                    incrementTimesUsedMaterial(job.getProcessGroup());
                    incrementTimesUsedDurables();
                }
            }
            catch (InvalidStateTransitionException e)
            {
                ErrorManager.handleError(e, this);
            }
        }
    }

    /**
     * Like the other inform methods, a null job is ignored and a refused transition is reported,
     * not thrown.
     */
    void informProcessJobIsPreparing(ProcessJob job)
    {
        if (job != null)
        {
            try
            {
                MachineManager.getProcessJobManager().informProcessJobIsPreparing(job);
            }
            catch (InvalidStateTransitionException e)
            {
                ErrorManager.handleError(e, this);
            }
        }
    }

    void informProcessJobIsPrepared(ProcessJob job)
    {
        if (job != null)
        {
            try
            {
                MachineManager.getProcessJobManager().informProcessJobIsPrepared(job);
            }
            catch (InvalidStateTransitionException e)
            {
                ErrorManager.handleError(e, this);
            }
        }
    }

    /**
     * Catches any Exception, not only InvalidStateTransitionException, so nothing thrown by the
     * queue transition escapes.
     */
    void informProcessJobIsQueued(ProcessJob job)
    {
        if (job != null)
        {
            try
            {
                MachineManager.getProcessJobManager().informProcessJobIsQueued(job);
            }
            catch (Exception e)
            {
                ErrorManager.handleError(e, this);
            }
        }
    }

    void informProcessJobIsAborted(ProcessJob job)
    {
        if (job != null)
        {
            try
            {
                MachineManager.getProcessJobManager().informProcessJobIsAborted(job);
            }
            catch (InvalidStateTransitionException e)
            {
                logInfo("Aborting ProcessJob " + job + " failed with " + e);
                ErrorManager.handleError(e, this);
            }
        }
    }

    /**
     * Returning early for an already-cancelled job avoids a refused transition when several paths
     * cancel the same job.
     */
    void informProcessJobIsCancelled(ProcessJob job)
    {
        if (job != null)
        {
            if (job.isCancelled()) return;

            try
            {
                MachineManager.getProcessJobManager().informProcessJobIsCancelled(job);
            }
            catch (InvalidStateTransitionException e)
            {
                logInfo("Cancelling ProcessJob " + job + " failed with " + e);
                ErrorManager.handleError(e, this);
            }
        }
    }

    void informProcessJobIsStopped(ProcessJob job)
    {
        if (job != null)
        {
            try
            {
                MachineManager.getProcessJobManager().informProcessJobIsStopped(job);
            }
            catch (InvalidStateTransitionException e)
            {
                logInfo("Stopping ProcessJob " + job + " failed with " + e);
                ErrorManager.handleError(e, this);
            }
        }
    }

    /**
     * Marks the group's job completed without checking whether it already is;
     * informLotProcessingCompleted does that check.
     */
    void informPostProcessing(String groupName)
    {
        ProcessJob job = getProcessJobWithGroup(groupName);
        if (job != null) try
        {
            MachineManager.getProcessJobManager().informProcessJobIsCompleted(job);
        }
        catch (InvalidStateTransitionException e)
        {
            ErrorManager.handleError(e, this);
        }
        else logInfo("ERROR: no job with group named " + groupName);
    }


    void informLotProcessingCompleted(String groupName)
    {
        ProcessJob job = getProcessJobWithGroup(groupName);
        if (job != null) informLotProcessingCompleted(job);
        else logInfo("ERROR: no job for ProcessGroup " + groupName + "found");
    }

    /**
     * An already-completed job is only logged, so calling this after informPostProcessing is
     * harmless.
     */
    void informLotProcessingCompleted(ProcessJob job)
    {
        if (job != null)
        {
            if (!job.isCompleted())
            {
                try
                {
                    MachineManager.getProcessJobManager().informProcessJobIsCompleted(job);
                }
                catch (InvalidStateTransitionException e)
                {
                    ErrorManager.handleError(e, this);
                }
            }
            else logInfo("job " + job.getLogName() + " is already completed");
        }
        else logError("ERROR: job is null");
    }

    /**
     * Empty hooks for subclasses.
     */
    public void informProcessJobStarted()
    {
    }


    public void InformProcessJobCompleted()
    {
    }




    /**
     * Runs the control algorithms on each recipe step of the node, advancing the context after
     * each step. Processing stops at the first entry that is not a RecipeStep, leaving the rest
     * uncalculated. An abort becomes OperationFailedException, while an ordinary step failure is
     * reported and skipped.
     */
    void calculateRecipe(ProcessingContext context, RecipeTreeNode rNode)
            throws OperationFailedException
    {
        RecipeStep step = null;
        RecipeData rd = null;
        ControlAlgorithmManager cam = MachineManager.getControlAlgorithmManager();

        for (int i = 0; i < rNode.getRecipeDataCount(); i++)
        {
            rd = rNode.getRecipeDataAt(i);

            if (!(rd instanceof RecipeStep)) return;

            step = (RecipeStep) rd;

            try
            {
                cam.calculateParameterValueSet(step.getParameterValueSet(), context);
            }
            catch (CAAbortException caexc)
            {
                throw new OperationFailedException("CAAbortException", "CalculateRecipe "
                        + step.getLogName(), caexc.getMessage());
            }
            catch (OperationFailedException e)
            {
                logError("ERROR occured while calculation step " + step.getLogName());
                ErrorManager.handleError(e, this);
            }

            context.nextStep();
        }
    }





    /**
     * Node-based download with the same failure handling as the job version; returns true in every
     * case that does not throw.
     */
    boolean downloadRecipe(RecipeTreeNode rtn)
            throws SecsServiceException
    {
        if (rtn != null) logInfo("calling SECS command DOWNLOAD for " + rtn.getName());

        if (remoteCommandsEnabled())
        {
            try
            {
                getDeviceCommunication().downloadRecipe(rtn);
            }
            catch (ServiceException se)
            {
                ErrorManager.handleError(se, this);
                if (ignoreSECSErrors())
                {
                    logWarn("Command DOWNLOAD was not successful, but ignore SECS failure is turned on!");
                }
                else
                {
                    handleSECSFailure(null, "DOWNLOAD");
                }
            }
        }
        else
        {
            logWarn("Dont send command DOWNLOAD, because remote commands are disabled!");
        }
        return true;
    }

    /**
     * Picks the node in the given tree that sits at this machine's path in the machine tree.
     */
    void downloadRecipe(RecipeTree rTree)
            throws ServiceException
    {
        logInfo("Download '" + rTree.getName() + "' requested");

        LinkedBlockingDeque<String> path = getMachineTreeNode().getNamePath();
        RecipeTreeNode rtn = (RecipeTreeNode) rTree.getNodeForNamePath(path);

        if (rtn != null)
        {
            downloadRecipe(rtn);
        }
        else
        {
            logWarn("Recipe tree node to download is null!");
        }
    }

    /**
     * Always throws; recipe deletion is left to the application.
     */
    @Deprecated
    protected final void deleteRecipe(ProcessJob job)
    {

        throw new UnsupportedOperationException(
                "Delete recipe should be done by application and not automatically by process machine");
    }

    /**
     * Looks up this machine's node by its machine tree path and calculates and downloads it, or
     * only warns when no such node exists.
     */
    void calculateAndDownloadRecipe(RecipeTree rTree)
            throws ServiceException
    {
        logInfo("Calculate and download '" + rTree.getName() + "' requested");

        LinkedBlockingDeque<String> path = getMachineTreeNode().getNamePath();

        RecipeTreeNode rtn = (RecipeTreeNode) rTree.getNodeForNamePath(path);

        if (rtn != null)
        {
            calculateAndDownloadRecipe(rtn);
        }
        else logWarn("Recipe tree to download is null!");
    }

    /**
     * Calculates with a context that has no job. If calculation throws, the download is skipped
     * and the error is reported, not rethrown.
     */
    void calculateAndDownloadRecipe(RecipeTreeNode rNode)
            throws ServiceException
    {
        try
        {
            ProcessingContext pctxt = new ProcessingContext(null, this, rNode);
            calculateRecipe(pctxt, rNode);
            downloadRecipe(rNode);
        }
        catch (OperationFailedException e)
        {
            logError("prepareAndDownloadRecipe failed on " + rNode.getName());
            ErrorManager.handleError(e, this);
        }
    }

    /**
     * A null node with remote commands enabled logs an error and sends nothing; the result is true
     * in every case that does not throw, and no job state is touched.
     */
    boolean selectRecipe(RecipeTreeNode rNode)
            throws SecsServiceException
    {
        if (rNode != null) logInfo("calling SECS command SELECT for " + rNode.getName());

        if (remoteCommandsEnabled())
        {
            if (rNode == null)
            {
                logError("Command SELECT for recipe cannot be performed, because recipe tree node is null!");
            }
            else
            {
                try
                {
                    getDeviceCommunication().selectRecipe(rNode);
                    logInfo("Command SELECT was sent successful!");
                }
                catch (ServiceException se)
                {
                    if (ignoreSECSErrors())
                    {
                        logWarn("Command SELECT was not send successful, but ignore SECS failure is turned on!");
                    }
                    else
                    {
                        handleSECSFailure(null, "SELECT");
                    }
                }
            }
        }
        else
        {
            logWarn("Dont send command SELECT, because remote commands are disabled!");
        }
        return true;
    }

    /**
     * A missing node reaches selectRecipe as null, which logs the error there.
     */
    void selectRecipe(RecipeTree rTree)
            throws SecsServiceException
    {
        logInfo("select '" + rTree.getName() + "' requested");

        LinkedBlockingDeque<String> path = getMachineTreeNode().getNamePath();
        RecipeTreeNode rtn = (RecipeTreeNode) rTree.getNodeForNamePath(path);

        selectRecipe(rtn);
    }

    /**
     * Looks the job up by group on this machine; with none it only logs a warning.
     */
    void startProcessJob(String groupName)
            throws SecsServiceException
    {
        ProcessJob job = getProcessJobWithGroup(groupName);

        if (job != null)
        {
            startProcessJob(job);
        }
        else logWarn("Jon to start is null!");
    }

    /**
     * Scans from the newest entry backwards, so the latest job for the group wins. Example:
     * [j1(g1), j2(g2), j3(g1)] with "g1" returns j3. The lock on the list keeps other code that
     * synchronizes on it out during the scan.
     */
    public ProcessJob getProcessJobWithGroup(String groupName)
    {
        synchronized (getProcessJobList())
        {
            ProcessJob job;
            int size = getProcessJobList().getElementCount();

            for (int index = size - 1; index >= 0; index--)
            {
                job = (ProcessJob) getProcessJobList().getElementAt(index);

                if (job.getProcessGroup().getId().equals(groupName)) {
                    return job;
                }
            }
            return null;
        }
    }


    /**
     * Increments the positional container of each component, recursing into members only for a
     * ProcessGroup. A nested ProcessGroup is therefore walked as well, and each container is
     * counted once per component it holds.
     */
    void incrementTimesUsedMaterial(MaterialComponent mc)
    {
        if (mc.getPositionalContainer() != null) mc.getPositionalContainer().incTimesUsed();

        if (mc instanceof ProcessGroup) for (int i = 0, size = ((MaterialGroup) mc).getCurrentSize(); i < size; i++)
        {
            incrementTimesUsedMaterial(((MaterialGroup) mc).getMaterialComponent(i));
        }
    }

    /**
     * Only resources that are ProcessResource instances count as durables here.
     */
    void incrementTimesUsedDurables()
    {
        Enumeration<MachineResource> e = machineResources();

        while (e.hasMoreElements())
        {
            MachineResource mr = e.nextElement();
            if (mr instanceof ProcessResource) ((ProcessResource) mr).incrementTimesUsed();
        }
    }

    /**
     * STOP, PAUSE and RESUME follow the START pattern: the job appears only in the log, and the
     * result is true in every case that does not throw.
     */
    public boolean stopProcessing(ProcessJob job)
            throws SecsServiceException
    {
        if (job != null) logInfo("calling SECS command STOP for " + job.getName());

        if (remoteCommandsEnabled())
        {
            try
            {
                getDeviceCommunication().stopProcessing();
                logInfo("Command STOP was sent successful!");
            }
            catch (ServiceException se)
            {
                if (ignoreSECSErrors())
                {
                    logWarn("Command STOP was not send successful, but ignore SECS failure is turned on!");
                }
                else
                {
                    handleSECSFailure(null, "STOP");
                }
            }
        }
        else
        {
            logWarn("Dont send command STOP, because remote commands are disabled!");
        }

        return true;
    }


    public boolean pauseProcessing(ProcessJob job)
            throws SecsServiceException
    {
        if (job != null) logInfo("calling SECS command PAUSE for " + job.getName());

        if (remoteCommandsEnabled())
        {
            try
            {
                getDeviceCommunication().pauseProcessing();
                logInfo("Command PAUSE sent successful!");
            }
            catch (ServiceException se)
            {
                if (ignoreSECSErrors())
                {
                    logWarn("Command PAUSE was not send successful, but ignore SECS failure is turned on!");
                }
                else
                {
                    handleSECSFailure(null, "PAUSE");
                }
            }
        }
        else
        {
            logWarn("Dont send command PAUSE, because remote commands are disabled!");
        }

        return true;
    }


    public boolean resumeProcessing(ProcessJob job)
            throws SecsServiceException
    {
        if (job != null) logInfo("calling SECS command RESUME for " + job.getName());

        if (remoteCommandsEnabled())
        {
            try
            {
                getDeviceCommunication().resumeProcessing();
                logInfo("Command RESUME was sent successful!");
            }
            catch (ServiceException se)
            {
                if (ignoreSECSErrors())
                {
                    logWarn("Command RESUME was not send successful, but ignore SECS failure is turned on!");
                }
                else
                {
                    handleSECSFailure(null, "RESUME");
                }
            }
        }
        else
        {
            logWarn("Dont send command RESUME, because remote commands are disabled!");
        }

        return true;
    }


    /**
     * Changes only the job's state; no ABORT command is sent here.
     */
    protected void abortProcessJob(ProcessJob job)
    {
        if (job == null)
        {
            logInfo("WARNING: abortProcessJob(): job is null");
            return;
        }
        informProcessJobIsAborted(job);
    }

    public ProcessingContext createProcessContext(ProcessJob processJob)
    {
        return new ProcessingContext(processJob, this);
    }

    /**
     * Returns the first composition in list order whose specification matches the value set, or
     * null.
     */
    public ProcessGroupComposition getProcessGroupComposition(ParameterValueSet parameterValueSet)
    {
        Enumeration<ProcessGroupComposition> e = processGroupCompositions();

        while (e.hasMoreElements())
        {
            ProcessGroupComposition composition = (ProcessGroupComposition) e.nextElement();

            if (composition.fitsToSpecification(parameterValueSet)) {
                return composition;
            }
        }

        return null;
    }

    /**
     * Linear scan by composition name; the first match in list order is returned.
     */
    public ProcessGroupComposition getProcessGroupComposition(String MultiLanguageComponentId)
    {
        Enumeration<ProcessGroupComposition> e = processGroupCompositions();
        while (e.hasMoreElements())
        {
            ProcessGroupComposition composition = (ProcessGroupComposition) e.nextElement();
            if (composition.getName().equals(MultiLanguageComponentId)) {
                return composition;
            }
        }

        return null;
    }

    private ZKeyedList getProcessGroupCompositions()
    {
        return (ZKeyedList) getReferenceContent(processGroupCompositions);
    }

    protected Enumeration processGroupCompositions()
    {
        return getProcessGroupCompositions().elements();
    }

    /**
     * Stored under the composition's key in the keyed list.
     */
    public void addProcessGroupComposition(ProcessGroupComposition composition)
    {
        getProcessGroupCompositions().put(composition);
    }

    ProcessGroupComposition removeProcessGroupComposition(int pos)
    {
        return (ProcessGroupComposition) getProcessGroupCompositions().removeElementAt(pos);
    }

    ProcessGroupComposition removeProcessGroupComposition(ProcessGroupComposition pgc)
    {
        return (ProcessGroupComposition) getProcessGroupCompositions().remove(pgc);
    }

    public int getProcessGroupCompositionCount()
    {
        return getProcessGroupCompositions().getElementCount();
    }


    private ZKeyedList getParameterSetCategories()
    {
        return (ZKeyedList) getReferenceContent(parameterSetCategories);
    }

    /**
     * A duplicate id is logged at fatal level, yet put still stores the new category under that
     * key, so the old one is replaced.
     */
    public void addParameterSetCategory(ParameterSetCategory category)
    {
        if (getParameterSetCategories().getElement(category.getZIdentifier()) != null)
        {
            logFatal(
                    "##########################################################################################");
            logFatal(
                    "addParameterSetCategory(): ATTENTION adding ParameterSetCategory '" + category
                            .getName() + "' but category with same ID already exists.");
            logFatal(
                    "addParameterSetCategory(): ATTENTION ParameterSetCategory '" + category.getName() +
                            "' will be REPLACED with NEW one ");
            logFatal(
                    "##########################################################################################");
        }
        getParameterSetCategories().put(category);
    }

    public ParameterSetCategory removeParameterSetCategory(int pos)
    {
        return (ParameterSetCategory) getParameterSetCategories().removeElementAt(pos);
    }

    /**
     * The name is turned into the ZConstantString key used by the keyed list.
     */
    public ParameterSetCategory removeParameterSetCategory(String name)
    {
        return (ParameterSetCategory) getParameterSetCategories().removeElementAt(
                ZConstantString.getConstant(name));
    }

    public ParameterSetCategory getParameterSetCategory(int pos)
    {
        return (ParameterSetCategory) getParameterSetCategories().getElementAt(pos);
    }

    public ParameterSetCategory getParameterSetCategory(String name)
    {
        return (ParameterSetCategory) getParameterSetCategories().getElement(ZConstantString.getConstant(
                name));
    }

    public int getParameterSetCategoryCount()
    {
        return getParameterSetCategories().getElementCount();
    }

    public String getType_2()
    {
        return PROCESSMACHINE;
    }

    public Enumeration<ParameterSetCategory> parameterSetCategories()
    {
        return getParameterSetCategories().elements();
    }

    /**
     * Same enumeration as parameterSetCategories.
     */
    public Enumeration<ParameterSetCategory> parameterSetCategoriesElements()
    {
        return parameterSetCategories();
    }

    /**
     * Collects the default recipe step categories of all parameter set categories, in category
     * order and then in step category order.
     */
    public LinkedBlockingDeque<RecipeStepCategory> getDefaultRecipeStepCategories()
    {
        LinkedBlockingDeque<RecipeStepCategory> defaultCategories = new LinkedBlockingDeque<RecipeStepCategory>();
        RecipeStepCategory rsc;
        ParameterSetCategory psc;

        for (Enumeration<ParameterSetCategory> pscEnum = parameterSetCategories(); pscEnum.hasMoreElements(); )
        {
            psc = pscEnum.nextElement();
            for (Enumeration<RecipeStepCategory> rscEnum = psc.recipeStepCategories(); rscEnum
                    .hasMoreElements(); )
            {
                rsc = (RecipeStepCategory) rscEnum.nextElement();
                if (rsc.isDefaultCategory()) defaultCategories.add(rsc);
            }
        }
        return defaultCategories;
    }


    private ZKeyedList getProcessJobList()
    {
        return (ZKeyedList) getReferenceContent(processJobs);
    }

    /**
     * Both methods enumerate the same job list.
     */
    protected Enumeration processJobs()
    {
        return getProcessJobList().elements();
    }

    protected Enumeration getProcessJobs()
    {
        return getProcessJobList().elements();
    }

    @Deprecated
    public void addProcessJob(ProcessJob job)
    {
        addProcessJob(false, job);
    }

    /**
     * Stores the job, records its recipe values in the step categories, then frees an older job.
     * The finally block makes sure the checkpoint runs even when one of these steps throws.
     */
    public void addProcessJob(boolean checkPoint, ProcessJob job)
    {
        try
        {
            getProcessJobList().put(job);
            addRecentValues(job);
            freeOldJobs(job);
        }
        finally
        {
            if (checkPoint)
            {
                ZPersSessionHelper.checkPoint();
            }
        }
    }

    /**
     * Inserts at pos only when pos is below the current count; otherwise appends. Example: with 3
     * jobs, pos 1 inserts at index 1, while pos 3 or 5 both append at index 3.
     */
    public void insertProcessJob(boolean checkPoint, ProcessJob job, int pos)
    {
        try
        {
            int count = getProcessJobList().getElementCount();

            if (count > pos)
            {
                logInfo("insertProcessJob '" + job.getName() + "' on position: " + pos);
                getProcessJobList().insertElement(job, pos);
            }
            else
            {
                logInfo("insertProcessJob '" + job.getName() + "' at the end.");
                getProcessJobList().put(job);
            }
            addRecentValues(job);
            freeOldJobs(job);
        }
        finally
        {
            if (checkPoint)
            {
                ZPersSessionHelper.checkPoint();
            }
        }
    }

    public int getJobPosition(ProcessJob job)
    {
        ZList copy = new ZList();

        synchronized (getProcessJobList())
        {
            // The list is copied under its lock so the scan below runs on a snapshot without
            // holding the lock.
            copy.addContentsOf(getProcessJobList());
        }

        int size = copy.getElementCount();

        for (int index = 0; index < size; index++)
        {
            // Jobs are matched by name, not identity; a job that is not listed gives -1.
            if (((ProcessJob) copy.getElementAt(index)).getName().equals(job.getName())) {
                return index;
            }
        }

        return -1;
    }

    /**
     * Each recipe data entry is cast to RecipeStep, and its category stores the step's values for
     * this job. A job without a recipe node is skipped with a log line.
     */
    protected void addRecentValues(ProcessJob job)
    {
        RecipeStep step;
        RecipeTreeNode rtn = job.getProcessRunInformation().getRecipeTreeNode();

        if (rtn == null)
        {
            logInfo("addRecentValues(): RecipeTreeNode is null");
            return;
        }

        for (int i = 0, size = rtn.getRecipeDataCount(); i < size; i++)
        {
            step = (RecipeStep) rtn.getRecipeDataAt(i);
            step.getRecipeStepCategory().insertValues(job, step.getParameterValueSet());
        }
    }

    /**
     * Frees one older job per call, then the list's links. Example: with a count of 5 and 8 jobs,
     * the job at index 2 is freed. Jobs are added one at a time, so one job per call keeps up with
     * the list.
     */
    protected void freeOldJobs(ProcessJob job)
    {
        int jobCount = getProcessJobCount();
        if (jobCount > NON_FREE_JOB_COUNT)
        {
            ProcessJob pj = getProcessJob(jobCount - NON_FREE_JOB_COUNT - 1);
            logInfo("freeing links for Job " + pj.getName());
            pj.free();
        }

        // Runs on every call, whether or not a job was freed.
        getProcessJobList().freeLink(true);
    }

    /**
     * After the base class, frees the links of all parameter set categories and their list. Jobs
     * are freed only when freeLinkOnJobs returns true, which it does not in this class.
     * Enumeration runs under each list's lock.
     */
    public void freeLink(boolean freeAttachedFlags)
    {
        super.freeLink(freeAttachedFlags);

        logInfo("freeLink() process machine references ...");

        Enumeration<ParameterSetCategory> elements;
        ZKeyedList parameterSetCategories = getParameterSetCategories();

        if (parameterSetCategories != null)
        {
            synchronized (parameterSetCategories)
            {
                elements = parameterSetCategories.elements();
                while (elements.hasMoreElements())
                {
                    elements.nextElement().freeLink(freeAttachedFlags);
                }
            }

            parameterSetCategories.freeLink(freeAttachedFlags);
        }

        Enumeration<ProcessJob> jelements;
        if (freeLinkOnJobs())
        {
            logInfo("freeLink() free link on machine jobs");
            ZKeyedList processJobList = getProcessJobList();

            if (processJobList != null)
            {
                synchronized (processJobList)
                {
                    jelements = processJobList.elements();
                    while (jelements.hasMoreElements())
                    {
                        jelements.nextElement().freeLink(freeAttachedFlags);
                    }
                }
                processJobList.freeLink(freeAttachedFlags);
            }
        }
    }

    /**
     * Subclasses return true to have freeLink also free the machine's jobs.
     */
    protected boolean freeLinkOnJobs()
    {
        return false;
    }

    /**
     * The job list is keyed by job name, so id here is the job's name.
     */
    public ProcessJob getProcessJob(String id)
    {
        return (ProcessJob) getProcessJobList().getElement(ZConstantString.getConstant(id));
    }

    public int getProcessJobCount()
    {
        return getProcessJobList().getElementCount();
    }

    public ProcessJob getProcessJob(int index)
    {
        return (ProcessJob) getProcessJobList().getElementAt(index);
    }

    protected final ProcessJob removeProcessJob(String jobName)
    {
        logInfo("Remove processJob '" + jobName + "'");
        return (ProcessJob) getProcessJobList().removeElementAt(ZConstantString.getConstant(jobName));
    }

    /**
     * Removes the job from the machine list and from every parameter set category's stored values.
     */
    public void evictProcessJob(ProcessJob job)
    {
        removeProcessJob(job.getName());
        Enumeration<ParameterSetCategory> e = parameterSetCategories();
        while (e.hasMoreElements())
        {
            (e.nextElement()).evictProcessJob(job);
        }
    }

    /**
     * Last in list order, or null for an empty list; the lock keeps the count and the read
     * consistent.
     */
    public ProcessJob getLastProcessJob()
    {
        synchronized (getProcessJobList())
        {
            int processJobCount = getProcessJobCount();

            if (processJobCount > 0) return (ProcessJob) getProcessJob(processJobCount - 1);
            else return null;
        }
    }

    /**
     * Scans from the newest job. noSpecialProcesses keeps only jobs with material, and
     * onlyCompleted keeps only completed ones. Example: [A(material, completed), B(no material)]
     * with both flags true skips B and returns A. Returns null for an empty list or when no job
     * passes.
     */
    public ProcessJob getLastProcessJob(boolean noSpecialProcesses, boolean onlyCompleted)
    {
        synchronized (getProcessJobList())
        {
            int processJobCount = getProcessJobCount();

            if (processJobCount < 1)
            {
                logInfo("getLastProcessJob returns null, list for ProcessJobs is empty !");
                return null;
            }
            ProcessJob job;
            boolean withMaterialFlag, isCompletedFlag;

            for (int index = processJobCount - 1; index >= 0; index--)
            {
                job = getProcessJob(index);
                withMaterialFlag = MachineHelper.withMaterial(job);

                if ((noSpecialProcesses && withMaterialFlag) || !noSpecialProcesses)
                {
                    isCompletedFlag = job.isCompleted();

                    if ((onlyCompleted && isCompletedFlag) || (!onlyCompleted))
                    {
                        logInfo("getLastProcessJob(noSpecialProcesses='" + noSpecialProcesses + "', onlyCompleted='"
                                + onlyCompleted + "') = " + job.getName());
                        return job;
                    }
                }
            }
            logInfo("getLastProcessJob(noSpecialProcesses='" + noSpecialProcesses + "', onlyCompleted='"
                    + onlyCompleted + "') = null");
            return null;
        }
    }


    public ProcessGroup getProcessGroup(String processGroupName, Lot lot)
    {
        logInfo(": ProcessGroup with name " + processGroupName + " requested");
        // Returns null only when the group does not exist; every other path returns it.
        ProcessGroup pg = (ProcessGroup) MachineManager.getMaterialManager().getMaterialComponent(
                processGroupName, 2);

        if (pg == null)
        {
            logInfo("ProcessGroup named " + processGroupName + " does not exist");
            return null;
        }


        // The lot must not be null, since its specification value set is read directly.
        ProcessGroupComposition pgc = getProcessGroupComposition(lot.getSpecificationValueSet());

        if (pgc == null)
        {
            String message = "ERROR: no fitting ProcessGroupComposition  for Lot " + lot.getId();
            logError(message);
            return pg;
        }

        // A mismatch in type or element type is logged but does not stop the group from being
        // returned.
        if ((pgc.getProcessingType().equals(pg.getType())) && (pgc.getProcessingElementsType()
                .equals(pg.getElementsType()))) return pg;
        else
        {
            String message =
                    "WARNING: Type or ElementsType of ProcessGroupComposition " + pgc.getLogName()
                            + " differs from ProcessGroup " + pg.getId();
            logError(message);
            return pg;

        }

    }

    /**
     * Empty hook for subclasses.
     */
    public void prepareProcessGroup(ProcessGroup processGroup)
    {
    }

    /**
     * The previous machine is the previous leaf in the machine tree, or null for the first leaf.
     */
    public Machine getPreviousMachine()
    {
        MachineTreeNode previousMachine = (MachineTreeNode) getMachineTreeNode().getPreviousLeaf();
        if (previousMachine == null)
        {
            return null;
        }
        return previousMachine.getMachine();
    }

    /**
     * Removes from the highest index down, so each removal leaves the indices still to visit
     * unchanged.
     */
    void removeAllElementsFromPG(ProcessGroup pg)
    {
        int size = pg.getCurrentSize();
        for (int i = size - 1; i >= 0; i--)
        {
            logInfo("removing " + pg.getMaterialComponent(i) + " from ProcessGroup " + pg.getId());
            pg.removeMaterialComponent(i);
        }
    }

    /**
     * Reacts only to parameter-set-changed events, letting each category update its default
     * values.
     */
    void updateParameter(Event e)
    {
        if (e.getType().equals(EventTypes.PARAMETERSET_CHANGED_EVENT))
        {
            for (Enumeration<ParameterSetCategory> penum = parameterSetCategories(); penum.hasMoreElements(); )
            {
                ParameterSetCategory psc = (ParameterSetCategory) penum.nextElement();
                psc.updateDefaultValues((ParameterSetChangedEvent) e);
            }
        }
    }

    /**
     * Runs a whole job in one call: setup, START, active, completed. The final call then finds the
     * job completed and only logs.
     */
    public void doCompleteProcessJob(String groupName)
            throws ServiceException
    {
        makeSetup(groupName);
        startProcessJob(groupName);
        informProcessingStarted(groupName);
        informPostProcessing(groupName);
        informLotProcessingCompleted(groupName);
    }

    /**
     * Writes the lot id into the LotID string value of the named report's value set and wraps that
     * report info in an equipment event. The report must exist and contain a LotID string value,
     * or the lookup or cast fails.
     */
    static EQEventReceivedEvent createEQMachineEvent(String name, int id, String reportName, ProcessMachine machine,
            String lotID)
    {
        ZList reports = new ZList();
        ReportInfo rInfo = machine.getDeviceCommunication().getReport(reportName).getReportInfo();
        ParameterValueSet pvs = rInfo.getValueSet();
        ParameterValue val = MachineHelper.getValueWithName(pvs, "LotID");
        ((ValueString) val).setString(lotID);
        if (reportName != null)
        {
            reports.addElement(rInfo);
        }
        EQEventReceivedEvent event = new EQEventReceivedEvent(machine, id, name, reports);
        return event;
    }

    /**
     * An interruption is reported and the method returns early.
     */
    void sleep(long millis)
    {
        try
        {
            Thread.sleep(millis);
        }
        catch (InterruptedException e)
        {
            System.err.println("catched Exception");
            ErrorManager.handleError(e, this);
        }
    }

    /**
     * The checks run in sequence, so one call can walk a created job through every step to
     * completed. If a transition is refused, the state stays put and the later checks do not
     * match.
     */
    void completeProcessJob(String jobName)
    {
        ProcessJob job = getProcessJob(jobName);

        if (job == null)
        {
            logInfo("ERROR: no job named " + jobName);
            return;
        }

        if (job.isCreated()) informProcessJobIsPreparing(job);
        if (job.isPreparing()) informProcessJobIsPrepared(job);
        if (job.isPrepared()) informProcessJobIsQueued(job);
        if (job.isQueued()) informProcessJobIsActive(job);
        if (job.isActive()) informLotProcessingCompleted(job);
    }

    /**
     * Placeholder that reports success.
     */
    boolean simulate(String lotId, String targetState)
    {
        logInfo("simulate() of class ProcessMachine should be overridden by specializations !");
        return true;
    }

    /**
     * The group is destroyed first when asked, then the job is removed from its tree node, from
     * this machine's list and from the group. putBackMaterial and aggregated are not consulted
     * here.
     */
    void deleteProcessJob(ProcessJob processJob, boolean putBackMaterial, boolean aggregated,
            boolean deleteProcessGroup)
    {
        ProcessGroup pg = processJob.getProcessGroup();

        if (deleteProcessGroup)
        MachineManager.getMaterialManager().destroyMaterialComponent(pg);

        ProcessJobTreeNode ptn = processJob.getProcessJobTreeNode();

        ptn.removeProcessJob(processJob);

        removeProcessJob(processJob.getName());

        // Only this last step checks for a missing group.
        if (pg != null)
        {
            pg.removeProcessJob(processJob.getName());
        }
    }

    ProcessGroup getProcessGroup(String id)
    {
        return (ProcessGroup) MachineManager.getMaterialManager().getMaterialComponent(id, 2);
    }

    /**
     * With a job for the group on this machine, returns the newest job for that group from that
     * job's tree node, which may differ from the list entry. Otherwise it asks ProcessJobManager
     * by machine tree name, machine, lot id and group id. Returns null when the group, its lot or
     * the machine tree is missing.
     */
    public ProcessJob getExistingProcessJob(String pgId)
    {
        ProcessJob job;

        job = getProcessJobWithGroup(pgId);

        if (job == null)
        {
            ProcessGroup pg = getProcessGroup(pgId);
            if (pg == null) return null;

            Lot l = pg.getLot();

            MachineTree mTree = getMachineTree();

            if (l == null || mTree == null) return null;

            job = MachineManager.getProcessJobManager().getLastProcessJob(mTree.getName(), this, l.getId(), pgId);
        }
        else
        {
            ProcessJobTreeNode pjtn = job.getProcessJobTreeNode();
            job = pjtn.getLastProcessJob(pgId);
        }

        return job;
    }



    /**
     * Reads the property de.melletor.pac.machine.<machine name>.User and returns null, with a log line,
     * when it is not set.
     */
    public Object getUser()
    {
        Object user = PropertyHelper.getProperty("de.melletor.pac.machine." + getName() + "." + USER);

        if (user == null) logInfo("No user specified");

        return user;
    }

    /**
     * Only the value TRUE, case ignored, counts; unset defaults to TRUE. Examples: unset gives
     * true, "false" gives false, "yes" gives false.
     */
    boolean ignoreSECSErrors()
    {
        return PropertyHelper.getProperty("de.melletor.pac.machine." + IGNORE_SECS_ERRORS, "TRUE")
                .equalsIgnoreCase("TRUE");
    }

    /**
     * Same parsing as the SECS flag, but unset defaults to false.
     */
    boolean ignoreDICErrors()
    {
        return PropertyHelper.getProperty("de.melletor.pac.machine." + IGNORE_DIC_ERRORS, "FALSE")
                .equalsIgnoreCase("TRUE");
    }

    /**
     * An instance method that writes the static count, so the change applies to every machine;
     * zero or negative values are rejected.
     */
    public void setNonFreeJobCount(int i)
    {
        if (i <= 0)
        {
            throw new IllegalArgumentException("count <= 0");
        }
        NON_FREE_JOB_COUNT = i;
    }

    /**
     * The lot id is used as the group id in the job lookup; null or empty ids are ignored.
     */
    protected void cleanUp(String lotID)
    {
        if (lotID == null || lotID.equals("")) return;

        ProcessJob job = getExistingProcessJob(lotID);

        if (job == null) return;

        cleanUp(job);
    }

    /**
     * Jobs before the active state are cancelled, active jobs are completed, and jobs in any other
     * state are left as they are. Failures are reported, not thrown.
     */
    protected void cleanUp(ProcessJob job)
    {
        if (job.isCreated() || job.isPreparing() || job.isPrepared() || job.isQueued())
        {
            logInfo("CleanUp: cancel job " + job.getName());
            try
            {
                MachineManager.getProcessJobManager().informProcessJobIsCancelled(job);
            }
            catch (Exception e)
            {
                ErrorManager.handleError(e, this);
            }
        }
        else if (job.isActive())
        {
            try
            {
                logInfo("CleanUp: complete job " + job.getName());
                MachineManager.getProcessJobManager().informProcessJobIsCompleted(job);
            }
            catch (Exception e)
            {
                ErrorManager.handleError(e, this);
            }
        }
    }

    /**
     * Steps the job through each following state until it is finished. A cancelled job is sent to
     * aborted. In any state not listed, the loop stops with a log line. An exception from a
     * transition is reported; the loop stops if the state did not change.
     */
    protected void finishProcessJob(ProcessJob job)
    {
        ProcessJobManager pjMgr = MachineManager.getProcessJobManager();

        while (!job.isFinished())
        {
            // Kept to tell whether a failed transition still moved the job, so the loop cannot
            // spin on a state it cannot leave.
            int state = job.getManagedJobState();
            try
            {
                if (job.isCreated())
                {
                    pjMgr.informProcessJobIsPreparing(job);
                }
                else if (job.isPreparing())
                {
                    pjMgr.informProcessJobIsPrepared(job);
                }
                else if (job.isPrepared())
                {
                    pjMgr.informProcessJobIsQueued(job);
                }
                else if (job.isQueued())
                {
                    pjMgr.informProcessJobIsActive(job);
                }
                else if (job.isActive())
                {
                    pjMgr.informProcessJobIsCompleted(job);
                }
                else if (job.isCancelled())
                {
                    pjMgr.informProcessJobIsAborted(job);

                }
                else
                {
                    logInfo("finishProcessJob(): unknown or unhandled state " + job.getManagedJobStateString());
                    break;
                }
            }
            catch (Exception e)
            {
                ErrorManager.handleError(e, this);
                if (job.getManagedJobState() == state)
                {
                    break;
                }
            }
        }
    }

    /**
     * For every job tree in the container named after the machine tree, takes the node at this
     * machine's path and cleans up each job there.
     */
    protected void cleanUpAllJobs()
    {
        logInfo("Starting Cleanup . . .");
        String mTreeName = getMachineTree().getName();
        ProcessJobContainer pjc = MachineManager.getProcessJobManager().getNamedProcessJobContainer(mTreeName);

        for (Enumeration e = pjc.processJobTrees(); e.hasMoreElements(); )
        {
            ProcessJobTree pjt = (ProcessJobTree) e.nextElement();
            ProcessJobTreeNode pjtn = (ProcessJobTreeNode) pjt.getNodeForNamePath(getMachineTreeNode().getNamePath());
            Enumeration<ProcessJob> jobs = pjtn.processJobs();

            while (jobs.hasMoreElements())
            {
                ProcessJob job = (ProcessJob) jobs.nextElement();
                cleanUp(job);
            }
        }
        logInfo(". . . Cleanup finished");
    }

    /**
     * Checkpoints before blocking so work done so far is persisted while the thread waits.
     */
    void waitForSignal(Signal signal)
    {
        logInfo("checkpoint on session . . .");
        ZPersSessionHelper.checkPoint();
        logInfo("Waiting for signal . . .");
        signal.waitForSignal();
        logInfo(" . . . Signal occurred");
    }

    /**
     * Debug output pairs names and values by index, e.g. [A:1],[B:2], so parValues needs at least
     * as many entries as parNames. Sending follows the same remote-enabled and ignore-errors rules
     * as the other commands and returns true in every case that does not throw.
     */
    protected boolean sendHostCommand(String name, String[] parNames, Object[] parValues)
            throws SecsServiceException
    {

        if (isDebugLogged())
        {
            StringBuffer logParams = new StringBuffer();
            for (int i = 0; i < parNames.length; i++)
            {
                if (i > 0) logParams.append(",");
                logParams.append("[");
                logParams.append(parNames[i]);
                logParams.append(":");
                logParams.append(parValues[i]);
                logParams.append("]");
            }

            logDebug("calling SECS host command  " + name + " - " + logParams);
        }

        if (remoteCommandsEnabled())
        {
            try
            {
                getDeviceCommunication().hostCommand(name, parNames, parValues, false);
                logInfo("Command '" + name + "' was sent successful!");
            }
            catch (ServiceException se)
            {
                if (ignoreSECSErrors())
                {
                    logWarn("Command '" + name + "' was not send successful, but ignore SECS failure is turned on!");
                }
                else
                {
                    handleSECSFailure(null, name);
                }
            }
        }
        else
        {
            logWarn("Dont send command '" + name + "', because remote commands are disabled!");
        }

        return true;
    }

    /**
     * Always throws; dialogs are no longer shown from here.
     */
    @Deprecated
    protected final int showSECSError(int type, String msg, boolean wait)
    {
        throw new UnsupportedOperationException("Display any dialog is no longer supported");
    }

    /**
     * Cancels the job and, when propagating, its group's jobs down the chain, then always throws
     * SecsServiceException. Each call in this class passes null, so for those only the exception
     * results.
     */
    protected void handleSECSFailure(ProcessJob job, String operation)
            throws SecsServiceException
    {
        informProcessJobIsCancelled(job);

        ProcessMachine nextMachine = (ProcessMachine) getNextMachine();

        if (job != null && isPropagate() && nextMachine != null)
        {
            nextMachine.propagateCancelProcessJob(job.getProcessGroup().getId());
        }

        throw new SecsServiceException("SECS operation '" + operation + "' for job '" + job + "' failed!",
                getSECSFailureMessage(job, operation));
    }

    /**
     * Example: for operation SELECT and job J1, the text is the translated SECS_OP, then SELECT,
     * the translated FAIL, the translated FOR_PROCESSJOB, J1', and the translated
     * CONTACT_MAINTAINANCE.
     */
    protected String getSECSFailureMessage(ProcessJob job, String operation)
    {
        String msg = trans(ProcessMachine.PRM_SECS_OP) + operation + trans(ProcessMachine.PRM_FAIL);
        if (job != null)
        {
            msg += trans(ProcessMachine.PRM_FOR_PROCESSJOB) + job.getName() + "'";
        }
        msg += trans(ProcessMachine.PRM_CONTACT_MAINTAINANCE);
        return msg;

    }

    /**
     * Posts a StatusMessage event that carries the text under the StateMessage key, with the user
     * from getUser.
     */
    void sendStateMessage(String message)
    {
        UserMachineActionEvent e = new UserMachineActionEvent(message, getUser(), this, "StatusMessage", 5);
        e.addInfo("StateMessage", message);
        MachineManager.getMachineManager().postEvent(e);
    }

    /**
     * Returns false in every case in this class; no input is collected.
     */
    public boolean getUserInput(String message, ZModel inputModel)
    {
        logInfo("User input \"" + message + "\":" + inputModel + " requested (not implemented in ProcessMachine");
        return false;
    }

    public final void showModel(ZModel model)
    {
    }

    /**
     * Posts a RemoveMessage event that names the model and marks its window as modal.
     */
    public void hideModel(ZModel model)
    {
        UserMachineActionEvent e = new UserMachineActionEvent("RemoveMessage", getUser(), this, "RemoveMessage", 5);
        e.addInfo("Model", model);
        e.addInfo("ModalWindow", new Boolean(true));
        MachineManager.getMachineManager().postEvent(e);
    }

    /**
     * Reads a comma list of integers from the property named after the runtime class plus
     * ".SORT_PERMUTATION" and caches it. Example: "2, 0,1" gives {2, 0, 1}; an unset property
     * gives an empty array, which is cached too. A non-integer token throws NumberFormatException
     * before caching, so the next call parses again.
     */
    protected int[] getSortPermutation()
    {
        if (_permutation != null)
            return _permutation;


        String prop = PropertyHelper.getProperty(getClass().getName() + ".SORT_PERMUTATION", "");


        StringTokenizer st = new StringTokenizer(prop, ",");
        int permutation[] = new int[st.countTokens()];
        int i = 0;

        while (st.hasMoreTokens())
        {
            String nextInt = st.nextToken().trim();
            permutation[i] = new Integer(nextInt).intValue();
            i++;
        }
        _permutation = permutation;
        return permutation;
    }

    /**
     * Returns Integer.MIN_VALUE as a marker when the report or variable is missing, the variable
     * is not numeric, or the upload or clone fails. Otherwise it returns the uploaded value
     * narrowed by intValue.
     */
    int uploadIntReportStatusVariable(String reportName, String varName)
    {

        EQMachineReport report = getDeviceCommunication().getReport(reportName);
        if (report == null)
        {
            logInfo("WARNING: report " + reportName + " is not defined");
            return Integer.MIN_VALUE;
        }

        ReportInfo info = report.getReportInfo();
        ParameterValueSet pvs = info.getValueSet();

        ParameterValue var = MachineHelper.getValueWithName(pvs, varName);

        if (var == null)
        {
            logInfo("WARNING: variable '" + varName + "' is not defined in report '" + reportName + "'");
            return Integer.MIN_VALUE;
        }

        if (!(var instanceof ValueNumeric))
        {
            logInfo("WARNING: variable '" + varName + "' is not of type int");
            return Integer.MIN_VALUE;
        }

        ValueNumeric vi = null;
        try
        {
            // The upload fills a clone, so the value held in the report definition is left
            // unchanged.
            vi = (ValueNumeric) var.getClone();
            try
            {
                getDeviceCommunication().uploadStatusVar(vi);
            }
            catch (ServiceException se)
            {
                ErrorManager.handleError(se, this);
                logInfo("WARNING: uploading variable '" + varName + "' failed!");
                return Integer.MIN_VALUE;
            }

        }
        catch (Throwable t)
        {
            ErrorManager.handleError(t, this);
            return Integer.MIN_VALUE;
        }

        return vi.getNumber().intValue();
    }

    /**
     * Every SECS command method checks this first; in this class it is always true.
     */
    boolean remoteCommandsEnabled()
    {
        return true;
    }


    /**
     * These getters expose the referenced Z models directly.
     */
    public ZModel getAttrProcessJobs()
    {
        return getReferenceContent(processJobs);
    }


    public ZModel getAttrProcessGroupCompositions()
    {
        return getReferenceContent(processGroupCompositions);
    }

    public ZModel getAttrPropagate()
    {
        return getReferenceContent(propagate);
    }


    public ZModel getAttrParameterSetCategories()
    {
        return getReferenceContent(parameterSetCategories);
    }

    public ZModel getAttrDownloadAlways()
    {
        return getReferenceContent(downloadAlways);
    }


    /**
     * Must agree with the two index cases handled below.
     */
    @Override
    protected int getNrOfVirtualModels()
    {
        return 2;
    }

    /**
     * Index 0 is the standard view and 1 the list adapter; any other index throws
     * ArrayIndexOutOfBoundsException.
     */
    @Override
    protected Class getVirtualModelClass(int index) throws ArrayIndexOutOfBoundsException
    {
        switch (index)
        {
        case 0:
            return VMProcessMachine.class;
        case 1:
            return VMProcessMachineListAdapter.class;
        default:
            throw new ArrayIndexOutOfBoundsException();
        }
    }

    /**
     * Usages line up with the classes above: STANDARD for index 0 and NODE for index 1.
     */
    @Override
    protected ZModelUsage getVirtualModelUsage(int index) throws ArrayIndexOutOfBoundsException
    {
        switch (index)
        {
        case 0:
            return new ZModelUsage("STANDARD");
        case 1:
            return new ZModelUsage("NODE");
        default:
            throw new ArrayIndexOutOfBoundsException();
        }
    }

    /**
     * The class properties are kept per class, so the tree icon is added once for each class, a
     * subclass such as StdProcessMachine included.
     */
    @Override
    public ZKeyedList<ZModel> getInitializedClassProperties()
    {
        if (classInfoInitialized.add(getClass()))
        {
            super.getInitializedClassProperties().put(PacConfig.getTreeIcon(ProcessMachine.class));
        }
        return super.getInitializedClassProperties();
    }

    /**
     * The machine state must be a ProcessMachineState, or the cast throws ClassCastException.
     */
    protected final ProcessState getProcessState()
    {
        return ((ProcessMachineState) getMachineState()).getProcessState();
    }

    public ZModel getCustomTabView()
    {
        return _customTabView;
    }

    public String getCustomTabTitle()
    {
        return _customTabTitle;
    }

    public void setCustomTabView(ZModel customTabView)
    {
        _customTabView = customTabView;
    }

    public void setCustomTabTitle(String customTabTitle)
    {
        _customTabTitle = customTabTitle;
    }

    /**
     * A ProcessStateImpl supplies its own state string model; otherwise the base machine's state
     * model is shown.
     */
    @Override
    public ZModel getAttrActualState()
    {
        ProcessState processState = getProcessState();
        if (processState != null && (processState instanceof ProcessStateImpl))
            return ((ProcessStateImpl)processState).getAttrZStringState();
        return super.getAttrActualState();
    }

}
