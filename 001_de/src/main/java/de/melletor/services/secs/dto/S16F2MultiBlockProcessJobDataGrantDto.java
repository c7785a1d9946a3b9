/*
 * Holds the grant item of a stream 16 function 2 reply and converts it to and from a SecsMessage.
 * The typed accessors store a one-byte binary item and read back byte 0, while the component
 * accessors and parseMessage accept any component. buildMessage passes false for the flag the
 * primary messages pass as true.
 */
package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.services.secs.dto.base.SecsSecondary;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsBinary;
import de.melletor.zsecs.composite.SecsComponent;

/**
 * Send Acknowledge to S16F1
 */
public abstract class S16F2MultiBlockProcessJobDataGrantDto extends SecsSecondary {

  /**
   * Stays null after the no-argument constructor until a setter or parseMessage fills it.
   */
  private SecsComponent<?> gRANT;

  public S16F2MultiBlockProcessJobDataGrantDto(SecsBinary gRANT) {
    super((byte) 16, (byte) 2);
    this.gRANT = gRANT;
  }

  public S16F2MultiBlockProcessJobDataGrantDto() {
    super((byte) 16, (byte) 2);
  }

  // Setter- and getter-methods
  public void setGRANTComponent(SecsComponent<?> value) {
    this.gRANT = value;
  }

  public SecsComponent<?> getGRANTComponent() {
    return this.gRANT;
  }

  public void setGRANT(byte value) {
    setGRANTComponent(new SecsBinary(value));
  }

  public byte getGRANT() {
    // Casts to SecsBinary, so a grant parsed as another item type throws ClassCastException here
    // rather than in parseMessage.
    return ((SecsBinary)gRANT).getByte(0);
  }

  @Override
  public final SecsMessage buildMessage() {
    if(getSecsDeviceId() != Integer.MIN_VALUE) {
      return new SecsMessage(getSecsDeviceId(), getStream(), getFunction(), false, gRANT);
    } else {
      return new SecsMessage(getStream(), getFunction(), false, gRANT);
    }
  }

  @Override
  public final void parseMessage(SecsMessage streamFunction) throws ServiceException {
    // Only a matching stream and function are accepted; the data is then stored as-is without
    // checking its type.
    if(streamFunction.getStream() == getStream() && streamFunction.getFunction() == getFunction()) {
      setSecsDeviceId(streamFunction.getDeviceId());
      SecsComponent<?> dataComponent = streamFunction.getData();
      this.gRANT = dataComponent;
    } else {
      throw new ServiceException("Invalid message, expect S" + getStream() + "F" + getFunction() + ", but message has S" +
          streamFunction.getStream() + "F" + streamFunction.getFunction());
    }
  }
}
