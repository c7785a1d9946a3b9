/*
 * View model for a SpecialProcess: each attribute getter forwards to the wrapped model and returns
 * the attribute object that the model holds.
 */
package de.melletor.pac.machine;

import de.melletor.ZModels.ZModel;
import de.melletor.pac.VMNamedViewableCopyableEditable;

public final class VMSpecialProcess extends VMNamedViewableCopyableEditable
{

    public static final String VERSION = "";

    public VMSpecialProcess(SpecialProcess model)
    {
        super(model);
    }

    SpecialProcess getSpecialProcess()
    {
        // Casts the inherited model field, relying on the constructor having received a
        // SpecialProcess.
        return (SpecialProcess)model;
    }

    public ZModel getAttrName()
    {
        return getSpecialProcess().getAttrName();
    }

    public ZModel getAttrRecipeName()
    {
        return getSpecialProcess().getAttrRecipeName();
    }

    public ZModel getAttrMachineTreeName()
    {
        return getSpecialProcess().getAttrMachineTreeName();
    }

    public ZModel getAttrMachineName()
    {
        return getSpecialProcess().getAttrMachineName();
    }

    public ZModel getAttrLotIdPrefix()
    {
        return getSpecialProcess().getAttrLotIdPrefix();
    }

}
