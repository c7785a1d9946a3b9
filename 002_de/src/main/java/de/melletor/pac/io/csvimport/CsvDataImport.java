/*
 * Base for the type-specific CSV importers; it reads a whole file into memory, splits it into
 * records and hands each usable record to a subclass. Records that have fewer than three fields,
 * or whose first field starts with '#', are logged and skipped. The subclass's boolean answer
 * decides whether a record is counted as imported or as ignored. Any exception aborts the whole
 * run and is rethrown with the record number attached.
 */
package de.melletor.pac.io.csvimport;

import au.com.bytecode.opencsv.CSVReader;

import de.melletor.pac.machine.Machine;
import de.melletor.pac.resources.i18n.PacI18n;
import de.melletor.services.base.ZObject;
import de.melletor.services.util.ZFileUtil;

import java.io.File;
import java.io.StringReader;
import java.util.regex.Matcher;

import org.apache.commons.io.FileUtils;

/**
 * Generic import of CSV data.
 */
public abstract class CsvDataImport extends ZObject {

	private static final long serialVersionUID = 1L;

	protected static final String I18N_ERROR_IN_LINE = "CsvDataImport.ErrorInLine";
	protected static final String I18N_WRONG_NUMBER_FORMAT = "CsvDataImport.WrongNumberFormat";
	/**
	 * Set at the start of each importFromCsv call, so getMachine in a subclass returns the machine
	 * of the run in progress.
	 */
	private Machine _machine;

	protected Machine getMachine() {
		return _machine;
	}

	/**
	 * Returns the counts of imported and ignored records; skipped records such as comments or
	 * short rows fall into neither count.
	 */
	public CsvImportResult importFromCsv(Machine machine, String csvUrl, char separatorChar) throws Exception {
		_machine = machine;
		int importCount = 0;
		int ignoreCount = 0;
		int line = 0;
		String csvContent = "";

		try {
			// read csv file
			csvContent = FileUtils.readFileToString(new File(csvUrl));
		}
		catch (Throwable th) {
			// If reading the path as a local file fails for any reason, the content is loaded
			// through ZFileUtil from the same string instead.
			ZFileUtil fileUtil = new ZFileUtil();
			csvContent = fileUtil.loadFileContent(csvUrl);
		}

		// create reader
		CSVReader csvReader = new CSVReader(new StringReader(Matcher.quoteReplacement(csvContent)), separatorChar, '"', 0);

		try {
			// while not end:
			String[] currentLine;
			// The counter advances once per parsed record, so a quoted field that spans several
			// physical lines still counts as one record.
			while ((currentLine = csvReader.readNext()) != null) {
				// readline
				line++;
				// check if valid
				if ((currentLine.length >= 3) && (!currentLine[0].startsWith("#"))) {
					// parse line
					if (parseCsvLine(machine, currentLine, line)) {
						// For example, a comment row followed by three data rows, one of which
						// already exists, gives 2 imported and 1 ignored.
						importCount++;
					}
					else {
						// not imported
						ignoreCount++;
					}
				}
				else {
					logInfo("Next line(" + line + "): IGNORE!");
				}
			}
		}
		catch (Exception e) {
			// Wrapping the exception with the record number means one bad row, such as a
			// non-numeric ID, stops the run and reports where it stopped.
			throw new Exception(PacI18n.localize(I18N_ERROR_IN_LINE, line, e.getLocalizedMessage()), e);
		}
		finally {
			// cleanup
			csvReader.close();
		}
		return new CsvImportResult(importCount, ignoreCount);
	}

	/**
	 * Called only for records with at least three fields, so indexes 0 to 2 are in range. It
	 * returns true when the record was applied to the machine and false when the record was
	 * skipped.
	 */
	protected abstract boolean parseCsvLine(Machine machine, String[] currentLine, int lineNumber) throws Exception;

	/**
	 * Immutable pair of counts that CSVImport shows to the user after the trial run.
	 */
	public class CsvImportResult {
		private final int _importCount;
		private final int _ignoreCount;

		public CsvImportResult(int importCount, int ignoreCount) {
			_importCount = importCount;
			_ignoreCount = ignoreCount;
		}

		protected int getImportCount() {
			return _importCount;
		}

		protected int getIgnoreCount() {
			return _ignoreCount;
		}
	}
}
