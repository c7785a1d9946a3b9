/*
 * Implements the SECS control binding by delegating to a Machine: most calls go through its
 * DeviceCommunication, and parameter id lookups go through its named parameter sets. Name-to-id
 * translations throw ItemNotFoundException when the event, parameter set or parameter is missing,
 * and the long variants parse the stored VID string. Report uploads either send an S6F19 request
 * through the machine's SecsService and merge the S6F20 answer into a copy of the configured
 * report, or split the report's variables by SECS type and upload each group through
 * DeviceCommunication. simulateSecsEvent assembles report data for a CEID, creating or relinking
 * events and reports when needed, and fires it as a received event.
 */
package de.melletor.pac.deo.triggerprovider.secs;

import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.ZTypes.ZList;
import de.melletor.pac.DuplicateItemException;
import de.melletor.pac.ItemNotFoundException;
import de.melletor.pac.machine.DeviceCommunication;
import de.melletor.pac.machine.EQMachineEvent;
import de.melletor.pac.machine.EQMachineReport;
import de.melletor.pac.machine.EQMachineTraceReport;
import de.melletor.pac.machine.Machine;
import de.melletor.pac.parameter.ParameterDefinition;
import de.melletor.pac.parameter.ParameterSet;
import de.melletor.pac.parameter.ParameterValue;
import de.melletor.pac.parameter.ParameterValueSet;
import de.melletor.pac.parameter.ParameterValueSetContainer;
import de.melletor.secs.DuplicateIdException;
import de.melletor.secs.ReportInfo;
import de.melletor.secs.events.EQEventReceivedEvent;
import de.melletor.secs.zsecs.ZSecsConverter;
import de.melletor.services.base.ServiceException;
import de.melletor.services.secs.MsgConverter;
import de.melletor.services.secs.SecsService;
import de.melletor.services.secs.dto.S6F19IndividualReportRequest;
import de.melletor.services.secs.dto.S6F20IndividualReportData;
import de.melletor.services.secs.dto.base.SecsPrimary;
import de.melletor.services.secs.msg.ZSecsMsg;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zutil.container.PropertyCopyAllFilter;
import de.melletor.zutil.container.ReadablePropertyContainer;

import java.util.Enumeration;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Implementation of {@link SecsControl}.
 */
public class SecsControlImpl implements SecsControl {

	/**
	 * Used by simulateSecsEvent to log errors from event and report creation.
	 */
	private Log				_logger	= LogFactory.getLog(getClass());
	/**
	 * Each operation fetches its device communication or parameter set from this machine at call
	 * time; nothing else is cached here.
	 */
	private final Machine	_machine;

	/**
	 * Constructor.
	 * @param machine The machine implementation for delegation
	 * of calls.
	 */
	public SecsControlImpl(Machine machine) {
		_machine = machine;
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see de.melletor.pac.deo.triggerprovider.secs.SecsControl#startTraceReport(java.lang.String)
	 */
	@Override
	public void startTraceReport(String traceReportName) throws ServiceException {
		// An unknown trace report raises IllegalArgumentException, not the ItemNotFoundException
		// used by the lookups further down.
		EQMachineTraceReport trEvent = _machine.getDeviceCommunication().getTraceReport(
				traceReportName);

		if (trEvent == null) {
			throw new IllegalArgumentException("TraceReport '" + traceReportName
					+ "' does not exist!");
		}

		trEvent.start();

	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see de.melletor.pac.deo.triggerprovider.secs.SecsControl#stopTraceReport(java.lang.String)
	 */
	@Override
	public void stopTraceReport(String traceReportName) throws ServiceException {
		EQMachineTraceReport trEvent = _machine.getDeviceCommunication().getTraceReport(
				traceReportName);

		if (trEvent == null) {
			throw new IllegalArgumentException("TraceReport '" + traceReportName
					+ "' does not exist!");
		}

		// Same lookup and same error as startTraceReport; only this final call differs.
		trEvent.stop();

	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see de.melletor.pac.deo.triggerprovider.secs.SecsControl#connectToEquipment()
	 */
	@Override
	public void connectToEquipment() throws ServiceException {
		// Connection and disconnection are passed straight to the device communication, whose
		// ServiceException reaches the caller.
		_machine.getDeviceCommunication().connectToEquipment();
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see de.melletor.pac.deo.triggerprovider.secs.SecsControl#disconnectFromEquipment()
	 */
	@Override
	public void disconnectFromEquipment() throws ServiceException {
		_machine.getDeviceCommunication().disconnectFromEquipment();
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see de.melletor.pac.deo.triggerprovider.secs.SecsControl#translateCeid(java.lang.String)
	 */
	@Override
	public long translateCeid(String ceName) throws ItemNotFoundException {

		// The suppression covers the deprecated name-based getEvent call.
		@SuppressWarnings("deprecation")
		EQMachineEvent ce = _machine.getDeviceCommunication().getEvent(ceName);
		// A missing event name becomes ItemNotFoundException instead of an id.
		if (ce == null) {
			ItemNotFoundException ex = new ItemNotFoundException("Event '" + ceName
					+ "' not defined!");
			throw ex;
		}
		return ce.getEventId();

	}

	/**
	 * Retrieves the parameter translation ids.
	 * @param parameterName The parameter name to translate.
	 * @param type The parameter type (EC/SV/DV).
	 * @return the translation id.
	 * @throws ItemNotFoundException If parameter does not exist.
	 */
	private String getParameterTranslations(String parameterName, String type)
			throws ItemNotFoundException {
		// The type string names the parameter set: the callers below pass EC, SV or DV.
		ParameterSet ps = _machine.getParameterSet(type);
		if (ps == null) {
			throw new ItemNotFoundException("ParameterSet '" + type + "' not defined!");
		}
		ParameterDefinition pDef = ps.getParameterDefinition(parameterName);
		if (pDef == null) {
			throw new ItemNotFoundException("Parameter '" + parameterName + "' not defined!");
		}
		// Returned unparsed, so alphanumeric VIDs come through intact; only the long-returning
		// callers parse it.
		return pDef.getSecsVID();
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see de.melletor.pac.deo.triggerprovider.secs.SecsControl#translateEcVid(java.lang.String)
	 */
	@Override
	public long translateEcVid(String parameterName) throws ItemNotFoundException {
		// Long.parseLong turns a VID such as "12" into 12 but throws NumberFormatException for an
		// alphanumeric or null VID; translateEcVidAsString skips the parse.
		return Long.parseLong(getParameterTranslations(parameterName, "EC"));
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see de.melletor.pac.deo.triggerprovider.secs.SecsControl#translateSvVid(java.lang.String)
	 */
	@Override
	public long translateSvVid(String parameterName) throws ItemNotFoundException {
		// Same path as translateEcVid, reading the SV parameter set.
		return Long.parseLong(getParameterTranslations(parameterName, "SV"));
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see de.melletor.pac.deo.triggerprovider.secs.SecsControl#translateDvVid(java.lang.String)
	 */
	@Override
	public long translateDvVid(String parameterName) throws ItemNotFoundException {
		// Same path as translateEcVid, reading the DV parameter set.
		return Long.parseLong(getParameterTranslations(parameterName, "DV"));
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see de.melletor.pac.deo.triggerprovider.secs.SecsControl#translateEcVidAsString(java.lang.String)
	 */
	@Override
	public String translateEcVidAsString(String parameterName) throws ItemNotFoundException {
		return getParameterTranslations(parameterName, "EC");
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see de.melletor.pac.deo.triggerprovider.secs.SecsControl#translateSvVidAsString(java.lang.String)
	 */
	@Override
	public String translateSvVidAsString(String parameterName) throws ItemNotFoundException {
		return getParameterTranslations(parameterName, "SV");
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see de.melletor.pac.deo.triggerprovider.secs.SecsControl#translateDvViAsString(java.lang.String)
	 */
	@Override
	public String translateDvViAsString(String parameterName) throws ItemNotFoundException {
		return getParameterTranslations(parameterName, "DV");
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see de.melletor.pac.deo.triggerprovider.secs.SecsControl#downloadSecsConfiguration(boolean, boolean)
	 */
	@Override
	public void downloadSecsConfiguration(boolean atOnce, boolean cleanOldReports)
			throws ServiceException {
		// atOnce selects the single-message synchronization over separate messages; both paths
		// pass cleanOldReports through and true as the second argument.
		if (atOnce)
			_machine.getDeviceCommunication().synchronizeWithEquipmentAtOnce(cleanOldReports, true);
		else
			_machine.getDeviceCommunication().synchronizeWithEquipment(cleanOldReports, true);
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see de.melletor.pac.deo.triggerprovider.secs.SecsControl#uploadSecsReport(java.lang.String)
	 */
	@Override
	public SecsReport uploadSecsReport(String reportName) throws ItemNotFoundException,
			ServiceException {

		// Only reports already configured on the device communication can be uploaded.
		EQMachineReport rpt = _machine.getDeviceCommunication().getReport(reportName);

		if (rpt == null) {
			throw new ItemNotFoundException("Report '" + reportName + "' does not exist!");
		}

		// ask service to get report values
		SecsService service = (SecsService) _machine.getSecsService();
		// The cast keeps only the low 32 bits of the report id, which the S6F19 request takes as
		// an int.
		int rptId = (int) rpt.getReportIdInt();
		S6F19IndividualReportRequest request = new S6F19IndividualReportRequest(rptId);
		// The service's answer is cast to S6F20IndividualReportData as the reply to this S6F19
		// primary.
		S6F20IndividualReportData response = (S6F20IndividualReportData) service
				.sendSecsMessage((SecsPrimary) request);

		// The reply is rebuilt into a raw SECS message and converted to the Z message model, whose
		// data is read as a list of values.
		SecsMessage sms = response.buildMessage();

		ZSecsMsg z = (ZSecsMsg) MsgConverter.convertToZSecsMsg(sms);
		ZListModel<ZModel> data = (ZListModel<ZModel>) z.getData();

		// first clone physical report
		ReportInfo retVal = rpt.getReportInfo().getCopy();
		// The copy's value set receives the uploaded list through ZSecsConverter, and the copy is
		// returned as the SecsReport.
		ParameterValueSet pvs = retVal.getValueSet();

		// just put uploaded values into the set
		ZSecsConverter.listToParameterValueSet(data, pvs);

		return retVal;

	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see de.melletor.pac.deo.triggerprovider.secs.SecsControl#uploadSecsReportValues(java.lang.String)
	 */
	@Override
	public ReadablePropertyContainer uploadSecsReportValues(String reportName)
			throws ItemNotFoundException, ServiceException {

		DeviceCommunication devComm = _machine.getDeviceCommunication();
		EQMachineReport report = devComm.getReport(reportName);

		if (report == null) {
			throw new ItemNotFoundException("Report '" + reportName + "' does not exist!");
		}

		// split report variables into status variables and equipment constants
		ParameterValueSet statusVars = new ParameterValueSet();
		ParameterValueSet equipConsts = new ParameterValueSet();

		// Works on the configured report's own value set, so the uploads below fill those same
		// parameter values.
		ParameterValueSet valSet = report.getValueSet();
		Enumeration<ParameterValue> elements = valSet.elements();
		while (elements.hasMoreElements()) {

			ParameterValue parVal = elements.nextElement();
			ParameterDefinition parDef = parVal.getParameterDefinition();

			// Only the type EquipmentConstant, compared case-insensitively, goes to the constants
			// group; a null or any other type counts as a status variable.
			String secsType = parDef.getSecsType();
			if (secsType != null && secsType.equalsIgnoreCase("EquipmentConstant"))
				equipConsts.insertParameterValue(parVal);
			else
				statusVars.insertParameterValue(parVal);
		}

		// Empty groups are skipped, so a report holding only status variables triggers one upload,
		// not two.
		if (statusVars.getSize() > 0)
			devComm.uploadStatusVars(statusVars);
		if (equipConsts.getSize() > 0)
			devComm.uploadEQConstants(equipConsts);

		// Both groups are merged into a new set, status variables first, and wrapped as a readable
		// property container.
		ParameterValueSet retval = new ParameterValueSet();
		retval.insertParameterValueSet(statusVars);
		retval.insertParameterValueSet(equipConsts);

		return new ParameterValueSetContainer(retval);
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see de.melletor.pac.deo.triggerprovider.secs.SecsControl#getEventIds()
	 */
	@Override
	public long[] getEventIds() {
		// The array is sized from the element count and filled in list order, so an empty event
		// list yields an empty array.
		ZKeyedList<EQMachineEvent> events = _machine.getDeviceCommunication().getEvents();
		long[] retval = new long[events.getElementCount()];
		for (int i = 0; i < events.getElementCount(); i++) {
			EQMachineEvent event = (EQMachineEvent) events.getElementAt(i);
			retval[i] = event.getEventId();
		}

		return retval;

	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see de.melletor.pac.deo.triggerprovider.secs.SecsControl#createSecsEvent(long)
	 */
	@SuppressWarnings("deprecation")
	@Override
	public SecsEvent createSecsEvent(long ceid) throws ItemNotFoundException {
		// The event is looked up by numeric CEID; an unknown CEID raises ItemNotFoundException.
		EQMachineEvent evt = _machine.getDeviceCommunication().getEvent(ceid);
		if (evt != null) {
			return evt.createEQEventReceivedEvent();
		} else {
			throw new ItemNotFoundException("No Event with CEID '" + ceid + "' configured!");
		}
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see de.melletor.pac.deo.triggerprovider.secs.SecsControl#createSecsEvent(java.lang.String)
	 */
	@SuppressWarnings("deprecation")
	@Override
	public SecsEvent createSecsEvent(String eventName) throws ItemNotFoundException {
		// Same as the CEID variant, but the event is looked up by its configured name.
		EQMachineEvent evt = _machine.getDeviceCommunication().getEvent(eventName);
		if (evt != null) {
			return evt.createEQEventReceivedEvent();
		} else {
			throw new ItemNotFoundException("No Event with name '" + eventName + "' configured!");
		}
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see de.melletor.pac.deo.triggerprovider.secs.SecsControl#enableSecsEvent(long, boolean)
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void enableSecsEvent(long ceid, boolean enable) throws ItemNotFoundException {
		// Changes the enabled flag on the configured event object itself.
		EQMachineEvent evt = _machine.getDeviceCommunication().getEvent(ceid);
		if (evt != null) {
			evt.setEnabled(enable);
		} else {
			throw new ItemNotFoundException("No Event with CEID '" + ceid + "' configured!");
		}
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see de.melletor.pac.deo.triggerprovider.secs.SecsControl#simulateSecsEvent(de.melletor.pac.deo.triggerprovider.secs.SecsEvent, boolean)
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void simulateSecsEvent(SecsEvent event, boolean adoptConfig) {

		long ceid = event.getCeid();

		DeviceCommunication devCom = _machine.getDeviceCommunication();
		// An unknown CEID gets a new event under the simulated event's name. Duplicate name or id
		// errors are logged and rethrown as IllegalArgumentException.
		EQMachineEvent eqevent = devCom.getEvent(ceid);
		if (eqevent == null) {
			try {
				eqevent = devCom.createEvent(event.getName(), ceid);
			} catch (DuplicateItemException e) {
				_logger.error(e);
				throw new IllegalArgumentException(e);
			} catch (DuplicateIdException e) {
				_logger.error(e);
				throw new IllegalArgumentException(e);
			}
		}

		// Collects one ReportInfo per report assigned to the simulated event, in assignment order;
		// these become the data that is fired.
		ZList<ReportInfo> reports = new ZList<ReportInfo>();

		// An event with no assigned reports fires with an empty report list.
		SecsReport[] values = event.getAssignedReports();
		for (SecsReport secsReport : values) {

			String rptName = secsReport.getName();
			int rptId = secsReport.getRptId();

			// Resolution order: a report already linked to the event, then a configured report of
			// that name, then a new report created with the given name and id.
			EQMachineReport rpt = eqevent.getLinkedReport(rptName);
			if (rpt == null) {
				// Report not assigned
				rpt = (EQMachineReport) devCom.getReport(rptName);
				if (rpt == null) {
					// Report not existing
					try {
						// With adoptConfig, a report holding the same id under another name is
						// removed before the new report is created with that id.
						EQMachineReport rptById = devCom.getReportWithId(rptId);
						if (rptById != null && adoptConfig) {
							// if exists with different name
							devCom.removeReport(rptById, true);
						}

						rpt = devCom.createReport(rptName, rptId);
						ReadablePropertyContainer rptCon = secsReport
								.getPropertyContainer();
						// The new report's value set is filled from the simulated report's
						// properties, which defines its parameters.
						rptCon.copyPropertiesTo(
								new ParameterValueSetContainer(rpt.getValueSet()),
								new PropertyCopyAllFilter());
					} catch (Exception e) {
						// A failure after createReport has returned is only logged; a failure
						// before it leaves rpt null and becomes IllegalArgumentException.
						_logger.error(e);
						if (rpt == null)
							throw new IllegalArgumentException(e);
					}
				} else {
					// report exists
					if (adoptConfig)
						rpt.getValueSet().removeAllParameterValues();
				}

				// Without adoptConfig the event's configured links stay unchanged and the report
				// serves this simulation only.
				if (adoptConfig)
					// link report to the event configuration
					eqevent.getLinkedReports().put(rpt);
			}

			// create a clone from reports value set and copy changed values
			ParameterValueSet pvs = (ParameterValueSet) rpt.getValueSet()
					.getClone();
			// Simulated values are written onto the clone rather than onto rpt's own value set, so
			// the report configuration keeps its values.
			secsReport.getPropertyContainer().copyPropertiesTo(
					new ParameterValueSetContainer(pvs), new PropertyCopyAllFilter());

			// The id is narrowed to int and the name cast to String to build the ReportInfo that
			// EQEventReceivedEvent takes.
			ReportInfo reportInfo = new ReportInfo((int) rpt.getReportIdInt(),
					(String) rpt.getName(), pvs);
			reports.addElement(reportInfo);
		}

		// finally create the received event and fire it
		EQEventReceivedEvent evt = new EQEventReceivedEvent(devCom,
				eqevent.getEventId(), eqevent.getName(), reports);

		// The resolved event's own id and name are used, not those of the simulated event, when
		// the built event is delivered as received.
		eqevent.eventReceived(evt);

	}
}
