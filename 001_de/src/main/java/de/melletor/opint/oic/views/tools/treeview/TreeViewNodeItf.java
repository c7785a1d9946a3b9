package de.melletor.opint.oic.views.tools.treeview;

import de.melletor.opint.oic.exchange.events.viewcontainer.ViewContainerListener;
import de.melletor.opint.oic.viewcontainer.ViewContainer;
import de.melletor.opint.oic.viewinterfaces.ListView;
import de.melletor.opint.oic.viewinterfaces.TreeView;
import de.melletor.opint.oic.views.event.ChildViewListener;
import de.melletor.opint.oic.views.underlayer.Underlayer;

import java.util.Vector;

import javax.swing.tree.TreeNode;

/** A tree node that is backed by view containers:
 * a collapsed and an expanded container for its presentation.*/
public interface TreeViewNodeItf extends TreeNode, ViewContainerListener, ChildViewListener, ListView {

   /**
    * In TreeViewNode, a fill of this container makes the tree view refresh the node.
    */
   ViewContainer getCollapsedContainer();

   /**
    * @return The expanded presentation.
    */
   public ViewContainer getExpandedContainer();

   /** Forces the node to be refreshed in its tree view.*/
   public void ensureViewValidity();

   /**
    * Like TreeNode.getChildAt, but typed to this interface.
    */
   public TreeViewNodeItf getChildNodeAt(int childIndex);

   /** Needed at insertion time.*/
   public void setView(TreeView treeView);

   /** Expands this node and it's path up to the given level*/
   public void expand(int level);

   /** Do something typical when a Node's view has been expanded.*/
   public void nodeExpanded();


   /**
    * May return null; the implementations shown treat that as having no underlayer.
    */
   public Underlayer getUnderlayer();
   /**
    * Expands this node...
    */
   public void expand();

   public TreeView getView();

   public boolean isRoot();

   /**
    * Same node as TreeNode.getParent, typed to this interface.
    */
   public TreeViewNodeItf getParentNode();

   /**
    * Returns the path (as Vector) to this node from a root node.
    */

   public Vector<TreeViewNodeItf> getTreePath();

   /**
    * true if this node is at the first level
    *
    * @return whether this node is at the top level
    */
   public boolean isAtFirstLevel();

   /**
    * Implement to have a chance of identifying this node in a path.
    * @return the name of this node
    */
   public String getName();

}
