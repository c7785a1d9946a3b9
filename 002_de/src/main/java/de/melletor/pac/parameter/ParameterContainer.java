/*
 * Stores named, typed parameters and reads and writes them through the PropertyContainer get/set
 * methods, with subclasses supplying the storage through the abstract lookup, count, remove and
 * initialize methods. Reads resolve dotted paths such as "#2.items.#0" through
 * searchParameterValue, then check the parameter class in getValue and return the caller's default
 * on any miss. Typed writes first call a prepare method, which makes initializeParameter create or
 * fetch the parameter, and then store the value through the returned accessor or through
 * setNumber. copyPropertiesTo and inspectProperties walk the same tree depth first and build
 * dotted names with getPath. toXml serialises a list model to formatted XML bytes.
 */
package de.melletor.pac.parameter;

import de.melletor.ZDataInterface.ZTypes.ZTypesConverter;
import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZBoolean;
import de.melletor.ZTypes.ZBooleanArray;
import de.melletor.ZTypes.ZByte;
import de.melletor.ZTypes.ZByteArray;
import de.melletor.ZTypes.ZChar;
import de.melletor.ZTypes.ZComposite;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZDate;
import de.melletor.ZTypes.ZDouble;
import de.melletor.ZTypes.ZDoubleArray;
import de.melletor.ZTypes.ZFloat;
import de.melletor.ZTypes.ZFloatArray;
import de.melletor.ZTypes.ZInteger;
import de.melletor.ZTypes.ZIntegerArray;
import de.melletor.ZTypes.ZList;
import de.melletor.ZTypes.ZLong;
import de.melletor.ZTypes.ZLongArray;
import de.melletor.ZTypes.ZNumber;
import de.melletor.ZTypes.ZShort;
import de.melletor.ZTypes.ZShortArray;
import de.melletor.ZTypes.ZString;
import de.melletor.ZTypes.ZStringArray;
import de.melletor.util.conversion.DataCreationException;
import de.melletor.util.conversion.xml.XMLCreator;
import de.melletor.util.error.ErrorManager;
import de.melletor.util.exception.InvalidNameException;
import de.melletor.util.exception.InvalidTypeException;
import de.melletor.zutil.container.NumberUtils;
import de.melletor.zutil.container.PropertyContainer;
import de.melletor.zutil.container.PropertyCopyFilter;
import de.melletor.zutil.container.PropertyInspector;
import de.melletor.zutil.container.WriteablePropertyContainer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class ParameterContainer extends ZComposite implements PropertyContainer
{

  /**
   * Fixed serialisation id, so serialised forms of subclasses stay compatible for as long as it is
   * unchanged.
   */
  private static final long serialVersionUID = 1L;
  /**
   * Logger used by removeProperty when a path's parent cannot hold child elements.
   */
  private final Log _log = LogFactory.getLog ( ParameterContainer.class );

  /**
   * The container's own name is handed to ZComposite as a ZConstantString rather than as a plain
   * String.
   */
  public ParameterContainer ( final String name )
  {
    super ( ZConstantString.getConstant ( name ) );
  }

  /**
   * Collects the names of the top-level parameters only; nested set or sequence members are not
   * listed.
   */
  public Set<String> keySet ()
  {
    // A HashSet merges any duplicate names and keeps no order, and the unmodifiable wrapper makes
    // callers' add or remove calls throw.
    final Set<String> set = new HashSet<String> ();
    final int parameterCount = getParameterCount ();
    for ( int i = 0 ; i < parameterCount ; i++ )
    {
      final ParameterValue parameter = getParameter ( i );
      set.add ( parameter.getName () );
    }
    return Collections.unmodifiableSet ( set );
  }

  /**
   * Gives a nested view only of ValueSet and ValueSequence parameters, wrapping each in its
   * matching adapter. A missing name returns null, and any other type throws InvalidTypeException.
   * The lookup uses the direct name lookup, so dotted paths are not resolved here.
   */
  public PropertyContainer getPropertyContainer ( final String name ) throws InvalidTypeException
  {
    final ParameterValue pv = getParameter ( name );
    if ( pv == null )
    {
      return null;
    }
    if ( pv instanceof ValueSet )
    {
      return new ValueSetContainer ( ( ValueSet ) pv );
    }
    if ( pv instanceof ValueSequence )
    {
      return new ValueSequenceContainer ( ( ValueSequence ) pv );
    }
    throw new InvalidTypeException ( "Parameter " + name + " from type '" + pv.getTypeToDisplay ()
        + "' cannot be converted into a PropertyContainer!" );
  }

  /**
   * Size counts top-level parameters only, the same count keySet iterates over.
   */
  public int getSize ()
  {
    return getParameterCount ();
  }

  /**
   * Wraps a parameter in an accessor whose generic types are only asserted, not checked, so a
   * wrong Z or PV shows up as a ClassCastException where the caller uses the result.
   */
  protected final <Z, PV> ValueAccessor<Z, PV> createValue ( final ParameterValue parameterValue )
  {
    return new ValueAccessorImpl<Z, PV> ( parameterValue );
  }

  /**
   * Subclass hook that returns the parameter named name, creating it from def when absent; every
   * prepare method funnels through it. createList and createMap call it without a throws clause,
   * so both declared exception types are unchecked.
   */
  protected abstract ParameterValue initializeParameter ( String name, ParameterDefinition def,
    Class<? extends ParameterValue> valueClass )
                                         throws InvalidTypeException, InvalidNameException;

  /**
   * Direct lookup by a single name with no path parsing; callers treat a null result as "not
   * present".
   */
  protected abstract ParameterValue getParameter ( String name );

  /**
   * Positional lookup used by "#n" path segments and by the index loops in keySet,
   * copyPropertiesTo and inspectProperties over 0 to getParameterCount() - 1.
   */
  protected abstract ParameterValue getParameter ( int index );

  /**
   * Removes a top-level parameter; removeProperty returns its result for names without a dot.
   */
  protected abstract ParameterValue removeParameter ( ParameterValue parameter );

  protected abstract int getParameterCount ();

  /**
   * Renders any parameter, including one reached by a dotted path, as text. Floats go through
   * String.valueOf of their numeric value, and booleans through "%b", which yields "true" or
   * "false". Every other type uses its own valueToString, and a missing parameter yields defValue.
   */
  public String getValueAsString ( final String name, final String defValue )
  {
    final ParameterValue value = searchParameterValue ( name );
    if ( value == null )
    {
      return defValue;
    }
    if ( value instanceof ValueFloat )
    {
      return String.valueOf ( ( ( ValueFloat ) value ).getNumeric () );
    }
    if ( value instanceof ValueBoolean )
    {
      return String.format ( "%b", ( ( ValueBoolean ) value ).getBoolean () );
    }
    return value.valueToString ();
  }

  /**
   * Shared read path for the typed getters. It returns defaultValue when the path resolves to
   * nothing or when the parameter's class is not expectedValueClass or a subclass of it. The check
   * is on the ParameterValue class, not on the Z value, and the cast to T is unchecked because of
   * erasure.
   */
  protected final <T, P> T getValue ( final String name, final Class<P> expectedValueClass,
    final T defaultValue )
  {
    final ParameterValue value = searchParameterValue ( name );
    if ( value == null )
    {
      return defaultValue;
    }
    if ( !expectedValueClass.isAssignableFrom ( value.getClass () ) )
    {
      return defaultValue;
    }
    return ( T ) value.getZValue ();
  }

  /**
   * Resolves a path whose segments are split at '.', where a segment "#n" means position n and any
   * other segment means a name. Example: "#2.items.#0" takes the top-level parameter at index 2,
   * then its member "items", then element 0 of that sequence. An unresolvable tail is passed to
   * ErrorManager and gives null. A "#" followed by non-digits makes Integer.parseInt throw
   * NumberFormatException, which is not caught here.
   */
  protected final ParameterValue searchParameterValue ( final String name )
  {
    ParameterValue value = null;
    final int keySeparatorIndex = name.indexOf ( '.' );
    if ( keySeparatorIndex >= 0 )
    {
      // Only the first segment is resolved at top level; the rest of the path is walked by
      // getParameterValue.
      value = getParameter ( name, keySeparatorIndex );
      if ( value != null )
      {
        try
        {
          value = getParameterValue ( value, name.substring ( keySeparatorIndex + 1 ) );
        }
        catch ( final InvalidNameException e )
        {
          ErrorManager.handleError ( e, this );
          value = null;
        }
      }
      else
      {// fall back to the whole name as parameter name
        // A null first segment may mean the dot belongs to the name itself, so a top-level
        // parameter named "a.b" is still found.
        value = getParameter ( name );
      }
    }
    else
    {
      // Without a dot the whole name is the segment, so "#3" selects the fourth top-level
      // parameter rather than a parameter named "#3".
      value = getParameter ( name, name.length () );
    }
    return value;
  }

  /**
   * Removes the parameter at a path and returns what the owning container returns. It splits at
   * the last dot, so "db.hosts.#1" gives the parent path "db.hosts" and the child "#1". The parent
   * is found through the direct name lookup, so a nested parent path is looked up as one literal
   * name. Names without a dot are removed from the top level.
   */
  public final de.melletor.ZModels.ZModel removeProperty ( String name )
  {
    final int lastIndexOf = name.lastIndexOf ( '.' );
    if ( lastIndexOf >= 0 )
    {
      final String parentName = name.substring ( 0, lastIndexOf );
      name = name.substring ( lastIndexOf + 1 );
      int index = -1;
      // For a "#n" child the position is parsed; otherwise index stays -1.
      if ( name.startsWith ( "#" ) )
      {
        index = Integer.parseInt ( name.substring ( "#".length () ) );
      }
      final ParameterValue parentParameter = getParameter ( parentName );
      if ( parentParameter instanceof ValueSet )
      {
        final ValueSet parentValue = ( ValueSet ) parentParameter;
        // A set is addressed by member name, so the parsed index is not used on this branch.
        return parentValue.removeParameterValue ( parentValue.getParameterValue ( name ) );
      }
      else if ( parentParameter instanceof ValueSequence )
      {
        final ValueSequence parentValue = ( ValueSequence ) parentParameter;
        // A sequence is addressed only by position, here the index parsed from the "#n" segment.
        return parentValue.removeValue ( index );
      }
      else if ( parentParameter != null )
      {
        // A parent that exists but is neither set nor sequence is only logged, and the method
        // falls through to return null.
        _log.error ( "Incorrect type! Parameter type of '" + parentParameter.getClass () + "' with name '" + parentName
            + "' doesn't support child elements, path '" + name + "' is wrong!" );
      }
    }
    else
    {
      final ParameterValue parameter = getParameter ( name );
      return parameter != null ? removeParameter ( parameter ) : null;
    }
    return null;
  }

  /**
   * Resolves the first path segment, name.substring(0, separatorIndex). "#n" selects by position
   * and anything else by name, so "#0.x" gives index 0 while "cfg.x" looks up "cfg".
   */
  private ParameterValue getParameter ( final String name, final int separatorIndex )
  {
    final String parent = name.substring ( 0, separatorIndex );
    int index = -1;
    if ( parent.startsWith ( "#" ) )
    {
      index = Integer.parseInt ( parent.substring ( "#".length () ) );
    }
    final ParameterValue value;
    if ( index >= 0 )
    {
      value = getParameter ( index );
    }
    else
    {
      value = getParameter ( parent );
    }
    return value;
  }

  /**
   * Recursive walk over the rest of a path below parent. Each step splits off one segment,
   * resolves it inside a ValueSet by name or "#n", or inside a ValueSequence only by "#n", and
   * recurses while segments remain. Any other case, including a parent that is not a container or
   * a named segment on a sequence, throws InvalidNameException.
   */
  private ParameterValue getParameterValue ( final ParameterValue parent, final String name )
                                                                                              throws InvalidNameException
  {
    final int separatorIndex = name.indexOf ( '.' );
    String subName = name;
    String childName = null;
    if ( separatorIndex >= 0 )
    {
      subName = name.substring ( 0, separatorIndex );
      childName = name.substring ( separatorIndex + 1 );

    }
    int index = -1;
    if ( subName.startsWith ( "#" ) )
    {
      index = Integer.parseInt ( subName.substring ( "#".length () ) );
    }
    if ( parent instanceof ValueSet )
    {
      final ParameterValue childParameterValue;
      if ( index >= 0 )
      {
        childParameterValue = ( ( ValueSet ) parent ).getParameterValue ( index );
      }
      else
      {
        childParameterValue = ( ( ValueSet ) parent ).getParameterValue ( subName );
      }
      if ( childName != null )
      {
        // A null child from a missing member reaches the recursion as a null parent, which falls
        // through to the InvalidNameException below with a null parent name.
        return getParameterValue ( childParameterValue, childName );
      }
      else
      {
        return childParameterValue;
      }
    }
    else if ( parent instanceof ValueSequence )
    {
      if ( index >= 0 )
      {
        final ParameterValue childParameterValue = ( ( ValueSequence ) parent ).getParameterValueAt ( index );
        if ( childName != null )
        {
          return getParameterValue ( childParameterValue, childName );
        }
        else
        {
          return childParameterValue;
        }
      }
    }
    // The message carries the remaining sub-path that failed, not the full original path.
    throw new InvalidNameException ( "Parameter with name '" + name + "' not found on parameter '" + ( parent != null ? parent.getName () : null )
        + "'." );
  }

  /**
   * Each prepare method builds a definition of its kind and asks initializeParameter for the
   * parameter. It then wraps the result for typed access, so set methods work whether or not the
   * name existed before.
   */
  protected ValueAccessor<ZBoolean, ValueBoolean> prepareBoolean ( final String name ) throws InvalidTypeException,
                                                                                      InvalidNameException
  {
    final ParameterValue parameterValue = initializeParameter ( name, new DefBoolean ( name ), ValueBoolean.class );
    return createValue ( parameterValue );
  }

  protected ValueAccessor<ZDate, ValueDate> prepareDate ( final String name ) throws InvalidTypeException,
                                                                              InvalidNameException
  {
    final ParameterValue parameterValue = initializeParameter ( name, new DefDate ( name ), ValueDate.class );
    return createValue ( parameterValue );
  }

  protected ValueAccessor<ZBooleanArray, ArrayOfBoolean> prepareBooleanArray ( final String name )
                                                                                                     throws InvalidTypeException,
                                                                                                     InvalidNameException
  {
    final ParameterValue parameterValue = initializeParameter ( name, new DefArrayOfBoolean ( name ),
        ArrayOfBoolean.class );
    return createValue ( parameterValue );
  }

  protected ValueAccessor<ZByte, ValueByte> prepareByte ( final String name ) throws InvalidTypeException,
                                                                              InvalidNameException
  {
    // The scalar numeric kinds (byte, double, float, integer, long, short) all pass
    // ValueNumeric.class; the concrete kind travels in the Def object.
    final ParameterValue parameterValue = initializeParameter ( name, new DefByte ( name ), ValueNumeric.class );
    return createValue ( parameterValue );
  }

  protected ValueAccessor<ZDouble, ValueDouble> prepareDouble ( final String name ) throws InvalidTypeException,
                                                                                InvalidNameException
  {
    final ParameterValue parameterValue = initializeParameter ( name, new DefDouble ( name ), ValueNumeric.class );
    return createValue ( parameterValue );
  }

  /**
   * Creates an empty sequence parameter, later addressable by "#n" segments. It returns nothing,
   * so callers reach it again through paths.
   */
  public void createList ( final String name )
  {
    initializeParameter ( name, new de.melletor.pac.parameter.DefinitionSequence ( name ), ValueSequence.class );
  }

  /**
   * Creates an empty set parameter whose members are later addressed by name in dotted paths.
   */
  public void createMap ( final String name )
  {
    initializeParameter ( name, new de.melletor.pac.parameter.DefinitionSet ( name ), ValueSet.class );
  }

  protected ValueAccessor<ZFloat, ValueFloat> prepareFloat ( final String name ) throws InvalidTypeException,
                                                                                InvalidNameException
  {
    final ParameterValue parameterValue = initializeParameter ( name, new DefFloat ( name ), ValueNumeric.class );
    return createValue ( parameterValue );
  }

  protected ValueAccessor<ZInteger, ValueInteger> prepareInteger ( final String name ) throws InvalidTypeException,
                                                                                      InvalidNameException
  {
    final ParameterValue parameterValue = initializeParameter ( name, new DefInteger ( name ), ValueNumeric.class );
    return createValue ( parameterValue );
  }

  protected ValueAccessor<ZLong, ValueLong> prepareLong ( final String name ) throws InvalidTypeException,
                                                                          InvalidNameException
  {
    final ParameterValue parameterValue = initializeParameter ( name, new DefLong ( name ), ValueNumeric.class );
    return createValue ( parameterValue );
  }

  protected ValueAccessor<ZShort, ValueShort> prepareShort ( final String name ) throws InvalidTypeException,
                                                                                InvalidNameException
  {
    final ParameterValue parameterValue = initializeParameter ( name, new DefShort ( name ), ValueNumeric.class );
    return createValue ( parameterValue );
  }

  /**
   * The array prepare methods differ from the scalar ones: they pass the concrete ArrayOfNumeric
   * class and a numeric type code, and the same codes drive the switches in setNumber,
   * updateNumberArray, copyProperty and inspectProperty.
   */
  protected ValueAccessor<ZShort, ArrayOfNumeric> prepareShortArray ( final String name ) throws InvalidTypeException,
                                                                                         InvalidNameException
  {
    // numeric type 4 = short
    final ParameterValue parameterValue = initializeParameter ( name, new DefArrayOfNumeric ( name,
        4 ), ArrayOfNumeric.class );
    return createValue ( parameterValue );
  }

  protected ValueAccessor<ZByte, ArrayOfNumeric> prepareByteArray ( final String name ) throws InvalidTypeException,
                                                                                       InvalidNameException
  {
    // numeric type 0 = byte
    final ParameterValue parameterValue = initializeParameter ( name, new DefArrayOfNumeric ( name,
        0 ), ArrayOfNumeric.class );
    return createValue ( parameterValue );
  }

  /**
   * Binary byte content is kept as ArrayOfBinary, separate from the numeric byte array that
   * prepareByteArray creates; setByteArray and getByteArrayProperty try both.
   */
  protected ValueAccessor<ZByte, ArrayOfBinary> prepareByteArrayForBinary ( final String name ) throws InvalidTypeException,
                                                                                               InvalidNameException
  {
    final ParameterValue parameterValue = initializeParameter ( name, new DefArrayOfBinary ( name ),
        ArrayOfBinary.class );
    return createValue ( parameterValue );
  }

  protected ValueAccessor<ZLong, ArrayOfNumeric> prepareLongArray ( final String name ) throws InvalidTypeException,
                                                                                       InvalidNameException
  {
    // numeric type 5 = long
    final ParameterValue parameterValue = initializeParameter ( name, new DefArrayOfNumeric ( name,
        5 ), ArrayOfNumeric.class );
    return createValue ( parameterValue );
  }

  protected ValueAccessor<ZInteger, ArrayOfNumeric> prepareIntegerArray ( final String name ) throws InvalidTypeException,
                                                                                              InvalidNameException
  {
    // numeric type 3 = integer
    final ParameterValue parameterValue = initializeParameter ( name, new DefArrayOfNumeric ( name,
        3 ), ArrayOfNumeric.class );
    return createValue ( parameterValue );
  }

  protected ValueAccessor<ZFloatArray, ArrayOfNumeric> prepareFloatArray ( final String name ) throws InvalidTypeException,
                                                                                              InvalidNameException
  {
    // numeric type 2 = float
    final ParameterValue parameterValue = initializeParameter ( name, new DefArrayOfNumeric ( name,
        2 ), ArrayOfNumeric.class );
    return createValue ( parameterValue );
  }

  protected ValueAccessor<ZDoubleArray, ArrayOfNumeric> prepareDoubleArray ( final String name )
                                                                                                    throws InvalidTypeException,
                                                                                                    InvalidNameException
  {
    // numeric type 1 = double
    final ParameterValue parameterValue = initializeParameter ( name, new DefArrayOfNumeric ( name,
        1 ), ArrayOfNumeric.class );
    return createValue ( parameterValue );
  }

  protected ValueAccessor<ZString, ValueString> prepareString ( final String name ) throws InvalidTypeException,
                                                                                  InvalidNameException
  {
    final ParameterValue parameterValue = initializeParameter ( name, new DefString ( name ), ValueString.class );
    return createValue ( parameterValue );
  }

  protected ValueAccessor<ZStringArray, ArrayOfString> prepareStringArray ( final String name )
                                                                                                    throws InvalidTypeException,
                                                                                                    InvalidNameException
  {
    final ParameterValue parameterValue = initializeParameter ( name, new DefArrayOfString ( name ),
        ArrayOfString.class );
    return createValue ( parameterValue );
  }

  /**
   * Returns the string value when the parameter is a ValueString. Otherwise it converts a numeric
   * or boolean parameter with toString, so an integer 42 gives "42". Any other type, or a missing
   * name, gives defValue.
   */
  @Override
  public final String getString ( final String name, final String defValue )
  {
    final ZString value = getStringProperty ( name, null );
    if ( value == null )
    {// maybe we can convert the value to a string!?
      // This fallback uses the direct name lookup, so a dotted path that reaches a number or
      // boolean returns defValue rather than a converted value.
      final ParameterValue parameter = getParameter ( name );
      if ( parameter instanceof ValueNumeric )
      {
        return getNumber ( name, null ).toString ();
      }
      if ( parameter instanceof ValueBoolean )
      {
        return getBoolean ( name, null ).toString ();
      }
      return defValue;
    }
    return value.getStringValue ();
  }

  public final ZString getStringProperty ( final String name, final ZString defValue )
  {
    return getValue ( name, ValueString.class, defValue );
  }

  /**
   * Characters are not stored as a separate kind; both char getters and setChar throw on every
   * call.
   */
  public final Character getChar ( final String name, final Character defValue )
  {
    throw new UnsupportedOperationException ( "No Char supported, use String instead!" );
  }

  public final ZChar getCharProperty ( final String name, final ZChar defValue )
  {
    throw new UnsupportedOperationException ( "No Char supported, use String instead!" );
  }

  /**
   * The default is wrapped so getValue can return it unchanged when the name is missing. Either
   * way the result is unwrapped back to a String[].
   */
  @Override
  public final String[] getStringArray ( final String name, final String[] defValue )
  {
    final ZStringArray value = getStringArrayProperty ( name, defValue == null ? null : new ZStringArray ( defValue ) );
    if ( value == null )
    {
      return defValue;
    }
    return value.getStringArray ();
  }

  public final ZStringArray getStringArrayProperty ( final String name, final ZStringArray defValue )
  {
    return getValue ( name, ArrayOfString.class, defValue );
  }

  /**
   * Accepts any numeric parameter, not only integers, and narrows it with intValue. A stored
   * double 3.7 therefore returns 3, and a long beyond the int range wraps.
   */
  @Override
  public final Integer getInteger ( final String name, final Integer defValue )
  {
    final ZNumber value = getNumberProperty ( name, defValue == null ? null : new ZInteger ( defValue ) );
    if ( value == null )
    {
      return defValue;
    }
    return value.getValue ().intValue ();
  }

  /**
   * Unlike getInteger, this matches only ValueInteger, so other numeric kinds return defValue.
   */
  public final ZInteger getIntegerProperty ( final String name, final ZInteger defValue )
  {
    return getValue ( name, ValueInteger.class, defValue );
  }

  public final double[] getDoubleArray ( final String name, final double[] defValue )
  {
    final ZDoubleArray value = getDoubleArrayProperty ( name, defValue == null ? null : new ZDoubleArray ( defValue ) );
    if ( value == null )
    {
      return defValue;
    }
    return value.getDoubleArray ();
  }

  /**
   * Every numeric-array getter checks only for ArrayOfNumeric, whatever its element type code; the
   * returned Z array type is asserted by the unchecked cast in getValue.
   */
  public final ZDoubleArray getDoubleArrayProperty ( final String name, final ZDoubleArray defValue )
  {
    return getValue ( name, ArrayOfNumeric.class, defValue );
  }

  @Override
  public final Double getDouble ( final String name, final Double defValue )
  {
    // Any numeric kind is widened or narrowed through doubleValue, so an integer 7 returns 7.0.
    final ZNumber value = getNumberProperty ( name, defValue == null ? null : new ZDouble ( defValue ) );
    if ( value == null )
    {
      return defValue;
    }
    return value.getValue ().doubleValue ();
  }

  public final ZDouble getDoubleProperty ( final String name, final ZDouble defValue )
  {
    return getValue ( name, ValueDouble.class, defValue );
  }

  @Override
  public final Float getFloat ( final String name, final Float defValue )
  {
    // Any numeric kind is converted with floatValue, so a double keeps only float precision.
    final ZNumber value = getNumberProperty ( name, defValue == null ? null : new ZFloat ( defValue ) );
    if ( value == null )
    {
      return defValue;
    }
    return value.getValue ().floatValue ();
  }

  public final ZFloat getFloatProperty ( final String name, final ZFloat defValue )
  {
    return getValue ( name, ValueFloat.class, defValue );
  }

  public final float[] getFloatArray ( final String name, final float[] defValue )
  {
    final ZFloatArray value = getFloatArrayProperty ( name, defValue == null ? null : new ZFloatArray ( defValue ) );
    if ( value == null )
    {
      return defValue;
    }
    return value.getFloatArray ();
  }

  public final ZFloatArray getFloatArrayProperty ( final String name, final ZFloatArray defValue )
  {
    return getValue ( name, ArrayOfNumeric.class, defValue );
  }

  @Override
  public final Short getShort ( final String name, final Short defValue )
  {
    // The ZShort default is cast through Object to ZNumber, as getByte does for ZByte. Stored
    // values of any numeric kind are narrowed with shortValue, so 70000 gives 4464.
    final ZNumber value = getNumberProperty ( name, defValue == null ? null : ( ZNumber ) ( Object ) new ZShort ( defValue ) );
    if ( value == null )
    {
      return defValue;
    }
    return value.getValue ().shortValue ();
  }

  @Override
  public final ZShort getShortProperty ( final String name, final ZShort defValue )
  {
    return getValue ( name, ValueShort.class, defValue );
  }

  @Override
  public final short[] getShortArray ( final String name, final short[] defValue )
  {
    final ZShortArray value = getShortArrayProperty ( name, defValue == null ? null : new ZShortArray ( defValue ) );
    if ( value == null )
    {
      return defValue;
    }
    return value.getShortArray ();
  }

  public final ZShortArray getShortArrayProperty ( final String name, final ZShortArray defValue )
  {
    return getValue ( name, ArrayOfNumeric.class, defValue );
  }

  public final int[] getIntegerArray ( final String name, final int[] defValue )
  {
    final ZIntegerArray value = getIntegerArrayProperty ( name, defValue == null ? null : new ZIntegerArray ( defValue ) );
    if ( value == null )
    {
      return defValue;
    }
    return value.getIntArray ();
  }

  public final ZIntegerArray getIntegerArrayProperty ( final String name, final ZIntegerArray defValue )
  {
    return getValue ( name, ArrayOfNumeric.class, defValue );
  }

  @Override
  public final Long getLong ( final String name, final Long defValue )
  {
    final ZNumber value = getNumberProperty ( name, defValue == null ? null : new ZLong ( defValue ) );
    if ( value == null )
    {
      return defValue;
    }
    return value.getValue ().longValue ();
  }

  public final ZLong getLongProperty ( final String name, final ZLong defValue )
  {
    return getValue ( name, ValueLong.class, defValue );
  }

  public final long[] getLongArray ( final String name, final long[] defValue )
  {
    final ZLongArray value = getLongArrayProperty ( name, defValue == null ? null : new ZLongArray ( defValue ) );
    if ( value == null )
    {
      return defValue;
    }
    return value.getLongArray ();
  }

  public final ZLongArray getLongArrayProperty ( final String name, final ZLongArray defValue )
  {
    return getValue ( name, ArrayOfNumeric.class, defValue );
  }

  /**
   * The default reaches getNumberProperty as a ZLong built from longValue. When the name is
   * missing, the wrapper is what comes back, so a default of 2.5 is returned through a ZLong made
   * from 2.
   */
  @Override
  public final Number getNumber ( final String name, final Number defValue )
  {
    final ZNumber value = getNumberProperty ( name, defValue == null ? null : new ZLong ( defValue.longValue () ) );
    if ( value == null )
    {
      return defValue;
    }
    return value.getValue ();
  }

  /**
   * All the boxed numeric getters route through here, and it accepts every ValueNumeric subclass.
   */
  public final ZNumber getNumberProperty ( final String name, final ZNumber defValue )
  {
    return getValue ( name, ValueNumeric.class, defValue );
  }

  @Override
  public final Byte getByte ( final String name, final Byte defValue )
  {
    // Narrowing with byteValue keeps the low 8 bits, so a stored 300 returns 44.
    final ZNumber value = getNumberProperty ( name, defValue == null ? null : ( ZNumber ) ( Object ) new ZByte ( defValue ) );
    if ( value == null )
    {
      return defValue;
    }
    return value.getValue ().byteValue ();
  }

  public final ZByte getByteProperty ( final String name, final ZByte defValue )
  {
    return getValue ( name, ValueByte.class, defValue );
  }

  @Override
  public final byte[] getByteArray ( final String name, final byte[] defValue )
  {
    final ZByteArray value = getByteArrayProperty ( name, defValue == null ? null : new ZByteArray ( defValue ) );
    if ( value == null )
    {
      return defValue;
    }
    return value.getByteArray ();
  }

  /**
   * Tries the numeric byte array first with a null default, so a miss falls through to the binary
   * array lookup. Only that second lookup applies defValue.
   */
  public final ZByteArray getByteArrayProperty ( final String name, final ZByteArray defValue )
  {
    final ZByteArray value = getValue ( name, ArrayOfNumeric.class, null );
    if ( value == null )
    {
      return getValue ( name, ArrayOfBinary.class, defValue );
    }
    return value;
  }

  @Override
  public final Date getDate ( final String name, final Date defValue )
  {
    // Returns a new Date built from the stored time, so later changes to the returned object do
    // not reach the stored ZDate.
    final ZDate value = getValue ( name, ValueDate.class, null );
    if ( value == null )
    {
      return defValue;
    }
    return new Date ( value.getTime () );
  }

  @Override
  public final Boolean getBoolean ( final String name, final Boolean defValue )
  {
    // A stored boolean returns its value; anything else, including a missing name, comes back
    // through the wrapped default and so equals defValue.
    final ZBoolean value = getBooleanProperty ( name, defValue == null ? null : new ZBoolean ( defValue.booleanValue () ) );
    if ( value == null )
    {
      return defValue;
    }
    return value.getBooleanValue ();
  }

  public final ZBoolean getBooleanProperty ( final String name, final ZBoolean defValue )
  {
    return getValue ( name, ValueBoolean.class, defValue );
  }

  public final boolean[] getBooleanArray ( final String name, final boolean[] defValue )
  {
    final ZBooleanArray value = getBooleanArrayProperty ( name, defValue == null ? null : new ZBooleanArray ( defValue ) );
    if ( value == null )
    {
      return defValue;
    }
    return value.getBooleanArray ();
  }

  public final ZBooleanArray getBooleanArrayProperty ( final String name, final ZBooleanArray defValue )
  {
    return getValue ( name, ArrayOfBoolean.class, defValue );
  }

  /**
   * Null is stored as "". When the name already holds a number, prepareString throws
   * InvalidTypeException and the text is parsed into that number's type instead. Example: for an
   * integer parameter "port", setString("port", "8080") stores 8080. Other type clashes are
   * rethrown unchanged.
   */
  @Override
  public final void setString ( final String name, final String value ) throws InvalidTypeException,
                                                                                     de.melletor.util.exception.InvalidValueException,
                                                                                     InvalidNameException
  {
    final String newValue = value == null ? "" : value;
    try
    {
      ( ( ZString ) prepareString ( name ).getZValue () ).setStringValue ( newValue );
    }
    catch ( final InvalidTypeException ite )
    {
      final ParameterValue parameter = getParameter ( name );
      if ( !( parameter instanceof ValueNumeric ) )
      {
        throw ite;
      }
      setNumber ( ( ValueNumeric ) parameter, newValue );
    }
  }

  /**
   * Stores into a parameter that must already exist and may be reached by a dotted path. A missing
   * name throws InvalidNameException, and a non-numeric one throws InvalidTypeException. The
   * package-level InvalidTypeException from ValueNumeric is rewrapped as the util type that the
   * interface declares.
   */
  @Override
  public final void setNumber ( final String name, final Number value ) throws InvalidTypeException,
                                                                                      de.melletor.util.exception.InvalidValueException,
                                                                                      InvalidNameException
  {
    final ParameterValue parameter = searchParameterValue ( name );
    if ( parameter == null )
    {
      throw new InvalidNameException ( "Parameter '" + name + "' with this name does not exist! "
          + "Typed number must be predefined before!" );
    }
    if ( parameter instanceof ValueNumeric )
    {
      try
      {
        ( ( ValueNumeric ) parameter ).setNumber ( value );
      }
      catch ( final de.melletor.pac.InvalidTypeException e )
      {
        throw new InvalidTypeException ( e.getMessage (), e );
      }
    }
    else
    {
      throw new InvalidTypeException ( "Parameter '" + name + "' type = '" + parameter.getClass ()
          + "', not valid to set as number!" );
    }
  }

  /**
   * Parses the text according to the parameter's numeric type code and stores it. Example: on a
   * byte parameter, "300" is outside the -128 to 127 range, so Byte.parseByte throws
   * NumberFormatException, which surfaces as InvalidValueException. Non-numeric text such as "abc"
   * fails the same way for every type.
   */
  protected final void setNumber ( final ValueNumeric parameter, final String value )
                                                                                             throws de.melletor.util.exception.InvalidValueException
  {
    final int numericType = parameter.getNumericType ();
    try
    {
      switch ( numericType )
      {
        case 0:
          parameter.setNumber ( Byte.parseByte ( value ) );
          break;
        case 1:
          parameter.setNumber ( Double.parseDouble ( value ) );
          break;
        case 2:
          parameter.setNumber ( Float.parseFloat ( value ) );
          break;
        case 3:
          parameter.setNumber ( Integer.parseInt ( value ) );
          break;
        case 4:
          parameter.setNumber ( Short.parseShort ( value ) );
          break;
        case 5:
          parameter.setNumber ( Long.parseLong ( value ) );
          break;
        // Codes outside 0 to 5 have no parser, so they are rejected as an invalid value rather
        // than a type error.
        default:
          throw new de.melletor.util.exception.InvalidValueException ( "Value '" + value + "' cannot be set on a parameter type of '"
              + parameter.getClass () + "'!" );
      }
    }
    catch ( final NumberFormatException e )
    {
      throw new de.melletor.util.exception.InvalidValueException ( "Value '" + value + "' cannot be set on a parameter type of '"
          + parameter.getClass () + "'!", e );
    }
    catch ( final de.melletor.pac.InvalidTypeException e )
    {
      throw new de.melletor.util.exception.InvalidValueException ( "Value '" + value + "' cannot be set on a parameter type of '"
          + parameter.getClass () + "'!", e );
    }
  }

  public final void setChar ( final String name, final Character value ) throws InvalidTypeException,
                                                                                     de.melletor.util.exception.InvalidValueException
  {
    throw new InvalidTypeException ( "Type char is not supported, use string!" );
  }

  /**
   * The unqualified InvalidValueException in the catch clause resolves to the type in this
   * package, not the util type, and is rewrapped as the util type.
   */
  @Override
  public final void setStringArray ( final String name, final String[] value ) throws InvalidTypeException,
                                                                                               de.melletor.util.exception.InvalidValueException,
                                                                                               InvalidNameException
  {
    try
    {
      ( ( ArrayOfString ) prepareStringArray ( name ).getParameterValue () ).setArray ( value );
    }
    catch ( final InvalidValueException e )
    {
      throw new de.melletor.util.exception.InvalidValueException ( e );
    }
  }

  /**
   * Order matters: prepareInteger creates the parameter when absent, because setNumber alone
   * rejects unknown names. The same pairing is used by setDouble, setFloat, setShort, setLong and
   * setByte.
   */
  @Override
  public final void setInteger ( final String name, final Integer value ) throws InvalidTypeException,
                                                                                         de.melletor.util.exception.InvalidValueException,
                                                                                         InvalidNameException
  {
    prepareInteger ( name );
    setNumber ( name, value );
  }

  @Override
  public final void setDouble ( final String name, final Double value ) throws InvalidTypeException,
                                                                                      de.melletor.util.exception.InvalidValueException,
                                                                                      InvalidNameException
  {
    prepareDouble ( name );
    setNumber ( name, value );
  }

  /**
   * The array setters take the value from the accessor's ParameterValue and rewrap the
   * package-level InvalidTypeException as the util type.
   */
  @Override
  public final void setDoubleArray ( final String name, final double[] value ) throws InvalidTypeException,
                                                                                             de.melletor.util.exception.InvalidValueException,
                                                                                             InvalidNameException
  {
    try
    {
      ( ( ArrayOfNumeric ) prepareDoubleArray ( name ).getParameterValue () ).setArray ( value );
    }
    catch ( final de.melletor.pac.InvalidTypeException e )
    {
      throw new InvalidTypeException ( e );
    }
  }

  @Override
  public final void setFloat ( final String name, final Float value ) throws InvalidTypeException,
                                                                                     de.melletor.util.exception.InvalidValueException,
                                                                                     InvalidNameException
  {
    prepareFloat ( name );
    setNumber ( name, value );
  }

  @Override
  public final void setFloatArray ( final String name, final float[] value ) throws InvalidTypeException,
                                                                                            de.melletor.util.exception.InvalidValueException,
                                                                                            InvalidNameException
  {
    try
    {
      ( ( ArrayOfNumeric ) prepareFloatArray ( name ).getParameterValue () ).setArray ( value );
    }
    catch ( final de.melletor.pac.InvalidTypeException e )
    {
      throw new InvalidTypeException ( e );
    }
  }

  @Override
  public final void setShort ( final String name, final Short value ) throws InvalidTypeException,
                                                                                     de.melletor.util.exception.InvalidValueException,
                                                                                     InvalidNameException
  {
    prepareShort ( name );
    setNumber ( name, value );
  }

  @Override
  public final void setShortArray ( final String name, final short[] value ) throws InvalidTypeException,
                                                                                            de.melletor.util.exception.InvalidValueException,
                                                                                            InvalidNameException
  {
    try
    {
      ( ( ArrayOfNumeric ) prepareShortArray ( name ).getParameterValue () ).setArray ( value );
    }
    catch ( final de.melletor.pac.InvalidTypeException e )
    {
      throw new InvalidTypeException ( e );
    }
  }

  @Override
  public final void setIntegerArray ( final String name, final int[] value ) throws InvalidTypeException,
                                                                                        de.melletor.util.exception.InvalidValueException,
                                                                                        InvalidNameException
  {
    try
    {
      ( ( ArrayOfNumeric ) prepareIntegerArray ( name ).getParameterValue () ).setArray ( value );
    }
    catch ( final de.melletor.pac.InvalidTypeException e )
    {
      throw new InvalidTypeException ( e );
    }
  }

  @Override
  public final void setLong ( final String name, final Long value ) throws InvalidTypeException,
                                                                                   de.melletor.util.exception.InvalidValueException,
                                                                                   InvalidNameException
  {
    prepareLong ( name );
    setNumber ( name, value );
  }

  @Override
  public final void setLongArray ( final String name, final long[] value ) throws InvalidTypeException,
                                                                                      de.melletor.util.exception.InvalidValueException,
                                                                                      InvalidNameException
  {
    try
    {
      ( ( ArrayOfNumeric ) prepareLongArray ( name ).getParameterValue () ).setArray ( value );
    }
    catch ( final de.melletor.pac.InvalidTypeException e )
    {
      throw new InvalidTypeException ( e );
    }
  }

  @Override
  public final void setByte ( final String name, final Byte value ) throws InvalidTypeException,
                                                                                   de.melletor.util.exception.InvalidValueException,
                                                                                   InvalidNameException
  {
    prepareByte ( name );
    setNumber ( name, value );
  }

  /**
   * First tries a numeric byte array. If that name already holds another type, such as binary
   * content, prepareByteArray throws the util InvalidTypeException and the bytes go to a binary
   * array parameter instead.
   */
  @Override
  public final void setByteArray ( final String name, final byte[] value ) throws InvalidTypeException,
                                                                                        de.melletor.util.exception.InvalidValueException,
                                                                                        InvalidNameException
  {
    try
    {
      ( ( ArrayOfNumeric ) prepareByteArray ( name ).getParameterValue () ).setArray ( value );
    }
    catch ( final InvalidTypeException e )
    {
      ( ( ArrayOfBinary ) prepareByteArrayForBinary ( name ).getParameterValue () ).setByteArray ( value );
    }
    catch ( final de.melletor.pac.InvalidTypeException e )
    {
      throw new InvalidTypeException ( e );
    }
  }

  /**
   * value must not be null, since its time is read directly; only the millisecond time is copied
   * into the stored ZDate.
   */
  @Override
  public final void setDate ( final String name, final Date value ) throws InvalidTypeException,
                                                                                   de.melletor.util.exception.InvalidValueException,
                                                                                   InvalidNameException
  {
    ( ( ZDate ) prepareDate ( name ).getZValue () ).setTime ( value.getTime () );
  }

  @Override
  public final void setBoolean ( final String name, final Boolean value ) throws InvalidTypeException,
                                                                                        de.melletor.util.exception.InvalidValueException,
                                                                                        InvalidNameException
  {
    ( ( ZBoolean ) prepareBoolean ( name ).getZValue () ).setBooleanValue ( value );
  }

  @Override
  public final void setBooleanArray ( final String name, final boolean[] value ) throws InvalidTypeException,
                                                                                               de.melletor.util.exception.InvalidValueException,
                                                                                               InvalidNameException
  {
    try
    {
      ( ( ArrayOfBoolean ) prepareBooleanArray ( name ).getParameterValue () ).setArray ( value );
    }
    catch ( final de.melletor.pac.InvalidTypeException e )
    {
      throw new InvalidTypeException ( e );
    }
  }

  /**
   * A new name gets an array typed from its first element. An existing name must be a numeric
   * array, and the values are converted to that array's stored type rather than to the type of the
   * given numbers.
   */
  @Override
  public final void setNumberArray ( final String name, final Number[] value ) throws InvalidTypeException,
                                                                                        de.melletor.util.exception.InvalidValueException,
                                                                                        InvalidNameException
  {
    final ParameterValue parameter = getParameter ( name );
    if ( parameter == null )
    {
      createNumberArray ( name, value );
    }
    else
    {
      if ( !( parameter instanceof ArrayOfNumeric ) )
      {
        throw new InvalidTypeException ( "Parameter '" + name + "' type = '" + parameter.getClass ()
            + "', not valid to set as number!" );
      }
      updateNumberArray ( name, value, parameter );
    }
  }

  /**
   * An empty or null input creates nothing, because no element shows which type to use. Otherwise
   * value[0] alone picks the type and a typed setter converts all elements. Example: {Integer 1,
   * Double 2.5} creates an integer array through convert2IntegerArray.
   */
  private void createNumberArray ( final String name, final Number[] value ) throws InvalidTypeException,
                                                                                    de.melletor.util.exception.InvalidValueException,
                                                                                    InvalidNameException
  {
    if ( value == null || value.length == 0 )
    {
      // can't decide which type of array
      return;
    }
    final Number refValue = value[0];
    if ( refValue instanceof Byte )
    {
      setByteArray ( name, NumberUtils.convert2ByteArray ( value ) );
    }
    else if ( refValue instanceof Double )
    {
      setDoubleArray ( name, NumberUtils.convert2DoubleArray ( value ) );
    }
    else if ( refValue instanceof Float )
    {
      setFloatArray ( name, NumberUtils.convert2FloatArray ( value ) );
    }
    else if ( refValue instanceof Integer )
    {
      setIntegerArray ( name, NumberUtils.convert2IntegerArray ( value ) );
    }
    else if ( refValue instanceof Short )
    {
      setShortArray ( name, NumberUtils.convert2ShortArray ( value ) );
    }
    else if ( refValue instanceof Long )
    {
      setLongArray ( name, NumberUtils.convert2LongArray ( value ) );
    }
    else
    {
      // Number subclasses other than the six boxed primitives, for example BigDecimal, are
      // rejected.
      throw new InvalidTypeException ( "Tried to create array of numeric parameter '" + name + "' with java type = '"
          + refValue.getClass () + "', this type s not supported!" );
    }
  }

  /**
   * Keeps the stored element type: the switch on the array's numeric type code picks the matching
   * converter for the whole input.
   */
  private void updateNumberArray ( final String name, final Number[] value, final ParameterValue parameter )
                                                                                                             throws InvalidTypeException
  {
    try
    {
      final ArrayOfNumeric arrayOfNumeric = ( ArrayOfNumeric ) parameter;
      final int numericType = arrayOfNumeric.getNumericType ();
      switch ( numericType )
      {
        case 0:
          arrayOfNumeric.setArray ( NumberUtils.convert2ByteArray ( value ) );
          break;
        case 1:
          arrayOfNumeric.setArray ( NumberUtils.convert2DoubleArray ( value ) );
          break;
        case 2:
          arrayOfNumeric.setArray ( NumberUtils.convert2FloatArray ( value ) );
          break;
        case 3:
          arrayOfNumeric.setArray ( NumberUtils.convert2IntegerArray ( value ) );
          break;
        case 4:
          arrayOfNumeric.setArray ( NumberUtils.convert2ShortArray ( value ) );
          break;
        case 5:
          arrayOfNumeric.setArray ( NumberUtils.convert2LongArray ( value ) );
          break;
        default:
          throw new InvalidTypeException ( "Parameter '" + name + "' type = '" + parameter.getClass () + "', not valid to set as number!" );
      }
    }
    catch ( final de.melletor.pac.InvalidTypeException e )
    {
      throw new InvalidTypeException ( e );
    }
  }

  /**
   * Works on dotted paths. Only numeric arrays are returned as boxed Number values; any other type
   * returns defValue.
   */
  @Override
  public final Number[] getNumberArray ( final String name, final Number[] defValue )
  {
    final ParameterValue parameterValue = searchParameterValue ( name );
    if ( parameterValue == null )
    {
      return defValue;
    }
    if ( parameterValue instanceof ArrayOfNumeric )
    {
      return ( ( ArrayOfNumeric ) parameterValue ).getNumberValues ();
    }
    return defValue;
  }

  /**
   * Feeds the list model through ZTypesConverter into a formatting XMLCreator writing to memory.
   * The flush must precede toByteArray, or buffered output would be missing. Closing a
   * ByteArrayOutputStream has no effect, so reading the bytes after close still works.
   */
  protected final byte[] toXml ( final ZList<ZModel> contentAsListModel ) throws DataCreationException
  {
    final ByteArrayOutputStream bos = new ByteArrayOutputStream ();
    try
    {

      final XMLCreator creator = new XMLCreator ( bos );
      creator.setFormating ( true );
      final ZTypesConverter converter = new ZTypesConverter ( creator, contentAsListModel );

      converter.convert ();
      creator.flush ();

    }
    finally
    {
      try
      {
        bos.close ();
      }
      catch ( final IOException e )
      {
        throw new DataCreationException ( e.getMessage (), e );
      }
    }
    return bos.toByteArray ();
  }

  /**
   * Copies every top-level parameter and its subtree to target. InvalidTypeException messages are
   * collected, joined with ";", and thrown together at the end, so one unsupported parameter does
   * not stop the others. Value and name exceptions propagate at once and end the copy.
   */
  @Override
  public final void copyPropertiesTo ( final WriteablePropertyContainer target, final PropertyCopyFilter filter )
                                                                                                                  throws InvalidTypeException,
                                                                                                                  de.melletor.util.exception.InvalidValueException,
                                                                                                                  InvalidNameException
  {
    final StringBuffer invalidTypeErrorMessage = new StringBuffer ();
    final int size = getParameterCount ();
    for ( int index = 0 ; index < size ; index++ )
    {
      final ParameterValue parameter = getParameter ( index );
      try
      {
        copyProperty ( parameter, target, filter, null, index );
      }
      catch ( final InvalidTypeException e )
      {
        invalidTypeErrorMessage.append ( e.getMessage () ).append ( ";" );
      }
    }
    if ( invalidTypeErrorMessage.length () > 0 )
    {
      throw new InvalidTypeException ( invalidTypeErrorMessage.toString () );
    }
  }

  /**
   * Builds the full dotted name, lets the filter skip it or rename it with the element index, and
   * then calls the target setter that matches the value's type. Sets and sequences recurse through
   * copyPropertyList. Because the filter runs first, skipping a container's name also skips all of
   * its children.
   */
  protected final void copyProperty ( final ParameterValue pv, final WriteablePropertyContainer target, final PropertyCopyFilter filter,
    final String parentName, final int index ) throws InvalidTypeException,
                                                   de.melletor.util.exception.InvalidValueException,
                                                   InvalidNameException
  {

    String name = pv.nameQualifiedTo ( null );
    name = getPath ( parentName, name );

    if ( !filter.copyProperty ( name ) )
    {
      return;
    }
    name = filter.getPropertyTargetName ( name, index );

    if ( pv instanceof ValueString )
    {
      target.setString ( name, ( ( ValueString ) pv ).getString () );
    }
    else if ( pv instanceof ValueInteger )
    {
      target.setInteger ( name, ( ( ValueInteger ) pv ).getNumeric () );
    }
    else if ( pv instanceof ValueDouble )
    {
      target.setDouble ( name, ( ( ValueDouble ) pv ).getNumeric () );
    }
    else if ( pv instanceof ValueLong )
    {
      target.setLong ( name, ( ( ValueLong ) pv ).getNumeric () );
    }
    else if ( pv instanceof ValueShort )
    {
      target.setShort ( name, ( ( ValueShort ) pv ).getNumeric () );
    }
    else if ( pv instanceof ValueByte )
    {
      target.setByte ( name, ( ( ValueByte ) pv ).getNumeric () );
    }
    else if ( pv instanceof ValueFloat )
    {
      target.setFloat ( name, ( ( ValueFloat ) pv ).getNumeric () );
    }
    else if ( pv instanceof ValueBoolean )
    {
      target.setBoolean ( name, ( ( ValueBoolean ) pv ).getBoolean () );
    }
    else if ( pv instanceof ValueDate )
    {
      target.setDate ( name, ( ( ValueDate ) pv ).getDate () );
    }
    else if ( pv instanceof ArrayOfBinary )
    {
      final ArrayOfBinary arrayOfBinary = ( ArrayOfBinary ) pv;
      final ZByteArray zByteArray = ( ZByteArray ) arrayOfBinary.getZValue ();
      target.setByteArray ( name, zByteArray.getByteArray () );
    }
    else if ( pv instanceof ArrayOfBoolean )
    {
      final ArrayOfBoolean arrayOfBoolean = ( ArrayOfBoolean ) pv;
      final ZBooleanArray zBooleanArray = ( ZBooleanArray ) arrayOfBoolean.getZValue ();
      target.setBooleanArray ( name, zBooleanArray.getBooleanArray () );
    }
    else if ( pv instanceof ArrayOfString )
    {
      final ArrayOfString array = ( ArrayOfString ) pv;
      final ZStringArray zArray = ( ZStringArray ) array.getZValue ();
      target.setStringArray ( name, zArray.getStringArray () );
    }
    else if ( pv instanceof ArrayOfNumeric )
    {
      final ArrayOfNumeric array = ( ArrayOfNumeric ) pv;
      final Number[] value = array.getNumberValues ();
      final int type = array.getNumericType ();
      // Converts the boxed numbers back to a primitive array of the stored type code, so the
      // target gets the same element type.
      switch ( type )
      {
        case 0:
          target.setByteArray ( name, NumberUtils.convert2ByteArray ( value ) );
          break;
        case 1:
          target.setDoubleArray ( name, NumberUtils.convert2DoubleArray ( value ) );
          break;
        case 2:
          target.setFloatArray ( name, NumberUtils.convert2FloatArray ( value ) );
          break;
        case 3:
          target.setIntegerArray ( name, NumberUtils.convert2IntegerArray ( value ) );
          break;
        case 4:
          target.setShortArray ( name, NumberUtils.convert2ShortArray ( value ) );
          break;
        case 5:
          target.setLongArray ( name, NumberUtils.convert2LongArray ( value ) );
          break;
        default:
          throw new InvalidTypeException ( "Parameter '" + name + "' type = '" + pv.getClass () + "', not valid to set as number!" );
      }
    }
    else if ( pv instanceof ValueSequence )
    {
      final ZListModel<ParameterValue> parameterValueList = ( ( ValueSequence ) pv ).getParameterValueList ();
      // Children are named from the unfiltered parent path; the filter's rename of the container
      // itself does not reach them.
      copyPropertyList ( pv, target, filter, parentName, parameterValueList );
    }
    else if ( pv instanceof ValueSet )
    {
      final ZListModel<ParameterValue> parameterValueList = ( ( ValueSet ) pv ).getParameterValueList ();
      copyPropertyList ( pv, target, filter, parentName, parameterValueList );
    }
    else
    {
      throw new InvalidTypeException ( "Type of parameter value not handled: '" + pv.getClass () + "'." );
    }
  }

  /**
   * Copies each member with a path of the form parentPath.containerName, for example "db" under no
   * parent becomes "db" and its member "host" becomes "db.host". Child InvalidTypeException
   * messages are joined with ";" and thrown as one exception after all members have been tried.
   */
  private void copyPropertyList ( final ParameterValue pv, final WriteablePropertyContainer target, final PropertyCopyFilter filter,
    final String parentName, final ZListModel<ParameterValue> parameterValueList ) throws InvalidTypeException,
                                                                                  de.melletor.util.exception.InvalidValueException,
                                                                                  InvalidNameException
  {
    final StringBuffer invalidTypeErrorMessage = new StringBuffer ();
    final int size = parameterValueList.getElementCount ();
    String myName = pv.getName ();
    myName = getPath ( parentName, myName );
    for ( int index = 0 ; index < size ; index++ )
    {
      final ParameterValue subElement = ( ParameterValue ) parameterValueList.getElementAt ( index );
      try
      {
        copyProperty ( subElement, target, filter, myName, index );
      }
      catch ( final InvalidTypeException e )
      {
        invalidTypeErrorMessage.append ( e.getMessage () ).append ( ";" );
      }
    }
    if ( invalidTypeErrorMessage.length () > 0 )
    {
      throw new InvalidTypeException ( invalidTypeErrorMessage.toString () );
    }
  }

  /**
   * Walks all top-level parameters in index order. There is no throws clause while inspectProperty
   * declares three exception types, which shows those types are unchecked; the first such error
   * ends the walk.
   */
  @Override
  public void inspectProperties ( final PropertyInspector inspector )
  {
    final int size = getParameterCount ();
    for ( int index = 0 ; index < size ; index++ )
    {
      final ParameterValue parameter = getParameter ( index );
      inspectProperty ( parameter, inspector, null, index );
    }
  }

  /**
   * Reports each leaf to the inspector with its full dotted name and its position in the enclosing
   * list, using the same type order as copyProperty. Numeric arrays are passed as primitive arrays
   * of their stored type, and containers recurse through inspectPropertyList.
   */
  protected final void inspectProperty ( final ParameterValue pv, final PropertyInspector inspector, final String parentName,
    final int index ) throws InvalidTypeException, de.melletor.util.exception.InvalidValueException, InvalidNameException
  {
    String name = pv.nameQualifiedTo ( null );
    name = getPath ( parentName, name );
    if ( pv instanceof ValueString )
    {
      inspector.inspect ( name, ( ( ValueString ) pv ).getString (), index );
    }
    else if ( pv instanceof ValueInteger )
    {
      inspector.inspect ( name, ( ( ValueInteger ) pv ).getNumeric (), index );
    }
    else if ( pv instanceof ValueDouble )
    {
      inspector.inspect ( name, ( ( ValueDouble ) pv ).getNumeric (), index );
    }
    else if ( pv instanceof ValueLong )
    {
      inspector.inspect ( name, ( ( ValueLong ) pv ).getNumeric (), index );
    }
    else if ( pv instanceof ValueShort )
    {
      inspector.inspect ( name, ( ( ValueShort ) pv ).getNumeric (), index );
    }
    else if ( pv instanceof ValueByte )
    {
      inspector.inspect ( name, ( ( ValueByte ) pv ).getNumeric (), index );
    }
    else if ( pv instanceof ValueFloat )
    {
      inspector.inspect ( name, ( ( ValueFloat ) pv ).getNumeric (), index );
    }
    else if ( pv instanceof ValueBoolean )
    {
      inspector.inspect ( name, ( ( ValueBoolean ) pv ).getBoolean (), index );
    }
    else if ( pv instanceof ValueDate )
    {
      inspector.inspect ( name, ( ( ValueDate ) pv ).getDate (), index );
    }
    else if ( pv instanceof ArrayOfBoolean )
    {
      final ArrayOfBoolean arrayOfBoolean = ( ArrayOfBoolean ) pv;
      final ZBooleanArray zBooleanArray = ( ZBooleanArray ) arrayOfBoolean.getZValue ();
      inspector.inspect ( name, zBooleanArray.getBooleanArray (), index );
    }
    else if ( pv instanceof ArrayOfBinary )
    {
      final ArrayOfBinary arrayOfBinary = ( ArrayOfBinary ) pv;
      final ZByteArray zByteArray = ( ZByteArray ) arrayOfBinary.getZValue ();
      inspector.inspect ( name, zByteArray.getByteArray (), index );
    }
    else if ( pv instanceof ArrayOfString )
    {
      final ArrayOfString array = ( ArrayOfString ) pv;
      final ZStringArray zArray = ( ZStringArray ) array.getZValue ();
      inspector.inspect ( name, zArray.getStringArray (), index );
    }
    else if ( pv instanceof ArrayOfNumeric )
    {
      final ArrayOfNumeric array = ( ArrayOfNumeric ) pv;
      final Number[] value = array.getNumberValues ();
      final int type = array.getNumericType ();
      switch ( type )
      {
        case 0:
          inspector.inspect ( name, NumberUtils.convert2ByteArray ( value ), index );
          break;
        case 1:
          inspector.inspect ( name, NumberUtils.convert2DoubleArray ( value ), index );
          break;
        case 2:
          inspector.inspect ( name, NumberUtils.convert2FloatArray ( value ), index );
          break;
        case 3:
          inspector.inspect ( name, NumberUtils.convert2IntegerArray ( value ), index );
          break;
        case 4:
          inspector.inspect ( name, NumberUtils.convert2ShortArray ( value ), index );
          break;
        case 5:
          inspector.inspect ( name, NumberUtils.convert2LongArray ( value ), index );
          break;
        default:
          throw new InvalidTypeException ( "Parameter '" + name + "' type = '" + pv.getClass () + "', not valid to set as number!" );
      }
    }
    else if ( pv instanceof ValueSequence )
    {
      final ZListModel<ParameterValue> parameterValueList = ( ( ValueSequence ) pv ).getParameterValueList ();
      inspectPropertyList ( pv, inspector, parentName, parameterValueList );
    }
    else if ( pv instanceof ValueSet )
    {
      final ZListModel<ParameterValue> parameterValueList = ( ( ValueSet ) pv ).getParameterValueList ();
      inspectPropertyList ( pv, inspector, parentName, parameterValueList );
    }
    else
    {
      throw new InvalidTypeException ( "Type of parameter value not handled: '" + pv.getClass () + "'." );
    }
  }

  /**
   * Unlike copyPropertyList, errors are not collected, so the first failing child stops the walk
   * and propagates.
   */
  private void inspectPropertyList ( final ParameterValue pv, final PropertyInspector inspector, final String parentName,
    final ZListModel<ParameterValue> parameterValueList ) throws InvalidTypeException,
                                                                                        de.melletor.util.exception.InvalidValueException,
                                                                                        InvalidNameException
  {
    final int size = parameterValueList.getElementCount ();
    String myName = pv.getName ();
    myName = getPath ( parentName, myName );
    for ( int index = 0 ; index < size ; index++ )
    {
      final ParameterValue subElement = ( ParameterValue ) parameterValueList.getElementAt ( index );
      inspectProperty ( subElement, inspector, myName, index );
    }
  }

  /**
   * Joins with '.' only when there is a non-empty parent, so ("db", "host") gives "db.host" while
   * (null, "host") and ("", "host") give "host".
   */
  private String getPath ( final String parentName, String name )
  {
    if ( parentName != null && parentName.length () > 0 )
    {
      name = parentName + '.' + name;
    }
    return name;
  }

  /**
   * Inner class, so each accessor keeps a reference to its container. The constructor is private,
   * so createValue is the one place that makes accessors.
   */
  public class ValueAccessorImpl<Z, PV> implements ValueAccessor<Z, PV>
  {

    /**
     * The parameter returned by initializeParameter, fixed for the accessor's lifetime.
     */
    private final ParameterValue _parameterValue;

    private ValueAccessorImpl ( final ParameterValue parameterValue )
    {
      _parameterValue = parameterValue;
    }

    @Override
	public Z getZValue ()
    {
      // Unchecked cast: a Z that does not match the stored value type fails only where the caller
      // uses the result.
      return ( Z ) _parameterValue.getZValue ();
    }

    @Override
	public PV getParameterValue ()
    {
      return ( PV ) _parameterValue;
    }
  }

  /**
   * Typed view of one parameter: getZValue gives the stored Z value that setters change in place,
   * and getParameterValue gives the parameter object for array operations.
   */
  public interface ValueAccessor<Z, PV>
  {
    Z getZValue ();

    PV getParameterValue ();
  }

}
