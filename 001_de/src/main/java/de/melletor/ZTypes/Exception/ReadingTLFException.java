/*
 * Unchecked exception that gathers several error messages in order; getMessage joins them through
 * the list's string form, and printMessage writes one per line to standard output.
 */
package de.melletor.ZTypes.Exception;

import java.util.Vector;

/**
 * This is an unchecked exception that collects messages about errors while
 * reading TLF data.
 */
public class ReadingTLFException extends RuntimeException {
    private static final long serialVersionUID = 1532176333399994523L;

    /**
     * Starts with no messages; messageCount stays zero until addMessage is called.
     */
    public ReadingTLFException() {
    }

    public ReadingTLFException(String message) {
        messages.addElement(message);
    }

    @Override
    public String getMessage() {
        return messages.toString();
    }

    public void addMessage(String message) {
        messages.addElement(message);
    }

    public void printMessage() {
        for (int i = 0; i < messages.size(); i++) {
            System.out.println(messages.elementAt(i));
        }
    }

    public int messageCount() {
        return messages.size();
    }

    private Vector<String> messages = new Vector<String>();
}
