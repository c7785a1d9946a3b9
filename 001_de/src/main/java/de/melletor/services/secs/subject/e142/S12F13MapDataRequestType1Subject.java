/*
 * Binds the S12F13MapDataType1Request DTO to its S12F14MapDataType1 reply DTO as a SecsDtoSubject
 * named "S12F13MapDataRequestType1", which E142ServiceExtension registers.
 */
package de.melletor.services.secs.subject.e142;

import de.melletor.services.secs.e142.dto.S12F13MapDataType1Request;
import de.melletor.services.secs.e142.dto.S12F14MapDataType1;
import de.melletor.services.secs.subject.SecsDtoSubject;

public class S12F13MapDataRequestType1Subject extends SecsDtoSubject<S12F13MapDataType1Request, S12F14MapDataType1>{

    private static final long serialVersionUID = 1L;

    public S12F13MapDataRequestType1Subject() {
        super("S12F13MapDataRequestType1");
    }
}
