/*
 * Adapts a ParameterValueSet to the ParameterContainer base, so the base reads, counts, inserts
 * and removes values directly in that set. A lookup by name has three outcomes. It returns an
 * existing value whose class fits the requested class. It creates and inserts a default value from
 * a template definition when on-demand creation is enabled. Otherwise it throws. toXml turns the
 * set into a model with flat arrays and passes it to the base's XML routine.
 */
package de.melletor.pac.parameter;

import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZList;
import de.melletor.util.conversion.DataCreationException;
import de.melletor.util.exception.InvalidNameException;
import de.melletor.util.exception.InvalidTypeException;

public class ParameterValueSetContainer extends ParameterContainer {
  private static final long serialVersionUID = 1L;
  private final ParameterValueSet _parameterValueSet;
  /**
   * When false, asking for a missing name throws InvalidNameException instead of adding a default
   * value; the one-argument constructor sets it to true.
   */
  private final boolean _createOnDemand;

  public ParameterValueSetContainer(ParameterValueSet parameterValueSet) {
    this(parameterValueSet, true);
  }

  public ParameterValueSetContainer(ParameterValueSet parameterValueSet, boolean createOnDemand) {
    super(parameterValueSet.getName());
    _parameterValueSet = parameterValueSet;
    _createOnDemand = createOnDemand;
  }

  @Override
  protected ParameterValue initializeParameter(String name, ParameterDefinition templateDefinition, Class<? extends ParameterValue> expectedParameterClass) throws InvalidTypeException, InvalidNameException {
    ParameterValue existingParameter = searchParameterValue(name);

    // Not found -> create, if createOnDemand is true
    if (existingParameter == null) {
      if (_createOnDemand) {
        // The new value is the template definition's default, renamed to the requested name before
        // insertion, so a later lookup by that name finds it in the set.
        ParameterValue parameterValue = templateDefinition.getDefaultValue();

        parameterValue.setName(name);

        // add parameter
        _parameterValueSet.insertParameterValue(parameterValue);

        return parameterValue;
      } else {
        throw new InvalidNameException("Parameter with name '" + name + "' does not exist!");
      }
    }
    // Name exists -> check class of parameter
    else {
      Class<? extends ParameterValue> existingParameterClass = existingParameter.getClass();
      // isAssignableFrom accepts the expected class or any subclass of it. Requesting
      // ParameterValue.class therefore accepts any existing value.
      if (!expectedParameterClass.isAssignableFrom(existingParameterClass)) {
        throw new InvalidTypeException("Parameter '" + name + "' already exist with type '" + existingParameterClass + "', requested type: '" + expectedParameterClass + "'.");
      } else {
        return existingParameter;
      }
    }
  }

  @Override
  protected ParameterValue getParameter(String name) {
    return _parameterValueSet.getValueWithName(name);
  }

  @Override
  protected ParameterValue getParameter(int index) {
    return _parameterValueSet.getParameterValue(index);
  }

  @Override
  protected int getParameterCount() {
    return _parameterValueSet.getSize();
  }

  @Override
  protected ParameterValue removeParameter(ParameterValue parameter) {
    _parameterValueSet.removeParameterValue(parameter);
    // Returns the same object passed in, not a value read back from the set.
    return parameter;
  }

  public byte[] toXml() throws DataCreationException {
    ZList<ZModel> model = _parameterValueSet.toZModelWithFlatArrays();
    return super.toXml(model);
  }
}
