/*
 * Collects binding models into two maps, one for input bindings and one for reply bindings, both
 * keyed by name and class. The first model stored for a key is kept, and any later model with the
 * same key only adds its source label to the stored one. Because the maps are TreeMaps, each
 * collection is ordered by the key string.
 */
package de.melletor.pac.deo.view;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;

public final class DeoBindingModelSet {

	private Map<String, DeoBindingModel> _inputBindingParameters = Collections.synchronizedMap(new TreeMap<String, DeoBindingModel>());

	private Map<String, DeoBindingModel> _replyBindingParameters = Collections.synchronizedMap(new TreeMap<String, DeoBindingModel>());

	/**
	 * isInputBinding decides which of the two maps the model goes to.
	 */
	public void addDeoBindingModel(final DeoBindingModel model, final String source) {
		String key = createKey(model.getName(), model.getClazz());
		if (model.isInputBinding()) {
			addInputBindingModel(model, source, key);
		} else {
			addReplyBindingModel(model, source, key);
		}
	}

	/**
	 * Example: key "Date_java.util.Date" added from "GLOBAL" and then from "t1" keeps the first
	 * model with sources [GLOBAL, t1]; the second model is dropped.
	 */
	private void addReplyBindingModel(final DeoBindingModel model, final String source,
			final String key) {
		DeoBindingModel deoBindingModel = _replyBindingParameters.get(key);
		if (deoBindingModel == null) {
			_replyBindingParameters.put(key, model);
			deoBindingModel = model;
		}
		deoBindingModel.addSource(source);
	}

	private void addInputBindingModel(final DeoBindingModel model, final String source,
			final String key) {
		DeoBindingModel deoBindingModel = _inputBindingParameters.get(key);
		if (deoBindingModel == null) {
			_inputBindingParameters.put(key, model);
			deoBindingModel = model;
		}
		deoBindingModel.addSource(source);
	}

	/**
	 * Name and class are joined with an underscore, so the same name with different classes gives
	 * separate entries.
	 */
	private String createKey(final String name, final String clazz) {
		return name + "_" + clazz;
	}

	/**
	 * values() is a live view of the map, which the builder relies on when it compares sizes
	 * before and after adding.
	 */
	public Collection<DeoBindingModel> getInputDeoBindingModels() {
		return _inputBindingParameters.values();
	}

	public Collection<DeoBindingModel> getReplyDeoBindingModels() {
		return _replyBindingParameters.values();
	}
}
