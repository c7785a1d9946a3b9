package de.melletor.pac.users;

import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZString;
import de.melletor.pac.PacConfig;
import de.melletor.pac.util.PacInputDialog;
import de.melletor.pac.util.PacModalMessage;
import de.melletor.util.PropertyHelper;
import de.melletor.util.error.ErrorManager;
import de.melletor.zutil.model.ZLoggableComposite;

import java.io.File;
import java.io.FileNotFoundException;

/** Utility class for user settable attributes/methods of PacModels/ViewModels
 */
public class UserRequestUtil extends ZLoggableComposite {
    private static final long serialVersionUID = 1L;

    public UserRequestUtil() {
        super(UserRequestUtil.class.getSimpleName());
    }

    /**
     * Request a file path and a file name from the user.<br>
     * Physically create the file in the file system.<br>
     * Caution: In case of failure an exception is thrown.
     * @param invoker Enclosing ZMethodInvoker
     * @param defaultFile File name proposal.
     * @return File object for requested file. 
     * @throws Exception
     */
    public File requestOutputFile(ZMethodInvoker invoker, String defaultFile) throws Exception {
        // The proposal is working directory, separator and defaultFile, e.g. "/srv/app" + "/" +
        // "out.csv" gives "/srv/app/out.csv". The dialog edits fileName in place.
        ZString fileName = new ZString(PropertyHelper.getProperty("user.dir") + // $NON-NLS-1$
                                       PropertyHelper.getProperty("file.separator") + defaultFile); // $NON-NLS-1$

        PacInputDialog inputDialog = new PacInputDialog(
                invoker,
                "Export", //$NON-NLS-1$
                ZConstantString.getConstant("Export object.\nPlease enter file name:"), //$NON-NLS-1$
                fileName, 
                1);

        // A cancelled dialog throws rather than returning null, so callers must handle the
        // exception.
        if (!inputDialog.isInputValid()) {
            throw new Exception("File selection dialog for export has been cancelled.");
        }

        // We expect the user to return only a pathened filename
        String _fileName = fileName.getStringValue().trim();

        File outputFile = null;
        try {
            outputFile = new File(_fileName);
            // An existing file is neither recreated nor truncated here. Only confirmation is
            // asked, and the file is returned unchanged.
            if (outputFile.exists()) {
                // Check file exits !!
                ZConstantString checkFileString = ZConstantString.getConstant(_fileName); 

                ZConstantString message = ZConstantString.getConstant(
                        "File " + _fileName //$NON-NLS-1$
                         + " already exists! Overwrite existing file?"); //$NON-NLS-1$
                PacInputDialog checkFileDialog = new PacInputDialog(
                        invoker, 
                        PacConfig.getTranslationString(PacView.WARN_MESSAGE), 
                        message,
                        checkFileString, 1);

                // Declining the overwrite throws, just like cancelling the first dialog.
                if (!checkFileDialog.isInputValid()) {
                    logInfo("File exist !! - Cancel");
                    throw new Exception("Overwrite existing file has been cancelled.");
                    
                }
                logInfo("File exist !! - Overwrite File:" + _fileName);
            }
            else {
                File parentDir = outputFile.getParentFile();
                // A bare file name has no parent and resolves against the working directory. The
                // result of mkdirs() is not checked.
                if (parentDir != null) {
                    parentDir.mkdirs();
                }
                outputFile.createNewFile();
            }
            return outputFile;
        } catch (FileNotFoundException e) {
            logInfo(_fileName + ": Directory not found.");
            new PacModalMessage(
                    invoker, 
                    PacConfig.getTranslationString(PacView.ERROR_MESSAGE), 
                    de.melletor.ZTypes.ZConstantString.getConstant(
                        "ERROR:  " + _fileName + " Directory not found:\n" + e.getMessage()),
                        3);
            ErrorManager.handleError(e, this);
            throw new Exception(_fileName + ": Directory not found.");
        }

    }
}
