package de.melletor.pac.deo.triggerprovider.secs;

import de.melletor.pac.ItemNotFoundException;
import de.melletor.services.base.ServiceException;
import de.melletor.zutil.container.ReadablePropertyContainer;

/**
 * This interface is used as a binding to setup, receive and control secs communication.
 */
public interface SecsControl {

	/**
	 * Constants to access the secs control binding as a version independent object.
	 */
	public static final String BINDING_TYPE = ":SecsControl";

	/**
	 * Starts the trace report.
	 * 
	 * @param reportName The trace report name.
	 * 
	 * @throws ServiceException If an error occurred during run time.
	 */
	public void startTraceReport(String reportName) throws ServiceException;

	/**
	 * Stops a separately started trace report.
	 * 
	 * @param reportName The trace report name.
	 * 
	 * @throws ServiceException If an error occurred during run time.
	 */
	public void stopTraceReport(String reportName) throws ServiceException;
	
	/**
	 * Initiates a secs connect request to the equipment.
	 * 
	 * @throws ServiceException Thrown on run time error.
	 */
	public void connectToEquipment() throws ServiceException;

	/**
	 * Disconnects from the equipment.
	 * 
	 * @throws ServiceException Thrown on run time error.
	 */
	public void disconnectFromEquipment() throws ServiceException;

	/**
	 * Retrieves the equipment specific ce id from the secs configuration of the connected
	 * equipment.
	 * 
	 * @param eventName The event name.
	 * 
	 * @return the ce id.
	 * 
	 * @throws ItemNotFoundException If the event is not defined.
	 */
	public long translateCeid(String eventName) throws ItemNotFoundException;

	/**
	 * Retrieves the equipment specific EC id from the secs configuration of the connected
	 * equipment.
	 * 
	 * @param parameterName The parameter name.
	 * 
	 * @return the EC id.
	 * 
	 * @throws ItemNotFoundException If the parameter set/parameter is not defined.
	 */
	public long translateEcVid(String parameterName) throws ItemNotFoundException;

	/**
	 * Retrieves the equipment specific SV id from the secs configuration of the connected
	 * equipment.
	 * 
	 * @param parameterName The parameter name.
	 * 
	 * @return the SV id.
	 * 
	 * @throws ItemNotFoundException If the parameter set/parameter is not defined.
	 */
	public long translateSvVid(String parameterName) throws ItemNotFoundException;

	/**
	 * Retrieves the equipment specific DV id from the secs configuration of the connected
	 * equipment.
	 * 
	 * @param parameterName The parameter name.
	 * 
	 * @return the DV id.
	 * 
	 * @throws ItemNotFoundException If the parameter set/parameter is not defined.
	 */
	public long translateDvVid(String parameterName) throws ItemNotFoundException;

	/**
	 * Retrieves the equipment specific EC id from the secs configuration of the connected
	 * equipment.
	 * The return type is <code>String</code> to support alphanumeric ids. If you are sure 
	 * you have integer ids configured, you can use the <code>long</code> return value if 
	 * you do like.
	 * Please take care of label id's!
	 * 
	 * @param parameterName The parameter name.
	 * 
	 * @return the EC id.
	 * 
	 * @throws ItemNotFoundException If the parameter set/parameter is not defined.
	 */
	public String translateEcVidAsString(String parameterName) throws ItemNotFoundException;

	/**
	 * Retrieves the equipment specific SV id from the secs configuration of the connected
	 * equipment.
	 * The return type is <code>String</code> to support alphanumeric ids. If you are sure 
	 * you have integer ids configured, you can use the <code>long</code> return value if 
	 * you do like.
	 * Please take care of label id's!
	 * 
	 * @param parameterName The parameter name.
	 * 
	 * @return the SV id.
	 * 
	 * @throws ItemNotFoundException If the parameter set/parameter is not defined.
	 */
	public String translateSvVidAsString(String parameterName) throws ItemNotFoundException;

	/**
	 * Retrieves the equipment specific DV id from the secs configuration of the connected
	 * equipment.
	 * The return type is <code>String</code> to support alphanumeric ids. If you are sure 
	 * you have integer ids configured, you can use the <code>long</code> return value if 
	 * you do like.
	 * Please take care of label id's!
	 * 
	 * @param parameterName The parameter name.
	 * 
	 * @return the DV id.
	 * 
	 * @throws ItemNotFoundException If the parameter set/parameter is not defined.
	 */
	public String translateDvViAsString(String parameterName) throws ItemNotFoundException;

	/**
	 * Synchronizes the secs configuration with the equipment.
	 * 
	 * @param atOnce <code>true</code> if one download message should be used, 
	 *               <code>false</code> if separate messages are used.
	 * @param cleanOldReports Indicator if existing reports should also be removed.
	 * 
	 * @throws ServiceException Thrown on run time error.
	 */
	public void downloadSecsConfiguration(boolean atOnce, boolean cleanOldReports) throws ServiceException;

	/**
	 * Uploads a report from the equipment.
	 * 
	 * @param reportName the report name
	 * 
	 * @return The {@link SecsReport} containing the uploaded value set of variables/parameters.
	 * 
	 * @throws ItemNotFoundException if the report is not configured.
	 * @throws ServiceException if a run time error occurred.
	 */
	public SecsReport uploadSecsReport(String reportName) throws ItemNotFoundException,
			ServiceException;

	/**
	 * Uploads the values of a secs report's variables from the equipment.
	 * 
	 * @param reportName The report name.
	 * 
	 * @return the uploaded report value set.
	 * 
	 * @throws ItemNotFoundException If the report is not configured.
	 * @throws ServiceException if a run time error occurred.
	 */
	public ReadablePropertyContainer uploadSecsReportValues(String reportName)
			throws ItemNotFoundException, ServiceException;

	/**
	 * Returns all configured CEID.
	 * 
	 * @return the array of all CEID's.
	 */
	public long[] getEventIds();

	/**
	 * Creates a {@link SecsEvent} for a known CEID.
	 * 
	 * @param ceid The CEID.
	 * 
	 * @return The SECS event.
	 * 
	 * @throws ItemNotFoundException If CEID is not defined.
	 */
	public SecsEvent createSecsEvent(long ceid) throws ItemNotFoundException;

	/**
	 * Creates a {@link SecsEvent} object to the given CE-name.
	 * 
	 * @param eventName The CE-name within the machine.
	 * 
	 * @return The SECS event.
	 * 
	 * @throws ItemNotFoundException If CE-name is not found.
	 */
	public SecsEvent createSecsEvent(String eventName) throws ItemNotFoundException;

	/**
	 * Enable/Disable an event.
	 * 
	 * @param ceid The ce id to enable/disable.
	 * @param enable The enable state.
	 * 
	 * @throws ItemNotFoundException If ceid does not exist.
	 */
	public void enableSecsEvent(long ceid, boolean enable) throws ItemNotFoundException;

	/**
	 * Simulates an event. If <code>adaptConfiguration</code> is <code>true</code>, the
	 * additional reqested report/parameters is added to the event/report configuration.
	 * After processing, the data is fired.
	 * 
	 * @param event The event to simulate.
	 * @param adaptConfiguration Indicator to add missing report/parameter configuration to equipment.
	 */
	public void simulateSecsEvent(SecsEvent event, boolean adaptConfiguration);

}
