package de.melletor.pac;

import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZType;
import de.melletor.pac.event.Event;
import de.melletor.pac.event.EventTypes;
import de.melletor.zpers.client.ZPersObjectInterface;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.Serializable;
import java.util.Hashtable;

public class UserActionEvent extends Event implements Serializable, ZPersObjectInterface {

  static final long serialVersionUID = -7393701178949029294L;
  public static final String VERSION = "";
  /** <code>CALL_METHOD</code> */
  public static final String CALL_METHOD = "CallMethod";
  /** <code>CALL_OI_METHOD</code> */
  public static final String CALL_OI_METHOD = "CallOIMethod";


  public static final String SHOW_CONFIRM_MESSAGE = "ShowConfirmMessage";
  public static final String SHOW_MESSAGE = "ShowMessage";
  public static final String REMOVE_MESSAGE = "RemoveMessage";
  public static final String GET_STRING = "GetString";
  public static final String INPUT_MESSAGE = "InputMessage";

  /** <code>METHOD_NAME</code> */
  public static final String METHOD_NAME = "MethodName";
  /** <code>INVOCATION_TARGET</code> */
  public static final String INVOCATION_TARGET = "InvocationTarget";
  /** <code>PARAM_CLASSES</code> */
  public static final String PARAM_CLASSES = "ParamClasses";
  /** <code>MESSAGE_TEXT</code> */
  public static final String MESSAGE_TEXT = "MessageText";
  /** <code>INPUT_MODEL</code> */
  public static final String INPUT_MODEL = "InputModel";

  private static int INFO_INIT_SIZE = 5;

  private Object user;
  private String action;
  /**
   * Neither Java serialization nor writeContent stores this table, so an event built from
   * DataInput has info null until addInfo creates an empty table.
   */
  private transient Hashtable info;


  /**
   * Constructor for UserActionEvent.
   */

  public UserActionEvent(String subj, Object user, ZModel source, String action, int priority, Hashtable info) {
    super(subj, source, priority, EventTypes.USER_ACTION_EVENT);
    this.user = user;
    this.action = action;
    this.info = info;
  }


  /**
   * Constructor for UserActionEvent.
   */

  public UserActionEvent(String subj, Object user, ZModel source, String action, int priority) {
    this(subj, user, source, action, priority, null);
    // The six-argument constructor stores the given table as passed, even null; this one always
    // starts with an empty table of initial capacity 5.
    info = new Hashtable(INFO_INIT_SIZE);
  }


  /**
   * The fields must be read in the same order writeContent writes them: the superclass content,
   * then the flag byte, then action, then user.
   */
  public UserActionEvent(DataInput din) throws IOException {
    super(din);

    // bit 0: action present, bit 1: user present
    byte ref = din.readByte();
    if ((ref & 1) != 0) {
      action = ZType.readStringFromDataInput(din);
    } else {
      action = null;
    }

    // The shift binds tighter than &, so this tests bit 1 (value 2), the user flag.
    if ((ref & 1 << 1) != 0) {
      // The user always comes back as a String, because writeContent stores user.toString()
      // whatever type the original object had.
      user = ZType.readStringFromDataInput(din);
    } else {
      user = null;
    }
  }


  public static ZPersObjectInterface getNewInstance(DataInput din) throws IOException {
    return new UserActionEvent(din);
  }

  /**
   * Method writeContent.
   * 
   * @param dout
   * @throws IOException
   */
  public void writeContent(DataOutput dout) throws IOException {
    super.writeContent(dout);

    boolean b1 = (action != null);
    boolean b2 = (user != null);

    // For example, action and user both set gives ref 3, only user gives 2, and neither gives 0,
    // in which case no strings follow.
    int ref = (b1 ? 1 : 0);
    ref = ref | ((b2 ? 1 : 0) << 1);

    dout.writeByte(ref);

    if (b1) {
      ZType.writeStringToDataOutput(action, dout);
    }

    if (b2) {
      ZType.writeStringToDataOutput(user.toString(), dout);
    }
  }



  /**
   * Method freeInstance.
   */
  public void freeInstance() {

  }

  /**
   * Gets the info.
   * 
   * @return Returns a Hashtable with key Object
   */
  public Hashtable getInfo() {
    return info;
  }

  /**
   * Returns the value of key in info or null, if key is not set.
   */
  public Object getInfo(Object key) {
    // For a missing key or a missing table it returns null.
    return info == null ? null : info.get(key);
  }

  /**
   * Adds a info.
   * 
   * @param key add a key/value pair to the info hashtable
   */
  public void addInfo(Object key, Object info) {
    if (this.info == null) {
      this.info = new Hashtable(INFO_INIT_SIZE);
    }
    this.info.put(key, info);
  }

  /**
   * Gets the user.
   * 
   * @return Returns an Object
   */
  public Object getUser() {
    return user;
  }

  /**
   * Gets the action.
   * 
   * @return Returns a String
   */
  public String getAction() {
    return action;
  }

}
