package de.melletor.secs.zsecs;

import de.melletor.pac.parameter.ParameterValueSet;
import de.melletor.pac.resources.i18n.PacI18n;
import de.melletor.services.base.ServiceException;
import de.melletor.services.secs.SecsService;
import de.melletor.services.secs.SecsServiceException;

/**
 * Report variant for dispatcher mode. Nothing is sent to the equipment from here; the owning event
 * is in charge of this report.
 */
class EqServiceReportUsingDispatcher extends EqServiceReport {

  private static final String I18N_SYNCHRONIZE_VIA_EVENT = "EqServiceReportUsingDispatcher.SynchronizeViaEvent";

  public EqServiceReportUsingDispatcher(SecsService service, SecsServiceEqItemHandler eqItemHandler, int rptid, String rptName, ParameterValueSet values) {
    super(service, eqItemHandler, rptid, rptName, values);
  }

  /**
   * Does nothing; the report is not defined here.
   */
  protected void defineReport() throws ServiceException {
  }

  /**
   * Does nothing; the report is not deleted here.
   */
  protected void deleteReport() throws ServiceException {
  }

  /**
   * Always fails; synchronizing must be done via the owning event.
   */
  public void synchronize() throws ServiceException {
    // Fails rather than returning quietly, so no caller takes the report as sent.
    throw new SecsServiceException("Synchronizing reports must be done via the owning event", PacI18n.localize(I18N_SYNCHRONIZE_VIA_EVENT));
  }

}
