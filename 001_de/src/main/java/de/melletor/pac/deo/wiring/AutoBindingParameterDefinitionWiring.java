/*
 * For each input or result parameter of a deo definition, builds a BindingParameterDefinition with
 * the same id and tries to bind it to a parameter from the binding parameter set. Inputs try an id
 * lookup in the order TRIGGER, DEOREF, DEO, GLOBAL and then fall back to a unique type-compatible
 * candidate. Results try the trigger parameter with the same id, then the single result parameter
 * of the same type. Every parameter gets a definition in the returned list, in the deo's order,
 * and it stays unbound when no unique match is found.
 */
package de.melletor.pac.deo.wiring;

import de.melletor.pac.deo.BindingParameter;
import de.melletor.pac.deo.BindingParameterDefinition;
import de.melletor.pac.deo.BindingParameterSet;
import de.melletor.pac.deo.definition.DeoDefinition;
import de.melletor.zutil.model.ZLoggableComposite;

import java.util.ArrayList;
import java.util.List;

public class AutoBindingParameterDefinitionWiring extends ZLoggableComposite
{
	/** serialVersionUID */
	private static final long serialVersionUID = 1L;

	private final DeoDefinition _deo;

	private final BindingParameterSet _bindingParameterSet;

	public AutoBindingParameterDefinitionWiring(final DeoDefinition deo,
												final BindingParameterSet bindingParameterSet)
	{
		_deo = deo;
		_bindingParameterSet = bindingParameterSet;
	}

	/**
	 * Each call starts a fresh list, so repeated calls do not accumulate definitions.
	 */
	public List<BindingParameterDefinition> createAutoWiredInputParameterDefinition()
	{
		final  List<BindingParameterDefinition> bindingDefinitionList = new ArrayList<>();
		final List<BindingParameter> bindingParameters = _deo.getInputBindingParameters();
		return createAutoWiredInputParameterDefinition(bindingDefinitionList, bindingParameters);
	}

	public List<BindingParameterDefinition> createAutoWiredResultParameterDefinition()
	{
		final  List<BindingParameterDefinition> bindingDefinitionList = new ArrayList<>();
		final List<BindingParameter> bindingParameters = _deo.getResultBindingParameters();
		return createAutoWiredResultParameterDefinition(bindingDefinitionList, bindingParameters);
	}

	private List<BindingParameterDefinition> createAutoWiredResultParameterDefinition(final List<BindingParameterDefinition> bindingDefinitionList,
																			   final List<BindingParameter> bindingParameters)
	{
		final BindingParameterVerifier parameterVerifier = new BindingParameterVerifier();
		for (final BindingParameter bindingParameter : bindingParameters)
		{
			final String parameterId = bindingParameter.getId();
			final BindingParameterDefinition definition = new BindingParameterDefinition(parameterId);
			// The trigger parameter with the same id is used if verifyType accepts it: same
			// isInput flag and a type assignable to the deo parameter's type.
			final BindingParameter triggerBindingParameter = _bindingParameterSet.getTriggerBindingParameter(parameterId);
			if (parameterVerifier.verifyType(triggerBindingParameter,bindingParameter))
			{
				definition.setBindingParameter(triggerBindingParameter, "TRIGGER");
			}
			else
			{
				// The fallback binds only when the set returns exactly one result parameter for
				// this type; the source is recorded as "TRIGGER" here as well.
				final List<BindingParameter> resultBindingParametersByType = _bindingParameterSet.getResultBindingParametersByType(bindingParameter.getType());
				if (resultBindingParametersByType.size() == 1)
				{
					definition.setBindingParameter(resultBindingParametersByType.get(0),"TRIGGER");
				}
			}
			bindingDefinitionList.add(definition);
		}
		return bindingDefinitionList;
	}

	private List<BindingParameterDefinition> createAutoWiredInputParameterDefinition(final List<BindingParameterDefinition> bindingDefinitionList,
																					   final List<BindingParameter> bindingParameters)
	{
		for (final BindingParameter bindingParameter : bindingParameters)
		{
			final String parameterId = bindingParameter.getId();
			final BindingParameterDefinition definition = new BindingParameterDefinition(parameterId);
			// The by-type search runs only when no parameter with the same id and a fitting type
			// was found.
			if (!setSourceByIdAndType(definition, parameterId, bindingParameter))
			{
				setSourceByType(definition, bindingParameter);
			}
			bindingDefinitionList.add(definition);
		}
		return bindingDefinitionList;
	}

	private void setSourceByType(final BindingParameterDefinition definition, final BindingParameter srcBindingParameter)
	{
		final List<BindingParameter> bindingParametersByType = _bindingParameterSet.getBindingParametersByType(srcBindingParameter.getType());
		// The candidate's direction must equal that of the deo parameter being wired.
		final BindingParameter bindingParameter = findParameter4AutoWiring(bindingParametersByType, srcBindingParameter.isInput());
		if (bindingParameter != null)
		{
			final String source = _bindingParameterSet.getSource(bindingParameter);
			definition.setBindingParameter(bindingParameter, source);
		}
	}

	private BindingParameter findParameter4AutoWiring(final List<BindingParameter> bindingParametersByType, final boolean isInput)
	{
		final List<BindingParameter> result = new ArrayList<BindingParameter>();
		for (final BindingParameter bindingParameter : bindingParametersByType)
		{
			final String source = _bindingParameterSet.getSource(bindingParameter);
			if (bindingParameter.isInput() != isInput)
			{
				logDebug("findParameter4AutoWiring: parameter "+source+"/"+bindingParameter+" cannot be used for auto completion, because isInput is not equal!");
				continue;
			}
			logDebug("findParameter4AutoWiring: single parameter with type found is '"+source+"': "+bindingParameter);
			// Candidates from DEO or DEOREF count only when they carry a non-null value;
			// candidates from any other source count regardless of value.
			if ("DEO".equals(source) || "DEOREF".equals(source))
			{
				if(bindingParameter.getValue() != null)
				{
					result.add(bindingParameter);
				}
				else
				{
					logDebug("findParameter4AutoWiring: parameter "+source+"/"+bindingParameter+" cannot be used for auto completion, because value is null!");
				}
			}
			else
			{
				result.add(bindingParameter);
			}
		}
		// Only a single remaining candidate is proposed; for example, two GLOBAL candidates of the
		// same type give null and leave the definition unbound.
		if (result.size() > 1)
		{
			logDebug("findParameter4AutoWiring: multiple parameters("+result.size()+") available --> no proposal!");
			return null;
		}
		else if (result.size() == 0)
		{
			logDebug("findParameter4AutoWiring: no matching parameters("+result.size()+") available --> no proposal!");
			return null;
		}
		return result.get(0);
	}

	/**
	 * Precedence is TRIGGER, DEOREF, DEO, GLOBAL, and the first hit wins; TRIGGER and GLOBAL are
	 * checked by type only, while DEOREF and DEO also need a non-null value.
	 */
	private boolean setSourceByIdAndType(final BindingParameterDefinition definition, final String parameterId, final BindingParameter requiredBindingParameter)
	{
		final BindingParameterVerifier parameterVerifier = new BindingParameterVerifier();
		BindingParameter bindingParameter = _bindingParameterSet.getTriggerBindingParameter(parameterId);
		if (parameterVerifier.verifyType(bindingParameter, requiredBindingParameter))
		{
			definition.setBindingParameter(bindingParameter, "TRIGGER");
			return true;
		}
		bindingParameter = _bindingParameterSet.getDeoRefBindingParameter(parameterId);
		if (parameterVerifier.verifyTypeAndValue(bindingParameter, requiredBindingParameter))
		{
			definition.setBindingParameter(bindingParameter, "DEOREF");
			return true;
		}
		bindingParameter = _bindingParameterSet.getDeoBindingParameter(parameterId);
		if (parameterVerifier.verifyTypeAndValue(bindingParameter, requiredBindingParameter))
		{
			definition.setBindingParameter(bindingParameter, "DEO");
			return true;
		}
		bindingParameter = _bindingParameterSet.getGlobalBindingParameter(parameterId);
		if (parameterVerifier.verifyType(bindingParameter, requiredBindingParameter))
		{
			definition.setBindingParameter(bindingParameter, "GLOBAL");
			return true;
		}
		return false;
	}
}
