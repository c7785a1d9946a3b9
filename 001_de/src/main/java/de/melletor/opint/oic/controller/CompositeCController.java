/*
 * Controller for a composite value whose shadow maps attribute names to inner shadows. It builds
 * one inner controller per entry, recursively, and keeps them in ics, each tagged with its
 * attribute name as child description. Server instructions add, remove or replace the inner
 * controller for one name, placing its view in the matching placeholder container of the composite
 * view. A replace is prepared ahead of time by predictInstruction and skipped while the worker
 * queue still holds a later instruction for the same name. The ics list is copied under its lock
 * before scanning, so kills and removals never disturb a running iteration.
 */
package de.melletor.opint.oic.controller;

import de.melletor.opint.instructions.s2c.CInstr_Composite;
import de.melletor.opint.instructions.s2c.CInstruction;
import de.melletor.opint.oic.ClientKernel;
import de.melletor.opint.oic.factories.ControllerFactory;
import de.melletor.opint.oic.viewcontainer.ViewContainer;
import de.melletor.opint.oic.viewinterfaces.CompositeView;
import de.melletor.opint.oic.viewinterfaces.View;
import de.melletor.opint.oic.views.templates.composite.CompositeArrangedTpl;
import de.melletor.opint.shadows.Sh;
import de.melletor.opint.shadows.ShComposite;
import de.melletor.opint.util.jobqueue.QueuedJob;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.swing.JComponent;
import javax.swing.JMenuBar;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * erzeugt alle icontrs; führt instructions darauf aus
 */
public class CompositeCController extends MultipleCController {
    private static final Log _logger = LogFactory.getLog(CompositeCController.class);

    public Log getLogger() {
        return _logger;
    }

    public CompositeCController(ClientKernel kernel) {
        super(kernel);  
        this.modelId = "Composite";
    }

    /**
     * Walks every key of the shadow and builds the inner controller tree depth first. Each new
     * controller is registered in ics, given its shadow, name and parent, and then builds its own
     * children. If this controller dies midway, the loop stops and the controllers already created
     * stay registered.
     */
    public void createInnerCContrs() {
        if(isTraceEnabled()) logTrace(" (CC) creating inner contrs...");
        long startTime = System.currentTimeMillis();

        ShComposite sh = (ShComposite) shadow;
        Enumeration<String> enumeration = sh.keys();    
        while (enumeration.hasMoreElements()) {
        	
            String key = (String) enumeration.nextElement();
            if(!isAlive()) {
              logInfo("createInnerCContrs: not alive - stopping before creating ic for key:"+key);
              return;
            }  
    
            Sh innerSh = sh.getElement(key);

            if (isInfoEnabled()) {
                logInfo(":createInnerCContrs():creating contr for key:" + key
                         + " with shadow:" + innerSh);
                logInfo(":createInnerCContrs():type is:" + innerSh.getType());
            }
            // The factory picks the controller class from the inner shadow's type byte; this
            // mirrors getType, which returns 4 for a composite.
            CController innerCContr = ControllerFactory.create(innerSh.getType(),
                                                               kernel);
            this.getIcs().add(innerCContr);
            innerCContr.setShadow(innerSh);
            innerCContr.setChildDescription(key);
            innerCContr.setParentContr(this);
            innerCContr.createInnerCContrs();
            if (isDebugEnabled()) logDebug(" created and registered for place:" + key + " the inner contr:"
                  + innerCContr);
        }
        
        long totalTime = System.currentTimeMillis()-startTime;
        if(isTraceEnabled()) logTrace(" (CC) created inner contrs... in "+totalTime+".ms");
    }
  
    /**
     * The key must be a String, since it is cast and used as the placeholder name in the composite
     * view.
     */
    public ViewContainer getInnerViewContainer(Object key) {
    	return ((CompositeView) this.getView()).getViewContainer((String)key);
    }

    public byte getType() {
        return 4;
    }

    /**
     * Makes sure the shadow holds a view design map before the base class builds the view,
     * creating and storing an empty Hashtable if none exists. A stored old setting is added under
     * OLDSETTING; otherwise the map is left as it is.
     */
    protected View createView() {
        // Da die Sicht noch nicht existiert, muss ich ihr
        // jetzt erst einmal die abgespeicherte VS mitgeben.
        // Wenn es keine von dort gibt, muss ich sie mir selbst geben.
        ShComposite shadow = (ShComposite) getShadow();
        Map<Object, Object> viewDesign = shadow.getViewDesign();
        if (viewDesign == null) {
            if(isDebugEnabled()) logDebug(" shadow has no viewDesign.Creating it..");
            viewDesign = new Hashtable<Object, Object>();
            shadow.setViewDesign(viewDesign);
        }

        if (shadow.tmp_oldVS != null) {
            if (isDebugEnabled()) logDebug(" found old composite view setting");
            viewDesign
                    .put("OLDSETTING", shadow.tmp_oldVS);
        } else {
            if(isDebugEnabled()) logDebug(" found no old composite view setting");
        }
        return super.createView();
    }

    /**
     * For a replace, the old inner controller for that name is prepared for killing before the
     * instruction itself is executed. Only the first controller whose description matches is
     * touched, and controllers without a description are skipped. A null entry ends the scan, and
     * is logged as an error only while this controller is alive. Every instruction, composite or
     * not, is then passed to the base class.
     */
    public void predictInstruction(CInstruction instr) {
        if (instr instanceof CInstr_Composite) {
            CInstr_Composite cinstr = (CInstr_Composite) instr;
            switch (cinstr.getOperation()) {
                case CInstr_Composite.OP_REPLACE_ELEMENT:
                    String attrName = cinstr.getAttrName();
                    if(isInfoEnabled()) logInfo(": predicted operation = OP_REPLACE_ELEMENT; attrName=:"
                           + attrName);
                    // Snapshot of ics taken under its lock, so the loop works on a stable copy
                    // even if another thread changes the list.
                    List<CController> icsCopy = new ArrayList<CController>();
                    synchronized(getIcs()) {
                      icsCopy.addAll(getIcs());
                    }                  
                    for (Iterator<CController> iterator = icsCopy.iterator(); iterator
                            .hasNext();) {
                        CController currentController = (CController) iterator
                                .next();
                        if (currentController == null) {
                            if(!isAlive()) return;
                            logError(": predict: checking ics: got ic null,Trace:",new Exception());
                            return;
                        }
                        Object cd=currentController.getChildDescription();
                        if (cd == null) {
                            if(isInfoEnabled()) logInfo(" predict: ignore ic; no cd. ic="+currentController);
                            continue;
                        }
                        if (!((String) cd).equals(attrName)) continue;
                        if(isInfoEnabled()) logInfo(" predict: prepare for kill the ic :" + currentController);
                        currentController.prepareKill();
                        break;
                    }
                    logInfo(": predict: check all ics done, attrName="+ attrName);
                    break;
                  
                default :
                // ignore
            }
        }
        super.predictInstruction(instr);
    }

    /** wird zurzeit von vinstruct getriggert */
    protected void removeElement(String attrName) {
        ((CompositeView) this.getView()).removeViewContainer(attrName);
        // After the placeholder is removed, only the first inner controller with a matching
        // description is killed and dropped from ics. If none matches, only an info line is
        // logged.
        boolean deleted = false;
        List<CController> icsCopy = new ArrayList<CController>();
        synchronized(getIcs()) {
          icsCopy.addAll(getIcs());
        }
        for (Iterator<CController> iterator = icsCopy.iterator(); iterator
                .hasNext();) {
            CController currentController = (CController) iterator.next();
            if(isDebugEnabled()) logDebug(" removing " + attrName + ": checking ic:"
                   + currentController);
            if (!((String) currentController.getChildDescription())
                    .equals(attrName))
                continue;
            if(isDebugEnabled()) logDebug(" P4: killing inner contr of place:" + attrName + " :"
                + currentController);
            currentController.prepareKill();
            currentController.kill();
            if (!getIcs().remove(currentController)) {
                logError(" killing inner contr of place:"
                           + attrName + " :" + currentController
                           + " but it was not in ics /Trace:", new Exception());
            }
            deleted = true;
            break;
        }
        if(!deleted) {
          logInfo(" killing inner contr of place:" + attrName + " :impossible; no dependent found");
        }
    }

    /**
     * Requires a placeholder named attrName in the composite view; without one it only warns and
     * creates nothing. The new inner controller is registered, given its shadow, builds its own
     * subtree, and is then named, parented and inserted into the placeholder.
     */
    protected void addElement(final Sh innerSh, String attrName) {

        final ViewContainer vc = ((CompositeView) this.getView())
                .getViewContainer(attrName);
        if (vc == null) {
            logWarning("WARNING" + debug_me() + " Cannot add element. My view has no placeholder named:" + attrName);
            return;
        }
        if(isInfoEnabled()) logInfo(" adding element:" + attrName + " in ViewContainer:"
                + vc);

        // entsprechend einen neuen Inhalt holen
        final CController innerCContr = ControllerFactory.create(innerSh.getType(), kernel);

        getIcs().add(innerCContr);
        innerCContr.setShadow(innerSh);
        innerCContr.createInnerCContrs();
        innerCContr.setChildDescription(attrName);
        innerCContr.setParentContr(this);
        // The count covers the new controller plus all its descendants; for example, a new
        // composite with three nested controllers gives 3 + 1 = 4. It is used only in the debug
        // line.
        final int count = innerCContr.getInnerContrsCountDeep()+1;
        if(isDebugEnabled()) logDebug(" new at place:" + attrName + " is:" + innerCContr
                + "/ count of all new inner contrs:" + count);

        // The controller is told its container before insertView places its view into it.
        innerCContr.setViewContainer(vc);
        innerCContr.insertView(vc);

        // neuen und eigenen ViewContainer im Swing-Thread auffrischen
        SwingUtilities.invokeLater(new Runnable() {
            // Runs later on the Swing event thread and refreshes both the filled placeholder and
            // this controller's own container, so the layout picks up the new view.
            public void run() {
                if (vc != null) vc.refresh();
                ViewContainer viewContainer = getViewContainer();
                if (viewContainer != null) {
                    viewContainer.refresh();
                }
            }
        });

        if(isDebugEnabled()) logDebug(" inner contr at place:" + attrName + " is replaced now.");
    }

    /**
     * Kills and unregisters the current inner controller for attrName, then lets addElement build
     * a new one from the given shadow. Unlike removeElement, the placeholder is kept so that it
     * can be refilled. If the placeholder is missing, the method returns before anything is
     * killed.
     */
    protected void replaceElement(Sh sh, String attrName) {
        ViewContainer vc = ((CompositeView) this.getView())
                .getViewContainer(attrName);
        if (vc == null) {
            logWarning("WARNING" + debug_me() +" Cannot replace element. My view has no placeholder named:" + attrName);
            return;
        }
        if (isDebugEnabled()) logDebug(" replacing element:" + attrName + " in ViewContainer:"
                + vc);

        boolean deleted = false;
        List<CController> icsCopy = new ArrayList<CController>();
        synchronized(getIcs()) {
          icsCopy.addAll(getIcs());
        }
        for (Iterator<CController> iterator = icsCopy.iterator(); iterator
                .hasNext();) {
            CController currentController = (CController) iterator.next();
            if (isDebugEnabled()) logDebug(" removing " + attrName + ": checking ic:"
                   + currentController);
            if (!((String) currentController.getChildDescription())
                    .equals(attrName))
                continue;
            if(isDebugEnabled()) logDebug(" P4: killing inner contr of place:" + attrName + " :"
                   + currentController);
            currentController.prepareKill();
            currentController.kill();
            if (!getIcs().remove(currentController)) {
              logError(" killing inner contr of place:"+ attrName + " :" + currentController
                         + " but it was not in ics /Trace:", new Exception());
            }
            deleted = true;
            break;
        }
        // A missing old controller is not an error here; the new element is still added below.
        if (!deleted){
          if(isDebugEnabled()) logDebug(" killing inner contr of place:" + attrName + " :impossible; no dependent found");
        }
        addElement(sh, attrName);
    }

    /**
     * For every inner controller with the given description, selects the tab whose component
     * contains that controller's view representation. Any exception, such as a failed cast, is
     * only printed, and the remaining controllers are still checked.
     */
    private void requestFocusForElement(JTabbedPane tabbedPane, String attrName) {
        List<CController> ics = getIcs();
        for (int i = 0; i < ics.size(); i++) {
            CController ic = ics.get(i);
            if(((String)ic.getChildDescription()).equals(attrName)){
                try {
                    Component viewRepresentation = ic.getView().getRepresentation();
                    for (int tabIndex = 0; tabIndex < tabbedPane.getTabCount(); tabIndex++) {
                        if(((JComponent)tabbedPane.getComponentAt(tabIndex)).isAncestorOf(viewRepresentation)) {
                            tabbedPane.setSelectedComponent(tabbedPane.getComponentAt(tabIndex));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    protected void setView_afterInsert(View v) {
        super.setView_afterInsert(v);
    }

    /**
     * The base class handles the instruction first. The thread name gets an operation suffix for
     * the duration of the call and is reset afterwards. A replace with a null shadow acts as a
     * remove. Non-composite instructions are only logged.
     */
    protected void vinstruct(CInstruction _instr) {
        super.vinstruct(_instr);

        String threadName = Thread.currentThread().getName();

        if (_instr.getType() != CInstruction.T_COMPOSITE) {
            if (isDebugEnabled()) logDebug("CInstruction has not composite type:" + _instr);
        } else {
            CInstr_Composite instr = (CInstr_Composite) _instr;
            switch (instr.getOperation()) {
                case CInstr_Composite.OP_REPLACE_ELEMENT:
                    Thread.currentThread().setName(threadName+"/OP=COMP_REPEL");
                    logInfo("got instruction: REPLACE_ELEMENT "+instr.getAttrName());
                    // A replace is skipped while the worker queue still holds another composite
                    // instruction for this controller and the same name. For example, with three
                    // replaces for one name queued, only the last one still finds no follower and
                    // is applied.
                    if (!moreAttrReplaceJobsFollowing(instr.getAttrName())) {
                        if(instr.getShadow() != null) {
                            replaceElement(instr.getShadow(), instr.getAttrName());
                        }
                        else {
                            logInfo("got instruction: REPLACE_ELEMENT "+instr.getAttrName() + " Sh is null, doing REMOVE_ELEMENT");
                            removeElement(instr.getAttrName());
                        }
                    }else {
                        logInfo(" Ignoring job. Queue contains more AttrReplaceJob");
                    }
                    break;
                case CInstr_Composite.OP_REMOVE_ELEMENT:
                    Thread.currentThread().setName(threadName+"/OP=COMP_REMEL");
                    logInfo(" got instruction: REMOVE_ELEMENT "+instr.getAttrName());
                    removeElement(instr.getAttrName());
                    break;
                case CInstr_Composite.OP_ADD_ELEMENT:
                    Thread.currentThread().setName(threadName+"/OP=COMP_ADDEL");
                    logInfo(" got instruction: ADD_ELEMENT "+instr.getAttrName());
                    addElement(instr.getShadow(), instr.getAttrName());
                    break;
                case CInstr_Composite.OP_FOCUS_ELEMENT: {
                    logInfo("Requested focusing of tabbed pane named "+ instr.getAttrName());
                    JComponent swRepr = getView().getRepresentation();
                    // Descends through the first child at each level, starting at the view's
                    // representation, until a JTabbedPane is found. If a component without
                    // children is reached first, nothing is focused.
                    while(swRepr.getComponentCount() > 0) {
                        JComponent firstComponentUnderEpPanel = (JComponent) swRepr.getComponent(0);
                        if(firstComponentUnderEpPanel instanceof JTabbedPane) {
                            JTabbedPane tabbedPane = (JTabbedPane) firstComponentUnderEpPanel;
                            requestFocusForElement(tabbedPane, instr.getAttrName());
                            break;
                        }
                        swRepr = firstComponentUnderEpPanel;
                    }
                    break;
                }
                default :
            }
        }
        Thread.currentThread().setName(threadName);
    } // end of vinstruct(CInstruction _instr)

    /**
     * Scans the kernel's worker job array for jobs that target this controller and carry a
     * CInstr_Composite with the same attribute name. Any operation counts, not only replaces.
     */
    private boolean moreAttrReplaceJobsFollowing(String attrName) {        
        QueuedJob[] jobs = kernel.getWorkerJobArray();
        if(isDebugEnabled()) logDebug(debug_me() + ": looking for following AttrReplaceJobs in queue,attrName="+attrName+", jobQueue.length=" + jobs.length);
        for(int i = 0 ; i < jobs.length ; i++){
            if(jobs[i].getTarget() == this){
                QueuedJob job = jobs[i];
                if(job.getJobData() instanceof CInstr_Composite) {
                    if(attrName.equals(((CInstr_Composite)job.getJobData()).getAttrName())) {
                        return true;
                    }
                }
            }
        }
        return false; 
    }

    /**
     * Builds a fresh Properties object for the view container each time. It holds a JMENUBAR entry
     * painted from the shadow's view design when the view is a CompositeArrangedTpl, and is empty
     * otherwise. The view container must already exist.
     */
    protected void shadowHasChanged() {
        Thread.currentThread().setName(debug_me() + "Thread CompositeShadowChanged ");
        Sh sh = getShadow();

        Map<Object, Object> viewDesign = sh.getViewDesign();
        ViewContainer vc = getViewContainer();

        // stelle fest, ob es MenuStuff gibt
        Properties p = new Properties();

        View view = getView();
        if (view instanceof CompositeArrangedTpl) {
            JMenuBar test = ((CompositeArrangedTpl)view).paintMenus(viewDesign,
                                                                  true);
            p.put("JMENUBAR", test);
        }
        vc.setProperties(p);
    }

}
