/*
 * Adds usage tracking to a material: a use count, a use count limit, an accumulated duration and a
 * duration limit, each kept behind a persistent object reference. New instances create all four
 * references with zero values. Getters and setters go through getReferenceContent to reach the
 * wrapped integer or double model. Serialization writes a presence mask byte after the superclass
 * content, followed by each present reference, and the reading constructor decodes the same mask.
 * The two methods must therefore agree on bits and order.
 */
package de.melletor.pac.material;

import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZDouble;
import de.melletor.ZTypes.ZInteger;
import de.melletor.zpers.client.ZPersObjectInterface;
import de.melletor.zpers.client.ZPersObjectReference;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.Serializable;

public abstract class Durable extends Material implements Serializable, ZPersObjectInterface
{
    public static final String VERSION = "";
		    
    static final long serialVersionUID = 198163608227846478L;
    private ZPersObjectReference timesUsed;
    private ZPersObjectReference timesUsedLimit;
    private ZPersObjectReference duration;
    private ZPersObjectReference durationLimit;
    
    Durable(ZConstantString id)
    {
        super(id);
        timesUsed = getNewReference(new ZInteger(0));
        timesUsedLimit = getNewReference(new ZInteger(0));
        duration = getNewReference(new ZDouble(0.0));
        durationLimit = getNewReference(new ZDouble(0.0));
    }    
    
    public Durable(DataInput in) throws IOException
    {
        super(in);
        // Bit 0x01 is duration, 0x02 durationLimit, 0x04 timesUsed and 0x08 timesUsedLimit. A
        // cleared bit leaves that field null, and no reference is read for it.
        byte refMask = in.readByte();
        if((refMask & 0x01) != 0)
            duration = getReferenceFromDB(in);
        else
            duration = null;
        if((refMask & 0x02) != 0)
            durationLimit = getReferenceFromDB(in);
        else
            durationLimit = null;
        if((refMask & 0x04) != 0)
            timesUsed = getReferenceFromDB(in);
        else
            timesUsed = null;
        if((refMask & 0x08) != 0)
            timesUsedLimit = getReferenceFromDB(in);
        else
            timesUsedLimit = null;
    }

    public void writeContent(DataOutput out) throws IOException
    {
        super.writeContent(out);
        // Example: if only duration and timesUsed are set, the mask is 1 | 4 = 5. One byte 5 is
        // written, followed by those two references in mask order, not field declaration order.
        int refMask = (duration != null ? 1 : 0) | (durationLimit != null ? 2 : 0) | (timesUsed != null ? 4 : 0) | (timesUsedLimit != null ? 8 : 0);
        out.writeByte(refMask);
        if(duration != null)
            duration.writeContent(out);
        if(durationLimit != null)
            durationLimit.writeContent(out);
        if(timesUsed != null)
            timesUsed.writeContent(out);
        if(timesUsedLimit != null)
            timesUsedLimit.writeContent(out);
    }

    public void freeInstance()
    {
    }

    private ZInteger getZTimesUsed()
    {
        return (ZInteger)getReferenceContent(timesUsed);
    }

    private ZInteger getZTimesUsedLimit()
    {
        return (ZInteger)getReferenceContent(timesUsedLimit);
    }

    private ZDouble getZDuration()
    {
        return (ZDouble)getReferenceContent(duration);
    }

    private ZDouble getZDurationLimit()
    {
        return (ZDouble)getReferenceContent(durationLimit);
    }

    public int getTimesUsedLimit()
    {
        return getZTimesUsedLimit().getIntValue();
    }

    public void setTimesUsedLimit(int timesUsedLimit)
    {
        getZTimesUsedLimit().setValue(timesUsedLimit);
    }

    public void incTimesUsed()
    {
        // Reads the current count and stores one more, so a count of 3 becomes 4.
        int timesUsed = getTimesUsed();
        getZTimesUsed().setValue(++timesUsed);
    }

    public void setTimesUsed(int value)
    {
        getZTimesUsed().setValue(value);
    }
    
    public int getTimesUsed()
    {
        return getZTimesUsed().getIntValue();
    }

    public double getDurationLimit()
    {
        return getZDurationLimit().getDoubleValue();
    }

    public void setDurationLimit(double durationLimit)
    {
        getZDurationLimit().setValue(durationLimit);
    }

    public double getDuration()
    {
        return getZDuration().getDoubleValue();
    }

    public void addDuration(double duration)
    {
        // Adds to the stored value instead of replacing it: a stored 1.5 plus 2.0 leaves 3.5.
        double newDuration = getDuration() + duration;
        getZDuration().setValue(newDuration);
    }

    public ZModel getAttrTimesUsed()
    {
        // Returns the use count model itself rather than its int value.
        return getZTimesUsed();
    }
}
