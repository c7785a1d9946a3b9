/*
 * Checked exception that carries an optional message text, passed on to Exception.
 */
package de.melletor.services.secs.pipe;

public class PipeTimeoutException extends Exception {

    private static final long serialVersionUID = 1L;

    public PipeTimeoutException(){
    }


    public PipeTimeoutException(String txt) {
        super(txt);
    }
}
