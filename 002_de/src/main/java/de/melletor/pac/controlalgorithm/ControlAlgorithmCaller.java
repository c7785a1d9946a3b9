package de.melletor.pac.controlalgorithm;

/**
 * This interface is 'closed' (=no external implementations) but callback can
 * be used
 */
public interface ControlAlgorithmCaller {

  /**
   * do the calculation. Important: The callback needs to be called - even if
   * calculation is aborted.
   * 
   * @param controlAlgorithm
   * @param calculationContext
   */
  public void calculate( ControlAlgorithm controlAlgorithm, CalculationContext calculationContext );

}
