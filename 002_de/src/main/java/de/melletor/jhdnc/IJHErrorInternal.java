/*
 * COM binding that returns an error's description text from its id, language, group, class and
 * time.
 */
package de.melletor.jhdnc;

import com4j.Com4jObject;
import com4j.DISPID;
import com4j.IID;
import com4j.VTID;

import java.util.Date;

@IID("{969CB72E-46DD-4079-A739-754335A9DFCC}")
public abstract interface IJHErrorInternal
  extends Com4jObject
{
  /**
   * VTID 7 is the first slot after the seven IUnknown and IDispatch methods.
   */
  @DISPID(1)
  @VTID(7)
  public abstract String _GetDescription(int lErrorId,
                                         int lLanguage,
                                         DNC_ERROR_GROUP lGroup,
                                         DNC_ERROR_CLASS lErrorClass,
                                         Date dtTime);
  
}
