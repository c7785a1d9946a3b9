/*
 * When the bean is initialized, adds the configured resource handler to the DEO manager's shared
 * handler list, or logs an error if the list already contains an equal handler. The handler must
 * be set before the @PostConstruct callback runs, and the manager's list is changed in place.
 */
package de.melletor.pac.deo;

import java.util.List;

import javax.annotation.PostConstruct;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class SharedDeoResourceHandlerRegistration {

	private Log _log = LogFactory.getLog(this.getClass());

	private DeoResourceHandler _deoResourceHandler;

	@Autowired(required = true)
	protected DeoManager _deoManager;

	@PostConstruct
	protected void registerSharedDeoResourceHandler() {
		List<DeoResourceHandler> sharedDeoResourceHandlers = _deoManager.getSharedDeoResourceHandlers();

		if (!sharedDeoResourceHandlers.contains(_deoResourceHandler)) {
			sharedDeoResourceHandlers.add(_deoResourceHandler);
		} else {
			_log.error("Shared DEO resource '" + _deoResourceHandler.getName() + "' is already registered!");
		}
	}

	public DeoResourceHandler getDeoResourceHandler() {
		return _deoResourceHandler;
	}

	public void setDeoResourceHandler(final DeoResourceHandler deoResourceHandler) {
		_deoResourceHandler = deoResourceHandler;
	}

}
