package de.melletor.pac.parameter;

import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZString;

/**
 * View ViewModelLine class for ArrayOfString
 * For one line in ParameterSet ViewModel ParameterList
 * 
 */
public final class VMArrayOfStringLine extends VMParameterValueLine
{
	/**
	 * Version (for Main ViewModel: PAC)
	 */
	public static final String VERSION = "";

	/**
	 * constructor for single parameter value line wrapper
	 */
	public VMArrayOfStringLine (ArrayOfString model)
	{
		super(model);
	}

	/**
	 * internal get ArrayOfString Model
	 * 
	 * @return ArrayOfString model
	 */
	private ArrayOfString getArrayOfString()
	{
		// getModel() must return an ArrayOfString; any other model throws a ClassCastException
		// here.
		return (ArrayOfString)this.getModel();
	}
	
	/**
	 * get parameter full name
	 */
	public ZModel getAttrNameQualifiedTo()
	{
		return new ZString (this.getArrayOfString().nameQualifiedTo(VERSION));
	}
	
	/**
	 * get parameter type
	 */
	public ZModel getAttrType()
	{
		// Fixed type label. The leading space and the trailing colon are part of the displayed
		// text.
		return new ZString(" (ArrayOfString): ");
	}
	
	/**
	 * @return String value
	 */
	public ZModel getAttrValue()
	{
		// The displayed value comes from the model's own attribute value.
		return this.getArrayOfString().getAttributeValue();
	}
	
	
}
