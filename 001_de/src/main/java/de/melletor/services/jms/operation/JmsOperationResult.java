/*
 * Holds the list model returned by an operation as ZProperties and rebuilds a JmsMessage from it
 * when asked.
 */
package de.melletor.services.jms.operation;

import de.melletor.ZModels.ZListModel;
import de.melletor.ZTypes.ZComposite;
import de.melletor.ZTypes.ZType;
import de.melletor.services.base.ServiceOperationResult;
import de.melletor.services.jms.message.JmsMessage;
import de.melletor.services.jms.message.JmsMessageFactory;
import de.melletor.services.jms.message.MessageStructureException;
import de.melletor.zutil.ZProperties;

public class JmsOperationResult extends ZComposite implements ServiceOperationResult
{
  private static final long serialVersionUID = 1L;
  private final ZProperties _opResult;

  public JmsOperationResult(ZListModel<ZType> result)
  {
    _opResult = new ZProperties(result);
  }

  @Override
  public ZProperties getZProperties()
  {
    return _opResult;
  }

  /**
   * Nothing is cached, so each call repeats the conversion from the list model.
   */
  public JmsMessage getJmsMessage() throws MessageStructureException
  {
    return JmsMessageFactory.createJmsMessage(_opResult.getListModel());
  }

  @Override
  public boolean isSuccessFul()
  {
    // Returns true whatever the content; a list that cannot form a message shows up only through
    // getErrorReason.
    return true;
  }

  @Override
  public String getErrorReason()
  {
    // Attempts the conversion once and returns the parse error text on failure, or null when the
    // list forms a valid message.
    try
    {
      getJmsMessage();
    }
    catch (MessageStructureException e)
    {
      return e.getMessage();
    }
    return null;
  }
}
