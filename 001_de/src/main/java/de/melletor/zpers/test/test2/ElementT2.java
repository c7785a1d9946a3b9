/*
 * A persistent leaf object that carries an int id and an optional info string, with a static
 * factory that picks one of ten logging subclasses by type code. The id is taken from a CounterT2
 * at construction and is written and read as an int followed by a length-prefixed byte string.
 * check later compares it with the next value drawn from a second counter and prints a line when
 * the two differ. Changes through set and setElementInfo first lock the object through its
 * attached ZPersObjectInfo.
 */
package de.melletor.zpers.test.test2;

import de.melletor.zpers.ZPersException;
import de.melletor.zpers.client.ZPersObjectInfo;
import de.melletor.zpers.client.ZPersObjectInterface;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.PrintStream;

/**
 *  Element
 */
public class ElementT2 implements ZPersObjectInterface
{
    private static final long serialVersionUID = 1L;
    private ZPersObjectInfo _info;
    /**
     * Protected so the subclasses' log methods can print the id and the info.
     */
    protected int _counter;
    protected String _elementInfo;

    /**
     *  Constructor
     */
    public ElementT2(CounterT2 counter)
    {
        _counter = counter.getAndAdd();
    }

    /**
     * Types 1 to 10 map to ElementT2_C1 to ElementT2_C10; any other value, including 0 and
     * negatives, gives a plain ElementT2. Each call takes one id from counter.
     */
    public static ElementT2 getInstance(int type,CounterT2 counter)
    {
        switch (type)
        {
            case 1:
                return new ElementT2_C1(counter);
            case 2:
                return new ElementT2_C2(counter);
            case 3:
                return new ElementT2_C3(counter);
            case 4:
                return new ElementT2_C4(counter);
            case 5:
                return new ElementT2_C5(counter);
            case 6:
                return new ElementT2_C6(counter);
            case 7:
                return new ElementT2_C7(counter);
            case 8:
                return new ElementT2_C8(counter);
            case 9:
                return new ElementT2_C9(counter);
            case 10:
                return new ElementT2_C10(counter);
            default:
                return new ElementT2(counter);
        }
    }

    /**
     * default Constructor 
     */
    public ElementT2()
    {
        _counter = 0;
    }
    
    /**
     * getNewInstance
     * @param in
     * @return
     * @throws ZPersException
     */
    public static ElementT2 getNewInstance(DataInput in)
    throws ZPersException
    {
        // Builds a plain ElementT2, so an object read this way logs as Element-->; each subclass
        // has its own getNewInstance that keeps its type.
        ElementT2 c = new ElementT2();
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
     * write Element to DataOutput
     */
    @Override
    public void writeContent(DataOutput out)
    throws IOException
    {
        try {
            out.writeInt(_counter);
            // Null and empty info both write length 0, and both read back as no info.
            if (_elementInfo != null)
            {
                // Laenge in Bytes, so wie readContent sie liest
                byte[] b = _elementInfo.getBytes();
                out.writeShort(b.length);
                out.write(b);
            } else
            {
                out.writeShort(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The rethrow fits throws IOException because the try body throws only IOException and
            // unchecked exceptions.
            throw e;
        }
    }

    /**
     * read Element from DataInput
     */
    public void readContent(DataInput in)
    throws ZPersException
    {
        try {
            _counter = in.readInt();
            // InfoString lesen
            short len = in.readShort();
            // Length 0 leaves _elementInfo as it was; the bytes are decoded with the default
            // charset, matching getBytes() in writeContent.
            if (len != 0)
            {
                byte[] b = new byte[len];
                in.readFully(b);
                _elementInfo = new String(b);
            } 
        } catch (Exception e) {
            e.printStackTrace();
            throw new IllegalStateException("Error reading Element", e);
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
        ps.print("Element-->" + _counter);
        if (_elementInfo != null)
        {
            ps.print(" : I-->" + _elementInfo);
        }
        ps.println();
    }


    /**
     * Locks first, so if locking throws the id stays unchanged; after that it takes a fresh id
     * from count.
     */
    public void set(CounterT2 count)
    throws ZPersException,IOException,ClassNotFoundException
    {
        // Lock Element for update
        lock();
        _counter = count.getAndAdd();
    }
    
    /**
     * Compares this id with the next value drawn from count, which advances count either way.
     * Example: with count at 4 and id 4 nothing is printed and count becomes 5; with id 3 the
     * output is "Id found : 3 Id searched : 4", since count.get() - 1 gives back the drawn value.
     */
    public void check(CounterT2 count)
    {
        int my = count.getAndAdd();
        if (my != _counter)
        {
            System.out.println("Id found : " + _counter + " Id searched : " + (count.get() - 1));
            
        }
    }

    /**
     * Only advances count; the element itself is left untouched.
     */
    public void read(CounterT2 count)
    {
        count.add();
    }

    /**
     * lock - Lock the current Object
     * 
     * @throws ZPersException
     */
    synchronized public void lock() throws ZPersException
    {
        // With no ZPersObjectInfo attached nothing is locked; the synchronized method serializes
        // callers on this object.
        if (getZPersObjectInfo() != null)
        {
            getZPersObjectInfo().lock();
        }
    }

    public void setElementInfo(String info)
    {
        // If the lock throws, the info stays unchanged and the failure is rethrown as
        // IllegalStateException.
        try
        {
            lock();
            _elementInfo = info;
        } catch (ZPersException pe)
        {
            System.out.println("Error set Element Info for id : " + _counter);
            pe.printStackTrace();
            throw new IllegalStateException("Error set Element Info for id : " + _counter, pe);
        }
    }

    public void setCounter(int count)
    {
        _counter = count;
    }
    
    
}
