/*
 * Holds the boolean acknowledge item of a stream 16 function 30 reply and converts it to and from
 * a SecsMessage. setACKA stores a one-element boolean item and getACKA reads element 0 back.
 * parseMessage stores the received data without a type check, so the cast happens only when
 * getACKA is called.
 */
package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.services.secs.dto.base.SecsSecondary;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsBoolean;
import de.melletor.zsecs.composite.SecsComponent;

/**
 * Send Acknowledge to S16F29
 */
public abstract class S16F30ProcessJobSetMaterialOrderAcknowledgeDto extends SecsSecondary {

  /**
   * Null after the no-argument constructor; buildMessage then hands that null item to SecsMessage
   * unchanged.
   */
  private SecsComponent<?> aCKA;

  public S16F30ProcessJobSetMaterialOrderAcknowledgeDto(SecsBoolean aCKA) {
    super((byte) 16, (byte) 30);
    this.aCKA = aCKA;
  }

  public S16F30ProcessJobSetMaterialOrderAcknowledgeDto() {
    super((byte) 16, (byte) 30);
  }

  // Setter- and getter-methods
  public void setACKAComponent(SecsComponent<?> value) {
    this.aCKA = value;
  }

  public SecsComponent<?> getACKAComponent() {
    return this.aCKA;
  }

  public void setACKA(boolean value) {
    setACKAComponent(new SecsBoolean(value));
  }

  public boolean getACKA() {
    return ((SecsBoolean)aCKA).getBoolean(0);
  }

  @Override
  public final SecsMessage buildMessage() {
    // Integer.MIN_VALUE means no device id was set, so the message is built without one.
    if(getSecsDeviceId() != Integer.MIN_VALUE) {
      return new SecsMessage(getSecsDeviceId(), getStream(), getFunction(), false, aCKA);
    } else {
      return new SecsMessage(getStream(), getFunction(), false, aCKA);
    }
  }

  @Override
  public final void parseMessage(SecsMessage streamFunction) throws ServiceException {
    // A mismatched stream or function throws before any state changes, so the device id and item
    // keep their old values.
    if(streamFunction.getStream() == getStream() && streamFunction.getFunction() == getFunction()) {
      setSecsDeviceId(streamFunction.getDeviceId());
      SecsComponent<?> dataComponent = streamFunction.getData();
      this.aCKA = dataComponent;
    } else {
      throw new ServiceException("Invalid message, expect S" + getStream() + "F" + getFunction() + ", but message has S" +
          streamFunction.getStream() + "F" + streamFunction.getFunction());
    }
  }
}
