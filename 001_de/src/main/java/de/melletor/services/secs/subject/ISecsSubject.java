package de.melletor.services.secs.subject;

import de.melletor.services.base.ServiceException;
import de.melletor.services.secs.msg.ZSecsMsg;

/**
 * Common contract for subjects that each distribute one SECS stream/function code. publish should
 * only receive messages carrying the code returned by getStreamFunction.
 */
public interface ISecsSubject {

    /**
     * Liefert den SECS Stream/Funktion-Code, fuer den sich das Subject
     * aufmacht, Nachrichten zu verteilen.
     * 
     * @return SECS Code z.B. "S1F1"
     */
    public String getStreamFunction();

    /**
     * Veroeffentlicht eine SECS Nachricht an alle Listener. Es muss sich um
     * eine Nachricht handeln, die durch den Stream/Funktion-Code
     * identifiziert wird, der durch das Subject unterstuetzt wird.
     * 
     * @param zsecsMsg
     *            im Z-Format kodierte SECS Nachricht.
     */
    public void publish(ZSecsMsg zsecsMsg);

    /**
     * In dieser Methode muss die Equipment-Konfiguration fuer die eigentliche
     * Subject-Implementierung zusammengesetzt werden.
     * Diese Methode arbeitet mittels Service-Subject.
     * 
     * @throws ServiceException
     */
    public void sendConfigToEquipment() throws ServiceException;

}

// End class
