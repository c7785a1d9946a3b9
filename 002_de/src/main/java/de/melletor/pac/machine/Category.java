package de.melletor.pac.machine;

import de.melletor.ZModels.ZIdentifierModel;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.pac.NamedViewableCopyableEditable;
import de.melletor.pac.PacConfig;
import de.melletor.pac.material.ProcessGroup;
import de.melletor.pac.parameter.ParameterDefinition;
import de.melletor.pac.parameter.ParameterSet;
import de.melletor.pac.parameter.ParameterSetChangedEvent;
import de.melletor.pac.parameter.ParameterValue;
import de.melletor.pac.parameter.ParameterValueSet;
import de.melletor.pac.processing.ProcessJob;
import de.melletor.structures.KeyDataPair;
import de.melletor.util.error.ErrorManager;
import de.melletor.zpers.client.ZPersObjectReference;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.Enumeration;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * A category holds default parameter values and a bounded history of recent value sets keyed by
 * CPN, oldest at index 0.
 */
public abstract class Category extends NamedViewableCopyableEditable {

    static final long serialVersionUID = -582194348541756555L;
    private static Log LOG = LogFactory.getLog(Category.class);

    public static final String RECENT_VALUES = "RecentValues";

    /* The recent values which are stored on the category through an attribute.
    *  This attribute contains an ZKeyedList with values, starting with the oldest one at index 0.
    *  The list looks like this:
    *  _identifierModel(1)_______ConstantString(1), 
    *                           _ParameterValueSet(1)
    *  _identifierModel(2)_______ConstantString(2), 
    *                           _ParameterValueSet(2)
    *                                         .
    *                                         .
    *                            
    *  _identifierModel(n)_______ConstantString(n), 
    *                            _ParameterValueSet(n)
    *                            
    *  ZKeyedList contains all recent values by CPNs.
    */
    private ZPersObjectReference recentValues;

    protected ZPersObjectReference defaultParameterValueSet;

    public Category() {
        // The cast selects the String constructor, because a bare null would also match the
        // DataInput one.
        this((String) null);
    }

    public Category(String name) {
        super(name);

        recentValues =
                getNewReference(new ZKeyedList(createIdentifierModel(RECENT_VALUES)));

        defaultParameterValueSet =
                getNewReference(new ParameterValueSet(name));
        // This must come after defaultParameterValueSet is assigned, since getDefaultValues
        // resolves that reference.
        getDefaultValues().setDescription("Default Values for Category '" + getName() +
                "'");
    }

    /**
     * Reads exactly what writeContent writes: a mask byte (1 = default value set, 2 = recent
     * values), each present reference in that order, then one int. Both sides must change
     * together.
     */
    public Category(DataInput in) throws IOException {
        super(in);

        byte refMask = in.readByte();
        if ((refMask & 1) != 0) {
            defaultParameterValueSet = getReferenceFromDB(in);
        } else {
            defaultParameterValueSet = null;
        }

        if ((refMask & 2) != 0) {
            recentValues = getReferenceFromDB(in);
        } else {
            recentValues = null;
        }

        // trailing int written by writeContent, value not used
        in.readInt();
    }

    @Override
    public void writeContent(DataOutput out) throws IOException {
        super.writeContent(out);

        // Both references present gives 3; only recent values present gives 2.
        int refMask = (defaultParameterValueSet != null ? 1 : 0) |
                (recentValues != null ? 2 : 0);
        out.writeByte(refMask);

        if (defaultParameterValueSet != null) {
            defaultParameterValueSet.writeContent(out);
        }
        if (recentValues != null) {
            recentValues.writeContent(out);
        }
        // Always 0; the reader discards it but must still consume it.
        out.writeInt(0);
    }

    public void freeInstance() {
    }

    ZKeyedList getRecentValues() {
        return (ZKeyedList) getReferenceContent(recentValues);
    }

    public void insertValues(ProcessJob job, ParameterValueSet valueSet) {
        ProcessGroup pg = job.getProcessGroup();
        if (pg != null) {
            String cpn = pg.getId();
            // A job without a process group is not recorded.
            insertValues(cpn, valueSet);
        }
    }

    public synchronized void insertValues(String cpn, ParameterValueSet valueSet) {
        // Trimming first leaves at most maxRecentValueCount entries after the put.
        cleanupCategory();
        getRecentValues().put(new KeyDataPair(ZConstantString.getConstant(cpn), valueSet));
    }

    /**
     * Removes the oldest entries until the count is below the limit, which leaves room for one
     * insert; a limit of 5 with 7 entries removes 3 and leaves 4. A limit of 0 or less means no
     * limit. Each removed entry adds one level of recursion.
     */
    public final void cleanupCategory() {
        int maxRecentValueCount = PacConfig.getMaxRecentValueCount();
        if ((maxRecentValueCount > 0) &&
                (getRecentValuesCount() >= maxRecentValueCount)) {
            getRecentValues().removeElementAt(0);
            cleanupCategory();
        }
    }

    void evictProcessJob(ProcessJob job) {
        removeValues(job);
    }

    ParameterValueSet removeValues(ProcessJob job) {
        ProcessGroup pg = job.getProcessGroup();
        return pg == null ? null : removeValues(pg.getZIdentifier());
    }

    synchronized ParameterValueSet removeValues(ZIdentifierModel id) {
        ParameterValueSet result = null;
        // Removes every entry with this id and returns the value of the last one removed, or null
        // if none matched.
        while (getRecentValues().getElement(id) != null) {
            result =
                    (ParameterValueSet) ((KeyDataPair) getRecentValues().removeElementAt(id)).getValue();
        }
        return result;
    }

    public ParameterValueSet getActualValues() {
        KeyDataPair kdp;
        synchronized (this) {
            // The newest entry is the last one.
            kdp =
                    (KeyDataPair) getRecentValues().getElementAt(getRecentValues().getElementCount() -
                            1);
        }
        if (kdp != null) {
            return (ParameterValueSet) kdp.getValue();
        }

        return null;
    }

    public ParameterValueSet getRecentValuesForJob(ProcessJob job) {
        KeyDataPair kdp = (KeyDataPair) getRecentValues().getElement(job.getZIdentifier());

        if (kdp == null) {
            return null;
        }
        return (ParameterValueSet) kdp.getValue();
    }

    /** Gives the requested ParameterValueSet depending on his position (position of the job's values as base)
     * @param job the job that gives the identifier for searching on recentValues
     * @param dist Position in recentValues counting back from the job's values as basis
     * @return the requested ParameterValueSet
     */
    public ParameterValueSet getRecentValuesForJob(ProcessJob job, int dist) {
        // A null job is logged and gives null.
        if (job == null) {
            logInfo("ERROR: Cant´t get RecentValue, ProcessJob is null.");
            return null;
        }
        // get the position of the searching job as base for the search
        KeyDataPair kdp = (KeyDataPair) getRecentValues().getElement(job.getZIdentifier());
        if (kdp == null) {
            return null;
        }

        int indexCPN = getRecentValues().indexOf(kdp.getKey());
        // The job's own entry is the base; true counts every job, whether or not it had material.
        kdp = getRecentValuesKDP(dist, indexCPN, true);

        if (kdp != null) {
            return (ParameterValueSet) kdp.getValue();
        }

        return null;
    }

    public ParameterValueSet getRecentValues(int pos) {
        KeyDataPair kdp = (KeyDataPair) getRecentValues().getElementAt(pos);

        if (kdp == null) {
            return null;
        }
        return (ParameterValueSet) kdp.getValue();
    }

    public abstract Enumeration parameterSets();

    /**
     * Returns the default ParameterValueSet for this Category
     * Contains a ParameterValue for every ParameterDefinition (one or more ParameterValueSets)
     */
    public ParameterValueSet getDefaultValues() {
        return (ParameterValueSet) getAttrDefaultParameterValueSet();
    }

    /**
     * Sets the default ParameterValueSet for this Category
     * Contains a ParameterValue for every ParameterDefinition (one or more ParameterValueSets)
     */
    protected synchronized void setDefaultValues(ParameterValueSet
            defaultParameterValueSet) {
        lockModel();
        setReferenceContent(this.defaultParameterValueSet, defaultParameterValueSet);
        unlockModel();
    }

    protected abstract void updateDefaultValues();

    /**
     * Returns true whenever the event comes from one of this category's sets, even for an action
     * other than inserted or removed, which changes nothing.
     */
    boolean updateDefaultValues(ParameterSetChangedEvent e) {
        // set found in range of category.
        Enumeration sets = parameterSets();
        while (sets.hasMoreElements()) {
            ParameterSet pSet = (ParameterSet) sets.nextElement();
            if (pSet == e.getSource()) {
                if (e.getAction().equals("inserted")) {
                    insertDefaultValueWithDefinition(e.getParameterDefinition());
                } else if (e.getAction().equals("removed")) {
                    removeDefaultValueWithDefinition(e.getParameterDefinition());
                }
                return true;
            }
        }
        return false;
    }

    ParameterValue removeDefaultValueWithDefinition(ParameterDefinition pDef) {
        Enumeration e = getDefaultValues().elements();
        while (e.hasMoreElements()) {
            ParameterValue value = (ParameterValue) e.nextElement();
            // Matches the definition by identity and removes only the first matching value.
            if (value.getParameterDefinition() == pDef) {
                getDefaultValues().removeParameterValue(value);
                return value;
            }
        }
        return null;
    }

    void insertDefaultValueWithDefinition(ParameterDefinition pDef) {
        getDefaultValues().insertParameterValue(pDef.createValue());
    }

    public abstract Machine getMachine();

    public ZModel getAttrRecentValues() {
        return getReferenceContent(recentValues);
    }

    public ZModel getAttrDefaultParameterValueSet() {
        return getReferenceContent(defaultParameterValueSet);
    }

    /** Gives the requested ParameterValueSet depending on his CPN (given CPN as base, most recent item if it doesn´t exist)
     * @param cpn the CPN as basis for finding the index
     * @param distance distance from 'basic' CPN
     * @param ignoreWithMaterial if true all jobs are counted, else only jobs with material
     * @return the requested ParameterValueSet
     */
    public ParameterValueSet getRecentValues(String cpn, int distance, boolean ignoreWithMaterial) {

        int indexCPN = 0;
        KeyDataPair kdp =
            (KeyDataPair) getRecentValues().getElement(cpn);

        // For an unknown CPN the newest entry is the base and the distance drops by one, so
        // distance 1 gives the newest entry itself.
        if (kdp == null) {
            logInfo("CPN " + cpn + " doesn´t exist, last CPN is taken as initial position.");
            indexCPN = getRecentValuesCount() - 1;
            distance--;
        } else 
            indexCPN = getRecentValues().indexOf(kdp.getKey());

        kdp = getRecentValuesKDP(distance, indexCPN, ignoreWithMaterial);

        if (kdp != null) {
            return (ParameterValueSet) kdp.getValue();
        }

        return null;
    }

    /**
     * Gives the requested ParameterValueSet depending on his CPN
     * @param cpn - CPN to search on recentValues
     * @return the requested ParameterValueSet
     */
    public ParameterValueSet getRecentValues(String cpn) {
        KeyDataPair kdp =
            (KeyDataPair) getRecentValues().getElement(cpn);
        if (kdp != null) {
            return (ParameterValueSet) kdp.getValue();
        }
        return null;
    }

    /** Gives the requested ParameterValueSet depending on his position (most recent item as base)
     * @param distance Position in recentValues counting from most recent one as basis
     * @param ignoreWithMaterial if true all jobs are counted, else only jobs with material
     * @return the requested ParameterValueSet
     */
    public ParameterValueSet getRecentValuesDistance(int distance, boolean ignoreWithMaterial) {

        // Distance 0 gives the newest counted entry.
        KeyDataPair kdp = getRecentValuesKDP(distance, getRecentValuesCount() - 1, ignoreWithMaterial);

        if (kdp != null) {
            return (ParameterValueSet) kdp.getValue();
        }
        return null;
    }

    /**
     * @return the number of available historic values
     */
    public int getRecentValuesCount() {
        return getRecentValues().getElementCount();
    }
    
    /**
     * The CPN depending on his distance (Position, most recent item as base)
     * @param distance Position from most recent item as basis
     * @param ignoreWithMaterial if true all jobs are counted, else only jobs with material
     * @return CPN of actual historic value, null if not available
     */
    public String getRecentCPN(int distance, boolean ignoreWithMaterial) {
        KeyDataPair kdp = getRecentValuesKDP(distance, getRecentValuesCount() - 1, ignoreWithMaterial);
        if (kdp != null) {
            return ((ZConstantString) kdp.getKey()).getStringValue();
        } else {
            return null;
        }
    }

    /**
     * Searches for the requested CPN by distance as relative distance to a 'basic' CPN and calculating the index of searching CPN.
     * Jobs that are not counted are skipped.
     * @param startDistance distance from the 'basic' CPN
     * @param startIndexCPN index of the 'basic' CPN
     * @param ignoreWithMaterial if true all jobs are counted, else only jobs with material
     * @return KeyDataPair found, if not available null
     */
    protected KeyDataPair getRecentValuesKDP(int startDistance, int startIndexCPN, boolean ignoreWithMaterial) {
        
        int distance = startDistance;
        int indexCPN = startIndexCPN;
        
        //Distance > indexCPN - not enough values.
        if (distance > indexCPN) {
            logInfo("distance : " + startDistance + " / indexCPN : " + startIndexCPN + " - values not available");
            return null;
        }
        
        // get older ParameterValueSet
        while (distance >= 0) {
            ProcessJob processJob = getProcessJob(indexCPN);
    
            if (processJob != null) {
                //Jobs without material are skipped unless ignoreWithMaterial is set.
                if (MachineHelper.withMaterial(processJob) || ignoreWithMaterial) {
                    if (distance == 0) {
                        break;
                    }
                    indexCPN--;// jump to older CPN, this job is counted.
                    distance--;
                } else
                    indexCPN--;// jump to older CPN
            } else {
                logInfo("ERROR: ProcessJob for index "+indexCPN +" is null !");
                indexCPN--;
            }

            // The walk went past the oldest entry before the distance reached 0.
            if (indexCPN < 0) {
                logInfo("distance : " + startDistance + " / indexCPN : " + startIndexCPN + " - values not available");
                return null;
            }

        }
        return (KeyDataPair) getRecentValues().getElementAt(indexCPN);
    }

    /**
     * Get the ProcessJob for the given index from the CategoryValues list (KDP).
     * @param indexCPN
     * @return ProcessJob
     */
    ProcessJob getProcessJob(int indexCPN) {
        
        // The key is the CPN stored by insertValues; the job is looked up on the machine, which
        // must be a ProcessMachine.
        KeyDataPair kdp =
            (KeyDataPair) getRecentValues().getElementAt(indexCPN);
        String testCPN =((ZConstantString)kdp.getKey()).getStringValue();
        
        return ((ProcessMachine) getMachine()).getExistingProcessJob(testCPN);
    }

    public void printRecentCPNs() {
        try {
            int size = getRecentValuesCount();
            LOG.info(getName() + " has " + size + " recent valueSets");
            for(int i = 0; i < size; i++){
                KeyDataPair kdp = (KeyDataPair) getRecentValues().getElementAt(i);
                LOG.info("Element "+i+":"+kdp.getZIdentifier().getZID());
            }
        } catch (Exception e){
            // Errors while listing go to the ErrorManager and are not thrown to the caller.
            ErrorManager.handleError(e, this);
        }
    }
}
