/*
 * Binds the S12F5MapTransmitInquire DTO to its S12F6MapTransmitGrant reply DTO as a SecsDtoSubject
 * named "S12F5MapTransmitInquire", which E142ServiceExtension registers.
 */
package de.melletor.services.secs.subject.e142;

import de.melletor.services.secs.e142.dto.S12F5MapTransmitInquire;
import de.melletor.services.secs.e142.dto.S12F6MapTransmitGrant;
import de.melletor.services.secs.subject.SecsDtoSubject;

public class S12F5MapTransmitInquireSubject extends SecsDtoSubject<S12F5MapTransmitInquire, S12F6MapTransmitGrant>{

    private static final long serialVersionUID = 1L;

    public S12F5MapTransmitInquireSubject() {
        super("S12F5MapTransmitInquire");
    }
}
