package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.services.secs.dto.base.SecsSecondary;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsBinary;
import de.melletor.zsecs.composite.SecsComponent;

/**
 * S10F6 Terminal Display Multi Block Acknowledge with SECS-II format code {@code B 255}.
 *
 * @see S10F5TerminalDisplayMultiBlockDto
 */
public abstract class S10F6TerminalDisplayMultiBlockAcknowledgeDto extends SecsSecondary {

    /**
     * The code is stored as given. Its format and value are not checked.
     */
    public S10F6TerminalDisplayMultiBlockAcknowledgeDto(SecsBinary aCKC10) {
        super((byte) 10, (byte) 6);
        this.aCKC10 = aCKC10;
    }

    public S10F6TerminalDisplayMultiBlockAcknowledgeDto() {
        super((byte) 10, (byte) 6);
    }

    /**
     * This single item is the whole data section of the reply, with no list around it.
     */
    private SecsComponent<?> aCKC10;

    /**
     * <pre>
     *   Table 8 Acknowledge Values
     *   ACKC10  Accept Code
     *   0       Permission to send; data accepted.
     *   1       No permission to send.
     *   2       Invalid TID.
     *   other   Unspecified.
     * </pre>
     */
    public void setACKC10Component(SecsComponent<?> value) {
        this.aCKC10 = value;
    }

    /**
     * <pre>
     *   Table 8 Acknowledge Values
     *   ACKC10  Accept Code
     *   0       Permission to send; data accepted.
     *   1       No permission to send.
     *   2       Invalid TID.
     *   other   Unspecified.
     * </pre>
     */
    public SecsComponent<?> getACKC10Component() {
        return aCKC10;
    }

    /**
     * <pre>
     *   Table 8 Acknowledge Values
     *   ACKC10  Accept Code
     *   0       Permission to send; data accepted.
     *   1       No permission to send.
     *   2       Invalid TID.
     *   other   Unspecified.
     * </pre>
     */
    public void setACKC10(byte value) {
        this.setACKC10Component(new SecsBinary(value));
    }

    /**
     * <pre>
     *   Table 8 Acknowledge Values
     *   ACKC10  Accept Code
     *   0       Permission to send; data accepted.
     *   1       No permission to send.
     *   2       Invalid TID.
     *   other   Unspecified.
     * </pre>
     */
    public byte getACKC10() {
        // Works only when the component is a SecsBinary, and reads only its first byte. An unset
        // code throws NullPointerException.
        return ((SecsBinary) aCKC10).getByte(0);
    }

    @Override
    public final SecsMessage buildMessage() {
        // When the device ID equals Integer.MIN_VALUE, the message is built without one. The flag
        // is false here and true in the primary messages.
        if (this.getSecsDeviceId() != Integer.MIN_VALUE) {
            return new SecsMessage(this.getSecsDeviceId(), this.getStream(), this.getFunction(), false, aCKC10);
        }
        return new SecsMessage(this.getStream(), this.getFunction(), false, aCKC10);
    }

    @Override
    public final void parseMessage(SecsMessage streamFunction) throws ServiceException {
        // Checked before any field changes, so a wrong message leaves this object untouched.
        if (streamFunction.getStream() != this.getStream() || streamFunction.getFunction() != this.getFunction()) {
            throw new ServiceException("Invalid message, expect S" + this.getStream() + "F" + this.getFunction() + ", but message has S" + streamFunction.getStream() + "F"
                + streamFunction.getFunction());
        }
        this.setSecsDeviceId(streamFunction.getDeviceId());

        SecsComponent<?> dataComponent = streamFunction.getData();
        // The received item is kept without a type check, so getACKC10 fails later if it is not
        // binary.
        this.aCKC10 = dataComponent;
    }
}
