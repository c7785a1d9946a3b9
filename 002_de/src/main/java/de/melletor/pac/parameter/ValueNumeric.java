/*
 * Abstract base for numeric parameter values. Each subclass supplies its number as a boxed Number
 * through getNumber and setNumber, a type name with a matching numeric code, and its virtual
 * models. This class adds XML reading, which tries the known value tags in a fixed order and hands
 * the parsed number to setNumber. It also builds a DecimalFormat once and shares it between all
 * subclasses. The constructors, copy and writeContent only pass through to ParameterValue.
 */
package de.melletor.pac.parameter;

import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.pac.InvalidTypeException;
import de.melletor.pac.NamedViewableCopyableEditable;
import de.melletor.pac.PacConfig;
import de.melletor.pac.io.xml.XMLException;
import de.melletor.pac.io.xml.XMLHelper;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

import org.w3c.dom.Node;

/**
 * This class expands the ParameterValue class with a common parent class for numeric values.
 * <p>
 */
public abstract class ValueNumeric extends ParameterValue implements Serializable
{
    public static final String VERSION = "";

    public ValueNumeric(DataInput in) throws IOException
    {
        super(in);
    }

    public ValueNumeric(ParameterDefinition paramDef)
    {
        super(paramDef);
    }

    /**
     * Pairs with getNumericType. ValueLong, for example, returns code 5 and the name at index 5 of
     * DefNumeric.numericName.
     */
    public abstract String numericTypeToString();


    public abstract int getNumericType();

    public abstract Number getNumber();

    /**
     * The XML reader below catches InvalidTypeException and turns it into an XMLException.
     */
    public abstract void setNumber(Number value) throws de.melletor.pac.InvalidTypeException;

    static final long serialVersionUID = -4290693874013068697L;


    public void copy(Object target)
    {
        super.copy(target);
    }


    public void readValue(org.w3c.dom.Node pvNode, short mode) throws XMLException
    {
        try {
            // Tags are tried in the order double, integer, short, byte, float, long, and the first
            // one present wins. The boxed type follows the tag, not the subclass, so a valueDouble
            // of 2.7 read into a ValueLong is truncated to 2.
            Node valueNode = XMLHelper.getElementByTagName(pvNode, "valueDouble");
            if (valueNode != null) {
                // These parsing constructors throw NumberFormatException on bad text, which is
                // caught below.
                Double doubleValue = new Double(valueNode.getChildNodes().item(0).getNodeValue());
                this.setNumber(doubleValue);
                // Returning here keeps a successful read from reaching the XMLException at the
                // end.
                return;
            }
            valueNode = XMLHelper.getElementByTagName(pvNode, "valueInteger");
            if (valueNode != null) {
                Integer intValue = new Integer(valueNode.getChildNodes().item(0).getNodeValue());
                this.setNumber(intValue);
                return;
            }
            valueNode = XMLHelper.getElementByTagName(pvNode, "valueShort");
            if (valueNode != null) {
                Short shortValue = new Short(valueNode.getChildNodes().item(0).getNodeValue());
                this.setNumber(shortValue);
                return;
            }
            valueNode = XMLHelper.getElementByTagName(pvNode, "valueByte");
            if (valueNode != null) {
                Byte byteValue = new Byte(valueNode.getChildNodes().item(0).getNodeValue());
                this.setNumber(byteValue);
                return;
            }
            valueNode = XMLHelper.getElementByTagName(pvNode, "valueFloat");
            if (valueNode != null) {
                Float floatValue = new Float(valueNode.getChildNodes().item(0).getNodeValue());
                this.setNumber(floatValue);
                return;
            }
            valueNode = XMLHelper.getElementByTagName(pvNode, "valueLong");
            if (valueNode != null) {
                Long longValue = new Long(valueNode.getChildNodes().item(0).getNodeValue());
                this.setNumber(longValue);
                return;
            }
        }
        catch (InvalidTypeException ite) {
            // The trace is printed, and control then falls through to the XMLException below.
            ite.printStackTrace();
        }
        catch (NumberFormatException nfe) {
            // Text that does not parse is reported as the same XMLException.
        }
        catch (NullPointerException npe) {
            // An element with no text is reported as the same XMLException.
        }

        // Reached when no tag matched, the text was missing or not a number, or setNumber
        // rejected the number.
        XMLHelper.printNode(pvNode);
        // Every failure path ends here with error code 1.
        throw new XMLException((short) 1, "Node  " + pvNode + " has wrong data type");
    }


    public abstract NamedViewableCopyableEditable newInstance();


    public void writeContent(DataOutput out) throws IOException
    {
        super.writeContent(out);
    }


    // ---------------------------------------------------------------
    // Abstract methods for Virtual ZModel's
    // ---------------------------------------------------------------

    public abstract ZModel getAttrNumeric();
    public abstract ZModel getAttrNumericType();


    /**
     * Static, so one instance is shared by all subclasses and objects; it is created on the first
     * call.
     */
    private static DecimalFormat _decimalFormat;

    /**
     * Returns a DecimalFormat shared by all subclasses, using '.' as decimal
     * separator, no grouping and up to 340 fraction digits.
     * @return a common DecimalFormat Object
     */
    public DecimalFormat getDecimalFormat() {
        if (_decimalFormat == null) {
            DecimalFormat decimalFormat = new DecimalFormat();
            DecimalFormatSymbols dfs = new DecimalFormatSymbols();
            // The decimal separator is forced to '.', so output does not depend on a locale that
            // uses a comma.
            dfs.setNaN("NaN");
            dfs.setInfinity("Infinity");
            dfs.setDecimalSeparator('.');
            decimalFormat.setDecimalFormatSymbols(dfs);
            // With grouping off and up to 340 fraction digits, 1234567.0 formats as "1234567" and
            // 0.125 as "0.125".
            decimalFormat.setMaximumFractionDigits(340);
            decimalFormat.setGroupingUsed(false);
            _decimalFormat = decimalFormat;
        }
        return _decimalFormat;
    }

    /**
     * This flag is separate from the static flags in the subclasses, so each class adds its tree
     * icon once.
     */
    private static boolean classInfoInitialized = false;
    public ZKeyedList<ZModel> getInitializedClassProperties() {
        if (!classInfoInitialized) {
            super.getInitializedClassProperties().put(PacConfig.getTreeIcon(ParameterValue.class));
            classInfoInitialized = true;
        }
        return super.getInitializedClassProperties();
    }
}
