/*
 * Base for PAC views. Each instance registers itself with PacConfig when constructed and logs
 * through a per-class logger, prefixing every message with its identifier in angle brackets.
 */
package de.melletor.pac.views;

import de.melletor.ZModels.ZIdentifierModel;
import de.melletor.ZTypes.ZComposite;
import de.melletor.pac.PacConfig;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class PacViewBase extends ZComposite {
	
	private static final long serialVersionUID = 1L;
	
	private Log _log;

	public PacViewBase() {
		super();
		PacConfig.registerView(this);
	}

	public PacViewBase(ZIdentifierModel id) {
		super(id);
		PacConfig.registerView(this);
	}
	
	/**
	 * The logger is created on first use for the runtime class, so subclasses log under their own
	 * name.
	 */
	protected Log getLogger () {
		if(_log==null) {
			_log = LogFactory.getLog( getClass() );
		}
		return _log;
	}
	
	/**
	 * A null identifier gives "<null>"; otherwise the ZID is bracketed, and the caller's text
	 * follows with no space.
	 */
	public final String getLogName() {
		ZIdentifierModel zid = getZIdentifier();
		if ( zid == null ) {
			return "<" + zid + ">";
		} else {
			return "<" + zid.getZID() + ">";
		}
	}
	
	public void logInfo(String message) {
		getLogger().info(getLogName() + message);
	}
	
	public void logDebug(String message) {
		getLogger().debug(getLogName() + message);
	}
	
	public void logError(String message) {
		getLogger().error(getLogName() + message);
	}
}
