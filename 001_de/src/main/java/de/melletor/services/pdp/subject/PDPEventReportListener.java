/*
 * Callback that receives every event report parsed from one incoming message.
 */
package de.melletor.services.pdp.subject;

import de.melletor.services.base.ServiceException;
import de.melletor.services.pdp.data.EventReport;

public interface PDPEventReportListener {

  void pdpEventReportOccured(EventReport[] eventReport) throws ServiceException;
}
