package de.melletor.pac.controlalgorithm;

import de.melletor.pac.ProcessAutomationController;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This is the base class for custom control algorithms which is allowed to subclass.<br>
 * This class supports a method for auto logging<br>
 * The manifest file of the control algorithm JAR must contain an entry with the main class implementing this abstract
 * class.<br>
 * A sample manifest file looks like this:<br>
 * <br>
 * <div class="code">Manifest-Version: 1.0<br>
 * Algorithm-Class: der.package.to.CallAlgorithmClass_V1</div>
 * <br>
 * Algorithm-Class is the full classname of the class which implements this class<br>
 * <br>
 *
 */
public abstract class ControlAlgorithm<T extends CalculationContext> {
  public static final String VERSION = "";
  /**
   * Created on first use and keyed by the runtime subclass, so log entries carry the concrete
   * algorithm's class name.
   */
  private Log _log;

  /**
   * The context which will be set before calculation
   */
  private T context;

  /**
   * @return the context
   */
  public T getContext() {
    return context;
  }

  /**
   * sets the context
   * @param context
   */
  void setContext(T context) {
    // Package-private, so only code in this package can assign the context that getContext
    // returns.
    this.context = context;
  }

  /**
   * Do the calculation
   * @throws CAAbortException if calculation cannot be done
   */
  public abstract void calculate() throws CAAbortException;

  /**
   * Called if running calculation should be canceled.
   */
  public abstract void abort();

  /**
   * enables the ca class to register itself with user chosen parameters or user input.
   * @param type
   */
  protected void initializeType(ControlAlgorithmType type) {
    // Implementation subclass responsability
  }

  /**
   * @return true if multiple values are calculated in one call
   */
  public abstract boolean getMultiValueCalculation();

  /**
   * logs a message as info
   * @param message
   * @deprecated
   */
  @Deprecated
  protected void log(String message) {
    // Same effect as logInfo.
    getLogger().info(message);
  }

  /**
   * logs a message as error
   * @param message
   */
  protected void logError(String message) {
    getLogger().error(message);
  }

  /**
   * logs a message as warn
   * @param message
   */
  protected void logWarn(String message) {
    getLogger().warn(message);
  }

  /**
   * logs a message as info
   * @param message
   */
  protected void logInfo(String message) {
    getLogger().info(message);
  }

  /**
   * logs a message as debug
   * @param message
   */
  protected void logDebug(String message) {
    getLogger().debug(message);
  }
  
  /**
   * logs a message as trace
   * @param message
   */
  protected void logTrace(String message) {
    getLogger().trace(message);
  }

  /**
   * returns the commons loger for this class
   * @return the commons loger for this class
   */
  protected Log getLogger() {
    // Not synchronized, so concurrent first calls may each fetch a logger.
    if ( _log == null ) {
      _log = LogFactory.getLog( getClass() );
    }
    return _log;
  }

  /**
   * @return the control algorithm manager
   */
  protected ControlAlgorithmManager getControlAlgorithmManager() {
    // Looked up through the global controller on every call, not taken from the context's manager.
    return ProcessAutomationController.getProcessAutomationController().getControlAlgorithmManager();
  }

}
