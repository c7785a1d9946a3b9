/*
 * Imports collection-event rows by reading a CEID and a name from configured columns and creating
 * the event on the machine's device communication.
 */
package de.melletor.pac.io.csvimport;

import de.melletor.pac.DuplicateItemException;
import de.melletor.pac.PacConfig;
import de.melletor.pac.machine.Machine;
import de.melletor.pac.resources.i18n.PacI18n;

public class CsvImportEvents extends CsvDataImport {

	private static final long serialVersionUID = 1L;

	@Override
	protected boolean parseCsvLine(Machine machine, String[] currentLine, int lineNumber) throws Exception {
		// Columns are 1-based configuration values that default to 1, converted here to array
		// indexes.
		int ceidIndex = PacConfig.getIntProperty(CSVImport.S_EvCEID, 1) - 1;
		int nameIndex = PacConfig.getIntProperty(CSVImport.S_EvName, 1) - 1;

		String csvCeid = currentLine[ceidIndex];
		String csvName = currentLine[nameIndex];

		if (csvCeid.equals("")) {
			logInfo("No ceid available in line " + lineNumber);
			return false;
		}
		if (csvName.equals("")) {
			logInfo("No name available in line " + lineNumber);
			return false;
		}

		long ceid;
		try {
			// The CEID is parsed as a long, so values above the int range are accepted; a
			// non-numeric value throws and ends the whole import.
			ceid = Long.parseLong(csvCeid);
		}
		catch (NumberFormatException e) {
			throw new Exception(PacI18n.localize(I18N_WRONG_NUMBER_FORMAT, csvCeid));
		}

		try {
			// Success counts the row as imported; an existing event raises DuplicateItemException,
			// which is handled below.
			getMachine().getDeviceCommunication().createEvent(csvName, ceid);
			return true;
		}
		catch (DuplicateItemException e) {
			// mute this exception as this situation is expected in case of imports to existing machines
			logDebug(String.format("Skipping event with name '%s' and ID '%d' from import as it already exists", csvName, ceid));
		}

		// Reached only for a duplicate, so the base class counts the row as ignored.
		return false;

	}

}
