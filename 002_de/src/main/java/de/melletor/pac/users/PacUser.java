package de.melletor.pac.users;

import de.melletor.ZModels.ZModel;
import de.melletor.pac.util.PacUserMessage;
import de.melletor.pac.util.PacUserMessageBean;
import de.melletor.uiManager.ModelEntry;

/**
 * A PacUser represents the kernel implementation of a user. The interactive
 * session is established in a PacUserInterface which acts as a gui for the
 * kernel user.
 */
public interface PacUser extends ZModel {
    /**
     * The name of the user depends on the user, typically it is window based
     * with the login name. For system users it can be set up to their duty.
     */
    String getName();

    PacUserMessage showErrorMessage(String message, boolean isTemporaryDialog, boolean isStoreInFile);

    PacUserMessage showErrorMessage(ZModel owner, String message, boolean isTemporaryDialog, boolean isStoreInFile);

    PacUserMessage showErrorMessage(String title, String message, boolean isTemporaryDialog, boolean isStoreInFile);

    /**
     * Show a message on the screen.
     *
     * @param owner owner of the dialog
     * @param msg message if no message is defined title will be used
     * @param isTemporaryDialog if true message dialog will die by timeout
     * @param isStoreInFile if true message be stored to file too
     * @return events sent via the message
     */
    PacUserMessage showMessage(ZModel owner, PacUserMessageBean msg, boolean isTemporaryDialog, boolean isStoreInFile);

    PacUserMessage showErrorMessage(final ZModel owner, String title, String message, boolean isTemporaryDialog, boolean isStoreInFile);

    PacUserMessage showWarningMessage(String message, boolean isTemporaryDialog, boolean isStoreInFile);

    PacUserMessage showWarningMessage(String title, String message, boolean isTemporaryDialog, boolean isStoreInFile);

    /**
     * Shows an YesNo-Dialog
     * @param title
     * @param message
     * @return true, if user selected &quot;Yes&quot;<br>
     *         false, if user selected &quot;No&quot;
     */
    boolean showAreYouSureRequest(String title, String message);

    boolean showIgnoreDialog(String title, String message);

    boolean showOkCancelDialog(final String title, final String message, final int messageType, final int defaultButtonIndex);

    enum RetryDialogReturnCode {
        RETRY,
        CANCEL,
        IGNORE
    }

    RetryDialogReturnCode showRetryDialog(String title, String message, boolean isCancelEnabled);

    PacUserMessage showInfoMessage(String message, boolean isOscillating, boolean isStoreToFile);

    PacUserMessage showInfoMessage(String title, String message, boolean isOscillating, boolean isStoreToFile);

    /**
     * Add ziModel or zModel to the list of entries the user may use.
     */
    void addModel(String name, ZModel model, boolean replaceExisting);

    /**
     * Add ModelEntry to the list of entries the user may use.
     */
    void addModel(ModelEntry entry);

    /**
     * Remove entry from the local entry list of the user.
     *
     * @param zModel ZModel to remove
     */
    void removeModel(ZModel zModel);

    void removeModel(String name);

    void removeModelFromAllSessions(String name);

    /**
     * Get ziModel or zModel from the list of entries the user knows.
     *
     * @param name name of the view to check for
     * @return ZModel the model with the requested name
     */
    ZModel getModel(String name);

    PacUserConnection getPacUserConnection();

    /**
     * Shows Password&Password Dialog
     * @param title
     * @param message
     * @return true, if all password requirements are accepted<br>
     *         false, otherwise
     */
    boolean showRequestPassword(final String title, final String message);

    PacUserInterface getUserInterface();
}
