/*
 * Exception for material problems on a machine: its message joins the machine name, the material
 * component id when one is given and the info text, and the machine and component stay attached.
 */
package de.melletor.pac.machine;

import de.melletor.pac.material.MaterialComponent;

/**
 * Machine exception for material errors, .e.g. material not present.
 */
public class MachineMaterialException extends MachineException
{
         public static final String VERSION = "";
  
  /**
   * Transient, so the component is dropped when the exception is serialized.
   */
  private transient MaterialComponent materialComponent;
  
  public MachineMaterialException(Machine machine, MaterialComponent mc, String info)
  {
    super(getInfoString(machine, mc, info));
    
    setMachine(machine);
    this.materialComponent = mc;
  }
  
  private static String getInfoString(Machine machine, MaterialComponent mc, String info)
  {
    // With no component, machine "M1" and info "empty" give the message "M1:empty"; with a
    // component its id goes in parentheses after the name.
    if(mc == null) return(machine.getName()+":"+info);
    else
      return(machine.getName()+"(MaterialComponent="+mc.getId()+"):"+info);
  }
}
