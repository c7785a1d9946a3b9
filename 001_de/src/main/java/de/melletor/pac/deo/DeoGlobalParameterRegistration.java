/*
 * Registers one configured value as a global binding parameter on the DeoManager, which Spring
 * injects. register runs after injection. It uses the name, the value, and either an explicitly
 * named class or the value's own runtime class.
 */
package de.melletor.pac.deo;

import de.melletor.util.exception.DuplicateItemException;

import javax.annotation.PostConstruct;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class DeoGlobalParameterRegistration
{
  private final Log _log = LogFactory.getLog(getClass());
  @Autowired(required = true)
  private DeoManager _deoManager;
  private String _name;
  private Object _parameter;
  private String _className;

  /**
   * Register this parameter against DeoManager.
   */
  @PostConstruct
  protected void register() throws ClassNotFoundException
  {
    Class<?> clazz = null;
    // Without a class name the value must be non-null, because its runtime class becomes the type;
    // an unknown class name fails with ClassNotFoundException.
    if (_className == null)
    {
      clazz = _parameter.getClass();
    }
    else
    {
      clazz = Class.forName(_className);
    }

    try
    {
      _deoManager.addGlobalBindingParameter(_name, clazz, _parameter);
    }
    catch (final DuplicateItemException die)
    {
      // A duplicate name is only logged, so initialisation goes on.
      _log.warn("Parameter '" + _name + "' already registered: " + die.getMessage());
    }
  }

  public DeoManager getDeoManager()
  {
    return _deoManager;
  }

  public void setDeoManager(final DeoManager deoManager)
  {
    _deoManager = deoManager;
  }

  public String getName()
  {
    return _name;
  }

  public void setName(final String name)
  {
    _name = name;
  }

  public Object getParameter()
  {
    return _parameter;
  }

  public void setParameter(final Object parameter)
  {
    _parameter = parameter;
  }

  public String getClassName()
  {
    return _className;
  }

  public void setClassName(final String className)
  {
    _className = className;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public String toString()
  {
    return this.getClass().getSimpleName() + ": " + this.getName();
  }
}
