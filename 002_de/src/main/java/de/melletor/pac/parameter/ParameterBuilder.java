/*
 * Gives typed one-call access to named parameters: each prepare method makes sure a parameter with
 * the given id exists, handing over a new definition of the matching type, then asks the subclass
 * for a typed Value handle. The set methods build on prepare, store a value through that handle
 * and return the builder so calls can be chained. Subclasses decide where parameters live and how
 * handles are made.
 */
package de.melletor.pac.parameter;

import de.melletor.ZTypes.ZBoolean;
import de.melletor.ZTypes.ZByte;
import de.melletor.ZTypes.ZDouble;
import de.melletor.ZTypes.ZFloat;
import de.melletor.ZTypes.ZInteger;
import de.melletor.ZTypes.ZLong;
import de.melletor.ZTypes.ZShort;
import de.melletor.ZTypes.ZString;
import de.melletor.pac.InvalidTypeException;

public abstract class ParameterBuilder {

  /**
   * The type arguments are inferred from the calling prepare method's return type, so the subclass
   * must return a handle whose types fit that method.
   */
  abstract <T, Z, PV>Value<T, Z, PV> createValue(String id);
  
  /**
   * The prepare methods ignore the builder this returns.
   */
  protected abstract ParameterBuilder ensureParameterExists(String id, ParameterDefinition defaultDefinition);

  public Value<Boolean, ZBoolean, ValueBoolean> prepareBoolean(String id) {
    // A new DefBoolean is built on every call, even when a parameter with this id already exists.
    ensureParameterExists(id, new DefBoolean(id));
    return createValue(id);
  }

  public Value<Byte, ZByte, ValueByte> prepareByte(String id) {
    ensureParameterExists(id, new DefByte(id));
    return createValue(id);
  }
  
  public Value<Double, ZDouble, ValueDouble> prepareDouble(String id) {
    ensureParameterExists(id, new DefDouble(id));
    return createValue(id);
  }

  public Value<Float, ZFloat, ValueFloat> prepareFloat(String id) {
    ensureParameterExists(id, new DefFloat(id));
    return createValue(id);
  }

  public Value<Integer, ZInteger, ValueInteger> prepareInteger(String id) {
    ensureParameterExists(id, new DefInteger(id));
    return createValue(id);
  }

  public Value<Long, ZLong, ValueLong> prepareLong(String id) {
    ensureParameterExists(id, new DefLong(id));
    return createValue(id);
  }

  public Value<Short, ZShort, ValueShort> prepareShort(String id) {
    ensureParameterExists(id, new DefShort(id));
    return createValue(id);
  }

  public Value<String, ZString, ValueString> prepareString(String id) {
    ensureParameterExists(id, new DefString(id));
    return createValue(id);
  }
  
  

  public ParameterBuilder setBoolean(String id, boolean value) throws InvalidValueException, InvalidTypeException {
    // The parameter has already been ensured when setValue runs, so InvalidValueException or
    // InvalidTypeException from setValue propagate after that step.
    prepareBoolean(id).setValue(value);
    return this;
  }

  public ParameterBuilder setByte(String id, byte value) throws InvalidValueException, InvalidTypeException {
    prepareByte(id).setValue(value);
    return this;
  }

  public ParameterBuilder setDouble(String id, double value) throws InvalidValueException, InvalidTypeException {
    prepareDouble(id).setValue(value);
    return this;
  }

  public ParameterBuilder setFloat(String id, float value) throws InvalidValueException, InvalidTypeException {
    prepareFloat(id).setValue(value);
    return this;
  }

  public ParameterBuilder setInteger(String id, int value) throws InvalidValueException, InvalidTypeException {
    prepareInteger(id).setValue(value);
    return this;
  }

  public ParameterBuilder setLong(String id, long value) throws InvalidValueException, InvalidTypeException {
    prepareLong(id).setValue(value);
    return this;
  }

  public ParameterBuilder setShort(String id, short value) throws InvalidValueException, InvalidTypeException {
    prepareShort(id).setValue(value);
    return this;
  }

  public ParameterBuilder setString(String id, String value) throws InvalidValueException, InvalidTypeException {
    prepareString(id).setValue(value);
    return this;
  }
  

  
  
  /**
   * T is the plain Java type, Z the matching Z type and PV the ParameterValue subclass, as in
   * Value<Integer, ZInteger, ValueInteger>.
   */
  public interface Value<T, Z, PV> {
    void setValue(T value) throws InvalidTypeException, InvalidValueException;
    PV getParameterValue();
    Z getZValue();
  }
  

}
