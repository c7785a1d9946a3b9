/*
 * Binds the S12F3MapSetupDataRequest DTO to its S12F4MapSetupData reply DTO as a SecsDtoSubject
 * named "S12F3MapSetupDataRequest", which E142ServiceExtension registers.
 */
package de.melletor.services.secs.subject.e142;

import de.melletor.services.secs.e142.dto.S12F3MapSetupDataRequest;
import de.melletor.services.secs.e142.dto.S12F4MapSetupData;
import de.melletor.services.secs.subject.SecsDtoSubject;

public class S12F3MapSetupDataRequestSubject extends SecsDtoSubject<S12F3MapSetupDataRequest, S12F4MapSetupData>{

    private static final long serialVersionUID = 1L;

    public S12F3MapSetupDataRequestSubject() {
        super("S12F3MapSetupDataRequest");
    }
}
