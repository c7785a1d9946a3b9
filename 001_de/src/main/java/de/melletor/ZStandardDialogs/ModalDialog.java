package de.melletor.ZStandardDialogs;

import de.melletor.ZModels.Event.MiscellaneousEvent;
import de.melletor.ZModels.Event.ModelChangedListener;
import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZTypes.Event.MiscellaneousEventImpl;
import de.melletor.ZTypes.ZComposite;

import java.io.StringWriter;
import java.io.Writer;

import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;

/**
 * Baseclass for modal dialogs, which blocks the calling thread until
 * waitForInput returns.
 */
public abstract class ModalDialog extends ZComposite {
  /**
   * finished only ever changes from false to true, so each dialog object can be waited on just
   * once.
   */
  private boolean finished = false;
  private Object sync = new Object();

  /**
   * Waits for endWait to be called. 
   */
  public void waitForInput() {
    synchronized(sync) {
      // The loop absorbs spurious wakeups and interruptions, and returns only once finished is
      // true.
      while (!finished) {
        try {
          sync.wait();
        } catch (InterruptedException e) {
          // Interruption is ignored; keep waiting until finished
        }
      }
    }
  }

  /**
   * Waits for endWait to be called for an amount of time, given by ms.
   *
   * @param ms
   *     Number of milliseconds to wait for the dialog to finish
   * @return true, if the waiting time has elapsed, false otherwise.
   */
  public boolean waitForInput(long ms) {
    synchronized(sync) {
      long start = System.currentTimeMillis();
      // The loop runs until finished is true or the clock passes start + ms.
      while (!finished && System.currentTimeMillis() < start + ms) {
        try {
          sync.wait(ms);
        } catch (InterruptedException e) {
          // Interruption is ignored; keep waiting until finished or timed out
        }
      }
      // The result is taken from the clock, not from finished.
      return System.currentTimeMillis() >= start + ms;
    }
  }

  /**
   * This method should be called from inside a method of the derived class
   * to inform the calling thread, that dialog interaction is finished.
   */
  protected void endWait() {
    try {
      synchronized(sync) {
        finished = true;
        sync.notifyAll();
      }
    } catch (NullPointerException npe) {
    }
  }

  /**
   * Prepare the connected dialog (via connectModel) for disconnection.
   */
  public void finishDialog() {
    // The waiting thread is released first, and then the event asks the view to call
    // disconnect(ZMethodInvoker) below.
    endWait();
    MiscellaneousEventImpl ev = new MiscellaneousEventImpl(this, MiscellaneousEvent.typeNeedInvoker);
    ev.setMethodName("disconnect");
    fireModelChangedEvent(ev);
  }

  /**
   * This is a standard method to close a dialog.
   */
  public void disconnect(ZMethodInvoker inv) {
    inv.disconnectModel(this);
  }

  /**
   * Releases waiting threads once the last listener has been removed.
   */
  @Override
  public void removeModelChangedListener(ModelChangedListener listener) {
    // The listener is removed and the listener check is done under the same lock that waiters
    // hold. A view that goes away without Ok therefore still releases any blocked constructor.
    synchronized(sync) {
      super.removeModelChangedListener(listener);
      if (!areModelChangedListenersRegistered()) {
        finished = true;
        sync.notifyAll();
      }
    }
  }
  
  public boolean isFinished() {
    return this.finished;
  }
  
  /**
   * Serialises the DOM document to XML text using a default Transformer, and throws if that fails.
   */
  protected String getStringFromDocument(Document doc) throws Exception {
    Writer writer = new StringWriter();
    Transformer transformer = TransformerFactory.newInstance().newTransformer();
    transformer.transform(new DOMSource(doc), new StreamResult(writer));
    return writer.toString();
  }
}
