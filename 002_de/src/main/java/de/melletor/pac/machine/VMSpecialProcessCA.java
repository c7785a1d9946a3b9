/*
 * View model for a SpecialProcessCA: each attribute getter forwards to the wrapped model and
 * returns the model's own attribute object.
 */
package de.melletor.pac.machine;

import de.melletor.ZModels.ZModel;
import de.melletor.pac.VMNamedViewableCopyableEditable;

public final class VMSpecialProcessCA extends VMNamedViewableCopyableEditable
{

    public VMSpecialProcessCA(SpecialProcessCA model)
    {
        super(model);
    }

    SpecialProcessCA getSpecialProcess()
    {
        // Casts the inherited model field, relying on the constructor having received a
        // SpecialProcessCA.
        return (SpecialProcessCA)model;
    }

    public ZModel getAttrName()
    {
        return getSpecialProcess().getAttrName();
    }

    public ZModel getAttrMachineTreeName()
    {
        return getSpecialProcess().getAttrMachineTreeName();
    }

    public ZModel getAttrMachineName()
    {
        return getSpecialProcess().getAttrMachineName();
    }

    public ZModel getAttrCAName()
    {
        return getSpecialProcess().getAttrCAName();
    }

}
