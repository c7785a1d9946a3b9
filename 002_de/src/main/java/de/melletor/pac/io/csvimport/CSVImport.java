/*
 * A dialog view that imports a CSV file of one chosen item type (events, alarms, status variables,
 * equipment constants, data variables or reports) into a machine. The user picks a file, which
 * also fills a short text preview, and then picks a type and a separator. Starting the import
 * first runs it against a structural copy of the machine and reports the imported and ignored
 * counts. Only when the user confirms that dialog is the same file imported again into the real
 * machine. A shared busy flag stops the window from being closed while either run is in progress.
 */
package de.melletor.pac.io.csvimport;

import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZModels.ZModel;
import de.melletor.ZStandardDialogs.B3Dialog;
import de.melletor.ZStandardDialogs.ZFileDialog;
import de.melletor.ZTypes.VirtualModels.ZModelContext;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZList;
import de.melletor.ZTypes.ZSingleSelectionListWrapper;
import de.melletor.ZTypes.ZString;
import de.melletor.pac.io.AsciiInputStream;
import de.melletor.pac.io.IOHelper;
import de.melletor.pac.io.xml.XMLConstants;
import de.melletor.pac.io.xml.XMLOutputStream;
import de.melletor.pac.io.xml.models.DataOutputXML;
import de.melletor.pac.machine.Machine;
import de.melletor.pac.resources.i18n.PacI18n;
import de.melletor.pac.util.PacInputDialogOk;
import de.melletor.pac.util.PacModalMessage;
import de.melletor.pac.views.PacViewBase;
import de.melletor.util.PropertyHelper;
import de.melletor.util.error.ErrorManager;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.nio.charset.Charset;

import org.apache.xerces.parsers.DOMParser;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class CSVImport extends PacViewBase {

	/**
	 * Maximum number of file lines copied into the preview text; any line after these is not
	 * shown.
	 */
	private static final int PREVIEW_LINES = 4;

	private static final long serialVersionUID = 1L;

	public static final String S_TYPE = "CSVImport.Type.";
	/**
	 * Property key for the default separator, expected as one character wrapped in double quotes,
	 * such as ";" with its quotes; the built-in default is a semicolon.
	 */
	public static final String S_SEPARATOR = "CSVImport.SEPARATOR";

	/**
	 * Property keys whose integer value is the 1-based CSV column of each field, read by the
	 * importers; for example a value of 2 selects the second field of a row.
	 */
	public static final String S_DVDVID = "CSVImport.DV.DVID";
	public static final String S_DVName = "CSVImport.DV.Name";
	public static final String S_DVType = "CSVImport.DV.Type";
	public static final String S_ECECID = "CSVImport.EC.ECID";
	public static final String S_ECName = "CSVImport.EC.Name";
	public static final String S_ECType = "CSVImport.EC.Type";
	public static final String S_SVSVID = "CSVImport.SV.SVID";
	public static final String S_SVName = "CSVImport.SV.Name";
	public static final String S_SVType = "CSVImport.SV.Type";
	public static final String S_AlName = "CSVImport.Alarms.Name";
	public static final String S_AlText = "CSVImport.Alarms.Text";
	public static final String S_AlALID = "CSVImport.Alarms.ALID";
	public static final String S_EvName = "CSVImport.Events.Name";
	public static final String S_EvCEID = "CSVImport.Events.CEID";
	public static final String S_RptName = "CSVImport.Reports.Name";
	public static final String S_RptID = "CSVImport.Reports.RPTID";
	public static final String S_RptVids = "CSVImport.Reports.VIDs";
	public static final String S_RptEvents = "CSVImport.Reports.Events";

	public static final int CSVImport_DATAVARS = 5;
	public static final int CSVImport_EQCONSTANTS = 4;
	public static final int CSVImport_STATUSVARS = 3;
	public static final int CSVImport_ALARMS = 2;
	public static final int CSVImport_EVENTS = 1;

	private static final String CSV_IMPORT = "CSV Import";

	private static final String NO_TYPE_SELECTED = "CsvImport.NoTypeSelected";

	private static final String NO_FILE_SELECTED = "CsvImport.NoFileSelected";

	private static final String INVALID_FILENAME = "CsvImport.InvalidFilename";

	private static final String IMPORT_RUNNING = "CsvImport.ImportRunning";

	private static final String IMPORT_DONE = "CsvImport.ImportDone";

	private static final String IMPORT_FAILED_WITH = "CsvImport.ImportFailedWith";

	private static final String APPLY_RUNNING = "CsvImport.ApplyRunning";

	private static final String APPLY_FAILED_WITH = "CsvImport.ApplyFailedWith";

	private static final String APPLY_WITHOUT_IMPORT = "CsvImport.ApplyWithoutImport";

	private static final String BUTTON_APPLY = "CsvImport.ButtonApply";

	private final ZString _fileName = new ZString();
	private final ZString _preview = new ZString();

	/**
	 * The real machine that a confirmed import changes; it is never changed by the preview run.
	 */
	private Machine _machine = null;

	/**
	 * True while a trial or applied import is running; doMthdCancel checks it and does nothing
	 * while it is set.
	 */
	private boolean _import = false;

	/**
	 * Selection model for the type list; its selected element's string value is matched in
	 * doImport against the CSVTYPE_ constants below.
	 */
	private transient ZSingleSelectionListWrapper<ZConstantString> listCSVTypes = null;
	private transient ZList<ZConstantString> _csvTypes = new ZList<ZConstantString>();
	private transient ZConstantString LISTCSVTYPES = ZConstantString.getConstant("ListCSVTypes");
	private transient ZConstantString CSVTYPE_EVENTS = ZConstantString.getConstant("Events");
	private transient ZConstantString CSVTYPE_REPORTS = ZConstantString.getConstant("Reports");
	private transient ZConstantString CSVTYPE_ALARMS = ZConstantString.getConstant("Alarms");
	private transient ZConstantString CSVTYPE_SV = ZConstantString.getConstant("StatusVariables");
	private transient ZConstantString CSVTYPE_EC = ZConstantString.getConstant("EquipmentConstants");
	private transient ZConstantString CSVTYPE_DV = ZConstantString.getConstant("DataVariables");

	/**
	 * Separators in display form, without duplicates; a tab is stored as the two characters
	 * backslash and t so that it is visible in the list.
	 */
	private final ZList<ZConstantString> _listSeparators = new ZList<ZConstantString>();
	private final ZSingleSelectionListWrapper<ZConstantString> _separators = new ZSingleSelectionListWrapper<ZConstantString>(_listSeparators);

	public CSVImport(Machine machine) {
		_machine = machine;
		initCSVTypes();
		initSeparators();
	}

	/**
	 * The order added here is the order shown, and selecting index 0 makes Events the preselected
	 * type.
	 */
	private void initCSVTypes() {
		_csvTypes.addElement(CSVTYPE_EVENTS);
		_csvTypes.addElement(CSVTYPE_ALARMS);
		_csvTypes.addElement(CSVTYPE_SV);
		_csvTypes.addElement(CSVTYPE_EC);
		_csvTypes.addElement(CSVTYPE_DV);
		_csvTypes.addElement(CSVTYPE_REPORTS);

		listCSVTypes = new ZSingleSelectionListWrapper<ZConstantString>(LISTCSVTYPES, _csvTypes);
		listCSVTypes.setSelection(0);
	}

	/**
	 * Builds the separator list with the configured separator first and preselected, followed by
	 * tab, comma, semicolon and space.
	 */
	private void initSeparators() {
		String str = PropertyHelper.getProperty(S_SEPARATOR, "\";\"");

		// Only a three-character quoted value is accepted: a configured value of "|" with its
		// quotes becomes "|", while any other length falls back to a comma.
		if (str.length() != 3) {
			str = ",";
		}
		else {
			// Remove the quotes
			str = String.valueOf(str.charAt(1));
		}

		if (str.equals("\t")) {
			// Display the tab as its literal representation
			str = "\\t";
		}

		// Because checkAndAddSeparator skips entries already present, a configured ";" stays in
		// first place and the later ";" is dropped, giving the list ; then tab, comma and space.
		checkAndAddSeparator(str);
		checkAndAddSeparator("\\t");
		checkAndAddSeparator(",");
		checkAndAddSeparator(";");
		checkAndAddSeparator(" ");

		_separators.setSelection(0);
	}

	/**
	 * Constants are compared with contains, so adding a separator that is already listed leaves
	 * the list unchanged.
	 */
	private void checkAndAddSeparator(String separator) {
		ZConstantString toAdd = ZConstantString.getConstant(separator);
		if (!_listSeparators.contains(toAdd)) {
			_listSeparators.addElement(toAdd);
		}
	}

	/**
	 * Converts the displayed separator back into the character that the CSV reader splits on. The
	 * shown form of tab becomes a real tab, an empty entry falls back to a comma, and any other
	 * entry yields its first character.
	 */
	private char getSeparatorChar() {
		String str = _separators.getSelectedElement().getStringValue();

		if (str.startsWith("\\t")) {
			str = "\t";
		}

		if (str.length() == 0) {
			return ',';
		}

		return str.charAt(0);
	}

	//
	// Attributes
	//

	public ZModel getAttrFilename() {
		return _fileName;
	}

	public ZModel getAttrPreview() {
		return _preview;
	}

	public ZModel getAttrCSVTypes() {
		return listCSVTypes;
	}

	public ZModel getAttrSeparatorChar() {
		return _separators;
	}

	/**
	 * Reports the JVM default charset name, so the user can see which encoding the file is
	 * expected to use.
	 */
	public ZModel getAttrExpectedFileEncoding() {
		return ZConstantString.getConstant(Charset.defaultCharset().name());
	}

	/**
	 * Checks that a type and a non-blank file name are chosen, and shows a message and stops if
	 * either is missing. It then runs a trial import on a machine copy and shows the counts with
	 * apply and cancel buttons. Confirming imports the file again into the real machine through
	 * applyChanges.
	 */
	public void doMthdStartCSVImport(ZMethodInvoker invoker) {
		ZConstantString selectedDataType = listCSVTypes.getSelectedElement();
		if (selectedDataType == null) {
			new PacModalMessage(invoker, CSV_IMPORT, ZConstantString.getConstant(PacI18n.localize(NO_TYPE_SELECTED)), 3);
			return;
		}

		String typeString = selectedDataType.getStringValue();

		String filename = _fileName.getStringValue();
		if (filename.trim().isEmpty()) {
			new PacModalMessage(invoker, CSV_IMPORT, ZConstantString.getConstant(PacI18n.localize(NO_FILE_SELECTED)), 3);
			return;
		}

		// The flag is set before the copy is built and cleared in finally, so it is reset even
		// when one of the catch blocks returns early.
		_import = true;
		try {
			// Importing into a copy lets the counts be shown without changing the real machine; a
			// failure here leaves the real machine untouched.
			Machine machineCopy = createMachineCopy();

			CsvDataImport.CsvImportResult importResult = startImport(invoker, machineCopy, filename, typeString);

			ZConstantString message = ZConstantString.getConstant(PacI18n.localize(IMPORT_DONE, importResult.getImportCount(), importResult.getIgnoreCount()));

			String button1 = PacI18n.localize(BUTTON_APPLY);
			String button2 = PacI18n.localize("CANCEL");
			PacInputDialogOk inputDialog = new PacInputDialogOk(invoker, CSV_IMPORT, message, button1, button2, 0);
			// Only this branch touches the real machine, and it reads the file a second time from
			// the same path.
			if (inputDialog.isInputValid()) {
				applyChanges(invoker, filename, typeString);
			}
		}
		catch (MalformedURLException e) {
			// A malformed URL gets its own message naming the file; every other failure shows the
			// exception message instead.
			ErrorManager.handleError(e, this);
			new PacModalMessage(invoker, CSV_IMPORT, ZConstantString.getConstant(PacI18n.localize(INVALID_FILENAME, filename)), 3);
			return;
		}
		catch (Exception e) {
			ErrorManager.handleError(e, this);
			new PacModalMessage(invoker, CSV_IMPORT, ZConstantString.getConstant(PacI18n.localize(IMPORT_FAILED_WITH, e.getMessage())), 3);
			return;
		}
		finally {
			_import = false;
		}
	}

	/**
	 * Duplicates the current machine by creating a new one and importing the machine's
	 * structure from the machine's XML representation.
	 * 
	 * @return A machine copy with the same structure as the current one.
	 * @throws IOException
	 * @throws SAXException
	 */
	private Machine createMachineCopy() throws IOException, SAXException {
		Machine machineCopy = Machine.createNewMachine(_machine.getClass().getName(), _machine.getName());

		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(bos);
		DataOutputXML out = new XMLOutputStream(dos);
		// The XML declaration is written ahead of the machine content, so the bytes handed to the
		// DOM parser form a complete document.
		out.writeBytes(XMLConstants.declaration);

		_machine.writeContentXML(out);

		DOMParser parser = new DOMParser();

		parser.parse(new InputSource(new ByteArrayInputStream(bos.toByteArray())));

		Document document = parser.getDocument();

		Node in = document.getFirstChild();

		// The parsed first node is applied in structure mode to a machine of the same class and
		// name, which yields the structural duplicate.
		machineCopy.update(in, XMLConstants.mVAL_STRUCT);

		return machineCopy;
	}

	/**
	 * Imports the file into the real machine under a busy dialog. A null file name or type shows a
	 * message and changes nothing. Rows handled before a failing row stay applied, because the
	 * import loop does not undo them.
	 */
	public void applyChanges(ZMethodInvoker invoker, String fileName, String fileType) {
		if ((fileName == null) || (fileType == null)) {
			new PacModalMessage(invoker, CSV_IMPORT, ZConstantString.getConstant(PacI18n.localize(APPLY_WITHOUT_IMPORT)), 2);
			return;
		}

		_import = true;
		B3Dialog busyMessage = showBusyMessage(invoker, PacI18n.localize(APPLY_RUNNING));
		try {
			doImport(_machine, fileName, fileType);
		}
		catch (Exception e) {
			ErrorManager.handleError(e, this);
			new PacModalMessage(invoker, CSV_IMPORT, ZConstantString.getConstant(PacI18n.localize(APPLY_FAILED_WITH, e.getMessage())), 3);
			return;
		}
		finally {
			// The busy dialog is disconnected and the flag is cleared on success, on failure and
			// on the early return from the catch block.
			busyMessage.disconnect(invoker);
			_import = false;
		}
	}

	/**
	 * Creates a non-modal information dialog with no buttons and connects it, so it stays visible
	 * until the caller disconnects it.
	 */
	private B3Dialog showBusyMessage(ZMethodInvoker invoker, String message) {
		B3Dialog busyMessage = B3Dialog.createB3DialogWithIcon(CSV_IMPORT, message, null, null, null, false, "images/Inform.gif");
		invoker.connectModel(busyMessage, new ZModelContext("STANDARD", true));
		return busyMessage;
	}

	/**
	 * Wraps doImport in a busy dialog that is removed in finally, even when the import throws.
	 */
	private CsvDataImport.CsvImportResult startImport(ZMethodInvoker invoker, Machine machine, String filename, String typeString) throws Exception {
		B3Dialog busyMessage = showBusyMessage(invoker, PacI18n.localize(IMPORT_RUNNING));
		try {
			return doImport(machine, filename, typeString);
		}
		finally {
			busyMessage.disconnect(invoker);
		}
	}

	/**
	 * Chooses the importer whose type name equals typeString and gives it a fresh instance, the
	 * machine and the currently selected separator. The separator is read at call time, so the
	 * trial run and the applied run use whatever is selected at that moment.
	 */
	private CsvDataImport.CsvImportResult doImport(Machine machine, String filename, String typeString) throws Exception {
		if (typeString.equals(CSVTYPE_DV.getStringValue())) {
			return new CsvImportDataVariable().importFromCsv(machine, filename, getSeparatorChar());
		}

		if (typeString.equals(CSVTYPE_SV.getStringValue())) {
			return new CsvImportStatusVariable().importFromCsv(machine, filename, getSeparatorChar());
		}

		if (typeString.equals(CSVTYPE_EC.getStringValue())) {
			return new CsvImportEquipmentConstant().importFromCsv(machine, filename, getSeparatorChar());
		}

		if (typeString.equals(CSVTYPE_EVENTS.getStringValue())) {
			return new CsvImportEvents().importFromCsv(machine, filename, getSeparatorChar());
		}

		if (typeString.equals(CSVTYPE_REPORTS.getStringValue())) {
			return new CsvImportReports().importFromCsv(machine, filename, getSeparatorChar());
		}

		if (typeString.equals(CSVTYPE_ALARMS.getStringValue())) {
			return new CsvImportAlarms().importFromCsv(machine, filename, getSeparatorChar());
		}

		// A type string that matches none of the constants is reported to the caller as a failure.
		throw new Exception("Unknown CSV type " + typeString);
	}

	/**
	 * Method to Cancel/Close the CSVimport-Window
	 */
	public void doMthdCancel(ZMethodInvoker invoker) {
		// Closing is refused while an import runs, so the busy dialog and the running import are
		// not left without their view.
		if (_import) {
			return;
		}

		invoker.disconnectModel(this);
	}

	/**
	 * Method to select the CSV-File to Import
	 */
	public void doMthdSelectFile(ZMethodInvoker invoker) {
		final String ioDefaultFolder = IOHelper.getDefaultFolder();
		// Uses the last remembered folder if there is one, and otherwise falls back to etc/csv
		// under the user's home directory.
		final String defaultFolder = (ioDefaultFolder == null) ? System.getProperty("user.home") + "/etc/csv" : ioDefaultFolder;

		String fn = chooseFile(invoker, defaultFolder, 1);

		if (fn == null) {
			return;
		}

		_fileName.setStringValue(fn);
	}


	/**
	 * Shows a file dialog and returns the chosen absolute path, or null when the dialog is
	 * cancelled or any exception occurs. On success it also refreshes the preview and stores the
	 * chosen directory as the new default folder.
	 */
	private String chooseFile(ZMethodInvoker invoker, String defaultFolder, int modus) {
		String choosenFile = null;
		try {
			ZFileDialog fd = new ZFileDialog(invoker, modus);
			if (defaultFolder != null) {
				fd.setDirectory(new ZString(defaultFolder));
			}

			fd.doMthdDetails(invoker);
			fd.show();
			if (!fd.isConfirmed()) {
				return null;
			}

			// read out ZFileDialog
			choosenFile = fd.getAbsoluteFilePath().getStringValue();
			// The file is opened only to build the preview; the real import reads it again later
			// through CsvDataImport.
			AsciiInputStream is = new AsciiInputStream(choosenFile);
			BufferedReader reader = new BufferedReader(new InputStreamReader(is));

			String previewText = "";
			String currentLine;
			int current = 0;

			try {
				// At most PREVIEW_LINES lines are kept: a ten-line file shows four lines followed
				// by "...".
				while (((currentLine = reader.readLine()) != null) && (current < PREVIEW_LINES)) {
					previewText += currentLine + "\n";
					current++;
				}

				// The ellipsis is added even when the file is shorter than the preview limit.
				previewText += "...";
				_preview.setStringValue(previewText);

			}
			catch (IOException e) {
				ErrorManager.handleError(e, this);
			}
			finally {
				try {
					reader.close();
					is.close();
				}
				catch (IOException e) {
					ErrorManager.handleError(e, this);
				}
			}

			// An error while reading the preview is only logged and does not stop the path from
			// being returned and the folder from being remembered.
			ZString directory = fd.getAttrDirectory();
			IOHelper.setDefaultFolder(directory.getStringValue());
			return choosenFile;

		}
		catch (Exception e) {
			// Any failure during selection is logged and treated like a cancel, so the file name
			// field keeps its previous value.
			ErrorManager.handleError(e, this);
			return null;
		}
	}

}
