/*
 * Result-parameter variant of the input definition model that overrides two lookup hooks. Both
 * hooks fetch the bundle's parameters for a source and pass them through
 * BindingParameterReferenceFilter with input off and output on. They then take the result list,
 * whose candidates have a type assignable from the required type. Only "TRIGGER" produces a CSV
 * choice list, while the default lookup accepts any source but returns a parameter only when the
 * match is unique.
 */
package de.melletor.pac.deo.view;

import de.melletor.pac.deo.BindingParameter;
import de.melletor.pac.deo.BindingParameterDefinition;
import de.melletor.pac.deo.BindingParameterSet;
import de.melletor.pac.deo.DeoReference;

import java.util.List;

/**
 * Repraesentiert einen Binding Parameter in der View
 * 
 */
public class BindingResultParameterDefinitionModel extends BindingInputParameterDefinitionModel
{
    private static final long serialVersionUID = 1L;

    /**
     * Constructor.
     * 
     * @param bindingParameterDefinition
     * @param requiredDeoBindingParameter
     * @param deoReference
     * @param bindingParameterBundle
     * @param tableUpdateHandler
     */
    public BindingResultParameterDefinitionModel(BindingParameterDefinition bindingParameterDefinition,
                    BindingParameter requiredDeoBindingParameter, DeoReference deoReference,
                    BindingParameterSet bindingParameterBundle, TableUpdateHandler tableUpdateHandler)
    {
        super(bindingParameterDefinition, requiredDeoBindingParameter, deoReference, bindingParameterBundle, tableUpdateHandler);
    }

    @Override
    protected String getFilteredSourceBindingParameters(String source)
    {
        // Any other source, including null, yields an empty string and no bundle lookup.
        if("TRIGGER".equals(source))
        {
            List<BindingParameter> bindingParameters = _bindingParameterBundle.getBindingParameters(source);

            // false, true keeps only output-flagged parameters, matching the result direction used
            // below.
            BindingParameterReferenceFilter referenceFilter = new BindingParameterReferenceFilter(bindingParameters,
                    _requiredDeoBindingParameter, source, false, true);

            return referenceFilter.getResultBindingParametersCsvFormatted();
        }

        return "";
    }

    /**
     * Returns a default only when exactly one candidate matches; zero or two or more compatible
     * parameters give null, so nothing is preselected.
     */
    @Override
    protected BindingParameter getDefaultSourceBindingParameter(String source)
    {
        List<BindingParameter> bindingParameters = _bindingParameterBundle.getBindingParameters(source);

        BindingParameterReferenceFilter referenceFilter = new BindingParameterReferenceFilter(bindingParameters,
                _requiredDeoBindingParameter, source, false, true);

        List<BindingParameter> bindingParameterList = referenceFilter.getResultBindingParameterList();

        if(bindingParameterList.size() == 1)
        {
            return bindingParameterList.get(0);
        }

        return null;
    }

}
