/*
 * Unchecked exception signalling that starting a SECS adapter failed.
 */
package de.melletor.secs;

public class SecsStartFailedException extends RuntimeException {
 	public SecsStartFailedException() {
 		super();
 	}
    public SecsStartFailedException( String reason) {
        super( reason);
    }
}
