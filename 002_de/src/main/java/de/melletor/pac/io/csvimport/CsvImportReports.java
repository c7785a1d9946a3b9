/*
 * Imports report definitions from CSV lines. Each line gives a report ID, a name, a list of VIDs
 * and a list of event IDs, at column positions read from configuration. Every VID is resolved to a
 * new value from the machine's parameter definitions, and every CEID to an existing event, before
 * the report is created. A bad reference therefore throws before anything is added. The report is
 * then created through the device communication, filled with the parameter values and linked to
 * each listed event.
 */
package de.melletor.pac.io.csvimport;

import de.melletor.pac.DuplicateItemException;
import de.melletor.pac.PacConfig;
import de.melletor.pac.machine.EQMachineEvent;
import de.melletor.pac.machine.EQMachineReport;
import de.melletor.pac.machine.Machine;
import de.melletor.pac.parameter.ParameterDefinition;
import de.melletor.pac.parameter.ParameterSet;
import de.melletor.pac.parameter.ParameterValue;
import de.melletor.pac.resources.i18n.PacI18n;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

public class CsvImportReports extends CsvDataImport
{
	/**
	 * Default serial version UID.
	 */
    private static final long serialVersionUID = 1L;

//===============================================================================
	private static final String SUBLIST_SEPARATOR_REGEX = "[,;\\s]";

	static final String I18N_VID_NOT_FOUND = "CsvImportReports.VidNotFound";
	static final String I18N_CEID_INVALID  = "CsvImportReports.CeidNotValid";
	static final String I18N_CEID_NOT_FOUND= "CsvImportReports.CeidNotFound";

	
	/**
	 * Processes the data from one CSV line.
	 * 
	 * @param machine the current machine instance to which this parameter set belongs.
	 * @param currentLine the values from the CSV line.
	 * @param lineNumber the line number within the parameter file.
	 * 
	 * @return true if the line was read successfully.
	 * @throws Exception if some value is not supported or correct.
	 */
	@Override
	protected boolean parseCsvLine(Machine machine, String[] currentLine, int lineNumber) throws Exception
	{
		// Configured columns are 1-based, so one is subtracted to get the array index: the
		// defaults 1 to 4 become indexes 0 to 3.
		int rptIdIndex = PacConfig.getIntProperty("CSVImport.Reports.RPTID", 1) - 1;
		int nameIndex = PacConfig.getIntProperty("CSVImport.Reports.Name", 2) - 1;
		int vidsIndex = PacConfig.getIntProperty("CSVImport.Reports.VIDs", 3) - 1;
		int eventsIndex = PacConfig.getIntProperty("CSVImport.Reports.Events", 4) - 1;

		// The ID and name columns are read without a length check. A line shorter than either
		// configured column throws ArrayIndexOutOfBoundsException.
		String csvRptid = currentLine[rptIdIndex];
		String csvName = currentLine[nameIndex];
		
		String csvVids = null;
		// The VID and event columns are optional and stay null when absent. With vidsIndex 2, a
		// line needs at least 3 values for the VIDs to be read.
		if (currentLine.length >= vidsIndex + 1) {
			csvVids = currentLine[vidsIndex];
		}
		String csvEvents = null;
		if (currentLine.length >= eventsIndex + 1) {
			csvEvents = currentLine[eventsIndex];
		}
		
		// An empty ID or name only skips the line with false. A non-numeric ID, by contrast,
		// aborts the import with an exception.
		if (csvRptid.equals("")) {
			logInfo("No report ID available in line " + lineNumber);
			return false;
		}
		if (csvName.equals("")) {
			logInfo("No name available in line " + lineNumber);
			return false;
		}

		// create the report definition
		int rptid;
		try {
			rptid = Integer.parseInt(csvRptid);
		} catch (NumberFormatException e) {
			throw new Exception(PacI18n.localize("CsvDataImport.WrongNumberFormat", csvRptid));
		}

		// Both lists are resolved before createReport is called, so an unknown VID or CEID throws
		// without leaving a half-built report registered.
		List<ParameterValue> vidParameters = getVidParameters(rptid, csvName, csvVids);
		List<EQMachineEvent> linkedEvents = getLinkedEvents(rptid, csvName, csvEvents);

		// check if a report with the ID already exists. If the ID already exists skip adding it as a duplicate
		EQMachineReport report;
		try {
			// createReport signals an existing report by throwing DuplicateItemException. That
			// line is then skipped rather than failing the import.
			report = getMachine().getDeviceCommunication().createReport(csvName, rptid);

		} catch (DuplicateItemException e) {
			logDebug(String.format(
					"Skipping report with name '%s' and ID '%d' from import as it already exists", csvName, rptid));
			return false;
		}
		
		// assign the parameters to the report
		assignReportVids(report, vidParameters);
		
		// assign the reports to the linked events
		linkEventReports(report, linkedEvents);
		
		return true;
	}

	private List<ParameterValue> getVidParameters(int rptid, String rptname, String csvVids) throws Exception 
	{
		List<ParameterValue> parameterList = new ArrayList<ParameterValue>();
		if (csvVids == null || csvVids.isEmpty()) {
			logInfo(String.format("No VIDs available for report %d - %s", rptid, rptname));
		} else {
			// parse each sublist element
			String[] vidArray = csvVids.split(SUBLIST_SEPARATOR_REGEX);
			
			for (int vidIndex = 0; vidIndex < vidArray.length; vidIndex++) {
				String vid = vidArray[vidIndex].trim();
				if (vid.isEmpty()) {
					continue;
				}
				
				ParameterValue parameterValue = findParameterWithVid(vid);
									
				if (parameterValue == null) {
					throw new Exception(PacI18n.localize(I18N_VID_NOT_FOUND, rptid, rptname, vid));
				}
													
				parameterList.add(parameterValue);
			}
		}
		
		return parameterList;
	}

	private ParameterValue findParameterWithVid(String vid) 
	{
		// Walks all parameter sets in enumeration order and returns a new value of the first
		// definition whose SECS VID equals the text exactly. As a string match, "010" does not
		// find VID "10".
		for (Enumeration<ParameterSet> parameterSets = getMachine().parameterSets(); parameterSets.hasMoreElements();) {
			ParameterSet parameterSet = parameterSets.nextElement();

			for (Enumeration<ParameterDefinition> parameterElements = parameterSet.elements(); parameterElements.hasMoreElements();) {
				ParameterDefinition definition = parameterElements.nextElement();
				
				if (vid.equals(definition.getSecsVID())) {
					return definition.createValue();
				}
			}
		}
		return null;
	}

	private void assignReportVids(EQMachineReport report, List<ParameterValue> parameterList)
	{
		for (ParameterValue parameterValue : parameterList) {
			report.addParameterValue(parameterValue);
		}
		
	}

	private List<EQMachineEvent> getLinkedEvents(int rptid, String rptname, String csvEvents) throws Exception
	{
		List<EQMachineEvent> eventList = new ArrayList<EQMachineEvent>();
		
		if (csvEvents == null || csvEvents.isEmpty()) {
			logInfo(String.format("No event association available for report %d - %s", rptid, rptname));
		} else {
			// parse each sublist element
			String[] ceidArray = csvEvents.split(SUBLIST_SEPARATOR_REGEX);
			
			for (int ceidIndex = 0; ceidIndex < ceidArray.length; ceidIndex++) {
				String ceid = ceidArray[ceidIndex].trim();
				if (ceid.isEmpty()) {
					continue;
				}
				
				long ceidAsLong;
				try {
					// CEIDs are compared as numbers, unlike VIDs, so "010" and "10" name the same
					// event.
					ceidAsLong = Long.parseLong(ceid);

				} catch (NumberFormatException e) {
					throw new Exception(PacI18n.localize(I18N_CEID_INVALID, rptid, rptname, ceid));
				}
				
				EQMachineEvent event = getMachine().getDeviceCommunication().getEvent(ceidAsLong);
									
				if (event == null) {
					throw new Exception(PacI18n.localize(I18N_CEID_NOT_FOUND, rptid, rptname, ceid));
				}
													
				eventList.add(event);
			}
		}
		
		return eventList;
	}

	private void linkEventReports(EQMachineReport report, List<EQMachineEvent> linkedEvents)
	{
		for (EQMachineEvent event : linkedEvents) {
			// The same report object is linked to every listed event.
			event.linkReport(report);
		}
		
	}

}
