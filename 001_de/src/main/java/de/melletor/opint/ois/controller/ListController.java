/*
 * A list controller that differs from AbstractListController only by its own class-level
 * commons-logging logger and the type code 7 it returns from getType.
 */
package de.melletor.opint.ois.controller;

import de.melletor.opint.ois.exchange.Session;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ListController extends AbstractListController {

	private static final Log _logger = LogFactory
	.getLog(ListController.class);

	@Override
	public Log getLogger() {
		return _logger;
	}
	
	ListController() {
		
	}
	
	public ListController(Session s) {
		super(s);
	}

	@Override
	protected byte getType() {
		return 7;
	}
	
}
