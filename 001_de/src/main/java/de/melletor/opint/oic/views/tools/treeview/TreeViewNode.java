package de.melletor.opint.oic.views.tools.treeview;

import de.melletor.opint.oic.exchange.Range;
import de.melletor.opint.oic.exchange.RangeImpl;
import de.melletor.opint.oic.exchange.events.viewcontainer.ViewContainerEvent;
import de.melletor.opint.oic.viewcontainer.InvisibleViewContainer;
import de.melletor.opint.oic.viewcontainer.ViewContainer;
import de.melletor.opint.oic.viewinterfaces.TreeView;
import de.melletor.opint.oic.views.basic.ViewImpl;
import de.melletor.opint.oic.views.event.ChildViewEvent;
import de.melletor.opint.oic.views.event.ViewEvent;
import de.melletor.opint.oic.views.underlayer.Underlayer;

import java.awt.Component;
import java.awt.Container;
import java.awt.TextComponent;
import java.util.Enumeration;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

import javax.swing.text.JTextComponent;
import javax.swing.tree.TreeNode;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/** Implements one node/member in a tree view.*/
public class TreeViewNode extends ViewImpl implements TreeViewNodeItf {
   /**
    * One logger shared by every node instance.
    */
   static final private Log _logger = LogFactory.getLog(TreeViewNode.class);

   public Log getLogger() {
      return _logger;
   }

   private   String                _iconPath = null;
   /**
    * the children of this node
    */
   private   Vector<TreeViewNodeItf>  _children;
   /**
    * this nodes parent
    */
   private   TreeViewNodeItf       _parent;
   private   TreeView            _treeView;
   private   ViewContainer         container;
   private   ViewContainer         expContainer;//the container (incl. view) that will be used if this node is expanded.

   /** Creates a new instance of TreeViewNode */

   public TreeViewNode(TreeView treeView, TreeViewNode parent){
         // Parent and view are set before the containers, which register this node as a listener.
         setParent  (parent);
         setView    (treeView);
         _children = new Vector<TreeViewNodeItf>();
         container  = InvisibleViewContainer.getInstance();
         container.addViewContainerListener(this);
         container.addChildViewListener(this);
         this.expContainer = InvisibleViewContainer.getInstance();
         // The expanded container holds this node itself as its view.
         this.expContainer.setExistingView(this);
   }

   /** Causes a refreshNode() call in the tree view.*/
   public void ensureViewValidity(){
      if(_treeView!=null){
         _treeView.refreshNode(this);
      }
   }

   /**
    * Expands this node...
    */
   public void expand(){
         if(_treeView!=null){
            // Root first, this node last, the order expandPath receives.
            Vector vPath    = getTreePath();
            Object[]  path    = new Object[vPath.size()];
            vPath.copyInto(path);
            _treeView.expandPath(path);
         }
   }
 /**
  * Expands the path to this node up to a certain level
  * @param level the number of path elements (starting from the root) to be expanded
  */
   public void expand(int level){
         if(_treeView!=null){
            Vector<TreeViewNodeItf>  vPath    = getTreePath();
            // A level beyond the path length is clamped to the full path, and 0 gives an empty
            // path. A negative level throws NegativeArraySizeException.
            if(vPath.size()<level)level=vPath.size();
            Object[]  path    = new Object[level];
            for(int i=0;i<level;i++){
               path[i]=vPath.elementAt(i);
            }
            _treeView.expandPath(path);
         }
   }

   /**
    * Returns the path from the root-node of the tree
    * to this node as a vector of TreeViewNodeItf's
    * @return the path to this node
    */
   public Vector<TreeViewNodeItf> getTreePath(){
      Vector<TreeViewNodeItf> path;
      // Recursion to the root builds a new vector on every call. Example: root, A, B gives [root,
      // A, B] when called on B.
      if(_parent != null){
         path=_parent.getTreePath();
      } else {
         path=new Vector<TreeViewNodeItf>();
      }
      path.addElement(this);
      return path;
   }

   /**
    * Returns the tree view this node belongs to
    * @return the tree view this node belongs to
    */
   public TreeView getTreeView() {
      return _treeView;
   }

   /** delivers the index range of all children of this node. */
    public Range getDisplayedRange(){
      Range range = new RangeImpl();
      range.setMin(0);
      // With 3 children the range is 0-2. With no children max is -1, an empty range.
      range.setMax(getChildCount()-1);
      if(isTraceEnabled()) {
         logTrace(": delivering visible range:"+range.getMin()+"-"+range.getMax());
      }
      return range;
   }

   public void insertContainerAt(int index){
      // Always a plain TreeViewNode; subclasses override this to insert their own node type.
      TreeViewNode treeNode = new TreeViewNode(_treeView, this);
      // An index above the child count throws ArrayIndexOutOfBoundsException.
      _children.insertElementAt(treeNode, index);
      if (_treeView != null) {
         _treeView.nodeWasInserted (this, index);
      }
   }

   /**
    * marks the end of a series of delete and insert operations
    */
   public void listChangeEnd() {
      // ignore - not yet implemented
   }

   /**
    * marks the start of a series of delete and insert operations
    */
   public void listChangeStart() {
      // ignore - not yet implemented
   }

   public void deleteContainerAt(int index) {
      // The removed node is kept so the view gets it along with its old index.
      TreeViewNodeItf removed = _children.elementAt(index);
      _children.removeElementAt(index);
      if (_treeView != null) {
         _treeView.nodeWasRemoved (this, index, removed);
      }
   }

   /**
    * writes the actions of this viewcontainers view into the given vector
    *
    * @param actions the vector where the actions are to be written
    */
   public void writeActions(Vector actions) {
      // ignore for the moment
   }

   public TreeViewNodeItf getChildNodeAt(int childIndex){
      return (TreeViewNode) getChildAt (childIndex);
   }
   public ViewContainer getCollapsedContainer(){
      return container;
   }
   public ViewContainer getExpandedContainer(){
      return this.expContainer;
   }

   public TreeViewNodeItf getViewParent(){
         return _parent;
   }

   /**
    * Requests the first range from the underlayer, if there is one.
    */
   public void nodeExpanded() {
      if(isDebugEnabled()) {
         logDebug(": nodeExpanded().");
      }
      Underlayer u = getUnderlayer();
      if(u!=null) {
         u.performViewEvent(new ViewEvent(ViewEvent.T_LIST_RANGECHANGED)); /* first range always */
      }
   }

   public void performChildViewEvent(ChildViewEvent event){
      // 9: the collapsed container has been filled
      if(event.getType()==ChildViewEvent.NEEDS_TREE_REFRESH){
         if(isDebugEnabled()) {
            logDebug(": got ChildViewEvent from collapsed container:"+event + ": refreshing this node.");
            logDebug(": got ChildViewEvent from collapsed container:"+event.getSource() + ": refreshing this node.");
         }
         _treeView.refreshNode(this);
      }
   }

   /**
    * removes all elements from this node
    */
   public void removeAllElements() {
      // Calls on a view that is no longer alive are ignored.
      if(!isAlive()){
         return;
      }
      _children.removeAllElements();
      // The structure changed, so a structure refresh is used instead of refreshNode.
      _treeView.refreshNodeStructure(this);
      if(isDebugEnabled()) {
         logDebug(": removed all elements");
      }
   }

   public void refresh() {
      if(_treeView != null){
         _treeView.refreshNode(this);
      }
   }

   public void setParent(TreeViewNode parent){
      _parent=parent;
   }

   public void setView(TreeView treeView){
      _treeView=treeView;
   }

   public void viewContainerDestroying(ViewContainerEvent ev){ }

 /* NotifyViewListener action methods*/

   public void viewContainerFilled(ViewContainerEvent e) {
      if(isDebugEnabled()) {
         logDebug("TreeViewNode "+this+":notices ViewContainer:"+e.getSource() + " filled");
      }
      // Only fills of the collapsed container are handled; other sources are only logged.
      if(e.getSource() == container){
         ViewImpl view = (ViewImpl)container.getInsertedView();
         if(view!=null){
            Map<?, ?> viewSetting = ((ViewImpl)this.container.getInsertedView()).getViewSetting();
            if(viewSetting != null){
               // A setting without NODE_PICTURE yields null and overwrites any earlier icon path.
               _iconPath = (String)viewSetting.get("NODE_PICTURE");
            }
         }
         // The tree view is told even when no view was inserted.
         _treeView.noticeNodeFilled(this);
      } else {
         logWarning("TreeViewNode (childs:"+_children.size()+": container filled but not the collapsed one:"+e.getSource());
      }
   }

   public void viewContainerPropsChanged(ViewContainer source, Properties newProps) { }

   public ViewContainer getViewContainerAt(int index) {
      // Returns the child's collapsed container; index must be within the child count.
      return this._children.elementAt(index).getCollapsedContainer();
   }

   /**
    * resets this node and its successor's sizes
    * @param newVal the new size for this tree node
    */
   public void resetSize(int newVal) {
      if(isDebugEnabled()) {
         logDebug("TreeViewNode :resetting size to:" + newVal);
      }
      // All children become fresh nodes. No per-child insert notice is sent; one structure refresh
      // follows at the end.
      _children.removeAllElements   ();
      _children.ensureCapacity      (newVal);
      for (int i = 0; i < newVal; i++) {
         TreeViewNode child = new TreeViewNode (_treeView, this);
         _children.addElement(child);
      }

      _treeView.refreshNodeStructure(this);
   }

   /**
    * scrolls to the specified index range
    * @param index the range to scroll to
    */
   public void scrollTo(int index){
      // do nothing for now
   }

   /**
    * the debug string for this view
    * @return the debug string for this view
    */
   @Override
   protected String debug_me() {
      return toString();
   }

   /**
    * sets the selecton mode for this tree view
    * @param mode the selection mode to be set
    */
   public void setSelectionMode(byte mode) {
      // ignore for the moment
   }

   /**
    * returns the selected indices
    * @return the selected indices
    */
   public int[] getSelectedIndices() {
      return null;  // ignore for the moment
   }

   /**
    * sets the selected indices
    * @param indices the indices to be set
    */
   public void setSelectedIndices(int[] indices) {
      // ignore for the moment
   }

   public ViewContainer getDefaultViewContainer() {
      return null; // ignore for the moment
   }

   /**
    * not used
    * @return null
    */
   public String getDefaultViewMode() {
      return null;
   }

   /**
    * returns the index for the given node
    * @param node the node to search for
    * @return the the index for the given node
    */
   public int getIndex(TreeNode node) {
      // Matching uses equals; a node that is not a child gives -1.
      return _children.indexOf(node);
   }

   /**
    * true
    * @return allows children
    */
   public boolean getAllowsChildren() {
      return true;
   }

   /**
    * returns the child at the given index
    * @param childIndex the childs index
    * @return the child at the given index
    */
   public TreeNode getChildAt(int childIndex) {
      return  _children.elementAt(childIndex);
   }

   /**
    * gets the child count for this tree node
    * @return the child count
    */
    public int getChildCount() {
      return _children.size();
   }

   /**
    * gets the parent tree node
    * @return tree node
    */
   public TreeNode getParent() {
      return _parent;
   }

   /**
    * check whether this is a leaf or not
    * @return whether this is a leaf or not
    */
   public boolean isLeaf() {
      // Only the current child count matters, not whether children may arrive later.
      return _children.size() == 0;
   }

   /**
    * gets the children
    * @return the children
    */
   public Enumeration<TreeViewNodeItf> children() {
      // Enumerates the live vector, not a copy.
      return _children.elements();
   }

   /**
    * gets the icon path
    * @return icon path
    */
   public String getIconPath(){
      return _iconPath;
   }

   /**
    * sets the icon
    * @param icon the icon path to ba set
    */
   public void setIconPath(String icon){
      _iconPath = icon;
   }

   /**
    * currently unsupported
    * @return null
    */
   public int[] getEnabledState() {
      return null;  // ignore for the moment
   }

   /**
    * sets the enabled state - currently unsupported
    * @param indices the state to be set
    */
   public void setEnabledState(int[] indices) {
      // ignore for the moment
   }

   public void setViewContainerProperties(int index, Map containerProperties) {

   }

   /**
    * currently unsupported
    * @param index unused
    * @param vcName unused
    */
   public void setViewContainerName(int index, String vcName){
      // ignore for the moment
   }

   /**
    * gets the child nodes
    * @return the children
    */
   public Vector<TreeViewNodeItf> getChildren() {
      // Returns the live vector. Callers that change it must notify the tree view themselves.
      return _children;
   }

   /**
    * gets the tree view for this tree node
    * @return the tree view
    */
   public TreeView getView() {
      return _treeView;
   }

   /**
    * check whether this is a root node or not
    * @return whether this is a root node or not
    */
   public boolean isRoot() {
      // Plain nodes are never the root; MenuTreeViewNode overrides this.
      return false;
   }

   /**
    * get the parent node
    * @return the parent node
    */
   public TreeViewNodeItf getParentNode() {
      return _parent;
   }

   /**
    * true if this node is at the first level
    *
    * @return whether this node is at the top level
    */
   public boolean isAtFirstLevel() {
      return false;
   }

   /**
    * Implement to have a chance of identifying this node in a path.
    *
    * @return null
    */
   public String getName() {
      return null;
   }

   /**
    * currently unsupported
    *
    * @param index unused
    * @param type unused
    */
   public void setContainerTypeAt(int index, byte type) {

   }

   /**
    * Return a String representation of the collapsed container's contents.
    * The resulting string contains the texts of all text components,
    * each one space-separated.
    */
   public String toString() {
      StringBuilder string = new StringBuilder();
      // Walks the collapsed container's component tree, so the string follows what is displayed.
      extractText(string, getCollapsedContainer().getRepresentation());
      return string.toString();
   }

   /**
    * extracts the text from the given component and appends it to the given string builder.
    * @param string the string builder where text components are added
    * @param component the component from where text is extracted
    */
   private void extractText(StringBuilder string, Component component) {
      if (component != null) {
         // AWT and Swing text components are unrelated types, so both are checked. They come
         // before Container, so the children of a text component are not visited.
         if (component instanceof TextComponent) {
            // A space goes only between texts. Example: "a" then "b" gives "a b".
            if (string.length() > 0) {
               string.append(' ');
            }

            string.append(((TextComponent) component).getText());
         }
         else if (component instanceof JTextComponent) {
            if (string.length() > 0) {
               string.append(' ');
            }

            string.append(((JTextComponent) component).getText());
         }
         else if (component instanceof Container) {
            Container container  =  (Container) component;

            for (int i = 0; i < container.getComponentCount(); i++) {
               extractText(string, container.getComponent(i));
            }
         }
      }
   }
}
