/*
 * Listener callback returning the PP body bytes for a requested program ID.
 */
package de.melletor.services.secs.subject;

import de.melletor.services.base.ServiceSubjectListener;

public interface SecsPPRequestListener extends ServiceSubjectListener {
	public byte[] ppRequestReceived(String ppid);
}
