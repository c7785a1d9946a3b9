/*
 * Signals a list model that matches no supported message layout, as a ServiceException.
 */
package de.melletor.services.jms.message;

import de.melletor.services.base.ServiceException;

public class MessageStructureException extends ServiceException
{

  private static final long serialVersionUID = 1L;

  public MessageStructureException(String exceptionInfo)
  {
    super(exceptionInfo);
  }

}
