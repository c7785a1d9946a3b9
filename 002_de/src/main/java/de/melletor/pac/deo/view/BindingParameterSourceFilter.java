/*
 * Builds the list of sources a binding parameter may take its value from, always in the order DEO,
 * DEOREF, TRIGGER, GLOBAL, RUNTIME. DEO and DEOREF depend on the parameter itself and are forced
 * in whenever their condition holds. The last three depend only on the optional map of available
 * parameters. getSourceCsvFormatted localizes each chosen id and joins them as CSV.
 */
package de.melletor.pac.deo.view;

import de.melletor.pac.deo.BindingParameter;
import de.melletor.pac.deo.util.ListAdapter;
import de.melletor.pac.resources.i18n.PacI18n;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.util.ClassUtils;

/**
 * Filter fuer die Quellen der BindingParameters
 * 
 */
public final class BindingParameterSourceFilter
{
    private final BindingParameter _bindingParameter;

    /**
     * Source id to text; a non-empty text marks that source as available. A null map means no
     * restriction.
     */
    private final Map<String, String>  _availableBindingParameters;

    /**
     * Constructor.
     * 
     * @param bindingParameter
     */
    public BindingParameterSourceFilter(BindingParameter bindingParameter)
    {
        this(bindingParameter, null);
    }

    /**
     * Constructor.
     * 
     * @param bindingParameter
     * @param availableBindingParameters
     */
    public BindingParameterSourceFilter(BindingParameter bindingParameter, Map<String, String> availableBindingParameters)
    {
        _bindingParameter = bindingParameter;
        _availableBindingParameters = availableBindingParameters;
    }

    /**
     * Liefert eine Liste aller verfuegbaren Quellen.
     * 
     * @return
     */
    public List<String> getSourceList()
    {
        List<String> sourceList = new ArrayList<String>();

        // DEO is offered only when the parameter already holds a value.
        if(_bindingParameter.getValue() != null)
        {
            addSource("DEO", sourceList, true);
        }

        Class<?> bindingParameterType = _bindingParameter.getType();

        // DEOREF applies to string, numeric and boolean types, primitives included. The branches
        // are exclusive, so it is added at most once.
        if(ClassUtils.isAssignable(String.class, bindingParameterType))
        {
            addSource("DEOREF", sourceList, true);
        }
        else if(ClassUtils.isAssignable(Number.class, bindingParameterType))
        {
            addSource("DEOREF", sourceList, true);
        }
        else if(ClassUtils.isAssignable(Boolean.class, bindingParameterType))
        {
            addSource("DEOREF", sourceList, true);
        }
        
        addSource("TRIGGER", sourceList ,false);
        addSource("GLOBAL",  sourceList, false);
        addSource("RUNTIME", sourceList, false);
        
        return sourceList;
    }

    /**
     * With no map every id is added. With a map an id is added when its text is non-empty or force
     * is set, e.g. "TRIGGER" mapped to "" is skipped while "DEOREF" mapped to "" is still added.
     * The map needs a non-null entry for every id asked for.
     */
    private void addSource(String id, List<String> sourceList, boolean force)
    {
        if(_availableBindingParameters != null)
        {
            if(_availableBindingParameters.get(id).length() > 0)
            {
                sourceList.add(id);
            }
            else if(force)
            {
                sourceList.add(id);
            }
        }
        else
        {
            sourceList.add(id);
        }
    }

    /**
     * Liefert die Liste im CSV Format.
     * 
     * @return
     */
    public String getSourceCsvFormatted()
    {
        List<String> sourceList = getSourceList();

        // Replaces each id in place by its localized text under the key prefix plus id, e.g.
        // ".Source.GLOBAL"; the list is new per call, so nothing shared is altered.
        for(int i = 0; i < sourceList.size(); i++)
        {
            sourceList.set(i, PacI18n.localize("BindingParameterDefinitionModel.Source." + sourceList.get(i)));
        }

        ListAdapter listAdapter = new ListAdapter();

        return listAdapter.convertStringListToCsvFormat(sourceList);
    }
}
