package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsBinary;

/**
 * S10F6 Terminal Display Multi Block Acknowledge with SECS-II format code {@code B 255}.
 *
 * @see S10F5TerminalDisplayMultiBlockDto
 */
public class S10F6TerminalDisplayMultiBlockAcknowledge extends S10F6TerminalDisplayMultiBlockAcknowledgeDto {

    public S10F6TerminalDisplayMultiBlockAcknowledge(SecsBinary aCKC10) {
        super(aCKC10);
    }

    public S10F6TerminalDisplayMultiBlockAcknowledge() {
    }

    /**
     * The superclass constructor sets S10F6 first, so parseMessage throws ServiceException for any
     * other stream or function.
     */
    public S10F6TerminalDisplayMultiBlockAcknowledge(SecsMessage message) throws ServiceException {
        parseMessage(message);
    }
}
