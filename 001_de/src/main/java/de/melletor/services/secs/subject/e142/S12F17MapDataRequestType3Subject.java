/*
 * Binds the S12F17MapDataType3Request DTO to its S12F18MapDataType3 reply DTO as a SecsDtoSubject
 * named "S12F17MapDataRequestType3", which E142ServiceExtension registers.
 */
package de.melletor.services.secs.subject.e142;

import de.melletor.services.secs.e142.dto.S12F17MapDataType3Request;
import de.melletor.services.secs.e142.dto.S12F18MapDataType3;
import de.melletor.services.secs.subject.SecsDtoSubject;

public class S12F17MapDataRequestType3Subject extends SecsDtoSubject<S12F17MapDataType3Request, S12F18MapDataType3>{

    private static final long serialVersionUID = 1L;

    public S12F17MapDataRequestType3Subject() {
        super("S12F17MapDataRequestType3");
    }
}
