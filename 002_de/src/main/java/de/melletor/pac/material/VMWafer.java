/*
 * View model for a Wafer that adds only a typed accessor over VMProductItem.
 */
package de.melletor.pac.material;

public class VMWafer extends VMProductItem {
	public VMWafer(Wafer model) {
		super(model);
	}

	Wafer getWafer() { return (Wafer)model; }
}
