/*
 * Binds the S12F15MapDataType2Request DTO to its S12F16MapDataType2 reply DTO as a SecsDtoSubject
 * named "S12F15MapDataRequestType2", which E142ServiceExtension registers.
 */
package de.melletor.services.secs.subject.e142;

import de.melletor.services.secs.e142.dto.S12F15MapDataType2Request;
import de.melletor.services.secs.e142.dto.S12F16MapDataType2;
import de.melletor.services.secs.subject.SecsDtoSubject;

public class S12F15MapDataRequestType2Subject extends SecsDtoSubject<S12F15MapDataType2Request, S12F16MapDataType2>{

    private static final long serialVersionUID = 1L;

    public S12F15MapDataRequestType2Subject() {
        super("S12F15MapDataRequestType2");
    }
}
