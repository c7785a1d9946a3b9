/*
 * Forms the base of the scope value tree. Each value carries a type byte, name, short and long
 * descriptions, channel, view class, observed flag, parent compound and a short id, and registers
 * with its parent when constructed directly. In binary form, writeShort emits marker, type and id,
 * and writeLong adds the descriptive fields; subclasses append their payload after either.
 * readContent consumes marker and type and dispatches to the matching subclass stream constructor.
 * Observers are attached lazily through getObservable, and toXML prints description parts chosen
 * by a select bitmask.
 */
package de.melletor.util.scope.value;

import de.melletor.util.scope.ScopeChannelDefines;
import de.melletor.util.scope.TimeStamp;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Observable;
import java.util.Observer;
import java.util.StringTokenizer;

public abstract class Value implements ValueTypes, ScopeChannelDefines {

    /**
     * observable with a public setChanged that warns when more than one observer is added
     */
    public class MyObservable extends Observable {

        public void setChanged() {
            super.setChanged();
        }

        public void addObserver(Observer o) {
            super.addObserver(o);
            // Checked after the add, so the observer is still registered. Adding a second one
            // prints "There are 2 added to <name>".
            if (countObservers() > 1) {
                System.out.println("Warning : There are " + countObservers() + " added to " + getName());
            }
        }

    }

    /**
     * These two markers lead each serialized value. readContent treats any byte other than
     * B_SERIALIZE_LONG as the short form.
     */
    private static final byte B_SERIALIZE_SHORT = 0;
    private static final byte B_SERIALIZE_LONG = 1;

    protected static final String _tabString = "    ";

    /**
     * 0x0f is the union of the four bits below it. toXML skips the whole description block unless
     * at least one of them is set. selectNames labels the bits 0x01 through 0x10 in order.
     */
    public static final int I_WRITE_DESCRIPTION = 0x0f;
    public static final int I_WRITE_SHORT_DESCRIPTION = 0x01;
    public static final int I_WRITE_LONG_DESCRIPTION = 0x02;
    public static final int I_WRITE_CHANNEL = 0x04;
    public static final int I_WRITE_VIEW_ID = 0x08;
    public static final int I_WRITE_CONSTRAINTS = 0x10;
    public static final int I_WRITE_EDITABLE = 0x20;
    public static final int I_WRITE_NONEDITABLE = 0x40;
    public static final int I_WRITE_COMPOUNDS = 0x80;

    public static final String[] selectNames = { 
        "Write short description",
        "Write long description", 
        "Write channel", 
        "Write view id", 
        "Write constraints" };

    protected byte _type;

    private String _name;

    protected String _sd;

    protected String _ld;

    protected byte _channel;

    protected ValueCompound _vc;

    protected short _id;

    /**
     * The initializer runs before either constructor body, so values read from a stream also get a
     * fresh local stamp rather than the sender's.
     */
    protected long _stamp = TimeStamp.getStamp();

    protected int _viewClass;

    /** default to false */
    protected boolean _isObserv = false;

    protected MyObservable _observ;

    /**
     * Registration with the parent comes last, so the parent sees a value whose fields are already
     * set. Stream-built values never register.
     */
    protected Value(byte type, String name, ValueCompound parent, String sd, String ld, byte channel, int viewClass, boolean isObserv) {
        _type = type;
        _name = name;
        _sd = sd;
        _ld = ld;
        _channel = channel;
        _vc = parent;
        _viewClass = viewClass;
        _isObserv = isObserv;

        if (_vc != null) {
            parent.registerValue(this);
        }
    }

    /**
     * Reads the same field order that writeLong writes. The marker and type bytes were already
     * consumed by readContent. An IOException is rethrown as an unchecked exception.
     */
    protected Value(ValueCompound parent, DataInputStream is, boolean readLong) {
        try {
            // The id is read in both forms. In the short form the parent, name, descriptions and
            // other fields keep their defaults.
            _id = is.readShort();
            if (readLong) {
                _vc = parent;
                // A length of 0 leaves the field null. Because writeLong writes 0 for both null
                // and an empty string, an empty name comes back as null.
                int s = is.readUnsignedShort();
                if (s != 0) {
                    byte[] ba = new byte[s];
                    is.readFully(ba);
                    _name = new String(ba);
                }
                s = is.readUnsignedShort();
                if (s != 0) {
                    byte[] ba = new byte[s];
                    is.readFully(ba);
                    _sd = new String(ba);
                }
                s = is.readUnsignedShort();
                if (s != 0) {
                    byte[] ba = new byte[s];
                    is.readFully(ba);
                    _ld = new String(ba);
                }
                _channel = is.readByte();
                _viewClass = is.readInt();
                _isObserv = is.readBoolean();
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }

    }

    protected void writeLong(DataOutputStream os) throws IOException {
        os.writeByte(B_SERIALIZE_LONG);
        os.writeByte(getType());
        os.writeShort(_id);
        if (_name == null) {
            os.writeShort(0);
        } else {
            // Strings are encoded with the platform default charset and decoded the same way, so
            // writer and reader must share that charset.
            byte[] ba = _name.getBytes();
            os.writeShort(ba.length);
            os.write(ba);
        }
        if (_sd == null) {
            os.writeShort(0);
        } else {
            byte[] ba = _sd.getBytes();
            os.writeShort(ba.length);
            os.write(ba);
        }
        if (_ld == null) {
            os.writeShort(0);
        } else {
            byte[] ba = _ld.getBytes();
            os.writeShort(ba.length);
            os.write(ba);
        }
        os.writeByte(_channel);
        os.writeInt(_viewClass);
        os.writeBoolean(_isObserv);
    }

    /**
     * Carries only marker, type and id plus the subclass payload, so the receiver must already
     * know the value by its id.
     */
    protected void writeShort(DataOutputStream os) throws IOException {
        os.writeByte(B_SERIALIZE_SHORT);
        os.writeByte(getType());
        os.writeShort(_id);
    }

    public abstract void update(Value val);

    public abstract Object getValue();
    
    public abstract void setValue(Object val);
    
    /**
     * Created on first call only. hasObserver reports just whether this call has happened, not
     * whether any observer was added.
     */
    public Observable getObservable(){
        if(_observ==null){
            _observ = new MyObservable();
        }
        return _observ;
    }

    public byte getType() {
        return _type;
    }

    public String getName() {
        return _name;
    }

    public String getShortDescription() {
        return _sd;
    }

    public String getLongDescription() {
        return _ld;
    }

    public byte getChannel() {
        return _channel;
    }

    public boolean isChannel(long channel) {
        // a negative channel matches every channel mask
        if (_channel < 0) {
            return true;
        }
        // The channel number picks one bit of the mask. Channel 3 matches a mask of 0x08; a mask
        // of -1L has every bit set and matches any channel.
        if ((channel & (1L << _channel)) != 0) {
            return true;
        }
        return false;
    }

    public boolean hasToBeWritten(int select) {
        // Observed values pass when I_WRITE_EDITABLE is set, unobserved ones when
        // I_WRITE_NONEDITABLE is set. A select of 0x60 writes both kinds; a select with neither
        // bit writes none.
        if (isObserved() && (select & I_WRITE_EDITABLE) != 0) {
            return true;
        }
        if (!isObserved() && (select & I_WRITE_NONEDITABLE) != 0) {
            return true;
        }
        return false;
    }

    public boolean mustWriteCompounds(int select) {
        if ((select & I_WRITE_COMPOUNDS) != 0) {
            return true;
        }
        return false;
    }

    public ValueCompound getParent() {
        return _vc;
    }

    public int getViewClassId() {
        return _viewClass;
    }

    public long getTimeStamp() {
        return _stamp;
    }

    public boolean isObserved() {
        return _isObserv;
    }

	/**
	 * notify observers about changes
	 */
	protected void notifyObservers() {
		// Does nothing until getObservable has been called once. fireEvent behaves identically.
		if (_observ != null) {
			_observ.setChanged();
			_observ.notifyObservers(this);
		}
	}

    protected void setId(short id) {
        _id = id;
    }

    public short getId() {
        return _id;
    }

    public static void writeContentLong(Value val, DataOutputStream dos, long channel, long timeStamp) throws IOException {
        // Compound, command and root values are cast to ValueCompound and write their own tree
        // filtered by channel and timestamp. Lists get only the timestamp. Every other type uses
        // its own writeLong.
        if (val.getType() == T_VALUE_COMPOUND || val.getType() == T_VALUE_COMMAND || val.getType() == T_VALUE_ROOT) {
            ((ValueCompound) val).writeCompoundLong(dos, channel, timeStamp);
        } else if (val.getType() == T_LIST) {
            ((ValueList) val).writeListLong(dos, timeStamp);
        } else {
            val.writeLong(dos);
        }
    }

    public static void writeContentShort(Value val, DataOutputStream dos, long channel, long timeStamp) throws IOException {
        // The same dispatch as writeContentLong, using the short forms.
        if (val.getType() == T_VALUE_COMPOUND || val.getType() == T_VALUE_COMMAND || val.getType() == T_VALUE_ROOT) {
            ((ValueCompound) val).writeCompoundShort(dos, channel, timeStamp);
        } else if (val.getType() == T_LIST) {
            ((ValueList) val).writeListShort(dos, timeStamp);
        } else {
            val.writeShort(dos);
        }
    }

    /**
     * Example: bytes B_SERIALIZE_LONG then T_STRING build a ValueString from the long form. An
     * unknown type byte returns null after both bytes have been consumed.
     */
    public static Value readContent(DataInputStream dis, ValueCompound parent) throws IOException {
        boolean readLong = false;
        if (dis.readByte() == B_SERIALIZE_LONG) {
            readLong = true;
        }
        byte type = dis.readByte();
        if (type == T_BOOLEAN) {
            return new ValueBoolean(parent, dis, readLong);
        } else if (type == T_SHORT) {
            return new ValueShort(parent, dis, readLong);
        } else if (type == T_INTEGER) {
            return new ValueInt(parent, dis, readLong);
        } else if (type == T_LONG) {
            return new ValueLong(parent, dis, readLong);
        } else if (type == T_FLOAT) {
            return new ValueFloat(parent, dis, readLong);
        } else if (type == T_DOUBLE) {
            return new ValueDouble(parent, dis, readLong);
        } else if (type == T_STRING) {
            return new ValueString(parent, dis, readLong);
        } else if (type == T_CHAR) {
            return new ValueChar(parent, dis, readLong);
        } else if (type == T_BYTE) {
            return new ValueByte(parent, dis, readLong);
        } else if (type == T_LIST) {
            return new ValueList(parent, dis, readLong);
        } else if (type == T_OBJECT) {
            return new ValueObject(parent, dis, readLong);
        } else if (type == T_VALUE_COMPOUND) {
            return new ValueCompound(parent, dis, readLong);
        } else if (type == T_VALUE_COMMAND) {
            return new ValueCommand(parent, dis, readLong);
        } else if (type == T_VALUE_ROOT) {
            return new ValueRoot(parent, dis, readLong);
        }
        return null;
    }

    protected void fireEvent() {
        if (_observ != null) {
            _observ.setChanged();
            _observ.notifyObservers(this);
        }
    }

    public Value getValueByPath(StringTokenizer name) {
        // The base value has no children, so path lookups stop here with null. The same holds for
        // getCompoundByPath.
        return null;
    }

    public Value getCompoundByPath(StringTokenizer name, boolean create) {
        return null;
    }

    /**
     * write the selected description parts of this value as XML
     *
     */
    public void toXML(PrintStream ps, long channel, int select, int tab) {
        // tab counts four-space indents, and nested elements use tab+1. The channel is printed
        // only when it is not I_CHANNEL_UNDEFINED, and the view id only when it is at least 0.
        if ((select & (I_WRITE_DESCRIPTION)) == 0) {
            return;
        }
        int i;
        for (i = 0; i < tab; i++) {
            ps.print(_tabString);
        }
        ps.println("<ValueDescription>");
        if (_sd != null && (select & I_WRITE_SHORT_DESCRIPTION) != 0) {
            for (i = 0; i < tab + 1; i++) {
                ps.print(_tabString);
            }
            ps.println("<ShortDescription>" + _sd + "</ShortDescription>");
        }
        if (_ld != null && (select & I_WRITE_LONG_DESCRIPTION) != 0) {
            for (i = 0; i < tab + 1; i++) {
                ps.print(_tabString);
            }
            ps.println("<LongDescription>" + _ld + "</LongDescription>");
        }
        if (_channel != I_CHANNEL_UNDEFINED && (select & I_WRITE_CHANNEL) != 0) {
            for (i = 0; i < tab + 1; i++) {
                ps.print(_tabString);
            }
            ps.println("<Channel>" + _channel + "</Channel>");
        }
        if (_viewClass >= 0 && (select & I_WRITE_VIEW_ID) != 0) {
            for (i = 0; i < tab + 1; i++) {
                ps.print(_tabString);
            }
            ps.println("<ViewId>" + _viewClass + "</ViewId>");
        }
        for (i = 0; i < tab; i++) {
            ps.print(_tabString);
        }
        ps.println("</ValueDescription>");
    }

    public String getFullDescription() {
        return _ld;
    }

    public String isValid(String val) {
        return null;
    }

    public boolean hasObserver() {
        if (_observ != null) {
            return true;
        } else {
            return false;
        }
    }

    public void writeFromRoot(DataOutputStream dos, boolean first) throws IOException {
        // The parent's writeFromRoot runs before this id is written, so ancestor output comes
        // first. Those calls pass false, so only the original call appends the -1 short and this
        // value's short-form content. That content uses channel -1, all bits set, and timestamp 0.
        if (_vc != null) {
            _vc.writeFromRoot(dos, false);
        }
        dos.writeShort(getId());
        if (first) {
            dos.writeShort(-1);
            writeContentShort(this, dos, -1, 0);
        }
    }

    public void readFromRoot(DataInputStream dis) throws IOException {
        // Skips one short, then decodes into a throwaway parentless compound named "mo". The
        // result is copied into this value through update.
        dis.readShort();
        ValueCompound vc = ValueCompound.getValue("mo", null, "", "", I_CHANNEL_ALL, 0);
        Value val = readContent(dis, vc);
        update(val);
    }

}
