/*
 * Polls one OPC item on a fixed interval and raises a DEO event whenever its string value differs
 * from the value seen on the previous poll. initialize schedules an OpcSubjectPoller on the timer
 * with zero delay and registers this object with the dispatcher. Each timer run reads the item
 * through the OpcService, compares the result with the value the poller remembered, and on a
 * difference calls notifyDeoTrigger with the old and new values. The OpcService has to be set
 * before initialize, because the first poll runs at once and getProvider also reads it.
 */
package de.melletor.services.opc.subject;

import de.melletor.pac.deo.BindingParameter;
import de.melletor.pac.deo.error.DeoConfigException;
import de.melletor.pac.deo.error.DeoExecutionException;
import de.melletor.pac.deo.trigger.DeoEventDispatcher;
import de.melletor.pac.deo.trigger.DeoTriggerDescriptor;
import de.melletor.services.base.ServiceException;
import de.melletor.services.opc.OpcReadItem;
import de.melletor.services.opc.OpcService;
import de.melletor.util.error.ErrorManager;
import de.melletor.util.exception.DuplicateItemException;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class OpcSubject implements DeoTriggerDescriptor {
	private static final String	NEW_VALUE	= "NewValue";
	private static final String	OLD_VALUE	= "OldValue";
	private static final String	OPC_ITEM	= "OpcItem";
	private static final String	OPC_SERVICE	= "OpcService";

	private OpcService						_opcService;
	private final int								_pollingIntervalMilliseconds;
	private OpcSubjectPoller				_opcSubjectPoller;
	/**
	 * One timer serves every poller this subject creates; destroy purges cancelled tasks from its
	 * queue, but the timer itself keeps running.
	 */
	private final Timer							_timer	= new Timer();
	private final String						_opcItemId;
	private String									_name;
	@Autowired
	protected DeoEventDispatcher		_deoEventDispatcher;
	private Log											_logger	= LogFactory.getLog(this.getClass());

	public OpcSubject(String name, String opcItemId, int pollingIntervalMilliseconds) {
		_name = name;
		_opcItemId = opcItemId;
		_pollingIntervalMilliseconds = pollingIntervalMilliseconds;
	}

	public void destroy() {
		if (_opcSubjectPoller != null) {
			_opcSubjectPoller.cancel();
			_opcSubjectPoller = null;
		}

		_timer.purge();
	}

	/**
	 * Calling this again cancels the current poller first, so at most one task polls the item;
	 * Timer.schedule rejects a non-positive interval.
	 */
	public void initialize() {
		if (_opcSubjectPoller != null) {
			destroy();
		}

		_opcSubjectPoller = new OpcSubjectPoller();
		_timer.schedule(_opcSubjectPoller, 0, _pollingIntervalMilliseconds);

		if (_deoEventDispatcher != null) {
			try {
				_deoEventDispatcher.registerTriggerObject(this);
			} catch (DuplicateItemException e) {
				_logger.error("Subject already registered: " + e.getMessage());
			} catch (DeoConfigException e) {
				ErrorManager.handleError(e, this);
			}
		} else {
			_logger.info("No DEO dispatcher reference set ....");
		}
	}

	/**
	 * The remembered time and value live in the poller, so each call to initialize starts from a
	 * fresh baseline.
	 */
	class OpcSubjectPoller extends TimerTask {

		Date		_lastTime	= null;
		String	_lastValue	= null;

		@Override
		public void run() {
			try {
				pollOpcItem();
			} catch (ServiceException e) {
				ErrorManager.handleError(e, this);
			}
		}

		/**
		 * Example: reads of "5", "5" and then "7" give no event, no event, and then
		 * notifyDeoTrigger("5", "7"), after which "7" becomes the baseline.
		 */
		protected void pollOpcItem() throws ServiceException {
			OpcReadItem currentValue = getOpcService().read(_opcItemId);
			Date currentTime = currentValue.getOpcTimestamp();

			// first polling
			if (_lastTime == null) {
				// Seeding the baseline from the first read makes the comparison below equal, so
				// the first poll never raises an event.
				_lastTime = currentTime;
				_lastValue = currentValue.getStringValue();
			}

			boolean sameValue = _lastValue.equals(currentValue.getStringValue());

			if (!sameValue) {
				String formatedTime = new SimpleDateFormat("dd.MM.yyyy:HH:mm:ss.SSS").format(currentTime);
				_logger.info("Opc item '" + _opcItemId + "' timestamp '" + formatedTime + "' has been changed. Old value = '" + _lastValue + "', newValue='" + currentValue.getStringValue()
						+ "'.");
				notifyDeoTrigger(_lastValue, currentValue.getStringValue());
			}

			// Remember the current value for the next comparison
			_lastValue = currentValue.getStringValue();
			_lastTime = currentTime;
		}
	}

	/**
	 * The map keys are the same names that getInput declares, which lets bindings match them.
	 */
	private void notifyDeoTrigger(String lastValue, String newValue) {
		if (_deoEventDispatcher == null) {
			_logger.info("No DEO dispatcher reference set ....");
			return;
		}

		// Creates the output parameter map
		Map<String, Object> runtimeParameters = new HashMap<String, Object>();
		runtimeParameters.put(OPC_SERVICE, getOpcService());
		runtimeParameters.put(OPC_ITEM, _opcItemId);
		runtimeParameters.put(OLD_VALUE, lastValue);
		runtimeParameters.put(NEW_VALUE, newValue);

		try {
			_deoEventDispatcher.notifyEvent(getProvider(), getCategory(), getId(), runtimeParameters);
		} catch (DeoExecutionException e) {
			// The cause of the DeoExecutionException is handed on rather than the wrapper.
			ErrorManager.handleError(e.getCause(), this);
		}
	}

	@Override
	public String getId() {
		return _name;
	}

	@Override
	public String getCategory() {
		return OPC_ITEM;
	}

	@Override
	public String getProvider() {
		// Needs the OpcService to be set, or this call fails.
		return getOpcService().getName();
	}

	@Override
	public String getProviderIcon() {
		return "images/eclipse/16x16/ext_plugin_obj.gif";
	}

	@Override
	public List<BindingParameter> getInput() {
		List<BindingParameter> parameters = new ArrayList<BindingParameter>();
		parameters.add(BindingParameter.createBindingInputParameter(OPC_SERVICE, OpcService.class));
		parameters.add(BindingParameter.createBindingInputParameter(OPC_ITEM, String.class));
		parameters.add(BindingParameter.createBindingInputParameter(OLD_VALUE, String.class));
		parameters.add(BindingParameter.createBindingInputParameter(NEW_VALUE, String.class));
		return parameters;
	}

	@Override
	public BindingParameter getResult() {
		// This trigger declares no result parameter.
		return null;
	}

	public OpcService getOpcService() {
		return _opcService;
	}

	public void setOpcService(OpcService opcService) {
		_opcService = opcService;
	}
}
