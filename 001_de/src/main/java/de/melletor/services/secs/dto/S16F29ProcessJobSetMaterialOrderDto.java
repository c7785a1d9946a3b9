/*
 * Carries the single item of a stream 16 function 29 primary message and converts it to and from a
 * SecsMessage. The item is kept as a raw SecsComponent, so the typed accessors wrap or cast it on
 * each call. The type parameter names the acknowledge class expected in reply.
 */
package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.services.secs.dto.base.SecsPrimary;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsComponent;
import de.melletor.zsecs.composite.SecsNumberItem;
import de.melletor.zsecs.composite.SecsU1Item;

/**
 * Set material order
 */
public abstract class S16F29ProcessJobSetMaterialOrderDto<T extends S16F30ProcessJobSetMaterialOrderAcknowledgeDto> extends SecsPrimary<T> {

  /**
   * Null after the no-argument constructor until set; after parseMessage it holds whatever
   * component the message carried, which need not be a U1 item.
   */
  private SecsComponent<?> pRMTRLORDER;

  public S16F29ProcessJobSetMaterialOrderDto(SecsU1Item pRMTRLORDER) {
    super((byte) 16, (byte) 29);
    this.pRMTRLORDER = pRMTRLORDER;
  }

  public S16F29ProcessJobSetMaterialOrderDto() {
    super((byte) 16, (byte) 29);
  }

  // Setter- and getter-methods
  public void setPRMTRLORDERComponent(SecsComponent<?> value) {
    this.pRMTRLORDER = value;
  }

  public SecsComponent<?> getPRMTRLORDERComponent() {
    return this.pRMTRLORDER;
  }

  public void setPRMTRLORDER(Short value) {
    setPRMTRLORDERComponent(new SecsU1Item(new short[]{value.shortValue()}));
  }

  public Short getPRMTRLORDER() {
    // Reads the first number, so an unset or non-numeric item throws instead of returning null.
    return ((SecsNumberItem)pRMTRLORDER).getNumber(0).shortValue();
  }

  @Override
  public final SecsMessage buildMessage() {
    // Integer.MIN_VALUE marks an unset device id, in which case the id-less SecsMessage
    // constructor is used.
    if(getSecsDeviceId() != Integer.MIN_VALUE) {
      return new SecsMessage(getSecsDeviceId(), getStream(), getFunction(), true, pRMTRLORDER);
    } else {
      return new SecsMessage(getStream(), getFunction(), true, pRMTRLORDER);
    }
  }

  @Override
  public final void parseMessage(SecsMessage streamFunction) throws ServiceException {
    // A mismatched stream or function throws before any state changes.
    if(streamFunction.getStream() == getStream() && streamFunction.getFunction() == getFunction()) {
      setSecsDeviceId(streamFunction.getDeviceId());
      SecsComponent<?> dataComponent = streamFunction.getData();
      this.pRMTRLORDER = dataComponent;
    } else {
      throw new ServiceException("Invalid message, expect S" + getStream() + "F" + getFunction() + ", but message has S" +
          streamFunction.getStream() + "F" + streamFunction.getFunction());
    }
  }
}
