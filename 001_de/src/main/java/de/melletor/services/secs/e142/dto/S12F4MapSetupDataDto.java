/*
 * Holds the content of an S12F4 message (stream 12, function 4) as fifteen optional items, and
 * converts it to and from a SecsMessage. Data keeps most items as raw SecsComponent values, with
 * typed shortcuts for some. The reference points are grouped in the nested ReferencePointList,
 * which wraps its own SecsComposite and goes into the message as one nested list at the sixth
 * position. buildMessage lists the non-null items in field order. parseMessage checks stream and
 * function, copies the device id and assigns children by position, rebuilding the reference point
 * list from the sixth child.
 */
package de.melletor.services.secs.e142.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.services.secs.dto.base.SecsSecondary;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsAsciiItem;
import de.melletor.zsecs.composite.SecsBinary;
import de.melletor.zsecs.composite.SecsComponent;
import de.melletor.zsecs.composite.SecsComposite;
import de.melletor.zsecs.composite.SecsNumberItem;
import de.melletor.zsecs.composite.SecsU1Item;
import de.melletor.zsecs.composite.SecsU2Item;

public abstract class S12F4MapSetupDataDto extends SecsSecondary
{

  /**
   * Keeps the given Data itself, not a copy; a null Data makes buildMessage throw
   * NullPointerException.
   */
  public S12F4MapSetupDataDto(Data data)
  {
    super((byte) 12, (byte) 4);
    this.data = data;
  }

  public S12F4MapSetupDataDto()
  {
    super((byte) 12, (byte) 4);
  }

  /**
   * Runs before the constructor bodies, so the Data-taking constructor replaces this instance.
   */
  private Data data = new Data();

  public Data getData()
  {
    return this.data;
  }

  public static class Data
  {
    private SecsComponent<?> mID;
    private SecsComponent<?> iDTYP;
    private SecsComponent<?> fNLOC;
    private SecsComponent<?> oRLOC;
    private SecsComponent<?> rPSEL;

    public Data setMID(SecsComponent<?> value)
    {
      this.mID = value;
      return this;
    }

    public SecsComponent<?> getMID()
    {
      return this.mID;
    }

    public Data setIDTYPComponent(SecsComponent<?> value)
    {
      this.iDTYP = value;
      return this;
    }

    public SecsComponent<?> getIDTYPComponent()
    {
      return this.iDTYP;
    }

    public Data setIDTYP(byte value)
    {

      setIDTYPComponent(new SecsBinary(value));

      return this;
    }

    /**
     * Assumes a SecsBinary and returns its first byte; a null field or another item type throws.
     */
    public byte getIDTYP()
    {
      return ((SecsBinary) this.iDTYP).getByte(0);
    }

    public Data setFNLOCComponent(SecsComponent<?> value)
    {
      this.fNLOC = value;
      return this;
    }

    public SecsComponent<?> getFNLOCComponent()
    {
      return this.fNLOC;
    }

    /**
     * Unboxes the value (null throws) and stores it as a one-element SecsU2Item; the getter
     * accepts any SecsNumberItem and returns its first element as int.
     */
    public Data setFNLOC(Integer value)
    {

      setFNLOCComponent(new SecsU2Item(new int[] { value.intValue() }));

      return this;
    }

    public Integer getFNLOC()
    {
      return ((SecsNumberItem<?>) this.fNLOC).getNumber(0).intValue();
    }

    public Data setORLOCComponent(SecsComponent<?> value)
    {
      this.oRLOC = value;
      return this;
    }

    public SecsComponent<?> getORLOCComponent()
    {
      return this.oRLOC;
    }

    public Data setORLOC(byte value)
    {

      setORLOCComponent(new SecsBinary(value));

      return this;
    }

    public byte getORLOC()
    {
      return ((SecsBinary) this.oRLOC).getByte(0);
    }

    public Data setRPSELComponent(SecsComponent<?> value)
    {
      this.rPSEL = value;
      return this;
    }

    public SecsComponent<?> getRPSELComponent()
    {
      return this.rPSEL;
    }

    /**
     * Unboxes the value (null throws) and stores it as a one-element SecsU1Item built from a short
     * array, so 5 becomes a U1 item holding [5].
     */
    public Data setRPSEL(Short value)
    {

      setRPSELComponent(new SecsU1Item(new short[] { value.shortValue() }));

      return this;
    }

    /**
     * Returns the first element narrowed to short, whatever number item the field holds.
     */
    public Short getRPSEL()
    {
      return ((SecsNumberItem<?>) this.rPSEL).getNumber(0).shortValue();
    }

    /**
     * Starts as an empty list, so a default Data still emits an empty nested list here; the getter
     * returns this live instance, so points added through it appear in the built message.
     */
    private ReferencePointList referencePointList = new ReferencePointList();

    public ReferencePointList getReferencePointList()
    {
      return referencePointList;
    }

    public static class ReferencePointList
    {

      public ReferencePointList()
      {
      }

      /**
       * rEFPList is initialized before this body runs, even though it is declared below, so the
       * points are appended to an empty composite in argument order.
       */
      public ReferencePointList(SecsNumberItem<?>... rEFPs)
      {
        for (SecsNumberItem<?> rEFP : rEFPs)
        {
          rEFPList.add(rEFP);
        }
      }

      public ReferencePointList(SecsNumberItem<?> rEFP)
      {
        rEFPList.add(rEFP);
      }

      private SecsComposite rEFPList = new SecsComposite();

      public void addREFP(SecsNumberItem<?> element)
      {
        rEFPList.add(element);
      }

      /**
       * Casts the child at the index to SecsNumberItem; a child of another type, such as one
       * adopted by parseMessage, makes the cast throw.
       */
      public SecsNumberItem<?> getREFP(int index)
      {
        return (SecsNumberItem<?>) rEFPList.getChild(index);
      }

      public int getSize()
      {
        return rEFPList.getSize();
      }

      /**
       * Returns the backing composite itself, so the built message shares it with this list.
       */
      private SecsComponent<?> buildMessage()
      {
        return this.rEFPList;
      };

      /**
       * Adopts the given composite as the backing list; a null argument makes later getSize or
       * getREFP calls throw NullPointerException.
       */
      private final void parseMessage(SecsComposite subModel)
      {
        this.rEFPList = subModel;
      }
    }

    public Data setDUTMSComponent(SecsComponent<?> value)
    {
      this.dUTMS = value;
      return this;
    }

    public SecsComponent<?> getDUTMSComponent()
    {
      return this.dUTMS;
    }

    /**
     * Defaults to an empty ASCII item, so unlike most fields it is emitted even when never set.
     * Together with the default reference point list, a new Data builds a two-item list: an empty
     * nested list, then the empty ASCII item.
     */
    private SecsComponent<?> dUTMS  = new SecsAsciiItem("");
    private SecsComponent<?> xDIES;
    private SecsComponent<?> yDIES;
    private SecsComponent<?> rOWCD;
    private SecsComponent<?> cOLCD;
    private SecsComponent<?> pRDCT;
    private SecsComponent<?> bCEQU;
    private SecsComponent<?> nULBC;
    private SecsComponent<?> mLCL;

    public Data setDUTMS(String value)
    {

      setDUTMSComponent(new SecsAsciiItem(value));

      return this;
    }

    /**
     * Assumes a SecsAsciiItem; a null field or another item type throws.
     */
    public String getDUTMS()
    {
      return ((SecsAsciiItem) this.dUTMS).getString();
    }

    /**
     * XDIES, YDIES, ROWCD, COLCD, PRDCT and MLCL take the number item as given, with no typed
     * shortcut; their getters cast the stored component, so a parsed child of another type throws
     * ClassCastException.
     */
    public Data setXDIES(SecsNumberItem<?> value)
    {
      this.xDIES = value;
      return this;
    }

    public SecsNumberItem<?> getXDIES()
    {
      return (SecsNumberItem<?>) this.xDIES;
    }

    public Data setYDIES(SecsNumberItem<?> value)
    {
      this.yDIES = value;
      return this;
    }

    public SecsNumberItem<?> getYDIES()
    {
      return (SecsNumberItem<?>) this.yDIES;
    }

    public Data setROWCD(SecsNumberItem<?> value)
    {
      this.rOWCD = value;
      return this;
    }

    public SecsNumberItem<?> getROWCD()
    {
      return (SecsNumberItem<?>) this.rOWCD;
    }

    public Data setCOLCD(SecsNumberItem<?> value)
    {
      this.cOLCD = value;
      return this;
    }

    public SecsNumberItem<?> getCOLCD()
    {
      return (SecsNumberItem<?>) this.cOLCD;
    }

    public Data setPRDCT(SecsNumberItem<?> value)
    {
      this.pRDCT = value;
      return this;
    }

    public SecsNumberItem<?> getPRDCT()
    {
      return (SecsNumberItem<?>) this.pRDCT;
    }

    public Data setBCEQU(SecsComponent<?> value)
    {
      this.bCEQU = value;
      return this;
    }

    public SecsComponent<?> getBCEQU()
    {
      return this.bCEQU;
    }

    public Data setNULBC(SecsComponent<?> value)
    {
      this.nULBC = value;
      return this;
    }

    public SecsComponent<?> getNULBC()
    {
      return this.nULBC;
    }

    public Data setMLCL(SecsNumberItem<?> value)
    {
      this.mLCL = value;
      return this;
    }

    public SecsNumberItem<?> getMLCL()
    {
      return (SecsNumberItem<?>) this.mLCL;
    }

    /**
     * Passing null for referencePointList or dUTMS leaves that item out of the built list, unlike
     * the defaults the no-argument constructor keeps.
     */
    public Data(SecsComponent<?> mID, SecsBinary iDTYP, SecsU2Item fNLOC, SecsBinary oRLOC, SecsU1Item rPSEL, ReferencePointList referencePointList, SecsAsciiItem dUTMS, SecsNumberItem<?> xDIES, SecsNumberItem<?> yDIES, SecsNumberItem<?> rOWCD,
        SecsNumberItem<?> cOLCD, SecsNumberItem<?> pRDCT, SecsComponent<?> bCEQU, SecsComponent<?> nULBC, SecsNumberItem<?> mLCL)
    {
      this.mID = mID;
      this.iDTYP = iDTYP;
      this.fNLOC = fNLOC;
      this.oRLOC = oRLOC;
      this.rPSEL = rPSEL;
      this.referencePointList = referencePointList;
      this.dUTMS = dUTMS;
      this.xDIES = xDIES;
      this.yDIES = yDIES;
      this.rOWCD = rOWCD;
      this.cOLCD = cOLCD;
      this.pRDCT = pRDCT;
      this.bCEQU = bCEQU;
      this.nULBC = nULBC;
      this.mLCL = mLCL;
    }

    public Data()
    {
    }

    /**
     * Adds non-null items in field order without placeholders, so a null field moves every later
     * item down one position, while parseMessage reads fixed positions; the reference point list
     * is added as one nested composite.
     */
    private SecsComponent<?> buildMessage()
    {
      final SecsComposite composite = new SecsComposite();

      if (this.mID != null)
      {
        composite.add(this.mID);
      }

      if (this.iDTYP != null)
      {
        composite.add(this.iDTYP);
      }

      if (this.fNLOC != null)
      {
        composite.add(this.fNLOC);
      }

      if (this.oRLOC != null)
      {
        composite.add(this.oRLOC);
      }

      if (this.rPSEL != null)
      {
        composite.add(this.rPSEL);
      }

      if (this.referencePointList != null)
      {
        composite.add(this.referencePointList.buildMessage());
      }

      if (this.dUTMS != null)
      {
        composite.add(this.dUTMS);
      }

      if (this.xDIES != null)
      {
        composite.add(this.xDIES);
      }

      if (this.yDIES != null)
      {
        composite.add(this.yDIES);
      }

      if (this.rOWCD != null)
      {
        composite.add(this.rOWCD);
      }

      if (this.cOLCD != null)
      {
        composite.add(this.cOLCD);
      }

      if (this.pRDCT != null)
      {
        composite.add(this.pRDCT);
      }

      if (this.bCEQU != null)
      {
        composite.add(this.bCEQU);
      }

      if (this.nULBC != null)
      {
        composite.add(this.nULBC);
      }

      if (this.mLCL != null)
      {
        composite.add(this.mLCL);
      }

      return composite;
    }

    /**
     * Fills fields by index up to the list's size. On a fresh Data, items beyond that size stay
     * null, except dUTMS and referencePointList, which keep their defaults. For example, a
     * five-child list leaves the empty ASCII item and the empty reference point list in place.
     */
    private final void parseMessage(SecsComposite subModel)
    {
      if (subModel != null)
      {
        if (subModel.getSize() > 0)
        {
          this.mID = subModel.getChild(0);
        }
        if (subModel.getSize() > 1)
        {
          this.iDTYP = subModel.getChild(1);
        }
        if (subModel.getSize() > 2)
        {
          this.fNLOC = subModel.getChild(2);
        }
        if (subModel.getSize() > 3)
        {
          this.oRLOC = subModel.getChild(3);
        }
        if (subModel.getSize() > 4)
        {
          this.rPSEL = subModel.getChild(4);
        }
        if (subModel.getSize() > 5)
        {

          // The cast throws ClassCastException if the sixth child is not a composite; that child
          // itself becomes the new list's backing composite.
          this.referencePointList = new ReferencePointList();
          this.referencePointList.parseMessage((SecsComposite) subModel.getChild(5));
        }
        if (subModel.getSize() > 6)
        {
          this.dUTMS = subModel.getChild(6);
        }
        if (subModel.getSize() > 7)
        {
          this.xDIES = subModel.getChild(7);
        }
        if (subModel.getSize() > 8)
        {
          this.yDIES = subModel.getChild(8);
        }
        if (subModel.getSize() > 9)
        {
          this.rOWCD = subModel.getChild(9);
        }
        if (subModel.getSize() > 10)
        {
          this.cOLCD = subModel.getChild(10);
        }
        if (subModel.getSize() > 11)
        {
          this.pRDCT = subModel.getChild(11);
        }
        if (subModel.getSize() > 12)
        {
          this.bCEQU = subModel.getChild(12);
        }
        if (subModel.getSize() > 13)
        {
          this.nULBC = subModel.getChild(13);
        }
        if (subModel.getSize() > 14)
        {
          this.mLCL = subModel.getChild(14);
        }
      }
    }
  }

  @Override
  public final SecsMessage buildMessage()
  {
    // As in the request, Integer.MIN_VALUE selects the SecsMessage constructor without a device
    // id; the fourth argument is false here.
    if (getSecsDeviceId() != Integer.MIN_VALUE)
    {
      return new SecsMessage(getSecsDeviceId(), getStream(), getFunction(), false, this.data.buildMessage());
    } else
    {
      return new SecsMessage(getStream(), getFunction(), false, this.data.buildMessage());
    }
  }

  @Override
  public final void parseMessage(SecsMessage streamFunction) throws ServiceException
  {
    // Rejects a stream or function other than 12 and 4 before any state is changed.
    if (streamFunction.getStream() != getStream() || streamFunction.getFunction() != getFunction())
    {
      throw new ServiceException("Invalid message, expect S" + getStream() + "F" + getFunction() + ", but message has S" +
                                   streamFunction.getStream() + "F" + streamFunction.getFunction());
    }

    setSecsDeviceId(streamFunction.getDeviceId());

    SecsComponent<?> dataComponent = streamFunction.getData();

    // A fresh Data discards earlier values; items absent from the message stay null, apart from
    // the two defaults noted above.
    this.data = new Data();

    // The cast throws if the body is not a SecsComposite; a null body leaves the fresh Data with
    // its defaults.
    this.data.parseMessage((SecsComposite) dataComponent);

  }
}
