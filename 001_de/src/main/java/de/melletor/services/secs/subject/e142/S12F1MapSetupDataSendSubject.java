/*
 * Binds the S12F1MapSetupDataSend DTO to its S12F2MapSetupDataAcknowledge reply DTO as a
 * SecsDtoSubject named "S12F1MapSetupDataSend", which E142ServiceExtension registers.
 */
package de.melletor.services.secs.subject.e142;

import de.melletor.services.secs.e142.dto.S12F1MapSetupDataSend;
import de.melletor.services.secs.e142.dto.S12F2MapSetupDataAcknowledge;
import de.melletor.services.secs.subject.SecsDtoSubject;

public class S12F1MapSetupDataSendSubject extends SecsDtoSubject<S12F1MapSetupDataSend, S12F2MapSetupDataAcknowledge>{

    private static final long serialVersionUID = 1L;

    public S12F1MapSetupDataSendSubject() {
        super("S12F1MapSetupDataSend");
    }
}
