/*
 * Converts parameter values between PLC-side Java types and DCP variable types in both directions.
 * setDcpVariableTypeAndValue checks a raw value against its PLC type, then stores the matching DCP
 * type name and the value on a Parameter. insertParameterIntoContainer reads a Parameter back by
 * its DCP encoding and writes the value into a PropertyContainer under the parameter's name.
 * Timestamps are held as Date objects inside a Parameter and as strings in TIME_FORMAT on both
 * sides, so both methods rely on that one pattern. A private helper serializes any object to
 * bytes.
 */
package de.melletor.services.dcpservice;

import de.melletor.eiframe.plc.cache.Parameter;
import de.melletor.eiframe.plc.configuration.plc.PLCVariableType;
import de.melletor.eiframe.session.dcp.type.DCPVariableType;
import de.melletor.inframe.secs.secs2.data_structures.E5Binary;
import de.melletor.zutil.container.PropertyContainer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DcpTypeConverter {

    /**
     * Filled with String.format from three values: the parameter name, the actual class name and
     * the expected type name. For example, a parameter 'speed' given a java.lang.Integer where
     * Double is expected reads "... parameter 'speed' has wrong data type. Actual:
     * 'java.lang.Integer', Expected: 'Double'".
     */
    private static String EXCEPTION_TEXT = "The value of property which is supposed to be set to parameter '%s' has wrong data type. Actual: '%s', Expected: '%s'";

    /**
     * Pattern of two-digit day, month and four-digit year, then 24-hour time with milliseconds.
     * insertParameterIntoContainer formats with it and setDcpVariableTypeAndValue parses with it,
     * so a string produced on one side can be parsed back on the other.
     */
    public static String TIME_FORMAT = "dd.MM.yyyy HH:mm:ss.SSS";

    /**
     * Writes one parameter into the container through the setter that matches the parameter's DCP
     * encoding. The value must already be of the Java type that encoding implies, for instance
     * Float for REAL, otherwise the cast throws ClassCastException.
     */
    public static void insertParameterIntoContainer(PropertyContainer container, Parameter parameter) {

        DCPVariableType varType = DCPVariableType.find(parameter.getDcpEncoding());
        // An encoding that DCPVariableType does not recognise leaves the container untouched
        // instead of failing.
        if (varType == null) return;
        String paramName = parameter.getParameterName();
        Object paramValue = parameter.getParameterValue();
        
        // Encodings without a case here, such as LIST, STRUCT or UNDEFINED, write nothing.
        switch(varType)  {
        
           case BLOB:  container.setByteArray(paramName, (byte[])paramValue);
           break;
           case BOOL:  container.setBoolean(paramName, (Boolean)paramValue);
           break;
           case BYTE:  
              // getClass() requires a non-null value. An E5Binary is reduced to its first byte as
              // an int, while any other value is expected to be a Short, the type
              // setDcpVariableTypeAndValue accepts for Byte.
              if(paramValue.getClass().equals(E5Binary.class)) {
                container.setInteger(paramName, ((E5Binary)paramValue).getFirstByteAsUnsignedInt());
              } else {
                container.setShort(paramName, (Short)paramValue);
              }
           break;
           case DINT: container.setInteger(paramName, (Integer)paramValue);
           break;
           case DWORD: container.setLong(paramName, (Long)paramValue);
           break;
           case INT: container.setShort(paramName, (Short)paramValue);
           break;
           case LREAL: container.setDouble(paramName, (Double)paramValue);
           break;
           case REAL: container.setFloat(paramName, (Float)paramValue);
           break;
           case STRING: container.setString(paramName, (String)paramValue);
           break;
           case TIMESTAMP:
             {
                  Date date = (Date) paramValue;
                  // A new formatter per call keeps SimpleDateFormat, which is not thread-safe,
                  // from being shared between callers. It formats in the JVM default time zone.
                  SimpleDateFormat sdf = new SimpleDateFormat(TIME_FORMAT);
                  String strDate = sdf.format(date);
                  container.setString(paramName, strDate);
             }
           break;
           case WORD: container.setInteger(paramName, (Integer)paramValue);
        }
    }

		/**
		 * Validates a raw value against its PLC type. When the Java type fits, it stores the
		 * corresponding DCP type name and the value on the parameter; otherwise it throws
		 * WrongDataTypeException built from EXCEPTION_TEXT. Byte and Int both expect Short, and
		 * DInt and Word both expect Integer. A null value fails the instanceof test and then
		 * throws NullPointerException at value.getClass(), and a null plcType throws
		 * NullPointerException at the switch.
		 */
		public static void setDcpVariableTypeAndValue(PLCVariableType plcType, Object value, Parameter parameter) throws WrongDataTypeException{
       switch(plcType) {
        
           case Blob:  
                  if(value instanceof byte[]) {
                      parameter.setDcpVariableType(DCPVariableType.BLOB.toString());
                      parameter.setParameterValue(value);
                  } else {
                    String msg = String.format(EXCEPTION_TEXT, parameter.getParameterName(), value.getClass().getName(), "byte[]");
                    throw new WrongDataTypeException(msg);
                  }
           break;
           case Bool:  
                  if(value instanceof Boolean) {
                      parameter.setDcpVariableType(DCPVariableType.BOOL.toString());
                      parameter.setParameterValue(value);
                  } else {
                    String msg = String.format(EXCEPTION_TEXT, parameter.getParameterName(), value.getClass().getName(), "Boolean");
                    throw new WrongDataTypeException(msg);
                  }
           break;
           case Byte:
                  if(value instanceof Short) {
                      parameter.setDcpVariableType(DCPVariableType.BYTE.toString());
                      parameter.setParameterValue(value);
                  } else {
                    String msg = String.format(EXCEPTION_TEXT, parameter.getParameterName(), value.getClass().getName(), "Short");
                    throw new WrongDataTypeException(msg);
                  }
           break;
           case DInt:
                  if(value instanceof Integer) {
                      parameter.setDcpVariableType(DCPVariableType.DINT.toString());
                      parameter.setParameterValue(value);
                  } else {
                    String msg = String.format(EXCEPTION_TEXT, parameter.getParameterName(), value.getClass().getName(), "Integer");
                    throw new WrongDataTypeException(msg);
                  }
           break;
           case DWord:
                  if(value instanceof Long) {
                      parameter.setDcpVariableType(DCPVariableType.DWORD.toString());
                      parameter.setParameterValue(value);
                  } else {
                    String msg = String.format(EXCEPTION_TEXT, parameter.getParameterName(), value.getClass().getName(), "Long");
                    throw new WrongDataTypeException(msg);
                  }
           break;
           case Int:
                  if(value instanceof Short) {
                      parameter.setDcpVariableType(DCPVariableType.INT.toString());
                      parameter.setParameterValue(value);
                  } else {
                    String msg = String.format(EXCEPTION_TEXT, parameter.getParameterName(), value.getClass().getName(), "Short");
                    throw new WrongDataTypeException(msg);
                  }
           break;
           case LReal:
                  if(value instanceof Double) {
                      parameter.setDcpVariableType(DCPVariableType.LREAL.toString());
                      parameter.setParameterValue(value);
                  } else {
                    String msg = String.format(EXCEPTION_TEXT, parameter.getParameterName(), value.getClass().getName(), "Double");
                    throw new WrongDataTypeException(msg);
                  }
           break;
           case Real:
                  if(value instanceof Float) {
                      parameter.setDcpVariableType(DCPVariableType.REAL.toString());
                      parameter.setParameterValue(value);
                  } else {
                    String msg = String.format(EXCEPTION_TEXT, parameter.getParameterName(), value.getClass().getName(), "Float");
                    throw new WrongDataTypeException(msg);
                  }
           break;
           case String:
                  if(value instanceof String) {
                      parameter.setDcpVariableType(DCPVariableType.STRING.toString());
                      parameter.setParameterValue(value);
                  } else {
                    String msg = String.format(EXCEPTION_TEXT, parameter.getParameterName(), value.getClass().getName(), "String");
                    throw new WrongDataTypeException(msg);
                  }
           break;
           case Timestamp:
                  if(value instanceof String) {
                      // The DCP type is set before parsing, so on a parse failure the parameter
                      // already carries TIMESTAMP but keeps its previous value.
                      parameter.setDcpVariableType(DCPVariableType.TIMESTAMP.toString());
                      String strValue = (String)value;
                      try {
                        // Parses with TIME_FORMAT; a string that does not match raises
                        // ParseException, which is turned into WrongDataTypeException.
                        Date date = new Date(new SimpleDateFormat(TIME_FORMAT).parse(strValue).getTime());
                        parameter.setParameterValue(date);
                      } catch(ParseException e) {
                          String msg = "The give string '"+strValue+"' cannot be parsed to date format '"+TIME_FORMAT+"'";
                          throw new WrongDataTypeException(msg);
                      }
                  } else {
                    String msg = String.format(EXCEPTION_TEXT, parameter.getParameterName(), value.getClass().getName(), "String");
                    throw new WrongDataTypeException(msg);
                  }
           break;
           case Word:
                  if(value instanceof Integer) {
                      parameter.setDcpVariableType(DCPVariableType.WORD.toString());
                      parameter.setParameterValue(value);
                  } else {
                    String msg = String.format(EXCEPTION_TEXT, parameter.getParameterName(), value.getClass().getName(), "Integer");
                    throw new WrongDataTypeException(msg);
                  }
           break;
           
           case List:  
           // TODO how to deal with lists.
           parameter.setDcpVariableType(DCPVariableType.LIST.toString());
           // msg declared here is reused by the later cases because all cases of a switch share
           // one block scope.
           String msg = "The PLC data type 'List' is not supported";
           throw new WrongDataTypeException(msg);
           case Struct:
           // TODO how to deal with structures.
           parameter.setDcpVariableType(DCPVariableType.STRUCT.toString());
           msg = "The PLC data type 'Struct' is not supported";
           throw new WrongDataTypeException(msg);
           
           default:
           // Any PLC type without its own case marks the parameter UNDEFINED before throwing.
           parameter.setDcpVariableType(DCPVariableType.UNDEFINED.toString());
           msg = "Unknown PLC data type";
           throw new WrongDataTypeException(msg);
       }
		}


    /**
     * Serializes obj with Java object serialization and returns the bytes. obj and everything it
     * references must be Serializable; otherwise writeObject throws NotSerializableException, an
     * IOException, and the method prints the trace and returns null.
     */
    private static byte[] toByteArray(Object obj) {

        byte[] bytes = null;
        ByteArrayOutputStream bos = null;
        ObjectOutputStream oos = null;
        try {
            bos = new ByteArrayOutputStream();
            oos = new ObjectOutputStream(bos);
            oos.writeObject(obj);
            // Flushing pushes buffered object data into bos before its bytes are copied out.
            oos.flush();
            bytes = bos.toByteArray();
        } catch (IOException ex) {
            ex.printStackTrace();
            bytes = null;
        } finally {
            // Closing is attempted in finally for both streams; a failure to close is printed and
            // does not change the returned bytes.
            if (oos != null) {
                try {
                    oos.close();
                } catch (IOException ex) {
                    // ignore close exception
                    ex.printStackTrace();
                }
            }
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException ex) {
                    // ignore close exception
                    ex.printStackTrace();
                }
            }
        }
        return bytes;
    }
}
