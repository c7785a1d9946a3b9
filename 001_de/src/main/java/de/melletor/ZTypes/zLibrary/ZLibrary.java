package de.melletor.ZTypes.zLibrary;

import de.melletor.ZModels.ZIdentifierModel;
import de.melletor.ZModels.ZModel;
import de.melletor.ZModels.ZModelTypes;
import de.melletor.ZTypes.ZComposite;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZKeyedList;

import java.util.EmptyStackException;
import java.util.Stack;

/**
 * ZLibrary is an implementation of a library model.
 * To specify the position of the element you should use StructuredName. To read
 * the library nodes in an order you should use the functions setTraversMode and
 * getNextNode. If you have set the treversmode you could read nodes until the
 * function getNextNode return null.
 *
 *    @stereotype           type
 */
public class ZLibrary extends ZComposite
{
    /**
     * Root of the tree; every position given to put, getElement and remove is resolved from this
     * list downwards.
     */
    private ZKeyedList<ZLibraryNode> _root;

    /**
     * Identifiers for the traversal modes, created on first request by the static getters below
     * and shared by all libraries.
     */
    private static ZIdentifierModel _preOrder = null;
    private static ZIdentifierModel _levelOrder = null;
    private static ZIdentifierModel _inOrder = null;
    private static ZIdentifierModel _postOrder = null;

    /**
     * Traversal state of getNextNode: _path names the list being walked, _actNode is that list and
     * _actIndex the next child to return from it.
     */
    private HierarchicalName _path = null;
    private int _actIndex = 0;
    private ZKeyedList<ZLibraryNode> _actNode = null;

    /**
     * Holds (parent list, resume index) pairs pushed on each descent; transient, so it is null
     * after deserialization until setTraversMode is called again.
     */
    private transient Stack<Object> _stack = null;

    static final long serialVersionUID = 7583758773315751841L;

    /**
     * Constructor
     */
    public ZLibrary()
    {
        this(new ZKeyedList<ZLibraryNode>());
    }


    /**
     * Constructor
     *
     * @param   root
     *          root of the library
     */
    public ZLibrary(ZKeyedList<ZLibraryNode> root)
    {
        this._root = root;
    }


    /**
     * put an element in the library at a given position.
     *
     * @param   position
     *          position where the element has to be put.
     * @param   element
     *          element which shall be put in the library
     * @return
     *          element already in the library at the given position
     * @exception   de.melletor.ZTypes.zLibrary.PathNotPossibleException
     *              This exception is thrown if the path is not possible.
     */
    public synchronized ZModel put(StructuredName position,
                                   ZModel element)
                            throws PathNotPossibleException
    {StructuredName pos = position;
     // Walks the name one level at a time and creates an empty keyed list for each missing level.
     // For example, putting at a.b into an empty library creates lists a and b and puts the
     // element into b. A null position puts into the root.
     ZModel node = this.getRoot();
     HierarchicalName currentPos = null;


         try
         {
             // add or find element until new element will be added
             // (model type 12 denotes a keyed list)
             while(pos != null)
             {
                 if(node.getModelType() != ZModelTypes.zKeyedList)
                 {throw new PathNotPossibleException("Leaf found at position: " +
                                                      currentPos.getFullName());
                  }
                  ZModel nextNode =
                    ((ZKeyedList)node).getElement(ZConstantString.getConstant(pos.getName()));
                  if(nextNode == null)
                  {
                      nextNode =
                        new ZKeyedList<ZModel>(ZConstantString.getConstant(pos.getName()));
                      ((ZKeyedList)node).put(nextNode);
                  }
                  node = nextNode;
                  // Only used to name the reached position in exception messages.
                  currentPos = new HierarchicalName(currentPos, pos.getName());
                  pos = pos.getChild();
              }
              if(node.getModelType() != ZModelTypes.zKeyedList)
              {throw new PathNotPossibleException("Leaf found at position: " +
                                                   currentPos.getFullName());
               }
               // node contains now the keyedlist where the element should be added
               return ((ZKeyedList)node).put(element);
           }
           catch(ClassCastException e)
           {throw new PathNotPossibleException("Leaf found at position: " +
                                                currentPos.getFullName());
                    }
        }


    /**
     * return an element at a given position
     *
     * @param   position
     *          position where the element has to be put.
     * @return
     *          element in the library at the given position
     */
    public ZModel getElement(StructuredName position)
    {StructuredName pos = position;
     // Returns null when a level is missing or a non-list is met before the name ends; a null
     // position returns the root itself.
     ZModel node = this.getRoot();

          try
          {
              // find element until it is found or unpossible
              while(pos != null && node != null)
              {
                  if(node.getModelType() != ZModelTypes.zKeyedList)
                      return null;
                  node = ((ZKeyedList)node).getElement(ZConstantString.getConstant(pos.getName()));
                  pos = pos.getChild();
              }

              return node;
          }
          catch(ClassCastException e)
          {return null;
               }
         }


    /**
     * remove element at a given position.
     *
     * @param   position
     *          position of the element which shall be removed.
     * @return
     *          element which was removed.
     */
    public synchronized ZModel remove(StructuredName position)
    {StructuredName pos = position;
     // Walks to the parent list of the last name segment and removes that key from it; a
     // one-segment name removes from the root. The position must not be null.
     ZModel node = this.getRoot();

          try
          {
              // find element + his father
              while(pos.getChild() != null)
              {
                  if(node == null || node.getModelType() != ZModelTypes.zKeyedList)
                  {
                      return null;
                  }
                  node = ((ZKeyedList)node).getElement(ZConstantString.getConstant(pos.getName()));
                  pos = pos.getChild();
              }

              if(node == null)
                  return null;
              return ((ZKeyedList)node).remove(ZConstantString.getConstant(pos.getName()));
          }
          catch(ClassCastException e)
          {return null;
               }
         }


    /**
     * set the trevers mode of the library
     *
     * @param   mode
     *          is the mode which will be set, it may be one of the follow contants:
     *          ZLibrary.preOrder, ZLibrary.levelOrder, ZLibrary.inOrder,
     *          ZLibrary.postOrder
     */
    public void setTraversMode(ZIdentifierModel mode)
    {
        // All four modes reset the same state, so getNextNode yields the same order for each; any
        // other identifier leaves the state unchanged.
        if(mode.equals(ZLibrary.preOrder()) || mode.equals(ZLibrary.levelOrder()) ||
           mode.equals(ZLibrary.inOrder()) || mode.equals(ZLibrary.postOrder()))
        {
            this._path = null;
            this._actIndex = 0;
            this._actNode = this.getRoot();
            // An empty root makes getNextNode return null at once.
            if(this._actNode.getElementCount() == 0)
                this._actNode = null;
            this._stack = new Stack<Object>();
        }
    }


    /**
     * get the next node of the library tree, if the end of the library will be
     * reached the function return null.
     *
     * @return
     *          next node of the start to the end if the function is not called.
     */
    public ZLibraryNode getNextNode()
    {ZLibraryNode nextNode = null;
     ZModel newNode = null;

          // Null before setTraversMode and after the last node.
          if(this._actNode == null)
              return null;

          // Nodes come depth first, a list before its children. For example, root {a:{x}, b}
          // yields a, a.x, b.
          newNode = (ZModel)this._actNode.getElementAt(this._actIndex);
          this._path = new HierarchicalName(this._path,
                                            newNode.getZIdentifier().toString());
          nextNode = new ZLibraryNode(this._path, newNode);
          this._actIndex++;

          // Descending pushes the parent list first and then the index of its next sibling, so the
          // loop below pops the index first.
          if(newNode instanceof ZKeyedList)
          {this._stack.push(this._actNode);
           this._stack.push(new Integer(this._actIndex));
           this._actNode = (ZKeyedList)newNode;
           this._actIndex = 0;
               }
               else
               {this._path = this._path.getParentName();
                    }

          // checks if the current node is already the last
          try
          {while(this._actIndex >= this._actNode.getElementCount())
             {this._actIndex = ((Integer)this._stack.pop()).intValue();
              // Climbs while the current list is exhausted; each level climbed also drops one
              // segment from the path.
              this._actNode = (ZKeyedList)this._stack.pop();
              this._path = this._path.getParentName();
                  }
              }
              catch(EmptyStackException e)  // last node is reached
              {this._actNode = null;
                   // An empty stack means the root itself is exhausted, so later calls return
                   // null.
                   this._actIndex = 0;
                   this._path = null;
                       }

          return nextNode;
         }


    /**
     * returns the root of the library
     *
     * @return
     *          The root of the library tree
     * @stereotype get
     */
    private ZKeyedList<ZLibraryNode> getRoot()
    {
        return this._root;
    }


    /**
     * gets the preorder-identifier
     *
     * @return
     *          the preorder-identifier
     */
    static public ZIdentifierModel preOrder()
    {
        // Created on first use and cached for later calls.
        if(ZLibrary._preOrder == null)
            ZLibrary._preOrder = ZConstantString.getConstant("PRE_ORDER");
        return ZLibrary._preOrder;
    }


    /**
     * gets the levelorder-identifier
     *
     * @return
     *          the levelorder-identifier
     */
    static public ZIdentifierModel levelOrder()
    {
        if(ZLibrary._levelOrder == null)
            ZLibrary._levelOrder = ZConstantString.getConstant("LEVEL_ORDER");
        return ZLibrary._levelOrder;
    }


    /**
     * gets the inorder-identifier
     *
     * @return
     *          the inorder-identifier
     */
    static public ZIdentifierModel inOrder()
    {
        if(ZLibrary._inOrder == null)
            ZLibrary._inOrder = ZConstantString.getConstant("IN_ORDER");
        return ZLibrary._inOrder;
    }


    /**
     * gets the postorder-identifier
     *
     * @return
     *          the postorder-identifier
     */
    static public ZIdentifierModel postOrder()
    {
        if(ZLibrary._postOrder == null)
            ZLibrary._postOrder = ZConstantString.getConstant("POST_ORDER");
        return ZLibrary._postOrder;
    }

    }
