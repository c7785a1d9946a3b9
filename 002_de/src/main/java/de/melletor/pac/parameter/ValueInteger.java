/*
 * Holds one int parameter value and keeps it in step with a ZInteger model built lazily by
 * getAttrNumeric. setNumeric stores the value under the object's lock when it passes the limits,
 * writes the stored value back into the model and then fires a ParameterValueChangedEvent. Changes
 * made on the model return through modelChanged with mode 1, and the equal-value return ends that
 * loop. Text input accepts tokens such as "12.00" by cutting off an all-zero fraction, and
 * keyed-list input accepts ZInteger, ZShort or ZByte models.
 */
package de.melletor.pac.parameter;

import de.melletor.ZModels.DataInputAscii;
import de.melletor.ZModels.DataOutputAscii;
import de.melletor.ZModels.Event.ModelChangedEvent;
import de.melletor.ZModels.Event.ModelChangedListener;
import de.melletor.ZModels.ZModel;
import de.melletor.ZModels.ZModelTypes;
import de.melletor.ZTypes.VirtualModels.ZModelUsage;
import de.melletor.ZTypes.ZByte;
import de.melletor.ZTypes.ZInteger;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.ZTypes.ZShort;
import de.melletor.ZTypes.ZString;
import de.melletor.pac.InvalidTypeException;
import de.melletor.pac.NamedViewableCopyableEditable;
import de.melletor.pac.PacConfig;
import de.melletor.pac.io.xml.models.DataOutputXML;
import de.melletor.util.Lexer.Lexer;
import de.melletor.util.Lexer.LexerException;
import de.melletor.zpers.client.ZPersObjectInterface;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;

public final class ValueInteger extends ValueNumeric 
  implements ZPersObjectInterface, Serializable, ModelChangedListener{

  static final long serialVersionUID = -2573140023191483909L;
  
  private static boolean  classInfoInitialized = false;
  private int value = 0;
  
  /**
   * Volatile for the double-checked creation in getAttrNumeric; transient, so it is rebuilt on
   * demand after deserialization.
   */
  transient private volatile ZModel vmNumeric;
  /**
   * Built on first use by getAttrNumericType without locking.
   */
  transient private ZModel vmNumericType;
  
  ValueInteger() {
    this((ParameterDefinition)null); 
  }

  ValueInteger(ParameterDefinition paramDef) {
    super(paramDef); 
  }

  ValueInteger(ParameterValue defaultValue, ParameterDefinition paramDef) {
    super(paramDef);
    // defaultValue must be a ValueInteger; the copy passes through setNumeric and its limit check.
    setNumeric(((ValueInteger)defaultValue).getNumeric());
  }
  
  public ValueInteger(DataInput in)
    throws IOException {
    // Superclass content is read first, matching the order used by writeContent.
    super(in);

    value = in.readInt();
  }

  public void writeContent(DataOutput out) throws IOException {
    super.writeContent(out);

    out.writeInt(value);
  }
  
  public void freeInstance() {
  }
  
  public static ZPersObjectInterface getNewInstance(DataInput in)
    throws IOException {

    return new ValueInteger(in);
  }
  
  public NamedViewableCopyableEditable newInstance() {
    return new ValueInteger();
  }

  /**
   * return boolean true if string can convert without loose by its value
   * 
   */
  private boolean representsInt(String checkString) {
    // dotIndex is -1 when there is no dot, and then the loop is skipped and true is returned.
    int dotIndex = checkString.indexOf('.');
    if (checkString.indexOf('.') > -1) {
      // Example: "7.000" gives true, "7.05" stops at '5' and gives false, and "7." gives true
      // because the loop never runs.
      for (int index = dotIndex+1; index < checkString.length(); index++) {
        if (checkString.charAt(index) != '0')
          return false;
      }
    }
    return true;
  }

  public void setNumeric(int value) {
      // Mode 2 marks ordinary calls; modelChanged passes 1 and a value outside the limits is
      // reported with 3.
      setNumeric(value, 2);
  }

  /**
   * set numeric value and fire a change event with the given mode.
   * @param valueInteger - new integer value
   * @param mode - change type passed to the fired event
   */
  public void setNumeric(int valueInteger, int mode) {
   
    // The old value is boxed under the lock, so the event reports the value replaced.
    Integer oldValue;
    Integer newValue = new Integer(valueInteger);

    synchronized(this) {
      oldValue = new Integer(value);
      // Example: setting 5 while 5 is stored returns at once with no event.
      if (value == valueInteger) 
        // returning on an unchanged value stops the update loop
        // with the listened ZInteger model
        return;
      // On failure the old value stays, yet an event still fires with mode 3 and the rejected
      // value as newValue.
      if (checkLimits(new Integer(valueInteger))) {
        lockModel();
        value = valueInteger; 
      } else {
        mode = 3;  // value not within limits
        
        logInfo("WARNING: setNumeric failed because value fits not to limits!");
      }
      // Resets the model to the stored value when a value from the model was rejected by the
      // limits.
      if (vmNumeric != null && ((ZInteger)vmNumeric).getIntValue() != value)
        ((ZInteger)vmNumeric).setValue(value);
    }
    // Fired outside the lock, so listeners run without holding this object's monitor.
    if (areModelChangedListenersRegistered())
      fireModelChangedEvent(new ParameterValueChangedEvent(this,
                                                    mode,
                                                    oldValue,
                                                    newValue));
  }

  public int getNumeric() {
    return value;
  }

  public void setNumber(Number value) {
    // intValue truncates, so a Double of 3.9 stores 3.
    setNumeric(value.intValue());
  }
  
  public Number getNumber() {
    return new Integer(getNumeric()); 
  }

  public ZModel getZValue() {
    return getAttrNumeric();
  }
  
  public String valueToString() {
    // Plain Integer text with no decimal format, so readValue can parse it back exactly.
    return getNumber().toString();
  }

  public String numericTypeToString() {
    // Index 3 matches the value returned by getNumericType.
    return DefNumeric.numericName[3];
  }

  public int getNumericType() {
    return 3;
  }
  
  public Number setNumberNextToLimit(Number number) throws InvalidTypeException {
    if (number instanceof Integer) {
      // Only an Integer is accepted; the definition must be a DefNumeric, and its result is cast
      // to int.
      int _newValue =
        (int) ((DefNumeric) getParameterDefinition()).nextFitToLimit(((Integer) number).intValue());

      setNumeric(_newValue);
      return new Integer(_newValue);
    }
    throw new InvalidTypeException("Invalid assignment to datatype INT");
  }
  
  public void appendValueToStream(DataOutputStream stream) {
    try {
      stream.writeBytes(valueToString());
    }
    catch (IOException e) {
      logError("appendValueToStream failed", e);
    }
  }
  
  public boolean contentEquals(ZModel obj){
    // a failing cast means obj is no ValueInteger
    try {
      // A null obj throws NullPointerException here and also falls through to the superclass
      // comparison.
      return getNumeric() == ((ValueInteger) obj).getNumeric();
      
    } catch( Exception e) {
      return super.contentEquals(obj);
    }
  }

  public void copy(Object target) {
    // The target must be a ValueInteger; the value is copied before the superclass copy runs.
    copyValue((ParameterValue)target);
    super.copy(target);
  }

  public void copyValue(ParameterValue target) {
    ((ValueInteger)target).setNumeric(getNumeric());
  }
  
  /**
   * Override modelChanged for catching ZInteger value changes
   */
  public void modelChanged(ModelChangedEvent e) {
    if (e.getSource() instanceof ZInteger) {
      // After the value is taken, the definition's default value is updated from this object.
      setNumeric(((ZInteger)e.getSource()).getIntValue(), 1);
      getParameterDefinition().updateDefaultValue(this);
    }
    else {
      super.modelChanged(e);
    }
  }
  
  
  /**
   * Read ValueInteger value
   */
  public void readValue(DataInputAscii inputAscii)
    throws IOException, LexerException {

    // read a valueInt from inputAscii
    InputStream input = inputAscii.getInputStream();
    Lexer.Yytoken number = Lexer.parse(input, Lexer.NUMBER);
    // A token with a nonzero decimal part, such as "3.5", throws NumberFormatException here.
    String token = (String)number.value;
    // Example: "12.00" becomes "12" and "-4.0" becomes "-4"; a token without a dot is used as it
    // is.
    if (token.indexOf('.') > -1 && representsInt(token))
      token = token.substring(0, token.indexOf('.'));
    setNumber(new Integer(token));
  }

  /**
   * Write ValueInteger value
   */
  public void writeValueAscii(DataOutputAscii out) throws IOException {
    out.writeBytes(valueToString());
  }

  /**
   * Write ValueInteger value as XML.
   */
  public void writeValueXML(DataOutputXML out) throws IOException {
    out.writeBytes("<valueInteger>");
    out.writeBytes(valueToString());
    out.writeBytes("</valueInteger>");
    out.newLine();
  }
  
  void writeContentTo(ZKeyedList list) {
    list.put(new ZInteger(getZIdentifier().getZIdentifier(), getNumeric()));
  }
  
  void readContentFrom(ZModel value) {
    // ZShort and ZByte values are widened to int through setNumber; any other model is only logged
    // and the value is kept.
    if (value instanceof ZInteger)
      setNumber(((ZInteger)value).getValue());
    else if (value instanceof ZShort)
      setNumber(((ZShort)value).getValue());
    else if (value instanceof ZByte)
      setNumber(((ZByte)value).getValue());
    else
      logWarn("ERROR: Cannot read content from " + value);
  }
  
  // ======= implementation of virtual models===============================>>>

  public ZModel getAttrNumeric() {
    // Double-checked creation; the registered listener routes model edits into modelChanged.
    if (vmNumeric == null) {
      synchronized (this) {
        if (vmNumeric == null) {        
          vmNumeric = new ZInteger(value); 
          vmNumeric.addModelChangedListener(this);
        }
      }
    }
    return vmNumeric;
  }
  
  public ZModel getAttrNumericType() {
    if (vmNumericType == null)
      vmNumericType = new ZString(numericTypeToString());
      
    return vmNumericType;
  }
  
  protected int getNrOfVirtualModels() {
    // Three models follow the superclass's ones, so local indexes start at
    // super.getNrOfVirtualModels().
    return super.getNrOfVirtualModels() + 3;
  }

  protected Class getVirtualModelClass(int index) 
  	throws IndexOutOfBoundsException {

    // Example: with N superclass models, index N gives VMValueNumeric, and N+1 and N+2 give
    // VMValueNumericLine.
    switch (index - super.getNrOfVirtualModels()) {
      case 0: return VMValueNumeric.class;  // standard
      case 1: return VMValueNumericLine.class;       // line
      case 2: return VMValueNumericLine.class;      // listelement
      
      default: return super.getVirtualModelClass(index);
    }
  }

  protected ZModelUsage getVirtualModelUsage(int index)
    throws IndexOutOfBoundsException {

    // Offsets must stay aligned with getVirtualModelClass.
    switch (index - super.getNrOfVirtualModels()) {
      case 0:
        return new ZModelUsage("STANDARD");

      case 1: 
        return new ZModelUsage("LINE");

      case 2:
        return new ZModelUsage("LISTELEMENT");

      default: return super.getVirtualModelUsage(index);
    }
  }
  
  public ZKeyedList<ZModel> getInitializedClassProperties() {
    if (!classInfoInitialized) {
      // Static flag, so only the first call on any ValueInteger puts the tree icon.
      super.getInitializedClassProperties().put(PacConfig.getTreeIcon(de.melletor.pac.parameter.ParameterValue.class));
      classInfoInitialized = true;
    }
    return super.getInitializedClassProperties();
  }
  
  public ZModel toZModel() {
    return new ZInteger(getZIdentifier(), getNumeric());
  }
  
  public ZModel toZModelWithFlatArrays() {
    return toZModel();
  }
  
  public byte getType() {
    return ZModelTypes.zInteger;
  }
  
}
