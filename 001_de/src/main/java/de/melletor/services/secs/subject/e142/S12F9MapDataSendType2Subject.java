/*
 * Binds the S12F9MapDataSendType2 DTO to its S12F10MapDataSendType2Acknowledge reply DTO as a
 * SecsDtoSubject named "S12F9MapDataSendType2", which E142ServiceExtension registers.
 */
package de.melletor.services.secs.subject.e142;

import de.melletor.services.secs.e142.dto.S12F10MapDataSendType2Acknowledge;
import de.melletor.services.secs.e142.dto.S12F9MapDataSendType2;
import de.melletor.services.secs.subject.SecsDtoSubject;

public class S12F9MapDataSendType2Subject extends SecsDtoSubject<S12F9MapDataSendType2, S12F10MapDataSendType2Acknowledge>{

    private static final long serialVersionUID = 1L;

    public S12F9MapDataSendType2Subject() {
        super("S12F9MapDataSendType2");
    }
}
