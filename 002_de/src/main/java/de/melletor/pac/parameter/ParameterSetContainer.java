package de.melletor.pac.parameter;

import de.melletor.util.conversion.DataCreationException;
import de.melletor.util.exception.InvalidNameException;
import de.melletor.util.exception.InvalidTypeException;

/**
 * Container for parameters which is bound to a specific parameter-set. All parameters of the container are added as new
 * parameter-definition to the parameter-set.
 */
public class ParameterSetContainer extends ParameterContainer
{

    private static final long serialVersionUID = 1L;

    private final ParameterSet _parameterSet;
    private final boolean _createOnDemand;


    /**
     * Constructor of this class.
     * 
     * @param parameterSet The parameter-set the container should be bound to.
     */
    public ParameterSetContainer(ParameterSet parameterSet)
    {
        this(parameterSet, true);
    }


    /**
     * Constructor of this class.
     * 
     * @param parameterValueSet The parameter-set the container should be bound to.
     * @param createOnDemand Flag which indicates if the container should create the requested parameter-values on
     *            demand.
     */
    public ParameterSetContainer(ParameterSet parameterValueSet, boolean createOnDemand)
    {
        super(parameterValueSet.getName());
        _parameterSet = parameterValueSet;
        _createOnDemand = createOnDemand;
    }


    /**
     * {@inheritDoc}
     * 
     * If this container is not set to create parameters on demand, a request for a non-existent parameter will lead to
     * a {@link InvalidNameException}. If this container is set to create parameters on demand, it will insert the new
     * parameter definition to the parameter-set and sets the value to its default-state.
     */
    @Override
    protected ParameterValue initializeParameter(String name,
                                                         ParameterDefinition templateDefinition,
                                                         Class< ? extends ParameterValue> expectedParameterClass) throws InvalidTypeException,
            InvalidNameException
    {
        // Name lookup uses getParameter, so a qualified name resolves to its last '@' segment.
        ParameterValue existingParameter = searchParameterValue(name);

        if (existingParameter == null)
        {
            // The returned value is the template's default value, renamed to the requested name.
            // The template definition itself is what gets inserted into the set.
            if (_createOnDemand)
            {
                ParameterValue parameterValue = templateDefinition.getDefaultValue();
                parameterValue.setName(name);
                _parameterSet.insertParameterDefinition(templateDefinition);

                return parameterValue;
            }
            throw new InvalidNameException("Parameter with name '" + name + "' does not exist!");
        }

        // Validate type
        Class< ? extends ParameterValue> existingParameterClass = existingParameter.getClass();

        // A subclass of the requested type is accepted. Only an unrelated or more general existing
        // type is rejected.
        if (!expectedParameterClass.isAssignableFrom(existingParameterClass))
        {
                throw new InvalidTypeException("Parameter '" + name + "' already exist with type '"  
                         + existingParameterClass + "', requested type: '" + expectedParameterClass + "'.");
        }

        return existingParameter;
    }


    /**
     * {@inheritDoc}
     * 
     * This container removes its parameter from the parameter set.
     */
    @Override
    protected ParameterValue removeParameter(ParameterValue parameter)
    {
        // A null parameter leaves the set untouched.
        if (parameter == null)
        {
            return null;
        }
        ParameterDefinition removedParameterDefinition = _parameterSet.removeParameterDefinition(parameter.getParameterDefinition());
        // Null means the set held no such definition, so nothing was removed.
        return removedParameterDefinition != null ? parameter : null;
    }


    @Override
    public byte[] toXml() throws DataCreationException
    {
        // Always fails, because this container has no XML form of its own.
        throw new UnsupportedOperationException("Method toXmlString is not supported for the ParameterSetContainer!");
    }


    @Override
    protected int getParameterCount()
    {
        return _parameterSet.getParameterDefinitionCount();
    }


    @Override
    protected ParameterValue getParameter(String name)
    {

        // For a qualified name only the last segment is used, e.g. "outer@inner@Temp" looks up
        // "Temp". split drops trailing empty strings, so "@" alone gives an empty array and the
        // name is left as it is.
        if (name.indexOf('@') >= 0)
        {
            String[] parameters = name.split("@");
            if (parameters.length > 0)
            {
                name = parameters[parameters.length - 1];
            }
        }

        return _parameterSet.getValueWithName(name);
    }


    @Override
    protected ParameterValue getParameter(int index)
    {
        return _parameterSet.getValueWithIndex(index);
    }

}
