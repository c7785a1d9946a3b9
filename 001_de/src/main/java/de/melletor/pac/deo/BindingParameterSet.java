/*
 * Groups BindingParameter objects into one list per source level, keyed by level name in a
 * HashMap. The constructor creates empty lists for the five known levels, so the per-level helpers
 * find their keys; initializeSource can add further levels. add replaces a parameter with the same
 * id within a level, set replaces the whole contents of a level, and lookups by id go to
 * BindingParameterUtil. Other queries search by type across levels or find which level holds a
 * given parameter, and copy gives each level a list of its own.
 */
package de.melletor.pac.deo;

import de.melletor.pac.deo.util.BindingParameterUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.springframework.util.ClassUtils;

public final class BindingParameterSet
{
  /**
   * Maps each level name to its list; getBindingParameters hands out these same lists, so callers
   * can change them directly.
   */
  private HashMap<String, List<BindingParameter>> _bindingParameterSet = new HashMap<String, List<BindingParameter>>();

  public BindingParameterSet()
  {
    // Initialize the different, available levels to prohibit dead pointer exceptions
    initializeSource(BindingParameter.SOURCE_LEVEL_DEO);
    initializeSource(BindingParameter.SOURCE_LEVEL_DEOREF);
    initializeSource(BindingParameter.SOURCE_LEVEL_GLOBAL);
    initializeSource(BindingParameter.SOURCE_LEVEL_TRIGGER);
    initializeSource(BindingParameter.SOURCE_LEVEL_RUNTIME);
  }

  public void initializeSource(final String source)
  {
    // Replaces any existing list for that source with a new empty one, which drops its parameters.
    _bindingParameterSet.put(source, new ArrayList<BindingParameter>());
  }

  // Methods referencing particular levels/sources
  public void addGlobalBindingParameter(final BindingParameter bindingParameter)
  {
    final String source = BindingParameter.SOURCE_LEVEL_GLOBAL;
    addBindingParameter(source, bindingParameter);
  }

  public void setGlobalBindingParameters(final List<BindingParameter> bindingParameters)
  {
    setBindingParameters(BindingParameter.SOURCE_LEVEL_GLOBAL, bindingParameters);
  }

  public List<BindingParameter> getGlobalBindingParameters()
  {
    return getBindingParameters(BindingParameter.SOURCE_LEVEL_GLOBAL);
  }

  public BindingParameter getGlobalBindingParameter(final String bindingParameterId)
  {
    return getBindingParameter(BindingParameter.SOURCE_LEVEL_GLOBAL, bindingParameterId);
  }

  public void addTriggerBindingParameter(final BindingParameter bindingParameter)
  {
    final String source = BindingParameter.SOURCE_LEVEL_TRIGGER;
    addBindingParameter(source, bindingParameter);
  }

  public void setTriggerBindingParameters(final List<BindingParameter> bindingParameters)
  {
    setBindingParameters(BindingParameter.SOURCE_LEVEL_TRIGGER, bindingParameters);
  }

  public BindingParameter getTriggerBindingParameter(final String bindingParameterId)
  {
    return getBindingParameter(BindingParameter.SOURCE_LEVEL_TRIGGER, bindingParameterId);
  }

  public List<BindingParameter> getTriggerBindingParameters()
  {
    return getBindingParameters(BindingParameter.SOURCE_LEVEL_TRIGGER);
  }

  public void addRuntimeBindingParameter(final BindingParameter bindingParameter)
  {
    final String source = BindingParameter.SOURCE_LEVEL_RUNTIME;
    addBindingParameter(source, bindingParameter);
  }

  public void setRuntimeBindingParameters(final List<BindingParameter> bindingParameters)
  {
    setBindingParameters(BindingParameter.SOURCE_LEVEL_RUNTIME, bindingParameters);
  }

  public BindingParameter getRuntimeBindingParameter(final String bindingParameterId)
  {
    return getBindingParameter(BindingParameter.SOURCE_LEVEL_RUNTIME, bindingParameterId);
  }

  public List<BindingParameter> getRuntimeBindingParameters()
  {
    return getBindingParameters(BindingParameter.SOURCE_LEVEL_RUNTIME);
  }

  public void addDeoBindingParameter(final BindingParameter bindingParameter)
  {
    final String source = BindingParameter.SOURCE_LEVEL_DEO;
    addBindingParameter(source, bindingParameter);
  }

  public void setDeoBindingParameters(final List<BindingParameter> bindingParameters)
  {
    setBindingParameters(BindingParameter.SOURCE_LEVEL_DEO, bindingParameters);
  }

  public BindingParameter getDeoBindingParameter(final String bindingParameterId)
  {
    return getBindingParameter(BindingParameter.SOURCE_LEVEL_DEO, bindingParameterId);
  }

  public void addDeoRefBindingParameter(final BindingParameter bindingParameter)
  {
    addBindingParameter(BindingParameter.SOURCE_LEVEL_DEOREF, bindingParameter);
  }

  public void setDeoRefBindingParameters(final List<BindingParameter> bindingParameters)
  {
    setBindingParameters(BindingParameter.SOURCE_LEVEL_DEOREF, bindingParameters);
  }

  public BindingParameter getDeoRefBindingParameter(final String bindingParameterId)
  {
    return getBindingParameter(BindingParameter.SOURCE_LEVEL_DEOREF, bindingParameterId);
  }

  // Methods for generally referencing to all levels
  public void addBindingParameter(final String source, final BindingParameter bindingParameter)
  {
    // If it already is set, remove it first... we don't want double entries.
    final BindingParameter existingParameter = getBindingParameter(source, bindingParameter.getId());
    // Removing the earlier match first keeps ids unique within a level, as long as the list is
    // filled only through this method; the new parameter goes to the end.
    if (existingParameter != null)
    {
      _bindingParameterSet.get(source).remove(existingParameter);
    }

    // The source must already exist, set up by the constructor or by initializeSource.
    _bindingParameterSet.get(source).add(bindingParameter);
  }

  public List<BindingParameter> getBindingParameters(final String source)
  {
    // Returns the live list, or null for an unknown source.
    return _bindingParameterSet.get(source);
  }

  public void setBindingParameters(final String source, final List<BindingParameter> bindingParameters)
  {
    // Clears and refills the existing list in place, so lists returned earlier by
    // getBindingParameters show the new contents; a null argument just empties the level.
    final List<BindingParameter> list = _bindingParameterSet.get(source);

    list.clear();
    if (bindingParameters != null)
    {
      list.addAll(bindingParameters);
    }
  }

  public BindingParameter getBindingParameter(final String source, final String bindingParameterId)
  {
    final List<BindingParameter> list = _bindingParameterSet.get(source);

    // An unknown source gives null rather than an error.
    if (list == null)
    {
      return null;
    }

    return BindingParameterUtil.getBindingParameter(source, list, bindingParameterId);
  }

  public List<BindingParameter> getResultBindingParametersByType(final Class<?> parameterType)
  {
    // Searches only the trigger level.
    return getBindingParametersByType(parameterType, BindingParameter.SOURCE_LEVEL_TRIGGER);
  }

  public List<BindingParameter> getBindingParametersByType(final Class<?> parameterType)
  {
    // Create new result list
    final List<BindingParameter> result = new ArrayList<BindingParameter>();
    // Iterate sources
    final Set<String> keySet = _bindingParameterSet.keySet();
    // Levels follow HashMap iteration order, so the order of the combined result across levels is
    // not fixed.
    for (final String source : keySet)
    {
      result.addAll(getBindingParametersByType(parameterType, source));
    }

    return result;
  }

  private List<BindingParameter> getBindingParametersByType(final Class<?> parameterType, final String source)
  {
    // Create new result list
    final List<BindingParameter> result = new ArrayList<BindingParameter>();
    // Get the binding parameters to search
    final List<BindingParameter> list = _bindingParameterSet.get(source);

    // Iterate
    for (final BindingParameter parameter : list)
    {
      final Class<?> bindingParameterType = parameter.getType();
      // Keeps the parameters whose type can accept the requested class. Example: a Number-typed
      // parameter matches a request for Integer.class, but an Integer-typed one does not match
      // Number.class.
      if (ClassUtils.isAssignable(bindingParameterType, parameterType))
      {
        result.add(parameter);
      }
    }

    return result;
  }

  public String getSource(final BindingParameter parameter)
  {
    final Set<String> keySet = _bindingParameterSet.keySet();
    for (final String source : keySet)
    {
      final List<BindingParameter> list = _bindingParameterSet.get(source);
      for (final BindingParameter sourceParameter : list)
      {
        // BindingParameter does not override equals, so this matches the same instance only. The
        // first level that holds it wins, and "" means none does.
        if (sourceParameter.equals(parameter))
        {
          return source;
        }
      }
    }

    return "";
  }

  public BindingParameterSet copy()
  {
    // Starting from a new set ensures the five standard levels exist; the loop then overwrites
    // them and adds any extra levels.
    final BindingParameterSet copy = new BindingParameterSet();
    // Each level gets a list of its own; the parameters in it are shared with the original.
    for (final String source : _bindingParameterSet.keySet())
    {
      copy._bindingParameterSet.put(source, new ArrayList<BindingParameter>(_bindingParameterSet.get(source)));
    }
    return copy;
  }
}
