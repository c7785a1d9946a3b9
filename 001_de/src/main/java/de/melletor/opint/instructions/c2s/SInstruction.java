package de.melletor.opint.instructions.c2s;

import de.melletor.remote.RemoteReceiver;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Mother class of the OpInt server and GUI control instruction classes. The
 * <tt>SInstruction</tt> class is the mother class of all server classes
 * which exchange data with the client GUI. An SInstruction object is created
 * with the type in the constructor and has methods to 1. return the type set 2.
 * return a string with short description of the object usually the type 3.
 * read itself from and write itself to a stream. If instructions need to
 * define additional operations, these can be defined in the respective subclass
 */

abstract public class SInstruction implements Serializable {

    static final long serialVersionUID = 12L;

    /** Static Log object. */
    private static final Log _logger = LogFactory.getLog(SInstruction.class);

    public short getType() {
        return (type);
    }

    protected SInstruction(short _type) {
        type = _type;
    }

    public static SInstruction fromStream(final InputStream istream)
            throws IOException {
        ObjectInputStream ois = new ObjectInputStream(istream);
        ois.setObjectInputFilter(RemoteReceiver.PEER_CLASSES);
        try {
            return (SInstruction) ois.readObject();
        } catch (ClassNotFoundException cnfe) {
            _logger.error("Exception when constructing from stream ", cnfe);
        }
        return null;
    }

    public String getShortDescr() {
        switch (type) {
        case T_GENERIC:
            return ("GENERIC");
        case T_STRING:
            return ("STRING");
        case T_LIST:
            return ("LIST");
        case T_TABLE:
            return ("TABLE");
        case T_COMPOSITE:
            return ("COMPOSITE");
        case T_JAAS:
            return ("JAAS");
        default:
            return ("DEFAULT");
        }
    }

    public void toStream(OutputStream ostream) throws IOException {
        ObjectOutputStream oos = new ObjectOutputStream(ostream);
        oos.writeObject(this);
    }

    /** contains type to be checked in order to return type of instruction */
    private final short type;

    /** Instruction for session related operations. */
    public static final short T_SESSION = -2;

    /** Instruction/Message for the control of the session on server side. */
    public static final short T_SYSTEM = -1;

    public static final short T_NONE = 0x00;

    /**
     * instruction carrying data for the modication an action executed upon a
     * control on the generic base model of server side guis
     */
    public static final short T_GENERIC = 0x01;

    public static final short T_BASICDATA = 0x02;

    public static final short T_BOOLEAN = 0x04;

    public static final short T_STRING = 0x08;

    public static final short T_COMPOSITE = 0x10;

    public static final short T_LIST = 0x20;

    public static final short T_TABLE = 0x40;

    public static final short T_TREE = 0x80;

    public static final short T_ZML = 0x100;

    public static final short T_HOMOGENEOUS_LIST = 0x200;

    public static final short T_BYTEARRAY = 0x400;

    /**
     * Instruction class for call backs from login modules on the server side.
     * May carry specific instruction dummies.
     */

    public static final short T_JAAS = 0x800;

    /**
     * Instruction class of the GUI control instructions.
     */
    public static final short T_GUI_MODEL = 0x1000;
}
