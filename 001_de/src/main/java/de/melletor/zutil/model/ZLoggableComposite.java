/*
 * Abstract ZComposite base that gives each subclass a commons-logging logger and final helpers
 * that pass messages to it. Constructors hand an identifier model, a string, a DataInput or
 * nothing on to ZComposite.
 */
package de.melletor.zutil.model;

import de.melletor.ZModels.ZIdentifierModel;
import de.melletor.ZTypes.ZComposite;
import de.melletor.ZTypes.ZConstantString;

import java.io.DataInput;
import java.io.IOException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class ZLoggableComposite extends ZComposite
{
  private static final long serialVersionUID = 1L;

  /**
   * Built from getClass(), so each subclass logs under its own runtime class name, not this one.
   */
  private Log LOG = LogFactory.getLog(getClass());

  public ZLoggableComposite()
  {
    super();
  }

  public ZLoggableComposite(ZIdentifierModel id)
  {
    super(id);
  }

  public ZLoggableComposite(String identifier)
  {
    // The plain string is turned into a constant through ZConstantString.getConstant before it
    // reaches ZComposite.
    super(ZConstantString.getConstant(identifier));
  }

  /**
   * Returns the ZID of the composite's identifier model.
   */
  public final String getId()
  {
    return getZIdentifier().getZID();
  }

  protected final boolean isInfoLogged()
  {
    return LOG.isInfoEnabled();
  }

  protected final Log getLogger()
  {
    return LOG;
  }

  protected final void logInfo(String s)
  {
    LOG.info(s);
  }

  protected final void logError(String s)
  {
    LOG.error(s);
  }

  protected final void logError(String s, Throwable t)
  {
    LOG.error(s, t);
  }

  protected final void logWarning(String s)
  {
    LOG.warn(s);
  }

  protected final void logWarning(String s, Throwable t)
  {
    LOG.warn(s, t);
  }

  protected final void logDebug(String s)
  {
    LOG.debug(s);
  }

  public ZLoggableComposite(DataInput in) throws IOException
  {
    super(in);
  }
}
