/*
 * Turns parameter sets into ZList trees and creates parameters and sets through a singleton
 * factory. A property can replace that factory. A static table maps each supported Java wrapper
 * type to a Z type class and its setter. putParameter looks up the class of a value there, builds
 * the Z object by reflection and appends it. asZList walks the parameters of a set and then its
 * nested sets, recursing so that each nested set becomes its own ZList. The built-in
 * DefaultParameterFactory keeps entries in maps plus name lists that keep insertion order.
 */
package de.melletor.zutil.parameters;

import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZBoolean;
import de.melletor.ZTypes.ZByte;
import de.melletor.ZTypes.ZChar;
import de.melletor.ZTypes.ZInteger;
import de.melletor.ZTypes.ZList;
import de.melletor.ZTypes.ZLong;
import de.melletor.ZTypes.ZShort;
import de.melletor.ZTypes.ZString;
import de.melletor.util.PropertyHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public abstract class ParameterFactory
{
  /**
   * Created lazily by getInstance and reused on every later call.
   */
  private static ParameterFactory _singleton;

  /**
   * Keyed by the exact java.lang wrapper Class, with ZTypeHolder values.
   */
  private final static Map        _java2ztype = new HashMap();

  // maps each java wrapper type to its Z type and the setter for the value
  static
  {
    // getMethod throws if a Z type has no matching setter; the catch turns this into a
    // RuntimeException, so the class fails to initialize.
    try
    {
      _java2ztype.put(String.class, new ZTypeHolder(ZString.class,
          ZString.class.getMethod("setStringValue", String.class)));
      _java2ztype.put(Boolean.class, new ZTypeHolder(ZBoolean.class,
          ZBoolean.class.getMethod("setBooleanValue", boolean.class)));
      _java2ztype.put(Byte.class, new ZTypeHolder(ZByte.class,
          ZByte.class.getMethod("setByteValue", byte.class)));
      _java2ztype.put(Short.class, new ZTypeHolder(ZShort.class,
          ZShort.class.getMethod("setShortValue", short.class)));
      _java2ztype.put(Character.class, new ZTypeHolder(ZChar.class,
          ZChar.class.getMethod("setCharValue", char.class)));
      _java2ztype.put(Integer.class, new ZTypeHolder(ZInteger.class,
          ZInteger.class.getMethod("setIntValue", int.class)));
      _java2ztype.put(Long.class, new ZTypeHolder(ZLong.class,
          ZLong.class.getMethod("setLongValue", long.class)));
    } catch (Exception e)
    {
      throw new RuntimeException("error on instanziate ParameterFactory: "
          + e.getMessage(), e);
    }
  }

  public static ParameterFactory getInstance()
  {
    // Without the property the default factory is used. Otherwise the named class must load, have
    // a public no-argument constructor and extend ParameterFactory, or the RuntimeException below
    // is thrown.
    if (_singleton == null)
    {
      String className = PropertyHelper
          .getProperty("de.melletor.parameters.factory.class");
      if (className == null)
      {
        _singleton = new DefaultParameterFactory();
      } else
      {

        try
        {
          Class clazz = Class.forName(className);
          _singleton = (ParameterFactory) clazz.newInstance();
        } catch (Exception e)
        {
          throw new RuntimeException("could not instanziate class '"
              + className + "': " + e.getMessage(), e);
        }
      }
    }
    return _singleton;
  }

  public ZList asZList(ParameterSet parameterSet) throws Exception
  {
    return asZList(parameterSet, null);
  }

  /**
   * Appends to the given list, or to a new one when null, and returns it. Example: a set with n=1
   * and s="a" plus a nested set with b=true gives [ZInteger 1, ZString "a", ZList[ZBoolean true]].
   * Only values are stored, not names.
   */
  public ZList asZList(ParameterSet parameterSet, ZList zList)
      throws Exception
  {
    ZList destList = zList != null ? zList : new ZList();
    for (Iterator keyIt = parameterSet.parameterKeySet(); keyIt.hasNext();)
    {
      String key = (String) keyIt.next();
      Parameter parameter = parameterSet.getParameter(key);
      putParameter(parameter, destList);
    }
    // Nested sets come after all plain parameters, so each sub-list follows the set's own values.
    for (Iterator keyIt = parameterSet.parameterSetKeySet(); keyIt.hasNext();)
    {
      String key = (String) keyIt.next();
      ParameterSet subParameterSet = parameterSet.getParameterSet(key);
      putParameterSet(subParameterSet, destList);
    }

    return destList;
  }

  protected void putParameterSet(ParameterSet parameterSet, ZList destList)
      throws Exception
  {
    // The recursion builds a fresh list, which is added as one element, not merged into destList.
    ZList subDestList = asZList(parameterSet, null);
    destList.addElement(subDestList);
  }

  protected void putParameter(Parameter parameter, ZList destList)
      throws Exception
  {
    Object value = parameter.getValue();
    // A null value has no class to look up, so it is rejected before the table lookup.
    if (value == null)
    {
      throw new IllegalArgumentException(
          "can not handle value 'null' of parameter '" + parameter.getName()
              + "'");
    }
    // The lookup uses the exact runtime class, so types not in the table, such as Double or Float,
    // are rejected below.
    ZTypeHolder zTypeHolder = (ZTypeHolder) _java2ztype.get(value.getClass());
    if (zTypeHolder == null)
    {
      throw new IllegalArgumentException(
          "can not do typeconversation for java type '"
              + value.getClass().getName() + "'");
    }
    destList.addElement(zTypeHolder.getInstance(value));
  }

  public abstract Parameter newParameter(String name, Object value);

  public abstract ParameterSet newParameterSet(String name);

  /**
   * Pairs a Z type class with the setter that stores a Java value in a new instance of it.
   */
  private static final class ZTypeHolder
  {
    private final Class  _class;

    private final Method _method;

    protected ZTypeHolder(Class c, Method method)
    {
      _class = c;
      _method = method;
    }

    public ZModel getInstance(Object value) throws IllegalArgumentException,
        InvocationTargetException, InstantiationException,
        IllegalAccessException
    {
      // The Z type needs an accessible no-argument constructor. invoke unwraps the wrapper, so an
      // Integer 5 reaches setIntValue as int 5.
      Object instance = _class.newInstance();
      _method.invoke(instance, value);
      return (ZModel) instance;
    }
  }

  /**
   * Used when no factory class property is set; keeps everything in memory.
   */
  private final static class DefaultParameterFactory extends ParameterFactory
  {

    public Parameter newParameter(String name, Object value)
    {
      return new DefaultParameter(name, value);
    }

    public ParameterSet newParameterSet(String name)
    {
      return new DefaultParameterSet(name);
    }

    private final static class DefaultParameter implements Parameter
    {
      private final String _name;

      private Object       _value;

      protected DefaultParameter(String name, Object value)
      {
        _name = name;
        setValue(value);
      }

      public String getName()
      {
        return _name;
      }

      public void setValue(Object value)
      {
        _value = value;
      }

      public Object getValue()
      {
        return _value;
      }

      public String toString()
      {
        StringBuffer sb = new StringBuffer();
        sb = sb.append("DefaultParameter ").append(" [");
        sb = sb.append("name='").append(getName()).append("'; ");
        sb = sb.append("value=");
        if (getValue() == null)
        {
          sb.append("null");
        } else
        {
          sb.append("'").append(getValue().toString()).append("'; ");
          sb.append("class=").append(getValue().getClass().getName());
        }
        return sb.toString();
      }

      /**
       * The hash comes from the name, which must not be null. equals is identity, so two
       * parameters with the same name are still unequal.
       */
      public int hashCode()
      {
        return getName().hashCode();
      }

      public boolean equals(Object other)
      {
        return other == this;
      }
    }

    private final static class DefaultParameterSet implements ParameterSet
    {
      private final String _name;

      /**
       * Maps by name give the lookups; the parallel key lists give the insertion order that the
       * iterators, and so asZList, follow.
       */
      private final Map    _parameters        = new HashMap();

      private final List   _paramerKeys       = new ArrayList();

      private final Map    _parameterSets     = new HashMap();

      private final List   _paramerSetKeys    = new ArrayList();

      protected DefaultParameterSet(String name)
      {
        _name = name;
      }

      public Parameter getParameter(String name)
      {
        // Unknown names give null.
        if (_parameters.containsKey(name))
        {
          return (Parameter) _parameters.get(name);
        } else
        {
          return null;
        }
      }

      public Parameter removeParameter(String name)
      {
        if (_parameters.containsKey(name))
        {
          Parameter removed = (Parameter) _parameters.remove(name);
          // removeAll with a singleton drops every occurrence of the name from the key list.
          _paramerKeys.removeAll(Collections.singleton(name));
          return removed;
        } else
        {
          return null;
        }
      }

      public void addParameter(Parameter parameter)
      {
        // null is ignored. A second parameter with an existing name replaces the map entry but
        // appends the name again, so parameterKeySet yields it twice and asZList converts the
        // newer parameter twice.
        if (parameter != null)
        {
          _parameters.put(parameter.getName(), parameter);
          _paramerKeys.add(parameter.getName());
        }
      }

      public Iterator parameterKeySet()
      {
        return _paramerKeys.iterator();
      }

      public Map parameters()
      {
        // This view is read-only. Changes must go through add and remove so the key list stays in
        // step.
        return Collections.unmodifiableMap(_parameters);
      }

      public ParameterSet getParameterSet(String name)
      {
        if (_parameterSets.containsKey(name))
        {
          return (ParameterSet) _parameterSets.get(name);
        } else
        {
          return null;
        }
      }

      public ParameterSet removeParameterSet(String name)
      {
        if (_parameterSets.containsKey(name))
        {
          ParameterSet removed = (ParameterSet) _parameterSets.remove(name);
          _paramerSetKeys.removeAll(Collections.singleton(name));
          return removed;
        } else
        {
          return null;
        }
      }

      public void addParameterSet(ParameterSet parameterSet)
      {
        // Same rules as addParameter: null is ignored, and a repeated name replaces the map entry
        // but is listed again.
        if (parameterSet != null)
        {
          _parameterSets.put(parameterSet.getName(), parameterSet);
          _paramerSetKeys.add(parameterSet.getName());
        }
      }

      public Iterator parameterSetKeySet()
      {
        return _paramerSetKeys.iterator();
      }

      public Map parameterSets()
      {
        return Collections.unmodifiableMap(_parameterSets);
      }

      public String getName()
      {
        return _name;
      }

      public String toString()
      {
        StringBuffer sb = new StringBuffer();
        sb = sb.append("DefaultParameterSet ").append("name='").append(
            getName()).append("'");
        return sb.toString();
      }

      public int hashCode()
      {
        return getName().hashCode();
      }

      public boolean equals(Object other)
      {
        return other == this;
      }
    }
  }

}
