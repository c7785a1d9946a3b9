/*
 * Virtual model for a SecsMachine that adds a single action, testing the SECS connection, which
 * calls the machine's doMthdTestConnect; the invoker is not used.
 */
package de.melletor.pac.machine;

import de.melletor.ZModels.Event.ModelChangedListener;
import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.opint.persistent.views.ViewLibraryEventListener;

public class VMSecsMachine extends VMProcessMachine2 implements ModelChangedListener, ViewLibraryEventListener
{

    private static final long serialVersionUID = 1L;

    public VMSecsMachine(SecsMachine model)
    {
        super(model);
    }

    private SecsMachine getSecsMachine()
    {
        // The inherited model field is cast, relying on the constructor having received a
        // SecsMachine.
        return (SecsMachine)model;
    }

    public void doMthdTestSECSConnection(ZMethodInvoker invoker)
    {
        getSecsMachine().doMthdTestConnect();
    }
}
