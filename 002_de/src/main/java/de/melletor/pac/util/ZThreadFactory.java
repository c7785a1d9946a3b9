/*
 * Creates each thread as a ZPersSafeThread, so its work runs inside a ZPers session.
 */
package de.melletor.pac.util;

import de.melletor.util.timer.ThreadFactory;

public class ZThreadFactory implements ThreadFactory {

	public synchronized Thread createThread(Runnable notifierThread) {
		return new ZPersSafeThread(notifierThread);
	}

}
