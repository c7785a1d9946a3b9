/*
 * Checked exception carrying only a message text; PACResource.startUp declares it.
 */
package de.melletor.pac;

public class PACException extends Exception {

	public PACException(String info) {
		super(info);
	}
}
