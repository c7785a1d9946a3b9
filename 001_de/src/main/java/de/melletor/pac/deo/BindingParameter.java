/*
 * Holds one named, typed value marked as either input or reply, mapped to XML through JAXB field
 * access. Instances come from the static factories, which check that a given value fits the given
 * type and then set the direction. The declared type is normalised: any class assignable to a
 * boxed numeric or Boolean wrapper is stored as that wrapper. With no declared type, getType
 * derives one from the current value in the same way. setValue checks later values against that
 * type.
 */
package de.melletor.pac.deo;

import de.melletor.util.exception.InvalidTypeException;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.util.ClassUtils;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BindingParameter", propOrder =
{ "_id", "_value", "_type", "_input" })
public final class BindingParameter
{
  // Source-level names; BindingParameterSet keeps one list per level under these keys.
  public static final String SOURCE_LEVEL_GLOBAL = "GLOBAL";
  public static final String SOURCE_LEVEL_TRIGGER = "TRIGGER";
  public static final String SOURCE_LEVEL_DEO = "DEO";
  public static final String SOURCE_LEVEL_DEOREF = "DEOREF";
  public static final String SOURCE_LEVEL_RUNTIME = "RUNTIME";

  @XmlAttribute(required = true, name = "id")
  private String _id;

  @XmlElement(required = true, name = "value")
  private Object _value;

  @XmlAttribute(required = true, name = "type")
  private Class<?> _type;

  // true for input parameters and false for result parameters; the no-arg constructor leaves it
  // false.
  @XmlAttribute(required = true, name = "input")
  private boolean _input;

  @Override
  public String toString()
  {
    // Example: id "count", value 5, type Integer and input give "'5' [count/class
    // java.lang.Integer/Input]".
    final String inOutType = isInput() ? "Input" : "Reply"; //$NON-NLS-1$ //$NON-NLS-2$
    return "'" + getValue() + "' [" + getId() + "/" + getType() + "/" + inOutType + "]";
  }

  @XmlTransient
  private static final Log LOG = LogFactory.getLog(BindingParameter.class);

  // Used by JAXB when unmarshalling; leaves every field null or false.
  public BindingParameter()
  {
  }

  private BindingParameter(final String id, final Class<?> type)
  {
    _id = id;
    // No value is set here, so the stored type alone governs later setValue checks.
    setBindingType(type);
  }

  private void setBindingType(final Class<?> type)
  {
    if (type == null)
    {
      _type = null;
    }
    else
    {
      // Spring's isAssignable also accepts the matching primitive, so int.class is stored as
      // Integer.class and double.class as Double.class; the first matching branch wins.
      if (ClassUtils.isAssignable(Double.class, type))
      {
        _type = Double.class;
      }
      else if (ClassUtils.isAssignable(Integer.class, type))
      {
        _type = Integer.class;
      }
      else if (ClassUtils.isAssignable(Short.class, type))
      {
        _type = Short.class;
      }
      else if (ClassUtils.isAssignable(Long.class, type))
      {
        _type = Long.class;
      }
      else if (ClassUtils.isAssignable(Float.class, type))
      {
        _type = Float.class;
      }
      else if (ClassUtils.isAssignable(Byte.class, type))
      {
        _type = Byte.class;
      }
      else if (ClassUtils.isAssignable(Boolean.class, type))
      {
        _type = Boolean.class;
      }
      else
      {
        // Other classes are kept as given.
        _type = type;
      }
    }
  }

  private BindingParameter(final String id, final Class<?> bindingParameterType, final Object value)
  {
    // Checks the raw requested type before it is normalised. Example: type Number with value 5
    // passes, while type Integer with value "x" throws. When a type is given, the value must be
    // non-null, because its class is read here.
    if ((bindingParameterType != null) && (ClassUtils.isAssignable(bindingParameterType, value.getClass()) == false))
    {
      throw new IllegalArgumentException("Binding parameter type '" + bindingParameterType + "' is not assignable for the parameter value '"
          + value.getClass() + "'!");
    }

    _id = id;
    _value = value;
    setBindingType(bindingParameterType);
  }

  public static BindingParameter createBindingInputParameter(final String id, final Object value)
  {
    // A null value gives a null type, so getType returns null until a value is set.
    return createBindingInputParameter(id, (value != null) ? value.getClass() : null, value);
  }

  public static BindingParameter createBindingInputParameter(final String id, final Class<?> type, final Object value)
  {
    final BindingParameter parameter = new BindingParameter(id, type, value);
    parameter._input = true;
    return parameter;
  }

  public static BindingParameter createBindingInputParameter(final String id, final Class<?> type)
  {
    final BindingParameter parameter = new BindingParameter(id, type);
    parameter._input = true;
    return parameter;
  }

  public static BindingParameter createBindingResultParameter(final String id, final Object value)
  {
    // The value's class becomes the type, so a result built from a value needs that value.
    verifyNotNullValue(id, value, "result");
    return createBindingResultParameter(id, value.getClass(), value);
  }

  public static BindingParameter createBindingResultParameter(final String id, final Class<?> type, final Object value)
  {
    final BindingParameter parameter = new BindingParameter(id, type, value);
    parameter._input = false;
    return parameter;
  }

  private static void verifyNotNullValue(final String id, final Object value, final String bindingParameterType)
  {
    if (value == null)
    {
      throw new IllegalArgumentException("Creating binding '" + bindingParameterType + "' parameter for an object requires an object! "
          + "Object to register for the id '" + id + "' is null!");
    }
  }

  public static BindingParameter createBindingResultParameter(final String id, final Class<?> type)
  {
    final BindingParameter parameter = new BindingParameter(id, type);
    parameter._input = false;
    return parameter;
  }

  public String getId()
  {
    return _id;
  }

  public Object getValue()
  {
    return _value;
  }

  public void setValue(final Object value) throws InvalidTypeException
  {
    // A null value is always accepted. Otherwise the value's class must fit getType(), which falls
    // back to the current value's derived type. Example: declared Integer with setValue(5L)
    // throws, because Long does not fit Integer.
    if ((value != null) && (getType() != null) && (ClassUtils.isAssignable(getType(), value.getClass()) == false))
    {
      throw new InvalidTypeException("New value is type of '" + value.getClass() + "', expected type = '" + getType() + "'");
    }
    LOG.debug("<" + _id + "> Set new value: " + value + ", previous value was: " + _value);
    _value = value;
  }

  // A declared type wins. Otherwise the type comes from the current value: a Long value gives
  // Long.class, a String gives String.class, and no value gives null.
  public Class<?> getType()
  {
    if (_type != null)
    {
      return _type;
    }
    if (_value == null)
    {
      return null;
    }
    if (ClassUtils.isAssignableValue(Double.class, _value))
    {
      return Double.class;
    }
    if (ClassUtils.isAssignableValue(Integer.class, _value))
    {
      return Integer.class;
    }
    if (ClassUtils.isAssignableValue(Short.class, _value))
    {
      return Short.class;
    }
    if (ClassUtils.isAssignableValue(Long.class, _value))
    {
      return Long.class;
    }
    if (ClassUtils.isAssignableValue(Float.class, _value))
    {
      return Float.class;
    }
    if (ClassUtils.isAssignableValue(Byte.class, _value))
    {
      return Byte.class;
    }
    if (ClassUtils.isAssignableValue(Boolean.class, _value))
    {
      return Boolean.class;
    }
    return _value.getClass();
  }

  public String getType2Display()
  {
    final Class<?> type = getType();
    // Integer, for example, gives "Integer (java.lang.Integer)"; no type gives "null", as in toString.
    if (type == null)
    {
      return "null"; //$NON-NLS-1$
    }
    return type.getSimpleName() + " (" + type.getCanonicalName() + ")"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
  }

  public boolean isInput()
  {
    return _input;
  }

  public boolean isOutput()
  {
    return !isInput();
  }

  // Picks the display icon path by direction.
  public String getIcon()
  {
    if (isInput())
    {
      return "images/eclipse/16x16/incom_stat.gif"; //$NON-NLS-1$
    }
    else
    {
      return "images/eclipse/16x16/outgo_stat.gif"; //$NON-NLS-1$
    }
  }
}
