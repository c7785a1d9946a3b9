package de.melletor.pac.machine;

import de.melletor.ZTypes.ZKeyedList;
import de.melletor.pac.NamedViewableCopyableEditable;
import de.melletor.pac.PacConfig;
import de.melletor.services.base.ServiceException;

/**
 * Pushes the configured reports, events, alarms and trace reports from a DeviceCommunication to
 * the equipment.
 */
public class ProcessSynchronizeEquipment extends NamedViewableCopyableEditable {

	private static final long serialVersionUID = 1L;

	public ProcessSynchronizeEquipment(){
	}

	/**
	 * Synchronize reports and events with equipment
	 * Only ONE session will be used
	 * Consolidated: first define all reports, then link all reports to events, then enable all wanted events
	 */
	public void synchronizeWithEquipmentConsolidated(DeviceCommunication devComm, 
			DevCommSecsStrategy devCommStrategy, boolean deleteReports, boolean disableEvents) 
	throws ServiceException{

		// This start value is passed to handleSessionMinTime after the disable and delete steps.
		long sessionStartTime = System.currentTimeMillis();
		if(disableEvents){
			disableAllEvents(devCommStrategy);
			handleSessionMinTime(sessionStartTime);
		}

		if(deleteReports){
			sessionStartTime = System.currentTimeMillis();
			deleteAllReports(devCommStrategy);
			handleSessionMinTime(sessionStartTime);
		} else{
			logInfo("Not deleting reports ...");
		}

		// 1) define all reports
		defineReportsConsolidated(devCommStrategy, devComm.getReports());

		// 2) link all reports to events
		ZKeyedList<EQMachineEvent> events = devComm.getEvents();
		linkEventReportsConsolidated(devCommStrategy, events);

		// enable all events
		enableEventsConsolidated(devCommStrategy, events);

		// enable/disable all alarms
		enableDisableAllAlarms(devCommStrategy, devComm.getDefaultAlarmPolicy());

		// synchronize alarms
		synchronizeAlarms(devComm.getAlarms());

		// synchronize trace reports
		synchronizeTraceReports(devComm.getTraceReports());
		
		// Spooling is set up last, after all other synchronization steps have succeeded.
		enableSpooling(devComm, devCommStrategy);
	}

	/**
	 * Synchronize reports and events with equipment
	 * Own session for each report or event, separated
	 * Separated: just define report, link to events and enable each event after each other
	 */
	public void synchronizeWithEquipmentSeparated(DeviceCommunication devComm, 
			DevCommSecsStrategy devCommStrategy, boolean deleteReports, boolean disableEvents) 
	throws ServiceException{

		// Unlike the consolidated variant, no minimum session time is enforced between these
		// steps.
		if(disableEvents){
			disableAllEvents(devCommStrategy);
		}

		if(deleteReports){
			deleteAllReports(devCommStrategy);
		} else{
			logInfo("Not deleting reports ...");
		}

		// 1) synchronize all reports
		synchronizeReportsSeparated(devComm.getReports(), deleteReports);

		// 2) synchronize all events
		synchronizeEventsSeparated(devComm.getEvents());

		// enable/disable all alarms
		enableDisableAllAlarms(devCommStrategy, devComm.getDefaultAlarmPolicy());

		// synchronize alarms
		synchronizeAlarms(devComm.getAlarms());

		// synchronize trace reports
		synchronizeTraceReports(devComm.getTraceReports());
		
		enableSpooling(devComm, devCommStrategy);
	}

	/**
	 * 
	 * disableEvents
	 * first disables all defined events in equipment via GEM
	 * will be done with only one session
	 * @param devCommStrategy
	 * @throws ServiceException
	 */
	private void disableAllEvents(DevCommSecsStrategy devCommStrategy) 
	throws ServiceException{

		logInfo("Disable all events ...");
		try{
			devCommStrategy.disableAllEvents();
		} catch(ServiceException e){
			// Every step wraps the failure with context and rethrows it, so the first error aborts
			// all remaining steps.
			throw new ServiceException("Error at disabling events: "+e.getLocalizedMessage(),e);
		}
	}

	/**
	 * 
	 * deleteReports
	 * first deletes all defined reports in equipment via GEM
	 * will be done with only one session
	 * @param devCommStrategy
	 * @throws ServiceException
	 */
	private void deleteAllReports(DevCommSecsStrategy devCommStrategy) 
	throws ServiceException{
		logInfo("Deleting reports ...");
		try{
			devCommStrategy.deleteAllReports();
		} catch(ServiceException e){
			throw new ServiceException("Error at deleting reports: "+e.getLocalizedMessage(),e);
		}
	}

	/**
	 * defineReportsConsolidated
	 * all reports defined in device communication will be defined in equipment
	 * only ONE session will be used
	 * @param devCommStrategy
	 * @throws ServiceException
	 */
	private void defineReportsConsolidated(DevCommSecsStrategy devCommStrategy, 
			ZKeyedList<EQMachineReport> reports) 
	throws ServiceException{

		logInfo("Defining reports ...");
		long sessionStartTime = System.currentTimeMillis();
		try{
			devCommStrategy.defineAllReports();
		} catch(ServiceException e){
			throw new ServiceException("Error at report definition: "+e.getLocalizedMessage(),e);
		}

		handleSessionMinTime(sessionStartTime);
	}

	/**
	 * linkEventReportsConsolidated
	 * all reports defined in device communication will be linked to their events in equipment
	 * only ONE session will be used
	 * @param devCommStrategy
	 * @throws ServiceException
	 */
	private void linkEventReportsConsolidated(DevCommSecsStrategy devCommStrategy, 
			ZKeyedList<EQMachineEvent> events)
	throws ServiceException{

		logInfo("Linking reports to events ...");
		long sessionStartTime = System.currentTimeMillis();
		try{
			devCommStrategy.linkAllEventReports();
		} catch(ServiceException e){
			throw new ServiceException("Error at linking events: "+e.getLocalizedMessage(),e);
		}

		handleSessionMinTime(sessionStartTime);
	}

	/**
	 * enableEventsConsolidated
	 * all enabled events defined in device communication will be enabled in equipment
	 * only ONE session will be used
	 * @param devCommStrategy
	 * @param events
	 * @throws ServiceException
	 */
	private void enableEventsConsolidated(DevCommSecsStrategy devCommStrategy, 
			ZKeyedList<EQMachineEvent> events) 
	throws ServiceException{
		logInfo("Enabling events ...");
		long sessionStartTime = System.currentTimeMillis();
		try{
			devCommStrategy.setEventsEnabled();
		} catch(ServiceException e){
			throw new ServiceException("Error at enabling events: "+e.getLocalizedMessage(),e);
		}

		handleSessionMinTime(sessionStartTime);
	}

	/**
	 * 
	 * synchronizeReportsSeparated
	 * synchronize reports between device communication and equipment
	 * will be done separated with different sessions for each report
	 * @param reports
	 * @param reportsDeleted
	 * @throws ServiceException
	 */
	private void synchronizeReportsSeparated(ZKeyedList<EQMachineReport> reports, boolean reportsDeleted) 
	throws ServiceException{
		logInfo("Synchronize reports ...");
		EQMachineReport report;
		// Stops at the first failing report. Later reports are not sent.
		for(int i = 0; i < reports.getElementCount(); i++){
			report = reports.getElementAt(i);
			try{
				if(reportsDeleted){
					report.define();
				} else{
					report.synchronize();
				}
			} catch(ServiceException e){
				throw new ServiceException("Report "+report.getName()+": "+e.getLocalizedMessage(),e);
			}
		}
	}

	/**
	 * 
	 * synchronizeEventsSeparated
	 * synchronizes events between device communication and equipment
	 * will be done separated with different session for each event
	 * @param events
	 * @throws ServiceException
	 */
	private void synchronizeEventsSeparated(ZKeyedList<EQMachineEvent> events) 
	throws ServiceException{
		logInfo("Synchronize events ...");
		EQMachineEvent event;
		for(int i = 0; i < events.getElementCount(); i++){
			event = events.getElementAt(i);
			try{
				event.synchronize();
			} catch(ServiceException e){
				throw new ServiceException("Event "+event.getName()+": "+e.getLocalizedMessage(),e);
			}
		}
	}

	private void synchronizeAlarms(ZKeyedList<EQMachineAlarm> alarms) 
	throws ServiceException{
		logInfo("Synchronize alarms ...");
		EQMachineAlarm alarm;
		for(int i = 0; i < alarms.getElementCount(); i++){
			alarm = alarms.getElementAt(i);
			try{
				alarm.synchronize();
			} catch(ServiceException e){
				throw new ServiceException("Alarm "+alarm.getName()+": "+e.getLocalizedMessage(),e);
			}
		}
	}

	private void synchronizeTraceReports(ZKeyedList<EQMachineTraceReport> traceReports) 
	throws ServiceException{
		logInfo("Synchronize trace reports ...");
		EQMachineTraceReport trace;
		for(int i = 0; i < traceReports.getElementCount(); i++){
			trace = traceReports.getElementAt(i);
			try{
				trace.synchronize();
			} catch(ServiceException e){
				throw new ServiceException("Trace report "+trace.getName()+": "+e.getLocalizedMessage(),e);
			}
		}
	}

	private void enableSpooling(DeviceCommunication devComm, DevCommSecsStrategy devCommStrategy) throws ServiceException {
		try {
			// Spooling is only enabled when the device communication requests spool data.
			// Otherwise nothing is sent.
			if (devComm.doRequestSpoolData()) {
				devCommStrategy.enableSpooling();
			}
		} catch(ServiceException e) {
			throw new ServiceException("Error when setting spooling stream/functions: "+e.getLocalizedMessage(),e);
		}
	}

	/**
	 * Pads a session so it lasts at least the configured minimum in ms. For example, with a
	 * minimum of 2000 and 500 ms elapsed, it sleeps 1500 ms. A value of zero or less turns padding
	 * off.
	 */
	private void handleSessionMinTime(long sessionStartTime){
		int minTime = PacConfig.getSecsSynchonizeSessionMinTime();
		if(minTime <= 0) return;
		long diff = System.currentTimeMillis() - sessionStartTime;
		if(diff < minTime){
			try{
				Thread.sleep(minTime - diff);
			} catch(InterruptedException e){
				// An interrupt only cuts the pause short. The synchronization itself continues.
				e.printStackTrace();
			}
		}
	}

	private void enableDisableAllAlarms(DevCommSecsStrategy devCommStrategy,
			DeviceCommunication.DefaultAlarmPolicy defaultAlarmPolicy)
	throws ServiceException {
		// Policies other than EnableAll and DisableAll leave the equipment's alarm enable state
		// unchanged.
		switch(defaultAlarmPolicy){
		case EnableAll:
			devCommStrategy.enableAllAlarms(true);
			break;
		case DisableAll:
			devCommStrategy.enableAllAlarms(false);
			break;
		default:
			// do nothing
			break;
		}		
	}
}
