/*
 * Builds TIB subject strings for a command or an event by joining a prefix, a name and a suffix
 * with dots. A part that is null or empty is left out together with its dot. Prefixes come from
 * the wrapped operation, and suffixes come from the operation's service, which must be a
 * TibService. When no event prefix is set, event subjects reuse the command prefix.
 */
package de.melletor.services.tib.util;

import de.melletor.services.tib.TibService;

	/**
	 * Utility Klasse fuer Services.<br>
	 * Stellt Funktionalitaet fuer die Ermittlung des Command- und Event-Subjects bereit.
	 */
	public class ServiceCommandOperationUtil {
		
		private final ServiceCommandOperation _operation;
		
		public ServiceCommandOperationUtil(ServiceCommandOperation operation) {
			_operation = operation;	
		}
		
		/**
		 * Prefix "A", command "run" and suffix "B" give "A.run.B"; with an empty prefix the result
		 * is "run.B".
		 */
		public String createOperationCommandSubject(String commandName) {
			return getPreOperationCommandSubject() + commandName + getPostOperationCommandSubject();
		}
		
		/**
		 * Uses the operation's own command name as the name part.
		 */
		public String createOperationCommandSubject() {
			return createOperationCommandSubject(_operation.getCommandName());
		}

		private String getPreOperationCommandSubject() {
			String preFix = _operation.getOperationPreSubject();
			return (preFix == null || preFix.length() == 0) ? "" : (preFix + ".");
		}
		
		private String getPostOperationCommandSubject() {
			// The cast requires the operation's service to be a TibService.
			String postFix = ((TibService)_operation.getService()).getPostCommandSubject();
			return (postFix == null || postFix.length() == 0) ? "" : ("." + postFix);
		}
		
		public String createOperationEventSubject(String eventName) {
			return getPreOperationEventSubject() + eventName + getPostOperationEventSubject();
		}
		
		/**
		 * The event name defaults to the operation's command name, not a separate event name.
		 */
		public String createOperationEventSubject() {
			return createOperationEventSubject(_operation.getCommandName());
		}

		private String getPreOperationEventSubject() {
			final String preOpEventSubject = _operation.getOperationPreEventSubject();
			// Falls back to the command prefix: with an empty event prefix and command prefix "A",
			// the result is "A.".
			return (preOpEventSubject == null || preOpEventSubject.length() == 0) ? getPreOperationCommandSubject() : (preOpEventSubject + ".");
		}
		
		private String getPostOperationEventSubject() {
			final String postFix = ((TibService)_operation.getService()).getPostEventSubject();
			return (postFix == null || postFix.length() == 0) ? "" : ("." + postFix);
		}
		
	}
