package de.melletor.services;

import de.melletor.pac.deo.BindingParameter;
import de.melletor.pac.deo.trigger.DeoEventDispatcherImpl;
import de.melletor.pac.deo.trigger.Trigger;
import de.melletor.pac.deo.trigger.TriggerObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Trigger observer for tests: a DEO event dispatcher with this observer records every trigger
 * that fires, with its input parameters, instead of running DEO wirings.
 */
public class RecordingTriggerObserver implements TriggerObserver {

	/** One fired trigger. */
	public static class Fired {
		public final String provider;
		public final String category;
		public final String trigger;
		public final Map<String, Object> input = new HashMap<String, Object>();

		Fired(Trigger trigger, List<BindingParameter> parameters) {
			this.provider = trigger.getProvider().getId();
			this.category = trigger.getCategory().getId();
			this.trigger = trigger.getId();
			for (BindingParameter parameter : parameters) {
				if (parameter.isInput()) {
					input.put(parameter.getId(), parameter.getValue());
				}
			}
		}

		@Override
		public String toString() {
			return provider + "/" + category + "/" + trigger + " " + input;
		}
	}

	private final List<Fired> _fired = new ArrayList<Fired>();
	private final Map<String, Map<String, Object>> _results = new HashMap<String, Map<String, Object>>();

	/**
	 * The named trigger returns this value for its result parameter, as a wired DEO would.
	 */
	public void setResult(String trigger, String resultId, Object value) {
		Map<String, Object> result = new HashMap<String, Object>();
		result.put(resultId, value);
		_results.put(trigger, result);
	}

	/**
	 * A dispatcher that reports to a new recording observer.
	 */
	public static DeoEventDispatcherImpl createDispatcher(RecordingTriggerObserver observer) {
		DeoEventDispatcherImpl dispatcher = new DeoEventDispatcherImpl();
		dispatcher.setTriggerObserver(observer);
		return dispatcher;
	}

	@Override
	public Map<String, Object> eventOccurred(Trigger trigger, List<BindingParameter> runtimeBindingParameters) {
		synchronized (_fired) {
			_fired.add(new Fired(trigger, runtimeBindingParameters));
			_fired.notifyAll();
		}
		Map<String, Object> result = _results.get(trigger.getId());
		return result != null ? result : new HashMap<String, Object>();
	}

	/**
	 * Waits for a firing of the named trigger and takes it from the record, so a second call waits
	 * for the next one. Returns null on timeout.
	 */
	public Fired await(String category, String trigger, long timeoutMillis) throws InterruptedException {
		long end = System.currentTimeMillis() + timeoutMillis;
		synchronized (_fired) {
			while (true) {
				for (Fired fired : _fired) {
					if (fired.category.equals(category) && fired.trigger.equals(trigger)) {
						_fired.remove(fired);
						return fired;
					}
				}
				long left = end - System.currentTimeMillis();
				if (left <= 0) {
					return null;
				}
				_fired.wait(left);
			}
		}
	}

	@Override
	public void shutdown() {
	}

	@Override
	public void start() {
	}

	@Override
	public boolean isTrigger2ExecuteWired(Trigger trigger) {
		return true;
	}
}
