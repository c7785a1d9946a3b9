/*
 * Concrete S14F19 request bound to the S14F20GenericServiceAcknowledge reply type, with setters
 * that write straight into the inherited DATA.
 */
package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsComponent;
import de.melletor.zsecs.composite.SecsNumberItem;

public class S14F19GenericServiceRequest extends S14F19GenericServiceRequestDto<S14F20GenericServiceAcknowledge>{

    public S14F19GenericServiceRequest(DATA data) {
        super(data);
    }

    public S14F19GenericServiceRequest() {
    }

    /**
     * Parses the given message into this object; a message other than S14F19 raises
     * ServiceException.
     */
    public S14F19GenericServiceRequest(SecsMessage sm) throws ServiceException {
        parseMessage(sm);
    }
    

    public void setDataId(SecsComponent<?> dataid) {
        getDATA().setDATAID(dataid);
    }

    public void setOpId(SecsNumberItem<?> opid) {
        getDATA().setOPID(opid);
    }

    public void setObjSpec(String objSpec) {
        getDATA().setOBJSPEC(objSpec);
    }

    public void setServiceName(String svcname) {
        getDATA().setSVCNAME(svcname);
    }

    /**
     * Every call appends a new name/value pair in call order, even when the name already exists,
     * so the built parameter list gains one child per call.
     */
    public void addParameter(String name, SecsComponent<?> parameter) {
        DATA.ParameterList.Parameter p = getDATA().getParameterList().addParameter();
        p.setSPNAME(name);
        p.setSPVAL(parameter);
    }
}
