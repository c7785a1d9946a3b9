package de.melletor.pac.processing;

import de.melletor.ZModels.ZCompositeModel;
import de.melletor.ZModels.ZIdentifierModel;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.VirtualModels.ZModelUsage;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.pac.NamedViewableCopyableEditable;
import de.melletor.zpers.client.ZPersObjectInterface;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.Serializable;

/**
 * The root for all ProcessRunInformation objects
 */
public class ProcessRunInformationContainer extends NamedViewableCopyableEditable
    implements ZCompositeModel, Serializable, ZPersObjectInterface {

    static final long serialVersionUID = 5849954100677467185L;

    public static final String VERSION = "";
    public static final String PROCESS_RUN_INFORMATIONS = "ProcessrunInformations";

    /**
     * The run list is transient and writeContent does not write it, so runs are not persisted with
     * the container.
     */
    private transient ZKeyedList processRunInformations;

    public ProcessRunInformationContainer(String name, ProcessJobManager manager) {
        super(name);
        this.processRunInformations = new ZKeyedList(this.createIdentifierModel(PROCESS_RUN_INFORMATIONS));
    }

    /**
     * constructor for external usage via persistence
     * 
     * @param in The instream
     * @throws IOException when a problem occurs during reading the stream
     */
    public ProcessRunInformationContainer(DataInput in) throws IOException {
        // The run list is not read here; getProcessRunInformations creates it empty on first use.
        super(in);
    }

    /**
     * Creates a new instance from the data read from the given input.
     * 
     * @param in the input to read from
     * @return the new instance
     * @throws IOException when a problem occurs during reading the stream
     */
    public static ZPersObjectInterface getNewInstance(DataInput in) throws IOException {
        return new ProcessRunInformationContainer(in);
    }

    @Override
    public void writeContent(DataOutput out) throws IOException {
        // Only the superclass content is written; the run list is not.
        super.writeContent(out);
    }

    public void freeInstance() {

    }

    public ProcessJobManager getProcessJobManager() {
        return ProcessJobManager.getProcessJobManager();
    }

    private ZKeyedList getProcessRunInformations() {
        if (this.processRunInformations == null) {
            // the transient list is not created when the instance is read via persistence
            this.processRunInformations = new ZKeyedList(this.createIdentifierModel(PROCESS_RUN_INFORMATIONS));
        }
        return this.processRunInformations;
    }

    @SuppressWarnings("unchecked")
    void addProcessRunInformation(ProcessRunInformation processRunInformation) {
        this.getProcessRunInformations().put(processRunInformation);
    }

    void removeProcessRunInformation(ProcessRunInformation processRunInformation) {
        // Removal goes by the run's ZIdentifier, so a run must be held in the list under that
        // identifier to be found.
        this.removeProcessRunInformation(processRunInformation.getZIdentifier());
    }

    void removeProcessRunInformation(ZIdentifierModel identifier) {
        this.getProcessRunInformations().removeElementAt(identifier);
    }

    // Virtual Model for ProcessRunInformations
    public ZModel getAttrProcessRunInformations() {
        return this.getProcessRunInformations();
    }

    @Override
    protected int getNrOfVirtualModels() {
        // This count must match the single case in both switches below.
        return 1;
    }

    @Override
    protected Class getVirtualModelClass(int index) throws ArrayIndexOutOfBoundsException {
        switch (index) {
            case 0:
                return VMProcessRunInformationContainer.class;
            default:
                throw new ArrayIndexOutOfBoundsException();
        }
    }

    @Override
    protected ZModelUsage getVirtualModelUsage(int index) throws ArrayIndexOutOfBoundsException {
        switch (index) {
            case 0:
                return new ZModelUsage("STANDARD");
            default:
                throw new ArrayIndexOutOfBoundsException();
        }
    }
}
