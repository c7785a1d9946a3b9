package de.melletor.pac.algorithm;

import de.melletor.pac.controlalgorithm.ControlAlgorithm;

/**
 * dummy control algorithm that does not calculate anything itself.
 */ 

public class DisplayDummy  extends ControlAlgorithm {

	public DisplayDummy() {
	}


	public boolean getMultiValueCalculation() {
		return false;
	}

	public void abort() {

	}

	/**
	 * Empty: no values are computed or changed.
	 */
	public void calculate() {

	}
	
}
