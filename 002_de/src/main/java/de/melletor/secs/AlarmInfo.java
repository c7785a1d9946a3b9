/*
 * Holds one alarm's id, name, code byte, text and timestamp as five persistent references, each
 * wrapping a Z-typed value. An instance is built either from plain values, which also registers it
 * with PacConfig, or from a DataInput stream, which reads what writeContent wrote. The public
 * getters and setters go through private casting accessors to those references. The top bit of the
 * code byte marks the alarm as set and the low seven bits give its category. The copy methods
 * build new, independent instances from the current values.
 */
package de.melletor.secs;

import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.VirtualModels.ZModelUsage;
import de.melletor.ZTypes.ZByte;
import de.melletor.ZTypes.ZComposite;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZInteger;
import de.melletor.ZTypes.ZLong;
import de.melletor.ZTypes.ZString;
import de.melletor.pac.PacConfig;
import de.melletor.pac.ZDate;
import de.melletor.zpers.client.ZPersObjectInterface;
import de.melletor.zpers.client.ZPersObjectReference;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.Date;

public class AlarmInfo  extends ZComposite implements ZPersObjectInterface {

  private static final long serialVersionUID = 1L;
	/**
	 * Bit 0x0001 of the persisted reference mask; the other four fields use 0x0002, 0x0004, 0x0008
	 * and 0x0010 in declaration order.
	 */
	private ZPersObjectReference _alarmId;
	private ZPersObjectReference _alarmName;
	private ZPersObjectReference _alarmCode;
	private ZPersObjectReference _alarmText;
	private ZPersObjectReference _alarmTime;

	/**
	 * Defaults code to 0, so isSet is false and the category is 0, with empty text and time 0.
	 */
	public AlarmInfo (int alarmId, String alarmName) {
		this(alarmId, alarmName, (byte) 0, "", 0);
	}
	public AlarmInfo (int alarmId, String name, byte code, String text, long time) {
	    super(ZConstantString.getConstant(name));

	    _alarmId = getNewReference(new ZInteger(alarmId));
	    _alarmName = getNewReference(new ZString(name));
	    _alarmCode = getNewReference(new ZByte(code));
	    _alarmText = getNewReference(new ZString(text));
	    _alarmTime = getNewReference(new ZLong(time));

	    // Only the value constructors register the instance; an instance read from a stream is not
	    // registered here.
	    PacConfig.registerView(this);
	  }

	/**
	 * The superclass reads its own part first, then the mask, then one reference per set bit in
	 * ascending bit order, which must match writeContent exactly. For example, mask 0x17 reads id,
	 * name, code and time, and leaves the text reference null.
	 */
	public AlarmInfo (DataInput in) throws IOException {
		super(in);

    int refMask = in.readInt();

    if ((refMask&0x0001)!=0) { _alarmId = getReferenceFromDB(in); } else { _alarmId = null; }
    if ((refMask&0x0002)!=0) { _alarmName = getReferenceFromDB(in); } else { _alarmName = null; }
    if ((refMask&0x0004)!=0) { _alarmCode = getReferenceFromDB(in);} else { _alarmCode = null; }
    if ((refMask&0x0008)!=0) { _alarmText = getReferenceFromDB(in); } else { _alarmText = null; }
    if ((refMask&0x0010)!=0) { _alarmTime = getReferenceFromDB(in); } else { _alarmTime = null; }
  }

  /**
   * Factory that rebuilds an instance from a stream through the reading constructor.
   */
  public static ZPersObjectInterface getNewInstance(DataInput in)
      throws IOException {
    return new AlarmInfo(in);
  }

  public void writeContent(DataOutput out) throws IOException {
    super.writeContent(out);

    // When all five references are present the mask is 0x1F; each absent reference clears its bit,
    // and its content is not written.
    int refMask = (_alarmId!=null ? 0x0001 : 0) | (_alarmName!=null ? 0x0002 : 0) | (_alarmCode!=null ? 0x0004 : 0)
                 | (_alarmText!=null ? 0x0008 : 0) | (_alarmTime!=null ? 0x0010 : 0);

    out.writeInt(refMask);
    if (_alarmId!=null) {_alarmId.writeContent(out);}
    if (_alarmName!=null) {_alarmName.writeContent(out);}
    if (_alarmCode!=null) {_alarmCode.writeContent(out);}
    if (_alarmText!=null) {_alarmText.writeContent(out);}
    if (_alarmTime!=null) {_alarmTime.writeContent(out);}
  }

  /**
   * Intentionally empty; no resources are released.
   */
  public void freeInstance() {}

	public ZModel getAttrAlarmId() {return getObjAlarmId();}
	public ZModel getAttrAlarmName() {return getObjAlarmName();}
	public ZModel getAttrAlarmCode() {return getObjAlarmCode();}
	public ZModel getAttrAlarmText() {return getObjAlarmText();}
	/**
	 * Unlike the other attribute getters, this one returns a formatted string constant instead of
	 * the stored ZLong.
	 */
	public ZModel getAttrAlarmTime() {
		long time = getAlarmTime();
		String alarmString = new ZDate(time).getTimeInProcessJobFormat();
		ZConstantString alarmZString = ZConstantString.getConstant(alarmString);
		return alarmZString;
	}



	public byte getAlarmCode() {						   // the code of the alarm
	  // The value is signed, so a set alarm returns a negative byte; for example 0x85 comes back
	  // as -123.
	  return getObjAlarmCode().getByteValue();		   // its MSB tells whether the alarm is set or cleared
	}
	public byte getAlarmCategory() {				       // the category of the alarm
	  // For example, code 0x85 gives (byte)(0x85 & 0x7f) = 5.
	  return (byte)(getObjAlarmCode().getByteValue()&0x7f); // the code without its MSB
	}
	public int getAlarmId() {						   // the unique id of the alarm
	  return getObjAlarmId().getIntValue();
	}
	public String getAlarmName() {			       // the name of the alarm
	  return getObjAlarmName().getStringValue();
	}
	public String getAlarmText() {			       // the text of the alarm
	  return getObjAlarmText().getStringValue();
	}
	public long getAlarmTime() {					   // the timestamp of the alarm
	  return getObjAlarmTime().getLongValue();
	}

	private ZInteger getObjAlarmId() {
    return (ZInteger)getReferenceContent(_alarmId);
  }

  private ZString getObjAlarmName() {
    return (ZString)getReferenceContent(_alarmName);
  }

  private ZByte getObjAlarmCode() {
    return (ZByte)getReferenceContent(_alarmCode);
  }

  private ZString getObjAlarmText() {
    return (ZString)getReferenceContent(_alarmText);
  }

  private ZLong getObjAlarmTime() {
    return (ZLong)getReferenceContent(_alarmTime);
  }

  public AlarmInfo getCopy() {							   // returns a copy of the current values of the alarm
	  // Builds fresh references through the value constructor, so later setters on either object
	  // leave the other unchanged; the copy is also registered.
	  return new AlarmInfo(getAlarmId(), new String(getAlarmName()), getAlarmCode(), new String(getAlarmText()), getAlarmTime());
	}

	public AlarmInfo getCopyNewTime() {				   // returns a copy of the current values of the alarm with the current time
		// The time is taken from the system clock in milliseconds since the epoch.
		return new AlarmInfo(getAlarmId(), new String(getAlarmName()),
			getAlarmCode(), new String(getAlarmText()), new Date().getTime());
	}

	public boolean isSet() {						   // is the MSB of the alarm code set?
	  // The byte is promoted to int before masking, so -123 & 0x80 gives 0x80 and the method
	  // returns true.
	  return (getObjAlarmCode().getByteValue()&0x80)==0x80;
	}
	public void setAlarmCode(byte code) {				// sets the code of the alarm
	  // Changes the wrapped ZByte in place, so isSet and getAlarmCategory reflect the new code
	  // immediately.
	  getObjAlarmCode().setValue(code);
	}
	void setAlarmText(String text) {				// sets the text of the alarm
	  getObjAlarmText().setStringValue(text);
	}

	void setAlarmTime(long time) {					// sets the timestamp of the alarm
	   getObjAlarmTime().setValue(time);
	}

  	   protected int getNrOfVirtualModels() {return 1;}

	  /**
	   * Only index 0 is valid, matching getNrOfVirtualModels; any other index throws.
	   */
	  protected Class getVirtualModelClass(int index) throws ArrayIndexOutOfBoundsException {
	    switch (index) {
	      case 0 : return AlarmInfo.class;
	      default: throw new ArrayIndexOutOfBoundsException();
	    }
	  }

	  /**
	   * Index 0 maps to the usage named "STANDARD"; any other index throws.
	   */
	  protected ZModelUsage getVirtualModelUsage(int index) throws ArrayIndexOutOfBoundsException {
	    switch (index) {
	      case 0 : return new ZModelUsage("STANDARD");
	      default: throw new ArrayIndexOutOfBoundsException();
	    }
	  }
}
