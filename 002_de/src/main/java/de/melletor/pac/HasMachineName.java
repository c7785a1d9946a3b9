/*
 * A ZModel that can report the name of its machine.
 */
package de.melletor.pac;

import de.melletor.ZModels.ZModel;

public interface HasMachineName extends ZModel {
    public String getMachineName();

}
