/*
 * Defines the abstract base for limits on parameter values. It holds persistent references to the
 * owning parameter definition and to the names of an in-range and an out-of-range calculation
 * algorithm. The binary form is a one-byte presence mask, followed by the present references in a
 * fixed order that the reading constructor and writeContent share. Algorithm names missing after a
 * read are created lazily by their getters, which the XML helpers and execute methods all go
 * through. Subclasses supply the range test and parsing, and the execute methods run the named
 * algorithm through the controller's ControlAlgorithmManager.
 */
package de.melletor.pac.parameter;

import de.melletor.ZModels.DataInputAscii;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.ZTypes.ZString;
import de.melletor.pac.NamedViewableCopyableEditable;
import de.melletor.pac.PacConfig;
import de.melletor.pac.ProcessAutomationController;
import de.melletor.pac.controlalgorithm.CalculationContext;
import de.melletor.pac.controlalgorithm.ControlAlgorithmManager;
import de.melletor.pac.io.xml.XMLException;
import de.melletor.pac.io.xml.XMLHelper;
import de.melletor.pac.io.xml.models.DataOutputXML;
import de.melletor.util.Lexer.LexerException;
import de.melletor.zpers.client.ZPersObjectReference;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.Serializable;

import org.w3c.dom.Node;

/**
 * Limit Class for Parameter Values
 */
public abstract class ParameterLimit extends NamedViewableCopyableEditable implements Serializable
{
	static final long serialVersionUID = -3211535728399270450L;

	private final static String OUT_OF_RANGE_CAS = "OutOfRangeCas";
	private final static String IN_RANGE_CAS = "InRangeCas";

    /**
     * The flag is static, so the class-property setup below runs once for all instances of every
     * subclass, not once per object.
     */
    private static boolean classInfoInitialized = false;
	private ZPersObjectReference _parameterDefinition;
	/**
	 * Either reference may be null after reading from a stream whose mask lacks its bit; the
	 * getters below fill it in on demand.
	 */
	private ZPersObjectReference _inRangeCa, _outOfRangeCa;

	public ParameterLimit(String name, ParameterDefinition pd)
	{
		super(name);
		_parameterDefinition = getNewReference(pd);
		_inRangeCa = getNewReference(new ZString(ZConstantString.getConstant(IN_RANGE_CAS), ""));
		_outOfRangeCa = getNewReference(new ZString(ZConstantString.getConstant(OUT_OF_RANGE_CAS), ""));
	}

    /**
     * Reads the superclass content, then one mask byte whose bits 0x01, 0x02 and 0x04 flag the
     * definition, in-range and out-of-range references, and then each flagged reference in that
     * order. For example, mask 0x05 reads the definition and out-of-range references and sets
     * _inRangeCa to null.
     */
    @SuppressWarnings("unused")
	public ParameterLimit(DataInput in) throws IOException
	{
        super(in);

        // Read references
        byte refMask = in.readByte();

        if ((refMask & 0x01) != 0) // Parameter Definition
        	_parameterDefinition = getReferenceFromDB(in);

        if ((refMask & 0x02) != 0) // InRangeCa
        	_inRangeCa = getReferenceFromDB(in);
        else
        	_inRangeCa = null;

        if ((refMask & 0x04) != 0) // OutOfRangeCa
        	_outOfRangeCa = getReferenceFromDB(in);
        else
        	_outOfRangeCa = null;

	}

    /**
     * The reference is created under the object lock, so two threads cannot both see null and
     * create two, and lockModel is called before the new reference is made. The new ZString is
     * built with the one-argument constructor rather than the empty-string one used by the name
     * constructor.
     */
    public ZString getInRangeCa()
    {
    	synchronized (this)
		{
    		if (_inRangeCa == null)
    		{
    			lockModel();
    			_inRangeCa = getNewReference(new ZString(ZConstantString.getConstant(IN_RANGE_CAS)));
    		}
		}

    	return (ZString)getReferenceContent(_inRangeCa);
    }

    public ZString getOutOfRangeCa()
    {
    	synchronized (this)
		{
    		if (_outOfRangeCa == null)
    		{
    			lockModel();
    			_outOfRangeCa = getNewReference(new ZString(ZConstantString.getConstant(OUT_OF_RANGE_CAS)));
    		}
		}

    	return (ZString)getReferenceContent(_outOfRangeCa);
    }

	/**
	 * Serializes this object to the given output stream
	 *
	 * @param out      Stream to this object should be serialized to.
	 *
	 * @exception IOException Some I/O exception occurred.
	 */
    @Override
    public void writeContent(DataOutput out) throws IOException
    {
    	// The superclass content goes first because the reading constructor calls super(in) before
    	// it reads the mask.
    	super.writeContent(out);

        // Write a one byte bit mask indicating wich references are present
        int refMask =
        	(_parameterDefinition != null ? 0x01 : 0) |
        	(_inRangeCa != null ? 0x02 : 0) |
        	(_outOfRangeCa != null ? 0x04 : 0);

        out.writeByte(refMask);

        // write all references present
        if (_parameterDefinition != null) _parameterDefinition.writeContent(out);
        if (_inRangeCa != null) _inRangeCa.writeContent(out);
        if (_outOfRangeCa != null) _outOfRangeCa.writeContent(out);

    }

	/**
	 * Each attribute starts with a space so both can follow other attributes inside an element
	 * tag; calling the getters creates absent references first.
	 */
	protected void writeCommonAttrXml(DataOutputXML out) throws IOException
	{
		out.writeBytes(" inRangeCa=\"" + getInRangeCa().getStringValue() + "\"");
		out.writeBytes(" outOfRangeCa=\"" + getOutOfRangeCa().getStringValue() + "\"");
	}

	/**
	 * Any failure, including one from a getter or the XML lookup, is logged with the limit and
	 * definition names and is not rethrown. If the first setter fails, the second is not
	 * attempted.
	 */
	protected void updateCommonAttr(Node in)
	{
		try
		{
			getInRangeCa().setStringValue(XMLHelper.getAttributeValue(in, "inRangeCa"));
			getOutOfRangeCa().setStringValue(XMLHelper.getAttributeValue(in, "outOfRangeCa"));
		}
		catch (Throwable th)
		{
			String pdName = "";
			if (getParameterDefinition() != null) pdName = getParameterDefinition().getName();
			logError("Error at parsing ParamaterLimit(" + getName() + ") of ParameterDefintion(" + pdName + "): " + th.getMessage());
		}
	}

	public void freeInstance()
    {

    }

    protected abstract boolean checkValue(Object value);
    protected abstract boolean checkValue(ParameterValue pv);

    public abstract void update(DataInputAscii dia) throws IOException, LexerException;

    public abstract void update(Node node, short version) throws XMLException;

    @Override
	public void copy(Object obj)
    {
    	super.copy(obj);

    }

    protected ParameterDefinition getParameterDefinition()
    {
        return (ParameterDefinition)getReferenceContent(_parameterDefinition);
    }

    /**
     * Adds the tree icon to the inherited class properties on the first call only, guarded by the
     * static flag, and then returns what the superclass method gives.
     */
    @Override
	public ZKeyedList<ZModel> getInitializedClassProperties()
    {
        if (!classInfoInitialized)
        {
            super.getInitializedClassProperties().put(PacConfig.getTreeIcon(ParameterLimit.class));
            classInfoInitialized = true;
        }
        return super.getInitializedClassProperties();
    }

    /**
     * Execute the in range calculation algorithm.
     * @param value the value used as calculated value, if it is a parameter value
     */
    public void executeInRangeCa(Object value)
    {
    	String caName = getInRangeCa().getStringValue();
    	// An empty algorithm name means nothing is configured, so no context is built.
    	if (caName.length() == 0) return;

		CalculationContext context = new CalculationContext();

		// Anything that is not a ParameterValue, including null, is replaced by the definition's
		// default value. Without a definition there is no default value, so the algorithm is skipped.
		if (value instanceof ParameterValue) context.setCalculatedValue(((ParameterValue)value));
		else
		{
			ParameterDefinition pd = getParameterDefinition();
			if (pd == null) return;
			context.setCalculatedValue(pd.getDefaultValue());
		}

		getCaManager().calculateAlgorithm(caName, context);
    }

    /**
     * Execute the out of range calculation algorithm.
     * @param value the value used as calculated value, if it is a parameter value
     */
    public void executeOutOfRangeCa(Object value)
    {
    	// Unlike in executeInRangeCa, a missing definition skips the algorithm here even when
    	// value is a ParameterValue, because this check comes before the value is examined.
    	String caName = getOutOfRangeCa().getStringValue();
    	if (caName.length() == 0) return;

    	ParameterDefinition pd = getParameterDefinition();
    	if (pd == null) return;

		CalculationContext context = new CalculationContext();

		if (value instanceof ParameterValue) context.setCalculatedValue(((ParameterValue)value));
		else context.setCalculatedValue(getParameterDefinition().getDefaultValue());

		getCaManager().calculateAlgorithm(caName, context);
    }

    private ControlAlgorithmManager getCaManager()
    {
    	return ProcessAutomationController.getProcessAutomationController().getControlAlgorithmManager();
    }

}
