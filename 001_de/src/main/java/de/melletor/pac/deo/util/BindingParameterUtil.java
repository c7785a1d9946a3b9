/*
 * Finds a binding parameter in a list by exact id and, if that fails, through a synonym regex read
 * from the properties under a key built from source and id. The synonym lookup is only a fallback,
 * and it resolves only when exactly one id in the list matches the pattern. The definition-based
 * overload takes name and source from the definition and writes a synonym hit back into it.
 */
package de.melletor.pac.deo.util;

import de.melletor.pac.deo.BindingParameter;
import de.melletor.pac.deo.BindingParameterDefinition;
import de.melletor.util.PropertyHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class BindingParameterUtil {

    /** the logger */
    private static final Log LOGGER = LogFactory.getLog(BindingParameterUtil.class);

    /**
     * Linear scan in list order that returns the first element whose id equals the requested id,
     * or null when none does; each element must have a non-null id, since equals is called on it.
     */
    public static BindingParameter getBindingParameter(final List<BindingParameter> parameters,
            final String bindingParameterId) {
        for (final BindingParameter bindingParameter : parameters) {
            final String bindingParameterElementId = bindingParameter.getId();
            if (bindingParameterElementId.equals(bindingParameterId)) {
                return bindingParameter;
            }
        }
        return null;
    }

    /**
     * Exact id match first; only on a miss is the synonym pattern for the given source consulted.
     */
    public static BindingParameter getBindingParameter(final String source, final List<BindingParameter> parameters,
            final String bindingParameterId) {
        BindingParameter bindingParameter = getBindingParameter(parameters, bindingParameterId);
        if (bindingParameter == null) {
            bindingParameter = getBindigParameterSynonym(parameters, source, bindingParameterId);
        }
        return bindingParameter;
    }

    /**
     * An exact hit leaves the definition untouched; only a synonym hit rebinds the definition to
     * the found parameter, keeping the definition's own source.
     */
    public static BindingParameter getBindingParameter(final List<BindingParameter> parameters,
            final BindingParameterDefinition deoRefBindingParameterDefinition) {
        final String name = deoRefBindingParameterDefinition.getBindingParameterName();
        BindingParameter bindingParameter = getBindingParameter(parameters, name);
        if (bindingParameter == null) {
            final String source = deoRefBindingParameterDefinition.getBindingParameterSource();
            bindingParameter = getBindigParameterSynonym(parameters, source, name);
            if (bindingParameter != null) {
                deoRefBindingParameterDefinition.setBindingParameter(bindingParameter, source);
            }
        }
        return bindingParameter;
    }

    /**
     * Looks up a synonym pattern for the given source and id in the properties and returns the
     * single parameter whose id matches it, or null if none or several match.
     */
    private static BindingParameter getBindigParameterSynonym(final List<BindingParameter> parameters,
            final String source, final String bindingParameterId) {
        // For source "DEO" and id "count" the key is "Deo.BindingParameter.DEO.Synonym.count";
        // with no such property the lookup ends with null.
        final String key = "Deo.BindingParameter." + source + ".Synonym." + bindingParameterId;
        final String replacementRegEx = PropertyHelper.getProperty(key, null);

        if (replacementRegEx != null) {
            final List<BindingParameter> result = new ArrayList<BindingParameter>();
            for (final BindingParameter bindingParameter : parameters) {
                final String bindingParameterRefId = bindingParameter.getId();
                // String.matches needs the whole id to match the pattern, not just a part of it.
                if (bindingParameterRefId.matches(replacementRegEx)) {
                    result.add(bindingParameter);
                }
            }
            // Zero or several matches both give null, so an ambiguous synonym never picks a
            // parameter.
            if (result.size() == 1) {
                final BindingParameter resultSynonymParameter = result.get(0);
                LOGGER.info("Using synonym for '"+key+"': "+resultSynonymParameter);
                return resultSynonymParameter;
            }
            
        }
        return null;
    }

}
