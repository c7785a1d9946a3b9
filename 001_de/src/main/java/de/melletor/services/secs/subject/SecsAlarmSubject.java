/*
 * A plain subject for S5F1 alarm messages: every registered SecsAlarmListener receives every
 * alarm, with no filtering by alarm id and no equipment configuration.
 */
package de.melletor.services.secs.subject;

import de.melletor.ZModels.ZListModel;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.services.base.ServiceException;
import de.melletor.services.base.SubjectNotificationContext;
import de.melletor.services.secs.msg.ZSecsMsg;

public class SecsAlarmSubject extends SecsSubjectImpl<SecsAlarmListener> {
    private static final long serialVersionUID = 1L;
    public static final String SUBJECT_ID = "SecsAlarmSubject";

    public SecsAlarmSubject() {
        super(ZConstantString.getConstant(SUBJECT_ID));
    }

    @Override
	protected void notifyListener(ZListModel param, Object listener,
            SubjectNotificationContext context) {
        // A fresh ZSecsMsg is built from the list model for each listener call.
        ZSecsMsg msg = new ZSecsMsg(param);
        ((SecsAlarmListener) listener).alarmReceived(msg);
    }

    public void addSecsAlarmListener(SecsAlarmListener listener)
            throws ServiceException {
        addServiceSubjectListener(listener);
    }

    public void removeSecsAlarmListener(SecsAlarmListener listener)
            throws ServiceException {
        removeServiceSubjectListener(listener);
    }

    @Override
	public String getStreamFunction() {
        // The code is fixed and does not depend on which listeners are registered.
        return "S5F1";
    }

    @Override
	public void sendConfigToEquipment() throws ServiceException {
        // there is nothing to do...
    }

}
// End class
