/*
 * Creates machine instances by reflection from a simple class name in package
 * de.melletor.pac.machine. Both methods build the full name, load the class and call each public
 * one-argument constructor whose parameter can accept a String, passing the machine name.
 * Reflection errors are logged or passed to ErrorManager and the method returns null instead of
 * throwing. createNewProcessMachine also sets the propagate flag on the machine it made.
 */
package de.melletor.pac.machine;

import de.melletor.util.error.ErrorManager;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Creates machines by reflection from a simple class name in package de.melletor.pac.machine.
 */
public class StaticMachineFactory {
  private static Log LOG = LogFactory.getLog(StaticMachineFactory.class);

  public static ProcessMachine createNewProcessMachine(String className, String machineName, boolean propagate) {
    Class classProcessMachine = null;
    ProcessMachine createdProcessMachine = null;
    // For className "StdProcessMachine" this gives "de.melletor.pac.machine.StdProcessMachine".
    String fullClassName = "de.melletor.pac." + "machine." + className;
    try {
      classProcessMachine = Class.forName(fullClassName);
      Constructor[] constructors = classProcessMachine
          .getConstructors();
      // The loop does not stop at a match, so with several matching constructors the last one in
      // getConstructors() order wins, and that order is not specified by Java.
      for (int i = 0; i < constructors.length; i++) {
        Class[] parameterTypes = constructors[i].getParameterTypes();
        // isAssignableFrom accepts a parameter of type String, CharSequence or Object;
        // StdProcessMachine's DataInput constructor does not qualify, its String constructor does.
        if (parameterTypes.length == 1
            && parameterTypes[0].isAssignableFrom(String.class)) {
          Object[] initArgs = new Object[1];
          initArgs[0] = machineName;
          createdProcessMachine = (ProcessMachine) constructors[i]
              .newInstance(initArgs);
        }
      }
    } catch (ClassNotFoundException e) {
      LOG.debug("Class de.melletor.pac." + "machine." + className
          + " not found !");
      ErrorManager.handleError(e, StaticMachineFactory.class);
    } catch (InstantiationException e) {
      LOG
          .debug("Class de.melletor.pac."
              + "machine."
              + className
              + " cannot be instantiated because is an interface or an abstract class !");
      ErrorManager.handleError(e, StaticMachineFactory.class);
    } catch (IllegalAccessException e) {
      ErrorManager.handleError(e, StaticMachineFactory.class);
    } catch (InvocationTargetException e) {
      ErrorManager.handleError(e, StaticMachineFactory.class);
    }

    // The result is null when the class is missing, has no matching constructor or a reflection
    // call failed; propagate is applied only to a created machine.
    if (createdProcessMachine != null) {
      createdProcessMachine.setPropagate(propagate);
    }

    return createdProcessMachine;
  }

  /**
   * Works like createNewProcessMachine but casts to Machine and sets no propagate flag.
   */
  public static Machine createNewMachine(String className, String machineName) {
    Class<?> classMachine = null;
    Machine createdMachine = null;

    String fullClassName = "de.melletor.pac." + "machine." + className;
    try {
      classMachine = Class.forName(fullClassName);
      Constructor<?>[] constructors = classMachine.getConstructors();
      for (int i = 0; i < constructors.length; i++) {
        Class<?>[] parameterTypes = constructors[i].getParameterTypes();
        if (parameterTypes.length == 1
            && parameterTypes[0].isAssignableFrom(String.class)) {
          Object[] initArgs = new Object[1];
          initArgs[0] = machineName;
          createdMachine = (Machine) constructors[i]
              .newInstance(initArgs);
        }
      }
    } catch (ClassNotFoundException e) {
      LOG.debug("Class de.melletor.pac." + "machine." + className
          + " not found !");
      ErrorManager.handleError(e, StaticMachineFactory.class);
    } catch (InstantiationException e) {
      LOG
          .debug("Class de.melletor.pac."
              + "machine."
              + className
              + " cannot be instantiated because is an interface or an abstract class !");
      ErrorManager.handleError(e, StaticMachineFactory.class);
    } catch (IllegalAccessException e) {
      ErrorManager.handleError(e, StaticMachineFactory.class);
    } catch (InvocationTargetException e) {
      ErrorManager.handleError(e, StaticMachineFactory.class);
    }

    return createdMachine;
  }

}
