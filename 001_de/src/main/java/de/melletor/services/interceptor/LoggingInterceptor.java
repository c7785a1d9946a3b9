/*
 * Logs each finished or failed service call as one XML document at info level. The after and
 * afterThrowing hooks, for both operations and subjects, build a list named from the service name,
 * a timestamp and an identifier. The list holds a Request sublist with the call parameters and a
 * Reply sublist. For operations the Reply holds the result properties. After an exception it holds
 * the exception's class and message. For subjects that finish normally it stays empty. The
 * remaining hooks do nothing. Anything thrown while building or writing the log goes to
 * ErrorManager instead of out of the hook.
 */
package de.melletor.services.interceptor;

import de.melletor.ZDataInterface.ZDataConverter;
import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZList;
import de.melletor.ZTypes.ZString;
import de.melletor.services.aop.OperationInterceptor;
import de.melletor.services.aop.SubjectInterceptor;
import de.melletor.services.base.ServiceException;
import de.melletor.services.base.ServiceOperation;
import de.melletor.services.base.ServiceOperationResult;
import de.melletor.services.base.ServiceSubject;
import de.melletor.util.error.ErrorManager;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class LoggingInterceptor implements OperationInterceptor, SubjectInterceptor {

    private static final String REPLY = "Reply";
    private static final String REQUEST = "Request";
    private String _name;
    /**
     * The log category is the name given to the constructor, so each named interceptor can be
     * switched on or off on its own.
     */
    private final Log _logger;

    public LoggingInterceptor(String name) {
        _name = name;
        _logger = LogFactory.getLog(name);
    }

    @Override
    public void initialize(ServiceOperation operation) {
        // do nothing
    }

    @Override
    public void before(ServiceOperation operation, ZListModel params)
            throws ServiceException {
        // do nothing
    }

    @Override
    public void after(ServiceOperation operation, ZListModel params,
            ServiceOperationResult result) {

        // Building the list and the XML costs work, so it is skipped entirely when info logging is
        // off.
        if (_logger.isInfoEnabled()) {

            try {

                // The list name joins the service name, the time and the operation's identifier:
                // service "Billing" with identifier "42" gives "Billing_<yyyyMMdd-HHmmss>_42".
                ZList<ZModel> callList = createCallList(operation.getService().getName(),
                        operation.getZIdentifier().getZID());

                ZList<ZModel> request = createAndAddSublist(callList, REQUEST);

                request.addContentsOf(params);

                ZList<ZModel> reply = createAndAddSublist(callList, REPLY);

                reply.addContentsOf(result.getZProperties().getListModel());

                _logger.info(ZDataConverter.getXML(callList, true));

            } catch (Throwable t) {
                ErrorManager.handleError(t, this);
            }
        }
    }

    @Override
    public void afterThrowing(ServiceOperation operation, ZListModel params,
            Throwable cone) {
        // The service name comes from the operation, while doAfterThrowing takes the identifier
        // from the params.
        doAfterThrowing(operation.getService().getName(), params, cone);
    }

    /**
     * Both afterThrowing overloads share this method. The identifier for the list name is read
     * from params here, not from the operation or subject.
     */
    private void doAfterThrowing(String serviceName, ZListModel params, Throwable cone) {
        if (_logger.isInfoEnabled()) {

            try {

                ZList<ZModel> callList = createCallList(serviceName, params.getZIdentifier().getZID());
                ZList<ZModel> request = createAndAddSublist(callList, REQUEST);

                request.addContentsOf(params);

                ZList<ZModel> reply = createAndAddSublist(callList, REPLY);

                // The Class object prints as "class <name>", so an IOException with message "x" is
                // logged as "class java.io.IOException: x". A null message appears as the text
                // "null".
                reply.addElement(new ZString(cone.getClass() + ": " + cone.getMessage()));

                _logger.info(ZDataConverter.getXML(callList, true));

            } catch (Throwable t) {
                ErrorManager.handleError(t, this);
            }
        }
    }

    /**
     * Each call appends a new named sublist to callList, so the order of calls fixes the order in
     * the XML: Request before Reply.
     */
    private ZList<ZModel> createAndAddSublist(ZList<ZModel> callList, String sublistName) {
        ZList<ZModel> request = new ZList<ZModel>(ZConstantString.getConstant(sublistName));
        callList.addElement(request);
        return request;
    }

    private ZList<ZModel> createCallList(String serviceName, String opName) {
        final Date currentDate = new Date();
        // A new SimpleDateFormat is made per call because instances of that class must not be
        // shared between threads.
        final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd-HHmmss");

        ZList<ZModel> callList = new ZList<ZModel>(ZConstantString.getConstant(serviceName + "_"
                + dateFormat.format(currentDate) + "_" + opName));
        return callList;
    }

    @Override
    public void afterFinally(ServiceOperation operation,
            ZListModel params) {
        // do nothing
    }

    @Override
    public String getName() {
        return _name;
    }

    @Override
    public void initialize(ServiceSubject serviceSubject) {
    }

    @Override
    public void before(ServiceSubject subject, ZListModel params) throws ServiceException {

    }

    @Override
    public void after(ServiceSubject subject, ZListModel params) {
        if (_logger.isInfoEnabled()) {

            try {

                ZList<ZModel> callList = createCallList(subject.getService().getName(), subject.getZIdentifier().getZID());

                ZList<ZModel> request = createAndAddSublist(callList, REQUEST);

                request.addContentsOf(params);

                // The Reply sublist is added empty, so subject logs keep the same Request/Reply
                // shape as operation logs.
                createAndAddSublist(callList, REPLY);

                _logger.info(ZDataConverter.getXML(callList, true));

            } catch (Throwable t) {
                ErrorManager.handleError(t, this);
            }
        }
    }

    @Override
    public void afterThrowing(ServiceSubject subject, ZListModel params, Throwable cone) {
        doAfterThrowing(subject.getService().getName(), params, cone);
    }

    @Override
    public void afterFinally(ServiceSubject subject, ZListModel params) {

    }

}
