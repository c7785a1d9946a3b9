package de.melletor.opint.shadows;

import de.melletor.opint.persistent.views.ViewSetting;
import de.melletor.opint.util.StringSerializer;
import de.melletor.remote.RemoteReceiver;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Sh stands as an always localy accessible shadow of a CE. It is used as the transfer object between
 * Container and Client.
 */
public class Sh {
    private static final Log _logger = LogFactory.getLog(Sh.class);

    //~ Instance fields ----------------------------------------------------------------------------

    /**
     * The TypeId.
     */
    protected byte                type;
    private int                   contrId;
    private ViewSetting           vSett;
    private Map<Object,Object>    viewDesign;
    private String[]              cmds;
    private String[]              cmdIds;
    private String                modelId;
    private boolean               defaultDestr;
    private Map<?, ?>               _containerProperties;
    private Map<?, ?>               _modelProperties;

    //~ Methods ------------------------------------------------------------------------------------

    public String[] getCmds() {
        return cmds;
    }

    public String[] getCmdIds() {
        return cmdIds;
    }

    public int getContrId() {
        return contrId;
    }

    /**
     * @return Returns the defaultDestr.
     */
    public boolean isDefaultDestr() {
        return defaultDestr;
    }

    public String getModelId() {
        return modelId;
    }

    /**
     * Gets the TypeId of the object represented by this shadow.
     *
     * @return byte.
     */
    public byte getType() {
        return type;
    }

    /**
     * Returns the ViewSettings of the model. If not otherwise defined in the containers <i>configuration</i>, these
     * IntiateParams should be used. Especialy usefull for loading default ViewSettings.
     *
     * @return Returns the dataViewsettings.
     */
    public Map<Object,Object> getViewDesign() {
        return viewDesign;
    }

    public void setCmds(String[] newVal) {
        cmds = newVal;
    }

    public void setCmdIds(String[] newVal) {
        cmdIds = newVal;
    }

    public void setContrId(int newVal) {
        contrId = newVal;
    }

    public void setDefaultDestr(boolean newVal) {
        defaultDestr = newVal;
    }

    public void setModelId(String newVal) {
        modelId = newVal;
    }

    public void setViewDesign(Map<Object,Object> newVal) {
        viewDesign = newVal;
    }

    public void setViewSetting(ViewSetting vSett) {
        this.vSett = vSett;
    }

    protected void readContents(DataInputStream is) {
        try {
            contrId = is.readInt();

            int tmp = is.readInt();

            cmds = new String[tmp];

            for (int i = 0; i < tmp; i++) {
                cmds[i] = StringSerializer.read(is);
            } // end of for ()

            tmp     = is.readInt();
            cmdIds  = new String[tmp];

            for (int i = 0; i < tmp; i++) {
                cmdIds[i] = StringSerializer.read(is);
            } // end of for ()

            defaultDestr = is.readBoolean();

            if (is.readBoolean()) {
                try {
                    viewDesign = (new ViewDesignSerializer()).readHash(is);
                } catch (IOException e) {
                    _logger.error("ERROR:Sh:" + e);
                    throw e;
                }
            } // end of if ()

            modelId = StringSerializer.read(is);

            if (is.readBoolean()) {
                ObjectInputStream ois = new ObjectInputStream(is);
                ois.setObjectInputFilter(RemoteReceiver.PEER_CLASSES);
                _containerProperties = (Map<?, ?>) ois.readObject();
            } // end of if ()

            if (is.readBoolean()) {
                ObjectInputStream ois = new ObjectInputStream(is);
                ois.setObjectInputFilter(RemoteReceiver.PEER_CLASSES);
                _modelProperties = (Map<?, ?>) ois.readObject();
            } // end of if ()
        } catch (IOException e) {
            _logger.error(this + ": read raised:" + e, e);
            throw new IllegalStateException(this + ": read raised:" + e, e);
        } catch (ClassNotFoundException e) {
            _logger.error(this + ": read raised:" + e, e);
            throw new IllegalStateException(this + ": read raised:" + e, e);
        }
    }

    protected void writeContents(DataOutputStream os) {
        try {
            os.writeInt(contrId);

            int tmp = (cmds != null) ? cmds.length : 0;
            os.writeInt(tmp);
            for (int i = 0; i < tmp; i++) {
                StringSerializer.write(os, cmds[i]);
            } // end of for ()

            tmp = (cmdIds != null) ? cmdIds.length : 0;

            os.writeInt(tmp);

            for (int i = 0; i < tmp; i++) {
                StringSerializer.write(os, cmdIds[i]);
            } // end of for ()

            os.writeBoolean(defaultDestr);

            // write viewdesign (taken from the properties of the ViewSetting)
            if (vSett != null){
            	if (vSett.getProperties() != null) {
					os.writeBoolean(true);
					(new ViewDesignSerializer()).writeHash(os, vSett.getProperties());
            	}else{
            		os.writeBoolean(false);
            	}
            }else{
            	os.writeBoolean(false);
            }

            StringSerializer.write(os, modelId);

            if (_containerProperties != null) {
                os.writeBoolean(true);
                ObjectOutputStream oos = new ObjectOutputStream(os);
                oos.writeObject(_containerProperties);
            } else {
                os.writeBoolean(false);
            } // end of else

            if (_modelProperties != null) {
                os.writeBoolean(true);
                ObjectOutputStream oos = new ObjectOutputStream(os);
                oos.writeObject(_modelProperties);
            } else {
                os.writeBoolean(false);
            } // end of else
        } catch (IOException e) {
            _logger.error(this + ": write raised:" + e);
            throw new IllegalStateException(this + ": write raised:" + e, e);
        }
    }

    /**
     * Serializes this shadow, including its type byte.
     *
     * @return the serialized shadow.
     */
    public final byte[] toByteArray() {
        ByteArrayOutputStream   bos = new ByteArrayOutputStream();
        DataOutputStream        dos = new DataOutputStream(bos);

        writeSh(this, dos);

        try {
            dos.flush();
        } catch (IOException e) {
            _logger.error("ERROR:Sh: flush raised:" + e);
        }

        return bos.toByteArray();
    }

    public final void toStream(DataOutputStream dos) {
        writeSh(this, dos);
    }

    public static final Sh fromByteArray(byte[] b)
                                  throws Exception {

        ByteArrayInputStream    bis  = new ByteArrayInputStream(b);
        DataInputStream         dis  = new DataInputStream(bis);

        return readSh(dis);
    }

    public static final Sh fromStream(DataInputStream dis)
                               throws IOException {
        // A shadow that cannot be read fails the instruction as an IOException, which the
        // receiver logs before it drops the message.
        try {
            return readSh(dis);
        } catch (IllegalStateException e) {
            throw new IOException(e.getMessage(), e);
        }
    }

    protected static final void writeSh(Sh sh, DataOutputStream dos) {
        try {
            dos.writeByte(sh.getType());
        } catch (IOException e) {
            _logger.error("ERROR:Sh: write raised:" + e, e);
        }

        sh.writeContents(dos);
    }

    /**
     * This function reades a Sh from a stream. The leading type byte selects the class of the Sh, the rest is
     * read by readContents of the new Sh.
     *
     * @param  dis
     *
     * @return Sh, or null if the type is unknown.
     */
    protected static final Sh readSh(DataInputStream dis) {
        byte    type = 0;
        Sh      res;

        try {
            type = dis.readByte();
        } catch (IOException e) {
            _logger.error("ERROR:Sh: read raised:" + e);
        }

        switch (type) {
        case TypesSh.STRING:
            res = new ShString();
            break;
        case TypesSh.TREE:
            res = new ShTree();
            break;
        case TypesSh.TREENODE:
            res = new ShTreeNode();
            break;
        case TypesSh.COMPOSITE:
            res = new ShComposite();
            break;
        case TypesSh.LIST:
            res = new ShList();
            break;
        case TypesSh.NAT:
            res = new ShNAT();
            break;
        case TypesSh.BOOLEAN:
            res = new ShBoolean();
            break;
        case TypesSh.BYTEARRAY:
            res = new ShByteArray();
            break;
        case TypesSh.STRINGTABLE:
            res = new ShStringTable();
            break;
        case TypesSh.ZML:
            res = new ShZML();
            break;
        case TypesSh.HOMOGENEOUS_LIST:
            res = new ShHomogeneousList();
            break;
        case TypesSh.GENERIC:
            res = new ShGeneric();
            break;
        case TypesSh.TABLE:
            res = new ShTable();
            break;
        case TypesSh.GUIMODEL_MENU_BAR:
	        res = new ShGuiModelMenuBar();
	        break;
        case TypesSh.GUIMODEL_MENU:
	        res = new ShGuiModelMenu();
	        break;
        case TypesSh.GUIMODEL_MENU_ITEM:
	        res = new ShGuiModelMenuItem();
	        break;
        case TypesSh.GUIMODEL_CHECK_MENU_ITEM:
	        res = new ShGuiModelCheckMenuItem();
	        break;
        case TypesSh.GUIMODEL_BUTTON:
	        res = new ShGuiModelButton();
	        break;
        case TypesSh.GUIMODEL_LABEL:
	        res = new ShGuiModelLabel();
	        break;
        case TypesSh.GUIMODEL_SEPARATOR:
	        res = new ShSeparator();
	        break;
        default:
            _logger.error("ERROR: Sh: reading Sh from Stream: unknown Type of Sh:" + type);
            res = null;

            return res;
        }

        res.readContents(dis);

        return res;
    }

    /**
     * Returns the containerProperties. May be implemented deeper in the Shadows hierarchy (EE).
     *
     * @return Map.
     */
    public Map<?, ?> getContainerProperties() {
        return _containerProperties;
    }

    /**
     * Sets the containerProperties.
     *
     * @param containerProperties The containerProperties to set
     */
    public void setContainerProperties(Map<?, ?> containerProperties) {
        this._containerProperties = containerProperties;
    }

    /**
     * Returns the modelProperties.
     *
     * @return Map
     */
    public Map<?, ?> getModelProperties() {
        return _modelProperties;
    }

    /**
     * Sets the modelProperties.
     *
     * @param modelProperties The modelProperties to set
     */
    public void setModelProperties(Map<?, ?> modelProperties) {
        this._modelProperties = modelProperties;
    }
} // end of class Sh
