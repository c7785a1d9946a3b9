/*
 * Calculation context that also carries the parameter set and definition being calculated for, and
 * starts with the definition's default value as the calculated value, so parameterDefinition must
 * be non-null.
 */
package de.melletor.pac.parameter;

import de.melletor.pac.controlalgorithm.CalculationContext;

public class ParameterSetContext extends CalculationContext
{
    public final static String VERSION = "";
    /**
     * Both fields are transient, so Java serialization of the context leaves them out.
     */
    private transient ParameterSet _parameterSet;
    private transient ParameterDefinition _parameterDefinition;

    public ParameterSetContext(ParameterSet parameterSet, ParameterDefinition parameterDefinition)
    {

        _parameterSet = parameterSet;
        _parameterDefinition = parameterDefinition;

        setCalculatedValue(_parameterDefinition.getDefaultValue());
    }

    public ParameterDefinition getParameterDefinition()
    {
        return _parameterDefinition;
    }

    public ParameterSet getParameterSet()
    {
        return _parameterSet;
    }

}
