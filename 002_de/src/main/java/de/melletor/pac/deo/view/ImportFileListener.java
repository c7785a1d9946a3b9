/*
 * Imports chosen script files as deo definitions. loadedFiles clears the result map, turns each
 * file into a script with a version, and hands the map of scripts to versions to the definition
 * set model. Only the multi-file callback does any work; the other transfer callbacks are empty. A
 * file that fails to load is reported to the user and left out of the map, and the remaining files
 * are still processed.
 */
package de.melletor.pac.deo.view;

import de.melletor.ZTypes.ZString;
import de.melletor.pac.deo.DeoManager;
import de.melletor.pac.deo.connector.DeoResourceConnectorException;
import de.melletor.pac.deo.definition.DeoScript;
import de.melletor.pac.users.PacUser;
import de.melletor.util.error.ErrorManager;
import de.melletor.zgui.models.ZFileTransferListener;
import de.melletor.zgui.models.ZFileTransferModel;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class ImportFileListener implements ZFileTransferListener {
    private final Log logger = LogFactory.getLog(getClass());

    private final DeoDefinitionSetModel _deoDefinitionSetModel;

    private final DeoManager _deoManager;

    private final HashMap<DeoScript, String> _importedDeos = new HashMap<>();

    public ImportFileListener(DeoDefinitionSetModel model, DeoManager deoManager) {
        _deoDefinitionSetModel = model;
        _deoManager = deoManager;
    }

    @Override
    public void canceledAction(ZFileTransferModel source) {
    }

    @Override
    public void loadedFile(ZFileTransferModel source, String fileName, byte[] fileContent) {
    }

    @Override
    public void loadedFiles(ZFileTransferModel source, String[] fileNames, byte[][] fileContents) {
        _importedDeos.clear();
        // File names and contents are paired by index.
        for (int i = 0; i < fileNames.length; i++) {
            loadDeo(fileNames[i], fileContents[i]);
        }
        _deoDefinitionSetModel.importFinished(_importedDeos);
    }

    private void loadDeo(String fileName, byte[] fileContent) {
        // Version used when the file name carries no numeric suffix.
        String version = "1";
        File file = new File(fileName);
        fileName = file.getName();
        // The name ends at the first dot, so a.b_2.js gives the script name a and keeps version 1.
        int index = fileName.indexOf(".");
        // a file without extension keeps its full name as script name
        if (index == -1) {
            index = fileName.length();
        }
        String scriptName = fileName.substring(0, index);
        logger.info("Importing '" + scriptName + "' from '" + fileName + "'");

        // A numeric suffix after the last underscore becomes the version: myScript_3.js gives the
        // name myScript and version 3, while my_script.js keeps the name my_script and version 1.
        // The substring end uses index, which equals scriptName's length at this point.
        int versionSeparatorIndex = scriptName.lastIndexOf("_");
        if (versionSeparatorIndex != -1) {
            String fileVersion = scriptName.substring(versionSeparatorIndex + "_".length(), index);
            try {
                Integer.parseInt(fileVersion);
                version = fileVersion;
                scriptName = scriptName.substring(0, versionSeparatorIndex);
            } catch (NumberFormatException ex) {
                logger.info(fileVersion + " is not a valid integer. New script version is '" + version + "'");
            }
        }

        PacUser user = _deoDefinitionSetModel.getUser();

        try {
            DeoScript script = new DeoScript(scriptName, scriptName);
            _deoManager.getDeoResourceHandler().initializeDeoDefinition(script);

            // Decodes the bytes with the platform default charset.
            String scriptContent = new String(fileContent);
            List<String> versions = script.getVersions();
            // If the parsed version already exists, the content becomes a new version and the map
            // records the version that call returns; otherwise the content is stored under the
            // parsed version.
            if (versions.size() > 0 && versions.contains(version)) {
                version = script.createNewVersion(new ZString(scriptContent));
            } else {
                script.setScriptContent(scriptContent, version);
            }
            logger.info("New file version for imported script '" + fileName + "' is '" + version + "'");
            _importedDeos.put(script, version);
        } catch (DeoResourceConnectorException e) {
            ErrorManager.handleError(e, this);
            user.showErrorMessage("DeoResourceConnectorException: " + e, false, true);
        } catch (Exception e) {
            ErrorManager.handleError(e, this);
            user.showErrorMessage("Importing script failed: " + e, false, true);
        }
    }

    @Override
    public void saveComplete(ZFileTransferModel source) {
    }

    @Override
    public void selectedDirToSaveFiles(ZFileTransferModel source, String dirName) {
    }

    @Override
    public void selectedFileToSave(ZFileTransferModel source, String fileName) {
    }
}
