/*
 * Gives every model type a common base that stores three persistent references: the identifier,
 * the object properties and a manipulation checker. These references travel in three ways: a
 * bit-mask binary form (writeContent, the DataInput constructor and readContent), Java
 * externalization (writeExternal/readExternal), and getClone, which serializes the whole object
 * and reads it back. Per-class data such as virtual-model usages and the view design name is built
 * once per runtime class in a shared static table. Change listeners sit in a lazily created
 * multicaster. The static writeModelTo/readModelFrom pair is a typed codec: a type byte, then the
 * identifier, then type-specific content, with lists and keyed lists handled recursively. Static
 * helpers convert values to and from strings.
 */
package de.melletor.ZTypes;

import de.melletor.ZModels.Event.ModelChangedEvent;
import de.melletor.ZModels.Event.ModelChangedListener;
import de.melletor.ZModels.Exception.ValueNotAllowedException;
import de.melletor.ZModels.Exception.ZLockingException;
import de.melletor.ZModels.Get.ZBooleanArrayGet;
import de.melletor.ZModels.Get.ZBooleanGet;
import de.melletor.ZModels.Get.ZByteArrayGet;
import de.melletor.ZModels.Get.ZByteGet;
import de.melletor.ZModels.Get.ZCharArrayGet;
import de.melletor.ZModels.Get.ZCharGet;
import de.melletor.ZModels.Get.ZDoubleArrayGet;
import de.melletor.ZModels.Get.ZDoubleGet;
import de.melletor.ZModels.Get.ZFloatArrayGet;
import de.melletor.ZModels.Get.ZFloatGet;
import de.melletor.ZModels.Get.ZIntegerArrayGet;
import de.melletor.ZModels.Get.ZIntegerGet;
import de.melletor.ZModels.Get.ZListGet;
import de.melletor.ZModels.Get.ZLongArrayGet;
import de.melletor.ZModels.Get.ZLongGet;
import de.melletor.ZModels.Get.ZShortArrayGet;
import de.melletor.ZModels.Get.ZShortGet;
import de.melletor.ZModels.Get.ZStringArrayGet;
import de.melletor.ZModels.Get.ZStringGet;
import de.melletor.ZModels.Manipulation.ManipulationChecker;
import de.melletor.ZModels.Set.ZBooleanSet;
import de.melletor.ZModels.Set.ZByteSet;
import de.melletor.ZModels.Set.ZCharSet;
import de.melletor.ZModels.Set.ZDoubleSet;
import de.melletor.ZModels.Set.ZFloatSet;
import de.melletor.ZModels.Set.ZIntegerSet;
import de.melletor.ZModels.Set.ZLongSet;
import de.melletor.ZModels.Set.ZShortSet;
import de.melletor.ZModels.Set.ZStringSet;
import de.melletor.ZModels.ZDateModel;
import de.melletor.ZModels.ZHomogeneousTableModel;
import de.melletor.ZModels.ZIdentifierModel;
import de.melletor.ZModels.ZKeyedListModel;
import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZModels.ZModel;
import de.melletor.ZModels.properties.ZObjectProperties;
import de.melletor.ZModels.ZModelTypes;
import de.melletor.ZTypes.Event.ModelChangedEventImpl;
import de.melletor.ZTypes.Event.ModelChangedEventMultiCaster;
import de.melletor.ZTypes.Exception.AlreadyInitializedException;
import de.melletor.ZTypes.VirtualModels.ZModelContext;
import de.melletor.ZTypes.VirtualModels.ZModelUsage;
import de.melletor.ZTypes.zLibrary.StructuredName;
import de.melletor.util.HexString;
import de.melletor.util.PropertyHelper;
import de.melletor.zpers.ZPersException;
import de.melletor.zpers.client.ZPersObjectInfo;
import de.melletor.zpers.client.ZPersObjectReference;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.EOFException;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * base class for all internal zLibrary types with code for Serialization and Hashcode.
 */
@SuppressWarnings("unused")
public abstract class ZType
        implements ZModel {

    /**
     * Logger for trace and error output; trace messages are built only after isTraceEnabled()
     * returns true, so string concatenation costs nothing when tracing is off.
     */
    private static final Log _logger = LogFactory.getLog(ZType.class); //NOPMD
    /**
     * This Switch enables messaging while operating the ZPers-Komponent.
     */
    public static boolean debugZPers = false;

    static {
        // Reads the "DebugZPers" property once, when the class loads; any case of "true" switches
        // debugZPers on. Any exception from PropertyHelper is swallowed, so the flag stays false
        // and class loading cannot fail here. The flag only decides whether the reference helpers
        // print stack traces before wrapping failures.
        try {
            String debugZPersStr = PropertyHelper.getProperty("DebugZPers");
            if (debugZPersStr != null && debugZPersStr.toLowerCase().equals("true")) {
                System.out.println("Debugging of ZPers enabled");
                debugZPers = true;
            }
        } catch (Exception ex) {
            // intentionally empty
        }
    }


    /**
     * Leaves all three references null, so writeContent emits mask 0 and a later initializeID may
     * still set the identifier once.
     */
    public ZType() {
        super();
    }

    /**
     * Wraps the identifier in a freshly created ZPersObjectReference; failing to create or fill it
     * surfaces as ZLockingException.
     */
    public ZType(ZIdentifierModel id)
            throws ZLockingException {
        super();
        this.id = getNewReference(id);
    }

    /**
     * Mirrors writeContent: a mask byte, then one serialized reference for each set bit, in the
     * fixed order id (1), object properties (2), manipulation checker (4). Example: mask 5 reads
     * an id reference and then a checker reference, and leaves the properties null.
     */
    protected ZType(DataInput in)
            throws IOException {
        super();
        byte refMask = in.readByte();

        if ((refMask & 1) != 0) {
            this.id = getReferenceFromDB(in);
        } else {
            this.id = null;
        }

        if ((refMask & 2) != 0) {
            this._objectProperties = getReferenceFromDB(in);
        } else {
            this._objectProperties = null;
        }

        if ((refMask & 4) != 0) {
            this.manipulationChecker = getReferenceFromDB(in);
        } else {
            this.manipulationChecker = null;
        }
    }

    @Override
    public void writeContent(DataOutput out)
            throws IOException {
        // Builds the presence mask whose bits must match the readers, e.g. id and properties
        // present but no checker gives 1|2 = 3. The three writeContent calls below must keep the
        // same order as the getReferenceFromDB calls in the constructor and in readContent, or the
        // references are read into the wrong fields.
        int refMask = (this.id != null ? 1 : 0)
                | (this._objectProperties != null ? 2 : 0)
                | (this.manipulationChecker != null ? 4 : 0);

        // Only the low three bits are used; writeByte keeps the low eight bits of the int.
        out.writeByte(refMask);

        if (this.id != null) {
            this.id.writeContent(out);
        }

        if (this._objectProperties != null) {
            this._objectProperties.writeContent(out);
        }

        if (this.manipulationChecker != null) {
            this.manipulationChecker.writeContent(out);
        }
    }

    /**
     * Reloads an existing instance from the same format the DataInput constructor reads; every
     * field is overwritten, and an absent bit resets its field to null.
     */
    protected void readContent(DataInput in)
            throws IOException {
        byte refMask = in.readByte();

        if ((refMask & 1) != 0) {
            this.id = getReferenceFromDB(in);
        } else {
            this.id = null;
        }

        if ((refMask & 2) != 0) {
            this._objectProperties = getReferenceFromDB(in);
        } else {
            this._objectProperties = null;
        }

        if ((refMask & 4) != 0) {
            this.manipulationChecker = getReferenceFromDB(in);
        } else {
            this.manipulationChecker = null;
        }
    }

    /**
     * Writes the three references as objects in the order id, properties, checker; readExternal
     * must read them in the same order. It is synchronized on this, like initializeID and
     * setObjectProperties.
     */
    public synchronized void writeExternal(ObjectOutput out)
            throws IOException {
        out.writeObject(this.id);
        out.writeObject(this._objectProperties);
        out.writeObject(this.manipulationChecker);
    }

    /**
     * Restores the references in writeExternal's order; a null written there comes back as null,
     * and any other object that is not a ZPersObjectReference raises ClassCastException.
     */
    public void readExternal(ObjectInput in)
            throws IOException, ClassNotFoundException {
        this.id = (ZPersObjectReference) in.readObject();
        this._objectProperties = (ZPersObjectReference) in.readObject();
        this.manipulationChecker = (ZPersObjectReference) in.readObject();
    }

    /**
     * Deep clone that keeps the source identifier: a null newId makes the main overload call
     * getClone() without an argument.
     */
    public static ZModel clone(ZModel source) {
        return clone(source, null, true);
    }

    /**
     * Turns the plain string into a constant identifier before cloning.
     */
    public static ZModel clone(ZModel source, String newId) {
        return clone(source, ZConstantString.getConstant(newId), true);
    }

    public static ZModel clone(ZModel source, ZIdentifierModel newId) {
        return clone(source, newId, true);
    }

    /**
     * clone the Source ZModel recursively.
     * <p>the result is guaranteed to be a new object instance.
     * if it is ZType is has to bee implemented like the getClone() function of ZType
     * if is ZChangeable is has to bee implemented like the getClone() function of ZChangeable 
     * @param source source ZModel
     * @param newId  zIdentifier of the result
     * @param deepClone if true, a deep clone is built. if false only the the first
     * levels are build new. Pointers pointet to already clone objects.
     * The depth is only supported if the ZModel is a ZListModel (or subclass).
     * @return a clone of the source ZModel. otherwise null on error.
     */
    public static ZModel clone(ZModel source, ZIdentifierModel newId, boolean deepClone) {
        // A null source yields null instead of throwing.
        if (source == null) {
            return null;
        }

        // For a ZType, deepClone is ignored: both branches clone through getClone, which
        // serializes the whole object.
        if (source instanceof ZType) {
            if (newId == null) {
                return ((ZType) source).getClone();
            } else {
                return ((ZType) source).getClone(newId);
            }
        } else if (source instanceof ZChangeable) {
            // The shallow path applies only to ZChangeable lists. A new container is created with
            // the given id, or the source's id when none is given, and filled by addContentsOf
            // instead of a recursive getClone. The keyed test must come first because every object
            // reaching it is also a ZListModel; testing the plain list first would lose the keyed
            // nature.
            if ((!deepClone) && (source instanceof ZListModel)) {
                if (newId == null) {
                    newId = source.getZIdentifier();
                }
                if (source instanceof ZKeyedListModel) {
                    ZKeyedList<ZModel> keyedList = new ZKeyedList<ZModel>(newId);
                    keyedList.addContentsOf((ZListModel<ZModel>) source);
                    return keyedList;
                } else {
                    ZList<ZModel> list = new ZList<ZModel>(newId);
                    list.addContentsOf((ZListModel<ZModel>) source);
                    return list;
                }
            } else {
                if (newId == null) {
                    return ((ZChangeable) source).getClone();
                } else {
                    return ((ZChangeable) source).getClone(newId);
                }
            }
        } else {
            // A ZModel that is neither a ZType nor a ZChangeable cannot be cloned and gives null.
            return null;
        }
    }

    /**
     * Clones the ZType by serializing and deserializing it.
     */
    public ZModel getClone() {
        // Clones by a serialization round trip through an in-memory byte array. A
        // StreamCorruptedException is retried, at most three attempts in all, and three failures
        // return null. Any other exception is printed and returns null at once. Transient fields
        // (the listener multicaster and the ZPersObjectInfo) are not carried over, so the clone
        // starts with no listeners and no lock info.
        int retry = 3;
        while (retry > 0) {
            try {
                // byte Array Leeren Ausgabestrom erzeugen
                ByteArrayOutputStream baOut = new ByteArrayOutputStream();

                // Objektausgeber auf den Ausgabestrom setzen
                ObjectOutputStream out = new ObjectOutputStream(baOut);

                // Das Objekt in den Strom geben
                out.writeObject(this);

                // flushen und schliesen
                out.flush();
                // Closing flushes every buffered byte into baOut before toByteArray reads it;
                // closing a ByteArrayOutputStream has no other effect.
                out.close();

                // byteArray besorgen
                byte[] byteArray = baOut.toByteArray();

                // ByteArrayInputStream erzeuge für den Zugriff auf den Objektstrom
                ByteArrayInputStream baIn = new ByteArrayInputStream(byteArray);
                // ObjectStrom öffnen und das Objekt lesen
                ObjectInputStream in = new ObjectInputStream(baIn);
                // The copy keeps the identifier content that was serialized with the source.
                return (ZModel) in.readObject();
            } catch (final StreamCorruptedException sce) {
                sce.printStackTrace();
                retry--;
            } catch (final Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    } // end getClone()


    /**
     * Same round trip as getClone, after which the copy gets a new identifier reference. The
     * source's own id reference is not touched.
     */
    public ZModel getClone(ZIdentifierModel newID) {
        int retry = 3;
        while (retry > 0) {
            try {
                // byte Array Leeren Ausgabestrom erzeugen
                ByteArrayOutputStream baOut = new ByteArrayOutputStream();

                // Objektausgeber auf den Ausgabestrom setzen
                ObjectOutputStream out = new ObjectOutputStream(baOut);

                // Das Objekt in den Strom geben
                out.writeObject(this);

                // flushen und schliesen
                out.flush();
                out.close();

                // byteArray besorgen
                byte[] byteArray = baOut.toByteArray();

                // ByteArrayInputStream erzeuge für den Zugriff auf den Objektstrom
                ByteArrayInputStream baIn = new ByteArrayInputStream(byteArray);
                // ObjectStrom öffnen und das Objekt lesen
                ObjectInputStream in = new ObjectInputStream(baIn);
                ZType clone = (ZType) in.readObject();
                // If the new reference cannot be created, the ZLockingException is caught by the
                // general handler below and null is returned instead of a half-renamed clone.
                clone.id = getNewReference(newID);
                return clone;
            } catch (final StreamCorruptedException sce) {
                sce.printStackTrace();
                retry--;
            } catch (final Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    } // end getClone(ZIdentifierModel)


    /**
     * Get rid of ZPersObjectReferences unwanted links.
     *
     * @param following Should Get rid of ZPersObjectReferences from linked objects.
     */
    public void freeLink(boolean following) {
        // Releases each non-null reference in the order id, properties, checker, passing the
        // following flag on. All three calls share one try, so an exception from an earlier
        // reference is printed and skips the ones after it.
        try {
            // free my direct ZPersObjectReferences
            if (this.id != null) {
                this.id.freeLink(following);
            }
            if (this._objectProperties != null) {
                this._objectProperties.freeLink(following);
            }
            if (this.manipulationChecker != null) {
                this.manipulationChecker.freeLink(following);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The identifier can be set only once: a non-null id throws AlreadyInitializedException before
     * any lock is taken. lockModel may throw ZLockingException, which leaves the id unset.
     */
    public synchronized void initializeID(ZIdentifierModel id)
            throws AlreadyInitializedException, ZLockingException {
        if (this.id != null) {
            throw new AlreadyInitializedException();
        }

        lockModel();
        this.id = getNewReference(id);
        unlockModel();
    }

    /**
     * Resolves the identifier through the reference on each call. A failed load is printed and
     * reported as null, the same result as having no identifier at all.
     */
    public ZIdentifierModel getZIdentifier() {
        if (this.id == null) {
            return null;
        }

        try {
            return (ZIdentifierModel) this.id.getObject();
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * The invoker is ignored; locking goes through the parameterless lockModel.
     */
    public void lockModel(ZMethodInvoker invoker)
            throws ZLockingException {
        lockModel();
    }

    /**
     * The invoker is ignored; the answer comes from isEditable().
     */
    public boolean isEditable(ZMethodInvoker invoker) {
        return isEditable();
    }

    /**
     * Unlocking with an invoker does nothing.
     */
    public void unlockModel(ZMethodInvoker invoker)
            throws ZLockingException {
    }

    /**
     * Every model is editable by default; subclasses can override this, and the invoker variant
     * follows the override.
     */
    public boolean isEditable() {
        return true;
    }

    /**
     * Locks only when a ZPersObjectInfo has been attached with setZPersObjectInfo; without one,
     * locking is a silent no-op. A ZPersException keeps only its message when converted to
     * ZLockingException.
     */
    protected void lockModel()
            throws ZLockingException {
        ZPersObjectInfo info = getZPersObjectInfo();
        if (info != null) {
            try {
                info.lock();
            } catch (ZPersException ex) {
                throw new ZLockingException(ex.getMessage());
            }
        }
    }

    /**
     * The read-lock variant always fails: it prints to stderr and throws ZLockingException.
     */
    protected void lockModel(boolean readLock)
            throws ZLockingException {
        System.err.println("***** FATAL ERROR: lockModel(boolean readLock) not supported");
        throw new ZLockingException("lockModel(boolean readLock) not supported");
    }

    /**
     * @deprecated does nothing
     */
    @Deprecated
    protected final void unlockModel()
            throws ZLockingException {
    }


    /**
     * Writes a length-prefixed byte string using the platform default charset. Example: "abc"
     * gives int 3 followed by three bytes. Null is written as length -1, while "" is written as
     * length 0 with no bytes, so the two stay distinct.
     */
    public static void writeStringToDataOutput(String value, DataOutput out)
            throws IOException {
        if (value != null) {
            byte[] bytes = value.getBytes();
            out.writeInt(bytes.length);
            out.write(bytes);
        } else {
            out.writeInt(-1);
        }
    }

    /**
     * Any negative length, not only -1, gives null without reading further. Otherwise the bytes
     * are decoded with the platform default charset, so writer and reader must share that charset
     * for non-ASCII text to survive.
     */
    public static String readStringFromDataInput(DataInput in)
            throws IOException {
        int length = in.readInt();
        String value = null;

        if (length >= 0) {
            byte[] bytes = readBytes(in, length, 1);
            value = new String(bytes);
        }

        return value;
    }

    /**
     * The total is computed as a long so that count*elementSize cannot overflow. Example: count
     * 600,000,000 with elementSize 8 gives 4.8e9, which is above the limit and throws
     * StreamCorruptedException, as does any negative count. Reading in chunks of at most 8192
     * bytes means a declared length never allocates its whole size up front. The buffer grows only
     * as data arrives, and readFully throws EOFException when the input ends early. Example: total
     * 20000 is read as 8192, 8192, then 3616 bytes. Count 0 gives chunk size 0, skips the loop and
     * returns an empty array.
     */
    private static byte[] readBytes(DataInput in, int count, int elementSize)
            throws IOException {
        long total = (long) count * elementSize;
        if (count < 0 || total > Integer.MAX_VALUE - 8) {
            throw new StreamCorruptedException("invalid length: " + count);
        }
        int chunkSize = (int) Math.min(total, 8192);
        ByteArrayOutputStream buffer = new ByteArrayOutputStream(chunkSize);
        byte[] chunk = new byte[chunkSize];
        long remaining = total;
        while (remaining > 0) {
            int n = (int) Math.min(remaining, chunk.length);
            in.readFully(chunk, 0, n);
            buffer.write(chunk, 0, n);
            remaining -= n;
        }
        return buffer.toByteArray();
    }

    /**
     * Reads and checks the whole block first, then serves typed reads from memory. The array the
     * caller sizes by count is allocated only after that many bytes have really arrived.
     */
    private static DataInput readBlock(DataInput in, int count, int elementSize)
            throws IOException {
        return new DataInputStream(new ByteArrayInputStream(readBytes(in, count, elementSize)));
    }

    /**
     * Each char takes two bytes, matching DataOutput.writeChars. Example: count 3 consumes six
     * bytes. A negative count fails in readBytes before the char array is created.
     */
    private static String readChars(DataInput in, int count)
            throws IOException {
        DataInput block = readBlock(in, count, 2);
        char[] chars = new char[count];
        for (int i = 0; i < chars.length; i++) {
            chars[i] = block.readChar();
        }
        return new String(chars);
    }


    /**
     * Creates an empty reference. Any exception is rethrown as ZLockingException carrying the
     * exception's toString; the stack trace is printed only when debugZPers is set.
     */
    public static ZPersObjectReference getNewReference()
            throws ZLockingException {
        try {
            ZPersObjectReference ref = new ZPersObjectReference();
            return ref;
        } catch (Exception ex) {
            if (debugZPers) {
                System.err.println("new ZPersObjectReference() raised Exception:");
                ex.printStackTrace();
            }
            throw new ZLockingException(ex.toString());
        }
    }

    /**
     * Creates a reference and stores the content in it; either step can throw ZLockingException.
     */
    public static ZPersObjectReference getNewReference(ZModel content)
            throws ZLockingException {
        ZPersObjectReference ref = getNewReference();
        setReferenceContent(ref, content);
        return ref;
    }

    /**
     * Rebuilds a reference from the form its own writeContent produced; any failure, including I/O
     * errors, becomes ZLockingException.
     */
    public static ZPersObjectReference getReferenceFromDB(DataInput in)
            throws ZLockingException {
        try {
            ZPersObjectReference ref = new ZPersObjectReference(in);
            return ref;
        } catch (Exception ex) {
            if (debugZPers) {
                System.err.println("ZPersObjectReference.getNewInstance(DataInput) raised Exception:");
                ex.printStackTrace();
            }
            throw new ZLockingException(ex.toString());
        }
    }

    /**
     * Converts each of the three checked failures of setObject to ZLockingException; runtime
     * exceptions pass through unchanged.
     */
    public static void setReferenceContent(ZPersObjectReference ref, ZModel content)
            throws ZLockingException {
        try {
            ref.setObject(content);
        } catch (ZPersException ex) {
            if (debugZPers) {
                System.err.println("ZPersObjectReference.setObject(..) raised Exception:");
                ex.printStackTrace();
            }
            throw new ZLockingException(ex.toString());
        } catch (ClassNotFoundException ex) {
            if (debugZPers) {
                System.err.println("ZPersObjectReference.setObject(..) raised Exception:");
                ex.printStackTrace();
            }
            throw new ZLockingException(ex.toString());
        } catch (IOException ex) {
            if (debugZPers) {
                System.err.println("ZPersObjectReference.setObject(..) raised Exception:");
                ex.printStackTrace();
            }
            throw new ZLockingException(ex.toString());
        }
    }

    /**
     * Loads the referenced object and casts it to ZModel. A ClassCastException is not caught; the
     * three checked failures become ZLockingException.
     */
    public static ZModel getReferenceContent(ZPersObjectReference ref)
            throws ZLockingException {
        try {
            return (ZModel) ref.getObject();
        } catch (ZPersException ex) {
            if (debugZPers) {
                System.err.println("ZPersObjectReference.getObject() raised Exception:");
                ex.printStackTrace();
            }
            throw new ZLockingException(ex.toString());
        } catch (ClassNotFoundException ex) {
            if (debugZPers) {
                System.err.println("ZPersObjectReference.getObject() raised Exception:");
                ex.printStackTrace();
            }
            throw new ZLockingException(ex.toString());
        } catch (IOException ex) {
            if (debugZPers) {
                System.err.println("ZPersObjectReference.getObject() raised Exception:");
                ex.printStackTrace();
            }
            throw new ZLockingException(ex.toString());
        }
    }


    /**
     * The context is tested against the VirtualModels class property of this model.
     * @see de.melletor.ZTypes.VirtualModels.ZModelUsage
     */
    public ZModel getVirtualModel(ZModelContext context) {
        // The trace text lists every usage examined and the branch finally taken; it stays null
        // when tracing is off and is not used then.
        String progressMessage = null;
        if (_logger.isTraceEnabled()) {
            progressMessage = "ZType[" + this + "]: getVirtualModel(" + context.getContext() + "): supports {";
        }

        // The usage list comes from the class properties shared by all instances of this runtime
        // class. It is null when the class declares no virtual models, because addVirtualModels
        // adds it only then; the loop condition covers that case.
        ZListGet<ZModelUsage> virtualModels = (ZListGet<ZModelUsage>) getInitializedClassProperties().getElement(getKeyForVirtualModels());
        ZModelUsage bestUsage = null;
        for (int i = 0; (virtualModels != null) && (i < virtualModels.getElementCount()); i++) {
            ZModelUsage usage = virtualModels.getElementAt(i);
            if (_logger.isTraceEnabled()) {
                progressMessage += usage.getUsage() + ";";
            }
            // bestUsage starts as null and is replaced only by a usage that fits the context and
            // whose includes() accepts the current best. The result therefore depends on
            // includes() and on list order.
            if (usage.fits(context)) {
                if (usage.includes(bestUsage)) {
                    bestUsage = usage;
                }
            }
        } // end for each virtual Usage
        if (_logger.isTraceEnabled()) {
            progressMessage += "} ";
        }

        // A usage naming no class is treated like no match. A usage naming this very class returns
        // the model itself without any reflection.
        if ((bestUsage != null) && (bestUsage.getUsedClass() != null)) {
            try {
                Class<?> modelClass = Class.forName(bestUsage.getUsedClass());
                if (getClass().equals(modelClass)) {
                    if (_logger.isTraceEnabled()) {
                        _logger.trace(progressMessage + "==> uses originalValue");
                    }
                    return this;
                }
                ZModel vModel = null;
                // If no public one-argument constructor accepts this model, or construction fails,
                // the search falls through to the identifier fallback below, the same as for an
                // unknown class name.
                if ((vModel = getVirtualModel(modelClass)) != null) {
                    if (_logger.isTraceEnabled()) {
                        _logger.trace(progressMessage + "==> uses " + bestUsage.getUsedClass());
                    }
                    return vModel;
                }
            } catch (ClassNotFoundException ex) {
                if (_logger.isTraceEnabled()) {
                    _logger.trace("ERROR: " + progressMessage + "ClassNotFoundException");
                }
            }
        }

        // try if my identifier knows the target
        if (getZIdentifier() != null) {
            if (_logger.isTraceEnabled()) {
                _logger.trace(progressMessage + "==> uses Identifier");
            }
            // Falls back to the identifier's own virtual model for the context "ATOM";
            // getZIdentifier resolves the reference again on this call.
            return getZIdentifier().getVirtualModel(new ZModelContext("ATOM"));
        }

        // The worst case: return ConstantString(this.getClass().getName())
        if (_logger.isTraceEnabled()) {
            _logger.trace(progressMessage + "==> uses ClassName");
        }
        // Last resort: a constant string holding the fully qualified class name.
        return ZConstantString.getConstant(getClass().getName());
    }

    /**
     * Scans the target class's public constructors for one taking a single parameter that accepts
     * this runtime class; a constructor declared with ZType would accept any subclass. The first
     * successful construction ends the loop. Reflection failures of the three caught kinds are
     * logged and the next constructor is tried. Other runtime exceptions, such as a
     * ClassCastException when the new object is not a ZModel, propagate to the caller.
     */
    private ZModel getVirtualModel(Class<?> modelClass) {
        ZModel vModel = null;
        Constructor<?>[] constructors = modelClass.getConstructors();
        for (int i = 0; (vModel == null) && (i < constructors.length); i++) {
            Class<?>[] parameterTypes = constructors[i].getParameterTypes();
            if (parameterTypes.length == 1) {
                if (parameterTypes[0].isAssignableFrom(getClass())) {
                    Object[] initArgs = new Object[1];
                    initArgs[0] = this;
                    try {
                        vModel = (ZModel) constructors[i].newInstance(initArgs);
                    } catch (IllegalAccessException ex2) {
                        _logger.error(this + ": getVirtualModel(): " + ex2, ex2);
                    } catch (InstantiationException ex2) {
                        _logger.error(this + ": getVirtualModel(): " + ex2, ex2);
                    } catch (InvocationTargetException ex2) {
                        _logger.error(this + ": getVirtualModel(): " + ex2, ex2);
                    }
                } // end if the constructor accepts this instance
            }
        } // end for each constructor
        return vModel;
    }

    /**
     * the key for usages of virtual Models.
     * The element belonging to this key contains a list of ZModelUsage
     * objects.
     */
    private static ZIdentifierModel keyForVirtualModels = null;

    /**
     * The key object is created on the first call and reused afterwards.
     */
    public static ZIdentifierModel getKeyForVirtualModels() {
        if (keyForVirtualModels == null) {
            keyForVirtualModels = ZConstantString.getConstant("VirtualModels");
        }
        return keyForVirtualModels;
    }

    /**
     * The key for a String containing the name of the ZML view design.
     * 
     * <p>
     * The value is always a ZString.
     */
    private static ZIdentifierModel keyForViewDesign = null;

    /**
     * The key object is created on the first call and reused afterwards.
     */
    public static ZIdentifierModel getKeyForViewDesign() {
        if (keyForViewDesign == null) {
            keyForViewDesign = ZConstantString.getConstant("ViewDesign");
        }
        return keyForViewDesign;
    }

    /**
     * This method is called by getInitializedClassInfo() when the class info is created.
     */
    private void addVirtualModels() {
        // Runs while the classInfos lock is held and after the new entry has been stored. Its
        // calls to getInitializedClassProperties therefore find that entry instead of recursing
        // into another creation. Each index pairs a usage name with its class name; a null class
        // is stored as a null name, which getVirtualModel later treats as no match.
        if (getNrOfVirtualModels() > 0) {
            ZKeyedList<ZModelUsage> virtualModels = (ZKeyedList<ZModelUsage>) getInitializedClassProperties().getElement(getKeyForVirtualModels());
            if (virtualModels == null) {
                virtualModels = new ZKeyedList<ZModelUsage>(getKeyForVirtualModels());
                getInitializedClassProperties().put(virtualModels);
            }

            for (int i = 0; i < getNrOfVirtualModels(); i++) {
                String modelName = null;
                if (getVirtualModelClass(i) != null) {
                    modelName = getVirtualModelClass(i).getName();
                }
                ZModelUsage node = new ZModelUsage(getVirtualModelUsage(i).getUsage(), modelName);
                virtualModels.put(node);
            } // end for each virtual Usage
        }
    } // end addVirtualModels()


    /**
     * Adds the {@link #getKeyForViewDesign() ViewDesign} key value pair to the class properties.
     * If no view design is defined, the class name is used as design name.
     */
    private void addViewDesign() {
        // A null getViewDesign() falls back to the fully qualified class name, so the key is
        // always present in the class properties.
        if (getViewDesign() != null) {
            // set the given name
            ZString viewDesign = new ZString(getKeyForViewDesign(), getViewDesign());
            getInitializedClassProperties().put(viewDesign);
        } else {
            // set the class name as design name
            ZString viewDesign = new ZString(getKeyForViewDesign(), getClass().getName());
            getInitializedClassProperties().put(viewDesign);
        }
    }

    /**
     * Two models are equal only if both lack an identifier or both have identifiers with equal ZID
     * strings, and contentEquals also agrees. Objects that are not ZModels are never equal. With
     * the base contentEquals, which compares identity, this reduces to sameness of the instance.
     */
    @Override
    public boolean equals(Object obj) {
        // die trivialen Fälle (obj == this etc.)
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }

        // klassenmässig gleiche Objekte
        // bei Änderung hier auch hashCode() ändern!!!
        if (obj instanceof ZModel) {
            ZIdentifierModel id1 = ((ZModel) obj).getZIdentifier();
            ZIdentifierModel id2 = getZIdentifier();
            if (id1 == null) {
                if (id2 == null) {
                    return contentEquals((ZModel) obj);
                } else {
                    return false;
                }
            } else if (id2 == null) {
                return false;
            } else {
                return (id1.getZID().equals(id2.getZID()) && contentEquals((ZModel) obj));
            }
        } else {
            return false;
        }
    }

    /**
     * Identity by default. A subclass that compares values here must also override hashCode so
     * that equal models hash alike.
     */
    public boolean contentEquals(ZModel obj) {
        return this == obj;
    }

    /**
     * Identity hash, consistent with the base rule that only the same instance is equal.
     */
    @Override
    public int hashCode() {
        // bei Änderung hier auch equals() ändern!!!
        return super.hashCode();
    }

    @Override
    public String toString() {
        // Prints the simple class name followed by the quoted identifier. Example: a de.x.ZInteger
        // without an identifier prints ZInteger "". The identifier is omitted when it is this
        // object itself, which would otherwise make toString call itself without end.
        StringBuffer buffer = new StringBuffer();
        String type = this.getClass().getName();
        type = type.substring(type.lastIndexOf('.') + 1);
        buffer.append(type);
        buffer.append(" \"");
        ZIdentifierModel identifier = this.getZIdentifier();
        if ((identifier != null) && (identifier != this)) {
            buffer.append(identifier);
        }
        buffer.append("\"");
        return buffer.toString();
    }


    /**
     * The ModelChangedEventMultiCaster which fires the ModelChangedEvents
     * This is by default a transient field - restore it on yourself if needed!
     */
    private transient ModelChangedEventMultiCaster modelChangedEventMultiCaster = null;

    /**
     * Creates the multicaster with the first listener; synchronized, so two concurrent first
     * additions cannot each create their own.
     */
    @Override
    public synchronized void addModelChangedListener(ModelChangedListener listener) {
        if (modelChangedEventMultiCaster == null) {
            if (_logger.isTraceEnabled()) {
                _logger.trace(this + " creating ModelChangedEventMultiCaster");
            }
            modelChangedEventMultiCaster = new ModelChangedEventMultiCaster();
        }
        if (_logger.isTraceEnabled()) {
            _logger.trace(this + " adding ModelChangedListener " + listener);
        }
        modelChangedEventMultiCaster.addListener(listener);
    }

    /**
     * With no multicaster, the resulting NullPointerException is swallowed, so removing a listener
     * from a model without listeners does nothing. Once the last listener is gone the multicaster
     * is dropped, which lets the event code skip all work.
     */
    @Override
    public synchronized void removeModelChangedListener(ModelChangedListener listener) {
        try {
            if (_logger.isTraceEnabled()) {
                _logger.trace(this + " removing ModelChangedListener " + listener);
            }
            modelChangedEventMultiCaster.removeListener(listener);
            if (!areModelChangedListenersRegistered()) {
                if (_logger.isTraceEnabled()) {
                    _logger.trace(this + " removing ModelChangedEventMultiCaster");
                }
                modelChangedEventMultiCaster = null;
            }
        } catch (NullPointerException ex) {
            // intentionally empty
        }
    }

    /**
     * A null multicaster is reported as having no listeners.
     */
    @Override
    public boolean areModelChangedListenersRegistered() {
        try {
            return !modelChangedEventMultiCaster.isEmpty();
        } catch (NullPointerException ex) {
            return false;
        }
    }

    /**
     * A null multicaster means no listener is registered.
     */
    @Override
    public boolean isModelChangedListener(ModelChangedListener listener) {
        try {
            return (modelChangedEventMultiCaster.isListener(listener));
        } catch (NullPointerException ex) {
            return false;
        }
    }

    /**
     * fires a default ModelChangedEvent if a ModelChangedListener are registered.
     * if your event mean more for the listener, you should fire your own event,
     * not this one
     */
    final protected void fireModelChangedEvent() {
        // Builds a plain event whose source is this model and hands it to the general fire method.
        ModelChangedEvent event = new ModelChangedEventImpl(this);
        fireModelChangedEvent(event);
    }

    protected void fireModelChangedEvent(ModelChangedEvent event) {
        // Copies the field into a local first because this method is not synchronized: a
        // concurrent removal that nulls the field cannot cause a NullPointerException between the
        // check and fireEvent. With no listeners the event is not fired and its source is left as
        // it was. A missing source is filled in only for ModelChangedEventImpl events; other event
        // types are logged and fired with a null source.
        ModelChangedEventMultiCaster mcemc = modelChangedEventMultiCaster;
        if (mcemc != null) {
            if (event.getSource() == null) {
                try {
                    ((ModelChangedEventImpl) event).setSource(this);
                } catch (ClassCastException ex) {
                    _logger.warn(this + ": fireModelChangedEvent(" + event + "): not inherited from ModelChangedEventImpl", ex);
                }
            }
            if (_logger.isTraceEnabled()) {
                _logger.trace(this + " fires " + event);
            }
            mcemc.fireEvent(event);
        }
    }

    /**
     * Locks first, so a lock failure changes nothing. The first call creates the reference; later
     * calls replace its content, keeping the same reference object.
     */
    public final void setManipulationChecker(ManipulationChecker checker)
            throws ZLockingException {
        lockModel();
        if (this.manipulationChecker == null) {
            this.manipulationChecker = getNewReference(checker);
        } else {
            setReferenceContent(this.manipulationChecker, checker);
        }
        unlockModel();
    }

    /**
     * Returns null when no checker was ever set; content of any other type raises
     * ClassCastException.
     */
    private final ManipulationChecker getManipulationChecker()
            throws ZLockingException {
        if (this.manipulationChecker == null) {
            return null;
        }

        return (ManipulationChecker) getReferenceContent(this.manipulationChecker);
    }

    /**
     * Returns normally when no checker is set or the checker allows the new value; a refusal
     * throws ValueNotAllowedException. Any Throwable while loading or asking the checker is logged
     * and wrapped in the same exception, so a checker that cannot be reached counts as a refusal.
     */
    final protected void proofManipulation(ZModel newValue)
            throws ValueNotAllowedException {
        try {
            ManipulationChecker checker = getManipulationChecker();
            if ((checker == null) || (checker.isManipulationAllowed(this, newValue))) {
                return;
            }
        } catch (Throwable ex) {
            _logger.warn("Problem while proofing manipulation", ex);
            throw new ValueNotAllowedException(newValue, ex);
        }

        throw new ValueNotAllowedException(newValue);
    }


    /**
     * object identifier of the mobile model
     */
    private ZPersObjectReference id = null;
    /**
     * reference to the ManipulationChecker of this model
     */
    private ZPersObjectReference manipulationChecker = null;
    /**
     * System-ObjectProperties of the Get Model
     */
    private ZPersObjectReference _objectProperties = null;
    /**
     * A fixed version id keeps the serialized form that getClone round-trips stable across
     * recompiles.
     */
    static final long serialVersionUID = 1L;

    /**
     * Properties of subclasses
     */
    private static Hashtable<Class<? extends ZType>, Object[]> classInfos = new Hashtable<Class<? extends ZType>, Object[]>();

    // 0:classProperties [ZKeyedList]
    // 1:may be null

    @Override
    public ZKeyedList<ZModel> getInitializedClassProperties() {
        // Slot 0 of the class info is a single keyed list shared by every instance of the same
        // runtime class, so changes made through one instance are seen by all.
        return (ZKeyedList<ZModel>) getInitializedClassInfo()[0];
    }

    /**
     * create information about classes of this Type.
     * the information contain
     * <ul>
     * <li> ZKeyedList of properties [0]
     * <li> a second entry, may be null [1]
     * </ul>
     * @return the information, created on first call.
     */
    protected Object[] getInitializedClassInfo() {
        // Keyed by the runtime class, so every subclass gets its own entry. Creating and filling
        // the entry happens under the classInfos lock, so it runs once per class, and other
        // threads wait until it is complete. The entry must be stored before addVirtualModels and
        // addViewDesign run, because both call back into this method; the lock is reentrant for
        // the same thread, which then finds the stored entry. Slot 1 is set to null here and not
        // used by the code shown.
        Object[] classInfo;
        synchronized (classInfos) {
            classInfo = classInfos.get(getClass());
            if (classInfo == null) {
                classInfo = new Object[2];
                classInfo[0] = new ZKeyedList<ZModel>(ZConstantString.getConstant(getClass().getName()));
                classInfo[1] = null;
                classInfos.put(getClass(), classInfo);
                addVirtualModels(); // must be after storing the classInfo, or StackOverflow occurs
                addViewDesign();    //      >>
            }
        }
        return classInfo;
    }


    /**
     * Returns null when no properties were ever set; otherwise the reference content is loaded and
     * cast.
     */
    public final ZObjectProperties getObjectProperties() throws ZLockingException {
        if (this._objectProperties == null) {
            return null;
        }
        return (ZObjectProperties) getReferenceContent(this._objectProperties);
    }

    /**
     * The base type is zNull, so writeModelTo writes only the type byte. Subclasses return their
     * own code to select a content case in writeContentTo.
     */
    public byte getModelType() {
        return ZModelTypes.zNull;
    }

    /**
     * Locks first. The first call creates the reference and later calls replace its content, so
     * the reference object stays the same.
     */
    public final synchronized void setObjectProperties(ZObjectProperties objectProperties)
            throws ZLockingException {
        lockModel();

        if (this._objectProperties == null) {
            this._objectProperties = getNewReference(objectProperties);
        } else {
            setReferenceContent(this._objectProperties, objectProperties);
        }

        unlockModel();
    }

    /**
     * Writes this ZType to DataOutput in the common way of the zLibrary:
     * @param out the output stream as Data output
     */
    public void writeModelTo(DataOutput out)
            throws IOException {
        // Writes the type byte and, for anything but zNull, the identifier and then the content;
        // readModelFrom consumes the same order. Example: an integer model with identifier "a" and
        // value 7 gives the type byte, int 1, the char 'a' (2 bytes) and int 7, eleven bytes in
        // all. The persistent references written by writeContent are not part of this format.
        if (writeModelTypeTo(out)) {
            writeIdentifierTo(out);
            writeContentTo(out);
        }
    }

    /**
     * Writes the ModelType of this ZType to an DataOutput.
     * If there is an type  other than ZNullModel it returns true.
     * @param out Output Stream
     * @return true if the model is not null; false otherwise
     * @throws IOException if there was an massage problem while writing the data
     */
    private boolean writeModelTypeTo(DataOutput out)
            throws IOException {
        // The caller uses the result to skip the identifier and content for null models.
        byte modelType = getModelType();
        out.writeByte(modelType);
        return modelType != ZModelTypes.zNull;
    } // end writeModelTypeTo

    /**
     * Writes the identifier of the model to DataOutput.
     * It always writes a integer for the length of the ID first.
     * If the Id is null a zero for the length is written as int.
     *
     * @param out Output Stream
     * @throws IOException if there was an massage problem while writing the data
     */
    private void writeIdentifierTo(DataOutput out)
            throws IOException {
        // The length counts chars, and each char takes two bytes. A missing identifier writes
        // length 0; readModelFrom turns an empty identifier back into null, so an identifier whose
        // ZID is empty also comes back as null.
        if (getZIdentifier() != null) {
            String id = getZIdentifier().getZID();
            out.writeInt(id.length());
            out.writeChars(id);
        } else {
            out.writeInt(0);
        }
    } // end writeIdentifierTo


    /**
     * Writes the content of the model to DataOutput. It have to use the right
     * writeXXX () call.
     *
     * @param out Output Stream
     * @throws IOException if there was an massage problem while writing the data
     */
    private void writeContentTo(DataOutput out)
            throws IOException {
        // Casts this to the accessor interface matching the reported type, so a subclass reporting
        // a type must implement that interface or ClassCastException follows. zNull, and any type
        // code without a case here, write nothing after the identifier.
        switch (getModelType()) {
        // ZNullModel does not write anything!
        case ZModelTypes.zBoolean:
            out.writeBoolean(((ZBooleanGet) this).getBooleanValue());
            break;

        case ZModelTypes.zByte:
            out.writeByte(((ZByteGet) this).getByteValue());
            break;

        case ZModelTypes.zChar:
            out.writeChar(((ZCharGet) this).getCharValue());
            break;

        case ZModelTypes.zShort:
            out.writeShort(((ZShortGet) this).getShortValue());
            break;

        case ZModelTypes.zInteger:
            out.writeInt(((ZIntegerGet) this).getIntValue());
            break;

        case ZModelTypes.zFloat:
            out.writeFloat(((ZFloatGet) this).getFloatValue());
            break;

        case ZModelTypes.zLong:
            out.writeLong(((ZLongGet) this).getLongValue());
            break;

        case ZModelTypes.zDouble:
            out.writeDouble(((ZDoubleGet) this).getDoubleValue());
            break;

        case ZModelTypes.zByteArray: {
            // Writing the BYTE-Array
            byte[] byteArray = ((ZByteArrayGet) this).getByteArray();
            // The length prefix counts bytes; readContentFrom reads it back through readBytes with
            // element size 1. The array must not be null.
            out.writeInt(byteArray.length);
            out.write(byteArray);
            break;
        }

        case ZModelTypes.zString: {
            // Writing the String
            String str = ((ZStringGet) this).getStringValue();
            // The length counts chars, followed by two bytes per char. Example: "hi" gives int 2
            // and four bytes. The string must not be null.
            out.writeInt(str.length());
            out.writeChars(str);
            break;
        }

        // Plain and keyed lists share this format; only the type byte tells them apart. Each child
        // writes its own full header and content through writeModelTo, so nesting works to any
        // depth. A null child is written as the single byte 0.
        case ZModelTypes.zList:
        case ZModelTypes.zKeyedList: {
            // first: write size
            ZListGet<?> list = (ZListGet<?>) this;
            out.writeInt(list.getElementCount());

            // write elements
            for (int i = 0; i < list.getElementCount(); i++) {
                ZModel child = list.getElementAt(i);
                if (child == null) {
                    out.writeByte(0);
                } else {
                    child.writeModelTo(out);
                }
            }
            break;
        }

        // One byte per element; the reader fetches exactly count bytes with readBlock before
        // decoding.
        case ZModelTypes.zBooleanArray: {
            boolean[] booleanArray = ((ZBooleanArrayGet) this).getBooleanArray();
            out.writeInt(booleanArray.length);
            for (int i = 0; i < booleanArray.length; i++) {
                out.writeBoolean(booleanArray[i]);
            }
            break;
        }

        case ZModelTypes.zCharArray: {
            char charArray[] = ((ZCharArrayGet) this).getCharArray();
            out.writeInt(charArray.length);
            for (int i = 0; i < charArray.length; i++) {
                out.writeChar(charArray[i]);
            }
            break;
        }

        case ZModelTypes.zShortArray: {
            short[] shortArray = ((ZShortArrayGet) this).getShortArray();
            out.writeInt(shortArray.length);
            for (int i = 0; i < shortArray.length; i++) {
                out.writeShort(shortArray[i]);
            }
            break;
        }

        case ZModelTypes.zIntegerArray: {
            int[] intArray = ((ZIntegerArrayGet) this).getIntArray();
            out.writeInt(intArray.length);
            for (int i = 0; i < intArray.length; i++) {
                out.writeInt(intArray[i]);
            }
            break;
        }

        case ZModelTypes.zFloatArray: {
            float[] floatArray = ((ZFloatArrayGet) this).getFloatArray();
            out.writeInt(floatArray.length);
            for (int i = 0; i < floatArray.length; i++) {
                out.writeFloat(floatArray[i]);
            }
            break;
        }

        case ZModelTypes.zLongArray: {
            long[] longArray = ((ZLongArrayGet) this).getLongArray();
            out.writeInt(longArray.length);
            for (int i = 0; i < longArray.length; i++) {
                out.writeLong(longArray[i]);
            }
            break;
        }

        case ZModelTypes.zDoubleArray: {
            double[] doubleArray = ((ZDoubleArrayGet) this).getDoubleArray();
            out.writeInt(doubleArray.length);
            for (int i = 0; i < doubleArray.length; i++) {
                out.writeDouble(doubleArray[i]);
            }
            break;
        }

        // A null element is written with length 0 and so comes back as an empty string, not null.
        case ZModelTypes.zStringArray: {
            String[] stringArray = ((ZStringArrayGet) this).getStringArray();
            out.writeInt(stringArray.length);
            for (int i = 0; i < stringArray.length; i++) {
                if (stringArray[i] != null) {
                    out.writeInt(stringArray[i].length());
                    out.writeChars(stringArray[i]);
                } else {
                    out.writeInt(0);
                }
            }
            break;
        }

        // Layout: the column count and row count, then each column's header (char length and
        // chars) and data-type byte, then the cells column by column. Example: 2 columns by 3 rows
        // writes r0c0, r1c0, r2c0, then r0c1, r1c1, r2c1. Headers must not be null.
        case ZModelTypes.zHomogeneousTable: {
            ZHomogeneousTableModel table = (ZHomogeneousTableModel) this;
            // first the header
            out.writeInt(table.getColumnCount());
            out.writeInt(table.getRowCount());

            for (int col = 0; col < table.getColumnCount(); col++) {
                String header = table.getHeader(col);
                out.writeInt(header.length());
                out.writeChars(header);

                byte dataType = table.getDataType(col);
                out.writeByte(dataType);
            }
            // then the values, column by column, row by row
            for (int col = 0; col < table.getColumnCount(); col++) {
                // A column type without a case here writes no cells. readContentFrom also skips
                // such columns, so both sides stay in step.
                int dataType = table.getDataType(col);
                for (int row = 0; row < table.getRowCount(); row++) {
                    switch (dataType) {
                    case ZModelTypes.zBoolean:
                        out.writeBoolean(table.getBooleanValue(row, col));
                        break;
                    case ZModelTypes.zByte:
                        out.writeByte(table.getByteValue(row, col));
                        break;
                    case ZModelTypes.zChar:
                        out.writeChar(table.getCharValue(row, col));
                        break;
                    case ZModelTypes.zShort:
                        out.writeShort(table.getShortValue(row, col));
                        break;
                    case ZModelTypes.zInteger:
                        out.writeInt(table.getIntegerValue(row, col));
                        break;
                    case ZModelTypes.zFloat:
                        out.writeFloat(table.getFloatValue(row, col));
                        break;
                    case ZModelTypes.zLong:
                        out.writeLong(table.getLongValue(row, col));
                        break;
                    case ZModelTypes.zDouble:
                        out.writeDouble(table.getDoubleValue(row, col));
                        break;
                    case ZModelTypes.zString: {
                        String cell = table.getStringValue(row, col);
                        if (cell != null) {
                            out.writeInt(cell.length());
                            out.writeChars(cell);
                        } else {
                            // A null string cell is written with length 0 and comes back as an
                            // empty string.
                            out.writeInt(0);
                        }
                        break;
                    }
                    }
                } // for each Row
            } // for each Column
            break;
        }
        } // switch ModelType
    } // end writeContentTo


    /**
     * Create a new Model from DataInput. It have to use the right
     * readXXX () call.
     *
     * @return the model read, or null for a ZNullModel
     * @throws IOException if there was an massage problem while reading the data
     */
    public static ZModel readModelFrom(DataInput in)
            throws IOException {
        // A zNull type byte yields null without reading anything more, matching writeModelTo. An
        // empty identifier becomes a null id; any other becomes a constant string identifier.
        byte modelType = readModelTypeFrom(in);
        if (modelType != ZModelTypes.zNull) {
            String id = readIdentifierFrom(in);
            ZIdentifierModel zid = null;
            if (id.length() > 0) {
                zid = ZConstantString.getConstant(id);
            }
            return readContentFrom(in, modelType, zid);
        } else {
            return null;
        }
    } // end readModelFrom(DataInput)

    /**
     * Reads only the ModelType of this ZType from an DataInput.
     *
     * @param in Input Stream
     * @return modelType as byte
     * @throws IOException  if there was an massage problem while reading the data
     * @throws EOFException if the model information couldn't be read
     */
    private static byte readModelTypeFrom(DataInput in)
            throws IOException, EOFException {
        byte modelType;
        modelType = in.readByte();
        return modelType;
    } // end readModelTypeFrom()

    /**
     * Reads the identifier of a model from an DataInput.
     *
     * @param in Input Stream
     * @return the identifier, empty if none was written
     * @throws IOException  if there was an massage problem while reading the data
     * @throws EOFException if the model information couldn't be read
     */
    private static String readIdentifierFrom(DataInput in)
            throws IOException, EOFException {
        // Reads the char count and then two bytes per char; a negative count throws
        // StreamCorruptedException and 0 gives "".
        return readChars(in, in.readInt());
    } // end readIdentifier()


    /**
     * Reads the content of a model of the given type from an DataInput.
     *
     * @param in Input Stream
     * @return instance of the right model
     * @throws IOException  if there was an massage problem while reading the data
     * @throws EOFException if the model information couldn't be read
     */
    private static ZModel readContentFrom(DataInput in, byte modelType, ZIdentifierModel id)
            throws IOException, EOFException {
        // Builds the concrete model for each type code, in the layout writeContentTo produced.
        ZModel model = null;
        switch (modelType) {
        case ZModelTypes.zBoolean:
            model = new ZBoolean(id, in.readBoolean());
            break;

        case ZModelTypes.zByte:
            model = new ZByte(id, in.readByte());
            break;

        case ZModelTypes.zChar:
            model = new ZChar(id, in.readChar());
            break;

        case ZModelTypes.zShort:
            model = new ZShort(id, in.readShort());
            break;

        case ZModelTypes.zInteger:
            model = new ZInteger(id, in.readInt());
            break;

        case ZModelTypes.zFloat:
            model = new ZFloat(id, in.readFloat());
            break;

        case ZModelTypes.zLong:
            model = new ZLong(id, in.readLong());
            break;

        case ZModelTypes.zDouble:
            model = new ZDouble(id, in.readDouble());
            break;

        case ZModelTypes.zByteArray: {
            // The length is checked and the data read in chunks by readBytes, so a bogus length
            // fails at the limit or at end of input.
            byte[] byteArray = readBytes(in, in.readInt(), 1);
            model = new ZByteArray(id, byteArray);
            break;
        }
        case ZModelTypes.zString: {
            // Reads the char count and then two bytes per char, mirroring writeChars.
            model = new ZString(id, readChars(in, in.readInt()));
            break;
        }

        case ZModelTypes.zList: {
            // Each element is read recursively with its own header, so nested lists and null
            // elements are restored in order. A negative size reads no elements and gives an empty
            // list.
            ZList<ZModel> list = new ZList<ZModel>(id);
            int listSize = in.readInt();
            for (int i = 0; i < listSize; i++) {
                list.addElement(readModelFrom(in));
            }
            model = list;
            break;
        }
        case ZModelTypes.zKeyedList: {
            // Entries are added with put, the same call addVirtualModels and addViewDesign use to
            // store keyed entries.
            ZKeyedList<ZModel> keyedList = new ZKeyedList<ZModel>(id);
            int keyedListSize = in.readInt();
            for (int i = 0; i < keyedListSize; i++) {
                keyedList.put(readModelFrom(in));
            }
            model = keyedList;
            break;
        }

        case ZModelTypes.zBooleanArray: {
            int count = in.readInt();
            // The whole block is read and checked before the array of count elements is allocated,
            // so a false count fails at end of input or at the limit check, not at allocation.
            DataInput block = readBlock(in, count, 1);
            boolean[] booleanArray = new boolean[count];
            for (int i = 0; i < booleanArray.length; i++) {
                booleanArray[i] = block.readBoolean();
            }
            model = new ZBooleanArray(id, booleanArray);
            break;
        }


        case ZModelTypes.zCharArray: {
            int count = in.readInt();
            // Two bytes per char: count 4 consumes eight bytes.
            DataInput block = readBlock(in, count, 2);
            char charArray[] = new char[count];
            for (int i = 0; i < charArray.length; i++) {
                charArray[i] = block.readChar();
            }
            model = new ZCharArray(id, charArray);
            break;
        }

        case ZModelTypes.zShortArray: {
            int count = in.readInt();
            // Two bytes per short.
            DataInput block = readBlock(in, count, 2);
            short[] shortArray = new short[count];
            for (int i = 0; i < shortArray.length; i++) {
                shortArray[i] = block.readShort();
            }
            model = new ZShortArray(id, shortArray);
            break;
        }

        case ZModelTypes.zIntegerArray: {
            int count = in.readInt();
            // Four bytes per int: count 3 consumes twelve bytes.
            DataInput block = readBlock(in, count, 4);
            int[] intArray = new int[count];
            for (int i = 0; i < intArray.length; i++) {
                intArray[i] = block.readInt();
            }
            model = new ZIntegerArray(id, intArray);
            break;
        }

        case ZModelTypes.zFloatArray: {
            int count = in.readInt();
            // Four bytes per float.
            DataInput block = readBlock(in, count, 4);
            float[] floatArray = new float[count];
            for (int i = 0; i < floatArray.length; i++) {
                floatArray[i] = block.readFloat();
            }
            model = new ZFloatArray(id, floatArray);
            break;
        }

        case ZModelTypes.zLongArray: {
            int count = in.readInt();
            // Eight bytes per long.
            DataInput block = readBlock(in, count, 8);
            long[] longArray = new long[count];
            for (int i = 0; i < longArray.length; i++) {
                longArray[i] = block.readLong();
            }
            model = new ZLongArray(id, longArray);
            break;
        }

        case ZModelTypes.zDoubleArray: {
            int count = in.readInt();
            // Eight bytes per double.
            DataInput block = readBlock(in, count, 8);
            double[] doubleArray = new double[count];
            for (int i = 0; i < doubleArray.length; i++) {
                doubleArray[i] = block.readDouble();
            }
            model = new ZDoubleArray(id, doubleArray);
            break;
        }

        case ZModelTypes.zStringArray: {
            int count = in.readInt();
            // No readBlock is used here, so the count is checked directly. The list then grows
            // only as strings are actually read, instead of being sized by count.
            if (count < 0) {
                throw new StreamCorruptedException("invalid length: " + count);
            }
            List<String> strings = new ArrayList<String>();
            for (int i = 0; i < count; i++) {
                strings.add(readChars(in, in.readInt()));
            }
            String[] stringArray = strings.toArray(new String[strings.size()]);
            model = new ZStringArray(id, stringArray);
            break;
        }

        case ZModelTypes.zHomogeneousTable: {
            int columnCount = in.readInt();
            int rowCount = in.readInt();
            // Negative sizes are rejected before anything is allocated or read.
            if (columnCount < 0 || rowCount < 0) {
                throw new StreamCorruptedException("invalid table size: " + columnCount + "x" + rowCount);
            }

            byte temp2;
            // The table is created with the row count, then all columns are added from their
            // headers and type bytes, and only then are the rows appended.
            ZHomogeneousTable table = new ZHomogeneousTable(id, rowCount);
            // first the header
            for (int col = 0; col < columnCount; col++) {
                String header = readChars(in, in.readInt());
                temp2 = in.readByte();
                table.addColumn(header, temp2);
            }
            for (int row = 0; row < rowCount; row++) {
                table.addRow();
            }
            // then the values, column by column, row by row
            for (int col = 0; col < columnCount; col++) {
                // The type is taken back from the table column, and the cells are read column by
                // column in the writer's order.
                int dataType = table.getDataType(col);
                for (int row = 0; row < rowCount; row++) {
                    switch (dataType) {
                    case ZModelTypes.zBoolean:
                        table.setCell(in.readBoolean(), row, col);
                        break;
                    case ZModelTypes.zByte:
                        table.setCell(in.readByte(), row, col);
                        break;
                    case ZModelTypes.zChar:
                        table.setCell(in.readChar(), row, col);
                        break;
                    case ZModelTypes.zShort:
                        table.setCell(in.readShort(), row, col);
                        break;
                    case ZModelTypes.zInteger:
                        table.setCell(in.readInt(), row, col);
                        break;
                    case ZModelTypes.zFloat:
                        table.setCell(in.readFloat(), row, col);
                        break;
                    case ZModelTypes.zLong:
                        table.setCell(in.readLong(), row, col);
                        break;
                    case ZModelTypes.zDouble:
                        table.setCell(in.readDouble(), row, col);
                        break;
                    case ZModelTypes.zString:
                        table.setCell(readChars(in, in.readInt()), row, col);
                        break;
                    } // switch make the right call of readXXX
                } // for each Row
            } // for each Column
            model = table;
            break;
        }


        // For an unknown type code nothing more is read and null is returned, so any content bytes
        // that followed remain in the stream.
        default: {
            _logger.warn("******ZType: readModelFrom(): returns null");
            break;
        }
        }
        return model;
    } // end readModelFrom

    /**
     * Every model reports get access by default.
     */
    public boolean isGetModel() {
        return true;
    }

    /**
     * Every model reports set access by default.
     */
    public boolean isSetModel() {
        return true;
    }

    /**
     * this ZPersObjectInfo this ZML object is linked to
     */
    private transient ZPersObjectInfo objInfo = null;

    /**
     * Transient, so it is not kept by getClone or by serialization; lockModel locks only when it
     * has been set.
     */
    public final void setZPersObjectInfo(ZPersObjectInfo info) {
        objInfo = info;
    }

    public final ZPersObjectInfo getZPersObjectInfo() {
        return objInfo;
    }


    // ============================================================================================
    // at this point define the Model Property Descriptions

    // this default model provides no virtual models
    protected int getNrOfVirtualModels() {
        // Zero means addVirtualModels adds nothing. A subclass returning n > 0 must also override
        // both accessors below for indexes 0 to n-1, or the defaults throw
        // ArrayIndexOutOfBoundsException while the class info is being built.
        return 0;
    }

    // access to the virtual Models -- must be overwritten if a non trivial model should be present
    protected Class<?> getVirtualModelClass(int index)
            throws ArrayIndexOutOfBoundsException {
        // Default used when there are no virtual models; any index is out of range.
        throw new ArrayIndexOutOfBoundsException();
    }

    protected ZModelUsage getVirtualModelUsage(int index)
            throws ArrayIndexOutOfBoundsException {
        // Default used when there are no virtual models; any index is out of range.
        throw new ArrayIndexOutOfBoundsException();
    }

    /**
     * Someone may overwrite this to specify an name for the ZML view design.
     * 
     * <p>
     * By default the fully qualified class name of the ZML specification used.
     * 
     * @return name of the ZML view resource
     * @see #getKeyForViewDesign()
     */
    public String getViewDesign() {
        // Null makes addViewDesign use the fully qualified class name.
        return null;
    }


    /**
     * define current zTypes version
     */
    public static ZModel getZTypesVersion() {
        // Package.getImplementationVersion reads the JAR manifest entry. It is null when the
        // classes are not loaded from a JAR with that entry, and then the fixed fallback name is
        // used.
        String version = ZType.class.getPackage().getImplementationVersion();

        if (version == null || version.length() == 0) {
            version = "ztypes_HEAD"; //$NON-NLS-1$
        }

        return ZConstantString.getConstant(version);
    }

    //
    // static definitions
    //

    public static String getValueAsString(ZModel obj) {
        // A roundDigits value of -1 means no rounding, and null stays null.
        return getValueAsString(obj, -1, false);
    }

    /**
     * Same as above, but with the choice of returning "" for null.
     */
    public static String getValueAsString(ZModel obj, boolean convertNull) {
        return getValueAsString(obj, -1, convertNull);
    }


    /**
     * Converts by model type. Scalars print as Java does; boolean arrays become digits
     * ({true,false,true} gives "101"); number and string arrays are joined with single spaces
     * ({1,2,3} gives "1 2 3"). Dates print their getTime value and paths print their full name
     * joined with '.'. Any other type (lists, tables) falls back to the identifier's ZID. Float
     * and double scalars are rounded when roundDigits >= 0, but array elements only when
     * roundDigits > 0, so with 0 the scalar 2.6 becomes 3.0 while an array element stays 2.6. With
     * convertNull, a null result becomes "".
     */
    public static String getValueAsString(ZModel obj, int roundDigits, boolean convertNull) {
        String resultStr = null;
        if (obj != null) {
            switch (obj.getModelType()) {
            case ZModelTypes.zNull:
                resultStr = null;
                break;
            case ZModelTypes.zBoolean:
                resultStr = "" + ((ZBooleanGet) obj).getBooleanValue(); //$NON-NLS-1$
                break;
            case ZModelTypes.zByte:
                resultStr = "" + ((ZByteGet) obj).getByteValue(); //$NON-NLS-1$
                break;
            case ZModelTypes.zChar:
                resultStr = "" + ((ZCharGet) obj).getCharValue(); //$NON-NLS-1$
                break;
            case ZModelTypes.zShort:
                resultStr = "" + ((ZShortGet) obj).getShortValue(); //$NON-NLS-1$
                break;
            case ZModelTypes.zInteger:
                resultStr = "" + ((ZIntegerGet) obj).getIntValue(); //$NON-NLS-1$
                break;
            case ZModelTypes.zFloat:
                if (roundDigits >= 0) {
                    // round works on doubles, so the rounded float prints in double form. Example:
                    // 1.25f with one digit gives 1.3.
                    resultStr = "" + round(((ZFloatGet) obj).getFloatValue(), roundDigits); //$NON-NLS-1$
                } else {
                    resultStr = "" + ((ZFloatGet) obj).getFloatValue(); //$NON-NLS-1$
                }
                break;
            case ZModelTypes.zLong:
                resultStr = "" + ((ZLongGet) obj).getLongValue(); //$NON-NLS-1$
                break;
            case ZModelTypes.zDouble:
                if (roundDigits >= 0) {
                    resultStr = "" + round(((ZDoubleGet) obj).getDoubleValue(), roundDigits); //$NON-NLS-1$
                } else {
                    resultStr = "" + ((ZDoubleGet) obj).getDoubleValue(); //$NON-NLS-1$
                }
                break;
            case ZModelTypes.zByteArray:
                byte[] bytes = ((ZByteArrayGet) obj).getByteArray();
                // Bytes are turned into text by HexString.bufferToHex.
                resultStr = HexString.bufferToHex(bytes);
                break;
            case ZModelTypes.zString:
                resultStr = ((ZStringGet) obj).getStringValue();
                break;
            case ZModelTypes.zBooleanArray:
                boolean[] booleans = ((ZBooleanArrayGet) obj).getBooleanArray();
                if (booleans != null) {
                    StringBuffer buffer = new StringBuffer(booleans.length);
                    for (int i = 0; i < booleans.length; i++) {
                        buffer.append(booleans[i] ? '1' : '0');
                    }
                    resultStr = buffer.toString();
                }
                break;
            case ZModelTypes.zCharArray:
                char[] chars = ((ZCharArrayGet) obj).getCharArray();
                if (chars != null) {
                    resultStr = String.valueOf(chars);
                }
                break;
            case ZModelTypes.zShortArray:
                short[] shorts = ((ZShortArrayGet) obj).getShortArray();
                if (shorts != null) {
                    StringBuffer buffer = new StringBuffer();
                    for (int i = 0; i < shorts.length; i++) {
                        if (i > 0) {
                            buffer.append(' ');
                        }
                        buffer.append(shorts[i]);
                    }
                    resultStr = buffer.toString();
                }
                break;
            case ZModelTypes.zIntegerArray:
                int[] ints = ((ZIntegerArrayGet) obj).getIntArray();
                if (ints != null) {
                    StringBuffer buffer = new StringBuffer();
                    for (int i = 0; i < ints.length; i++) {
                        if (i > 0) {
                            buffer.append(' ');
                        }
                        buffer.append(ints[i]);
                    }
                    resultStr = buffer.toString();
                }
                break;
            case ZModelTypes.zFloatArray:
                float[] floats = ((ZFloatArrayGet) obj).getFloatArray();
                if (floats != null) {
                    StringBuffer buffer = new StringBuffer();
                    for (int i = 0; i < floats.length; i++) {
                        if (i > 0) {
                            buffer.append(' ');
                        }
                        if (roundDigits > 0) {
                            buffer.append(round(floats[i], roundDigits));
                        } else {
                            buffer.append(floats[i]);
                        }
                    }
                    resultStr = buffer.toString();
                }
                break;
            case ZModelTypes.zLongArray:
                long[] longs = ((ZLongArrayGet) obj).getLongArray();
                if (longs != null) {
                    StringBuffer buffer = new StringBuffer();
                    for (int i = 0; i < longs.length; i++) {
                        if (i > 0) {
                            buffer.append(' ');
                        }
                        buffer.append(longs[i]);
                    }
                    resultStr = buffer.toString();
                }
                break;
            case ZModelTypes.zDoubleArray:
                double[] doubles = ((ZDoubleArrayGet) obj).getDoubleArray();
                if (doubles != null) {
                    StringBuffer buffer = new StringBuffer();
                    for (int i = 0; i < doubles.length; i++) {
                        if (i > 0) {
                            buffer.append(' ');
                        }
                        if (roundDigits > 0) {
                            buffer.append(round(doubles[i], roundDigits));
                        } else {
                            buffer.append(doubles[i]);
                        }
                    }
                    resultStr = buffer.toString();
                }
                break;
            case ZModelTypes.zStringArray:
                String[] strings = ((ZStringArrayGet) obj).getStringArray();
                if (strings != null) {
                    StringBuffer buffer = new StringBuffer();
                    for (int i = 0; i < strings.length; i++) {
                        if (i > 0) {
                            buffer.append(' ');
                        }
                        // A null element is appended by StringBuffer as the text "null".
                        buffer.append(strings[i]);
                    }
                    resultStr = buffer.toString();
                }
                break;
            case ZModelTypes.zDate:
                // The date is written as its getTime value in number form.
                resultStr = "" + ((ZDateModel) obj).getTime(); //$NON-NLS-1$
                break;
            case ZModelTypes.zPath:
                resultStr = ((StructuredName) obj).getFullName('.');
                break;
            default:
                ZIdentifierModel id = obj.getZIdentifier();
                if (id != null) {
                    resultStr = id.getZID();
                }
            } // end switch
        } // end if obj != null
        if (convertNull && (resultStr == null)) {
            resultStr = ""; //$NON-NLS-1$
        }
        return resultStr;
    } // end getValueAsString()

    /**
     * Parses with the standard Java parsers, so malformed numbers throw NumberFormatException. Any
     * text other than "true" in any case, including null, sets a boolean to false. A char takes
     * the first character, so an empty string throws StringIndexOutOfBoundsException. Dates expect
     * the getTime number and are cast to the concrete ZDate class. Array and list types are not
     * accepted and throw RuntimeException.
     */
    public static void setValueFromString(ZModel obj, String value) {

        switch (obj.getModelType()) {

        case ZModelTypes.zBoolean:
            ((ZBooleanSet) obj).setBooleanValue(Boolean.valueOf(value).booleanValue());
            break;
        case ZModelTypes.zByte:
            ((ZByteSet) obj).setByteValue(Byte.parseByte(value));
            break;
        case ZModelTypes.zChar:
            ((ZCharSet) obj).setCharValue(value.charAt(0));
            break;
        case ZModelTypes.zShort:
            ((ZShortSet) obj).setShortValue(Short.parseShort(value));
            break;
        case ZModelTypes.zInteger:
            ((ZIntegerSet) obj).setIntValue(Integer.parseInt(value));
            break;
        case ZModelTypes.zFloat:
            ((ZFloatSet) obj).setFloatValue(Float.parseFloat(value));
            break;
        case ZModelTypes.zLong:
            ((ZLongSet) obj).setLongValue(Long.parseLong(value));
            break;
        case ZModelTypes.zDouble:
            ((ZDoubleSet) obj).setDoubleValue(Double.parseDouble(value));
            break;
        case ZModelTypes.zString:
            ((ZStringSet) obj).setStringValue(value);
            break;
        case ZModelTypes.zDate:
            ((ZDate) obj).setTime(Long.parseLong(value));
            break;
        case ZModelTypes.zPath:
            ((StructuredName) obj).setStringValue(value);
            break;
        default:
            throw new RuntimeException("ZModelType " + obj.getModelType() + " of " + obj + " not supported");
        }
    } // end setValueFromString()

    /**
     * new BigDecimal(value) holds the exact binary value. A setScale with ROUND_UNNECESSARY
     * succeeds only when that value already has at most the given number of decimal places, and
     * then the original value is returned unchanged (2.5 with one digit stays 2.5). Otherwise the
     * value is scaled by 10^digits, rounded with Math.round and divided back. Example: 3.14159
     * with two digits gives 314.159, then 314, then 3.14; -2.5 with zero digits gives -2.0, since
     * Math.round rounds halves toward positive infinity. NaN or infinite input makes the
     * BigDecimal constructor throw NumberFormatException, which is not caught here.
     */
    private static double round(double value, int digits) {
        BigDecimal bd = new BigDecimal(value);
        try {
            bd = bd.setScale(digits, BigDecimal.ROUND_UNNECESSARY);
            return value;
        } catch (ArithmeticException ex) {
            final double scale = Math.pow(10, digits);
            return Math.round(value * scale) / scale;
        }
    } // end round(double, int)


} // end class ZType
