/*
 * Picks the binding parameters that can be linked to one required parameter. The constructor takes
 * a one-time snapshot of the given list, keeping input-flagged entries when input is wanted and
 * output-flagged entries when output is wanted. The list queries then filter that snapshot by type
 * compatibility, in the direction the caller asks for. For the sources "DEO" and "DEOREF" they
 * also require the same id. The CSV methods render the same results through ListAdapter.
 */
package de.melletor.pac.deo.view;

import de.melletor.pac.deo.BindingParameter;
import de.melletor.pac.deo.util.ListAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Filter fuer BindingParameters
 * 
 */
public final class BindingParameterReferenceFilter
{
    /**
     * Filled only in the constructor; later changes to the caller's list are not reflected here.
     */
    private final List<BindingParameter> _bindingParameters = Collections.synchronizedList(new ArrayList<BindingParameter>());

    private final BindingParameter _requiredDeoBindingParameter;

    /**
     * Compared with equals on each candidate, so it must be non-null once any parameter passed the
     * constructor filter.
     */
    private final String           _source;

    /**
     * Constructor.
     * 
     * @param bindingParameters
     * @param requiredDeoBindingParameter
     * @param source
     */
    public BindingParameterReferenceFilter(List<BindingParameter> bindingParameters,
            BindingParameter requiredDeoBindingParameter, String source)
    {
        this(bindingParameters, requiredDeoBindingParameter, source, true, true);
    }

    /**
     * Constructor.
     * 
     * @param bindingParameters
     * @param requiredDeoBindingParameter
     * @param source
     * @param input
     * @param output
     */
    public BindingParameterReferenceFilter(List<BindingParameter> bindingParameters,
            BindingParameter requiredDeoBindingParameter, String source, boolean input, boolean output)
    {
        _source = source;

        if(bindingParameters != null)
        {
            for(BindingParameter bindingParameter : bindingParameters)
            {
                // An entry flagged both ways is added at most once. With input=false it can still
                // be added through the output branch, for example isInput and isOutput both true,
                // input false, output true.
                if(bindingParameter.isInput() && input)
                {
                    _bindingParameters.add(bindingParameter);
                }
                else if(bindingParameter.isOutput() && output)
                {
                    _bindingParameters.add(bindingParameter);
                }
            }
        }

        _requiredDeoBindingParameter = requiredDeoBindingParameter;
    }

    public List<BindingParameter> getInputBindingParameterList()
    {
        return getBindingParameterList(true);
    }

    public List<BindingParameter> getResultBindingParameterList()
    {
        return getBindingParameterList(false);
    }

    /**
     * input=true keeps candidates whose type is the required type or a subtype; false keeps
     * supertypes. Example: required Integer, candidate Number gives
     * Number.isAssignableFrom(Integer) true, kept for results, while
     * Integer.isAssignableFrom(Number) is false, dropped for inputs. Candidates with a null type
     * never match, and a fresh list is built per call.
     */
    private List<BindingParameter> getBindingParameterList(boolean input)
    {
        List<BindingParameter> result = new ArrayList<BindingParameter>();
        // The required parameter and its type are dereferenced here, so both must be present.
        Class<?> requiredType = _requiredDeoBindingParameter.getType();

        for(BindingParameter bindingParameter : _bindingParameters)
        {
            Class<?> type = bindingParameter.getType();

            boolean isSameType = false;
            if(input)
            {
                isSameType = (type == null) ? false : requiredType.isAssignableFrom(type);
            }
            else
            {
                isSameType = (type == null) ? false : type.isAssignableFrom(requiredType);
            }

            // For any source other than "DEO" or "DEOREF" the id is ignored and type alone
            // decides.
            boolean requireSameId = _source.equals("DEO") || _source.equals("DEOREF");
            boolean isSameId = _requiredDeoBindingParameter.getId().equals(bindingParameter.getId()) ? true : false;

            if(isSameType && (!requireSameId || isSameId))
            {
                result.add(bindingParameter);
            }
        }

        return result;
    }

    public String getInputBindingParametersCsvFormatted()
    {
        return new ListAdapter().convertBindingParameterListToCsvFormat(getInputBindingParameterList());
    }

    public String getResultBindingParametersCsvFormatted()
    {
        return new ListAdapter().convertBindingParameterListToCsvFormat(getResultBindingParameterList());
    }

}
