/*
 * Holds the content of an S12F3 message (stream 12, function 3, as set in both constructors) as
 * nine optional items, and converts it to and from a SecsMessage. Callers fill the nested Data
 * through fluent setters. These take either raw SecsComponent values or typed shortcuts that wrap
 * a byte in a SecsBinary or an Integer in a one-element SecsU2Item. buildMessage then lists the
 * non-null items under one SecsComposite. parseMessage goes the other way: it checks stream and
 * function, copies the device id and assigns the composite's children to fields by position. The
 * type parameter ties the request to an S12F4MapSetupDataDto reply type.
 */
package de.melletor.services.secs.e142.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.services.secs.dto.base.SecsPrimary;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsBinary;
import de.melletor.zsecs.composite.SecsComponent;
import de.melletor.zsecs.composite.SecsComposite;
import de.melletor.zsecs.composite.SecsNumberItem;
import de.melletor.zsecs.composite.SecsU2Item;

public abstract class S12F3MapSetupDataRequestDto<T extends S12F4MapSetupDataDto> extends SecsPrimary<T>
{

  /**
   * Keeps the given Data object itself rather than a copy, so later changes through the caller's
   * reference appear in built messages; a null Data makes buildMessage throw NullPointerException.
   */
  public S12F3MapSetupDataRequestDto(Data data)
  {
    super((byte) 12, (byte) 3);
    this.data = data;
  }

  public S12F3MapSetupDataRequestDto()
  {
    super((byte) 12, (byte) 3);
  }

  /**
   * The initializer runs before either constructor body, so the Data-taking constructor replaces
   * this instance; with the no-argument constructor all nine items start null and the built list
   * is empty.
   */
  private Data data = new Data();

  public Data getData()
  {
    return this.data;
  }

  public static class Data
  {
    private SecsComponent<?>         mID;
    private SecsComponent<?>         iDTYP;
    private SecsComponent<?>         mAPFT;
    private SecsComponent<?>         fNLOC;
    private SecsComponent<?>         fFROT;
    private SecsComponent<?>         oRLOC;
    private SecsComponent<?>         pRAXI;
    private SecsComponent<?>         bCEQU;
    private SecsComponent<?>         nULBC;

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

    /**
     * Wraps the byte in a new SecsBinary; the MAPFT, ORLOC and PRAXI shortcuts work the same way.
     */
    public Data setIDTYP(byte value)
    {

      setIDTYPComponent(new SecsBinary(value));

      return this;
    }

    /**
     * Assumes the item is a SecsBinary and reads only its first byte; a null field or another item
     * type makes the cast or call throw.
     */
    public byte getIDTYP()
    {
      return ((SecsBinary) this.iDTYP).getByte(0);
    }

    public Data setMAPFTComponent(SecsComponent<?> value)
    {
      this.mAPFT = value;
      return this;
    }

    public SecsComponent<?> getMAPFTComponent()
    {
      return this.mAPFT;
    }

    public Data setMAPFT(byte value)
    {

      setMAPFTComponent(new SecsBinary(value));

      return this;
    }

    public byte getMAPFT()
    {
      return ((SecsBinary) this.mAPFT).getByte(0);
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
     * Unboxes the value, so null throws NullPointerException; 300 is stored as a SecsU2Item
     * holding the one-element array [300].
     */
    public Data setFNLOC(Integer value)
    {

      setFNLOCComponent(new SecsU2Item(new int[] { value.intValue() }));

      return this;
    }

    /**
     * Accepts any SecsNumberItem, not only the U2 item setFNLOC creates, and returns its first
     * element converted to int.
     */
    public Integer getFNLOC()
    {
      return ((SecsNumberItem<?>) this.fNLOC).getNumber(0).intValue();
    }

    public Data setFFROTComponent(SecsComponent<?> value)
    {
      this.fFROT = value;
      return this;
    }

    public SecsComponent<?> getFFROTComponent()
    {
      return this.fFROT;
    }

    public Data setFFROT(Integer value)
    {

      setFFROTComponent(new SecsU2Item(new int[] { value.intValue() }));

      return this;
    }

    public Integer getFFROT()
    {
      return ((SecsNumberItem<?>) this.fFROT).getNumber(0).intValue();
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

    public Data setPRAXIComponent(SecsComponent<?> value)
    {
      this.pRAXI = value;
      return this;
    }

    public SecsComponent<?> getPRAXIComponent()
    {
      return this.pRAXI;
    }

    public Data setPRAXI(byte value)
    {

      setPRAXIComponent(new SecsBinary(value));

      return this;
    }

    public byte getPRAXI()
    {
      return ((SecsBinary) this.pRAXI).getByte(0);
    }

    /**
     * BCEQU and NULBC have only raw component accessors, with no typed shortcut.
     */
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

    /**
     * Any argument may be null, which leaves that item out of the built list.
     */
    public Data(SecsComponent<?> mID, SecsBinary iDTYP, SecsBinary mAPFT, SecsU2Item fNLOC, SecsU2Item fFROT, SecsBinary oRLOC, SecsBinary pRAXI, SecsComponent<?> bCEQU, SecsComponent<?> nULBC)
    {
      this.mID = mID;
      this.iDTYP = iDTYP;
      this.mAPFT = mAPFT;
      this.fNLOC = fNLOC;
      this.fFROT = fFROT;
      this.oRLOC = oRLOC;
      this.pRAXI = pRAXI;
      this.bCEQU = bCEQU;
      this.nULBC = nULBC;
    }

    public Data()
    {
    }

    /**
     * Adds non-null items in field order without placeholders, so a null field moves every later
     * item down one position. For example, with mID null and only iDTYP and mAPFT set, iDTYP lands
     * at index 0 and mAPFT at index 1. parseMessage reads fixed positions, so the two line up only
     * when every earlier field is set.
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

      if (this.mAPFT != null)
      {
        composite.add(this.mAPFT);
      }

      if (this.fNLOC != null)
      {
        composite.add(this.fNLOC);
      }

      if (this.fFROT != null)
      {
        composite.add(this.fFROT);
      }

      if (this.oRLOC != null)
      {
        composite.add(this.oRLOC);
      }

      if (this.pRAXI != null)
      {
        composite.add(this.pRAXI);
      }

      if (this.bCEQU != null)
      {
        composite.add(this.bCEQU);
      }

      if (this.nULBC != null)
      {
        composite.add(this.nULBC);
      }

      return composite;
    }

    /**
     * Assigns children by index up to the list's size: a three-child list fills mID, iDTYP and
     * mAPFT and leaves the other six fields unchanged; a null list changes nothing, and children
     * are taken without any type check.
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
          this.mAPFT = subModel.getChild(2);
        }
        if (subModel.getSize() > 3)
        {
          this.fNLOC = subModel.getChild(3);
        }
        if (subModel.getSize() > 4)
        {
          this.fFROT = subModel.getChild(4);
        }
        if (subModel.getSize() > 5)
        {
          this.oRLOC = subModel.getChild(5);
        }
        if (subModel.getSize() > 6)
        {
          this.pRAXI = subModel.getChild(6);
        }
        if (subModel.getSize() > 7)
        {
          this.bCEQU = subModel.getChild(7);
        }
        if (subModel.getSize() > 8)
        {
          this.nULBC = subModel.getChild(8);
        }
      }
    }
  }

  @Override
  public final SecsMessage buildMessage()
  {
    // A device id of Integer.MIN_VALUE selects the SecsMessage constructor without a device id;
    // any other value is passed on. The fourth argument is true here and false in the S12F4 DTO.
    if (getSecsDeviceId() != Integer.MIN_VALUE)
    {
      return new SecsMessage(getSecsDeviceId(), getStream(), getFunction(), true, this.data.buildMessage());
    } else
    {
      return new SecsMessage(getStream(), getFunction(), true, this.data.buildMessage());
    }
  }

  @Override
  public final void parseMessage(SecsMessage streamFunction) throws ServiceException
  {
    // Rejects a message whose stream or function differs from the 12 and 3 set in the
    // constructors, before any state is changed.
    if (streamFunction.getStream() != getStream() || streamFunction.getFunction() != getFunction())
    {
      throw new ServiceException("Invalid message, expect S" + getStream() + "F" + getFunction() + ", but message has S" +
                                   streamFunction.getStream() + "F" + streamFunction.getFunction());
    }

    setSecsDeviceId(streamFunction.getDeviceId());

    SecsComponent<?> dataComponent = streamFunction.getData();

    // A fresh Data discards items from an earlier parse or from a caller's Data, so items absent
    // from the message stay null.
    this.data = new Data();

    // The cast throws ClassCastException if the body is not a SecsComposite; a null body passes
    // the cast and leaves every field null.
    this.data.parseMessage((SecsComposite) dataComponent);

  }
}
