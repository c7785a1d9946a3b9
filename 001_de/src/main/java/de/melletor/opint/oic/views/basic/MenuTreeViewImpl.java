package de.melletor.opint.oic.views.basic;

import de.melletor.opint.oic.exchange.events.viewcontainer.ViewContainerEvent;
import de.melletor.opint.oic.exchange.events.viewcontainer.ViewContainerListener;
import de.melletor.opint.oic.viewcontainer.ViewContainer;
import de.melletor.opint.oic.viewevents.ViewSelectionListener;
import de.melletor.opint.oic.viewinterfaces.TreeView;
import de.melletor.opint.oic.views.tools.treeview.MenuTreeViewNode;
import de.melletor.opint.oic.views.tools.treeview.TreeViewNodeItf;

import java.util.Properties;

import javax.swing.JMenuBar;
import javax.swing.SwingUtilities;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**	
* The MenuTreeViewImpl is used to build the treemenu with the root
* views directly beneath the title views.
*
*/
public class MenuTreeViewImpl extends MultipleViewImpl implements TreeView, ViewContainerListener {

	private final ViewContainer _rootContainer;
	private TreeViewNodeItf _rootNode;
	private static final Log _logger = LogFactory.getLog(MenuTreeViewImpl.class);
	 
 /**
* Method <code>getLogger</code>
* Gets the <code>Log</code> attached to this class
* @return <code>Log</code> the logger
	*/
 @Override
	public Log getLogger() {
 
  return _logger;
 }
	private final JMenuBar _representation;

	/**	
* Constructor takes the root ViewContainer, that is used to fill the menu
* and the JMenuBar that is used by the Nodes in their representation
* 
* @param rootContainer the rootViewContainer
* @param representation the JMenuBar
*/
public MenuTreeViewImpl(ViewContainer rootContainer, JMenuBar representation)
	{
		// The view registers as a listener here, before a root node exists. setRootNode must be
		// called before the container is filled, because viewContainerFilled uses _rootNode
		// without a null check.
		setRepresentation(representation);
		_representation = representation;
		_rootContainer = rootContainer;
		rootContainer.addViewContainerListener(this);
	}
	
/**
* Ignored in this Implementation, yet.
*/
	public void addViewSelectionListener(ViewSelectionListener listener)
	{
		// Nothing yet
	}
	
/**
* ignored.
*/
	public void ensureValidity()
	{
		// nothing yet
	}
	
/**
* Ignored in this Implementation, yet.
*/
	public void expandPath(Object[] path) {
		// ignored, for now
	}

/**
* returns the root ViewContainer of the tree
*/	
	public ViewContainer getRootContainer()
	{
		return _rootContainer;
	}
	
/**
* Method <code>getRootNode</code>
* Gets the rootnode of the tree
		
* @return a <code>TreeViewNodeItf</code> object 
*/
	public TreeViewNodeItf getRootNode()
	{
		return _rootNode;
	}

/**
* Ignored in this implemenationt, yet.
*/	
	public int[][] getSelectedPaths() {
		//ignored yet
		return null;
	}
	
/**
* Ignored in this implemenationt, yet.
*/	
	public void selectPath(int[] path) {
		//ignored yet
	}

/**
* Informs about a Node was inserted into the tree under another node at the given index.
*
* @param node the node which has gotten a child
* @param index the index at which the node was inserted
*/	
	public void nodeWasInserted(TreeViewNodeItf node, int index)
	{
		// The child is read only for the log, so node must already contain it at index.
		logInfo( "Node: "+node.getChildAt(index).hashCode()+" was added into "+node.hashCode() + " at index "+
			index+" " );
		node.nodeExpanded();
	}

/**
* Informs about a Node removed from the tree that
* was situated beneath the node from which the event came 
* 
* @param node the node, from which the event came
* @param index the index at which the node was removed
* @param removed the node that were removed
*/	
	public void nodeWasRemoved(final TreeViewNodeItf node, final int index, final TreeViewNodeItf removed)
	{
		logInfo( "Node:(Firstlevel ) "+removed.isAtFirstLevel()+" "+node+" with representation "+
			removed.getRepresentation()+" at index "+
			index+" was removed");
       
     // Menu bar changes run on the event dispatch thread. index and removed are captured when the
     // event arrives.
     Runnable action = new Runnable () {
	     public void run() {
        
	      JMenuBar menuRepresentation = _representation;
        
	      if (menuRepresentation != null) {
        
	       // Only first-level nodes are removed from the menu bar, by position, so index must be
	       // their position among the bar's entries. The bar is revalidated in every case.
	       if (removed.isAtFirstLevel ()) {
             
	       	menuRepresentation.remove(index);
	       }
	       menuRepresentation.revalidate();
	      }
	     }
    };

    SwingUtilities.invokeLater (action);
	}

/**
* Informs about a Node that were filled with another nodes
* 
* @param node the node, from which the event came
*/	
	public void noticeNodeFilled(TreeViewNodeItf node) 
	{
		if ( isDebugEnabled () )
			logDebug("MenuTreeViewImpl: noticed node filled "+node);
	}

/**
* Makes the representation of the node valid (again).
*
* @param node the node to validate
*/	
	public void refreshNode(final TreeViewNodeItf node) {
      
     Runnable action = new Runnable () {
      // node must be a MenuTreeViewNode. Otherwise the cast throws on the event dispatch thread.
      public void run() {
        
       ((MenuTreeViewNode)node).actualizeNode();
       if (_representation != null) {
        
        _representation.repaint();
      	_representation.doLayout();
       }
      }
     };
     SwingUtilities.invokeLater (action);
	}
	
/**	
* Refresh the Nodestructure of the selected node.
*
* @param node the node, from which the event came
*/	
	public void refreshNodeStructure(TreeViewNodeItf node)
	{
		// ignored
	}

/**	
* Sets the root Node of the tree and marks it as root node.
*
* @param newVal the TreeViewNodeItf
*/
	public void setRootNode(TreeViewNodeItf newVal)
	{
		// The root must be a MenuTreeViewNode, or the cast throws after _rootNode has already been
		// replaced.
		_rootNode = newVal;
		((MenuTreeViewNode)_rootNode).setRootNode();
	}

/**
* Ignored. Has no use in this Implementation.
*/
	public void viewContainerDestroying(ViewContainerEvent e)
	{
		// ignored for now
 }

/**
* Informs about a viewContainer was filled with ViewItems.
* 
* @param e the event of the filled viewContainer
*/
	public void viewContainerFilled(ViewContainerEvent e)
	{
		_rootNode.nodeExpanded();
	}

/**
* Ignored. Has no use in this Implementation.
*/
	public void viewContainerPropsChanged(ViewContainer source, Properties newProps)
	{
		// ignored
	}

 public void repaint () {
  
  _representation.repaint();
 }
}
