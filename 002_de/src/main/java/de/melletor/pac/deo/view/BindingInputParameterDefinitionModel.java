/*
 * Backs one table row that binds a required DEO input parameter to a value from one of five
 * sources: DEO, DEOREF, TRIGGER, GLOBAL or RUNTIME. Two string models drive it: the source combo,
 * whose localized label is mapped back to a source key, and the parameter reference combo. A
 * change of source recomputes the offered ids and picks or creates a parameter; a change of
 * reference looks the parameter up in the bundle. Both paths end in updateBindingParameterModel,
 * which writes the choice into the definition, rebuilds the value model and tells the table to
 * refresh.
 */
package de.melletor.pac.deo.view;

import de.melletor.ZModels.Event.ModelChangedEvent;
import de.melletor.ZModels.Event.ModelChangedListener;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZString;
import de.melletor.pac.deo.BindingParameter;
import de.melletor.pac.deo.BindingParameterDefinition;
import de.melletor.pac.deo.BindingParameterSet;
import de.melletor.pac.deo.DeoReference;
import de.melletor.pac.resources.i18n.PacI18n;
import de.melletor.zutil.model.ZLoggableComposite;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BindingInputParameterDefinitionModel extends ZLoggableComposite
{
	private static final long serialVersionUID = 1L;

	/**
	 * Key prefix for the localized source labels; a label is looked up as this prefix plus the
	 * source key, for example the prefix followed by DEO.
	 */
	static final String TLF_SOURCE_PREFIX = "BindingParameterDefinitionModel.Source.";
	static final String SOURCE_DEO = PacI18n.localize(TLF_SOURCE_PREFIX + "DEO");
	static final String SOURCE_DEO_REF = PacI18n.localize(TLF_SOURCE_PREFIX + "DEOREF");
	static final String SOURCE_TRIGGER = PacI18n.localize(TLF_SOURCE_PREFIX + "TRIGGER");
	static final String SOURCE_GLOBAL = PacI18n.localize(TLF_SOURCE_PREFIX + "GLOBAL");
	static final String SOURCE_RUNTIME = PacI18n.localize(TLF_SOURCE_PREFIX + "RUNTIME");

	private final BindingParameterDefinition _bindingParameterDefinition;
	protected final BindingParameter _requiredDeoBindingParameter;
	private final SourceSelectionHandler _sourceSelectionHandler;
	private final BindingParameterReferenceSelectionHandler _bindingParameterReferenceHandler;
	private final DeoReference _deoReference;
	private BindingParameterModel _bindingParameterModel;
	protected final BindingParameterSet _bindingParameterBundle;
	private final TableUpdateHandler _tableUpdateHandler;

	/**
	 * Comma-separated ids offered in the reference combo for the current source; a single id
	 * without a comma is selected automatically.
	 */
	private String _availableBindingParametersCsv = "";
	/**
	 * Maps each source key to its comma-separated list of matching parameter ids; it is filled
	 * only in the constructor and not refreshed afterwards.
	 */
	private final Map<String, String> _validBindingParameters = new HashMap<String, String>();

	public BindingInputParameterDefinitionModel(BindingParameterDefinition bindingParameterDefinition, BindingParameter requiredDeoBindingParameter,
			DeoReference deoReference, BindingParameterSet bindingParameterBundle, TableUpdateHandler tableUpdateHandler)
	{
		super(bindingParameterDefinition.getId());

		// Field initializers, including the lookup declared at the end of the class, have already
		// run before this body, so the map can be filled here with each localized label pointing
		// to its source key.
		_sourceTranslationLookup.put(SOURCE_DEO_REF, "DEOREF");
		_sourceTranslationLookup.put(SOURCE_DEO, "DEO");
		_sourceTranslationLookup.put(SOURCE_TRIGGER, "TRIGGER");
		_sourceTranslationLookup.put(SOURCE_GLOBAL, "GLOBAL");
		_sourceTranslationLookup.put(SOURCE_TRIGGER, "TRIGGER");
		_sourceTranslationLookup.put(SOURCE_RUNTIME, "RUNTIME");

		_bindingParameterDefinition = bindingParameterDefinition;
		_requiredDeoBindingParameter = requiredDeoBindingParameter;
		_deoReference = deoReference;
		_bindingParameterBundle = bindingParameterBundle;

		// The order of these steps matters. selectSource reads the required parameter assigned
		// above. The source handler's constructor already builds the first value model while the
		// reference handler is still null. setBindingParameters needs the handler's selected
		// source.
		String source = selectSource(bindingParameterDefinition.getBindingParameterSource());
		_sourceSelectionHandler = new SourceSelectionHandler(source);
		_bindingParameterReferenceHandler = new BindingParameterReferenceSelectionHandler(_bindingParameterDefinition.getBindingParameterName());
		setBindingParameters();

		// Assigned last, so the initial model built during construction does not notify the table.
		_tableUpdateHandler = tableUpdateHandler;
	}

	public boolean isShared()
	{
		return _deoReference.isShared();
	}

	/**
	 * Precomputes the filtered id list for every source, then exposes the one for the current
	 * source; a source key outside the five yields a null list.
	 */
	private void setBindingParameters()
	{
		_validBindingParameters.put("DEO", getFilteredSourceBindingParameters("DEO"));
		_validBindingParameters.put("DEOREF", getFilteredSourceBindingParameters("DEOREF"));
		_validBindingParameters.put("TRIGGER", getFilteredSourceBindingParameters("TRIGGER"));
		_validBindingParameters.put("GLOBAL", getFilteredSourceBindingParameters("GLOBAL"));
		_validBindingParameters.put("RUNTIME", getFilteredSourceBindingParameters("RUNTIME"));
		_availableBindingParametersCsv = _validBindingParameters.get(_sourceSelectionHandler._selectedSource);
	}

	/**
	 * A missing or empty stored source falls back to the first source the filter allows for the
	 * required parameter.
	 */
	private String selectSource(String bindingParameterSource)
	{
		BindingParameterSourceFilter sourceFilter = new BindingParameterSourceFilter(_requiredDeoBindingParameter);
		if (bindingParameterSource == null || bindingParameterSource.length() == 0)
		{
			bindingParameterSource = sourceFilter.getSourceList().get(0);
		}
		return bindingParameterSource;
	}

	public BindingParameterDefinition getBindingParameterDefinition()
	{
		return _bindingParameterDefinition;
	}

	/**
	 * Listens to the reference combo and resolves the selected id against the bundle under the
	 * current source key.
	 */
	private class BindingParameterReferenceSelectionHandler implements ModelChangedListener
	{
		ZString _selectedBindingParameterReference = new ZString();

		private BindingParameterReferenceSelectionHandler(String parameterReference)
		{
			_selectedBindingParameterReference.setStringValue(parameterReference);
			_selectedBindingParameterReference.addModelChangedListener(this);
		}

		public synchronized void modelChanged(ModelChangedEvent evt)
		{
			String source = _sourceSelectionHandler._selectedSource;
			String bindingParameterId = _selectedBindingParameterReference.getStringValue();
			BindingParameter bindingParameter = _bindingParameterBundle.getBindingParameter(source, bindingParameterId);

			logInfo("Change binding parameter on definition '" + _bindingParameterDefinition.getId() + "' to: source = " + source
					+ ", parameter id = " + bindingParameterId + ", object = " + bindingParameter);

			// An id the bundle does not know under this source is only logged and leaves the model
			// unchanged.
			if (bindingParameter != null)
				updateBindingParameterModel(bindingParameter, source);
		}
	}

	/**
	 * Central update path: it stores the choice in the definition, builds a fresh value model with
	 * its own change listener, then asks the table to refresh.
	 */
	private void updateBindingParameterModel(BindingParameter parameter, String source)
	{
		// Only a DEOREF parameter belongs to this reference, so only its value is built as
		// changeable.
		boolean changeable = "DEOREF".equals(source);

		// update the pac model, the model link and the bindingParameterModel
		_bindingParameterDefinition.setBindingParameter(parameter, source);
		// A null parameter is still stored in the definition, but the displayed model falls back
		// to the required parameter so the row has a value to show.
		if (parameter == null)
		{
			_bindingParameterModel = new BindingParameterModel(_requiredDeoBindingParameter, changeable);
		}
		else
		{
			_bindingParameterModel = new BindingParameterModel(parameter, changeable);
		}
		_bindingParameterModel.getZValue().addModelChangedListener(new ValueChangedHandler());

		if (_tableUpdateHandler != null)
		{
			_tableUpdateHandler.modelChanged();
		}
	}

	/**
	 * Forwards edits of the value cell to the table so the row is redrawn.
	 */
	private class ValueChangedHandler implements ModelChangedListener
	{
		public void modelChanged(ModelChangedEvent evt)
		{
			if (_tableUpdateHandler != null)
			{
				_tableUpdateHandler.modelChanged();
			}
		}
	}

	/**
	 * Owns the source combo model and the selected source key. Its constructor builds the row's
	 * first value model from the definition's stored source and parameter name.
	 */
	private class SourceSelectionHandler extends ZLoggableComposite implements ModelChangedListener
	{
		private static final long serialVersionUID = 1L;
		ZString _selectedSourceTranslated = new ZString();
		String _selectedSource = "";

		private SourceSelectionHandler(String source)
		{
			_selectedSource = source;
			_selectedSourceTranslated.setStringValue(PacI18n.localize(TLF_SOURCE_PREFIX + source));

			// The lookup uses the definition's raw stored source, which may be empty, while the
			// model is built with the resolved source. A failed lookup gives null, and the
			// required parameter is shown instead.
			BindingParameter bindingParameter = _bindingParameterBundle.getBindingParameter(_bindingParameterDefinition.getBindingParameterSource(),
					_bindingParameterDefinition.getBindingParameterName());

			updateBindingParameterModel(bindingParameter, _selectedSource);

			_selectedSourceTranslated.addModelChangedListener(this);
		}

		public synchronized void modelChanged(ModelChangedEvent evt)
		{
			String selectedSource = _selectedSourceTranslated.getStringValue();

			// Maps the localized label back to its source key; for example, the label for DEOREF
			// gives "DEOREF".
			_selectedSource = _sourceTranslationLookup.get(selectedSource);
			handleSelectedSource(_selectedSource);
		}

		protected void handleSelectedSource(String selectedSource)
		{
			// For DEOREF, the reference reuses its own parameter with the required id or creates
			// one. A new one is registered with both the reference and the bundle, so later
			// lookups by id find it.
			if (selectedSource.equals("DEOREF"))
			{
				// get an existing binding parameter using the required name
				BindingParameter bindingParameter = _deoReference.getBindingParameter(_requiredDeoBindingParameter.getId());

				// if there's no binding parameter, create one using the default
				// value
				if (bindingParameter == null)
				{
					// The default value comes from the required parameter, or from a zero-like
					// value for its type when that is null.
					Object defaultValue = _requiredDeoBindingParameter.getValue();
					if (defaultValue == null)
					{
						defaultValue = createDefaultObject(_requiredDeoBindingParameter.getType());
					}

					bindingParameter = BindingParameter.createBindingInputParameter(_requiredDeoBindingParameter.getId(), defaultValue);
					_deoReference.addBindingParameter(bindingParameter);
					_bindingParameterBundle.addDeoRefBindingParameter(bindingParameter);
				}

				// it is necessary to set available parameters
				setAvailableBindingParametersCsv(bindingParameter.getId());
				// The single id is pushed into the reference combo above, and the direct update
				// here does not depend on that combo's listener firing.
				updateBindingParameterModel(bindingParameter, selectedSource);
			}

			else if (selectedSource.equals("DEO"))
			{
				// For DEO, the required parameter itself is the only choice.
				setAvailableBindingParametersCsv(_requiredDeoBindingParameter.getId());
				updateBindingParameterModel(_requiredDeoBindingParameter, selectedSource);
			}

			else
			{
				// Other sources offer every matching parameter. A default is set only when exactly
				// one matches; otherwise the model falls back to the required parameter.
				String availableBindingParameterCsv = _validBindingParameters.get(selectedSource);
				setAvailableBindingParametersCsv(availableBindingParameterCsv);
				BindingParameter defaultSourceBindingParameter = getDefaultSourceBindingParameter(selectedSource);
				updateBindingParameterModel(defaultSourceBindingParameter, selectedSource);
			}
		}

		/**
		 * A list with a single entry, such as "speed", is pushed into the reference combo, while a
		 * list like "a,b" leaves the selection to the user. The null check guards the window
		 * before the reference handler is assigned.
		 */
		private void setAvailableBindingParametersCsv(String csv)
		{
			_availableBindingParametersCsv = csv;
			if (_availableBindingParametersCsv.indexOf(",") < 0)
			{
				if (_bindingParameterReferenceHandler != null)
					_bindingParameterReferenceHandler._selectedBindingParameterReference.setStringValue(_availableBindingParametersCsv);
			}
		}

		/**
		 * The checks run in order with isAssignableFrom, so a wider type also matches: Number or
		 * Object yields Double 0, while a primitive class such as double.class matches none and
		 * yields null.
		 */
		private Object createDefaultObject(Class<?> type)
		{
			if (type.isAssignableFrom(Double.class))
			{
				return Double.valueOf(0);
			}
			else if (type.isAssignableFrom(Integer.class))
			{
				return Integer.valueOf(0);
			}
			else if (type.isAssignableFrom(Short.class))
			{
				return Short.valueOf((short) 0);
			}
			else if (type.isAssignableFrom(Long.class))
			{
				return Long.valueOf(0);
			}
			else if (type.isAssignableFrom(Float.class))
			{
				return Float.valueOf(0);
			}
			else if (type.isAssignableFrom(Byte.class))
			{
				return Byte.valueOf((byte) 0);
			}
			else if (type.isAssignableFrom(Boolean.class))
			{
				return Boolean.FALSE;
			}
			else if (type.isAssignableFrom(String.class))
			{
				return "";
			}
			return null;
		}
	}

	/**
	 * Filters the source's parameters against the required one and returns a match only when it is
	 * unique; zero or several matches give null.
	 */
	protected BindingParameter getDefaultSourceBindingParameter(String source)
	{
		List<BindingParameter> bindingParameters = _bindingParameterBundle.getBindingParameters(source);

		// get the input parameters that match the required binding parameter
		BindingParameterReferenceFilter referenceFilter = new BindingParameterReferenceFilter(bindingParameters, _requiredDeoBindingParameter, source,
				true,
				false);

		List<BindingParameter> bindingParameterList = referenceFilter.getInputBindingParameterList();

		// only a single match is taken as default
		if (bindingParameterList.size() == 1)
		{
			return bindingParameterList.get(0);
		}
		else
		{
			return null;
		}
	}

	/**
	 * Uses the same filter as above, rendered as the comma-separated id list for the reference
	 * combo.
	 */
	protected String getFilteredSourceBindingParameters(String source)
	{
		List<BindingParameter> bindingParameters = _bindingParameterBundle.getBindingParameters(source);

		// get the input parameters that match the required binding parameter
		BindingParameterReferenceFilter referenceFilter = new BindingParameterReferenceFilter(bindingParameters, _requiredDeoBindingParameter, source,
				true,
				false);

		return referenceFilter.getInputBindingParametersCsvFormatted();
	}

	public BindingParameterModel getBindingParameterModel()
	{
		return _bindingParameterModel;
	}

	/**
	 * Returns the list for the current source, which is replaced on every source change.
	 */
	public String getBindingParametersCsvFormatted()
	{
		return _availableBindingParametersCsv;
	}

	/**
	 * @return the attribute representing the attrSelectedSource (combo box)
	 */
	public ZModel getAttrSelectedSource()
	{
		return _sourceSelectionHandler._selectedSourceTranslated;
	}

	public ZModel getAttrSelectedBindingParameterReference()
	{
		return _bindingParameterReferenceHandler._selectedBindingParameterReference;
	}

	/**
	 * Builds the source combo entries fresh on each call from the required parameter and the
	 * precomputed per-source lists.
	 */
	public String getSourceCsvFormatted()
	{
		BindingParameterSourceFilter bindingParameterSourceFilter = new BindingParameterSourceFilter(_requiredDeoBindingParameter, _validBindingParameters);
		return bindingParameterSourceFilter.getSourceCsvFormatted();
	}

	/**
	 * Maps each localized source label to its source key; it is created with the instance, before
	 * the constructor body fills it.
	 */
	private final HashMap<String, String> _sourceTranslationLookup = new HashMap<String, String>();

}
