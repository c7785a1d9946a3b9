/*
 * Adds only a typed accessor over VMDurable for a ProcessDurable model.
 */
package de.melletor.pac.material;

public class VMProcessDurable extends VMDurable {
	public VMProcessDurable(ProcessDurable model) {
		super(model);
	}

	ProcessDurable getProcessDurable() { return (ProcessDurable)model; }
}
