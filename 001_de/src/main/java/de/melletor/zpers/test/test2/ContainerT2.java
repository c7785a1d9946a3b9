/*
 * Holds up to 64 element references and 64 child container references in fixed slots, with one bit
 * per slot in two long masks recording which slots are filled, plus an int id and an optional info
 * string. The add methods lock the object through its attached ZPersObjectInfo before changing a
 * slot, and they keep the slot and its bit in step. writeContent and readContent use the masks to
 * stream only the filled slots. logDeep walks the container tree recursively, printing each
 * element and counting visited containers and elements in two CounterT2 objects.
 */
package de.melletor.zpers.test.test2;

import de.melletor.zpers.ZPersException;
import de.melletor.zpers.client.ZPersObjectInfo;
import de.melletor.zpers.client.ZPersObjectInterface;
import de.melletor.zpers.client.ZPersObjectReference;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.PrintStream;

public class ContainerT2 implements ZPersObjectInterface
{
    private static final long serialVersionUID = 1L;
    /**
     * Set by the persistence layer through setZPersObjectInfo; lock() only locks when this is
     * non-null.
     */
    private ZPersObjectInfo _info;
    /**
     * Id taken from a CounterT2 at construction, replaced by readContent or setCounter, and
     * printed by log and in error messages.
     */
    private int _counter;
    private String _containerInfo;
    /**
     * addContainer sets bit i when it stores a container in slot i and clears it when given null;
     * writeContent and readContent only touch slots whose bit is set.
     */
    private long _containerMask;
    /**
     * Same bookkeeping as _containerMask, kept by addElement for the element slots.
     */
    private long _elementMask;
    /**
     * 64 slots, one per bit of the mask, indexed by the id passed to addElement.
     */
    private ZPersObjectReference _elementList[];
    private ZPersObjectReference _containerList[];
    /**
     * Two spaces, printed once per nesting level by logDeep to indent its lines.
     */
    private static char[] tab = {' ',' '};

    /**
     *  Constructor
     */
    public ContainerT2(CounterT2 counter)
    {
        // getAndAdd hands out the counter's current value and then advances it, so containers
        // built from one counter starting at 0 get ids 0, 1, 2 in creation order.
        _counter = counter.getAndAdd();
        _elementList = new ZPersObjectReference[64];
        _containerList = new ZPersObjectReference[64];
    }
    
    /**
     *  default Constructor
     */
    public ContainerT2()
    {
        // getNewInstance uses this constructor, and readContent then replaces the id from the
        // stream.
        _counter = 0;
        _elementList = new ZPersObjectReference[64];
        _containerList = new ZPersObjectReference[64];
    }
    
    /**
     * getNewInstance 
     * 
     * @param in
     * @return
     * @throws ZPersException
     */
    public static ContainerT2 getNewInstance(DataInput in)
    throws ZPersException
    {
        // Built empty and then filled from the stream in the order writeContent produced; read
        // errors surface as IllegalStateException from readContent rather than as ZPersException.
        ContainerT2 c = new ContainerT2();
        c.readContent(in);
        
        return c;
    }

    @Override
    final public void setZPersObjectInfo(ZPersObjectInfo info)
    {
        _info = info;
    }
    
    @Override
    final public ZPersObjectInfo getZPersObjectInfo()
    {
        return _info;
    } 
    
    /**
     * write Container to DataOutput
     */
    @Override
    public void writeContent(DataOutput out)
    throws IOException
    {
        // Write order is counter, element mask, container mask, then the element references and
        // container references in slot order, then info length and bytes. readContent reads in
        // exactly this order, so change both together. Exceptions are printed and passed on as
        // IOException.
        try {
            out.writeInt(_counter);
            out.writeLong(_elementMask);
            out.writeLong(_containerMask);
            
            // For an element mask of 0x5 only slots 0 and 2 are written, so the reader needs the
            // mask first to know how many references follow.
            for (int i = 0;i < 64;i++)
            {
                // The long cast matters: an int shift uses only the low five bits of i, so 1 << 33
                // would test bit 1 instead of bit 33.
                if ((_elementMask & (((long) 1) << i)) != 0)
                {
                    _elementList[i].writeContent(out);
                }
            }
            for (int i = 0;i < 64;i++)
            {
                if ((_containerMask & (((long) 1) << i)) != 0)
                {
                    _containerList[i].writeContent(out);
                }
            }
            // Null and empty info both write length 0, and readContent then stores nothing, so an
            // empty string comes back as null on a fresh object.
            if (_containerInfo != null)
            {
                // Laenge in Bytes, so wie readContent sie liest
                byte[] b = _containerInfo.getBytes();
                out.writeShort(b.length);
                out.write(b);
            } else
            {
                out.writeShort(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new IOException(e);
        }
    }

    /**
     * read Container from DataInput
     */
    public void readContent(DataInput in)
    throws ZPersException
    {
        // Fields are assigned as they are read, so a failure part way leaves the object partly
        // filled. The exception is printed and then thrown as an IllegalStateException.
        try {
            // The masks are read before any reference so the loops below know which slots follow
            // in the stream.
            _counter = in.readInt();
            _elementMask = in.readLong();
            _containerMask = in.readLong();
            
            
            for (int i = 0;i < 64;i++)
            {
                if ((_elementMask & (((long) 1) << i)) != 0)
                {
                    // Each reference is rebuilt by getNewObject from the stream; slots whose bit
                    // is clear keep their old value, which is null for an object from
                    // getNewInstance.
                    _elementList[i] = ZPersObjectReference.getNewObject(in);
                }
            }
            for (int i = 0;i < 64;i++)
            {
                if ((_containerMask & (((long) 1) << i)) != 0)
                {
                    _containerList[i] = ZPersObjectReference.getNewObject(in);
                }
            }
            // InfoString lesen
            short len = in.readShort();
            // Length 0 leaves _containerInfo unchanged; a negative length makes the array
            // allocation throw, which the catch reports as IllegalStateException.
            if (len != 0)
            {
                byte[] b = new byte[len];
                in.readFully(b);
                // Decoded with the platform default charset, matching getBytes() in writeContent.
                _containerInfo = new String(b);
            } 
        } catch (Exception e) {
            e.printStackTrace();
            throw new IllegalStateException("Error reading Container", e);
        }
    }
    
    /**
     *  Log SystemOut
     */
    public void log()
    {
        log(System.out);
    }
    
    /**
     *  Log OutputStream
     */
    public void log(PrintStream ps)
    {
        // Example: id 7, info "a", element bits 0 and 5 set and no containers prints
        // "Container-->7 : I-->a : E-->21 : C-->0".
        ps.print("Container-->" + _counter);
        if (_containerInfo != null)
        {
            ps.print(" : I-->" + _containerInfo);
        }
        ps.print(" : E-->" + Long.toHexString(_elementMask));
        ps.println( " : C-->" + Long.toHexString(_containerMask));
        
        
    }
    
    /**
     * Prints this container indented by deep tab pairs, then each filled element at the same
     * indent, then recurses into each filled child container with deep + 1, giving a depth-first
     * outline. coCounter grows by one per container and elCounter by one per element slot visited.
     * Any exception is printed and ends only the rest of this container, because each nested call
     * catches its own.
     */
    public void logDeep(PrintStream ps,CounterT2 elCounter,CounterT2 coCounter,int deep)
    {
        try {
            coCounter.add();
            for (int i = 0;i < deep;i++)
            {
                ps.print(tab);
            }
            log(ps);
            // Elemts loggen
            for (int i = 0;i < 64;i++)
            {
                if ((_elementMask & (((long) 1) << i)) != 0)
                {
                    elCounter.add();
                    for (int j = 0;j < deep;j++)
                    {
                        ps.print(tab);
                    }
                    // The cast expects element slots to hold ElementT2; a ClassCastException or a
                    // failed fetch lands in the catch below and skips this container's remaining
                    // slots.
                    ElementT2 e = (ElementT2) _elementList[i].getObject();
                    e.log(ps);
                }
            }
            // Containet loggen
            for (int i = 0;i < 64;i++)
            {
                if ((_containerMask & (((long) 1) << i)) != 0)
                {
                    ContainerT2 c = (ContainerT2) _containerList[i].getObject();
                    c.logDeep(ps,elCounter,coCounter,deep + 1);
                }
            }
            
        } catch (Exception e) {
            e.printStackTrace();
        }            

    }

    /**
     * Ids outside 0..63 are ignored without notice. The lock is taken before any change, so if it
     * throws nothing changes, and the failure is printed and thrown as an IllegalStateException.
     * A null element clears both the slot and its bit.
     */
    public void addElement(int id,ElementT2 e)
    {
        if (id < 0 || id > 63)
        {
            return;
        }
        try
        {
            lock();
            if (e != null)
            {
                if (_elementList[id] == null)
                {
                    // The first use of a slot wraps the element in a new reference; later calls
                    // reuse the existing reference and only swap its object.
                    _elementList[id] = new ZPersObjectReference(e);
                } else
                {
                    _elementList[id].setObject(e);
                }
                // map setzen
                _elementMask = _elementMask | (((long) 1) << id);
            } else
            {
                _elementList[id] = null;
                // map ruecksetzen
                _elementMask = _elementMask & ~(((long) 1) << id);
            }
        } catch (Exception pe)
        {
            System.out.println("Error changing Element with id : " + _counter);
            pe.printStackTrace();
            throw new IllegalStateException("Error changing Element with id : " + _counter, pe);
        }
    }

    /**
     * Same rules as addElement for the container slots: ids outside 0..63 return silently, lock()
     * runs before any change, a filled slot reuses its reference through setObject, and null
     * clears the slot and its bit. Example: id 3 sets bit 0x8 in _containerMask.
     */
    public void addContainer(int id,ContainerT2 c)
    {
        if (id < 0 || id > 63)
        {
            return;
        }
        try
        {
            lock();
            if (c != null)
            {
                if (_containerList[id] == null)
                {
                    _containerList[id] = new ZPersObjectReference(c);
                } else
                {
                    _containerList[id].setObject(c);
                }
                _containerMask = _containerMask | (((long) 1) << id);
            } else
            {
                _containerList[id] = null;
                _containerMask = _containerMask & ~(((long) 1) << id);
            }
        } catch (Exception pe)
        {
            System.out.println("Error changing Container with id : " + _counter);
            pe.printStackTrace();
            throw new IllegalStateException("Error changing Container with id : " + _counter, pe);
        }
    }

    /**
     * Funktion welche überprueft ob ein Container in der Map ist
     * @param id
     * @return boolean
     */
    public boolean isContainerExist(int id)
    {
        // Out-of-range ids answer false instead of shifting, because a long shift uses only the
        // low six bits, so 1L << 64 would test bit 0 and -1 would test bit 63.
        if (id < 0 || id > 63)
        {
            return false;
        }
        return ((_containerMask & (((long) 1) << id)) != 0);
    }
    /**
     * Funktion welche überprueft ob ein Element in der Map ist
     * @param id
     * @return boolean
     */
    public boolean isElementExist(int id)
    {
        // Same range guard as isContainerExist, applied to the element mask.
        if (id < 0 || id > 63)
        {
            return false;
        }
        return ((_elementMask & (((long) 1) << id)) != 0);
    }
    
    /**
     * setContainerInfo
     * 
     * @param info
     */
    public void setContainerInfo(String info)
    {
        // The lock is taken first, so if it throws the info is unchanged and the failure is
        // rethrown as IllegalStateException.
        try
        {
            lock();
            _containerInfo = info;
        } catch (ZPersException pe)
        {
            System.out.println("Error set Container Info for id : " + _counter);
            pe.printStackTrace();
            throw new IllegalStateException("Error set Container Info for id : " + _counter, pe);
        }
    }
    public String getContainerInfo()
    {
        return _containerInfo;
    }
    
    /**
     * lock - Lock the current Object
     * 
     * @throws ZPersException
     */
    synchronized public void lock() throws ZPersException
    {
        // With no ZPersObjectInfo attached, nothing is locked and nothing is thrown; because the
        // method is synchronized, concurrent callers reach the info's lock one at a time.
        if (getZPersObjectInfo() != null)
        {
            getZPersObjectInfo().lock();
        }
    }
    
    /**
     * getContainer
     * 
     * @param id
     * @return
     */
    public ContainerT2 getContainer(int id,CounterT2 counter)
    {
        // The counter advances before the fetch, so it counts attempts even when they fail; an
        // empty slot or an id outside 0..63 throws inside the try, which prints the trace and
        // returns null.
        counter.add();
        try {
            return (ContainerT2) _containerList[id].getObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    
    /**
     * getElement
     * 
     * @param id
     * @return
     */
    public ElementT2 getElement(int id,CounterT2 counter)
    {
        // Same as getContainer, but for the element slots.
        counter.add();
        try {
            return (ElementT2) _elementList[id].getObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    public void setCounter(int count)
    {
        _counter = count;
    }
    /**
     * removeContainer
     * 
     * @param id
     * @return
     */
    public ContainerT2 removeContainer(int id,CounterT2 counter)
    {
        // Counts the attempt first, then returns the slot's object after setting the reference's
        // object to null; an empty slot or bad id gives null, as in getContainer.
        counter.add();
        try {
            ContainerT2 c = (ContainerT2) _containerList[id].getObject();
            _containerList[id].setObject(null);
            return c;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
