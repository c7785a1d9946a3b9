package de.melletor.opint.oic.views.tools.treeview;

import de.melletor.opint.oic.exchange.events.viewcontainer.ViewContainerEvent;
import de.melletor.opint.oic.viewinterfaces.TreeView;
import de.melletor.opint.oic.views.basic.GuiModelCheckMenuItemView;
import de.melletor.opint.oic.views.basic.GuiModelMenuItemView;
import de.melletor.opint.oic.views.basic.GuiModelMenuView;
import de.melletor.opint.oic.views.event.ViewEvent;
import de.melletor.opint.oic.views.underlayer.Underlayer;

import java.awt.Component;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JSeparator;
import javax.swing.SwingUtilities;

/**
 *  Implements one node/member in a menu tree view.
 */
public class MenuTreeViewNode extends TreeViewNode implements TreeViewNodeItf {

   /**
    * Set only by setRootNode; isRoot() returns it in place of the base class's constant false.
    */
   private boolean _isRootNode;
   /**
    * Set once in the constructor, when the parent is the tree root; it is never cleared.
    */
   private boolean _isAtFirstLevel;
   /**
    * the represented menu item type
    */
   private MenuItemType _menuItemType;

   /**
    * this MenuTreeViewNode is one node in a MenuTreeView. It has common
    * properties with normal "tree nodes", but operates with swing: specific
    * menu items, for example.
    *
    * @param   treeView  The underlying view for the Menu
    * @param   parent  This nodes parent.
    */
   public MenuTreeViewNode (TreeView treeView, TreeViewNode parent) {
      // The base constructor creates the collapsed container, which is used right after.
      super(treeView, parent);
      if(hasRootAsParent(parent)) {
         setAtFirstLevel();
      } else {
         initializeDefaultMenuItemRepresentation();
      }
   }

   /**
    * a default menu item setup for this tree view node
    */
   private void initializeDefaultMenuItemRepresentation() {
      GuiModelMenuItemView menuItemView = new GuiModelMenuItemView();
      getCollapsedContainer().setExistingView(menuItemView);
      setRepresentation(menuItemView.getRepresentation());
   }

   /**
    * return whether this TreeViewNode has the tree root as parent.
    * That means, it is at the first level in the tree
    *
    * @param parent the tree nodes parent
    * @return whether this TreeViewNode has the tree root as parent
    */
   private boolean hasRootAsParent(TreeViewNode parent) {
      // The root itself has a null parent, so it never counts as first level.
      return (parent != null) && parent.isRoot();
   }

   private void setAtFirstLevel() {
      _isAtFirstLevel = true;
      GuiModelMenuView menuView = new GuiModelMenuView();
      getCollapsedContainer().setExistingView(menuView);
      setRepresentation ((JComponent) menuView.getRepresentation());
   }

   /**
    * @see de.melletor.opint.oic.views.tools.treeview.TreeViewNode#insertContainerAt(int)
    */
   public void insertContainerAt(int index) {
      if(isDebugEnabled()) {
         logDebug(":insertContainerAt :" + index);
      }
      // The child gets this node as parent, so its constructor sees isRoot() of this node.
      MenuTreeViewNode treeNode = new MenuTreeViewNode(getView(), this);

      getChildren().insertElementAt(treeNode, index);

      if (getView() != null) {
         // The view is told only after the child is in the vector, so it finds it at index.
         getView().nodeWasInserted (this, index);
      }
   }

   /**
    * resets this node and its successor's sizes
    *
    * @param newSize new size of this node
    */
   public void resetSize(int newSize) {
      if(isDebugEnabled()) {
         if(isRoot()) {
            logDebug("MenuTreeViewNode :isRoot");
         }
         logDebug("MenuTreeViewNode :resetting size to:" + newSize);
         logDebug("MenuTreeViewNode :existing si"+newSize);
      }
      // Old children are dropped rather than reused; every slot gets a fresh node.
      getChildren().removeAllElements   ();

      getChildren().ensureCapacity      (newSize);

      // Any non-zero size turns this node into a menu so children can be added to it; a node that
      // already is a JMenu is only emptied. A size of zero leaves the representation as it is.
      if(newSize>0) {
         if (!(getRepresentation() instanceof JMenu)) {
            GuiModelMenuView menuView = new GuiModelMenuView();
            getCollapsedContainer().setExistingView(menuView);
            setRepresentation ((JComponent) menuView.getRepresentation());
         } else {
            clearCompositeRepresentation();
         }
      }

      for (int i = 0; i < newSize; i++) {
         MenuTreeViewNode child = new MenuTreeViewNode (getView(), this);
         getChildren().addElement(child);
         // Needs a view. Each new child is reported at its index as it is appended.
         getView().nodeWasInserted (this, i);
      }
      getView().refreshNode   (this);
   }


   public TreeViewNodeItf getChildNodeAt(int childIndex) {
      return (TreeViewNodeItf) getChildAt (childIndex);
   }

   /**
    * Expands this node: adds the children's menu components to this node's
    * menu (or to the menu bar, if this is the root node).
    */
   public void expand() {
      // The clearing is queued before the adds below, and invokeLater runs tasks in order, so the
      // menu is emptied before the children are added again.
      clearCompositeRepresentation();
      Vector<TreeViewNodeItf> children = getChildren();
      // On the root only JMenu children are taken: they are expanded in turn and put on the menu
      // bar. Plain items are skipped.
      if(isRoot()) {
         for (int i = 0; i < children.size(); i++) {
            MenuTreeViewNode menuTreeViewNode = (MenuTreeViewNode) children.get(i);
            if (menuTreeViewNode.getRepresentation() instanceof JMenu) {
               menuTreeViewNode.expand();
               menuTreeViewNode.nodeExpanded();
               SwingUtilities.invokeLater(new Runnable() {
                  public void run() {
                        // The root's view representation must be a JMenuBar. It is read when the
                        // task runs, not when it is queued.
                        JMenuBar representation = (JMenuBar) getView().getRepresentation();
                        if (representation != null) {
                           representation.add((Component) menuTreeViewNode.getRepresentation());
                           representation.updateUI();
                        }
                  }
               });
            }
         }
      } else {
         for (int i = 0; i < children.size(); i++) {
            MenuTreeViewNode menuTreeViewNode = (MenuTreeViewNode) children.get(i);
            // JMenu is a JMenuItem, so submenus are added here too, but they are not expanded from
            // this branch.
            if (menuTreeViewNode.getRepresentation() instanceof JMenuItem ||
                menuTreeViewNode.getRepresentation() instanceof JSeparator) {
               SwingUtilities.invokeLater(new Runnable() {
                  public void run() {
                     // This node's representation must be a JMenu by the time the task runs.
                     JMenu representation = (JMenu) getRepresentation();
                     if (representation != null) {
                        representation.add((Component) menuTreeViewNode.getRepresentation());
                        representation.updateUI();
                     }
                  }
               });
            }
         }
      }
   }

   private void clearCompositeRepresentation() {
      // Nodes that are not menus have no child components to clear.
      if (getRepresentation() instanceof JMenu) {
         // clear the menu first
         SwingUtilities.invokeLater(new Runnable() {
            public void run() {
               JComponent representation = (JComponent) getRepresentation();
               if (representation != null) {
                  representation.removeAll();
                  representation.updateUI();
               }
            }
         });
      }
   }

   /** Does nothing for menu nodes.*/
   public void expand(int level){

   }

   /**
    * @see de.melletor.opint.oic.views.tools.treeview.TreeViewNode#viewContainerFilled(de.melletor.opint.oic.exchange.events.viewcontainer.ViewContainerEvent)
    */
   public void viewContainerFilled(ViewContainerEvent e) {
      if(isDebugEnabled()) {
         logDebug(this + ":notices ViewContainer:" + e.getSource() + " filled");
      }
   }

   /**
    * Requests the first range from the underlayer, if there is one.*/
   public void nodeExpanded() {
      if(isDebugEnabled()) {
         logDebug(": nodeExpanded().");
      }
      Underlayer u = getUnderlayer();
      logDebug(": Underlayer ()."+u);
      if(u!=null) {
         u.performViewEvent(new ViewEvent(ViewEvent.T_LIST_RANGECHANGED)); /* first range always */
      }
   }

   public void actualizeNode() {
      getView().noticeNodeFilled(this);//implicit: nodes view has been filled before.
   }

   /** Labels this node to be the root node.*/
   public void setRootNode(){
      _isRootNode = true;
   }

   /**
    * @see de.melletor.opint.oic.views.tools.treeview.TreeViewNodeItf#isAtFirstLevel()
    */
   public boolean isAtFirstLevel() {
      return _isAtFirstLevel;
   }

   /** @return true if this is the root node of this tree.*/
   public boolean isRoot(){
      return _isRootNode;
   }

   public void setType(MenuItemType type) {
      _menuItemType = type;
      // A null type throws NullPointerException. Constants without a case leave the representation
      // unchanged. A separator keeps the previous view in the collapsed container and replaces
      // only the representation.
      switch (_menuItemType) {
         case MENU:
            GuiModelMenuView menuView = new GuiModelMenuView();
            getCollapsedContainer().setExistingView(menuView);
            setRepresentation ((JComponent) menuView.getRepresentation());
            break;
         case CHECK_MENU_ITEM:
            GuiModelCheckMenuItemView checkMenuView = new GuiModelCheckMenuItemView();
            getCollapsedContainer().setExistingView(checkMenuView);
            setRepresentation ((JComponent) checkMenuView.getRepresentation());
            break;
         case SEPARATOR :
            setRepresentation (new JSeparator());
            break;
      }
   }
}
