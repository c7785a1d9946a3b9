/*
 * Wraps the report infos of one received event as a single-selection list and keeps the selected
 * ReportInfo beside it. The constructor preselects the first entry and registers the view. The
 * view listens to the list only while it has listeners of its own. Each selection change updates
 * the selected info and announces a change of the "SelectedReportInfo" attribute. Closing checks
 * the caller's right, drops the list subscription and disconnects the invoker.
 */
package de.melletor.pac.machine;

import de.melletor.ZModels.Event.ModelChangedEvent;
import de.melletor.ZModels.Event.ModelChangedListener;
import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.Event.CompositeModelChangedEventImpl;
import de.melletor.ZTypes.ZComposite;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZList;
import de.melletor.ZTypes.ZSingleSelectionListWrapper;
import de.melletor.pac.PacConfig;
import de.melletor.pac.ProcessAutomationController;
import de.melletor.secs.ReportInfo;
import de.melletor.secs.events.EQEventReceivedEvent;
import de.melletor.util.error.ErrorManager;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class EventReportInfosView extends ZComposite implements ModelChangedListener
{
	private static final long serialVersionUID = 1L;

	private final EQEventReceivedEvent _event;
    private final ZSingleSelectionListWrapper<ReportInfo> _reports;
    private ReportInfo _reportInfo;

    private static Log LOG = LogFactory.getLog(EventReportInfosView.class);

    public EventReportInfosView(EQEventReceivedEvent
            event)
    {
        super(ZConstantString.getConstant("EventReport_" + event.getEventName()));
        _event = event;
        ZList<ReportInfo> reports = _event.getReportInfos();
        _reports = new ZSingleSelectionListWrapper<ReportInfo>(reports);
        // With no report infos the wrapper holds null, nothing is selected and the view is not
        // registered with PacConfig.
        if (reports == null)
            return;
        if (reports.getElementCount()>0) {
            _reports.setSelection(0);
            _reportInfo = reports.getElementAt(0);
        }
        PacConfig.registerView(this);
    }
    
    public synchronized void addModelChangedListener(ModelChangedListener mcl)
    {
        // The check runs before the listener is added, so only the first listener subscribes this
        // view to the list. removeModelChangedListener undoes that once the last listener is gone.
        boolean registerToListenerList = !areModelChangedListenersRegistered();
        super.addModelChangedListener(mcl);
        if (registerToListenerList)
            _reports.addModelChangedListener(this);
    }

    public synchronized void removeModelChangedListener(ModelChangedListener mcl)
    {
        super.removeModelChangedListener(mcl);
        if (!areModelChangedListenersRegistered())
            _reports.removeModelChangedListener(this);
    }

    public void doMthdClose(ZMethodInvoker invoker)
    {
        if (!ProcessAutomationController.
                checkRights(invoker, getClass(), "Close"))
            return;
        // Unsubscribing here detaches the view from the list even while listeners are still
        // registered.
        _reports.removeModelChangedListener(this);
        invoker.disconnectModel(this);
    }
    
    public ZModel getAttrReports()
    {
        return _reports;
    }
    
    public ZModel getAttrSelectedReportInfo()
    {
        return _reportInfo;
    }
    
    public void modelChanged(ModelChangedEvent mce)
    {
        int selectedLine = _reports.getSelection();
        LOG.info("SELECTION CHANGED: new selection = " + selectedLine);
        try {
            // Bounds are checked against the event's own report list. A negative selection,
            // meaning nothing is selected, or an index past the end keeps the previous _reportInfo
            // and fires nothing.
            if (selectedLine>=0 && 
                    selectedLine<_event.getReportInfos().getElementCount()) {
                _reportInfo = _event.getReportInfos().getElementAt(selectedLine);
                fireModelChangedEvent(new CompositeModelChangedEventImpl(this,
                        1, "SelectedReportInfo"));
            }
        } catch (Exception doh) {
            // A failure while reading the list or notifying listeners goes to the ErrorManager
            // instead of propagating back to the list that fired the change.
            ErrorManager.handleError(doh, this);
        }
    }
}
