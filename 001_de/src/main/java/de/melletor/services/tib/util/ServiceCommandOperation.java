package de.melletor.services.tib.util;

import de.melletor.services.base.ServiceInterface;

	/**
	 * Interface f√ºr die <code>ServiceCommandOperationUtil</code> Klasse.<br>
	 * Stellt die Funktionalitaet bereit, die fuer die Ermittlung der CommandSubjects in der RVD benoetigt wird.
	 */
	public interface ServiceCommandOperation {
	
		ServiceInterface getService();
		
		String getCommandName();
		
		/**
		 * Prefix for command subjects. Null or empty means no prefix.
		 */
		String getOperationPreSubject();
		
		/**
		 * Prefix for event subjects. Null or empty falls back to the command prefix.
		 */
		String getOperationPreEventSubject();
	}
