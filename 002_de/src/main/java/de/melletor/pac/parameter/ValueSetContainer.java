/*
 * Adapts a ValueSet to the ParameterContainer interface, delegating name and index lookup,
 * counting and removal to the set's own methods. initializeParameter returns an existing value
 * whose class fits the request or, when on-demand creation is on, adds a renamed default value to
 * the set.
 */
package de.melletor.pac.parameter;

import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZList;
import de.melletor.util.conversion.DataCreationException;
import de.melletor.util.exception.InvalidNameException;
import de.melletor.util.exception.InvalidTypeException;

public class ValueSetContainer extends ParameterContainer
   {
   private static final long serialVersionUID=1L;
   private final ValueSet _valueSet;
   private final boolean _createOnDemand;

   /**
    * On-demand creation is enabled by default.
    */
   public ValueSetContainer(ValueSet valueSet)
      {
      this(valueSet,true);
      }

   public ValueSetContainer(ValueSet valueSet,boolean createOnDemand)
      {
      // The container name is taken from the set once, at construction.
      super(valueSet.getName());
      _valueSet=valueSet;
      _createOnDemand=createOnDemand;
      }

   @Override
   protected ParameterValue initializeParameter(final String name,
                                                final ParameterDefinition templateDefinition,
                                                final Class<? extends ParameterValue> expectedParameterClass) throws InvalidTypeException,InvalidNameException
      {
      // The inherited lookup runs first, so the create branch is reached only for names not found.
      ParameterValue existingParameter=searchParameterValue(name);
      if (existingParameter==null)
         {
         if (_createOnDemand)
            {
            ParameterValue parameterValue=templateDefinition.getDefaultValue();
            parameterValue.setName(name);
            // Adding through the set registers it as listener and fires its insert event; a name
            // clash there throws InvalidNameException.
            _valueSet.addParameterValue(parameterValue);
            return parameterValue;
            }
         throw new InvalidNameException("Parameter with name '"+name+"' does not exist!");
         }
      Class<? extends ParameterValue> existingParameterClass=existingParameter.getClass();
      // Subclasses of the requested class are accepted; a value of an unrelated class makes the
      // call throw.
      if (!expectedParameterClass.isAssignableFrom(existingParameterClass))
         {
         throw new InvalidTypeException("Parameter '"+name+"' already exist with type '"+existingParameterClass+"', requested type: '"+expectedParameterClass+"'.");
         }
      return existingParameter;
      }

   @Override
   protected ParameterValue getParameter(String name)
      {
      // Lookup goes through the set's keyed access by name, not a scan.
      return _valueSet.getParameterValue(name);
      }

   @Override
   protected ParameterValue getParameter(final int index)
      {
      return _valueSet.getParameterValue(index);
      }

   @Override
   protected int getParameterCount()
      {
      return _valueSet.size();
      }

   @Override
   protected ParameterValue removeParameter(ParameterValue parameter)
      {
      _valueSet.removeParameterValue(parameter);
      // Returns the argument itself, whatever the set's removal returned.
      return parameter;
      }

   @Override
   public byte[] toXml() throws DataCreationException
      {
      // The set is flattened into a ZList model, which the inherited toXml serialises.
      ZList<ZModel> model=(ZList<ZModel>)_valueSet.toZModelWithFlatArrays();
      return super.toXml(model);
      }
   }
