package de.melletor.opint.ois.controller;

import de.melletor.ZModels.Event.ListModelChangedEvent;
import de.melletor.ZModels.Event.ModelChangedEvent;
import de.melletor.ZModels.Event.MultiSelectionChangedEvent;
import de.melletor.ZModels.Event.SingleSelectionChangedEvent;
import de.melletor.ZModels.Get.ZStringGet;
import de.melletor.ZModels.ZKeyedListModel;
import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZModel;
import de.melletor.ZModels.ZMultiSelectionListModel;
import de.melletor.ZModels.ZSingleSelectionListModel;
import de.melletor.ZModels.properties.ZObjectProperties;
import de.melletor.ZTypes.VirtualModels.ZModelContext;
import de.melletor.ZTypes.ZBoolean;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZInteger;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.ZTypes.ZString;
import de.melletor.opint.constants.VSK;
import de.melletor.opint.instructions.c2s.SInstr_List;
import de.melletor.opint.instructions.c2s.SInstruction;
import de.melletor.opint.instructions.s2c.CInstr_List;
import de.melletor.opint.ois.controller.tools.ListViewSetting;
import de.melletor.opint.ois.exchange.Range;
import de.melletor.opint.ois.exchange.RangeImpl;
import de.melletor.opint.ois.exchange.Session;
import de.melletor.opint.ois.factories.ControllerFactory;
import de.melletor.opint.ois.manager.ControllerTypeManager;
import de.melletor.opint.ois.manager.VirtualModelManager;
import de.melletor.opint.ois.model.adapter.zmodel.GuiZModel;
import de.melletor.opint.ois.model.containerlistener.TabContainerListener;
import de.melletor.opint.persistent.views.ViewSetting;
import de.melletor.opint.shadows.Sh;
import de.melletor.opint.shadows.ShList;
import de.melletor.opint.shadows.ShSeparator;
import de.melletor.opint.shadows.TypesSh;
import de.melletor.opint.util.SControllerException;
import de.melletor.uiControl.CheckMenuItem;
import de.melletor.uiControl.Menu;
import de.melletor.uiControl.MenuBar;
import de.melletor.uiControl.MenuItem;
import de.melletor.uiControl.Tab;
import de.melletor.uiControl.TabbedPane;
import de.melletor.uiControl.interceptor.AbortException;
import de.melletor.uiControl.interceptor.ListSelectionChangeInfo;
import de.melletor.uiControl.interceptor.ListSelectionChangeInterceptorRegistry;
import de.melletor.util.data.ObservableList;
import de.melletor.util.data.SingleSelectionModel;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This is a controller for virtual models such as ZListModel that display a list of models. There will be an inner
 * controller for each element (of type ZModel).
 */
public abstract class AbstractListController extends MultipleController {
    private static final String MENU_ITEM = "MenuItem";
    public static final String MENU = "Menu";
    public static final String CHECK_MENU_ITEM = "CheckMenuItem";
    private static final Log _logger = LogFactory.getLog(AbstractListController.class);

    @Override
    public Log getLogger() {
        return _logger;
    }

    /**
     * This is shared by all instances as the model of every placeholder controller created for a
     * null inner model.
     */
    protected static ZString nullStringModel = new ZString("<null>");
    /**
     * This is kept negative so it cannot clash with the positive job operation codes below.
     */
    private static final int JOBOP_RESET = -1;

    private static final int JOBOP_DISPLAY_RANGE_CHANGED = 1;
    private static final int JOBOP_DISPLAY_SEL_CHANGED = 2;
    private static final int JOBOP_ELEMENT_INSERTED = 3;
    private static final int JOBOP_ELEMENT_REMOVED = 4;
    private static final int JOBOP_SEL_CHANGED_TO_CLIENT = 5;
    private static final int JOBOP_ELEMENT_REPLACED = 6;
    private static final int JOBOP_ELEMENT_DBL_CLICKED = 7;

    /**
     * Selection mode of the current model: 0 = none, 1 = single, 3 = multi.
     */
    private byte _selMode = ShList.SEL_NONE;

    /**
     * Index of the last insert/replace event. DEBUG only.
     */
    private int debug_lastInsert = -1;

    /**
     * All the inner controllers have indices in the range [0,maxInnerContrIndex].
     */
    protected int maxInnerContrIndex = -1;

    /**
     * This is true from the moment a ResetJob is queued until that job is processed.
     */
    private boolean reset = false;

    /*
     * for client selection: we have to know which controllers should not receive its own, client's selection as an
     * event from the model. To achieve this, we store each client selection, in order to prevent the sending of this
     * selection event to the client. The variable is not null only between handling the client's request and the
     * reception of the model event.
     */
    private int[] _selectionFromClient;
    /**
     * This guards only _selectionFromClient, which is written when a client selection is applied
     * and read when a model selection event arrives.
     */
    private final Object _selectionMonitor = new Object();
    private SingleSelectionModel.SelectionListener _guiSelectionListener;
    private ObservableList.ListEventListener _guiListListener;

    /**
     * Constructor for subclasses.
     */
    AbstractListController() {
        super();
    }

    /**
     * Constructor
     *
     * @param session
     *            The session this Controller belongs to.
     */
    public AbstractListController(Session session) {
        super(session);
    }

    /**
     * Process a Job of Session Context. DEBUG OUTPUT ; look at overriden method.
     *
     * @param jobData
     *            The data which were queued for execution in session context.
     */
    @Override
    protected void doProcessJobv(Object jobData) {
        if (!isAlive()) {
            if (isDebugEnabled()) {
                logDebug(" IGNORE job:" + jobData + " ,not alive");
            }
            return;
        }
        if (jobData instanceof ListJob) {

            if (isDebugEnabled()) {
                logDebug("");
                logDebug(" START job list:" + jobData);
            }

            // While a reset is pending, every list job except the reset itself is dropped. The
            // reset rebuilds all inner controllers from the model's current state, so jobs queued
            // earlier would act on indices that are already stale. Only the ResetJob clears the
            // flag.
            if (reset) {
                if (((ListJob) jobData).getOperation() != JOBOP_RESET) {
                    // IGNORE
                    if (isDebugEnabled()) {
                        logDebug(" IGNORE job list; reason: reset state");
                    }
                    return;
                } else {
                    // RESET
                    if (isDebugEnabled()) {
                        logDebug(" end reset state");
                    }
                    reset = false;
                }
            }

            switch (((ListJob) jobData).getOperation()) {
            case JOBOP_RESET:
                reset(((ResetJob) jobData).getModelElementCount());
                break;
            case JOBOP_DISPLAY_RANGE_CHANGED:
                Vector<Range> intervals = getVacantIntervals(((DisplayRangeChangedJob) jobData).getMin(),
                        ((DisplayRangeChangedJob) jobData).getMax());
                createAndSendIntervals(intervals);
                break;
            case JOBOP_DISPLAY_SEL_CHANGED:
                writeSelection(((DisplaySelChangedJob) jobData).getNewSel());
                break;
            case JOBOP_ELEMENT_INSERTED:
                handleElementInserted(((ElementInsertedJob) jobData).getPos(),
                        ((ElementInsertedJob) jobData).getInnerModels());
                break;
            case JOBOP_ELEMENT_REPLACED:
                handleElementReplaced(((ElementReplacedJob) jobData).getPos(),
                        ((ElementReplacedJob) jobData).getInnerModels());
                break;
            case JOBOP_ELEMENT_REMOVED:
                handleElementRemoved(((ElementRemovedJob) jobData).getPos());
                break;
            case JOBOP_SEL_CHANGED_TO_CLIENT:
                handleSelEv(((SelChangedJobToClient) jobData).getNewSel());
                break;
            case JOBOP_ELEMENT_DBL_CLICKED:
                // Only the first index of the double-clicked selection is passed to
                // actionOnElement. The model's selection is sent back afterwards, since the action
                // may have changed it. Gui-model lists and models without selection are not
                // affected.
                int[] newSel = ((DoubleClickedHandlerJob) jobData).getNewSel();
                ZModel m = getVirtualModel();
                if (m instanceof ZSingleSelectionListModel) {
                    ((ZSingleSelectionListModel) m).actionOnElement(newSel[0]);
                    handleSelEv(getSelIndices());
                } else if (m instanceof ZMultiSelectionListModel) {
                    ((ZMultiSelectionListModel) m).actionOnElement(newSel[0]);
                    handleSelEv(getSelIndices());
                }
                break;
            default:
                logError(" unknown job operation:" + ((ListJob) jobData).getOperation());
                break;
            }
            if (isDebugEnabled()) {
                logDebug(" END job list:" + jobData);
                logDebug("");
            }
        } else {
            super.doProcessJobv(jobData);
        }
    }

    /**
     * Used to create sub contrs of a certain type. FIRE ADD REMOVE ONLY
     *
     * @param min
     *            the first element to display
     * @param max
     *            the last element to display
     * @param innerModels
     *            the inner models to create inner conontrollers
     */
    protected void createInnerSContrs(int min, int max, GuiZModel[] innerModels) {
        ZModelContext innerContext = calculateInnerContext();

        // maxInnerContrIndex only grows here, so it bounds every key registered so far. The
        // renumbering loops use it as their upper limit.
        if (max > maxInnerContrIndex) {
            maxInnerContrIndex = max;
        }
        if (isTraceEnabled()) {
            getLogger().trace(debug_me() + ": creating inner contrs with indices from:" + min + " to incl.:" + max);
        }
        // i walks the model indices min..max, while j indexes innerModels from 0. The array's slot
        // 0 therefore belongs to index min, and the array needs max - min + 1 entries.
        for (int i = min, j = 0; i <= max; i++, j++) {
            GuiZModel innerBM = innerModels[j];
            if (innerBM != null) {
                // create VirtualModel
                if (isTraceEnabled()) {
                    getLogger().trace(debug_me() + ": taking inner virt model for inner bm:" + innerBM);
                }
                ZModel innerVM = VirtualModelManager.getVirtualModel(innerBM.getContainedZModel(), innerContext,
                        getContrSession());
                // create controller
                byte innerCType = ControllerTypeManager.getContrType(innerVM);
                if (isTraceEnabled()) {
                    getLogger().trace(debug_me() + ": ->inner contr type:" + innerCType);
                }

                SController ic = ControllerFactory.create(innerCType, getContrSession());
                if (ic != null && innerBM.getGuiModel() instanceof Tab) {
                    ic.setGuiModelContainerListener(new TabContainerListener(ic, (Tab) innerBM.getGuiModel()));
                }
                if (ic != null) {
                    // Keys are Integer model indices, the same form used by createControllerKey,
                    // haveInnerSContr and getInnerControllerOfKey. A different key type would not
                    // be found by those lookups.
                    Object key = new Integer(i);
                    ic.setChildDescription(key);
                    registerInnerContr(ic, key);

                    ic.setModel(innerBM.getContainedZModel(), innerVM);
                    ic.setViewSetting(null);

                    ic.createInnerSContrs();
                    ic.setChildControllerListener(this);
                    ic.enableEvents();

                } else {
                    logError(": inner controller is null. Type was:" + innerCType + ", index was:" + i);
                    logError(": inner bm:" + innerBM + " ; innerVM:" + innerVM);
                    logError(": ..look at stack trace:", new SControllerException(this));
                }
                if (isTraceEnabled()) {
                    getLogger().trace(debug_me() + ": created for index:" + i + " inner contr:" + ic);
                }
            } else {
                logError(": inner model at index:" + i + " is null");
                logError(": ..my virt. model is:" + getVirtualModel());
                // A null inner model still gets a controller, of type 11, showing the shared
                // "<null>" string. This keeps the index occupied, so getVacantIntervals does not
                // report it again and createListShadow finds a controller there.
                SController ic = ControllerFactory.create(TypesSh.STRING, getContrSession());
                Object key = new Integer(i);
                ic.setChildDescription(key);
                registerInnerContr(ic, key);

                ic.setModel(nullStringModel, nullStringModel);
                ic.setViewSetting(null);
                ic.createInnerSContrs();
                ic.setChildControllerListener(this);
                ic.enableEvents();
            }

        }
    }

    /**
     * calculate the context that will be used to calculate the model that will be used to construct our inner
     * controllers
     *
     * @return the created context
     */
    private ZModelContext calculateInnerContext() {
        // context
        String innerContextStr = null;
        // The child context is taken from the first source that has one: first the list properties
        // of a view setting with properties, then the child view context of an older
        // ListViewSetting without properties. Otherwise the default is "STANDARD" when a gui model
        // exists and "LINE" when it does not.
        if (getViewSetting() != null) {
            ZKeyedListModel<?> props = getViewSetting().getProperties();
            if (props != null) {
                if (isTraceEnabled()) {
                    getLogger().trace(debug_me() + ": found new view setting :" + getViewSetting());
                }
                props = (ZKeyedListModel<?>) props.getElement(VSK.KEY_PROPS_LIST);
                if (props != null) {
                    ZStringGet tmp = (ZStringGet) props.getElement(VSK.KEY_LIST_CHILDCONTEXT);
                    if (isTraceEnabled()) {
                        getLogger().trace(debug_me() + ": found new list setting with Childcontext:" + tmp);
                    }
                    if (tmp != null) {
                        innerContextStr = tmp.getStringValue();
                    }

                }
            } else {
                if (isTraceEnabled()) {
                    getLogger().trace(debug_me() + ": found old view setting");
                }
                if (getViewSetting() instanceof ListViewSetting) {
                    innerContextStr = ((ListViewSetting) getViewSetting()).getChildViewContext();
                }
            }
        }
        if (innerContextStr == null) {
            if (getGuiModel() != null) {
                innerContextStr = "STANDARD";
            } else {
                innerContextStr = "LINE";
            }
        }

        return new ZModelContext(innerContextStr);
    }

    /**
     * Creates shadow from the current data. DEBUG OUTPUT ; look at overriden method.
     *
     * @return The created shadow.
     */
    @Override
    protected Sh createShadow() {
        ShList res = new ShList(0, 0);

        initShadow(res);
        // The listener is registered before the element count is read, so changes made after the
        // count is taken arrive as model events.
        addAsModelChangedListener();

        int msize = getElementCount();
        if (isTraceEnabled()) {
            getLogger().trace(debug_me() + ":createShadow():models element count is:" + msize);
        }
        res.setMSize(msize);

        // model handling
        ZModel m = getVirtualModel();
        if (m != null) {
            res = initShadowForZModel(res, m);
        }

        // gui model handling (Tab)
        if (getGuiModel() != null) {
            res = initShadowForGuiModel(res);
        }

        return res;
    }

    /**
     * Init the shadow properties for guimodel
     * 
     * @param res
     *            the parent shadow
     * @return the modfied shadow
     */
    private ShList initShadowForGuiModel(ShList res) {
        if (getGuiModel() != null && getGuiModel() instanceof TabbedPane) {
            TabbedPane tabbedPane = (TabbedPane) getGuiModel();
            ZKeyedList<ZModel> viewDesign = new ZKeyedList<>(ZConstantString.getConstant("ViewDesign"));
            ZKeyedList<ZModel> listProps = new ZKeyedList<>(VSK.KEY_PROPS_LIST);
            listProps.put(new ZInteger(VSK.KEY_SHAPING, new Integer(9)));
            listProps.put(new ZString(VSK.KEY_TAB_LAYOUT_POLICY, tabbedPane.getTabLayoutPolicy().name()));
            listProps.put(new ZString(VSK.KEY_TAB_PLACEMENT, tabbedPane.getTabPlacement().name()));
            listProps.put(new ZBoolean(VSK.KEY_TAB_CLOSEABLE, tabbedPane.isTabCloseRequestSupported()));
            viewDesign.put(listProps);
            ViewSetting setting = new ViewSetting();
            setting.setProperties(viewDesign);
            res.setViewSetting(setting);
        }
        return res;
    }

    /**
     * Init the shadow properties with the zmodel
     * 
     * @param res
     *            the parent shadow
     * @param m
     *            the underlying zmodel
     * @return the modfied shadow
     */
    private ShList initShadowForZModel(ShList res, ZModel m) {
        // setting the enabled state of the shadow depending
        // from the model
        initializeEnabledState(m, res);
        if (m instanceof ZSingleSelectionListModel) {
            res.setSelMode(ShList.SEL_SINGLE);
            int[] sel = {((ZSingleSelectionListModel) m).getSelection()};
            res.setSelection(sel);
            // _selMode is fixed here while the shadow is built. isSelectionEvent, processSelEv,
            // getSelIndices and writeSelectionForZModel all cast the virtual model according to
            // this value, so it must match the model's actual type.
            _selMode = ShList.SEL_SINGLE;
            if (sel != null && isTraceEnabled()) {
                if (sel.length > 0) {
                    logTrace(":createShadow():single sel,value=" + sel[0]);
                } else {
                    logTrace(":createShadow():single sel,but selIndices.length=0");
                }
            }
        } else if (m instanceof ZMultiSelectionListModel) {
            res.setSelMode(ShList.SEL_MULTIPLE_INT);
            int[] sel = ((ZMultiSelectionListModel) m).getSelections();
            res.setSelection(sel);
            _selMode = ShList.SEL_MULTIPLE_INT;
            if (sel != null && isTraceEnabled()) {
                if (sel.length > 0) {
                    logTrace(":createShadow():multi sel,first value=" + sel[0]);
                } else {
                    logTrace(":createShadow():multi sel,but selIndices.length=0");
                }
            }
        } else {
            res.setSelMode(ShList.SEL_NONE);
            _selMode = ShList.SEL_NONE;
            if (isTraceEnabled()) {
                logTrace(":createShadow(): model provides no selection");
            }
        }
        return res;
    }

    /**
     * Initializes the shadow with the ZModel's enabled state.
     * 
     * @param model
     *            ZModel
     * @param shadow
     *            ShList
     */
    void initializeEnabledState(ZModel model, ShList shadow) {
        ZObjectProperties objProp = model.getObjectProperties();
        if (objProp != null) {
            String strEnabledState = objProp.getProperty("enabledState");
            if (strEnabledState != null) {
                // The property holds comma-separated integers, for example "1,0,1" → {1,0,1}.
                // Integer.valueOf throws NumberFormatException on any entry that is not a plain
                // integer, including one with surrounding spaces, and nothing here catches it.
                String[] enabledArrayStr = strEnabledState.split(",");
                if (enabledArrayStr != null) {
                    int[] enabledStateArrayInt = new int[enabledArrayStr.length];
                    for (int i = 0; i < enabledArrayStr.length; i++) {
                        enabledStateArrayInt[i] = Integer.valueOf(enabledArrayStr[i]);
                    }
                    shadow.setEnabledState(enabledStateArrayInt);
                }
            }
        }
    }

    /**
     * We received a model changed event from a model we registered. Look at super's method for sent event data. DEBUG
     * OUTPUT ; look at overriden method.
     *
     * @param ev
     *            The model changed event.
     * @return True if processed.
     */
    @Override
    protected boolean receiveModelChanged(ModelChangedEvent ev) {

        if (super.receiveModelChanged(ev)) {
            return true; // errors
        }

        // Only selection events of the kind matching _selMode count as selection events. Others,
        // including a selection event of the other kind, go through the contents path, and there
        // any non-list event triggers a full reset.
        if (!isSelectionEvent(ev)) {
            setReading(true);
            processContentsEv(ev);
            setReading(false);
        } else {
            if (isTraceEnabled()) {
                logTrace(": processing selection event:" + ev);
            }

            processSelEv(ev);
        }
        return true;
    }

    /**
     * _selMode 1 accepts only SingleSelectionChangedEvent and 3 accepts only
     * MultiSelectionChangedEvent. Mode 0 never reports a selection event.
     */
    private boolean isSelectionEvent(ModelChangedEvent ev) {
        // an event is a selection event only if it matches the current selection mode
        boolean isSelEv = false;
        switch (_selMode) {
        case ShList.SEL_SINGLE:
            if (ev instanceof SingleSelectionChangedEvent) {
                isSelEv = true;
            }
            break;
        case ShList.SEL_MULTIPLE_INT:
            if (ev instanceof MultiSelectionChangedEvent) {
                isSelEv = true;
            }
            break;
        default:
            break;
        }
        return isSelEv;

    }

    /**
     * process an event that is not a selection event
     *
     * @param e
     *            the model changed event
     */
    private void processContentsEv(ModelChangedEvent e) {
        if (e instanceof ListModelChangedEvent) {
            processListModelChangedEvent((ListModelChangedEvent) e);
        } else {
            // unknown event type, reset
            logDebug(": received generic model changed event -> reset");
            Object job = new ResetJob(getElementCount());
            // The flag is set on the calling thread before the job is queued. Any list job already
            // in the queue but not yet processed is then discarded by doProcessJobv until this
            // ResetJob runs.
            reset = true;
            queueSessionJob(job);
        }
    }

    /**
     * process a selection model changed event
     *
     * @param e
     *            the model changed event
     */
    private void processSelEv(ModelChangedEvent e) {
        ZModel m = getVirtualModel();
        int[] selIndices = null;
        if (e instanceof SingleSelectionChangedEvent) {
            if (_selMode == ShList.SEL_SINGLE) {
                selIndices = new int[1];
                selIndices[0] = ((ZSingleSelectionListModel) m).getSelection();
            } else if (isDebugEnabled()) {
                getLogger()
                        .debug(debug_me() + ": received single selection changed event but selMode is:" + _selMode);
            }
        } else if (e instanceof MultiSelectionChangedEvent) {
            if (_selMode == ShList.SEL_MULTIPLE_INT) {
                selIndices = ((ZMultiSelectionListModel) m).getSelections();
            } else if (isDebugEnabled()) {
                getLogger()
                        .debug(debug_me() + ": received single selection changed event but selMode is:" + _selMode);
            }
        } else {
            getLogger().error("ERROR:" + debug_me() + ": unknown selection event:" + e);
        }

        // This suppresses the echo of a selection the client itself just wrote. When the model's
        // selection equals the stored client selection, nothing is sent and the stored value is
        // cleared. A non-matching event leaves it in place until a later event matches.
        synchronized (_selectionMonitor) {
            // do we have to tell the client anything?
            if (sameSelection(selIndices, _selectionFromClient)) {
                if (isDebugEnabled()) {
                    logDebug("client already knows its selection; do not resend it");
                }
                _selectionFromClient = null;
                return;
            }
        }

        Object job = new SelChangedJobToClient(selIndices);
        queueSessionJob(job);

    }

    /**
     * handle selection in session context
     *
     * @param selIndices
     *            the clients selection of the selection model
     */
    private void handleSelEv(int[] selIndices) {
        CInstr_List _instr = new CInstr_List();
        _instr.setOperation(CInstr_List.OP_SET_SELECTION);
        _instr.setSelIndices(selIndices);
        // An index below -1 means the model reports no usable selection, and nothing is sent. An
        // index of -1 and a null array are both sent to the client.
        if (selIndices != null && selIndices.length > 0 && selIndices[0] < -1) {
            if (isDebugEnabled()) {
                getLogger().debug(debug_me() + ": writing no selection to client because models selected index is:"
                        + selIndices[0]);
            }
        } else {
            if (isDebugEnabled()) {
                getLogger().debug(debug_me() + ": writing  selection:"
                        + (selIndices != null && selIndices.length > 0 ? selIndices[0] : "null") + " to client");
            }
            sendCInstruction(_instr);
        }
    }

    /**
     * process a list model changed event
     *
     * @param ev
     *            the event
     */
    private void processListModelChangedEvent(ListModelChangedEvent ev) {

        ListModelChangedEvent le = (ListModelChangedEvent) ev;
        switch (le.getTypeList()) {
        case ListModelChangedEvent.typeAdd:
            handleAddEvent(le);
            break;

        case ListModelChangedEvent.typeInsert:
            handleInsertEvent(le.getIndex());
            break;

        case ListModelChangedEvent.typeReplace:
            handleReplaceEvent(le.getIndex());
            break;

        case ListModelChangedEvent.typeRemove:
            handleRemoveEvent(le.getIndex());
            break;
        default:
            logError(": unknown ListModelChangedEventType:" + le.getTypeList() + " ->reset");
            Object job = new ResetJob(getElementCount());
            reset = true;
            queueSessionJob(job);
            break;

        }

    }

    /**
     * handle a replace event
     *
     * @param index
     *            the index of the element that was replaced
     */
    private void handleReplaceEvent(int index) {
        // Indices up to and including the element count are accepted; anything larger triggers a
        // full reset.
        if (index > getElementCount()) {
            logError(": notice event type element replaced but event index is incorrect:" + index);
            logError(": index must be <=" + getElementCount() + ". Redisplaying all.");
            Object job = new ResetJob(getElementCount());
            reset = true;
            queueSessionJob(job);
        } else {
            if (isTraceEnabled()) {
                logTrace(": notice Element replaced at index:" + index);
            }
            Object job = createElementReplacedJob(index);
            queueSessionJob(job);
        }
        debug_lastInsert = index;
    }

    /**
     * handle a remove event
     *
     * @param listIndex
     *            the index of the element that was removed
     */
    private void handleRemoveEvent(int listIndex) {
        int index = listIndex;
        boolean checkOK = true;

        // A plausibility check is done only when a successor exists, that is when index is below
        // count - 1, using the count after removal. The element now at index must be the model
        // that the controller at index + 1 held before. Example: [a,b,c,d], remove 1 → [a,c,d].
        // Key 2 still holds c, and element 1 is now c.
        if (index < getElementCount() - 1) {
            SController c = getInnerControllerOfKey(createControllerKey(index + 1));
            if (c != null) {
                if (getGuiModel() == null) {
                    // on the client side, there are no controllers that
                    // were not yet created (lazy creation)
                    // so we cant check if the element is OK if it is a
                    // tab.
                    ZModel nextInnerModel = c.getBaseModel();
                    ZListModel<?> lm = (ZListModel<?>) getVirtualModel();
                    if (getInnerZModelAt(lm, index) != nextInnerModel) {
                        logError(": plausibility check for event type remove failed:");
                        logError("ERROR: removed is element at:" + index + " Now is there:"
                                + getInnerZModelAt(lm, index) + " but the element at index:" + (index + 1)
                                + " was before removing:" + nextInnerModel);
                        logError("ERROR: Re-reading all. Look at stack trace:", new Exception());
                        checkOK = false;
                    }
                }
            } else {
                if (isDebugEnabled()) {
                    logDebug(": no controller as successor of the removed element (removed index:" + index
                            + "). No plausibility check possible.");
                }
            }
        }
        if (checkOK) {
            if (isTraceEnabled()) {
                logTrace(": notice Element removed at index:" + index);
            }

            Object job = createElementRemovedJob(index);
            queueSessionJob(job);

        } else {
            logError(": plausibility check wrong ->reset");
            Object job = new ResetJob(getElementCount());
            reset = true;
            queueSessionJob(job);
        }

    }

    /**
     * handle a insert event
     *
     * @param index
     *            the index of the element that was inserted
     */
    private void handleInsertEvent(int index) {
        if (index > getElementCount()) {
            logError(": notice event type element inserted but event index is incorrect:" + index);
            logError(": index must be <=" + getElementCount() + ". Redisplaying all.");
            Object job = new ResetJob(getElementCount());
            reset = true;
            queueSessionJob(job);
        } else {
            if (isTraceEnabled()) {
                logTrace(": notice Element inserted at index:" + index);
            }
            Object job = createElementInsertedJob(index);
            queueSessionJob(job);
        }
        debug_lastInsert = index;
    }

    /**
     * handle an add event
     *
     * @param le
     *            the event
     */
    private void handleAddEvent(ListModelChangedEvent le) {
        if (le.getIndex() == debug_lastInsert) {
            logWarning("WARNING: received insert event at index:" + le.getIndex() + " twice");
        }
        // An add event must name the last index, count - 1; otherwise the whole list is reset. A
        // correctly placed add queues no job here. The warning above only compares the index with
        // the last insert or replace index, for logging.
        if (le.getIndex() != getElementCount() - 1) {
            int index = getElementCount() - 1;
            logWarning("WARNING: notice event type element added but event index is incorrect:" + le.getIndex());
            logWarning("WARNING: index must be:" + index + ". Redisplaying all.");
            Object job = new ResetJob(getElementCount());
            reset = true;
            queueSessionJob(job);
        }
    }

    /**
     * Replacing a child controller is not supported by this controller; does nothing.
     *
     * @param toReplace
     *            The controller to be replaced, must be an inner controller of this controller
     * @param baseModel
     *            The model to be used for creation of the new inner controller
     * @param newContext
     *            The context for the model
     */
    @Override
    public void replaceChild(SController toReplace, ZModel baseModel, ZModelContext newContext) {
    }

    /**
     * recalculate my element count and get all the existing GUI intervals. get all the corresponding models, create
     * Controllers and send with SHADOW_AND_CREATE
     */
    protected void reset(int modelElementCount) {
        if (!isAlive()) {
            return;
        }
        logDebug(": reset with model element count " + modelElementCount);
        // All inner controllers are killed first, so afterwards every index in the client's
        // visible range counts as vacant and is rebuilt.
        killAllIcs();

        // get display state
        CInstr_List instr = new CInstr_List();
        // Operation 11 sends the model size and current selection to the client and waits for a
        // reply. The reply is expected to carry operation 3 with the visible interval in
        // universal[0] and universal[1].
        instr.setOperation(CInstr_List.OPR_RESET);
        ShList sh = new ShList(0, 0);
        sh.setMSize(modelElementCount);
        instr.setShList(sh);
        instr.setOffset(-1);
        instr.setSelIndices(getSelIndices());
        SInstr_List ret = (SInstr_List) sendReturnCInstruction(instr);

        if (!isAlive()) {
            return;
        }
        // No reply leads to another queued reset, with the flag set again, so list jobs stay
        // ignored until that reset runs.
        if (ret == null) {
            logWarning("WARNING:reset impossible, no response ->New reset");
            Object job = new ResetJob(getElementCount());
            reset = true;
            queueSessionJob(job);
            return;
        }

        // Operation -13 is the client's error reply. Only its details are logged, and no intervals
        // are filled.
        if (ret.getOperation() == SInstr_List.RET_OP_ERROR) {
            logError("ERROR: reset: Error details " + ret.getErrorDetails());
            return;
        }

        switch (ret.getOperation()) {
        case SInstr_List.OP_DISPL_RANGE:
            int[] interval = ret.universal;
            if (interval != null) {
                if (interval.length >= 2) {
                    int min = interval[0];
                    int max = interval[1];
                    if (isTraceEnabled()) {
                        logTrace(": reset: got current GUI interval:" + min + "," + max + "; model size:"
                                + getElementCount());
                    }

                    // Negative bounds fill nothing. The pair min 0, max -1 is the client's empty
                    // display range and is only traced.
                    if (min >= 0 && max >= 0) {
                        Vector<Range> intervals = getVacantIntervals(min, max);
                        createAndSendIntervals(intervals);
                    } else {
                        if (min == 0 && max == -1 && isTraceEnabled()) {
                            logTrace(": reset: received with empty range: min=" + min + ",max=" + max);
                        }
                    }
                } else {
                    logError(": received display state: interval data length=" + interval.length);
                }
            } else {
                logError(": received display state: interval data ==null");
            }
            break;
        default:
            logError(": reset: wrong reply: Operation was:" + ret.getOperation());
            break;
        }

    }

    /**
     * creates a job for the queue
     *
     * @param pos
     *            the position in the model
     * @return the job
     */
    private Object createElementInsertedJob(int pos) {
        GuiZModel[] innerModels = getInnerModels(pos, pos + 1);
        ElementInsertedJob res = new ElementInsertedJob(pos, innerModels);
        return res;
    }

    /**
     * creates a job for the queue
     *
     * @param pos
     *            the position in the model
     * @return the job
     */
    private Object createElementReplacedJob(int pos) {
        GuiZModel[] innerModels = getInnerModels(pos, pos + 1);
        ElementReplacedJob res = new ElementReplacedJob(pos, innerModels);
        return res;
    }

    /**
     * creates a job for the queue
     *
     * @param pos
     *            the position in the model
     * @return the job
     */
    private Object createElementRemovedJob(int pos) {
        ElementRemovedJob res = new ElementRemovedJob(pos);
        return res;
    }

    /**
     * send an instruction for each interval which is fully fo the current model. Check for new controllers for each
     * element that the model currently contains. DEBUG OUTPUT ; look at overriden method.
     *
     * @param intervals
     *            The intervals to be filled with controller of the model
     */
    private void createAndSendIntervals(Vector<Range> intervals) {
        if (isTraceEnabled()) {
            logTrace(": filling:" + intervals.size() + " sub ranges");
        }
        // One instruction object is reused for all ranges. Each send first overwrites its shadow
        // and offset with the values for the current range.
        CInstr_List instr = new CInstr_List();
        instr.setOperation(CInstr_List.OP_FILL_INTERVAL);
        Iterator<Range> iterator = intervals.iterator();

        while (iterator.hasNext()) {
            Range r = iterator.next();
            int subMin = r.getMin();
            int subMax = r.getMax();
            if (isTraceEnabled()) {
                logTrace(": filling sub range:" + r);
            }
            setReading(true);
            ShList sh;
            try {
                createInnerSContrs(subMin, subMax, getInnerModels(subMin, subMax + 1));
                sh = createListShadow(subMin, subMax);
            } catch (Throwable t) {
                // Any failure while building controllers or shadows aborts the remaining ranges
                // too. The finally block still resets the reading state.
                logError("exception when creating InnerSControllers" + t.getMessage(), t);
                return;
            } finally {
                setReading(false);
            }
            // The controller may have been killed while the shadow was built, and createListShadow
            // then returns null, so nothing more is sent.
            if (!isAlive()) {
                return;
            }

            instr.setShList(sh);
            instr.setOffset(subMin);
            sendCInstruction(instr);
        }
    }

    /**
     * @return the selection of the underlying model
     */
    private int[] getSelIndices() {
        int[] res;
        ZModel m = getVirtualModel();
        // The result is null in mode 0 and has exactly one element in mode 1. In mode 3 it is
        // whatever the multi-selection model returns.
        switch (_selMode) {
        case ShList.SEL_NONE:
            res = null;
            break;
        case ShList.SEL_SINGLE:
            res = new int[1];
            res[0] = ((ZSingleSelectionListModel) m).getSelection();
            break;
        case ShList.SEL_MULTIPLE_INT:
            res = ((ZMultiSelectionListModel) m).getSelections();
            break;
        default:
            res = null;
            break;
        }

        return res;
    }

    /**
     * get the intervals that are vacant in the models subcontrollers within the given interval
     *
     * @param min
     *            the lower interval limit
     * @param max
     *            the upper interval limit
     * @return a vector of found ranges
     */
    private Vector<Range> getVacantIntervals(int min, int max) {
        /*
         * make sure [min,max] range cuts with [0,mSize -1]
         */
        Vector<Range> res = new Vector<>(1, 1);

        int mSize = getElementCount();
        // An empty model still yields one empty range (0,-1). createAndSendIntervals then creates
        // no controllers and sends an instruction carrying an empty shadow at offset 0.
        if (mSize <= 0) {
            res.addElement(new RangeImpl(0, -1));
            return res;
        }

        Range range = new RangeImpl(0, mSize - 1);
        if (isTraceEnabled()) {
            logTrace(": models entire size is:" + mSize);
        }
        Range toFill = new RangeImpl(min, max);

        range.cutWith(toFill);
        min = range.getMin();
        max = range.getMax();
        if (isTraceEnabled()) {
            logTrace(": effectively to fill is:" + range);
        }

        /*
         * find and add ranges that are not yet existant on the server.
         */
        int subMin = 0;
        boolean empty = false;
        // The loop scans the effective range for runs of indices that have no inner controller,
        // and each run becomes one range. Example: effective range 2..9 with controllers only at 4
        // and 5 yields [2,3] and [6,9]. A run still open at the end is closed by the check after
        // the loop.
        for (int i = min; i <= max; i++) {
            if (empty) {
                if (haveInnerSContr(new Integer(i))) {
                    empty = false;
                    res.addElement(new RangeImpl(subMin, i - 1));
                }
            } else {

                if (!haveInnerSContr(new Integer(i))) {
                    empty = true;
                    subMin = i;
                }
            }
        }

        if (empty) {
            res.addElement(new RangeImpl(subMin, max));
        }
        return res;
    }

    /**
     * change the selection of the underlying selectable model (single or multi selection mode)
     * 
     * @param newSel
     *            the new selection
     */
    private void writeSelection(int[] newSel) {
        if (getGuiModel() != null) {
            writeSelectionForGuiModel(newSel);
        } else {
            writeSelectionForZModel(newSel);
        }
    }

    /**
     * Writes the client's selection to a tabbed pane gui model.
     * 
     * @param newSel
     *            the new selection
     */
    private void writeSelectionForGuiModel(int[] newSel) {
        // tab cont
        if (getGuiModel() instanceof TabbedPane) {
            // A tabbed pane has a single selection, so only the first index is applied. An empty
            // array fails here with an index exception.
            getLogger().debug("WriteSelectionForGuiModel " + newSel[0]);
            ((TabbedPane) getGuiModel()).getSelectionModel().setSelectedIndex(newSel[0]);
        }
    }

    /**
     * Writes the client's selection to the virtual model.
     * 
     * @param newSel
     *            the new selection
     */
    private void writeSelectionForZModel(int[] newSel) {
        ZModel m = getVirtualModel();
        // This is stored before the model's selection is changed, so the model event caused by
        // that change already finds it set. The value is stored even when the selection is
        // unchanged and nothing is written.
        synchronized (_selectionMonitor) {
            _selectionFromClient = newSel;
        }
        switch (_selMode) {
        case ShList.SEL_NONE:
            break;
        case ShList.SEL_SINGLE:
            ZSingleSelectionListModel lm = (ZSingleSelectionListModel) m;
            int[] oldSel = new int[1];
            oldSel[0] = lm.getSelection();
            // An unchanged selection is not written back to the model, so no interceptors run and
            // no model event is expected.
            if (sameSelection(newSel, oldSel)) {
                // ignore
            } else {
                if (newSel != null) {
                    if (newSel.length > 0) {
                        SingleSelectionCommand singleSelectionCommand = new SingleSelectionCommand(m, lm, newSel[0]);
                        doSetSelection(singleSelectionCommand);
                    } else {
                        // an empty selection clears the model's selection
                        try {
                            // An empty array clears the single selection by writing -1 directly.
                            // This path does not go through doSetSelection, so interceptors are
                            // not notified.
                            lm.setNewSelection(getMethodInvoker(), -1);
                        } catch (Exception e) {
                            logError("ERROR:setting single selection <-1> on model:" + lm + " raised:", e);
                        }
                    }
                } else {
                    logError("ERROR: no selection found.");
                }
            }
            break;
        case ShList.SEL_MULTIPLE_INT:
            ZMultiSelectionListModel mlm = (ZMultiSelectionListModel) m;

            int[] mOldSel = mlm.getSelections();
            if (sameSelection(newSel, mOldSel)) {
                // ignore
            } else {
                if (newSel != null) {
                    MultipleSelectionCommand multipleSelectionCommand = new MultipleSelectionCommand(m, mlm, newSel);
                    doSetSelection(multipleSelectionCommand);
                } else {
                    // no selection was given
                    logError(": no selection found.");
                }
            }
            break;
        default:
            logError(": unknown selection mode:" + _selMode);
            break;
        }
    }

    private void doSetSelection(SelectionCommand selectionCommand) {
        Vector<Object> parentsVector = getParentsArray().getParents();
        ListSelectionChangeInfo info = new OIListSelectionChangeInfo(selectionCommand.getSelectedIndexes(),
                parentsVector.toArray(new Object[parentsVector.size()]));

        // The order is fixed: interceptors are told before the change, then the command runs, then
        // they are told after. An AbortException from any of these skips the remaining steps of
        // this sequence.
        try {
            ListSelectionChangeInterceptorRegistry.notifyInterceptorsBeforeSelectionChange(info);
            selectionCommand.execute();
            ListSelectionChangeInterceptorRegistry.notifyInterceptorsAfterSelectionChange(info);
        } catch (AbortException e) {
            logInfo("setting new value on " + getVirtualModel() + " has been aborted: " + e);
            return;
        } catch (RuntimeException e) {
            ListSelectionChangeInterceptorRegistry.notifyInterceptorsFailedSelectionChange(info, e);
            logError(
                    "Th" + Thread.currentThread().hashCode() + " setting new selection:"
                            + Arrays.asList(selectionCommand.getSelectedIndexes()) + " on model:" + getCurrentModel()
                            + " raised:",
                    e);

            return;
        } finally {
            // The finished notification is sent in every case, including abort and failure.
            ListSelectionChangeInterceptorRegistry.notifyInterceptorsFinishedSelectionChange(info);
        }
    }

    private void doSetMultipleSelection(ZModel m, ZMultiSelectionListModel lm, int[] newSel) {
        try {
            lm.setNewSelections(getMethodInvoker(), newSel);
        } catch (Exception e) {
            logError(": setting multi selection [of length:" + newSel.length + "] on model:" + m + " raised:", e);
        }
    }

    private void doSetSingleSelection(ZModel m, ZSingleSelectionListModel lm, int selected) {
        try {
            // Exceptions from the model are caught and logged here, so they never reach
            // doSetSelection's failure notification.
            lm.setNewSelection(getMethodInvoker(), selected);
            if (isTraceEnabled()) {
                logTrace("SetNewSelection " + selected + " on model " + getChildDescription());
            }

        } catch (Exception e) {
            logError("ERROR: setting single selection [" + selected + "] on model:" + lm + " raised:", e);
        }
    }

    /**
     * handle a server instruction. The method is called from paused child controller, too DEBUG OUTPUT ; look at
     * overriden method.
     * 
     * @param _instr
     *            The received instruction for session execution and child execution
     */
    @Override
    protected void vinstruct(SInstruction _instr) {
        super.vinstruct(_instr); // handle inner exceptions

        // Only type 32 instructions belong to this controller; everything else is left to the
        // superclass call above. The client-side handlers below queue session jobs instead of
        // touching models directly.
        if (_instr.getType() == SInstruction.T_LIST) {
            if (isTraceEnabled()) {
                logTrace(": received vinstruction :" + _instr);
            }
            SInstr_List instr = null;
            try {
                instr = (SInstr_List) _instr;
            } catch (ClassCastException e) {
                logError("ERROR:" + debug_me() + ": got no SInstr_List:" + _instr, e);
                return;
            }
            switch (instr.getOperation()) {
            case SInstr_List.OP_SEL_CHANGED:
                handleSelectionChangedFromClient(instr);
                break;
            case SInstr_List.OP_DISPL_CHANGED:
                handleDisplayChangedFromClient(instr);
                break;
            case SInstr_List.OP_CLOSE_REQUEST:
                // The tab to close is taken from universal[0]. The request is forwarded only when
                // the gui model is a tabbed pane.
                int closeIndex = instr.universal[0];
                if (isGuiModelTabbedPane()) {
                    ((TabbedPane) getGuiModel()).fireTabCloseRequest(closeIndex);
                }
                break;
            case SInstr_List.OP_DOUBLE_CLICK:
                handleDoubleClickFromClient(instr);
                break;
            default:
                logError(": unknown SInstr_List Operation:" + instr.getOperation());
                break;
            }
        }
    }

    /**
     * handle a double click event from the client
     * 
     * @param instr
     *            the instruction
     */
    private void handleDoubleClickFromClient(SInstr_List instr) {
        if (isTraceEnabled()) {
            logTrace(": instruction is a double click signal");
        }
        int[] newSel = instr.universal;
        if (newSel != null) {
            queueSessionJob(new DoubleClickedHandlerJob(newSel));
        } else {
            logError(": received selectionChanged(): newSel ==null");
        }
    }

    /**
     * @return true, if the gui model is a tabbedPane
     */
    private boolean isGuiModelTabbedPane() {
        return getGuiModel() != null && getGuiModel() instanceof TabbedPane;
    }

    /**
     * @return true, if the gui model is a menu bar
     */
    private boolean isGuiModelMenuBar() {
        return getGuiModel() != null && getGuiModel() instanceof MenuBar;
    }

    /**
     * @return true if teh gui model is a menu
     */
    private boolean isGuiModelMenu() {
        return getGuiModel() != null && getGuiModel() instanceof Menu;
    }

    /**
     * io thread: client selection was changed by user interaction. Re-read the selection in session context and queue
     * this for servic ethread. DEBUG OUTPUT ; look at overriden method.
     * 
     * @param instr
     *            The select instruction
     */
    private void handleSelectionChangedFromClient(SInstr_List instr) {
        if (isTraceEnabled()) {
            logTrace(": instruction is a selection change.");
        }
        int[] newSel = instr.universal;
        if (newSel != null) {
            queueSessionJob(new DisplaySelChangedJob(newSel));
        } else {
            logError(": received selectionChanged(): newSel ==null");
        }

    }

    /**
     * io thread: client's display is scrolled. Re-read displayed intervals in session context and queue this for
     * service thread. DEBUG OUTPUT ; look at overriden method.
     * 
     * @param instr
     *            The display changed instruction
     */
    private void handleDisplayChangedFromClient(SInstr_List instr) {
        int[] interval = instr.universal;
        if (interval != null) {
            if (interval.length >= 2) {
                int min = interval[0];
                int max = interval[1];
                _logger.trace("handleDisplayChangedFromClient " + min + "," + max);

                // A range with a negative bound is dropped and only logged; no job is queued for
                // it.
                if (min >= 0 && max >= 0) {
                    queueSessionJob(new DisplayRangeChangedJob(min, max));
                } else {
                    logDebug("received DISPL_CHANGED with WRONG range: min=" + min + ",max=" + max);
                }
            } else {
                logDebug(": received displayChanged(): interval data length=" + interval.length);
            }
        } else {
            logDebug(": received displayChanged(): interval data ==null");
        }
    }

    /**
     * returns shadows for interval. The corresponding inner SControllers have to exist. DEBUG OUTPUT ; look at
     * overriden method.
     * 
     * @param min
     *            The shadows to be created for this range
     * @param max
     *            The shadows to be created for this range
     * @return The corresponding shadow
     */
    private ShList createListShadow(int min, int max) {
        // The range is inclusive. Example: min 3, max 5 gives count 3, with slot 0 holding index
        // 3.
        int count = max - min + 1;
        ShList res = new ShList(count, count);
        res.setContrId(getId());

        int modelIndex = min;
        // The loop stops with null as soon as the controller is no longer alive, so callers must
        // handle a null shadow.
        synchronized (this) {
            for (int i = 0; i < count; i++) {
                if (!isAlive()) {
                    return null;
                }
                Integer key = new Integer(modelIndex);
                SController ic = getInnerControllerOfKey(key);
                if (ic != null) {
                    Sh innerControllerShadow = ic.createShadow();
                    if (getGuiModel() != null) {
                        innerControllerShadow.setContainerProperties(createContainerProperties(modelIndex));
                    }
                    res.setElementAt(innerControllerShadow, i);
                } else {
                    // Inside a menu, an index without a controller is shown as a separator.
                    if (getGuiModel() instanceof Menu) {
                        logDebug(": inner contr of index:" + i
                                + " is null and the model is a Menu. Assumming that a Separator is needed.");
                        res.setElementAt(new ShSeparator(), i);
                    } else {
                        // Anywhere else, a missing controller leaves a null slot in the shadow.
                        res.setElementAt(null, i);
                        logDebug(": while creating list shadow for range:" + min + "," + max + " :");
                        logDebug(": inner contr of index:" + i + " is null. Shadow is invalid and will not be used.");
                    }
                }
                modelIndex++;
            } // for
            return res;
        } // synch
    }

    /**
     * create container properties from tab infos
     * 
     * @param modelIndex
     *            the index inside the gui model
     * @return container properties
     */
    public Map<Object, Object> createContainerProperties(int modelIndex) {
        Map<Object, Object> properties = new HashMap<>();

        if (isGuiModelTabbedPane()) {
            Tab currentTab = ((TabbedPane) getGuiModel()).getTabs().get(modelIndex);
            if (currentTab.getTitle() != null) {
                properties.put(VSK.KEY_TITLE.getZID(), currentTab.getTitle());
            }
            if (currentTab.getIcon() != null) {
                properties.put(VSK.KEY_ICON.getZID(), currentTab.getIcon().getImageData());
            }
            properties.put(VSK.KEY_TAB_CLOSEABLE.getZID(), currentTab.isClosable());
            if (currentTab.getTooltip() != null) {
                properties.put(VSK.KEY_TOOLTIP.getZID(), currentTab.getTooltip());
            }
        }
        if (isGuiModelMenuBar()) {
            properties.put(VSK.KEY_CONTENTTYPE.getZID(), MENU);
        }
        if (isGuiModelMenu()) {
            MenuItem menuItem = ((Menu) getGuiModel()).getItems().get(modelIndex);
            if (menuItem instanceof CheckMenuItem) {
                properties.put(VSK.KEY_CONTENTTYPE.getZID(), CHECK_MENU_ITEM);
            } else if (menuItem instanceof Menu) {
                properties.put(VSK.KEY_CONTENTTYPE.getZID(), MENU);
            } else {
                properties.put(VSK.KEY_CONTENTTYPE.getZID(), MENU_ITEM);
            }
        }
        return properties;
    }

    /**
     * execute reset if a model exception occured. Do Not Use. Never.
     * 
     * @param reason
     *            The event that caused the error
     * @return True if success.
     */
    @Override
    protected boolean errorReset(ModelChangedEvent reason) {
        // Selection events never reset the list. Every other event queues a full reset. The method
        // reports true in both cases.
        if (reason instanceof SingleSelectionChangedEvent || reason instanceof MultiSelectionChangedEvent) {
            // selection events are ignored
            if (isTraceEnabled()) {
                logTrace(": errorReset will be ignored: event is:" + reason);
            }
        } else {
            if (isTraceEnabled()) {
                logTrace(": errorReset will be performed: event is:" + reason);
            }
            Object job = new ResetJob(getElementCount());
            reset = true;
            queueSessionJob(job);
        }
        return true;
    }

    /**
     * Get the element count of the model. DO NOT USE
     * 
     * @return The current model's element count.
     */
    protected synchronized final int getElementCount() {
        // With a gui model, the count is the size of its tabs, menus or items, and any other gui
        // model counts as 0. Without one, the virtual model is cast to ZListModel.
        if (getGuiModel() != null) {
            if (getGuiModel() instanceof TabbedPane) {
                return ((TabbedPane) getGuiModel()).getTabs().size();
            } else if (getGuiModel() instanceof MenuBar) {
                return ((MenuBar) getGuiModel()).getMenues().size();
            } else if (getGuiModel() instanceof Menu) {
                return ((Menu) getGuiModel()).getItems().size();
            } else {
                return 0;
            }
        }

        final ZListModel<?> m = (ZListModel<?>) getVirtualModel();
        try {
            return m.getElementCount();
        } catch (Exception e) {
            logError(": while calling getElementCount() on model:" + m + ":" + e);
            logError(": ..look at stack trace:", e);
            // A failing model is treated as empty, which also makes getVacantIntervals return only
            // the empty range.
            return 0;
        }
    }

    /**
     * get the ZModel element of the ZListModel of my virtual model at the given index. DO NOT USE
     * 
     * @param m
     *            the model
     * @param index
     *            the index in the model of the element to return
     * @return the model element
     */
    private ZModel getInnerZModelAt(ZListModel<?> m, int index) {
        // Indices at or beyond the current count give null and an error log. getInnerModels then
        // wraps that null in a GuiZModel.
        if (index < getElementCount()) {
            try {
                return m.getElementAt(index);
            } catch (Exception e) {
                logError(": while calling getElementAt(" + index + ") on model:" + m + ":" + e);
                return null;
            }
        } else {
            logError(": no inner model existing at:" + index + " /innerModelsCount=" + getElementCount(),
                    new Exception());
            return null;
        }
    }

    /**
     * an element was inserted to the ZListModel of our model. create a new inner controller and tell the client to
     * specify a new controller at a given index. Renumber controllers with index>pos renumber okay renumber
     * maxInnerContrIndex += 1 DEBUG OUTPUT ; look at overriden method.
     * 
     * @param pos
     *            The position of the inserted element
     * @param innerModels
     *            the models of the inserted element
     */
    protected synchronized void handleElementInserted(int pos, GuiZModel[] innerModels) {
        if (isTraceEnabled()) {
            logTrace(": handling insertion at:" + pos);
        }

        /*
         * 1. renumber
         */
        if (isTraceEnabled()) {
            logTrace(": renumbering inner contrs down from:" + maxInnerContrIndex + " to (incl.):" + pos);
        }

        // Keys are shifted from the top down. Moving upward would unregister key i, re-register it
        // at i+1, and then pick the same controller up again at i+1. Example: controllers at 0..3,
        // insert at 1: 3→4, 2→3, 1→2. The new controller then takes key 1 and maxInnerContrIndex
        // goes from 3 to 4.
        for (int i = maxInnerContrIndex; i >= pos; i--) {
            SController innerContr = unregisterInnerContr(new Integer(i));
            if (innerContr != null) {
                Object newKey = new Integer(i + 1);
                innerContr.setChildDescription(newKey);
                registerInnerContr(innerContr, newKey);
            }
        }
        maxInnerContrIndex++;

        /*
         * 2. add
         */
        createInnerSContrs(pos, pos, innerModels);
        ShList sh = createListShadow(pos, pos);

        CInstr_List instr = new CInstr_List();
        instr.setCount(1);
        instr.setOperation(CInstr_List.OP_INSERT_ELEMENTS_AT);
        instr.setShList(sh);
        instr.setOffset(pos);

        sendCInstruction(instr);
    }

    /**
     * an element was replaced in the ZListModel of our model. create a new inner controller and tell the client to
     * specify a new controller at a given index. DEBUG OUTPUT ; look at overriden method.
     * 
     * @param pos
     *            The position of the replaced element
     * @param innerModels
     *            the models of the new element
     */
    protected synchronized void handleElementReplaced(int pos, GuiZModel[] innerModels) {
        if (isTraceEnabled()) {
            logTrace(": handling replacement at:" + pos);
        }

        /*
         * 1. unregister and kill current controller
         */
        SController innerController = unregisterInnerContr(pos);
        // A replacement keeps the same key. The old controller is removed and killed before the
        // new one is created, so no other keys are renumbered.
        logDebug("Unregister inner controller " + innerController);
        if (innerController != null) {
            innerController.kill();
        }

        /*
         * 2. add the new created one
         */
        createInnerSContrs(pos, pos, innerModels);
        ShList sh = createListShadow(pos, pos);

        CInstr_List instr = new CInstr_List();
        instr.setCount(1);
        instr.setOperation(CInstr_List.OP_REPLACE_ELEMENTS_AT);
        instr.setShList(sh);
        instr.setOffset(pos);

        sendCInstruction(instr);
    }

    /**
     * get the inner java models for the models actual inner zmodels.
     * 
     * @param min
     *            the lower interval limit
     * @param upper
     *            the upper interval limmit
     * @return the java models of the inner models
     */
    protected GuiZModel[] getInnerModels(int min, int upper) {
        // upper is exclusive and is converted to an inclusive max here. Example: getInnerModels(5,
        // 6) returns one model, for index 5. Callers pass subMax + 1 or pos + 1 for that reason.
        int max = upper - 1;
        GuiZModel[] innerModels = null;
        // get the deepest models of this controller gui model
        // and give them to the client

        if (getGuiModel() != null) {
            innerModels = getInnerGuiModels(min, max);
        } else {
            final ZListModel<?> lm = (ZListModel<?>) getVirtualModel();
            innerModels = new GuiZModel[max - min + 1];
            for (int i = 0; i <= max - min; i++) {
                innerModels[i] = new GuiZModel(getInnerZModelAt(lm, i + min), null);
            }
        }
        return innerModels;
    }

    /**
     * Collects the inner models of a tabbed pane, menu bar or menu gui model.
     * 
     * @param min
     *            the lower interval limit
     * @param max
     *            the upper interval limit (inclusive)
     * @return the inner models, or null for other gui models
     */
    private GuiZModel[] getInnerGuiModels(int min, int max) {
        GuiZModel[] innerModels = null;
        // tab
        if (getGuiModel() instanceof TabbedPane) {
            TabbedPane tabbedPane = (TabbedPane) getGuiModel();
            innerModels = new GuiZModel[max - min + 1];
            for (int i = 0; i <= max - min; i++) {
                Tab currentTab = tabbedPane.getTabs().get(i + min);
                innerModels[i] = new GuiZModel((ZModel) currentTab.getContent(), currentTab);
            }
        } // menuBar
        else if (getGuiModel() instanceof MenuBar) {
            MenuBar menuBar = (MenuBar) getGuiModel();
            innerModels = new GuiZModel[max - min + 1];
            for (int i = 0; i <= max - min; i++) {
                Menu currentMenu = (Menu) menuBar.getMenues().get(i + min);
                innerModels[i] = new GuiZModel(null, currentMenu);
            }
        } // menu
        else if (getGuiModel() instanceof Menu) {
            Menu menu = (Menu) getGuiModel();
            innerModels = new GuiZModel[max - min + 1];
            for (int i = 0; i <= max - min; i++) {
                MenuItem currentMenu = menu.getItems().get(i + min);
                innerModels[i] = new GuiZModel(null, currentMenu);
            }
        }

        return innerModels;
    }

    /**
     * an element was removed from the ZListModel of our model. kill the deepest corresponding controller of ours;
     * deregister it. tell the client, that a child was removed Renumber controllers with index>pos renumber
     * maxInnerContrIndex -= 1 DEBUG OUTPUT ; look at overriden method.
     * 
     * @param pos
     *            The position of the removed element
     */
    protected void handleElementRemoved(int pos) {

        if (!isAlive()) {
            return;
        }

        // Operation 6 tells the client to drop one element at pos. It is sent before the
        // server-side controllers are renumbered.
        CInstr_List instr = new CInstr_List();
        instr.setOperation(CInstr_List.OP_REMOVE_ELEMENTS_AT);
        instr.setOffset(pos);
        instr.setCount(1);

        if (!isAlive()) {
            return;
        }
        sendCInstruction(instr);
        // This is checked again after sending, so a controller that died meanwhile does no
        // unregistering or renumbering.
        if (!isAlive()) {
            return;
        }
        // controller of the model event
        Object key = new Integer(pos);
        SController ic = unregisterInnerContr(key);
        if (ic != null) {
            ic.kill();
        }
        if (pos <= maxInnerContrIndex) {

            // renumber

            if (isTraceEnabled()) {
                logTrace(": renumbering inner contrs up from:" + pos + " to:" + maxInnerContrIndex);
            }
            // Keys are shifted from the bottom up, mirroring insertion. Example: controllers at
            // 0..4, remove at 1: 2→1, 3→2, 4→3. Renumbering happens whenever pos is not above
            // maxInnerContrIndex, even if no controller existed at pos.
            for (int i = pos + 1; i <= maxInnerContrIndex; i++) {
                if (!isAlive()) {
                    return;
                }
                SController innerContr = unregisterInnerContr(new Integer(i));
                if (innerContr != null) {
                    Object newKey = new Integer(i - 1);
                    innerContr.setChildDescription(newKey);
                    registerInnerContr(innerContr, newKey);
                }
            }
        } else {
            if (isDebugEnabled()) {
                logDebug(": remove:no ic,pos=" + pos);
            }
        }
    }

    /**
     * Get the busy state of the controller. Do not use. Never.
     * 
     * @return false
     */
    protected boolean isBusy() {
        return false;
    }

    /**
     * Compares two selections element by element; null never equals anything.
     */
    private boolean sameSelection(int[] a, int[] b) {
        // Two null selections also count as different. Order matters: {1,2} and {2,1} are not the
        // same.
        if (a == null || b == null) {
            return false;
        }
        int la = a.length;
        if (la != b.length) {
            return false;
        }
        for (int i = 0; i < la; i++) {
            if (a[i] != b[i]) {
                return false;
            }
        }
        return true;
    }

    private Object createControllerKey(int index) {
        return new Integer(index);
    }

    /**
     * register interest on gui models(TabbedPane)
     */
    @Override
    protected void addAsGuiModelChangeListener() {
        // The null checks keep listeners from being registered twice. kill() removes them and sets
        // them back to null.
        if (getGuiModel() != null && getGuiModel() instanceof TabbedPane && _guiSelectionListener == null
                && _guiListListener == null) {
            TabbedPane tabbedPane = (TabbedPane) getGuiModel();
            _guiSelectionListener = new GuiSelectionListener();
            _guiListListener = new ListListener();
            tabbedPane.getTabs().addListener(_guiListListener);
            tabbedPane.getSelectionModel().addListener(_guiSelectionListener);
            logDebug(" ~~~adding as model changed listener on gui model:" + getGuiModel());
        }
        if (getGuiModel() != null && getGuiModel() instanceof Menu && _guiListListener == null) {
            Menu menu = (Menu) getGuiModel();
            _guiListListener = new ListListener();
            menu.getItems().addListener(_guiListListener);
            logDebug(" ~~~adding as model changed listener on gui model:" + getGuiModel());
        }
        if (isGuiModelMenuBar() && _guiListListener == null) {
            MenuBar menu = (MenuBar) getGuiModel();
            _guiListListener = new ListListener();
            menu.getMenues().addListener(_guiListListener);
            logDebug(" ~~~adding as model changed listener on gui model:" + getGuiModel());
        }
    }

    /**
     * Job type for queueing list operation jobs.
     */
    private class ListJob {
        private final int _op;

        /**
         * Constructor
         *
         * @param op
         *            The type of job.
         */
        public ListJob(int op) {
            _op = op;
        }

        /**
         * Get the type of job.
         *
         * @return One of the known constants.
         */
        public int getOperation() {
            return _op;
        }

        /**
         * String representation for debugging only.
         *
         * @return String representation as this object.
         */
        @Override
        public String toString() {
            return "ListJob[op=" + _op + "]";
        }
    }

    /** Job for for DisplayRange operations */
    private class DisplayRangeChangedJob extends ListJob {
        private final int _min;
        private final int _max;

        /**
         * Constructor
         *
         * @param min
         *            The lower range boundary
         * @param max
         *            The upper range boundary
         */
        public DisplayRangeChangedJob(int min, int max) {
            super(JOBOP_DISPLAY_RANGE_CHANGED);
            _min = min;
            _max = max;
        }

        /**
         * Get the upper range boundary
         *
         * @return The upper range boundary
         */
        public int getMax() {
            return _max;
        }

        /**
         * Get the lower range boundary
         *
         * @return The lower range boundary
         */
        public int getMin() {
            return _min;
        }

        /**
         * String representation for debugging only.
         *
         * @return String representation as this object.
         */
        @Override
        public String toString() {
            return super.toString() + "[min=" + _min + ",max=" + _max + "]";
        }
    }

    /**
     * Job for for DisplaySelChanged operations
     */
    private class DisplaySelChangedJob extends ListJob {
        private final int[] _newSel;

        /**
         * Selection data of the displayed selection
         *
         * @param newSel
         *            List of indices of selected elements
         */
        public DisplaySelChangedJob(int[] newSel) {
            super(JOBOP_DISPLAY_SEL_CHANGED);
            _newSel = newSel;
        }

        /**
         * Get list of indices of selected elements
         *
         * @return List of indices of selected elements
         */
        public int[] getNewSel() {
            return _newSel;
        }

        /**
         * String representation for debugging only.
         *
         * @return String representation as this object.
         */
        @Override
        public String toString() {
            // _newSel is never null here, because handleSelectionChangedFromClient queues this job
            // only for a non-null selection.
            return super.toString() + "[sel.length=" + _newSel.length + "]";
        }
    }

    /**
     * Job for double click operations
     */
    private class DoubleClickedHandlerJob extends ListJob {
        private final int[] _newSel;

        /**
         * Selection data of the double clicked element
         *
         * @param newSel
         *            List of indices of selected elements
         */
        public DoubleClickedHandlerJob(int[] newSel) {
            super(JOBOP_ELEMENT_DBL_CLICKED);
            _newSel = newSel;
        }

        /**
         * Get list of indices of selected elements
         *
         * @return List of indices of selected elements
         */
        public int[] getNewSel() {
            return _newSel;
        }

        /**
         * String representation for debugging only.
         *
         * @return String representation as this object.
         */
        @Override
        public String toString() {
            return super.toString() + "[sel.length=" + _newSel.length + "]";
        }
    }

    /**
     * Job for sending a selection change to the client
     */
    private class SelChangedJobToClient extends ListJob {
        private final int[] _newSel;

        /**
         * Selection data of the model's selection
         *
         * @param newSel
         *            List of indices of selected elements
         */
        public SelChangedJobToClient(int[] newSel) {
            super(JOBOP_SEL_CHANGED_TO_CLIENT);
            _newSel = newSel;
        }

        /**
         * Get list of indices of selected elements
         *
         * @return List of indices of selected elements
         */
        public int[] getNewSel() {
            return _newSel;
        }

        /**
         * String representation for debugging only.
         *
         * @return String representation as this object.
         */
        @Override
        public String toString() {
            // This job may carry null, since getSelIndices returns null in selection mode 0.
            return super.toString() + "[sel.length=" + (_newSel != null ? _newSel.length : 0) + "]";
        }
    }

    /**
     * Job for ElementInserted operations
     */
    private class ElementInsertedJob extends ListJob {
        private final int _pos;
        private final GuiZModel[] _innerModels;

        /**
         * @param pos
         *            Position of inserted element in List
         * @param innerModels
         *            the java models of the inner models
         */
        public ElementInsertedJob(int pos, GuiZModel[] innerModels) {
            super(JOBOP_ELEMENT_INSERTED);
            _pos = pos;
            _innerModels = innerModels;
        }

        /**
         * @return models to be contained in this controller
         */
        public GuiZModel[] getInnerModels() {
            return _innerModels;
        }

        /**
         * Get the position of the new element
         *
         * @return Position of inserted element in List
         */
        public int getPos() {
            return _pos;
        }

        @Override
        public String toString() {
            return super.toString() + "[pos=" + _pos + "]";
        }
    }

    /**
     * Job for ElementReplaced operations
     */
    private class ElementReplacedJob extends ListJob {
        private final int _pos;
        private final GuiZModel[] _innerModels;

        /**
         * @param pos
         *            Position of replaced element in List
         * @param innerModels
         *            the java models of the inner models
         */
        public ElementReplacedJob(int pos, GuiZModel[] innerModels) {
            super(JOBOP_ELEMENT_REPLACED);
            _pos = pos;
            _innerModels = innerModels;
        }

        /**
         * @return models to be contained in this controller
         */
        public GuiZModel[] getInnerModels() {
            return _innerModels;
        }

        /**
         * Get the position of the new element
         *
         * @return Position of replaced element in List
         */
        public int getPos() {
            return _pos;
        }

        @Override
        public String toString() {
            return super.toString() + "[pos=" + _pos + "]";
        }
    }

    /**
     * Job for ElementRemoved operations
     */
    private class ElementRemovedJob extends ListJob {
        private final int _pos;

        /**
         * Constructor
         *
         * @param pos
         *            Position which was removed from List
         */
        public ElementRemovedJob(int pos) {
            super(JOBOP_ELEMENT_REMOVED);
            _pos = pos;
        }

        /**
         * Get the position which was removed
         *
         * @return Position which was removed from List
         */
        public int getPos() {
            return _pos;
        }

        @Override
        public String toString() {
            return super.toString() + "[pos=" + _pos + "]";
        }
    }

    /** Reset job: carries the known model's element size */
    private class ResetJob extends ListJob {
        private final int _modelElementCount;

        /**
         * Constructor
         *
         * @param modelElementCount
         *            The known element count of the underlying list
         */
        public ResetJob(int modelElementCount) {
            super(JOBOP_RESET);
            _modelElementCount = modelElementCount;
        }

        /**
         * @return The known element count of the underlying list
         */
        int getModelElementCount() {
            return _modelElementCount;
        }
    }

    /**
     * Not used; does nothing.
     *
     * @see de.melletor.opint.ois.controller.MultipleController#createInnerSContrs(de.melletor.opint.ois.exchange.Range)
     */
    protected final void createInnerSContrs(Range r) {
    }

    private class GuiSelectionListener implements SingleSelectionModel.SelectionListener {
        @Override
        public void handle(SingleSelectionModel.SelectionChangedEvent event) {
            // A tab selection change is always forwarded as a single-index selection. It does not
            // pass the client-echo check used in processSelEv.
            int newSelectedIndex = event.getNewSelectedIndex();
            int oldSelectedIndex = event.getOldSelectedIndex();
            getLogger().debug("SelectionChangedEvent received : old = " + oldSelectedIndex + " new = "
                    + newSelectedIndex);
            int[] selIndices = new int[1];
            selIndices[0] = newSelectedIndex;
            Object job = new SelChangedJobToClient(selIndices);
            queueSessionJob(job);
        }
    }

    private class ListListener implements ObservableList.ListEventListener {
        @Override
        public void handle(ObservableList.ListEvent event) {
            _logger.debug(
                    "List event received " + event.getIndex() + " type " + event.getType() + " " + getGuiModel());
            // Only ADDED, REMOVED and REPLACED are mapped, to the same handlers used for model
            // list events. All other event types are ignored.
            if (event.getType().equals(ObservableList.ListEvent.ListEventType.ADDED)) {
                handleInsertEvent(event.getIndex());
            } else if (event.getType().equals(ObservableList.ListEvent.ListEventType.REMOVED)) {
                handleRemoveEvent(event.getIndex());
            } else if (event.getType().equals(ObservableList.ListEvent.ListEventType.REPLACED)) {
                handleReplaceEvent(event.getIndex());
            }
        }
    }

    @Override
    protected void kill() {
        // The superclass kill runs first. Then the listeners registered in
        // addAsGuiModelChangeListener are removed from whichever gui model type is present.
        super.kill();
        if (getGuiModel() != null) {
            // tabbedPane listener
            if (getGuiModel() instanceof TabbedPane) {
                if (_guiSelectionListener != null) {
                    ((TabbedPane) getGuiModel()).getSelectionModel().removeListener(_guiSelectionListener);
                    _guiSelectionListener = null;
                }
                if (_guiListListener != null) {
                    ((TabbedPane) getGuiModel()).getTabs().removeListener(_guiListListener);
                    _guiListListener = null;
                }
            }

            // menu listener
            if (getGuiModel() instanceof Menu && _guiListListener != null) {
                ((Menu) getGuiModel()).getItems().removeListener(_guiListListener);
                _guiListListener = null;
            }

            // menu bar listener
            if (isGuiModelMenuBar() && _guiListListener != null) {
                ((MenuBar) getGuiModel()).getMenues().removeListener(_guiListListener);
                _guiListListener = null;
            }
        }
    }

    /**
     * The model is read on every call rather than when the info is created, so it reflects the gui
     * model or virtual model current at that time.
     */
    private class OIListSelectionChangeInfo implements ListSelectionChangeInfo {
        private final int[] _newValue;
        private final Object[] _parents;

        private OIListSelectionChangeInfo(int[] newValue, Object[] parents) {
            _newValue = newValue;
            _parents = parents;
        }

        @Override
        public Object getModel() {
            return getCurrentModel();
        }

        @Override
        public Object[] getParents() {
            return _parents;
        }

        @Override
        public int[] getNewSelection() {
            return _newValue;
        }
    }

    /**
     * @return the gui model if there is one, otherwise the virtual model
     */
    private Object getCurrentModel() {
        if (getGuiModel() != null) {
            return getGuiModel();
        } else {
            return getVirtualModel();
        }
    }

    /**
     * Wraps a selection write so that doSetSelection can surround it with interceptor
     * notifications.
     */
    private interface SelectionCommand {
        void execute();

        int[] getSelectedIndexes();
    }

    private class SingleSelectionCommand implements SelectionCommand {
        private ZModel _model;
        private ZSingleSelectionListModel _listModel;
        private int _selectedIndex;

        public SingleSelectionCommand(ZModel model, ZSingleSelectionListModel lm, int selectedIndex) {
            _model = model;
            _listModel = lm;
            _selectedIndex = selectedIndex;
        }

        /**
         * @see de.melletor.opint.ois.controller.AbstractListController.SelectionCommand#execute()
         */
        @Override
        public void execute() {
            doSetSingleSelection(_model, _listModel, _selectedIndex);
        }

        @Override
        public int[] getSelectedIndexes() {
            // A new one-element array is built on each call.
            return new int[]{_selectedIndex};
        }
    }

    private class MultipleSelectionCommand implements SelectionCommand {
        private ZModel _model;
        private ZMultiSelectionListModel _listModel;
        private int[] _selectedIndexes;

        public MultipleSelectionCommand(ZModel model, ZMultiSelectionListModel lm, int[] selectedIndexes) {
            _model = model;
            _listModel = lm;
            _selectedIndexes = selectedIndexes;
        }

        /**
         * @see de.melletor.opint.ois.controller.AbstractListController.SelectionCommand#execute()
         */
        @Override
        public void execute() {
            doSetMultipleSelection(_model, _listModel, _selectedIndexes);
        }

        @Override
        public int[] getSelectedIndexes() {
            return _selectedIndexes;
        }
    }
}
