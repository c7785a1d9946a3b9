/*
 * Binds the S12F7MapDataSendType1 DTO to its S12F8MapDataSendType1Acknowledge reply DTO as a
 * SecsDtoSubject named "S12F7MapDataSendType1", which E142ServiceExtension registers.
 */
package de.melletor.services.secs.subject.e142;

import de.melletor.services.secs.e142.dto.S12F7MapDataSendType1;
import de.melletor.services.secs.e142.dto.S12F8MapDataSendType1Acknowledge;
import de.melletor.services.secs.subject.SecsDtoSubject;

public class S12F7MapDataSendType1Subject extends SecsDtoSubject<S12F7MapDataSendType1, S12F8MapDataSendType1Acknowledge>{

    private static final long serialVersionUID = 1L;

    public S12F7MapDataSendType1Subject() {
        super("S12F7MapDataSendType1");
    }
}
