package de.melletor.pac.algorithm;

import de.melletor.pac.PacConfig;
import de.melletor.pac.ProcessAutomationController;
import de.melletor.pac.controlalgorithm.CAAbortException;
import de.melletor.pac.controlalgorithm.ControlAlgorithm;
import de.melletor.pac.controlalgorithm.ControlAlgorithmType;
import de.melletor.pac.parameter.ParameterSet;
import de.melletor.pac.parameter.ParameterSetContainer;
import de.melletor.pac.parameter.ParameterValue;
import de.melletor.pac.users.PacUser;
import de.melletor.pac.users.PacUserManager;
import de.melletor.util.error.ErrorManager;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Dieser Control Algorithmus zeigt auf Wunsch eine entsprechende Message an die Usernenoberfl?che weiter. Konfigurierbar
 * ist dabei:
 * <ul>
 * <li>Der Operator, an den die Message gesendet wird</li>
 * <li>Eine Message Headline</li>
 * <li>Die eigentliche Message</li>
 * <li>Ob eine Warning, eine Errormessage oder nur eine Info gesendet wird</li>
 * <li>ob der/die Prozess/e auf die Best?tigung der Message warten sollen</li>
 * </ul>
 * In der Message k?nnen ?ber "$1" der Name und ?ber "$2" der Wert des aktuellen Parameters in den Messagetext eingef?gt werden.
 */
public class DisplayOperatorMessage extends ControlAlgorithm {

    /**
     * Type values are compared ignoring case in showMessage, and any value other than WARNING or
     * ERROR is treated as INFO.
     */
    private static final String S_INFO = "INFO";

    private static final String S_ERROR = "ERROR";

    private static final String S_WARNING = "WARNING";

    private static final String S_WAIT = "Wait";

    private static final String S_TYPE = "Type";

    private static final String S_MESSAGE = "Message";

    private static final String S_TITLE = "Title";

    private static final String S_OPERATOR = "Operator";

    /**
     * Name of the parameter set holding this algorithm's configuration. initializeType and
     * showMessage must use the same name.
     */
    private static final String S_CONFIG = "Config";

    public DisplayOperatorMessage() {
    }

    /**
     * Hier wird das ControlAlgorithmType instanziert
     * 
     * @param type
     *            The Type to Initialize
     */
    @Override
    protected void initializeType(ControlAlgorithmType type) {
        // Any failure here is passed to ErrorManager and does not leave initialization.
        try {

            // Das ControlAlgorithmType initialisieren wir nur dann,
            // wenn es noch kein Config-ParameterSet hat.
            if (type.getParameterSet(S_CONFIG) != null) return;

            // Only reached when the type has no Config set yet, so existing configuration is never
            // overwritten.
            ParameterSet pSet = new ParameterSet(S_CONFIG, getControlAlgorithmManager());
            ParameterSetContainer psContainer = new ParameterSetContainer(pSet);

            try {

                // Default Userliste laden.
                // Defaultm??ig wird der erste definierte Username gew?hlt.
                String operatorName = "";
                // The default operator is the first defined user. With no users the operator stays
                // empty.
                if (getPacUserManager().getUserCount() > 0) operatorName = getPacUserManager().getUser(0).getName();

                // Eigenschaften eintragen...
                psContainer.setString(S_OPERATOR, operatorName);

                psContainer.setString(S_TITLE, PacConfig.getTranslationString("INFO_MESSAGE"));

                // Message and Wait are declared without a value. showMessage reads them with the
                // defaults empty text and false.
                pSet.addStringProperty(S_MESSAGE);

                psContainer.setString(S_TYPE, S_INFO);
                pSet.addBooleanProperty(S_WAIT);

            } catch (Throwable e) {
                // A failure while filling the set is reported, but the set is still added below,
                // possibly incomplete.
                ErrorManager.handleError(e, this);
            }

            type.addParameterSet(pSet);

        } catch (Throwable th) {
            // hier wird nur noch der Fehler-Handler angesprochen
            ErrorManager.handleError(th, this);
        }
    }

    @Override
    public void calculate() throws CAAbortException {
        // Only the single calculated value is passed, matching getMultiValueCalculation returning
        // false.
        showMessage(getContext().getCalculatedValue());

    }

    /**
     * Shows the configured text to the configured operator and logs it as a system event of
     * matching severity. If no operator is set, or the name matches no user, it only writes an
     * info log line and returns.
     */
    private void showMessage(ParameterValue parameterValue) {

        // ParameterSet ermitteln
        ParameterSet ps = getContext().getControlAlgorithmType().getParameterSet(S_CONFIG);
        ParameterSetContainer psContainer = new ParameterSetContainer(ps);

        // Parameter sammeln        
        String userId = psContainer.getString(S_OPERATOR, (String) null);
        if (userId == null) {
            _logger.info("DisplayOperatorMessage no user configured.");
            return;
        }

        PacUser user = getPacUserManager().getUser(userId);
        if (user == null) {
            _logger.info("DisplayOperatorMessage invalid user '" + userId + "' configured.");
            return;
        }

        String title = psContainer.getString(S_TITLE, PacConfig.getTranslationString("INFO_MESSAGE"));

        String message = psContainer.getString(S_MESSAGE, "");

        String type = psContainer.getString(S_TYPE, S_INFO);
        boolean wait = psContainer.getBoolean(S_WAIT, false);

        // Ersetze $1 bzw. $2 in Message
        message = PacConfig.replaceInString(message, "$1", parameterValue.getName());
        // $1 takes the parameter name and $2 its value as text. For example, "Limit $1 hit: $2"
        // with name T1 and value 5 gives "Limit T1 hit: 5".
        message = PacConfig.replaceInString(message, "$2", parameterValue.valueToString());

        // Case is ignored, so "warning" also selects this branch.
        if (type.equalsIgnoreCase(S_WARNING)) {
            getPacUserManager().showWarningMessage(user, title, message, wait);

            // The event log gets the same title and text as the dialog, with the title prefixed by
            // "DisplayOperatorMessage - ".
            ProcessAutomationController.getProcessAutomationController().getEventManager().logSystemWarningEvent(
                    getClass().getName(), "DisplayOperatorMessage - " + title, message);
        } else if (type.equalsIgnoreCase(S_ERROR)) {
            getPacUserManager().showErrorMessage(user, title, message, wait);

            ProcessAutomationController.getProcessAutomationController().getEventManager().logSystemErrorEvent(
                    getClass().getName(), "DisplayOperatorMessage - " + title, message);
        } else {
            // INFO ist default...
            getPacUserManager().showInfoMessage(user, title, message, wait);

            ProcessAutomationController.getProcessAutomationController().getEventManager().logSystemInfoEvent(
                    getClass().getName(), "DisplayOperatorMessage - " + title, message);
        }
    }

    /**
     * Diese Methode wird aufgerufen, sobald das aktuelle Macro abgebrochen werden soll
     */
    @Override
    public void abort() {
    // Es muss keine besondere Aktion ausgef?hrt werden
    }

    /**
     * Diser Algo braucht nur den einen Wert, also das aktuelle Element.
     * 
     * @return immer false
     */
    @Override
    public boolean getMultiValueCalculation() {
        return false;
    }

    /**
     * Fetched from the controller on every call, not cached.
     */
    private PacUserManager getPacUserManager() {
        return ProcessAutomationController.getProcessAutomationController().getPacUserManager();
    }

    private Log _logger = LogFactory.getLog(DisplayOperatorMessage.class);
}
