/*
 * Callback that receives the service and the file paths found by one poll.
 */
package de.melletor.services.jcifs;

import de.melletor.services.base.ServiceSubjectListener;

public interface JcifsPollerListener extends ServiceSubjectListener {
	
	void foundFile(JCifsService jCifsService, String[] foundFiles);
}
