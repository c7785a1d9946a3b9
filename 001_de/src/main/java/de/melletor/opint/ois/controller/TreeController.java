/*
 * Server-side controller for a tree widget that links a tree model, or a list model wrapped as a
 * tree root, to the client display. Client tree instructions arrive in vinstruct, are queued as
 * jobs and are handled in doProcessJobv, which hands the index paths to the TNRoot node controller
 * to turn into model nodes and then writes a selection or an action into the model.
 * Selection-change events from the model go the other way: a depth-limited search from the root
 * list turns them into index paths, which are queued and then sent to the client as a blocking
 * set-selection instruction. While a client selection is being applied, the
 * selectionChangeFromClient flag is set, and events received during that time are not sent back.
 * createInnerSContrs must run before createShadow, because createShadow reads the TNRoot
 * controller that createInnerSContrs registers.
 */
package de.melletor.opint.ois.controller;

import de.melletor.ZModels.Event.ModelChangedEvent;
import de.melletor.ZModels.Event.SingleSelectionTreeChangedEvent;
import de.melletor.ZModels.Exception.ValueNotAllowedException;
import de.melletor.ZModels.Exception.ZLockingException;
import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZModels.ZModel;
import de.melletor.ZModels.ZModelTypes;
import de.melletor.ZModels.ZMultiSelectionTreeModel;
import de.melletor.ZModels.ZSingleSelectionTreeModel;
import de.melletor.ZModels.ZTreeModel;
import de.melletor.ZTypes.VirtualModels.ZModelContext;
import de.melletor.ZTypes.VirtualModels.ZModelUsage;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZType;
import de.melletor.opint.instructions.c2s.SInstr_Tree;
import de.melletor.opint.instructions.c2s.SInstruction;
import de.melletor.opint.instructions.s2c.CInstr_Tree;
import de.melletor.opint.models.SelectionTreeModel1;
import de.melletor.opint.ois.exchange.Session;
import de.melletor.opint.shadows.Sh;
import de.melletor.opint.shadows.ShTree;
import de.melletor.uiControl.MenuBar;
import de.melletor.util.PropertyHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class TreeController extends MultipleController {
    private static final Log _logger = LogFactory.getLog(TreeController.class);
    /**
     * Set by setSubclassedModel and cleared by kill; the job handlers choose their branch from its
     * runtime type.
     */
    private ZTreeModel model = null;
    /**
     * Job operation codes carried by TreeJob and dispatched in doProcessJobv; each code is paired
     * with one job subclass, and the casts there rely on that pairing.
     */
    private static final int JOBOP_ACTION = 3;
    private static final int JOBOP_DISPLAY_SEL_CHANGED = 2;
    private static final int JOBOP_SERVER_SEL_CHANGED = 4;
    /**
     * True only while processDisplaySelChanged runs, so receiveModelChanged can tell the model's
     * own echo of a client selection apart from a change made on the server.
     */
    private AtomicBoolean selectionChangeFromClient = new AtomicBoolean( false);
    /**
     * Upper bound on the path length in fillSelectionPath; it stops the search on very deep or
     * self-referencing list structures.
     */
    private static final int SELECTION_MAX_DEPTH;
    static{
    int selectionMaxDepth = 10;
    try{
        // A property value that is not an integer is logged, and the default of 10 is kept.
        selectionMaxDepth = Integer.parseInt( PropertyHelper.getProperty( "OI.TreeMaxSelectionDepth", "10"));
    }catch( NumberFormatException ex){
        _logger.error( "Property OI.TreeMaxSelectionDepth must be an Integer", ex);
    }
    SELECTION_MAX_DEPTH = selectionMaxDepth;
    }
    @Override
    public Log getLogger() {
        return _logger;
    }

    public TreeController() {
        super();
    }

    public TreeController(Session session) {
        super(session);

    }

    /**
     * Jobs reaching a controller that is no longer alive are dropped. Tree jobs are routed by
     * their operation code, and any other job goes to the superclass.
     */
    protected void doProcessJobv(Object jobData) {
        if (!isAlive()) {
            if (this.isDebugEnabled()){
                this.logDebug(" IGNORE job:" + jobData + " ,not alive");
            }
            return;
        }
        if (jobData instanceof TreeJob) {
            if (this.isDebugEnabled()) {
                this.logDebug("");
                this.logDebug(debug_me() + " START job tree:" + jobData);
            }
            switch (((TreeJob) jobData).getOperation()) {
                case JOBOP_DISPLAY_SEL_CHANGED:
                    processDisplaySelChanged(((DisplaySelChangedJob) jobData).getNewSel(), false);
                    break;
                case JOBOP_SERVER_SEL_CHANGED:
                    processServerSelChanged(((SelectionChangedJob) jobData).getNewSel());
                    break;
                case JOBOP_ACTION:
                    processDisplaySelChanged(((ActionJob) jobData).getNewSel(), true);
                    break;
                default:
                    this.logError(" unknown job operation:" + ((TreeJob) jobData).getOperation());
            }
            if (this.isDebugEnabled()) {
                this.logDebug(debug_me() + " END job tree:" + jobData);
                this.logDebug("");
            }
        } else {
            super.doProcessJobv(jobData);
        }
    }


    /**
     * methods used to form a subclass tree
     */
    @Override
    protected void createInnerSContrs() {
        // A MenuBar GUI model gets a root node controller built from the menu bar. A tree model
        // gets one built from its root node. Either way it is registered under "TNRoot", the key
        // that createShadow and getSelectedElementPath look up.
        if (getGuiModel() != null) {
            if (getGuiModel() instanceof MenuBar) {
                MenuBar guiModel = (MenuBar) getGuiModel();
                TreeNodeController rootContr = new TreeNodeController(getContrSession());
                rootContr.setChildDescription("TNRoot");
                this.registerInnerContr(rootContr, "TNRoot");
                rootContr.setGuiModel(guiModel);
                rootContr.createInnerSContrs();
            }
        }
        if (model != null) {
            ZModel root = model.getRoot();
            if (root != null) {
                TreeNodeController rootContr = new TreeNodeController(getContrSession());
                rootContr.setChildDescription("TNRoot");
                this.registerInnerContr(rootContr, "TNRoot");
                rootContr.setModel(root, root);
                rootContr.createInnerSContrs();
            } else {
                this.logError(": root object in tree model:" + model + " is null");
            }
        }
    }

    @Override
    protected Sh createShadow() {
        return createShadow(new ShTree());
    }

    /**
     * Registering as model-change listener here is what lets receiveModelChanged later forward
     * server-side selection changes. The root node shadow is built by the TNRoot controller.
     */
    protected Sh createShadow(ShTree res) {
        this.initShadow(res);
        addAsModelChangedListener();
        TreeNodeController rootContr = (TreeNodeController) getIcs().get("TNRoot");
        res.setRoot(rootContr.createShadow());
        if( model instanceof ZSingleSelectionTreeModel){
            ZModel selection = ((ZSingleSelectionTreeModel) model).getSelection();
            // The initial selection is sent only for single-selection models that already have
            // one and whose root is a list.
            if( selection != null && model.getRoot() instanceof ZListModel){
                res.setSelection( getSelectionAsInt(selection));
}
        }
        return res;
    }

    @Override
    public void replaceChild(SController toReplace, ZModel baseModel, ZModelContext newContext) {
        //nothing to change, invisible
    }

    @Override
    protected void setSubclassedModel(ZModel model) {
        // If the given model is not a tree, the controller's virtual model is wrapped as the root
        // of a ZTreeModelImpl. If that virtual model is not a list either, the error is logged and
        // the second ClassCastException is rethrown.
        try {
            this.model = (ZTreeModel) model;
        } catch (ClassCastException e) {
            // look if we have an listStrucure
            try {
                ZListModel root = (ZListModel) super.getVirtualModel();
                this.model = new ZTreeModelImpl(root);
                if (isTraceEnabled()) {
                    logTrace(": My model:" + model + " is a list-> using my model as root of a tree");
                }
            } catch (ClassCastException e2) {
                logError("ERROR:" + debug_me() + ": model is neither TreeStructured nor ListStructured", e);
                throw e2;
            }
        }
    }

    /**
     * The superclass handles the instruction first. Tree selection changes and double-clicks are
     * not applied here; they are queued as jobs for doProcessJobv. Instructions whose selection
     * array is null are logged and dropped.
     */
    @Override
    protected void vinstruct(SInstruction _instr) {
        if (isTraceEnabled()) {
            logTrace(": received vinstruction :" + _instr);
        }
        super.vinstruct(_instr);
        if (_instr.getType() == SInstruction.T_TREE) {
            SInstr_Tree instr = null;
            try {
                instr = (SInstr_Tree) _instr;
            } catch (Exception e) {
                this.logError("ERROR:" + debug_me() + ": got no SInstr_Tree:" + _instr);
                return;
            }
            int[][] newSel = instr.selections;
            switch (instr.getOperation()) {
                case SInstr_Tree.OP_SEL_CHANGED: // selection changed
                    if (newSel == null) {
                        logError(": received selectionChanged(): newSel ==null");
                    } else {
                        queueSessionJob(new DisplaySelChangedJob(newSel));
                    }
                    break;
                case SInstr_Tree.OP_DOUBLE_CLICK: // action fired
                    if (newSel == null) {
                        logError(": received selectionChanged(): newSel ==null");
                    } else {
                        queueSessionJob(new ActionJob(newSel));
                    }
                    break;
                default:
                    logError(": unknown SInstr_Tree Operation:" + instr.getOperation());
            }

        }
    }


    /**
     * The result array has one slot per index in selPath, filled by the root node controller
     * starting at depth 0. An empty path returns an empty array without touching the controller,
     * and slots the controller does not write stay null.
     */
    public ZModel[] getSelectedElementPath(int[] selPath) {
        ZModel[] selObjects = new ZModel[selPath.length];
        TreeNodeController rootContr = (TreeNodeController) getIcs().get("TNRoot");

        if (selPath.length > 0) {
        rootContr.writeSelObjects( selObjects,selPath,0);
        }
        return selObjects;
    }

    // Der Typ der Controller-Klasse
    protected byte getType() {
        return 13;
    }

    /**
     * After this, isAlive-guarded paths such as doProcessJobv and processDisplaySelChanged ignore
     * further work.
     */
    protected synchronized void kill() {
        super.kill();
        model = null;
    }


    /**
     * The model type is checked in a fixed order, so ZTreeModelImpl, being both single-selection
     * and SelectionTreeModel1, always takes the first branch. Single-selection uses only the last
     * node of the first path. Multi-selection uses the last node of each path, and any path that
     * does not resolve leaves a null slot. SelectionTreeModel1 gets the whole first path. A model
     * of none of these types is left unchanged.
     */
    private void processDisplaySelChanged(int[][] newVal, boolean isAction) {
        if (!isAlive()) {
            return;
        }
        this.selectionChangeFromClient.set( true);
// The finally block clears the flag even when resolving the path throws, so later server-side
// changes are not suppressed.
try{
if( model instanceof ZSingleSelectionTreeModel){
        ZModel selectedNode = null;
        if( newVal != null && newVal.length > 0){
            ZModel[] selectionPath = getSelectedElementPath(newVal[0]);
            if( selectionPath != null && selectionPath.length > 0){
                selectedNode = selectionPath[selectionPath.length - 1];
            }
        }
        try {
            if( isAction) {
                ((ZSingleSelectionTreeModel) model).actionOnNode( getMethodInvoker(), selectedNode);
            }else{
                ((ZSingleSelectionTreeModel) model).setNewSelection( getMethodInvoker(), selectedNode);
            }
        } catch (Exception e) {
            this.logError( ": setting selection on model:"+model+" raised:",e);
        }
    }else if( model instanceof ZMultiSelectionTreeModel ){
        ZModel[] selectedNodes = null;
        if( newVal != null && newVal.length > 0){
            selectedNodes = new ZModel[ newVal.length];
            for( int i=0; i < newVal.length;i++){
                ZModel[] selectionPath = getSelectedElementPath(newVal[i]);
                    if( selectionPath != null && selectionPath.length > 0){
                    selectedNodes[i] = selectionPath[selectionPath.length - 1];
                    }
            }
        }
        try {
            if( isAction) {
                ((ZMultiSelectionTreeModel) model).actionOnNodes( selectedNodes);
            }else{
                ((ZMultiSelectionTreeModel) model).setSelections( selectedNodes);
            }
        } catch (Exception e) {
            this.logError( ": setting selection on model:"+model+" raised:",e);
        }
    }else if( model instanceof SelectionTreeModel1 ){
        ZModel[] selectionPath = null;
        if( newVal != null && newVal.length > 0){
            selectionPath = getSelectedElementPath(newVal[0]);
        }
        try {
            ((SelectionTreeModel1) model).setSelectedPath( selectionPath);
        } catch (Exception e) {
            this.logError( ": setting selection on model:"+model+" raised:",e);
        }
    }
}finally{
    this.selectionChangeFromClient.set( false);
}
    }

    /**
     * Adapter that presents a plain list as the single-selection root of a tree. Its selection and
     * action calls only log, and getSelection always returns null, so createShadow never sends an
     * initial selection for a wrapped list.
     */
    private class ZTreeModelImpl extends ZType implements ZTreeModel, ZSingleSelectionTreeModel, SelectionTreeModel1 {
        private ZModel root;

        public ZTreeModelImpl(){
            this(null);
        }

        public ZTreeModelImpl(ZListModel root) {
            super(ZConstantString.getConstant("ZTreeModelImpl"));
            setRoot(root);
        }

        @Override
        public int getNrOfVirtualModels() {
            return 1;
        }

        @Override
        public Class getVirtualModelClass(int index) {
            return this.getClass();
        }

        @Override
        public ZModelUsage getVirtualModelUsage(int index) {
            return new ZModelUsage("STANDARD");
        }

        @Override
        public ZListModel getExpandableNodeDefinitions() {
            return null;
        }

        public ZModel getRoot() {
            return root;
        }

        public void setSelectedPath(ZModel[] path) {
            for( int i = 0; i < path.length; i++){
                TreeController.this.logDebug( "ZTreeModelImpl: new sel path element["+i+"]=" + path[i] );
            }
        }

        public void setRoot(ZModel root) {
            this.root = root;
        }

        public byte getTreeSelectionMode() {
            return 1; // single selection
        }

        public void disconnectRequest(ZMethodInvoker inv) {
        }

        public ZModel getSelection() {
            return null;
        }

        public void setNewSelection(ZMethodInvoker inv, ZModel selected) {
            if( TreeController.this.isTraceEnabled()){
                TreeController.this.logTrace( ": setted new selection:"+ selected);
            }
        }
        private String debug_me() {
            return "ZTreeModelImpl";
        }

        @Override
        public void actionOnNode(ZMethodInvoker invoker, ZModel newValue) throws ZLockingException, ValueNotAllowedException {

        }
    }
    /**
     * Base job that carries only the operation code; the subclasses add the selection index
     * arrays.
     */
    private class TreeJob{
        private final int _op;

        public TreeJob(int op) {
            _op = op;
        }

        public int getOperation(){
            return _op;
        }

        public String toString(){
            StringBuilder res = new StringBuilder();
            res.append( "TreeJob[op=").append( _op).append( "]");
            return res.toString();
        }
    }
    /**
     * Queued by vinstruct for a client selection change. vinstruct never queues it with a null
     * array, which toString relies on when it reads the length.
     */
    private class DisplaySelChangedJob extends TreeJob{
        private final int[][] _newSel;
        public DisplaySelChangedJob( final int[][] newSel) {
            super( JOBOP_DISPLAY_SEL_CHANGED);
            _newSel = newSel;
        }

        public int[][] getNewSel() {
            return _newSel;
        }
        public String toString(){
            StringBuilder res = new StringBuilder( super.toString());
            res.append( "[sel.length=").append( _newSel.length).append( "]");
            return res.toString();
        }
    }
    /**
     * Queued by vinstruct for a double-click; it is applied through the same path resolution as a
     * selection, but calls the model's action method instead.
     */
    private class ActionJob extends TreeJob{
        private final int[][] _newSel;

        public ActionJob( int[][] newSel) {
            super( JOBOP_ACTION);
            _newSel = newSel;
        }

        public int[][] getNewSel() {
            return _newSel;
        }
        public String toString(){
                       StringBuilder res = new StringBuilder( super.toString());
                       res.append( "[sel.length=").append( _newSel.length).append( "]");
                       return res.toString();
        }
    }

    /**
     * Only single-selection tree events are forwarded, and only when the root is a list, because
     * getSelectionAsInt searches from a list. A selection that cannot be found in that list
     * produces no job. The method always reports true.
     */
    @Override
    protected boolean receiveModelChanged(ModelChangedEvent ev) {
        super.receiveModelChanged(ev);
        if( ev instanceof SingleSelectionTreeChangedEvent){
            ZModel newSelection = ((SingleSelectionTreeChangedEvent) ev).getNewSelection();
            if( selectionChangeFromClient.get()){
                return true; // change originates from the client, no need to send it back
            }
            if( model.getRoot() instanceof ZListModel){
                int[] selectionAsInt = getSelectionAsInt( newSelection);
                if( selectionAsInt != null){
                    Object job = new SelectionChangedJob( new int[][]{selectionAsInt});
                    queueSessionJob( job);
                }
            }
        }
        return true;
    }

    /**
     * Turns a selected node into the index form sent to the client. The first entry is always 0
     * for the root, and each later entry is a child's index in the list before it. Example: path
     * [root, A, B], with A at index 2 of root and B at index 5 of A, gives length 3, then {0, 2,
     * 5}. If the root itself is selected, the result is {0}; if the node is not found, the result
     * is null.
     */
    private int[] getSelectionAsInt(ZModel newSelection) {
        List<ZModel> selectionPath = getSelectionPath( (ZListModel) model.getRoot(), newSelection);
        int[] selectionAsInt = null;
        if( selectionPath != null && selectionPath.size() > 0){
            selectionAsInt = new int[ selectionPath.size()];// one special for 0

            selectionAsInt[0] = 0;
// one entry is alread 0,the last is no index
            for( int i = 0; i <selectionPath.size()-1; i++){
                // Every path entry except the last was added by fillSelectionPath as a list, so
                // the cast holds.
                selectionAsInt[i+1] = getIndexOf( (ZListModel) selectionPath.get( i),selectionPath.get( i+1));
            }

        }
        return  selectionAsInt;
    }
    
    /**
     * Compares by identity and returns the first match, or -1 when the child is absent.
     */
    private int getIndexOf( ZListModel<ZModel> parent, ZModel child){
        for( int i = 0; i < parent.getElementCount(); i++){
            if( parent.getElementAt( i) == child){
                return i;
            }
        }
        return -1;
    }
    /**
     * Used by fillSelectionPath to check whether a list is already on the current path.
     */
    private int getIndexOf( List<ZModel>  parent, ZModel child){
        for( int i = 0; i < parent.size(); i++){
            if( parent.get( i) == child){
                return i;
            }
        }
        return -1;
    }
    /**
     * Returns the chain of lists from the root down to the selected node, ending with the node
     * itself, or null when it is not found within the depth limit.
     */
    protected List<ZModel> getSelectionPath(ZListModel root, ZModel newSelection) {
        List<ZModel> selectionPath = new ArrayList<ZModel>();
        if( fillSelectionPath( selectionPath, root, newSelection)){
            return selectionPath;
        }else{
            return null;
        }
    }

    /**
     * Depth-first search that adds each visited list to the path and removes it again when nothing
     * below it matches. On success the path holds the lists leading to the node followed by the
     * node itself.
     */
    private boolean fillSelectionPath( List<ZModel> path, ZListModel parent,ZModel newSelection) {
        // This check runs before the add, so no entry needs removing here. With the limit at 10,
        // up to 10 lists can be on the path, plus a directly matched child.
        if( path.size() >= SELECTION_MAX_DEPTH){// emergency break for recursive selection
            return false;
        }
        path.add( parent);
        if( newSelection == parent){
            return true;
        }
        for( int i = 0; i < parent.getElementCount(); i++){
            ZModel currentElement = parent.getElementAt( i);
            if( currentElement != null){
                if( currentElement == newSelection){
                    path.add( currentElement);
                    return true;
                }else if( getIndexOf( path, currentElement) < 0 && elementIsList( currentElement)){
                    // do not follow cyclic graphs!
                    if( fillSelectionPath( path, (ZListModel) currentElement,newSelection)){
                        return true;
                    }
                }
            }
        }
        // Backtracks by removing the parent added above, so the caller's path is as it was before
        // this call.
        path.remove( path.size() -1);
        return false;
    }
    /**
     * Only zList and zKeyedList elements are descended into; a selection inside an element of any
     * other type is never found.
     */
    private boolean elementIsList(ZModel currentElement) {
        return currentElement.getModelType() ==  ZModelTypes.zList || currentElement.getModelType() ==  ZModelTypes.zKeyedList;
    }

    /**
     * Carries a single index path built by receiveModelChanged from a server-side selection
     * change.
     */
    private class SelectionChangedJob extends TreeJob{
        private final int[][] newSel;

    public SelectionChangedJob( final int[][] newSelection) {
            super( JOBOP_SERVER_SEL_CHANGED);
             newSel = newSelection;
        }

        public int[][] getNewSel() {
            return newSel;
        }
        public String toString(){
                               StringBuilder res = new StringBuilder( super.toString());
                               res.append( "[sel.length=").append( newSel.length).append( "]");
                               return res.toString();
                }
    }
    /**
     * Sends the queued index paths to the client unchanged as a set-selection instruction.
     */
    private void processServerSelChanged( int[][] newVal) {
        CInstr_Tree instr = new CInstr_Tree();
        instr.setOperation( CInstr_Tree.OP_SET_SELECTION);
        instr.setSelIndices( newVal);
        this.sendBlockingCInstruction(instr);
     }
}
