package de.melletor.pac.controlalgorithm;

import de.melletor.pac.parameter.ParameterValue;

/**
 * Base class for all calculation context
 */
public class CalculationContext {
  public static final String VERSION = "";
  /**
   * Manager and type have package-private setters, so only code in this package assigns them; all
   * three fields are transient.
   */
  private transient ControlAlgorithmManager controlAlgorithmManager;
  /**
   * Null until setCalculatedValue is called.
   */
  private transient ParameterValue calculatedValue;
  private transient ControlAlgorithmType controlAlgorithmType;

  /**
   * sets the resulting value of the calculation process
   * @param calculatedValue
   */
  public void setCalculatedValue(ParameterValue calculatedValue){
    this.calculatedValue = calculatedValue;
  }

  /**
   * @return the calculated value
   */
  public ParameterValue getCalculatedValue(){
    return calculatedValue;
  }

  /**
   * @return the ca manager
   */
  public ControlAlgorithmManager getControlAlgorithmManager() {
    return controlAlgorithmManager;
  }

  void setControlAlgorithmManager(ControlAlgorithmManager manager) {
    this.controlAlgorithmManager = manager;
  }

  /**
   * @return the control algorithm type
   */
  public ControlAlgorithmType getControlAlgorithmType(){
    return controlAlgorithmType;
  }

  void setControlAlgorithmType(ControlAlgorithmType controlAlgorithmType) {
    this.controlAlgorithmType = controlAlgorithmType;
  }
}
