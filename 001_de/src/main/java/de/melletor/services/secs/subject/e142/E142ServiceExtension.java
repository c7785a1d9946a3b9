/*
 * Registers nine subject objects on the given SecsService, one for each S12 request and reply pair
 * from S12F1 through S12F17, each created fresh per call.
 */
package de.melletor.services.secs.subject.e142;

import de.melletor.services.base.ServiceException;
import de.melletor.services.secs.SecsService;

public class E142ServiceExtension{

    public void addSubjects(SecsService service) throws ServiceException {
        
        // The calls run in order, so a ServiceException thrown while adding one subject stops the
        // registration of all later ones.
        service.addSubject(new S12F1MapSetupDataSendSubject());
        service.addSubject(new S12F3MapSetupDataRequestSubject());
        service.addSubject(new S12F5MapTransmitInquireSubject());
        service.addSubject(new S12F7MapDataSendType1Subject());
        service.addSubject(new S12F9MapDataSendType2Subject());
        service.addSubject(new S12F11MapDataSendType3Subject());
        service.addSubject(new S12F13MapDataRequestType1Subject());
        service.addSubject(new S12F15MapDataRequestType2Subject());
        service.addSubject(new S12F17MapDataRequestType3Subject());
    }
}
