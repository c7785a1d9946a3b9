/*
 * A placeholder subject with a settable stream/function code. It delivers nothing to its listeners
 * and sends no equipment configuration.
 */
package de.melletor.services.secs.subject;

import de.melletor.ZModels.ZListModel;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.services.base.ServiceException;
import de.melletor.services.base.SubjectNotificationContext;

public class SecsDummySubject extends SecsSubjectImpl {

    private static final long serialVersionUID = 1L;
    /**
     * Remains null until setStreamFunction is called, so getStreamFunction can return null.
     */
    private String _streamFunction;

    /**
     * Constructor for DummySubject.
     * 
     * @param subjectName
     */

    public SecsDummySubject(String subjectName) {
        super(ZConstantString.getConstant(subjectName));
    }

    @Override
	public void sendConfigToEquipment() throws ServiceException {
    }

    @Override
	public String getStreamFunction() {
        return _streamFunction;
    }

    /**
     * Sets DummySubjectFunction.
     * 
     * @param streamFunction
     *            The streamFunction to set
     */

    public void setStreamFunction(String streamFunction) {
        this._streamFunction = streamFunction;
    }

    /**
     * Listeners registered on this subject are never called.
     */
    @Override
	protected void notifyListener(ZListModel param, Object listener,
            SubjectNotificationContext context) {
    }

}
// End class
