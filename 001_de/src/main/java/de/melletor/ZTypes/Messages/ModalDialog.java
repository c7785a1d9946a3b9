package de.melletor.ZTypes.Messages;

import de.melletor.ZModels.Event.ModelChangedListener;
import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZTypes.VirtualModels.ZModelContext;
import de.melletor.ZTypes.ZComposite;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Simple abstact class to extend to get a modal dialog.
 * 
 */
public abstract class ModalDialog extends ZComposite {
    private static final long serialVersionUID = -5199846142334518594L;
    private static final Log _logger = LogFactory
            .getLog(ModalDialog.class);

    /**
     * Shows this dialog and blocks the calling thread until finishDialog runs or the last listener
     * is removed. An interrupt is logged and the wait resumes.
     */
    protected void waitForInput(ZMethodInvoker invoker) {
        // shows the dialog
        invoker.connectModel(this, new ZModelContext(
                "STANDARD", true));

        // blocks until the dialog has been finished
        synchronized (this) {
            // The loop guards against spurious wakeups; only the finished flag ends the wait.
            while (!finished) {
                try {
                    wait();
                } catch (InterruptedException e) {
                    _logger.warn("Interrupted", e);
                }
            }
        }
    }

    protected void finishDialog(ZMethodInvoker invoker) {
        try {
            // removes the dialog from the client
            invoker.disconnectModel(this);
            // tells the waitForInput method to finish
            synchronized (this) {
                finished = true;
                notifyAll();
            }
        } catch (NullPointerException e) {
            System.out
                    .println("ModalDialog: 'waitForInput' must be called before 'finishDialog'\n"
                            + e);
        }
    }

    /**
     * Finishes the dialog as soon as no listener is registered anymore.
     */
    public synchronized void removeModelChangedListener(
            ModelChangedListener listener) {
        // The superclass removal runs first, so the check below sees the remaining listeners.
        super.removeModelChangedListener(listener);
        if (!this.areModelChangedListenersRegistered()) {
            finished = true;
            notifyAll();
        }

    }

    /**
     * Read and written only while holding this object's monitor. It is never reset, so a dialog
     * finishes only once.
     */
    private boolean finished = false;
}
