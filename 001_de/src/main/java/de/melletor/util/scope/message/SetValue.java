/*
 * Carries a serialized variable tree. The sender writes the value from its root into the body. On
 * receipt, createReply hands the incoming stream to SetValueReply, which applies the tree to the
 * receiving control's root and reports the outcome.
 */
package de.melletor.util.scope.message;

import de.melletor.util.scope.ScopeControl;
import de.melletor.util.scope.value.Value;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Message zum setzen der Werte eines Varaiblenbaums.
 *
 */
public class SetValue extends Message
{
  public SetValue(Value val)
  {
    super( M_MESSAGE_SET_VALUE, 0,0);
    try{
      val.writeFromRoot(_dos, true);
    }catch(Exception e) {e.printStackTrace();}
  }

  protected SetValue(DataInputStream dis) throws IOException
  {
    super(dis, M_MESSAGE_SET_VALUE);
  }

  @Override
  public Message createReply(ScopeControl sc)
  {
    return new SetValueReply(_dis, sc);
  }
}
