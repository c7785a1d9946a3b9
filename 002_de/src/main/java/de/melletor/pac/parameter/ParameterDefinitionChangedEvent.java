/*
 * Event reporting a change to a ParameterDefinition, carrying an action text such as one of the
 * LIMIT_ or DEFAULTVALUE_ constants. Beyond the base Event state it persists only the action
 * string, written after the superclass data in binary form.
 */
package de.melletor.pac.parameter;

import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZType;
import de.melletor.pac.Named;
import de.melletor.pac.event.Event;
import de.melletor.zpers.client.ZPersObjectInterface;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.Serializable;

public class ParameterDefinitionChangedEvent extends Event
        implements Serializable, ZPersObjectInterface {

  public final static String VERSION = "";
  
  static final long serialVersionUID = -1757626491795119717L;
  
  public static final String LIMIT_REMOVED = "Limit removed";
  public static final String LIMIT_INSERTED = "Limit inserted";
  public static final String LIMIT_CHANGED = "Limit changed";
  public static final String DEFAULTVALUE_CHANGED = "DefaultValue changed";

  private String action;

  public ParameterDefinitionChangedEvent(String subject, ZModel source, Named param, String action, int priority) {
    super(subject,source,priority,Event.PARAMETERDEFINITION_CHANGED_EVENT);

    this.action = action;
    // source must be a ParameterDefinition or the cast throws ClassCastException. Example message:
    // ParameterDefinitionChangedEvent: ParamDef: speed minLimit.Limit changed.
    setMessage("ParameterDefinitionChangedEvent: ParamDef: "+((ParameterDefinition)source).getName() +" "
          +param.getName() +"."+action);
  }

  /************************************************
   * methods for implementing serializeable      *
   ************************************************/

  public ParameterDefinitionChangedEvent(DataInput in) throws IOException {
    super(in);
    // Reads the action after the superclass fields, the same order writeContent uses.
    action = ZType.readStringFromDataInput(in);
  }

  public static ZPersObjectInterface getNewInstance(DataInput in) throws IOException {
    return new ParameterDefinitionChangedEvent(in);
  }

  @Override
  public void writeContent(DataOutput out) throws IOException {
    super.writeContent(out);
    ZType.writeStringToDataOutput(action, out);
  }

  @Override
  public void freeInstance() {}

  /*****************************************************
   * methods to export properties of this event        *
   *****************************************************/

  public String getAction() {
    return action;
  }
}
