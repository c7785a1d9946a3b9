/*
 * Extends the machine-item view with the resource's machine attribute; parameter-set and
 * material-location actions come unchanged from VMMachineItem.
 */
package de.melletor.pac.machine;

import de.melletor.ZModels.ZModel;

/**
 * Viewable MachineResource.<br>
 */

public class VMMachineResource extends VMMachineItem
{
	/*========================================================================== * CLASS VARIABLES * =========================================================================*/
		/**
		* Global access to the version information of this class.
		*/
		public static final String VERSION = "";
	
	/*========================================================================== * CONSTRUCTOR * =========================================================================*/
	
		/**
		* Create a new VMMachineResource instance.
		*/
		public VMMachineResource(MachineResource model)
		{
			// Passing the resource up lets VMMachineItem build its parameter-set and
			// material-location selection wrappers from it.
			super(model);
		}

	/*========================================================================== * METHODS * =========================================================================*/

		private MachineResource getMachineResource()
		{
			return (MachineResource)this.model;
		}
    
    public ZModel getAttrMachine()
    {
      // Delegates to the model's machine attribute; the cast relies on the constructor taking a
      // MachineResource.
      return((MachineResource)model).getAttrMachine();
    }
}
