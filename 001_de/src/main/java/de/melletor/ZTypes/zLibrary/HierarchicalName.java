package de.melletor.ZTypes.zLibrary;

import de.melletor.ZModels.Exception.ZLockingException;
import de.melletor.ZModels.ZModelTypes;
import de.melletor.ZTypes.ZType;
import de.melletor.zpers.client.ZPersObjectInterface;
import de.melletor.zpers.client.ZPersObjectReference;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * This class represents a name of an object using minimal informations.
 * Only the name and a reference to the higher level is stored.<p>
 *
 * For example: interface.trianglePlus -> (trianglePlus, interface)<p>
 */

public class HierarchicalName
    extends ZType
    implements ZPersObjectInterface, Externalizable
    {

//////////////////////////////////////////////////
///// members

    private static char defaultDelim = '.';
    /**
     * Only the last segment is stored here. The rest of the name is reached through the parent
     * chain.
     */
    private String name;
    private ZPersObjectReference parentPers;

    //version id for serialization
    static final long serialVersionUID = 1L;

//////////////////////////////////////////////////
///// public interface

    /**
     * constructor<p>
     *
     * @param name  new name
     */
    public HierarchicalName(String name){
        // A name without a parent is a root, so getFullName returns just this name.
        this(null, name);
    }


    /**
     * public constructor with specified parent name<p>
     *
     * @param parent    parent name
     * @param name      new name
     */
    public HierarchicalName(HierarchicalName parent, String name){
        parentPers = getNewReference(parent);
        setName(name);
    }


	/**
	 * A constructor for objects restored from the database. This must be
	 * present so that the interface ZPersObjectInterface can be implemented
	 * properly.<p>
	 *
	 * @param in    source stream
	 */
    protected HierarchicalName(DataInput in)
    throws IOException
    {
        super(in);
        // The layout is an int length, then that many 2-byte chars, then the parent reference. For
        // example "ab" gives the int 2 followed by 4 bytes of chars.
        int length = in.readInt();
        char chars[];
        if (length>=0) {
            chars = new char[length];
            for (int i=0; i<length; i++) {
                chars[i] = in.readChar();
            }
            name = new String(chars);
        }
        else
            name = null;
        parentPers = getReferenceFromDB(in);
    }

	public static ZPersObjectInterface getNewInstance(DataInput in)
	throws IOException
	{
        return new HierarchicalName(in);
	}

	public void freeInstance()
	{}

	public void writeContent(DataOutput out)
	throws IOException
	{
        super.writeContent(out);

        // A length of -1 marks a null name, which keeps it apart from 0 for an empty string.
        if (name != null) {
            out.writeInt(name.length());
            out.writeChars(name);
        }
        else
            out.writeInt(-1);

        // The field order must match readContent and the DataInput constructor.
        parentPers.writeContent(out);
	}

	protected void readContent(DataInput in)
	throws IOException
	{
        super.readContent(in);

        int length = in.readInt();
        char chars[];
        if (length>=0) {
            chars = new char[length];
            for (int i=0; i<length; i++) {
                chars[i] = in.readChar();
            }
            name = new String(chars);
        }
        else
            name = null;
        parentPers = getReferenceFromDB(in);
	}

	public void writeExternal(ObjectOutput out)
	throws IOException
	{
        super.writeExternal(out);
        // The name and the parent are written under the same monitor as setName and setParentName,
        // so a concurrent change cannot split the pair.
        synchronized (this) {
            if (name != null) {
                out.writeInt(name.length());
                out.writeChars(name);
            }
            else
                out.writeInt(-1);

            // Here the reference is serialized as an object, not via writeContent, so readExternal
            // must read it back with readObject.
            out.writeObject(parentPers);
        }
	}

	public void readExternal(ObjectInput in)
	throws IOException, ClassNotFoundException
	{
        super.readExternal(in);

        int length = in.readInt();
        char chars[];
        if (length>=0) {
            chars = new char[length];
            for (int i=0; i<length; i++) {
                chars[i] = in.readChar();
            }
            name = new String(chars);
        }
        else
            name = null;
        parentPers = (ZPersObjectReference)in.readObject();
	}


    //////////////////////////////////////////////////
    ///// public core modification access

    /**
     * sets a new name for this object<p>
     *
     * @param name     new name
     *
     * @exception      ZLockingException if this model is locked
     */
    public void setName(String name)
    throws ZLockingException
    {
        synchronized (this) {
            // lockModel runs before the assignment, so a ZLockingException leaves the old name in
            // place.
            lockModel();
            this.name = name;
        }
        // The event is fired after the monitor is released, so listeners do not run while holding
        // this object's lock.
        fireModelChangedEvent();
    }

    /**
     * sets a new parentName<p>
     *
     * @param parent    new parent name
     *
     * @exception       ZLockingException if this model is locked
     */
    public synchronized void setParentName(HierarchicalName parent) throws ZLockingException {
        lockModel();
        // Unlike setName, this method fires no change event.
        setReferenceContent(parentPers, parent);
    }


    //////////////////////////////////////////////////
    ///// public core access

    /**
     * indicates the name of the object<p>
     *
     * @return name
     */
    public String getName () {
        return name;
    }

    /**
     * indicates the parentName<p>
     *
     * @return parentName
     */
    public HierarchicalName getParentName(){
        return (HierarchicalName)getReferenceContent(parentPers);
    }

    /**
     * indicates the fullName of this object
     *
     * @return fullName
     */
    public String getFullName() {
        return getFullName(defaultDelim);
    }

    /**
     * indicates the fullName of this object<p>
     *
     * @param delim delimiter between the names
     *
     * @return fullName
     */
    public String getFullName(char delim){
        String fullName;
        try{
            // The recursion ends through NullPointerException: at the root getParentName returns
            // null and only the own name is returned. For example c under b under a gives "a.b.c".
            fullName = getParentName().getFullName(delim);
            fullName = fullName.concat(new Character(delim).toString());
            fullName = fullName.concat(getName());
        }
        catch (NullPointerException e){
            fullName = getName();
        }
        return fullName;
    }

    /**
     * indicates the corresponding StructuredName of this HierarchicalName<p>
     *
     * @return StructuredName
     */
    public StructuredName toStructuredName(){
        // The chain is built from the leaf upward, each ancestor wrapping the previous result. For
        // example c under b under a becomes a -> b -> c.
        StructuredName sName = new StructuredNameImpl(getName(), null);
        HierarchicalName hName = getParentName();
        while (hName!=null){
            sName = new StructuredNameImpl(hName.getName(), sName);
            hName = hName.getParentName();
        }
        return sName;
    }


	/**
	 * Indicates the type of this model.<p>
	 *
	 * @return	always 0
     */
	public byte getModelType() {
        return ZModelTypes.zNull;
	}

} // class HierarchicalName
