package de.melletor.pac.event;

import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.VirtualModels.ZModelUsage;
import de.melletor.ZTypes.ZComposite;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZInteger;
import de.melletor.ZTypes.ZString;
import de.melletor.zpers.client.ZPersObjectReference;

import java.io.DataInput;
import java.io.DataOutput;

/**
 * Fields are held as persistence references. The stream format is the superclass content, then a
 * presence bit mask, then the references that are set, then the clock.
 */
public abstract class Event extends ZComposite implements EventTypes, java.io.Serializable {

  public static final String VERSION = "";

  static final long serialVersionUID = 4169930381052879274L;

  private ZPersObjectReference _priority;

  private ZPersObjectReference _eventType;

  private ZPersObjectReference _message;

  private ZPersObjectReference _subject;

  private ZPersObjectReference _source;

  private long _clock;

  /**
   * Shared by all Event subclasses and advanced once per newly constructed event; events read from
   * a stream do not advance it.
   */
  private static int _eventCounter = 0;

  private static synchronized int nextEventCounter() {
    return _eventCounter++;
  }

  /**
   * Mit dieser Methode kann ein Event instanziiert werden.
   * Die Message wird als leerer String initialisiert.
   */

  public Event(String subject, ZModel source, int priority, Integer eventType) {
    this(subject, "", source, priority, eventType);
  }

  /*
   * Konstruktor für Event-Objekt.
   * Default-Priorität -> halber Weg (5)
   */

  public Event(String subject, String message, ZModel source, Integer eventType) {
    this(subject, message, source, 5, eventType);
  }

  /**
   * Ueber Event-Typ und Quelle wird ein Event-Objekt erzeugt
   * @param eventType EventType
   * @param source Source of Event
   * @param priority Priority of Event
   */

  public Event(String subject, String message, ZModel source, int priority, Integer eventType) {
    // The id is the subject plus the counter, e.g. subject Alarm with counter 7 gives Alarm7,
    // after which the counter is 8.
    super(ZConstantString.getConstant(subject+ nextEventCounter())); //Über die ID kann das Event eindeutig identifiziert werden
    _priority = getNewReference(new ZInteger(priority));
    _eventType = getNewReference(new ZInteger(eventType.intValue()));
    _message = getNewReference(new ZString(message));
    _subject = getNewReference(new ZString(subject));
    _source = getNewReference(source);
    // Creation time in milliseconds since 1970. It is persisted, so a reloaded event keeps its
    // original time.
    _clock = System.currentTimeMillis();
  }

  public Event(DataInput in) throws java.io.IOException {
    super(in);

    // The bits must match writeContent: 1 type, 2 message, 4 priority, 8 source, 16 subject.
    // References are read in that same order.
    byte refMask = in.readByte();

    if ((refMask & 1) != 0)
      _eventType = getReferenceFromDB(in);
    else
      _eventType = null;

    if ((refMask & 2) != 0)
      _message = getReferenceFromDB(in);
    else
      _message = null;

    if ((refMask & 4) != 0)
      _priority = getReferenceFromDB(in);
    else
      _priority = null;

    if ((refMask & 8) != 0)
      _source = getReferenceFromDB(in);
    else
      _source = null;

    if ((refMask & 16) != 0)
      _subject = getReferenceFromDB(in);
    else
      _subject = null;

    _clock = in.readLong();
  }

  public void writeContent(DataOutput out) throws java.io.IOException {
    super.writeContent(out);

    // E.g. all set except source gives 1+2+4+16 = 23. The write order below must stay in step with
    // the reading constructor.
    int refMask = (_eventType != null ? 1 : 0) | (_message != null ? 2 : 0) | (_priority != null ? 4 : 0)
        | (_source != null ? 8 : 0) | (_subject != null ? 16 : 0);

    out.writeByte(refMask);

    if (_eventType != null)
      _eventType.writeContent(out);

    if (_message != null)
      _message.writeContent(out);

    if (_priority != null)
      _priority.writeContent(out);

    if (_source != null)
      _source.writeContent(out);

    if (_subject != null)
      _subject.writeContent(out);

    out.writeLong(_clock);
  }

  public void freeInstance() {
  }

  /**
   * @return Der Zeitstempel wird zurueckgegeben, getClock
   */

  public long getClock() {
    return _clock;
  }

  /**
   * Setzt die Priorität.
   * Es müssen die Werte 1..14 uebergeben werden
   * @param priority Priority of Event. Valued form 1 to 14
   */

  public void setPriority(int priority) {
    // Values outside 1..14 are ignored without error, and the old priority stays.
    if (priority > 0 && priority < 15) getZPriority().setValue(priority);
  }

  /*
   * PRIVATE!
   */

  private ZInteger getZPriority() {
    return (ZInteger) getReferenceContent(_priority);
  }

  /**
   * Diese Methode liefert die Prioritaet des jeweiligen Events
   * @return Priority of Event
   */

  public int getPriority() {
    return getZPriority().getIntValue();
  }

  /**
   * Diese Methode setzt den Event-Typ.
   * @param eventType Event type
   */

  public void setType(Integer eventType) {
    getZType().setValue(eventType);
  }

  private ZInteger getZType() {
    return (ZInteger) getReferenceContent(_eventType);
  }

  /**
   * @return EventType
   */

  public Integer getType() {
    return (Integer) getZType().getValue();
  }

  /**
   * Methode um die Message zu setzen
   * @param message Message of event
   */

  public void setMessage(String message) {
    getMessage().setStringValue(message);
  }

  /**
   * @return Message of Event
   */

  public ZString getMessage() {
    return (ZString) getReferenceContent(_message);
  }

  /**
   * @param subject Subject
   */

  public void setSubject(String subject) {
    getZSubject().setStringValue(subject);
  }

  /**
   * Priv Methode.
   */

  private ZString getZSubject() {
    return (ZString) getReferenceContent(_subject);
  }

  /**
   * @return Subject
   */

  public String getSubject() {
    return getZSubject().getStringValue();
  }

  /**
   * Setzt die Quelle, von der dieses Event initalisiert wurde
   * @param source Object that produced the event
   */

  public synchronized void setSource(ZModel source) {
    lockModel();
    setReferenceContent(_source, source);
    unlockModel();
  }

  /**
   * Diese Methode liefert die Quelle des Events
   * @return ZModel that represents the source
   */

  public ZModel getSource() {
    return (ZModel) getReferenceContent(_source);
  }

  /**
   * @return event id
   */

  public String getId() {
    return (String) getZIdentifier().getZID();
  }

  /**
   * Virtual attribute for the message
   */

  public ZModel getAttrMessage() {
    return getMessage();
  }

  protected int getNrOfVirtualModels() {
    // Two virtual models are appended after the superclass's; e.g. with 3 inherited, indices 3 and
    // 4 belong to this class.
    return (super.getNrOfVirtualModels() + 2);
  }

  protected Class getVirtualModelClass(int index) {
    if (index < super.getNrOfVirtualModels())
      return super.getVirtualModelClass(index);

    // Both extra models use VMEvent; they differ only in usage, LINE and LISTELEMENT.
    switch (index - super.getNrOfVirtualModels()) {
    case 0:
      return VMEvent.class;
    case 1:
      return VMEvent.class;
    default:
      throw new IndexOutOfBoundsException();
    }
  }

  protected ZModelUsage getVirtualModelUsage(int index) {
    if (index < super.getNrOfVirtualModels())
      return super.getVirtualModelUsage(index);

    switch (index - super.getNrOfVirtualModels()) {
    case 0:
      return new ZModelUsage("LINE");
    case 1:
      return new ZModelUsage("LISTELEMENT");
    default:
      throw new IndexOutOfBoundsException();
    }
  }

} // Event
