package de.melletor.pac.algorithm;

import de.melletor.pac.PacConfig;
import de.melletor.pac.ProcessAutomationController;
import de.melletor.pac.connection.ConnectionManager;
import de.melletor.pac.controlalgorithm.CAAbortException;
import de.melletor.pac.controlalgorithm.ControlAlgorithm;
import de.melletor.pac.controlalgorithm.ControlAlgorithmType;
import de.melletor.pac.parameter.ParameterSet;
import de.melletor.pac.parameter.ParameterSetContainer;
import de.melletor.pac.parameter.ParameterValue;
import de.melletor.services.base.ServiceException;
import de.melletor.services.smtp.MailService;
import de.melletor.util.error.ErrorManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Dieser CA versendet Mail gem?? seiner Konfiguration. In der Betreff- und Message kann mit $1 / $2 der Parametername / Wert
 * eingef?gt werden.
 * 
 */
public class SendMail extends ControlAlgorithm {

    private static final String S_MESSAGE = "Message";

    private static final String S_HEADER = "Header";

    /**
     * Holds the name of the mail service connection looked up in the ConnectionManager.
     */
    private static final String S_SERVICE = "MailService";

    private static final String S_SENDER = "Sender";

    /**
     * A comma-separated list, split by parseRecipients.
     */
    private static final String S_RECIPIENTS = "Recipients";

    private static final String S_CONFIG = "Config";

    public SendMail() {
    }

    @Override
    protected void initializeType(ControlAlgorithmType type) {
        try {

            // Das ControlAlgorithmType initialisieren wir nur dann,
            // wenn es noch kein Config-ParameterSet hat.
            if (type.getParameterSet(S_CONFIG) != null) return;

            // Only created when the type has no Config set. All five properties are strings
            // declared without values.
            ParameterSet pSet = new ParameterSet(S_CONFIG, getControlAlgorithmManager());

            try {
                pSet.addStringProperty(S_HEADER);
                pSet.addStringProperty(S_MESSAGE);
                pSet.addStringProperty(S_SERVICE);
                pSet.addStringProperty(S_SENDER);
                pSet.addStringProperty(S_RECIPIENTS);
            } catch (Throwable e) {
                // The set is still added below even if adding properties failed.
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
        // Only the single calculated value is used, matching getMultiValueCalculation returning
        // false.
        sendMail(getContext().getCalculatedValue());
    }

    private void sendMail(ParameterValue parameterValue) {

        // ParameterSet ermitteln
        ParameterSet ps = getContext().getControlAlgorithmType().getParameterSet(S_CONFIG);
        ParameterSetContainer psContainer = new ParameterSetContainer(ps);

        // ConnectionManager
        ConnectionManager connectionManager = ProcessAutomationController.getProcessAutomationController().getConnectionManager();

        // Konfigurierten Mail-Service suchen
        MailService mailService = (MailService) connectionManager.getService(psContainer.getString(S_SERVICE, ""));

        // Mail Header
        String header = psContainer.getString(S_HEADER, "");
        // Ersetze $1 bzw. $2 in Header
        header = PacConfig.replaceInString(header, "$1", parameterValue.getName());
        // The header and the message get the same $1 (name) and $2 (value) substitution.
        header = PacConfig.replaceInString(header, "$2", parameterValue.valueToString());

        // Mail Body
        String message = psContainer.getString(S_MESSAGE, "");
        // Ersetze $1 bzw. $2 in Message
        message = PacConfig.replaceInString(message, "$1", parameterValue.getName());
        message = PacConfig.replaceInString(message, "$2", parameterValue.valueToString());

        // Jeder Mail-Header wird mit dem Namen des Servers versehen.
        header = ProcessAutomationController.getProcessAutomationController().getName() + ": " + header;

        // Only null counts as unset and triggers the default sender below. An empty string is
        // kept.
        String sender = psContainer.getString(S_SENDER, (String) null);
        String recipientString = psContainer.getString(S_RECIPIENTS, (String) null);
        // A missing or empty list yields an empty array, which also triggers the default
        // recipients.
        String[] recipients = parseRecipients(recipientString);
        try {

            // Message schon in's Logbuch schreiben...
            ProcessAutomationController.getProcessAutomationController().getEventManager().logSystemInfoEvent(getClass().getName(),
                    "SendMail - " + header, message);

            // Wenn die Sender- und Empf?nger-"Daten" der Message leer sind,
            // wird der Default der konfigurierten Werte verwendet.
            if (sender == null) sender = PacConfig.getStringProperty("pac.CA.SendMail." + mailService.getName() + ".DefaultSender", "");

            // Defaults are read per service. For example, a service named smtp1 reads
            // pac.CA.SendMail.smtp1.DefaultRecipients, split at commas.
            if (recipients == null || recipients.length == 0) recipients = PacConfig.getStringArrayProperty("pac.CA.SendMail."
                    + mailService.getName() + ".DefaultRecipients", "", ",");

            logInfo("Send mail '" + header + "', from " + sender + ", to " + Arrays.toString(recipients) + ", message = " + message);
            // The event log entry is written before sending, so it exists even when sending fails.
            // Only ServiceException is caught here.
            mailService.sendMail(header, message, sender, recipients);

        } catch (ServiceException e) {
            ErrorManager.handleError(e, this);
        }
    }

    /**
     * Splits at commas. StringTokenizer drops empty tokens, so "a,,b" gives [a, b], and
     * surrounding spaces are kept in each entry.
     */
    protected String[] parseRecipients(String recipients) {
        if (recipients == null || recipients.length() == 0) return new String[0];
        List<String> recV = new ArrayList<String>();
        StringTokenizer st = new StringTokenizer(recipients, ",");
        while (st.hasMoreTokens())
            recV.add(st.nextToken());
        return recV.toArray(new String[recV.size()]);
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
        // False, so sendMail receives one calculated value per call.
        return false;
    }
}
