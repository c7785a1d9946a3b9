package de.melletor.opint.oic.controller;

import de.melletor.opint.oic.ClientKernel;
import de.melletor.opint.oic.viewcontainer.ViewContainer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * the superclass of all client controllers that have inner controllers.
 * implementing class must implement method <code>getInnerViewContainer</code>
 */
public abstract class MultipleCController extends CController {
  private static final Log logger = LogFactory.getLog(MultipleCController.class);

  /**
   * A synchronized list still requires callers to lock the list while iterating it, so the loops
   * below either copy it under the lock or iterate inside synchronized blocks.
   */
  private final List<CController> ics = Collections.synchronizedList(new ArrayList<CController>());

  public MultipleCController(ClientKernel kernel) {
    super(kernel);
  }

  /**
   * returns the view container for the inner controller with the given child description
   * 
   * called by insertView()
   */
  protected abstract ViewContainer getInnerViewContainer(Object childDescription);

  /**
   * insert all inner views of all inner contollers
   * 
   */
  @Override
  protected void insertView(ViewContainer vc) {
    super.insertView(vc);

    // work on a copy, the list of inner controllers may change meanwhile
    List<CController> ics_ = new ArrayList<CController>();
    // The copy is taken under the list lock, so the inner views can be inserted without holding
    // it.
    synchronized (getIcs()) {
      ics_.addAll(getIcs());
    }
    for (Iterator<CController> e = ics_.iterator(); e.hasNext();) {
      // optimize: no going on with child view if
      // we were killed before insertView was finished
      if (isAlive()) {
        // insert inner view at inner controller
        CController c = e.next();
        ViewContainer innerVc = getInnerViewContainer(c.getChildDescription());

        if (isInfoEnabled()) {
          logInfo(":(MC)insertView():got inner view container:" + innerVc
            + " for child contr descr.:" + c.getChildDescription() + " /inner contr is:"
            + c);
        }
        if (innerVc != null) {
          // The container is set on the inner controller before it inserts its own view into it.
          c.setViewContainer(innerVc);
          c.insertView(innerVc);
        } else {
          logError(" got viewcontainer null");
          logError(" ...innerContr was:" + c);
          logError(" ...my view was:" + getView());

        }
        if (isInfoEnabled()) {
          logInfo(":(MC)insertView(): done with insert view at:" + c);
        }
      } else {
        if (isInfoEnabled()) {
          logInfo(" optimize: not alive,stopping insertView for ics");
        }
        break;
      }
    }
  }

  /**
   * shut down this controller and all inner controllers - if any.
   */
  @Override
  protected void kill() {
    // This controller is shut down first, then every inner controller is killed, and only then is
    // the list cleared.
    super.kill();
    dismantleAllIcs();
    removeAllIcs();
  }

  /**
   * prints this controller and its inner controllers, indented by depth
   */
  @Override
  public void debug_hierarchyPrint(int indentLevel) {
    super.debug_hierarchyPrint(indentLevel);
    // Prefix of "+ " per level. For example level 2 gives "+ + ", then one more "+ " is added
    // before the count.
    String s = "";
    for (int i = 0; i < indentLevel; i++) {
      s = s + "+ ";
    }
    List<CController> icsCopy = new ArrayList<CController>();
    synchronized (getIcs()) {
      icsCopy.addAll(getIcs());
    }
    String tmp = icsCopy.size() + " innerContrs:";
    logDebug(s + "+ " + tmp);

    for (CController currentController : icsCopy) {
      currentController.debug_hierarchyPrint(indentLevel + 1);
    }
  }

  /**
   * simple list of all aggregate controllers - for debugging.
   */
  protected void debug_printIcs() {
    synchronized (getIcs()) {
      int count = getIcs().size();
      MultipleCController.logger.debug("");
      MultipleCController.logger.debug(debug_me() + " current inner controllers:" + count);
      for (int i = 0; i < count; i++) {
        MultipleCController.logger.debug("  " + i + " :  " + getIcs().get(i));
      }
      MultipleCController.logger.debug("");
    }
  }

  protected final List<CController> getIcs() {
    return ics;
  }

  /**
   * Callers must synchronize on getIcs() while using this iterator.
   */
  protected Iterator<CController> getIcsIterator() {
    return ics.iterator();
  }

  /**
   * call kill() in all inner controllers, working on a copy of the list
   */
  protected final void dismantleAllIcs() {
    // kill() runs on a copy, so no inner controller is called while the list lock is held.
    List<CController> allIcsCopy = new ArrayList<CController>();
    synchronized (getIcs()) {
      allIcsCopy.addAll(getIcs());
    }
    for (CController currentController : allIcsCopy) {
      currentController.kill();
    }
  }

  /**
   * remove all inner controllers from the list
   */
  protected final void removeAllIcs() {
    getIcs().clear();
  }

  /**
   * set alive = false for me and all inner controllers.
   */
  @Override
  protected void unsetAlive() {
    super.unsetAlive();
    // Unlike dismantleAllIcs(), the inner controllers are called while the list lock is held.
    synchronized (getIcs()) {
      for (CController currentController : getIcs()) {
        if (isDebugEnabled()) {
          logDebug(":unsetAlive,ic=" + currentController);
        }
        currentController.unsetAlive();
      }
    }
  }

}
