package de.melletor.pac.views.system.adminactions;

import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZStandardDialogs.ZFileDialog;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZShort;
import de.melletor.ZTypes.ZString;
import de.melletor.pac.PacConfig;
import de.melletor.pac.ProcessAutomationController;
import de.melletor.pac.deo.error.DeoExecutionException;
import de.melletor.pac.io.IOHelper;
import de.melletor.pac.io.xml.XMLException;
import de.melletor.pac.io.xml.XMLHelper;
import de.melletor.pac.remote.reload.PacModellingReloadHandler;
import de.melletor.pac.resources.i18n.PacI18n;
import de.melletor.pac.users.PacUser;
import de.melletor.pac.util.PacInputDialog;
import de.melletor.util.MemoryHelper;
import de.melletor.util.PropertyHelper;
import de.melletor.util.error.ErrorManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * provides all that is necessary to import and export data
 * from or to an XML file
 * The Facade-methods provide various options:
 * <ul>
 * <li>import from default path, filename provided by dialog:
 * <br> {@link #requestFilnameFromConfiguredDefaultPathAndImportXml(ProcessAutomationController, ZMethodInvoker)}
 * <li>import from specified path and filename provided by dialogs:
 * <br> {@link #requestNodeAndImportXml(ProcessAutomationController, ZMethodInvoker)}
 * <li>import from configured path and filename:
 * <br> {@link #importFromConfiguredXml(ProcessAutomationController)}
 * <li>export from default path to filename provided by dialog:
 * <br> {@link #requestNodeAndExportXmlToDefaultPath(ProcessAutomationController, ZMethodInvoker)}
 * <li>export to specified path and filename provided by dialogs:
 * <br> {@link #requestPathAndNodeAndExport(ProcessAutomationController, ZMethodInvoker)}
 * <li>export to configured path and filename:
 * <br> {@link #exportInConfiguredXml(ProcessAutomationController, boolean)}
 * </ul>
 */
public class XmlImportExportAction extends AbstractAdminAction {
    private static final String EXPORT_INPUT_KEY = "XmlImportExportAction.EXPORT_INPUT_KEY";

    private static final String EXPORT_REQUEST_TITLE = "XmlImportExportAction.EXPORT_REQUEST_TITLE";

    private static final String MESSAGE_EXPORT_CLASSPATH = "XmlImportExportAction.MESSAGE_EXPORT_CLASSPATH";

    private static final String EXPORT_SUCCESS = "XmlImportExportAction.EXPORT_SUCCESS";

    private static final String EXPORT_INVALID_KEY = "XmlImportExportAction.EXPORT_INVALID_KEY";

    private static final String EXPORT_INVALID_FILENAME = "XmlImportExportAction.EXPORT_INVALID_FILENAME";

    private static final String EXPORT_FAILED = "XmlImportExportAction.EXPORT_FAILED";

    private static final String IMPORT_REQUEST_TITLE = "XmlImportExportAction.IMPORT_REQUEST_TITLE";

    private static final String IMPORT_INPUT_KEY = "XmlImportExportAction.IMPORT_INPUT_KEY";

    private static final String IMPORT_INPUT_MODE = "XmlImportExportAction.IMPORT_INPUT_MODE";

    private static final String IMPORT_INVALID_FILENAME = "XmlImportExportAction.IMPORT_INVALID_FILENAME";

    private static final String IMPORT_FAILED = "XmlImportExportAction.IMPORT_FAILED";

    private static final String IMPORT_INVALID_KEY = "XmlImportExportAction.IMPORT_INVALID_KEY";

    private static final String IMPORT_SUCCESS = "XmlImportExportAction.IMPORT_SUCCESS";

    private final Log _logger = LogFactory.getLog(getClass());
    
    /**
     * opens the XML export functionality via GUI with user-interaction context.
     * <ol>
     * <li>opens a file chooser dialog to get the filepath and AFTERWARDS
     * <li>opens another dialog to receive the node to export and then
     * <li>starts export to the given file
     * </ol>
     * the user gets feedback about the success of the export
     * @param pac
     * @param invoker
     */
    public void requestPathAndNodeAndExport(ProcessAutomationController pac,
            ZMethodInvoker invoker) {
        String defaultFolder = getDefaultFolder();
        // Mode 2 opens the dialog for saving, and the file is chosen before the export key is
        // asked for.
        String fileName = chooseFile(invoker, defaultFolder, 2);
        if (fileName == null)
            return;
        ZString path = new ZString(PacConfig.getDefaultImportExportXmlPath());
        PacInputDialog pathDialog = new PacInputDialog(invoker,
                PacI18n.localize(EXPORT_REQUEST_TITLE),
                ZConstantString.getConstant(PacI18n.localize(EXPORT_INPUT_KEY)),
                path, 1);
        // If the input is invalid or the dialog is cancelled, nothing is exported and no message
        // is shown.
        if (pathDialog.isInputValid()) {
            doXmlExport(fileName, path, false, pac);
        }
    }

    /**
     * opens the XML export functionality via GUI with user-interaction context.
     * <ol>
     * <li>opens a file chooser dialog to get the filepath and AFTERWARDS
     * <li>starts export of the default import/export path to the chosen file
     * </ol>
     * the user gets feedback about failures of the export
     * @param pac
     * @param invoker
     */
    public void requestNodeAndExportXmlToDefaultPath(ProcessAutomationController pac, ZMethodInvoker invoker) {
        // start the dialog in the folder of the configured xml
        String defaultFolder = getDefaultFolder();
        String fileName = chooseFile(invoker, defaultFolder, 2);
        if (fileName == null)
            return;
        // There is no key dialog here, so the configured default path is always exported.
        ZString path = new ZString(PacConfig.getDefaultImportExportXmlPath());
        doXmlExport(fileName, path, false, pac);
    }

    /**
     * export the data to the configured XML file; an XML located in the classpath can't be written
     * @param pac
     * @param showMessage
     * @return true if the export succeeded
     */
    public boolean exportInConfiguredXml(ProcessAutomationController pac, boolean showMessage) {
        String xmlLocation = PacConfig.getPacXmlFilePath();
        // A classpath location is read-only. The error is shown even when showMessage is false,
        // and the method reports failure.
        if (xmlLocation.startsWith("classpath:")) {
            getUser(pac).showErrorMessage(PacI18n.localize("Error"),
                    PacI18n.localize(MESSAGE_EXPORT_CLASSPATH), false, true);
            return false;
        }
        ZString path = new ZString(PacConfig.getDefaultImportExportXmlPath());
        return doXmlExport(xmlLocation, path, showMessage, pac);
    }
    
    
    /**
     * import the data from the configured XML, located either in the classpath or in the file system
     * @param pac
     * @throws DeoExecutionException
     * @throws IOException
     */
    public void importFromConfiguredXml(ProcessAutomationController pac) throws DeoExecutionException, IOException {
        String xmlLocation = PacConfig.getPacXmlFilePath();
        InputStream in = null;
        if (xmlLocation.startsWith("classpath:")) {
            getLogger().info("doMthdXMLImportFromConfiguredXml(): load XML file from classpath " + xmlLocation);
            try {
                // The whole location, including its "classpath:" prefix, is handed to URL, so a
                // URL handler for that scheme must be available. Otherwise this throws and the
                // exception leaves the method.
                URL url = new URL(xmlLocation);
                in = url.openConnection().getInputStream();
                // Mode 3 and the default import path are used, the same values the file-system
                // branch passes.
                importXmlFromStream(in, PacConfig.getDefaultImportExportXmlPath(), (short) 3, pac);
                // Of the import entry points, only the configured import signals a modelling
                // change. The dialog-driven imports do not.
                pac.getSystemProviderAdapter().modelingChanged();

                // since the xml was read from classpath we have to store the xml checksum explicitly
                new PacModellingReloadHandler().updateMd5ChecksumOfImportedXml(pac, xmlLocation);
            } finally {
                // The stream is still null if building the URL or opening the connection threw.
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        ErrorManager.handleError(e, this);
                    }
                }
            }
        } else {
            getLogger().info("doMthdXMLImportFromConfiguredXml(): load XML file from filesystem " + xmlLocation);
            importXml(xmlLocation, PacConfig.getDefaultImportExportXmlPath(), (short) 3, pac);
            pac.getSystemProviderAdapter().modelingChanged();
        }
    }

    /**
     * opens the XML import functionality via GUI with user-interaction context.
     * <ol>
     * <li>opens a file chooser dialog to get the filepath and AFTERWARDS
     * <li>starts XML parsing of the contents of the filepath into the default import/export path
     * </ol>
     * the user gets feedback about the success of the import
     * @param pac
     * @param invoker
     */
    public void requestFilnameFromConfiguredDefaultPathAndImportXml(ProcessAutomationController pac, ZMethodInvoker invoker) {
        // start the dialog in the folder of the configured xml
        String defaultFolder = getDefaultFolder();
        // Mode 1 opens the dialog for opening a file.
        String fileName = chooseFile(invoker, defaultFolder, 1);
        if (fileName == null)
            return;
        importXml(fileName, PacConfig.getDefaultImportExportXmlPath(), (short) 3, pac);
    }

    /**
     * opens the XML import functionality via GUI with user-interaction context.
     * <ol>
     * <li>opens a file chooser dialog to get the filepath and AFTERWARDS
     * <li>opens further dialogs to receive node and import mode and then
     * <li>starts XML parsing of the contents of the given file
     * </ol>
     * the user gets feedback about the success of the import
     * @param pac
     * @param invoker
     */
    public void requestNodeAndImportXml(ProcessAutomationController pac,
            ZMethodInvoker invoker) {
        String defaultFolder = getDefaultFolder();
        String fileName = chooseFile(invoker, defaultFolder, 1);
        if (fileName == null)
            return;

        String requestTitle = PacI18n.localize(IMPORT_REQUEST_TITLE);
        ZString path = new ZString(PacConfig.getDefaultImportExportXmlPath());
        PacInputDialog pathDialog = new PacInputDialog(invoker, requestTitle,
                ZConstantString.getConstant(PacI18n.localize(IMPORT_INPUT_KEY)),
                path, 1);
        if (pathDialog.isInputValid()) {
            // The key is read back from the ZString handed to the dialog, which starts with the
            // configured default path.
            String importPath = path.getStringValue();

            // The mode dialog is preset to 3, the same mode the non-interactive imports use.
            ZShort mode = new ZShort((short) 3);
            PacInputDialog modDialog = new PacInputDialog(invoker,
                    requestTitle,
                    ZConstantString.getConstant(PacI18n.localize(IMPORT_INPUT_MODE)),
                    mode, 1);
            if (modDialog.isInputValid()) {
                // The entered mode is passed through unchecked.
                short mod = mode.getShortValue();
                importXml(fileName, importPath, mod, pac);
            }
        }
    }

    /**
     * give the best guess result for the default folder where to search
     * first in the dialog:
     * - in case the xml is configured in the classpath
     *   user.home is the default folder
     * - otherwise the parent folder of the configured XML is returned
     *
     * @return the default folder
     */
    private String getDefaultFolder() {
        String defaultFolder = PropertyHelper.getProperty("user.home");
        String filePath = PacConfig.getPacXmlFilePath();
        if (!filePath.startsWith("classpath:")) {
            // The parent can be null for a bare file name, for example "pac.xml". chooseFile then
            // leaves the dialog at its own start directory.
            defaultFolder = new File(filePath).getParent();
        }
        return defaultFolder;
    }

    /**
     * helperMethod only used internally with an existing user
     * @param fileName
     * @param importPath
     * @param mod
     * @param pac
     */
    private void importXml(String fileName,
                String importPath, short mod, ProcessAutomationController pac)
    {
        getLogger().info("XML import: Try to import as XML    ");
        getLogger().info("XML import:                       importKey:'" + importPath + "'");
        getLogger().info("XML import:                       from file  :'" + fileName + "'");

        // open an inputsteam from the filename
        String xmlFileName = fileName;
        InputStream inputStream = null;
        try {
            inputStream = new FileInputStream(xmlFileName);
            getLogger().info("Loaded as file  " + xmlFileName);
        } catch (FileNotFoundException e) {
            // A missing or unreadable file ends the import before any reading, so no checksum is
            // stored.
            ErrorManager.handleError(e, this);
            getUser(pac).showErrorMessage(
                    PacI18n.localize(IMPORT_INVALID_FILENAME, fileName),
                                false, true);
            return;
        }

        // read the xml denoted by the existing importKey
        try {
            // Exceptions are reported inside importXmlFromStream and never reach this method, so
            // the finally block only has to close the stream.
            importXmlFromStream(inputStream, importPath, mod, pac);
        } finally {
            try {
                // The stream is never null here, because a failed open already returned above.
                inputStream.close();
            } catch (IOException e) {
                ErrorManager.handleError(e, this);
            }
        }

        // store the md5 checksum of this xml import
        PacModellingReloadHandler handler = new PacModellingReloadHandler();
        // This runs after failed reads too, because importXmlFromStream reports exceptions to the
        // user and does not rethrow them.
        handler.updateMd5ChecksumOfImportedXml(pac, xmlFileName);
    }

    /**
     * final import method for fetching the XML from an InputStream
     * @param inputStream can be a FileInputStream or a stream opened from a classpath URL
     * @param importPath the key the XML is imported into
     * @param mod
     * @param pac
     */
    private void importXmlFromStream(InputStream inputStream, String importPath, short mod, ProcessAutomationController pac) {
        
        PacUser user = getUser(pac);
        MemoryHelper.gcExtended();
        try {
            XMLHelper.readXML(inputStream, importPath, mod);
            user.showInfoMessage(
                    PacI18n.localize(IMPORT_SUCCESS),
                            false, true);
        } catch (XMLException e) {
            // An XMLException is reported as an invalid import key. Every other exception gets the
            // generic failure message.
            ErrorManager.handleError(e, this);
            user.showErrorMessage(
                    PacI18n.localize(IMPORT_INVALID_KEY, importPath),
                            false, true);
        } catch (Exception e) {
            ErrorManager.handleError(e, this);
            user.showErrorMessage(
                    PacI18n.localize(IMPORT_FAILED),
                    false, true);
        } finally {
            // The link is freed after every outcome, whether the read succeeded, was rejected as
            // an invalid key, or failed.
            pac.freeLink(true);
        }
    }

    /**
     * this is the basic export helper method for writing the exported content
     * of the given key to the full path in the underlying file system.
     * If validation is activated the exported content is validated first.
     * <p>
     * The user is informed about success with an info message<br> 
     * but in case of failures the user is informed by an error message
     * and the text of those messages differs slightly according to the
     * occured errorPosition 
     * @param fileName
     * @param path the key to export
     * @param showSuccessMessage defines if a success message is to be shown on success 
     * @param pac
     * @return true if the export succeeded
     */
    private boolean doXmlExport(String fileName, ZString path, boolean showSuccessMessage, ProcessAutomationController pac) {
        String exportPath = path.getStringValue();

        PacUser user = getUser(pac);
        // With validation on, the export is first written to an in-memory buffer and validated, so
        // content that fails validation never reaches the target file.
        if (XMLHelper.isValidationActivated()) {
            try  (ByteArrayOutputStream baos = new ByteArrayOutputStream()) {
                XMLHelper.writeXML(XMLHelper.getZWriteableXML(exportPath), baos);
                XMLHelper.createValidDocument(new ByteArrayInputStream(baos.toByteArray()));
            } catch (XMLException e) {
                ErrorManager.handleError(e, this);
                user.showErrorMessage(PacI18n.localize(EXPORT_INVALID_KEY, exportPath), false, true);
                return false;
            } catch (Exception e) {
                ErrorManager.handleError(e, this);
                user.showErrorMessage(PacI18n.localize(EXPORT_FAILED), false, true);
                return false;
            } finally {
                // This frees the link after validation, even on success. The file write below
                // frees it again.
                pac.freeLink(true);
            }
        }

        getLogger().info("XML export: Try to export as XML    ");
        getLogger().info("XML export:    exportKey:'" + exportPath + "'");
        getLogger().info("XML export:    to file  :'" + fileName + "'");
        try {
            // The success message depends on the flag, but the modelling-change signal is sent on
            // every successful write. The dialog-driven exports pass false, so they show only
            // failures.
            XMLHelper.writeXML(exportPath, fileName);
            if (showSuccessMessage) {
                user.showInfoMessage(PacI18n.localize(EXPORT_SUCCESS), false, true);
            }
            pac.getSystemProviderAdapter().modelingChanged();
            return true;
        } catch (XMLException e) {
            // XMLException is caught before FileNotFoundException and the generic handler, so key
            // problems get their own message naming the key.
            ErrorManager.handleError(e, this);
            user.showErrorMessage(PacI18n.localize(EXPORT_INVALID_KEY,
                    exportPath), false, true);
            return false; 
        } catch (FileNotFoundException e) {
            ErrorManager.handleError(e, this);
            user.showErrorMessage(PacI18n.localize(EXPORT_INVALID_FILENAME,
                    fileName), false, true);
            return false;
        } catch (Exception e) {
            ErrorManager.handleError(e, this);
            user.showErrorMessage(PacI18n.localize(EXPORT_FAILED), false, true);
            return false;
        } finally {
            pac.freeLink(true);
        }
    }

    /**
     * gets a file path from a file dialog and remembers the chosen directory
     * as default folder
     * @param invoker
     * @param defaultFolder the directory the dialog starts in, may be null
     * @param modus the dialog mode, 1 for opening and 2 for saving
     * @return the absolute position within the filesystem or null
     */
    private String chooseFile(ZMethodInvoker invoker, String defaultFolder, int modus) {
        String choosenFile = null;
        try {
            ZFileDialog fileDialog = new ZFileDialog(invoker, modus);
            // A null folder leaves the dialog's directory unset.
            if (defaultFolder != null) {
                fileDialog.setDirectory(new ZString(defaultFolder));
            }
            fileDialog.show();
            if (!fileDialog.isConfirmed()) {
                return null;
            }
            choosenFile = fileDialog.getAbsoluteFilePath().getStringValue();
            ZString directory = fileDialog.getAttrDirectory();
            // The chosen directory is remembered only after the dialog is confirmed. A cancelled
            // dialog leaves the stored folder unchanged.
            IOHelper.setDefaultFolder(directory.getStringValue());
        } catch (Exception e) {
            getLogger().error("ZFileDialog exception: " + e.getMessage());
            return null;
        }
        return choosenFile;
    }

    private Log getLogger() {
        return _logger;
    }
}
