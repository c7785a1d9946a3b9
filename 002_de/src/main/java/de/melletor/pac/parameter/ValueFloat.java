/*
 * Holds one float parameter value and keeps it in step with a ZFloat model that is built lazily by
 * getAttrNumeric. setNumeric writes the field under the object's lock, pushes the stored value
 * into that model if it exists, and then fires a ParameterValueChangedEvent. Edits made on the
 * model come back through modelChanged, which calls setNumeric with mode 1, and the early return
 * on an equal value ends that round trip. The value is persisted as a raw float through
 * DataInput/DataOutput, as formatted text, as an XML element or as a ZFloat.
 */
package de.melletor.pac.parameter;

import de.melletor.ZModels.DataInputAscii;
import de.melletor.ZModels.DataOutputAscii;
import de.melletor.ZModels.Event.ModelChangedEvent;
import de.melletor.ZModels.Event.ModelChangedListener;
import de.melletor.ZModels.ZModel;
import de.melletor.ZModels.ZModelTypes;
import de.melletor.ZTypes.VirtualModels.ZModelUsage;
import de.melletor.ZTypes.ZFloat;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.ZTypes.ZString;
import de.melletor.pac.InvalidTypeException;
import de.melletor.pac.NamedViewableCopyableEditable;
import de.melletor.pac.PacConfig;
import de.melletor.pac.io.xml.models.DataOutputXML;
import de.melletor.util.Lexer.Lexer;
import de.melletor.util.Lexer.LexerException;
import de.melletor.util.PropertyHelper;
import de.melletor.zpers.client.ZPersObjectInterface;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;

public final class ValueFloat extends ValueNumeric
  implements ZPersObjectInterface, Serializable, ModelChangedListener {

  /**
   * Property key read by isNaNAllowed; only a value equal to "TRUE", ignoring case, enables NaN,
   * and an absent property counts as "FALSE".
   */
  public static final String ALLOW_NOT_A_NUMBER = "ValueFloat.AllowNaN";

  static final long serialVersionUID = -4530417095932868699L;
  
  /**
   * Static, so it is shared by every ValueFloat; once set, later calls of
   * getInitializedClassProperties do not put the tree icon again.
   */
  private static boolean  classInfoInitialized = false;
  private float value = (float)0.0;

  /**
   * Volatile for the double-checked creation in getAttrNumeric; transient, so after
   * deserialization it is null until getAttrNumeric builds it again.
   */
  transient private volatile ZModel vmNumeric;
  /**
   * Built on first use by getAttrNumeric without locking.
   */
  transient private ZModel vmNumericType;

  ValueFloat() {
    this((ParameterDefinition)null);
  }

  ValueFloat(ParameterDefinition paramDef) {
    super(paramDef); 
  }

  ValueFloat(ParameterValue defaultValue, ParameterDefinition paramDef) {
    super(paramDef);
    // defaultValue must be a ValueFloat or a ClassCastException follows; the copy goes through
    // setNumeric, so limits are checked and listeners are told.
    setNumeric(((ValueFloat)defaultValue).getNumeric());
  }

  public ValueFloat(DataInput in)
    throws IOException {
    // Read order mirrors writeContent: superclass content first, then the float.
    super(in);

    value = in.readFloat();
  }

  public void writeContent(DataOutput out) throws IOException {
    super.writeContent(out);

    out.writeFloat(value);
  }

  public void freeInstance() {
  }

  public static ZPersObjectInterface getNewInstance(DataInput in)
    throws IOException {

    return new ValueFloat(in);
  }

  public NamedViewableCopyableEditable newInstance() {
    return new ValueFloat();
  }

  /**
   * return true if NaN is allowed to set
   */
  private boolean isNaNAllowed() {
    // The property is looked up on every call, so changing it affects the next set.
    if (PropertyHelper.getProperty(ALLOW_NOT_A_NUMBER, "FALSE").equalsIgnoreCase("TRUE"))
        return true;
    else
        return false;
  }

  public void setNumeric(float value) {
      // Mode 2 is passed for ordinary calls, while modelChanged passes 1 and a value outside the
      // limits is reported with 3.
      setNumeric(value, 2);
  }

  /**
   * set numeric value and fire a change event with the given mode.
   * @param valueFloat - new float value
   * @param mode - change type passed to the fired event
   */
  public void setNumeric(float valueFloat, int mode) {
    // oldValue is boxed under the lock, so the event reports the value replaced.
    Float oldValue;
    Float newValue = new Float(valueFloat);
    
    // Checked before taking the lock; a refused NaN returns without an event and leaves the model
    // untouched.
    if ( !isNaNAllowed() && (new Float(valueFloat)).isNaN() ) {
      logInfo("WARNING: cannot set NaN to ValueFloat!");
      return;  // we cannot set NaN if ALLOW_NaN-property is set to FALSE
    }    
      
    synchronized (this) {
      oldValue = new Float(value);
      // Needed because the == test below is false for two NaNs, so without this return a NaN would
      // be set and reported again each time.
      if ( isNaNAllowed() && oldValue.isNaN() && newValue.isNaN())
        return;  // stop if both numbers are NaN (NaN == NaN is false)

      // Example: setting 1.5 while 1.5 is stored returns with no event; since 0.0f == -0.0f, a
      // change of sign on zero is also ignored.
      if (value == valueFloat)
        // returning on an unchanged value stops the update loop
        // with the listened ZFloat model
        return;
      // On failure the field keeps its old value, but the event below still fires, with mode 3 and
      // the rejected value as newValue.
      if (checkLimits(new Float(valueFloat))) {
        lockModel();
        value = valueFloat;
      } else {
        mode = 3;  // value not within limits

        logInfo("WARNING: setNumeric failed because value fits not to limits!");
      }
      // If the change came from the model with a value outside the limits, the model still holds
      // that value; this writes the stored value back into it.
      if (vmNumeric != null && ((ZFloat)vmNumeric).getFloatValue() != value) {
        ((ZFloat)vmNumeric).setValue(value);
      }
    }
    // Fired after leaving the synchronized block, so listeners run without holding this object's
    // monitor.
    if (areModelChangedListenersRegistered()) {
      fireModelChangedEvent(new ParameterValueChangedEvent(this,
                                                           mode,
                                                           oldValue,
                                                           newValue));
    }
  }

  public float getNumeric() {
    return value;
  }

  public void setNumber(Number value) {
    // Any Number is narrowed by floatValue, so a Double may lose precision.
    setNumeric(value.floatValue());
  }
  
  public Number getNumber() {
    return new Float(getNumeric());
  }

  /**
   * Return the internal current valueFloat of this PropertyValue.
   * @return the ZModel with the internal current value
   */
  public ZModel getZValue() {
    return getAttrNumeric();
  }

  /**
   * Return the valueFloat as String format
   * @return the valueFloat
   */
  public String valueToString() {
    // The text depends on getDecimalFormat, so it may round the stored float; readValue parses
    // this text back.
    return getDecimalFormat().format(getNumeric());
  }

  public String numericTypeToString() {
    // Index 2 matches the value returned by getNumericType.
    return DefNumeric.numericName[2];
  }

  public int getNumericType() {
    return 2;
  }

  public Number setNumberNextToLimit(Number number) throws InvalidTypeException {
    if (number instanceof Float) {
      // Only a Float is accepted; the parameter definition must be a DefNumeric, and its result is
      // cast to float.
      float _newValue =
        (float) ((DefNumeric) getParameterDefinition()).nextFitToLimit(((Float) number).floatValue());

      // The adjusted value is returned even if setNumeric refuses it, for example a NaN when NaN
      // is not allowed.
      setNumeric(_newValue);
      return new Float(_newValue);
    }
    throw new InvalidTypeException("Invalid assignment to datatype FLOAT");
  }

  public void appendValueToStream(DataOutputStream stream) {
    try {
      stream.writeBytes(valueToString());
    }
    catch (IOException e) {
      logError("appendValueToStream failed", e);
    }
  }
  
  public boolean contentEquals(ZModel obj) {
    // a failing cast means obj is no ValueFloat
    try {
      // Uses ==, so two NaN values compare as not equal and return false here.
      return getNumeric() == ((ValueFloat) obj).getNumeric();
    }
    catch( Exception e) {
      // A null obj also lands here, through the NullPointerException from the call on it.
      return super.contentEquals(obj);
    }
  }
  
  public void copy(Object target) {
    // The target must be a ValueFloat; its value is set before the superclass copies its own
    // state.
    copyValue((ParameterValue)target);
    super.copy(target);
  }

  public void copyValue(ParameterValue target) {
    ((ValueFloat)target).setNumeric(getNumeric());
  }
  
  /**
   * Override modelChanged for catching ZFloat value changes
   */
  public void modelChanged(ModelChangedEvent e) {
    if (e.getSource() instanceof ZFloat) {
      // After the value is taken from the model, the definition's default value is updated from
      // this object.
      setNumeric(((ZFloat)e.getSource()).getFloatValue(), 1);
      getParameterDefinition().updateDefaultValue(this);
    }
    else {
      super.modelChanged(e);
    }
  }
  

  /**
   * Read ValueFloat value
   */
  public void readValue(DataInputAscii inputAscii)
    throws IOException, LexerException {

    // read a float value from inputAscii
    InputStream input = inputAscii.getInputStream();
    // The token's value is a String; text that Float cannot parse throws NumberFormatException.
    Lexer.Yytoken number = Lexer.parse(input, Lexer.NUMBER);
    setNumber(new Float((String)number.value));
  }

  /**
   * Write ValueFloat value
   */
  public void writeValueAscii(DataOutputAscii out) throws IOException {
    out.writeBytes(valueToString());
  }

  /**
   * Write ValueFloat value as XML.
   */
  public void writeValueXML(DataOutputXML out) throws IOException {
    out.writeBytes("<valueFloat>");
    out.writeBytes(valueToString());
    out.writeBytes("</valueFloat>");
    out.newLine();
  }

  void writeContentTo(ZKeyedList list) {
    // Stored under the string form of this value's identifier.
    list.put(new ZFloat(getZIdentifier().getZIdentifier(), getNumeric()));
  }

  void readContentFrom(ZModel value) {
    // value must be a ZFloat; unlike ValueInteger, no other model types are accepted.
    setNumber(((ZFloat)value).getValue());
  }
  
  // ======= implementation of virtual models===============================>>>
  
  public ZModel getAttrNumeric() {
    // Double-checked creation; registering this object as listener is what routes edits on the
    // model into modelChanged.
    if (vmNumeric == null) {
      synchronized (this) {
        if (vmNumeric == null) {        
          vmNumeric = new ZFloat(value); 
          vmNumeric.addModelChangedListener(this);
        }
      }
    }
    return vmNumeric;
  }

  public ZModel getAttrNumericType() {
    // Not synchronized; concurrent first calls may each build their own ZString.
    if (vmNumericType == null)
      vmNumericType = new ZString(numericTypeToString());
      
    return vmNumericType;
  }

  protected int getNrOfVirtualModels() {
    // Three models are appended after the superclass's ones, so indexes from
    // super.getNrOfVirtualModels() upward belong here.
    return super.getNrOfVirtualModels() + 3;
  }

  protected Class getVirtualModelClass(int index) 
  	throws IndexOutOfBoundsException {

    // Example: if the superclass has N models, index N gives VMValueNumeric, and N+1 and N+2 both
    // give VMValueNumericLine.
    switch (index - super.getNrOfVirtualModels()) {
      case 0: return VMValueNumeric.class;  // standard
      case 1: return VMValueNumericLine.class;       // line
      case 2: return VMValueNumericLine.class;      // listelement
      
      default: return super.getVirtualModelClass(index);
    }
  }

  protected ZModelUsage getVirtualModelUsage(int index)
    throws IndexOutOfBoundsException {

    // Offsets must match getVirtualModelClass so that each index pairs a class with its usage.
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
      super.getInitializedClassProperties().put(PacConfig.getTreeIcon(de.melletor.pac.parameter.ParameterValue.class));
      classInfoInitialized = true;
    }
    return super.getInitializedClassProperties();
  }
  
  public ZModel toZModel() {
    return new ZFloat(getZIdentifier(), getNumeric());
  }
  
  public ZModel toZModelWithFlatArrays() {
    return toZModel();
  }
  
  public byte getType() {
    return ZModelTypes.zFloat;
  }

}
