/*
 * Concrete S16F15 materials request that fixes the acknowledge type to
 * S16F16ProcessJobMultiCreateWithMaterialsAcknowledge. It can be built empty, from prepared Data,
 * or from a received SecsMessage, which the last constructor parses at once, passing on any
 * ServiceException.
 */
package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.services.secs.data.ProcessJobConstants;
import de.melletor.zsecs.SecsMessage;

public class S16F15ProcessJobMultiCreateWithMaterialsRequest
        extends
            S16F15ProcessJobMultiCreateWithMaterialsRequestDto<S16F16ProcessJobMultiCreateWithMaterialsAcknowledge>
        implements
            ProcessJobConstants {

    public S16F15ProcessJobMultiCreateWithMaterialsRequest(S16F15ProcessJobMultiCreateWithMaterialsRequestDto.Data data) {
        super(data);
    }

    public S16F15ProcessJobMultiCreateWithMaterialsRequest() {
        super();
    }

    public S16F15ProcessJobMultiCreateWithMaterialsRequest(SecsMessage message)
            throws ServiceException {
        parseMessage(message);
    }

}
