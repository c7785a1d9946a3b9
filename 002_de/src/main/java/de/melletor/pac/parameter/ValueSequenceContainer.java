/*
 * Adapts a ValueSequence to the ParameterContainer interface, so that named parameters are looked
 * up, created, counted, removed and exported through the sequence's own value list. Name lookup is
 * a linear scan that returns the first match, while index access and the count go straight to the
 * sequence. initializeParameter either returns an existing value whose class fits the request, or,
 * when on-demand creation is on, appends a renamed default value to the sequence.
 */
package de.melletor.pac.parameter;

import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZList;
import de.melletor.util.conversion.DataCreationException;
import de.melletor.util.exception.InvalidNameException;
import de.melletor.util.exception.InvalidTypeException;

/**
 * The container takes its name from the sequence at construction; a later rename of the sequence
 * is not picked up.
 */
public class ValueSequenceContainer extends ParameterContainer
   {
   private static final long serialVersionUID=1L;
   private final ValueSequence _valueSequence;
   private final boolean _createOnDemand;

   public ValueSequenceContainer(ValueSequence valueSequence)
      {
      // On-demand creation is enabled by default.
      this(valueSequence,true);
      }

   public ValueSequenceContainer(ValueSequence valueSequence,boolean createOnDemand)
      {
      super(valueSequence.getName());
      _valueSequence=valueSequence;
      _createOnDemand=createOnDemand;
      }

   @Override
   protected ParameterValue initializeParameter(final String name,
                                                final ParameterDefinition templateDefinition,
                                                final Class<? extends ParameterValue> expectedParameterClass) throws InvalidTypeException,InvalidNameException
      {
      // The inherited lookup runs first, so the create-on-demand branch is reached only when no
      // value of that name exists.
      ParameterValue existingParameter=searchParameterValue(name);
      if (existingParameter==null)
         {
         if (_createOnDemand)
            {
            // The new value comes from the template definition's default, is renamed to the
            // requested name and is appended to the end of the sequence.
            ParameterValue parameterValue=templateDefinition.getDefaultValue();
            parameterValue.setName(name);
            _valueSequence.addValue(parameterValue);
            return parameterValue;
            }
         throw new InvalidNameException("Parameter with name '"+name+"' does not exist!");
         }
      Class<? extends ParameterValue> existingParameterClass=existingParameter.getClass();
      // Subclasses pass the check: a request for ParameterValue itself accepts any existing value,
      // while a request for a more specific class rejects a value of a sibling class.
      if (!expectedParameterClass.isAssignableFrom(existingParameterClass))
         {
         throw new InvalidTypeException("Parameter '"+name+"' already exist with type '"+existingParameterClass+"', requested type: '"+expectedParameterClass+"'.");
         }
      return existingParameter;
      }

   @Override
   protected ParameterValue getParameter(String name)
      {
      ZList<ParameterValue> parameterValueList=_valueSequence.getParameterValueList();
      for (final ParameterValue parameterValue : parameterValueList)
         {
         // Names are compared with equals, so the first value with a matching name wins if the
         // sequence holds duplicates.
         if (parameterValue.getName().equals(name))
            return parameterValue;
         }
      return null;
      }

   @Override
   protected ParameterValue getParameter(final int index)
      {
      return _valueSequence.getParameterValueAt(index);
      }

   @Override
   protected int getParameterCount()
      {
      return _valueSequence.size();
      }

   @Override
   protected ParameterValue removeParameter(ParameterValue parameter)
      {
      ZList<ParameterValue> parameterValueList=_valueSequence.getParameterValueList();
      for (int index=0;index < parameterValueList.size();index++)
         {
         ParameterValue parameterValue=parameterValueList.get(index);
         // Matching is by identity, not equals, so an equal but distinct object is not removed and
         // null is returned.
         if (parameterValue==parameter)
            return _valueSequence.removeValue(index);
         }
      return null;
      }

   @Override
   public byte[] toXml() throws DataCreationException
      {
      // The sequence is flattened into a ZList model, which the inherited toXml serialises.
      ZList<ZModel> model=(ZList<ZModel>)_valueSequence.toZModelWithFlatArrays();
      return super.toXml(model);
      }
   }
