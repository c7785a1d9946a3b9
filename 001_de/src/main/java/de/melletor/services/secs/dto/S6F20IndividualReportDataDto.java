package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.services.secs.dto.base.SecsSecondary;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsComponent;
import de.melletor.zsecs.composite.SecsComposite;

/**
 * S6F20 Individual Report Data Message
 */
public abstract class S6F20IndividualReportDataDto extends SecsSecondary {
	
	/**
	 *  Constructor. A S6F20IndividualReportDataDto stream function has direction Secondary, expects no reply and unspecified data components.
	 */
	public S6F20IndividualReportDataDto(DataItems dataItems) {
		// The stream and function are fixed at 6 and 20, and parseMessage compares every incoming
		// message against them.
		super((byte)6, (byte)20);
		this.dataItems = dataItems;
	}
	
	/**
	 *  Constructor. A S6F20IndividualReportDataDto stream function has direction Secondary, expects no reply and unspecified data components.
	 */
	public S6F20IndividualReportDataDto() {
		super((byte)6, (byte)20);
	}
	
	/**
	 * List of variables of any type.
	 */
	public static  class DataItems {
		public DataItems() {
		}
		
		public DataItems(SecsComponent<?>... variables) {
			for (SecsComponent<?> variable : variables)
				variableList.add(variable);
		}
		
		public DataItems(SecsComponent<?> variable) {
			variableList.add(variable);
		}
		private SecsComposite variableList = new SecsComposite();
		
		public void addVariable(SecsComponent<?> element) {
			variableList.add(element);
		}
		
		public SecsComponent<?> getVariable(int index) {
			return variableList.getChild(index);
		}
		
		public int getSize() {
			return variableList.getSize();
		}
		
		/**
		 * Returns the internal composite itself, not a copy.
		 */
		private SecsComponent<?> buildMessage() {
			return variableList;
		}
		
		/**
		 * Adopts the given composite itself instead of copying its children, so later addVariable
		 * calls change that same object.
		 */
		private final void parseMessage(SecsComposite subModel) {
			variableList = subModel;
		}
	}
	private DataItems dataItems = new DataItems();
	
	public DataItems getDataItems() {
		return dataItems;
	}
	
	/**
	 * Build & format the message as single SecsMessage object.
	 */
	@Override
	public final SecsMessage buildMessage() {
		// Integer.MIN_VALUE means no device id has been set, so the message is then built without
		// one.
		if (getSecsDeviceId()!=Integer.MIN_VALUE) {
			return new SecsMessage(getSecsDeviceId(), getStream(), getFunction(), false, dataItems.buildMessage());
		} else {
			return new SecsMessage(getStream(), getFunction(), false, dataItems.buildMessage());
		}
	}
	
	/**
	 * Parse a SecsMessage object and set the data components.
	 * 
	 * @param streamFunction the message to parse.
	 * @throws ServiceException if the message has the wrong stream and/or function number.
	 */
	@Override
	public final void parseMessage(SecsMessage streamFunction) throws ServiceException  {
		// This check runs before any field changes, so a mismatched message leaves the device id
		// and data items as they were.
		if (streamFunction.getStream()!=getStream() || streamFunction.getFunction()!=getFunction())
			throw new ServiceException("Invalid message, expect S"+getStream()+"F"+getFunction()+", but message has S"+streamFunction.getStream()+"F"+streamFunction.getFunction());
		setSecsDeviceId(streamFunction.getDeviceId());
		SecsComponent<?> dataComponent = streamFunction.getData();
		// A fresh DataItems replaces the old one so nothing from earlier survives. A body that is
		// not a SecsComposite throws ClassCastException on the cast.
		dataItems = new DataItems();
		dataItems.parseMessage((SecsComposite)dataComponent);
	}
}
