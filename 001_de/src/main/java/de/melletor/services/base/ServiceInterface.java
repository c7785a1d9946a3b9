package de.melletor.services.base;

import de.melletor.ZModels.ZModel;
import de.melletor.util.simulation.TestRecorder;

import java.util.Iterator;
import java.util.List;

/**
 * 
 * The interface which should be implemented for a service.
 */
public interface ServiceInterface extends ZModel, ExternalService {

    /**
     * In ServiceBase, the subject is initialized here only if the service already is.
     */
    void addSubject(ServiceSubject subject) throws ServiceException;

    ServiceConnection getConnection();

    ServiceOperation getOperation(String id);

    ServiceSubject getSubject(String id);

    <T extends ServiceSubject> List<T> getSubjects(Class<T> clazz);

    <T extends ServiceSubject> T getSubject(Class<T> clazz) throws Exception;

    /**
     * @deprecated use getSubjectList
     */
    @Deprecated
    List<ServiceSubject> getSubjects();

    Iterator<ServiceSubject> getSubjectsIterator();

    /**
     * In ServiceBase, both iterators run over snapshots taken when they are created.
     */
    Iterator<ServiceOperation> getOperationsIterator();

    /**
     * An operation with a registered id is replaced without a type check. replaceOperation adds
     * that check.
     */
    void addOperation(ServiceOperation operation);

    /**
     * If a ServiceOperation has been registered already we not just add it but replace
     * the existing with this here.<br>
     *
     * If none is present we just add it.<br>
     *
     * If for this operation id an operation is registered but that is not an instance of
     * or at least different to the one you provide here an exception is thrown.
     *
     * @param newServiceOperation
     * @throws ServiceException
     */
    void replaceOperation(ServiceOperation newServiceOperation) throws ServiceException;

    TestRecorder getTestRecorder(); // useful for tests using simulation

    /**
     * ServiceBase only stores the recorder and returns it from getTestRecorder.
     */
    void setTestRecorder(TestRecorder testSequenceRecorder); // useful for tests

    /**
     * This sets the test intervals in seconds.
     */
    void setConnectionTestIntervalSeconds(int seconds);

    /**
     * This is the interval in seconds, which defines the time span between two connection tests.
     * @return the interval in seconds between two connection tests
     */
    int getConnectionTestIntervalSeconds();
}
