/*
 * Singleton that creates connection testers and keeps each one in a list until its stop() fires
 * the terminate callback. A shutdown hook stops any tester still in the list when the JVM exits.
 */
package de.melletor.services.jhdnc;

import de.melletor.jhdnc.DNC_CNC_TYPE;
import de.melletor.jhdnc.DNC_PROTOCOL;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public enum JhDncConnectionTesterFactory {
	INSTANCE;

	/**
	 * Holds each tester from acquire() until its terminate callback removes it.
	 */
	private List<JhDncConnectionTester> _list = new ArrayList<JhDncConnectionTester>();
	private Log LOG = LogFactory.getLog(JhDncConnectionTesterFactory.class);
	
	private JhDncConnectionTesterFactory() {
		// Registered once, when the enum constant is created.
		Runtime.getRuntime().addShutdownHook(new Thread() {
			public void run() {
				cleanup();
			}
		});
	}

	/**
	 * Returns a new, not yet started tester; the caller must call start().
	 */
	public synchronized JhDncConnectionTester acquire(String requester, DNC_CNC_TYPE type, DNC_PROTOCOL protocol, String host) {
		JhDncConnectionTester tester = new JhDncConnectionTester(requester, type, protocol, host);
		tester.setTerminateListener(new JhDncConnectionTesterFactoryListener(tester));
		_list.add(tester);
		LOG.debug("acquire(): List<JhDncConnectionTester> size = " + _list.size());
		return tester;
	}

	private void cleanup() {
		// iterate over a copy, stopping a tester removes it from _list
		for (JhDncConnectionTester tester : new ArrayList<JhDncConnectionTester>(_list)) {
			if (tester != null) {
				LOG.debug("cleanup(): Try to stop " + tester);
				tester.stop();
				LOG.debug("cleanup(): Stopped " + tester);
			}
		}
	}
	
	private class JhDncConnectionTesterFactoryListener implements JhDncConnectionTesterTerminateListener {

		private JhDncConnectionTester _tester;
		
		public JhDncConnectionTesterFactoryListener(JhDncConnectionTester tester) {
			_tester = tester;
		}
		
		@Override
		public void terminated() {
			// Clears itself so a later stop() on the same tester does not call back into the
			// factory.
			_tester.setTerminateListener(null);
			// Same lock as acquire(), so the list is not changed by both at once.
			synchronized (JhDncConnectionTesterFactory.this) {
				_list.remove(_tester);
				LOG.debug("terminated(): List<JhDncConnectionTester> size = " + _list.size());
			}
		}
		
		@Override
		public String toString() {
			return "JhDncConnectionTesterFactoryListener for " + _tester.toString();
		}
	}
}
