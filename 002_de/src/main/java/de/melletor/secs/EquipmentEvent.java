package de.melletor.secs;

import de.melletor.secs.events.EQEventReceivedEvent;
import de.melletor.secs.events.EQEventReceivedListener;
import de.melletor.services.base.ServiceException;

import java.util.Enumeration;
import java.util.TooManyListenersException;

/**
 * The EquipmentEvent class represents an event in the equipment.
 * An EquipmentEvent represents the local view of this information.
 * Reports can be linked to the event using the linkReport method.
 */
public interface EquipmentEvent
{
	/**
         * Set/add the external listener for this event.
         * You have to add the listener to receive any notifications
         */
	public void					setEventListener(EQEventReceivedListener eventListener) throws TooManyListenersException;

	/**
	 * Get the unique identifier of the collection event.
	 */
	public long 						getEventId();

	/**
	 * Get the name of the collection event.
	 */
	public String 						getEventName();

	/**
	 * Returns an enumeration of the reports linked to the EquipmentEvent
	 */
	public Enumeration<EquipmentReport>	getLinkedReports();


	/**
	 * Get the number of linked reports.
	 */
	public int 							getLinkedReportCount();

	/**
	 * Is the event currently enabled.
	 */
	public boolean 						isEnabled();

	/**
	 * Link a report to the equipment collection event.
	 */
	public void							linkReport(EquipmentReport reportToBeLinked);

	/**
	 * Link a number of reports to the equipment collection event.
	 */
	public void							linkReports(EquipmentReport[] linkReports);

	/**
	 * Remove the listener so it will no longer be notified on an event.
	 */
	public void							removeEventListener(EQEventReceivedListener eventListener);


	/**
	 * Enable/disable the event.
	 */
	public void							setEnabled(boolean enableFlag);


	/**
	 * Sets the reports which are linked to the Collection Event
	 */
	public void							setLinkedReports(EquipmentReport[] linkedReports);


	/**
	 * Unlink an equipment report from an collection event.
	 */
	public void							unlinkReport(EquipmentReport unlinkedReport);

	/**
	 * Unlink an array of equipment reports from an collection event.
	 */
	public void							unlinkReports(EquipmentReport[] linkedReports);



	/**
	* Fires an event to the registered EQEventReceivedListener.
	*/
	public void invokeEventListener(EQEventReceivedEvent evt);


	/**
	 * Initializes the event.
	 */
	public void initialize(boolean linkReports);


	/** Create a corresponding basic collection event
	 */
	public void synchronize() throws ServiceException;


}
