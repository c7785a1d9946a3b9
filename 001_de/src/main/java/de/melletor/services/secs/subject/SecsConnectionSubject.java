/*
 * Publishes connection-established and connection-closed events to SecsConnectionListener
 * instances. Each publish method packs a type marker into ZProperties and passes its list model to
 * notifyServiceSubjectListeners. notifyListener then unpacks that marker once per listener and
 * calls the matching callback. The marker string is the only data carried.
 */
package de.melletor.services.secs.subject;

import de.melletor.ZModels.ZListModel;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.services.base.ServiceException;
import de.melletor.services.base.ServiceSubjectImpl;
import de.melletor.services.base.SubjectNotificationContext;
import de.melletor.zutil.ZProperties;

//-----------------------------------------------------------------------------
public class SecsConnectionSubject extends ServiceSubjectImpl {
  private static final long serialVersionUID = 1L;
  public static final String SUBJECT_ID = "SecsConnectionSubject";
  //----------------------------------------------------------------------------
  public static final String EVENT_TYPE = "Type";
  /**
   * Both marker values must match exactly the strings compared in notifyListener, or the event
   * falls through to the warning branch.
   */
  private static final String TYPE_ESTABLISHED = "ConnectionEstablished";
  private static final String TYPE_CLOSED = "ConnectionClosed";
  //----------------------------------------------------------------------------
  /**
   * Constructor
   */
  //----------------------------------------------------------------------------
  public SecsConnectionSubject() {
    super(ZConstantString.getConstant(SUBJECT_ID));
  }
  //----------------------------------------------------------------------------
  public void publishConnectionEstablished() {
     logDebug("received event ConnectionEstablished");
    // The marker serves both as the properties name and as the value under EVENT_TYPE; only the
    // value is read back.
    ZProperties eventData = new ZProperties(TYPE_ESTABLISHED);
    eventData.setString(EVENT_TYPE, TYPE_ESTABLISHED);
    // A null notification context is passed.
    notifyServiceSubjectListeners(eventData.getListModel(), null);
  }
  //----------------------------------------------------------------------------
  public void publishConnectionClosed() {
    logDebug("received event ConnectionClosed");
    ZProperties eventData = new ZProperties(TYPE_CLOSED);
    eventData.setString(EVENT_TYPE, TYPE_CLOSED);
    notifyServiceSubjectListeners(eventData.getListModel(), null);
  }
  //----------------------------------------------------------------------------
  @Override
  protected void notifyListener(ZListModel param, Object listenerObject,
      SubjectNotificationContext context) {
    // Assumes each registered listener is a SecsConnectionListener, the only type
    // addSecsConnectionListener accepts.
    SecsConnectionListener listener = (SecsConnectionListener) listenerObject;
    ZProperties data = new ZProperties(param);
    // A missing key yields "", which matches neither marker and ends in the warning below.
    String type = data.getString(EVENT_TYPE, "");
    // The guard skips building the trace string when trace logging is off.
    if (getLogger().isTraceEnabled()) {
      getLogger().trace("onMessage received for " + type);
    }
    // For example, a model carrying "ConnectionClosed" skips this branch and calls
    // connectionClosed.
    if (type.equals(TYPE_ESTABLISHED)) {
      listener.connectionEstablished();
    } else if (type.equals(TYPE_CLOSED)) {
      listener.connectionClosed();
    } else {
      getLogger().warn("Wrong event type: " + type);
    }
  }
  //----------------------------------------------------------------------------
  @Override
  public void destroy() {
  }
  //----------------------------------------------------------------------------
  @Override
  public void initialize() throws ServiceException {
  }
  //----------------------------------------------------------------------------
  public void addSecsConnectionListener(SecsConnectionListener listener) {
    logDebug("add connection listener " + listener);
    addServiceSubjectListener(listener);
  }
  //----------------------------------------------------------------------------
  public void removeSecsConnectionListener(SecsConnectionListener listener) {
    removeServiceSubjectListener(listener);
  }
  //----------------------------------------------------------------------------
}
//-----------------------------------------------------------------------------
