/*
 * Declares no callbacks of its own and offers _IJHMachineEvents2 under a separate interface id.
 */
package de.melletor.jhdnc;

import com4j.IID;

@IID("{E528F03F-F6B0-4437-B962-6FD5E2E9BD1E}")
public abstract interface _IJHMachineEvents2Internal
  extends _IJHMachineEvents2
{}
