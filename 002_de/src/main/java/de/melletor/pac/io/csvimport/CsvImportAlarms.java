/*
 * Imports alarm rows: it reads the ALID, name and alarm text from configured columns, creates the
 * alarm on the machine's device communication and sets its text.
 */
package de.melletor.pac.io.csvimport;

import de.melletor.pac.DuplicateItemException;
import de.melletor.pac.PacConfig;
import de.melletor.pac.machine.EQMachineAlarm;
import de.melletor.pac.machine.Machine;
import de.melletor.pac.resources.i18n.PacI18n;

public class CsvImportAlarms extends CsvDataImport {

	private static final long serialVersionUID = 1L;

	@Override
	protected boolean parseCsvLine(Machine machine, String[] currentLine, int lineNumber) throws Exception {
		// Configured columns are 1-based and default to 1, so a setting of 3 reads currentLine[2];
		// an index past the row's length throws and aborts the whole import.
		int alidIndex = PacConfig.getIntProperty(CSVImport.S_AlALID, 1) - 1;
		int nameIndex = PacConfig.getIntProperty(CSVImport.S_AlName, 1) - 1;
		int textIndex = PacConfig.getIntProperty(CSVImport.S_AlText, 1) - 1;

		String csvAlid = currentLine[alidIndex];
		String csvName = currentLine[nameIndex];
		String csvAlText = currentLine[textIndex];

		// A row with an empty ALID or an empty name is counted as ignored rather than raising an
		// error.
		if (csvAlid.equals("")) {
			logInfo("No ceid available in line " + lineNumber);
			return false;
		}
		if (csvName.equals("")) {
			logInfo("No name available in line " + lineNumber);
			return false;
		}

		int alid;
		try {
			alid = Integer.parseInt(csvAlid);
		}
		catch (NumberFormatException e) {
			// A non-integer ALID throws, and the base class rethrows that error with the record
			// number, which ends the import.
			throw new Exception(PacI18n.localize(I18N_WRONG_NUMBER_FORMAT, csvAlid));
		}

		try {
			// The text is set only after creation succeeds, so an existing alarm keeps its current
			// text.
			EQMachineAlarm alarm = getMachine().getDeviceCommunication().createAlarm(csvName, alid);

			alarm.getAlarmText().setStringValue(csvAlText);
			return true;
		}
		catch (DuplicateItemException e) {
			// mute this exception as this situation is expected in case of imports to existing machines
			logDebug(String.format("Skipping alarm with name '%s' and ID '%d' from import as it already exists", csvName, alid));
		}

		// Reached only for duplicates, which count as ignored.
		return false;

	}
}
