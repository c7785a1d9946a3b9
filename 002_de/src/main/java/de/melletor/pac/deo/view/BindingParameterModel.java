/*
 * Wraps a BindingParameter as a composite model keyed by the parameter's id and exposes its value
 * as a ZModel for display. The constructor chooses that ZModel once. A parameter that is not
 * changeable gets a read-only constant string. A changeable one gets a typed model picked from its
 * declared type. For changeable parameters a listener copies every change of the ZModel back into
 * the BindingParameter, so callers only read getZValue and the parameter follows edits without
 * further calls.
 */
package de.melletor.pac.deo.view;

import de.melletor.ZModels.Event.ModelChangedEvent;
import de.melletor.ZModels.Event.ModelChangedListener;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZBoolean;
import de.melletor.ZTypes.ZByte;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZDouble;
import de.melletor.ZTypes.ZFloat;
import de.melletor.ZTypes.ZInteger;
import de.melletor.ZTypes.ZLong;
import de.melletor.ZTypes.ZNumber;
import de.melletor.ZTypes.ZShort;
import de.melletor.ZTypes.ZString;
import de.melletor.pac.deo.BindingParameter;
import de.melletor.util.error.ErrorManager;
import de.melletor.util.exception.InvalidTypeException;
import de.melletor.zutil.model.ZLoggableComposite;

import org.springframework.util.ClassUtils;

public final class BindingParameterModel extends ZLoggableComposite
{ 
  private static final long serialVersionUID = 1L;

  private final BindingParameter _bindingParameter;
  /**
   * Assigned only by initializeZValue during construction and never replaced afterwards, so the
   * table and the listener always see the same instance.
   */
  private ZModel     _zValue;
  private final boolean _changeable;
  
  public BindingParameterModel(BindingParameter bindingParameter, boolean changeable)
  {
    super(bindingParameter.getId());
    _bindingParameter = bindingParameter;
    _changeable       = changeable;
    // Must come after _bindingParameter is assigned, because initializeZValue reads it to pick the
    // model type.
    initializeZValue(changeable);
  }

  public boolean isChangeable()
  {
    return _changeable;
  }
  
  private void initializeZValue(boolean editable)
  {
    if(_bindingParameter == null)
    {
      _zValue = ZConstantString.getConstant("---");
      return;
    }
    
    Object value = _bindingParameter.getValue();
    // Read-only path: the value's text, or "---" for null, as a constant; no listener is needed
    // because nothing can edit it.
    if(editable == false)
    {
      _zValue = ZConstantString.getConstant(value!=null ? value.toString() : "---");
    }
    else
    {
      Class<?> type = _bindingParameter.getType();

      // The first wrapper type the declared type can be assigned to wins; ClassUtils.isAssignable
      // also matches primitives, so int.class lands in the Integer branch. A null value becomes 0,
      // false or "", and a non-null value must really be of that wrapper type for the cast.
      // Unknown types fall through to a constant string.
      if (ClassUtils.isAssignable(Double.class, type))
          _zValue = new ZDouble (value!=null ? (((Double)value).doubleValue()) : 0);
      else if(ClassUtils.isAssignable(Integer.class, type))
          _zValue = new ZInteger(value!=null ? (((Integer)value).intValue()) : 0);
      else if(ClassUtils.isAssignable(Short.class, type))
          _zValue = new ZShort  (value!=null ? (((Short)value).shortValue()) : 0);
      else if(ClassUtils.isAssignable(Long.class, type))
          _zValue = new ZLong   (value!=null ? (((Long)value).longValue()) : 0);
      else if(ClassUtils.isAssignable(Float.class, type))
          _zValue = new ZFloat  (value!=null ? (((Float)value).floatValue()) : 0);
      else if(ClassUtils.isAssignable(Byte.class, type))
          _zValue = new ZByte   (value!=null ? (((Byte)value).byteValue()) : 0);
      else if(ClassUtils.isAssignable(Boolean.class, type))
          _zValue = new ZBoolean(value!=null ? (((Boolean)value).booleanValue()) : false);
      else if(ClassUtils.isAssignable(String.class, type)) 
          _zValue = new ZString (value!=null ? (String)value : "");
      else
          _zValue = ZConstantString.getConstant(value!=null ? value.toString() : "---");

        // Runs for whichever branch was taken above, including the constant fallback.
        _zValue.addModelChangedListener(new ValueListener());
    }
  }

  /**
   * holt die Instanz des BindingParamters
   * @return BindingParameter
   */
  public BindingParameter getBindingParameter()
  {
    return _bindingParameter;
  }
  
  /**
   * liefert den Value als Z-Model
   * @return ZModel
   */
  public ZModel getZValue()
  {
    return _zValue;
  }
  
  /**
   * Reads the outer _zValue at event time and picks the setter argument from its runtime class:
   * number value, boolean or string. An InvalidTypeException from setValue goes to ErrorManager
   * with the listener as source and does not reach the model that fired the event.
   */
  private final class ValueListener implements ModelChangedListener
  {
    public void modelChanged(ModelChangedEvent e)
    {
      try
      {
        if(_zValue instanceof ZNumber)          _bindingParameter.setValue(((ZNumber) _zValue).getValue());
        else if(_zValue instanceof ZBoolean)    _bindingParameter.setValue(((ZBoolean)_zValue).getBooleanValue());
        else if(_zValue instanceof ZString)     _bindingParameter.setValue(((ZString) _zValue).getStringValue());
      }
      catch (InvalidTypeException e1)
      {
        ErrorManager.handleError(e1, this);
      }
    }
  }


}
