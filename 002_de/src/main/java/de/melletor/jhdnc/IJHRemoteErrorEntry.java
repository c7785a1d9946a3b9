/*
 * Each property is a getter and setter pair that shares one DISPID and takes two consecutive
 * vtable slots, getter first. raise and remove act on the entry as a whole.
 */
package de.melletor.jhdnc;

import com4j.Com4jObject;
import com4j.DISPID;
import com4j.IID;
import com4j.MarshalAs;
import com4j.NativeType;
import com4j.Optional;
import com4j.VTID;

/**
 * IJHRemoteErrorEntry interface
 * 
 * Single remote error entry with its properties.
 */
@IID("{6CF60643-F645-475D-B9D2-9A6CCDA01AB9}")
public abstract interface IJHRemoteErrorEntry
  extends Com4jObject
{
  /**
   * COM sees number and its setter as the get and put of DISPID 1, and com4j tells them apart by
   * VTID 7 and 8.
   */
  @DISPID(1)
  @VTID(7)
  public abstract int number();
  
  @DISPID(1)
  @VTID(8)
  public abstract void number(int lNumber);
  
  /**
   * The leading underscore is needed because class is a Java keyword and cannot be a method name.
   */
  @DISPID(2)
  @VTID(9)
  public abstract DNC_ERROR_CLASS _class();
  
  @DISPID(2)
  @VTID(10)
  public abstract void _class(DNC_ERROR_CLASS errorClass);
  
  @DISPID(3)
  @VTID(11)
  public abstract DNC_ERROR_GROUP group();
  
  @DISPID(3)
  @VTID(12)
  public abstract void group(DNC_ERROR_GROUP errorGroup);
  
  /**
   * DISPID 4 is skipped, so text uses DISPID 5, while its vtable slots still follow group's
   * directly at 13 and 14.
   */
  @DISPID(5)
  @VTID(13)
  public abstract String text();
  
  @DISPID(5)
  @VTID(14)
  public abstract void text(String bstrText);
  
  @DISPID(6)
  @VTID(15)
  public abstract int channel();
  
  @DISPID(6)
  @VTID(16)
  public abstract void channel(int lChannel);
  
  @DISPID(7)
  @VTID(17)
  public abstract DNC_ERROR_LOCATION location();
  
  @DISPID(7)
  @VTID(18)
  public abstract void location(DNC_ERROR_LOCATION errorLocation);
  
  @DISPID(8)
  @VTID(19)
  public abstract String sourceFile();
  
  @DISPID(8)
  @VTID(20)
  public abstract void sourceFile(String bstrSourceFile);
  
  @DISPID(9)
  @VTID(21)
  public abstract int sourceLineNr();
  
  @DISPID(9)
  @VTID(22)
  public abstract void sourceLineNr(int lSourceLineNr);
  
  @DISPID(10)
  @VTID(23)
  public abstract String callStack();
  
  @DISPID(10)
  @VTID(24)
  public abstract void callStack(String bstrCallStack);
  
  /**
   * The client short name and the client description are separate properties with DISPIDs 11 and
   * 12.
   */
  @DISPID(11)
  @VTID(25)
  public abstract String clientShortName();
  
  @DISPID(11)
  @VTID(26)
  public abstract void clientShortName(String bstrClientShortName);
  
  @DISPID(12)
  @VTID(27)
  public abstract String clientDescription();
  
  @DISPID(12)
  @VTID(28)
  public abstract void clientDescription(String bstrClientDescription);
  
  @DISPID(13)
  @VTID(29)
  public abstract String cause();
  
  @DISPID(13)
  @VTID(30)
  public abstract void cause(String bstrCause);
  
  @DISPID(14)
  @VTID(31)
  public abstract String action();
  
  @DISPID(14)
  @VTID(32)
  public abstract void action(String bstrAction);
  
  @DISPID(15)
  @VTID(33)
  public abstract String internals();
  
  @DISPID(15)
  @VTID(34)
  public abstract void internals(String bstrInternals);
  
  @DISPID(16)
  @VTID(35)
  public abstract String helpFile();
  
  @DISPID(16)
  @VTID(36)
  public abstract void helpFile(String bstrHelpFile);
  
  /**
   * The help context id is an int property paired with the helpFile string above it.
   */
  @DISPID(17)
  @VTID(37)
  public abstract int helpContextId();
  
  @DISPID(17)
  @VTID(38)
  public abstract void helpContextId(int lHelpContextId);
  
  /**
   * remove is an optional VARIANT argument and may be left out of the call.
   */
  @DISPID(18)
  @VTID(39)
  public abstract void raise(
    @Optional @MarshalAs(NativeType.VARIANT) Object remove);
  
  /**
   * remove takes no arguments and is the last slot, VTID 40.
   */
  @DISPID(19)
  @VTID(40)
  public abstract void remove();
  
}
