/*
 * Wraps a possibly null char array as a changeable model and carries it through two binary
 * formats: writeContent, readContent and the DataInput constructor for the ZPers stream, and
 * writeExternal and readExternal for Java serialization. Both formats write a length prefix
 * followed by each char, with -1 marking a null array, so null and an empty array stay distinct
 * after a round trip. Plain setters call lockModel before changing state. Invoker setters call
 * manipulationRequestBy and then proofManipulation on a temporary ZCharArray. In both cases the
 * model changed event fires only after the change has been made.
 */
package de.melletor.ZTypes;

import de.melletor.ZModels.Exception.ValueNotAllowedException;
import de.melletor.ZModels.Exception.ZLockingException;
import de.melletor.ZModels.Get.ZCharArrayGet;
import de.melletor.ZModels.Set.ZCharArraySet;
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
import java.util.Arrays;

public class ZCharArray  extends ZChangeable
                        implements ZCharArrayGet, ZCharArraySet, ZPersObjectInterface,
                                    Externalizable {

    /**
     * Leaves the array null, so getArrayLength reports 0 and a write emits -1.
     */
    public ZCharArray() {
        charArray = null;
    }
    
    /**
     * Stores the caller's array reference as is, so later writes the caller makes to that array
     * show up in this model; no lock is taken and no event fires.
     */
    public ZCharArray(char [] charArray) {
        this.charArray = charArray;
    }
    
    /**
     * Reads the superclass part first and then the length prefix, the same order writeContent
     * uses; any negative length yields null.
     */
    public ZCharArray(DataInput in) throws IOException {
        super(in);
        int length = in.readInt();
        if (length >= 0) {
            charArray = readChars(in, length);
        } else
            charArray = null;        
        
    }
    
    /**
     * Builds a new instance from the stream through the DataInput constructor.
     */
    public static ZPersObjectInterface getNewInstance(DataInput in) throws IOException {
        return new ZCharArray(in);
    }
    
    public void freeInstance() {
        
    }
        
    public void writeContent(DataOutput out) throws IOException {
        super.writeContent(out);
        if (charArray != null) {
            out.writeInt(charArray.length);
            for(int i = 0 ; i < charArray.length ; i++) {
                out.writeChar(charArray[i]);
            }
        } else {
            // -1 stands for a null array; readContent, readExternal and the stream constructor
            // turn any negative length back into null.
            out.writeInt(-1);
        }        
    }
    
    protected void readContent(DataInput in) throws IOException {
        super.readContent(in);
        int length = in.readInt();
        if (length >= 0) {
            charArray = readChars(in, length);
        } else
            charArray = null;        
    }
    
    public void writeExternal(ObjectOutput out) throws IOException {
        super.writeExternal(out);
        synchronized(this) {
            if (charArray != null) {
                out.writeInt(charArray.length);
                for(int i = 0 ; i < charArray.length ; i++) {
                    out.writeChar(charArray[i]);
                }
            } else {
                out.writeInt(-1);
            }
        }        
    }

    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        super.readExternal(in);
        int length = in.readInt();
        if (length >= 0) {
            charArray = readChars(in, length);
        } else
            charArray = null;        
    }
    
    
    /**
     * Get length of array. Length is 0 if array does not exist.
     */
    public int getArrayLength() {
        // A null array makes the length access throw NullPointerException, which is turned into a
        // length of 0.
        try {
            return getCharArray().length;
        } catch (NullPointerException e) {
            return 0;
        }
    }
    
    public char getCharValue(int index) throws ArrayIndexOutOfBoundsException {
        try {
            // A null array is reported as ArrayIndexOutOfBoundsException for the requested index,
            // the same as an out-of-range index on an existing array.
            return getCharArray()[index];
        } catch(NullPointerException e) {
            throw new ArrayIndexOutOfBoundsException(index);
        }
    }
    
	public void setCharValue(char value, int index) throws ArrayIndexOutOfBoundsException {
        // lockModel runs before the write; the change event fires only if the write succeeds,
        // because an out-of-range index leaves through the rethrow.
        lockModel();
        try {
            getCharArray()[index] = value;
        } catch (ArrayIndexOutOfBoundsException e) {
            throw new ArrayIndexOutOfBoundsException(index);
        }
        fireModelChangedEvent();
    }

    /**
     * Unlike the other constructors, this one goes through setCharArray, so lockModel is called
     * and a change event fires during construction.
     */
    public ZCharArray(ZIdentifierModel id, char [] charArray) {
        super(id);
        setCharArray(charArray);
    }

    /**
     * The normal set method for char arrays. This method does no checking.
     * @param charArray char array to model
     */
    public void setCharArray(char [] charArray) {
        lockModel();
        this.charArray = charArray;
        fireModelChangedEvent();
    }
    
    public final char [] getCharArray() {
        return charArray;
    }

    public void setNewValue(ZMethodInvoker invoker, char [] newValue) throws ZLockingException,
                                                                        ValueNotAllowedException {
        // The candidate is validated wrapped in a temporary ZCharArray, and the field is assigned
        // only if neither manipulationRequestBy nor proofManipulation throws; unlike
        // setCharArray(char[]), lockModel is not called here.
        manipulationRequestBy(invoker);
        proofManipulation(new ZCharArray(newValue));
        charArray = newValue;
        fireModelChangedEvent();
    }
    
    public void setCharValue(ZMethodInvoker invoker, char newValue, int index) throws ZLockingException, 
                                                                                    ValueNotAllowedException,
                                                                                    ArrayIndexOutOfBoundsException {
        manipulationRequestBy(invoker);
        // Validation works on a clone, so the live array is untouched if proofManipulation rejects
        // the change. For example, with "abc", index 1 and 'x', the candidate "axc" is checked
        // before position 1 of the live array is set. A bad index throws on the candidate before
        // validation.
        char[] candidate = (char[]) getCharArray().clone();
        candidate[index] = newValue;
        proofManipulation(new ZCharArray(candidate));
        getCharArray()[index] = newValue;
        fireModelChangedEvent();
    }
    
    public void setCharArray(ZMethodInvoker invoker, char[] newValue) throws ZLockingException, 
                                                                                ValueNotAllowedException {
        manipulationRequestBy(invoker);
        proofManipulation(new ZCharArray(newValue));
        charArray = newValue;
        fireModelChangedEvent();
    }
    
    public String toString() {
        char [] chars = getCharArray();
        if (chars != null)
            return super.toString()+": "+new String(chars);
        return super.toString()+": ";
    }

    public boolean contentEquals(ZModel obj) {
        // The same instance is equal without comparing contents.
        if (this == obj) return true;
        
        if (obj != null && obj instanceof ZCharArrayGet) {
            try {
                char [] array1 = getCharArray();
                char [] array2 = ((ZCharArrayGet)obj).getCharArray();
                
	            // Both arrays null counts as equal; if only one is null, reading its length throws
	            // NullPointerException, which is caught below and yields false.
	            if (array1 == null && array2 == null) return true;
	            if (array1.length != array2.length) return false;
	            
	            // Compares element by element, so "ab" and "ac" differ at index 1 and return
	            // false.
	            for(int i = 0 ; i < array1.length ; i++) {
	                if (array1[i] != array2[i])
	                    return false;
	            }
	            
	            return true;
	        } catch (NullPointerException e) {
	            // only one of the arrays is null
            }
        }
        return false;
    }

    public byte getModelType() {
        return ZModelTypes.zCharArray;
    }
    
    private static char [] readChars(DataInput in, int length) throws IOException {
        // The buffer starts at no more than 8192 chars and doubles, capped at length, only as
        // chars actually arrive, so a large length prefix does not allocate its full size before
        // the data is read. For length 20000 the sizes go 8192, 16384, then 20000. Length 0 gives
        // an empty array. If the stream ends early, readChar throws.
        char [] chars = new char[Math.min(length, 8192)];
        for(int i = 0 ; i < length ; i++) {
            if (i == chars.length)
                chars = Arrays.copyOf(chars, (int)Math.min((long)length, 2L * chars.length));
            chars[i] = in.readChar();
        }
        return chars;
    }

    /**
     * Null means no array: it is written as -1 and gives length 0 from getArrayLength.
     */
    private char [] charArray = null;
    static final long serialVersionUID = 1;
}
