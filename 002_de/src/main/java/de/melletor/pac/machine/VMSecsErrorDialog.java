/*
 * Wraps a SecsErrorDialog as a view model: the message attribute and the retry, ignore and cancel
 * actions are passed straight to the wrapped dialog, and the view design is named after this
 * class.
 */
package de.melletor.pac.machine;

import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZComposite;

public class VMSecsErrorDialog extends ZComposite
{

    public static final String VERSION = "";

    private SecsErrorDialog model;

    public VMSecsErrorDialog(SecsErrorDialog model)
    {
        super();
        this.model = model;
    }

    protected final SecsErrorDialog getModel()
    {
        return this.model;
    }

    /**
     * Every delegating method goes through here, so each of them uses the model given to the
     * constructor.
     */
    private SecsErrorDialog getSecsErrorDialog()
    {
        return getModel();
    }

    public ZModel getAttrMessage()
    {
        return getSecsErrorDialog().getAttrMessage();
    }

    public void doMthdRetry(ZMethodInvoker invoker)
    {
        getSecsErrorDialog().doMthdRetry(invoker);
    }

    public void doMthdIgnore(ZMethodInvoker invoker)
    {
        getSecsErrorDialog().doMthdIgnore(invoker);
    }

    public void doMthdCancel(ZMethodInvoker invoker)
    {
        getSecsErrorDialog().doMthdCancel(invoker);
    }

    public String getViewDesign()
    {
        // Matches this class's fully qualified name, which selects the view layout for the dialog.
        return "de.melletor.pac.machine.VMSecsErrorDialog";
    }

}
