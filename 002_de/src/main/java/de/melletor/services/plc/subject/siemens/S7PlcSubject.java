package de.melletor.services.plc.subject.siemens;

import de.melletor.pac.deo.BindingParameter;
import de.melletor.pac.deo.error.DeoExecutionException;
import de.melletor.pac.deo.trigger.DeoEventDispatcher;
import de.melletor.pac.deo.trigger.DeoTriggerDescriptor;
import de.melletor.services.base.ServiceException;
import de.melletor.services.base.Subject;
import de.melletor.services.plc.S7PlcService;
import de.melletor.util.error.ErrorManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Polls one PLC value on its own Timer and raises a PlcItemChange DEO event each time the value
 * read differs from the previous one.
 */
public abstract class S7PlcSubject<T> implements Subject, DeoTriggerDescriptor {
    protected Log _logger = LogFactory.getLog(getClass());

    protected static final String NEW_VALUE = "NewValue";
    protected static final String OLD_VALUE = "OldValue";
    protected static final String ITEM = "Item";
    protected static final String SERVICE = "Service";
    protected static final String DEO_CATEGORY = "PlcItemChange";

    /**
     * One Timer per subject, so each subject polls on a thread of its own.
     */
    private final Timer _timer = new Timer();
    private SubjectPoller _subjectPoller;
    private S7PlcService _service;

    @Autowired
    protected DeoEventDispatcher _deoEventDispatcher;

    private final int _pollingIntervalMilliseconds;

    protected final String _name;
    protected final int _datablock;
    protected final int _address;

    private Class<T> _clazz;

    /**
     * @param name                           the subject's name
     * @param datablock                      the datablock id for addressing
     * @param address                        the byte address within the datablock
     * @param pollingIntervalMilliseconds    the polling interval in ms
     */
    public S7PlcSubject(String name, int datablock, int address, int pollingIntervalMilliseconds, Class<T> clazz) {
        _name = name;
        _datablock = datablock;
        _address = address;
        _pollingIntervalMilliseconds = pollingIntervalMilliseconds;
        _clazz = clazz;
    }

    /**
     * Initialize the subject - start the timed subject poller
     */
    @Override
    public void initialize() {
        // A TimerTask that was scheduled or cancelled cannot be scheduled again, so
        // re-initializing must drop the old poller and create a new one.
        if (_subjectPoller != null) {
            try {
                this.terminate();
            } catch (ServiceException e) {
                ErrorManager.handleError(e, this);
            }
        }
        _subjectPoller = new SubjectPoller();
        // First poll runs at once, then repeats at the interval measured from each actual run;
        // missed runs are not caught up. The interval must be positive or schedule throws.
        _timer.schedule(_subjectPoller, 0, _pollingIntervalMilliseconds);
    }

    /**
     * Terminate - cancel the subject poller and purge the timer
     *
     * @throws ServiceException
     */
    public void terminate() throws ServiceException {
        if (_subjectPoller != null) {
            // Cancel stops future runs only; a poll already running finishes.
            _subjectPoller.cancel();
            _subjectPoller = null;
        }
        // Purge only removes cancelled tasks from the queue; the timer thread keeps running for a
        // later initialize.
        _timer.purge();
    }


    /**
     * @return value for getName
     */
    @Override
    public String getName() {
        return _name;
    }


    /**
     * @return the current service reference
     */
    public S7PlcService getService() {
        return _service;
    }

    /**
     * @param service the service to set
     */
    public void setService(S7PlcService service) {
        _service = service;
    }

    /**
     * Has to be implemented in actual subject using the defined service to read the subject's value
     *
     * @return the subject's actual value
     * @throws ServiceException the service exception
     */
    protected abstract T readValue() throws ServiceException;

    /**
     * Notify the DEO event dispatcher
     *
     * @param lastValue the subject's previous value set
     * @param newValue  the subject's new value set
     */
    private void notifyDeoTrigger(Object lastValue, Object newValue) {
        // Without a dispatcher the change is only logged, but poll still advances its last value.
        if (_deoEventDispatcher == null) {
            _logger.info("No DEO dispatcher reference set ....");
            return;
        }
        Map<String, Object> runtimeParameters = new HashMap<>();
        runtimeParameters.put(SERVICE, getService());
        runtimeParameters.put(ITEM, _name);
        runtimeParameters.put(OLD_VALUE, lastValue);
        runtimeParameters.put(NEW_VALUE, newValue);

        try {
            // Needs setService to have been called. The event is keyed by the service name,
            // category and subject name.
            _deoEventDispatcher.notifyEvent(getService().getName(), DEO_CATEGORY, getName(), runtimeParameters);
        } catch (DeoExecutionException e) {
            // Only the cause is handed to the error manager, not the wrapping exception.
            ErrorManager.handleError(e.getCause(), this);
        }
    }

    /**
     * The subject poller polls the data at the actual timestamp and pass the new value to the dispatcher.
     * This means that several items could be written between two timer intervals and only the LAST will be send.
     */
    private class SubjectPoller extends TimerTask {
        /**
         * Null means no value yet; the first value read becomes the baseline and raises no event.
         */
        private T _lastValue = null;

        /**
         * Poll and notify
         */
        @Override
        public void run() {
            try {
                poll();
            } catch (Throwable e) {
                _logger.error("Exception occured: " + e.getMessage());
            }
        }

        /**
         * Poll the subject - read the actual value. If it has changed compared to the last value then notify the dispatcher.
         *
         * @throws ServiceException the service exception
         */
        protected synchronized void poll() throws ServiceException {
            // A null reading leaves the baseline unset, so the next read is treated as the first
            // again.
            T currentValue = readValue();
            if (_lastValue == null) { // first run after initialization
                _lastValue = currentValue;   // set _lastValue
                return;
            }
            // Change detection relies on equals of the value type, so a string that changes and
            // changes back between two polls raises no event.
            if (_lastValue.equals(currentValue)) {
                _logger.trace("Subject value " + _name + " has not been changed.");
                return;
            }
            try {
                notifyDeoTrigger(_lastValue, currentValue);
            } finally {
                _lastValue = currentValue;
            }
        }
    }

    public String getCategory() {
        return DEO_CATEGORY;
    }

    public String getId() {
        return getName();
    }

    /**
     * Needs the service to be set, like the event dispatch.
     */
    public String getProvider() {
        return getService().getName();
    }

    public String getProviderIcon() {
        return "images/eclipse/16x16/loop_obj.gif";
    }

    public BindingParameter getResult() {
        return null;
    }

    /**
     * Parameter names match the keys put into runtimeParameters; old and new values are typed with
     * this subject's value class.
     */
    public List<BindingParameter> getInput() {
        List<BindingParameter> result = new ArrayList<>();

        result.add(BindingParameter.createBindingInputParameter(SERVICE, S7PlcService.class));
        result.add(BindingParameter.createBindingInputParameter(ITEM, String.class));
        result.add(BindingParameter.createBindingInputParameter(OLD_VALUE, _clazz));
        result.add(BindingParameter.createBindingInputParameter(NEW_VALUE, _clazz));

        return result;
    }
}
