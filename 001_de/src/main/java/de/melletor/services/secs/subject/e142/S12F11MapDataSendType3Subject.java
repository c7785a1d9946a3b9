/*
 * Binds the S12F11MapDataSendType3 request DTO to its S12F12MapDataSendType3Acknowledge reply DTO
 * as a SecsDtoSubject named "S12F11MapDataSendType3", which E142ServiceExtension registers.
 */
package de.melletor.services.secs.subject.e142;

import de.melletor.services.secs.e142.dto.S12F11MapDataSendType3;
import de.melletor.services.secs.e142.dto.S12F12MapDataSendType3Acknowledge;
import de.melletor.services.secs.subject.SecsDtoSubject;

public class S12F11MapDataSendType3Subject extends SecsDtoSubject<S12F11MapDataSendType3, S12F12MapDataSendType3Acknowledge>{

    private static final long serialVersionUID = 1L;

    public S12F11MapDataSendType3Subject() {
        super("S12F11MapDataSendType3");
    }
}
