/*
 * Models the body of an S12F1 primary message as a Data object with fifteen positional items, one
 * of them a ReferencePointList, and converts it to and from a SecsComposite. Typed setters wrap
 * plain values in binary, U1, U2 or ASCII items, and typed getters cast them back. The Component
 * accessors store any item unchanged. buildMessage appends the set fields in declaration order,
 * and parseMessage assigns children by index in that same order, so this position list is the
 * contract between the two directions.
 */
package de.melletor.services.secs.e142.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.services.secs.dto.base.SecsPrimary;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsAsciiItem;
import de.melletor.zsecs.composite.SecsBinary;
import de.melletor.zsecs.composite.SecsComponent;
import de.melletor.zsecs.composite.SecsComposite;
import de.melletor.zsecs.composite.SecsNumberItem;
import de.melletor.zsecs.composite.SecsU1Item;
import de.melletor.zsecs.composite.SecsU2Item;

public abstract class S12F1MapSetupDataSendDto<T extends S12F2MapSetupDataAcknowledgeDto> extends SecsPrimary<T> {

  public S12F1MapSetupDataSendDto(Data data) {
    super((byte) 12, (byte) 1);
    this.data = data;
  }

  public S12F1MapSetupDataSendDto() {
    super((byte) 12, (byte) 1);
  }

  /**
   * parseMessage swaps in a new object, so references from getData taken earlier keep the old
   * values.
   */
  private Data data = new Data();

  public Data getData() {
    return data;
  }

  public static class Data {

    public Data setMID(SecsComponent<?> value) {
      this.mID = value;
      return this;
    }

    public SecsComponent<?> getMID() {
      return this.mID;
    }

    public Data setIDTYPComponent(SecsComponent<?> value) {
      this.iDTYP = value;
      return this;
    }

    public SecsComponent<?> getIDTYPComponent() {
      return this.iDTYP;
    }

    public Data setIDTYP(byte value) {
      setIDTYPComponent(new SecsBinary(value));
      return this;
    }

    public byte getIDTYP() {
      // Throws NullPointerException when iDTYP is unset, and ClassCastException when a parsed item
      // is not a SecsBinary.
      return ((SecsBinary) this.iDTYP).getByte(0);
    }

    public Data setFNLOCComponent(SecsComponent<?> value) {
      this.fNLOC = value;
      return this;
    }

    public SecsComponent<?> getFNLOCComponent() {
      return this.fNLOC;
    }

    public Data setFNLOC(Integer value) {
      // Stores a one-element U2 item, and a null argument throws NullPointerException on intValue.
      // Example: setFNLOC(90) stores a U2 holding 90, and getFNLOC then returns 90.
      setFNLOCComponent(new SecsU2Item(new int[]{value.intValue()}));
      return this;
    }

    public Integer getFNLOC() {
      // Accepts any SecsNumberItem, not only the U2 the setter creates, and converts element 0
      // with intValue.
      return ((SecsNumberItem<?>) this.fNLOC).getNumber(0).intValue();
    }

    public Data setFFROTComponent(SecsComponent<?> value) {
      this.fFROT = value;
      return this;
    }

    public SecsComponent<?> getFFROTComponent() {
      return this.fFROT;
    }

    public Data setFFROT(Integer value) {
      setFFROTComponent(new SecsU2Item(new int[]{value.intValue()}));
      return this;
    }

    public Integer getFFROT() {
      return ((SecsNumberItem<?>) this.fFROT).getNumber(0).intValue();
    }

    public Data setORLOCComponent(SecsComponent<?> value) {
      this.oRLOC = value;
      return this;
    }

    public SecsComponent<?> getORLOCComponent() {
      return this.oRLOC;
    }

    public Data setORLOC(byte value) {
      setORLOCComponent(new SecsBinary(value));
      return this;
    }

    public byte getORLOC() {
      return ((SecsBinary) this.oRLOC).getByte(0);
    }

    public Data setRPSELComponent(SecsComponent<?> value) {
      this.rPSEL = value;
      return this;
    }

    public SecsComponent<?> getRPSELComponent() {
      return this.rPSEL;
    }

    public Data setRPSEL(Short value) {
      // Wraps the value in a one-element U1 item, which getRPSEL reads back through shortValue.
      setRPSELComponent(new SecsU1Item(new short[]{value.shortValue()}));
      return this;
    }

    public Short getRPSEL() {
      return ((SecsNumberItem<?>) this.rPSEL).getNumber(0).shortValue();
    }

    private SecsComponent<?> mID;
    private SecsComponent<?> iDTYP;
    private SecsComponent<?> fNLOC;
    private SecsComponent<?> fFROT;
    private SecsComponent<?> oRLOC;
    private SecsComponent<?> rPSEL;

    /**
     * Defaults to an empty list, so an unset reference point list is still sent as an empty
     * composite at position 6.
     */
    private ReferencePointList referencePointList = new ReferencePointList();

    public ReferencePointList getReferencePointList() {
      return referencePointList;
    }

    public static class ReferencePointList {

      public ReferencePointList() {
      }

      public ReferencePointList(SecsNumberItem<?>... rEFPs) {
        for (SecsNumberItem<?> rEFP : rEFPs) {
          this.rEFPList.add(rEFP);
        }
      }

      public ReferencePointList(SecsNumberItem<?> rEFP) {
        this.rEFPList.add(rEFP);
      }

      /**
       * This composite is sent as it is. After parseMessage it is the incoming message's own
       * composite, so addREFP then adds to that message's tree.
       */
      private SecsComposite rEFPList = new SecsComposite();

      public void addREFP(SecsNumberItem<?> element) {
        rEFPList.add(element);
      }

      public SecsNumberItem<?> getREFP(int index) {
        // The cast throws ClassCastException when the parsed list holds a non-numeric child.
        return (SecsNumberItem<?>) rEFPList.getChild(index);
      }

      public int getSize() {
        return rEFPList.getSize();
      }

      private SecsComponent<?> buildMessage()
      {
        return rEFPList;
      }

      private final void parseMessage(SecsComposite subModel)
      {
        // Keeps the incoming composite itself instead of copying its children one by one.
        rEFPList = subModel;
      }
    }

    public Data setDUTMSComponent(SecsComponent<?> value) {
      this.dUTMS = value;
      return this;
    }

    public SecsComponent<?> getDUTMSComponent() {
      return this.dUTMS;
    }

    /**
     * Starts as an ASCII item rather than null, so buildMessage includes it unless it is
     * explicitly set to null.
     */
    private SecsComponent<?> dUTMS = new SecsAsciiItem("");

    public Data setDUTMS(String value) {
      setDUTMSComponent(new SecsAsciiItem(value));
      return this;
    }

    public String getDUTMS() {
      // A parsed non-ASCII item at position 7 makes this cast throw ClassCastException.
      return ((SecsAsciiItem) this.dUTMS).getString();
    }

    public Data setXDIES(SecsNumberItem<?> value) {
      this.xDIES = value;
      return this;
    }

    public SecsNumberItem<?> getXDIES() {
      return (SecsNumberItem<?>) this.xDIES;
    }

    public Data setYDIES(SecsNumberItem<?> value) {
      this.yDIES = value;
      return this;
    }

    public SecsNumberItem<?> getYDIES() {
      return (SecsNumberItem<?>) this.yDIES;
    }

    public Data setROWCD(SecsNumberItem<?> value) {
      this.rOWCD = value;
      return this;
    }

    public SecsNumberItem<?> getROWCD() {
      return (SecsNumberItem<?>) this.rOWCD;
    }

    public Data setCOLCD(SecsNumberItem<?> value) {
      this.cOLCD = value;
      return this;
    }

    public SecsNumberItem<?> getCOLCD() {
      return (SecsNumberItem<?>) this.cOLCD;
    }

    public Data setNULBC(SecsComponent<?> value) {
      this.nULBC = value;
      return this;
    }

    public SecsComponent<?> getNULBC() {
      return this.nULBC;
    }

    public Data setPRDCT(SecsNumberItem<?> value) {
      this.pRDCT = value;
      return this;
    }

    public SecsNumberItem<?> getPRDCT() {
      return (SecsNumberItem<?>) this.pRDCT;
    }

    public Data setPRAXIComponent(SecsComponent<?> value) {
      this.pRAXI = value;
      return this;
    }

    public SecsComponent<?> getPRAXIComponent() {
      return this.pRAXI;
    }

    public Data setPRAXI(byte value) {
      setPRAXIComponent(new SecsBinary(value));
      return this;
    }

    public byte getPRAXI() {
      return ((SecsBinary) this.pRAXI).getByte(0);
    }

    private SecsComponent<?> xDIES;
    private SecsComponent<?> yDIES;
    private SecsComponent<?> rOWCD;
    private SecsComponent<?> cOLCD;
    private SecsComponent<?> nULBC;
    private SecsComponent<?> pRDCT;
    private SecsComponent<?> pRAXI;

    /**
     * Takes every field in wire order. buildMessage leaves out null arguments, and a null
     * referencePointList drops position 6.
     */
    public Data(SecsComponent<?> mID, SecsBinary iDTYP, SecsU2Item fNLOC, SecsU2Item fFROT, SecsBinary oRLOC,
        SecsU1Item rPSEL, ReferencePointList referencePointList, SecsAsciiItem dUTMS, SecsNumberItem<?> xDIES,
        SecsNumberItem<?> yDIES, SecsNumberItem<?> rOWCD, SecsNumberItem<?> cOLCD, SecsComponent<?> nULBC,
        SecsNumberItem<?> pRDCT, SecsBinary pRAXI) {
      this.mID = mID;
      this.iDTYP = iDTYP;
      this.fNLOC = fNLOC;
      this.fFROT = fFROT;
      this.oRLOC = oRLOC;
      this.rPSEL = rPSEL;
      this.referencePointList = referencePointList;
      this.dUTMS = dUTMS;
      this.xDIES = xDIES;
      this.yDIES = yDIES;
      this.rOWCD = rOWCD;
      this.cOLCD = cOLCD;
      this.nULBC = nULBC;
      this.pRDCT = pRDCT;
      this.pRAXI = pRAXI;
    }

    public Data() {
    }

    private SecsComponent<?> buildMessage()
    {
      SecsComposite composite = new SecsComposite();

      // Each null field is skipped rather than sent empty, which moves every later item one place
      // forward. With mID null, iDTYP lands at index 0 and the receiver's parseMessage reads it as
      // mID.
      if (this.mID != null) {
        composite.add(this.mID);
      }

      if (this.iDTYP != null) {
        composite.add(this.iDTYP);
      }

      if (this.fNLOC != null) {
        composite.add(this.fNLOC);
      }

      if (this.fFROT != null) {
        composite.add(this.fFROT);
      }

      if (this.oRLOC != null) {
        composite.add(this.oRLOC);
      }

      if (this.rPSEL != null) {
        composite.add(this.rPSEL);
      }

      if (this.referencePointList != null) {
        composite.add(this.referencePointList.buildMessage());
      }

      if (this.dUTMS != null) {
        composite.add(this.dUTMS);
      }

      if (this.xDIES != null) {
        composite.add(this.xDIES);
      }

      if (this.yDIES != null) {
        composite.add(this.yDIES);
      }

      if (this.rOWCD != null) {
        composite.add(this.rOWCD);
      }

      if (this.cOLCD != null) {
        composite.add(this.cOLCD);
      }

      if (this.nULBC != null) {
        composite.add(this.nULBC);
      }

      if (this.pRDCT != null) {
        composite.add(this.pRDCT);
      }

      if (this.pRAXI != null) {
        composite.add(this.pRAXI);
      }

      return composite;
    }

    private final void parseMessage(SecsComposite subModel)
    {
      // A null body leaves the fresh Data unchanged: every item is null except the empty reference
      // point list and the default dUTMS item.
      if (subModel != null) {

        // Each check reads one more child only when the list is long enough. A ten-item body fills
        // mID through yDIES and leaves rOWCD, cOLCD, nULBC, pRDCT and pRAXI null.
        if (subModel.getSize() > 0) {
          this.mID = subModel.getChild(0);
        }

        if (subModel.getSize() > 1) {
          this.iDTYP = subModel.getChild(1);
        }

        if (subModel.getSize() > 2) {
          this.fNLOC = subModel.getChild(2);
        }

        if (subModel.getSize() > 3) {
          this.fFROT = subModel.getChild(3);
        }

        if (subModel.getSize() > 4) {
          this.oRLOC = subModel.getChild(4);
        }

        if (subModel.getSize() > 5) {
          this.rPSEL = subModel.getChild(5);
        }

        if (subModel.getSize() > 6) {
          this.referencePointList = new ReferencePointList();
          // Position 6 must be a SecsComposite, or the cast throws ClassCastException.
          this.referencePointList.parseMessage((SecsComposite) subModel.getChild(6));
        }

        if (subModel.getSize() > 7) {
          this.dUTMS = subModel.getChild(7);
        }

        if (subModel.getSize() > 8) {
          this.xDIES = subModel.getChild(8);
        }

        if (subModel.getSize() > 9) {
          this.yDIES = subModel.getChild(9);
        }

        if (subModel.getSize() > 10) {
          this.rOWCD = subModel.getChild(10);
        }

        if (subModel.getSize() > 11) {
          this.cOLCD = subModel.getChild(11);
        }

        if (subModel.getSize() > 12) {
          this.nULBC = subModel.getChild(12);
        }

        if (subModel.getSize() > 13) {
          this.pRDCT = subModel.getChild(13);
        }

        if (subModel.getSize() > 14) {
          this.pRAXI = subModel.getChild(14);
        }
      }
    }
  }

  @Override
  public final SecsMessage buildMessage() {

    // Integer.MIN_VALUE means no device id was set, so the constructor form without one is used.
    // The boolean is true here, whereas the secondary DTOs pass false.
    if (this.getSecsDeviceId() != Integer.MIN_VALUE) {
      return new SecsMessage(getSecsDeviceId(), getStream(), getFunction(), true, data.buildMessage());
    } else {
      return new SecsMessage(getStream(), getFunction(), true, data.buildMessage());
    }
  }

  @Override
  public final void parseMessage(SecsMessage streamFunction) throws ServiceException {
    if (streamFunction.getStream() == getStream() && streamFunction.getFunction() == getFunction()) {
      // The device id comes from the incoming message, so a later buildMessage on this object
      // reuses it.
      setSecsDeviceId(streamFunction.getDeviceId());
      SecsComponent<?> dataComponent = streamFunction.getData();
      data = new Data();
      data.parseMessage((SecsComposite) dataComponent);
    } else {
      // Example: an S12F2 message gives "Invalid message, expect S12F1, but message has S12F2".
      throw new ServiceException("Invalid message, expect S" + getStream() + "F" + getFunction() + ", but message has S"
          + streamFunction.getStream() + "F" + streamFunction.getFunction());
    }
  }

}
