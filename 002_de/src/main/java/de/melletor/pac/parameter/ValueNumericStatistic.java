/*
 * Keeps running statistics over a series of numeric parameter values. Each addValue updates the
 * count, last sample, minimum, maximum, sum and sum of squares, and the average and standard
 * deviation are computed from these on demand. Two lazily created display models, a ZString with
 * the rounded average and a ZDouble with the rounded last sample, are refreshed only when the
 * average changes and the ZString exists. Binary persistence writes the six counters in a fixed
 * order that the DataInput constructor reads back. The ASCII and XML methods, copyValue and the
 * content transfer methods do nothing.
 */
package de.melletor.pac.parameter;

import de.melletor.ZModels.DataInputAscii;
import de.melletor.ZModels.DataOutputAscii;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZDouble;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.ZTypes.ZList;
import de.melletor.ZTypes.ZString;
import de.melletor.pac.io.xml.XMLException;
import de.melletor.pac.io.xml.models.DataOutputXML;
import de.melletor.util.Lexer.LexerException;
import de.melletor.zpers.client.ZPersObjectInterface;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.Serializable;

import org.w3c.dom.Node;

public final class ValueNumericStatistic extends ParameterValue implements Serializable, ZPersObjectInterface
{
    /**
     * Separates the four fields written by appendValueToStream.
     */
    public static final byte DB_SEP = (byte) ',';

    static final long serialVersionUID = -1580527098949059934L;

    public ValueNumericStatistic(DefNumeric def, String name) {
        super(def);
        setName(name);
    }

    public ValueNumericStatistic(DataInput in) throws IOException
    {
        super(in);
        // The read order (last, max, min, sqrsum, sum, n) must mirror writeContent exactly.
        lastValue = in.readDouble();
        maxValue = in.readDouble();
        minValue = in.readDouble();
        sqrsum = in.readDouble();
        sum = in.readDouble();
        n = in.readInt();
    }

    public static ZPersObjectInterface getNewInstance(DataInput in) throws IOException
    {
        return new ValueNumericStatistic(in);
    }


    public void writeContent(DataOutput out) throws IOException
    {
        super.writeContent(out);
        out.writeDouble(lastValue);
        out.writeDouble(maxValue);
        out.writeDouble(minValue);
        out.writeDouble(sqrsum);
        out.writeDouble(sum);
        out.writeInt(n);
    }

    public void freeInstance()
    {
        return;
    }


    public synchronized void addValue(ValueNumeric newNumeric) {
        double newValue = newNumeric.getNumber().doubleValue();
        // Before the first sample n is 0 and the average is 0/0 = NaN, which equals no new
        // average, so the first sample also updates the display models and fires an event.
        double oldAvg = getAvgValue();
        lockModel();
        lastValue = newValue;
        n++;
        // The first sample seeds both bounds, so the zero defaults never count as samples. With
        // samples 5 then 7, min and max start at 5 and max becomes 7.
        if (n == 1) {
            maxValue = newValue;
            minValue = newValue;
        }
        if (newValue > maxValue) {
            maxValue = newValue;
        } else if (newValue < minValue) {
            minValue = newValue;
        }
        // Samples 2 and 4 give sum 6, sqrsum 20 and n 2, so the average is 3 and the deviation is
        // sqrt(20/2 - 9) = 1.
        sum += newValue;
        sqrsum += (newValue * newValue);

        double newAvg = getAvgValue();
        // An unchanged average, for example a second sample of 3 after a first of 3, returns
        // before the last-sample display is refreshed and without an event.
        if (oldAvg == newAvg) return;

        // has the average really changed? then update "avg" on display
        if (_vmAvg != null) {

            // update the "act" value too
            if (_vmAct != null) {
                _vmAct.setDoubleValue(roundMillis(getLastValue()));
            }

            _vmAvg.setStringValue(getValueString());

            if (areModelChangedListenersRegistered()) {
                // Event type 2 carries the old and new averages. For the first sample the old
                // average is NaN.
                fireModelChangedEvent(new ParameterValueChangedEvent(this, 2,
                                  new Double(oldAvg), new Double(newAvg)));
            }
        }
    }

    private Number castToNumericType(double value) {
        // Maps the definition default's numeric code to a boxed type: 0 byte, 1 double, 2 float, 3
        // int, 4 short. Any other code, including ValueLong's 5, becomes a Double. Narrowing
        // truncates, so 2.7 becomes Integer 2.
        switch (((ValueNumeric) getParameterDefinition().getDefaultValue()).getNumericType()) {
            case 0: return new Byte((byte) value);
            case 1: return new Double(value);
            case 2: return new Float((float) value);
            case 3: return new Integer((int) value);
            case 4: return new Short((short) value);
            default: return new Double(value);
        }
    }


    public double getMinValue()
    {
        return this.minValue;
    }

    public double getMaxValue()
    {
        return this.maxValue;
    }

    public double getAvgValue()
    {
        // With no samples this is 0/0.0, which is NaN.
        return this.sum / (double) this.n;
    }

    public double getDevValue()
    {
        // Computes the variance as the mean of the squares minus the square of the mean. Rounding
        // can make it slightly negative for identical samples, and then the absolute value is
        // used. With no samples tempVal is NaN, which also takes the warning branch.
        double tempVal = (sqrsum / n) - ((sum / n) * (sum / n));
        double result;
        if (tempVal >= 0)
            result = Math.sqrt(tempVal);
        else {
            logInfo("<ValueNumericStatistic> '" + nameQualifiedTo(null) +
                    "' WARNING: getDevValue: sqrt from a negative number: " + tempVal);
            // Das ist tatsächlich erst NaN ...
            result = Math.sqrt(tempVal * -1.0);
        }
        return result;
    }

    private String getStringFormat(double value) {
        // Rounds to four decimals before the cast, so 1.23456 becomes 1.2346.
        double rounded = Math.round(value * 10000.0) / 10000.0;
        Number number = castToNumericType(rounded);
        return number.toString();
    }

    public double getLastValue()
    {
        return this.lastValue;
    }


    public final int getSampleCount()
    {
        return this.n;
    }

    public final void appendValueToStream(DataOutputStream stream)
    {
        try {
            // Writes "min,max,avg,dev". Samples 2 and 4 under a Double default give
            // "2.0,4.0,3.0,1.0".
            stream.writeBytes(getStringFormat(this.getMinValue()));
            stream.writeByte(DB_SEP);
            stream.writeBytes(getStringFormat(this.getMaxValue()));
            stream.writeByte(DB_SEP);
            stream.writeBytes(getStringFormat(this.getAvgValue()));
            stream.writeByte(DB_SEP);
            stream.writeBytes(getStringFormat(this.getDevValue()));
        }
        catch (IOException e) {
            logError("appendValueToStream failed",e);
        }
    }

    public final void appendLastValueToStream(DataOutputStream stream)
    {
        try {
            stream.writeBytes(getStringFormat(this.getLastValue()));
        }
        catch (IOException e) {
            logError("appendLastValueToStream failed",e);
        }
    }

    public String valueToString()
    {
        return null;
    }


    public void copyValue(ParameterValue target)
    {
        return;
    }


    /**
     * ValueNumericStatistic does not support equals.
     * @param model to be compared
     * @return false
     */
    public boolean contentEquals(ZModel model) {
        return false;
    }

    public ZModel getZValue() {
        if (_vmAvg == null) {
            synchronized(this) {
                if (_vmAvg == null) {
                    // Built from the current average. Its presence is what lets addValue refresh
                    // the displays and fire events.
                    _vmAvg = new ZString(getValueString());
                }
            }
        }
        return _vmAvg;
    }

    public ZModel getZAct() {
        if (_vmAct == null) {
            synchronized(this) {
                if (_vmAct == null) {
                    // Starts with the last sample rounded to three decimals.
                    _vmAct = new ZDouble(roundMillis(getLastValue()));
                }
            }
        }
        return _vmAct;
    }

    private String getValueString() {
        return String.valueOf(roundMillis(getAvgValue()));
    }

    private double roundMillis(double val) {
        // Rounds to three decimals, so 2.34567 becomes 2.346.
        return Math.round(val * 1000.0) / 1000.0;
    }


    public void writeValueAscii(DataOutputAscii out)throws IOException
    {
    }


    public void writeValueXML(DataOutputXML out) throws IOException
    {
    }


    public void readValue(DataInputAscii inputAscii) throws IOException, LexerException {
    }


    public void readValue(Node pv, short mode) throws XMLException {
    }


    void writeContentTo(ZKeyedList v) {
    }

    void readContentFrom(ZModel value) {
    }

    // --------------------------------------------------------------------------------------
    // private members
    // --------------------------------------------------------------------------------------

    private int n = 0;
    /**
     * Both bounds start at 0 and are overwritten by the first sample.
     */
    private double minValue = 0;
    private double maxValue = 0;
    private double sum = 0;
    private double sqrsum = 0;
    private double lastValue = 0;

    /**
     * Transient, so Java serialization skips them and they are built again on demand.
     */
    private transient ZString _vmAvg;
    private transient ZDouble _vmAct;

    public ZModel toZModel() {
        ZList elements = new ZList(getZIdentifier());
        // Entries are added in the order AVG, MIN, MAX, DEV. With no samples AVG and DEV are NaN,
        // and MIN and MAX are 0.
        elements.addElement(new ZDouble(ZConstantString.getConstant("AVG"), (double) this.getAvgValue()));
        elements.addElement(new ZDouble(ZConstantString.getConstant("MIN"), (double) this.getMinValue()));
        elements.addElement(new ZDouble(ZConstantString.getConstant("MAX"), (double) this.getMaxValue()));
        elements.addElement(new ZDouble(ZConstantString.getConstant("DEV"), (double) this.getDevValue()));
        return elements;
    }

    public ZModel toZModelWithFlatArrays() {
        return toZModel();
    }


    public byte getType() {
        // Reports type code 0.
        return 0;
    }

}
