/*
 * Wraps a reflective call. It stores a target, a method name and parameter classes, and each
 * invoke looks up the public method on the target's class and calls it with the given arguments.
 * Null entries in the class array are filled from the runtime classes of the matching arguments.
 * Caught errors are logged and yield null instead of being thrown.
 */
package de.melletor.opint.util;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * A Transformer invokes a method at the target object with parameters (objects)
 * and returns the result.
 * Parameter classes given as null are taken from the classes of the actual parameters.
 */

public class Transformer implements Invokable
{
    private static final Log _logger = LogFactory.getLog(Transformer.class);

    private Object target;
    private String methodName;
    private Class[] paramClasses;


  public Transformer(Object target, String methodName) {
     Class[] parameters = new Class[0];

     setTarget(target, methodName, parameters);
  }

  public Transformer(Object target, String methodName, Class pc1) {
     Class[] parameters = new Class[1];
     parameters[0]=pc1;

     setTarget(target, methodName, parameters);
  }


  public Transformer(Object target, String methodName, Class[] parameters )
  {
    setTarget (target, methodName, parameters);
  }

  // can be used to reuse the Transformer for calls at other object or/and methods
  public void setTarget (Object target, String methodName, Class[] parameters )
  {
    this.target = target;

    this.methodName = methodName;
    // The array is kept as given, so filling null entries during invoke also changes the caller's
    // array, and the first call fixes those classes for later calls.
    paramClasses = parameters;
  }


  public Object invoke ()
  {
    Object[] parameters = new Object[0];
    return invoke (parameters);
  }

  public Object invoke (Object parameter) {
    Object[] params = new Object[1];
    params[0] = parameter;

    return invoke (params);
  }

  public Object invoke (Object[] parameters)
  {
    _logger.info("Transformer:invoke on target:" + target);


    Class cl0 = target.getClass ();

    Method mtd = null;

    if (paramClasses != null) {
      for (int i=0;i<paramClasses.length;i++) {
        if (paramClasses[i] == null) {
          try {
            // For example, with classes {null} and the argument "x", the entry becomes
            // String.class; a missing or null argument leaves the entry null and is only logged.
            paramClasses[i] = parameters[i].getClass();
          } catch (ArrayIndexOutOfBoundsException aioob) {
            _logger.error("ERROR:Transformer:no param at index:" + i,  aioob);
          } catch (NullPointerException npe) {
            _logger.error("ERROR:Transformer:null param at index:" + i,  npe);
          }
        }
      }
    }


    try {
      // getMethod needs exact parameter types, so a class filled from an argument's runtime class
      // does not match a method declared with a supertype.
      mtd = cl0.getMethod(methodName, paramClasses);


    }
      catch (NoSuchMethodException nmex) {
       	_logger.error( "ERROR:Transformer: no such method. name=" + methodName + "/" + paramClasses.length + " params." );

      	for (int i=0;i<paramClasses.length;i++) {
          _logger.error( " -param Nr.:" + i + "="+ paramClasses[i] );
        }

      	_logger.error( "Transformer: Look at StackTrace:", nmex );
    }
  catch (Exception e) {
       _logger.error( "ERROR:Transformer:" + e, e );
    }



    // A failed lookup leaves mtd null; the call below then lands in the NullPointerException
    // handler, which logs it and falls through to null.
    _logger.debug( "Transformer:invoking method:" + mtd);

    if (parameters != null) {
      for (int i=0; i<parameters.length; i++) {

             _logger.debug( "Transformer: Parameter Nr.:" + i + "of:" + parameters.length + " =" + parameters[i]);
      }
    }

    try {
      Object res = mtd.invoke (target, parameters);
      _logger.debug("Transformer: result is:" + res);
      return res;
    }
      catch (InvocationTargetException iox) {
        _logger.error("ERROR:Transformer,invoke:" + iox, iox);
      }
    catch (IllegalAccessException iax) {
      _logger.error("ERROR:Transformer,invoke:" + iax);
      }
    catch (NullPointerException npx) {
       _logger.error("ERROR:Transformer,invoke:" + npx, npx);
    }

    // Reached only after one of the three caught exceptions; a method that returns null gives the
    // same result.
    return null;
  }

  public String toString() {
      return super.toString() + "/" + "method:" + methodName;
  }
}
