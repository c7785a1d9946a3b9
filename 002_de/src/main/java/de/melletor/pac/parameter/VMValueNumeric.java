package de.melletor.pac.parameter;

import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZModels.ZModel;
import de.melletor.pac.ZDate;
import de.melletor.pac.util.PacMessage;

public class VMValueNumeric extends VMParameterValue {
	public static final String VERSION = "";

	/**
	 * Creates a new instance.
	 */
	public VMValueNumeric(ValueNumeric model) {
		super(model);
	}
    
	private ValueNumeric getValueNumeric() {
		return (ValueNumeric) model;
	}
	public ZModel getAttrNumeric() {
		return ((ValueNumeric) model).getAttrNumeric();
	}
	public ZModel getAttrNumericType() {
		return ((ValueNumeric) model).getAttrNumericType();
	}
	/**
	 * convert the time into a date.
	 */
	public void doMthdShowAsDate(ZMethodInvoker invoker) {
		// Read the milliseconds
		long time = getValueNumeric().getNumber().longValue();
		// Convert that time to a string with the needed
		// formatting:
		String dateString = new ZDate(time).getTimeInProcessJobFormat();
		// longValue drops any fractional part of the number, so 1500.9 is formatted as 1500
		// milliseconds. The formatted string is shown to the invoker as a message.
		new PacMessage(invoker, dateString);
	}


}
