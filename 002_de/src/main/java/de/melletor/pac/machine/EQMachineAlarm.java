/*
 * Models one machine alarm and binds it to an alarm object on the equipment side. The alarm's id,
 * set flag, code, text, time and enabled flag are each held in a persistent reference. The main
 * constructor creates fresh references and then calls initialize, which asks the
 * EquipmentItemHandler for an EquipmentAlarm and registers this object as its change listener. The
 * DataInput constructor restores the references in the same bit-mask order that writeContent
 * writes them, and it does not call initialize. Enable changes update both the stored flag and the
 * bound equipment alarm, while alarm-change events are forwarded to the device communication.
 */
package de.melletor.pac.machine;

import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.MultiLanguage.ZMultiLanguageConstant;
import de.melletor.ZTypes.VirtualModels.ZModelUsage;
import de.melletor.ZTypes.ZBoolean;
import de.melletor.ZTypes.ZInteger;
import de.melletor.ZTypes.ZLong;
import de.melletor.ZTypes.ZString;
import de.melletor.pac.io.xml.XMLException;
import de.melletor.pac.io.xml.XMLHelper;
import de.melletor.pac.io.xml.XMLOutput;
import de.melletor.pac.io.xml.models.DataOutputXML;
import de.melletor.pac.io.xml.models.ZWriteableXML;
import de.melletor.pac.resources.i18n.PacI18n;
import de.melletor.secs.AlarmInfo;
import de.melletor.secs.DuplicateIdException;
import de.melletor.secs.EquipmentAlarm;
import de.melletor.secs.EquipmentItemHandler;
import de.melletor.secs.events.EQAlarmChangedEvent;
import de.melletor.secs.events.EQAlarmChangedListener;
import de.melletor.services.base.ServiceException;
import de.melletor.services.secs.SecsServiceException;
import de.melletor.util.error.ErrorManager;
import de.melletor.zpers.client.ZPersObjectInterface;
import de.melletor.zpers.client.ZPersObjectReference;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.TooManyListenersException;

import org.w3c.dom.Node;

public class EQMachineAlarm extends EQMachineItem implements
      EQAlarmChangedListener, ZPersObjectInterface, ZWriteableXML
{
   // bit mask to switch on alarm state
   private static final int BITMASK_ALARM_CLEARED = 0x7F; //0111 1111
   /**
    * Bit 7 of the alarm code byte marks the alarm as set, and the cleared mask keeps only the low
    * seven bits.
    */
   private static final int BITMASK_ALARM_SET     = 0x80; //1000 0000
   private static final String I18N_EQUIPMENT_NOT_INITIALIZED = "EQMachineAlarm.EquipmentNotInitialized";
   final static long serialVersionUID = 8093181423078043220L;
   public final static String VERSION = "";
   private ZPersObjectReference alarmIdPers = null;
   private ZPersObjectReference alarmSetPers = null;
   private ZPersObjectReference alarmCodePers = null;
   private ZPersObjectReference alarmTextPers = null;
   private ZPersObjectReference alarmTimePers = null;
   private ZPersObjectReference enabledPers = null;
   /**
    * Not persisted. It stays null until initialize receives a non-null handler, so every use
    * checks it first.
    */
   private transient EquipmentAlarm _eqAlarm = null;

   /**
    * Constructor.
    *
    * @param devComm Device communication interface
    * @param device EquipmentItemHandler
    * @param name Name
    * @param eventId Event Id
    *
    * @throws DuplicateIdException Duplicate Id exception
    */
   public EQMachineAlarm(DeviceCommunication devComm,
                         EquipmentItemHandler device, String name,
                         int eventId) throws DuplicateIdException
   {
      super(name);
      // The event id becomes the alarm id. The set and enabled flags both start false.
      alarmIdPers = getNewReference(new ZInteger(eventId));
      alarmSetPers = getNewReference(new ZBoolean(false));
      alarmCodePers = getNewReference(new ZInteger());
      alarmTextPers = getNewReference(new ZString());
      alarmTimePers = getNewReference(new ZLong());
      enabledPers = getNewReference(new ZBoolean(false));
      // Runs last because it reads the alarm id, name and enabled flag from the references created
      // above.
      initialize(devComm, device);
   }

   /**
    * Constructor.
    *
    * @param in DataInput
    *
    * @throws IOException I/O Error
    */
   public EQMachineAlarm(DataInput in) throws IOException
   {
      super(in);
      // readByte sign-extends, so a mask of 0x81 arrives as -127. Each single-bit test below still
      // sees the correct bit.
      int refMask = in.readByte();
      if((refMask & 0x01) != 0)
        alarmCodePers = getReferenceFromDB(in);
      else
        alarmCodePers = null;
      if((refMask & 0x02) != 0)
        alarmIdPers = getReferenceFromDB(in);
      else
        alarmIdPers = null;
      if((refMask & 0x04) != 0)
        alarmSetPers = getReferenceFromDB(in);
      else
        alarmSetPers = null;
      if((refMask & 0x08) != 0)
        alarmTextPers = getReferenceFromDB(in);
      else
        alarmTextPers = null;
      if((refMask & 0x10) != 0)
        enabledPers = getReferenceFromDB(in);
      else
        enabledPers = null;
      // Bits 0x20 and 0x40 are never written by writeContent. If they are set, their reference is
      // read and discarded so that the stream stays aligned for the bit 0x80 reference that
      // follows.
      if((refMask & 0x20) != 0)
        getReferenceFromDB(in);
      if((refMask & 0x40) != 0)
        getReferenceFromDB(in);
      if((refMask & 0x80) != 0)
        alarmTimePers = getReferenceFromDB(in);
      else
        alarmTimePers = null;
   }

   /**
    * Factory used by the persistence layer to rebuild an instance from a stream.
    */
   public static ZPersObjectInterface getNewInstance(DataInput in) throws
      IOException
   {
      return new EQMachineAlarm(in);
   }

   public void writeContent(DataOutput out) throws IOException
   {
      super.writeContent(out);
      // With all six references present, the mask is 0x01|0x02|0x04|0x08|0x10|0x80 = 0x9F. A null
      // reference clears its bit, and the reader then leaves that field null.
      int refMask = ( (alarmCodePers != null) ? 0x01 : 0)
         | ( (alarmIdPers != null) ? 0x02 : 0)
         | ( (alarmSetPers != null) ? 0x04 : 0)
         | ( (alarmTextPers != null) ? 0x08 : 0)
         | ( (enabledPers != null) ? 0x10 : 0)
         | ( (alarmTimePers != null) ? 0x80 : 0);
      out.writeByte(refMask);
      // Write order must match the read order in the DataInput constructor: code, id, set, text,
      // enabled, time.
      if(alarmCodePers != null)
        alarmCodePers.writeContent(out);
      if(alarmIdPers != null)
        alarmIdPers.writeContent(out);
      if(alarmSetPers != null)
        alarmSetPers.writeContent(out);
      if(alarmTextPers != null)
        alarmTextPers.writeContent(out);
      if(enabledPers != null)
        enabledPers.writeContent(out);
      if(alarmTimePers != null)
        alarmTimePers.writeContent(out);
   }

   /**
    * Exports only alarmId, enabled and the multi-language identifier. Code, text, time and the set
    * flag are not written, so importing this output takes the false fallback for alarmSet.
    */
   public void writeContentXML(DataOutputXML out) throws IOException
   {
      out.writeBytes("<EQMachineAlarm");
      XMLOutput.setSchema(out);
      out.writeBytes(" alarmId=\"" + this.getAlarmId().getIntValue() + "\"");
      out.writeBytes(" enabled=\"" + this.getEnabled().getBooleanValue() + "\"");
      out.writeBytes(">");
      out.newLine();
      out.incrementIndentation();
      // The cast requires the identifier to be a ZMultiLanguageConstant, otherwise it throws
      // ClassCastException.
      XMLHelper.writeMultiLanguageConstantXML( (ZMultiLanguageConstant)
                                              this.getZIdentifier(), out);
      out.decrementIndentation();
      out.writeBytes("</EQMachineAlarm>");
      out.newLine();
   }

   public void update(Node in, short mode) throws XMLException
   {
      // Any other node, or null, ends in an XMLException with code 1 before any field is touched.
      if( (in != null) && (in.getNodeName().equals("EQMachineAlarm")))
      {
        logInfo("XML import: XMLNode[" + in.getNodeName() + "|" +
                in.getNodeType() +
                "|" + in.getNodeValue() + "]");
        XMLHelper.setTranslations(XMLHelper.getElementByTagName(in,
           "multiLangId"), this);
        // Unlike enabled and alarmSet, alarmId has no fallback. A missing attribute's XMLException
        // propagates, and a non-numeric value fails in the Integer constructor.
        this.getAlarmId().setIntValue(new Integer(XMLHelper.getAttributeValue(in,
           "alarmId")));
        try
         {
           // Goes through setEnabled so the bound equipment alarm also receives the flag. new
           // Boolean is true only for "true" in any letter case, and a missing attribute falls
           // back to false.
           this.setEnabled(new Boolean(XMLHelper.getAttributeValue(in, "enabled")));
         }
        catch(XMLException ex)
         {
           this.setEnabled(false);
         }
        try
         {
           // Sets only the stored flag. Nothing is propagated to the equipment alarm.
           this.getAlarmSet().setBooleanValue(new Boolean(XMLHelper.getAttributeValue(
              in, "alarmSet")));
         }
        catch(XMLException ex)
         {
           this.getAlarmSet().setBooleanValue(false);
         }
      }
      else
      {
        throw new XMLException((short) 1,
                               "Node with tag name <EQMachineAlarm> not found!");
      }
   }

   /**
    * Method called if the virtual instance is finally freed.
    */
   public void freeInstance()
   {}

   /**
    * Initialize equipment alarm.
    *
    * @param devComm Device communication interface
    * @param device EquipmentItemHandler
    *
    * @throws DuplicateIdException Duplicate Id exception
    */
   public void initialize(DeviceCommunication devComm,
                          EquipmentItemHandler device) throws DuplicateIdException
   {
      super.initialize(devComm, device);
      if(device != null)
      {
        // The handler builds the equipment alarm from the stored id, name and enabled flag, so
        // these must already be set.
        _eqAlarm = device.createEquipmentAlarm(this.getAlarmId().getIntValue(),
           this.getName(), this.isEnabled());
        try
         {
           // If the equipment alarm already has a listener, the error is reported. _eqAlarm stays
           // assigned, but this object will not receive its events.
           _eqAlarm.setAlarmChangedListener(this);
         }
        catch(TooManyListenersException e)
         {
           ErrorManager.handleError(e, this);
         }
      }
      else
      {
        // With no handler, _eqAlarm stays null, setEnabled only stores the flag, and synchronize
        // throws.
        logWarn("No EquipmentItemHandler available for creating EquipmentAlarm");
      }
   }

   /**
    * Alarm state changed.
    *
    * @param e Alarm state changed event
    */
   public void alarmChanged(EQAlarmChangedEvent e)
   {
      // Forwards the event unchanged to the device communication kept by the superclass.
      devComm.alarmChanged(e);
   }

   /**
    * Get alarm Id.
    *
    * @return Alarm Id as integer value
    */
   public int getAlarmIdInt()
   {
      return this.getAlarmId().getIntValue();
   }

   // accessmethods
   public ZModel getAttrAlarmId()
   {
      // The getAttr methods return the same objects as the typed getters, only declared as ZModel.
      return this.getAlarmId();
   }

   public ZModel getAttrAlarmSet()
   {
      return this.getAlarmSet();
   }

   public ZModel getAttrAlarmCode()
   {
      return this.getAlarmCode();
   }

   public ZModel getAttrAlarmText()
   {
      return this.getAlarmText();
   }

   public ZModel getAttrAlarmTime()
   {
      return this.getAlarmTime();
   }

   public ZModel getAttrEnabled()
   {
      return this.getEnabled();
   }

   public ZInteger getAlarmId()
   {
      // After stream restore, a reference whose mask bit was clear is null. What
      // getReferenceContent returns for it depends on the superclass.
      return (ZInteger) (getReferenceContent(alarmIdPers));
   }

   public ZBoolean getAlarmSet()
   {
      return (ZBoolean) (getReferenceContent(alarmSetPers));
   }

   public ZInteger getAlarmCode()
   {
      return (ZInteger) (getReferenceContent(alarmCodePers));
   }

   public ZString getAlarmText()
   {
      return (ZString) (getReferenceContent(alarmTextPers));
   }

   public ZLong getAlarmTime()
   {
      return (ZLong) (getReferenceContent(alarmTimePers));
   }

   public ZBoolean getEnabled()
   {
      return (ZBoolean) (getReferenceContent(enabledPers));
   }

   public boolean isEnabled()
   {
      return this.getEnabled().getBooleanValue();
   }

   /**
    * Set enabled flag. Propagate new enabled flag to equipment alarm.
    *
    * @param enabled New value of enabled flag.
    */
   public void setEnabled(boolean enabled)
   {
      logDebug("Set enabled=" + enabled);
      // The stored flag is always updated. The equipment alarm follows only once initialize has
      // bound one.
      this.getEnabled().setBooleanValue(enabled);
      if(_eqAlarm != null)
      {
        _eqAlarm.setEnabled(enabled);
      }
   }

   // custom methods
   public EquipmentAlarm getEquipmentAlarm()
   {
      return _eqAlarm;
   }

   /**
    * Both doMthd methods simply route through setEnabled, so storage and equipment stay in step.
    */
   public void doMthdEnable()
   {
      logInfo("EQMachineAlarm: Enable Alarm");
      this.setEnabled(true);
   }

   public void doMthdDisable()
   {
      logInfo("EQMachineAlarm: Disable Alarm");
      this.setEnabled(false);
   }

   public void synchronize() throws ServiceException
   {
      // Requires a successful initialize with a handler, otherwise it fails with a localized
      // service exception.
      if(_eqAlarm == null)
      {
        throw new SecsServiceException("EquipmentAlarm not initialized",
                                       PacI18n.localize(
                                          I18N_EQUIPMENT_NOT_INITIALIZED));
      }
      // Pushes the stored enabled flag first, so the equipment synchronizes against the persisted
      // state rather than its own.
      _eqAlarm.setEnabled(isEnabled());
      _eqAlarm.synchronize();
   }

   /**
    * Create EQAlarmChangedEvent for this alarm.
    *
    * @param set Set alarm
    *
    * @return EQAlarmChangedEvent
    */
   public EQAlarmChangedEvent createEQAlarmChangedEvent(boolean set)
   {
      // The narrowing cast keeps the low eight bits, so code 300 becomes 44. With code 5, set
      // gives 0x85 (byte -123) and clear gives 0x05.
      byte alarmCode = (byte) this.getAlarmCode().getIntValue();
      if(set)
      {
        alarmCode |= BITMASK_ALARM_SET;
      }
      else
      {
        alarmCode &= BITMASK_ALARM_CLEARED;
      }
      // The timestamp is the current system time. The stored alarmTime value is not used.
      AlarmInfo ai = new AlarmInfo(this.getAlarmIdInt(), this.getName(),
                                   alarmCode, this.getAlarmText().getStringValue(),
                                   System.currentTimeMillis());
      return new EQAlarmChangedEvent(this, ai);
   }

   /**
    * Returns the number of virtual models.
    *
    * @return Nr of virtual models
    */
   protected int getNrOfVirtualModels()
   {
      // Exactly one virtual model exists, so only index 0 is valid in the two lookups below.
      return 1;
   }

   /**
    * Returns the class of the virtual model with the specified index.
    *
    * @param index Index
    *
    * @return Class of the virtual model
    *
    * @throws ArrayIndexOutOfBoundsException
    */
   protected Class getVirtualModelClass(int index) throws ArrayIndexOutOfBoundsException
   {
      // Index 0 maps to VMEQMachineAlarm, and any other index throws
      // ArrayIndexOutOfBoundsException.
      switch(index)
      {
         case 0:
           return de.melletor.pac.machine.VMEQMachineAlarm.class;
         default:
           throw new ArrayIndexOutOfBoundsException();
      }
   }

   /**
    * Get the usage of the virtual models with the specified index.
    *
    * @param index Index
    *
    * @return Virtual model usage
    *
    * @throws ArrayIndexOutOfBoundsException
    */
   protected ZModelUsage getVirtualModelUsage(int index) throws
      ArrayIndexOutOfBoundsException
   {
      // Each call returns a new STANDARD usage object for index 0, and any other index throws.
      switch(index)
      {
         case 0:
           return new ZModelUsage("STANDARD");
         default:
           throw new ArrayIndexOutOfBoundsException();
      }
   }
}
