/*
 * Holds a nullable String array as a changeable model value and serializes it in two forms:
 * through DataInput/DataOutput for the persistence layer and through Externalizable object
 * streams. Both forms write the inherited state first, then an int length, where -1 stands for a
 * null array, then each string through ZType's string helpers; the reading side mirrors that order
 * exactly. The plain setters lock the model, replace the content and fire a change event. The
 * invoker-based setters first register the modifier, then pass a candidate ZStringArray to
 * proofManipulation before the stored array is touched.
 */
package de.melletor.ZTypes;

import de.melletor.ZModels.Exception.ValueNotAllowedException;
import de.melletor.ZModels.Exception.ZLockingException;
import de.melletor.ZModels.Get.ZStringArrayGet;
import de.melletor.ZModels.Set.ZStringArraySet;
import de.melletor.ZModels.ZIdentifierModel;
import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZModels.ZModel;
import de.melletor.ZModels.ZModelTypes;
import de.melletor.zpers.client.ZPersObjectInterface;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class ZStringArray
    extends ZChangeable
    implements ZStringArrayGet, ZStringArraySet, ZPersObjectInterface, Externalizable
{

    public ZStringArray()
    {
    }

    public ZStringArray(String[] _array)
    {
        array = _array;
    }

    /**
     * Reads the layout that writeContent produces. Any negative length yields a null array rather
     * than an empty one.
     */
    public ZStringArray(DataInput in)
        throws IOException
    {
        super(in);
        int len = in.readInt();
        if(len >= 0)
        {
            array = new String[len];
            for(int i = 0; i < len; i++)
                array[i] = ZType.readStringFromDataInput(in);

        } else
        {
            array = null;
        }
    }

    /**
     * Factory for rebuilding an instance from a persistence stream; it only delegates to the
     * DataInput constructor.
     */
    public static ZPersObjectInterface getNewInstance(DataInput in)
        throws IOException
    {
        return new ZStringArray(in);
    }

    public void freeInstance()
    {
    }

    public void writeContent(DataOutput out)
        throws IOException
    {
        super.writeContent(out);
        // A null array is written as length -1 so readers can tell it from an empty array, which
        // is written as 0 with no strings after it.
        if(array != null)
        {
            out.writeInt(array.length);
            for(int i = 0; i < array.length; i++)
                ZType.writeStringToDataOutput(array[i], out);

        } else
        {
            out.writeInt(-1);
        }
    }

    /**
     * Same decoding as the DataInput constructor, but it refreshes an existing instance in place.
     */
    @Override
    protected void readContent(DataInput in)
        throws IOException
    {
        super.readContent(in);

        int len = in.readInt();
        if(len >= 0)
        {
            array = new String[len];
            for(int i = 0; i < len; i++)
                array[i] = ZType.readStringFromDataInput(in);

        } else
        {
            array = null;
        }
    }

    @Override
    public void writeExternal(ObjectOutput out)
        throws IOException
    {
        super.writeExternal(out);
        // Only the length and the elements are written under this instance's monitor; the
        // inherited part is written before the lock is taken.
        synchronized(this)
        {
            if(array != null)
            {
                out.writeInt(array.length);
                for(int i = 0; i < array.length; i++)
                    ZType.writeStringToDataOutput(array[i], out);

            } else
            {
                out.writeInt(-1);
            }
        }
    }

    @Override
    public void readExternal(ObjectInput in)
        throws IOException, ClassNotFoundException
    {
        super.readExternal(in);
        int len = in.readInt();
        if(len >= 0)
        {
            array = new String[len];
            for(int i = 0; i < len; i++)
                array[i] = ZType.readStringFromDataInput(in);

        } else
        {
            array = null;
        }
    }

    @Override
    public int getArrayLength()
    {
        // For a null array, .length throws NullPointerException, which is caught here so the
        // length reads as 0. An empty array also gives 0, so callers cannot tell the two apart
        // through this method.
        try
        {
            return getStringArray().length;
        } catch(NullPointerException e)
        {
        }
        return 0;
    }

    @Override
    public String getStringValue(int index)
        throws ArrayIndexOutOfBoundsException
    {
        // For a null array, the NullPointerException becomes an ArrayIndexOutOfBoundsException
        // carrying the requested index. On a non-null array, an index out of range is thrown
        // directly by the array access.
        try
        {
            return getStringArray()[index];
        } catch(NullPointerException e)
        {
        }
        throw new ArrayIndexOutOfBoundsException(index);
    }

    @Override
    public void setStringValue(String val, int index)
        throws ArrayIndexOutOfBoundsException
    {
        // The model is locked before the write. A bad index is rethrown as a new
        // ArrayIndexOutOfBoundsException, so no change event fires for it.
        lockModel();
        try
        {
            getStringArray()[index] = val;
        } catch(ArrayIndexOutOfBoundsException e)
        {
            throw new ArrayIndexOutOfBoundsException(index);
        }
        fireModelChangedEvent();
    }

    public ZStringArray(ZIdentifierModel id, String[] _array)
    {
        super(id);
        setStringArray(_array);
    }

    public void setStringArray(String[] _array)
    {
        // The caller's array reference itself is stored. Later writes through that reference
        // change this model without firing an event.
        lockModel();
        array = _array;
        fireModelChangedEvent();
    }

    public final String[] getStringArray()
    {
        return array;
    }

    @Override
    public void setNewValue(ZMethodInvoker _modifier, String[] _array)
        throws ZLockingException, ValueNotAllowedException
    {
        manipulationRequestBy(_modifier);
        // The proposed array is wrapped in a temporary ZStringArray so it can be checked as a
        // model. If the check throws, array keeps its old value and no event fires.
        proofManipulation(new ZStringArray(_array));
        array = _array;
        fireModelChangedEvent();
    }

    @Override
    public void setStringValue(ZMethodInvoker _modifier, String _val, int _idx)
        throws ZLockingException, ValueNotAllowedException, ArrayIndexOutOfBoundsException
    {
        manipulationRequestBy(_modifier);
        // The element is changed in a clone, so the check sees the whole resulting array while the
        // live one stays untouched. For example, with {"a","b"}, index 1 and "x", the candidate
        // {"a","x"} is checked first, and only then is the live array changed.
        String[] candidate = (String[]) getStringArray().clone();
        candidate[_idx] = _val;
        proofManipulation(new ZStringArray(candidate));
        getStringArray()[_idx] = _val;
        fireModelChangedEvent();
    }

    @Override
    public void setStringArray(ZMethodInvoker _modifier, String[] _array)
        throws ZLockingException, ValueNotAllowedException
    {
        manipulationRequestBy(_modifier);
        proofManipulation(new ZStringArray(_array));
        array = _array;
        fireModelChangedEvent();
    }

    @Override
    public String toString()
    {
        // Elements are joined as quoted, comma-separated text, such as "a","b". A null element
        // prints as "null" inside quotes, and a null array leaves only the inherited text followed
        // by ": ".
        String[] _s = getStringArray();
        StringBuffer sb = new StringBuffer();
        if(_s != null)
        {
            for(int i = 0; i < _s.length; i++)
            {
                if(i > 0)
                    sb.append(',');
                sb.append('"');
                sb.append(_s[i]);
                sb.append('"');
            }

        }
        return super.toString() + ": " + sb.toString();
    }

    @Override
    public boolean contentEquals(ZModel obj)
    {
        if(this == obj)
            return true;

        // Any ZStringArrayGet implementation is compared, not only ZStringArray.
        if(obj == null || !(obj instanceof ZStringArrayGet))
            return false;

        try
        {
            String s1[] = getStringArray();
            String s2[] = ((ZStringArrayGet) obj).getStringArray();
            // Two null arrays are equal. A null array on only one side throws at the length check,
            // and the catch below turns that into false. Element pairs that are both null are
            // skipped. Thus {"a",null} equals {"a",null}, while {null} against {"a"} throws inside
            // the loop and also returns false.
            if(s1 == null && s2 == null)
                return true;

            if(s1.length != s2.length)
                return false;

            for(int i = 0; i < s1.length; i++)
                if((s1[i] != null || s2[i] != null) && !s1[i].equals(s2[i]))
                    return false;

            return true;
        } catch(NullPointerException e)
        {
        }
        return false;

    }

    @Override
    public byte getModelType()
    {
        return ZModelTypes.zStringArray;
    }

    /**
     * Null means no array, which serialization and comparison keep distinct from an empty array.
     */
    private String[] array = null;
    static final long serialVersionUID = 1L;
}
