package de.melletor.services.base;

import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZModel;
import de.melletor.services.aop.InterceptableOperation;

/**
 * This is the interface for operations which can be called from a ServiceInterface
 */
public interface ServiceOperation extends ZModel, InterceptableOperation {

    /**
     * Interface for all operations which can be called
     *
     * @param param
     *            Transfer parameters to the called service
     * @return service result
     */
    ServiceOperationResult startOperation(ZListModel param) throws ServiceException;

    /**
     * A human readable name to recognize the operation
     *
     * @return name of the operation
     */
    String getName();

    /**
     * Every operation belongs to a service. This is the method to get this
     * service
     *
     * @return serviceInterface that runs this
     */
    @Override
    public ServiceInterface getService();

    /**
     * Every operation belongs to a service. This is the method to set this
     * service
     *
     * @param service
     *            that runs this
     */
    public void setService(ServiceInterface service);
}
