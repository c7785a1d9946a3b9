package de.melletor.pac.event;

import de.melletor.ZModels.ZModel;
import de.melletor.zpers.client.ZPersObjectInterface;

import java.io.DataInput;
import java.io.DataOutput;

/**
 * The class E10Event represents event. 
 * This object is created to send an event message.
 */

public class E10Event extends Event implements java.io.Serializable, ZPersObjectInterface {

  public static final String VERSION = "$Header";

  static final long serialVersionUID = -8377121004027030691L;

  /**
   * Constructor
   * @param name Name of the event
   * @param message Message of the event
   * @param source Source of the event
   */
  public E10Event(String name, String message, ZModel source) {
    // Always typed E10_EVENT and, through the four-argument Event constructor, given the default
    // priority 5.
    super(name, message, source, E10_EVENT);
  }

  /**
   * Data input stream. The content of E10Event objects will be read for further procesing. 
   * @param in Content of the E10Event object as a data input stream of type DataInput
   * @throws java.io.IOException
   */
  public E10Event(DataInput in) throws java.io.IOException {
    super(in);
  }

  /**
   * Rebuilds an instance from persisted data. The format is Event's, since writeContent adds no
   * fields of its own.
   */
  public static ZPersObjectInterface getNewInstance(DataInput in) throws java.io.IOException {
    E10Event tmpObj = new E10Event(in);
    return tmpObj;
  }

  public void writeContent(DataOutput out) throws java.io.IOException {
    super.writeContent(out);
  }

  public void freeInstance() {
  }

  // setter for TimeWindow
  public void setTimeWindow() {
  }

  public void getTimeWindow() {

  }

} // E10Event
