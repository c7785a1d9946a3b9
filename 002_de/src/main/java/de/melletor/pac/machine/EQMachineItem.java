package de.melletor.pac.machine;

import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.VirtualModels.ZModelUsage;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZList;
import de.melletor.pac.NamedViewableCopyableEditable;
import de.melletor.secs.DuplicateIdException;
import de.melletor.secs.EquipmentItemHandler;
import de.melletor.services.base.ServiceException;
import de.melletor.zpers.client.ZPersObjectInterface;
import de.melletor.zpers.client.ZPersObjectReference;
import de.melletor.zutil.ZProperties;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/**
 * This EquipmentItem is a wrapper class for a single Equipment Model
 * <br> object type that contains additional information separated from the actual
 * <br> Equipment Model object.
 * <br> E.g. an EquipmentEvent object only contains its ID and a reference to all EquipmentReports
 * <br> connected to that Event. A subclass of EquipmentItem
 * <br> contains additional info like, e.g. a name and a data area, shared by the underlying
 * <br> EquipmentEvent object.
 */
public abstract class EQMachineItem extends NamedViewableCopyableEditable implements ZPersObjectInterface {
    public final static String VERSION = "";

    static final long serialVersionUID = 8457278181409662375L;

    protected transient DeviceCommunication devComm = null;
    protected transient EquipmentItemHandler eqItemHandler = null;

    /**
     * Null after restoring data written without info items. Created lazily by getInfoItems.
     */
    private ZPersObjectReference _infoItems;
    /**
     * Built once from the info items list and reused by getInfoItem and setInfoItem.
     */
    private ZProperties _infoProps; // helper to build properties from info items

    /**
     * Construct a new EquipmentItem with the given Name.
     * <br> This constructor should be ONLY be called from within a subclass
     */
    public EQMachineItem(String name) {
        super(name);
        // Newly constructed items always get an info-item list.
        getInfoItems();
    }

    /**
     * Creates a new EQMachineItem by restoring the state from the data input.
     */
    public EQMachineItem(DataInput in) throws IOException {
        super(in);

        // The boolean flag comes before the reference, which must match writeContent.
        if (in.readBoolean()) _infoItems = getReferenceFromDB(in);
        else _infoItems = null;
    }

    @Override
    public void writeContent(DataOutput out) throws IOException {
        super.writeContent(out);
        if (_infoItems == null) out.writeBoolean(false);
        else {
            out.writeBoolean(true);
            _infoItems.writeContent(out);
        }
    }

    public void freeInstance() {
    }

    /**
     * override to create your own info items as needed when creating an object.
     * <br> the return value is the InfoItems ZList.
     */
    protected ZList getInfoItems() {
        // The list is created only on first access. Later calls return the existing content.
        if (_infoItems == null) {
            synchronized (this) {
                if (_infoItems == null) {
                    lockModel();
                    _infoItems = getNewReference(new ZList(ZConstantString.getConstant("InfoItems")));
                }
            }
        }
        return (ZList) getReferenceContent(_infoItems);
    }

    public ZModel getInfoItem(String name) {
        // Returns null without creating the list, unlike setInfoItem, which creates it through
        // getInfoItems.
        if (_infoItems == null) return null;
        if (_infoProps == null) _infoProps = new ZProperties(getInfoItems());
        return _infoProps.getZModel(name, false);
    }

    public void setInfoItem(ZModel item) {
        setInfoItem(null, item);
    }

    /**
     * set an info item at the top level.
     *
     * @param path not used; the item is always set at the top level
     */
    public void setInfoItem(String path, ZModel item) {
        if (_infoProps == null) _infoProps = new ZProperties(getInfoItems());
        _infoProps.setZModel("", item, true);
    }

    /**
     * Initialize this EquipmentItem.
     * <br> This function is called once when initializing the EquipmentItem.
     * <br> In this EquipmentItem, the equipmentItemHandler is stored for later use whereas
     * <br> in a subclass, objects should be created using the equipmentItemHandler which
     * <br> is passed in and is stored in the EquipmentItem instance at this same place
     *
     * @param devComm    DeviceCommunication of this EquipmentItem
     * @param eqItemHandler The EquipmentItemHandler initialized from the DeviceCommunication
     */
    public void initialize(DeviceCommunication devComm, EquipmentItemHandler eqItemHandler)
            throws DuplicateIdException {
        // Subclasses call this first so that devComm and eqItemHandler are set before they build
        // equipment objects.
        this.eqItemHandler = eqItemHandler;
        this.devComm = devComm;
    }

    protected DeviceCommunication getDeviceCommunication() {
        return devComm;
    }

    abstract public void synchronize() throws ServiceException;

    @Override
    protected int getNrOfVirtualModels() {
        // Subclasses that return more must add matching index cases in getVirtualModelClass and
        // getVirtualModelUsage.
        return 1;
    }

    @Override
    protected Class getVirtualModelClass(int index) throws ArrayIndexOutOfBoundsException {
        switch (index) {
            case 0:
                return VMEQMachineItem.class;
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
