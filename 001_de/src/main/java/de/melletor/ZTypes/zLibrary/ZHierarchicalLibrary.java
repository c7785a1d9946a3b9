package de.melletor.ZTypes.zLibrary;

import de.melletor.ZModels.Exception.ZLockingException;
import de.melletor.ZModels.ZIdentifierModel;
import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZModel;
import de.melletor.ZModels.ZTreeModel;
import de.melletor.ZModels.ZModelTypes;
import de.melletor.ZTypes.ZComplexType;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.zpers.client.ZPersObjectInterface;
import de.melletor.zpers.client.ZPersObjectReference;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.Stack;

/**
 * A library storing models in a tree of ZHierarchicalLibraryNodes.
 * Elements are addressed by a StructuredName giving the path from
 * the root node.
 */

public class ZHierarchicalLibrary
    extends ZComplexType
    implements ZTreeModel, ZPersObjectInterface
    {
//////////////////////////////////////////////////
///// members

	private ZPersObjectReference pr_root;

	//version id for serialization
	static final long serialVersionUID = 1L;

//////////////////////////////////////////////////
///// pulic interface

    /**
     * constructor<p>
     */
    public ZHierarchicalLibrary(){
        super();
        // The root node has no identifier of its own. Its name never appears in a path, because
        // getFullPath stops at the node without a parent.
        pr_root = getNewReference(new ZHierarchicalLibraryNode());
    }


	/**
	 * constructor<p>
	 *
	 * @param id	identifier of the library and its root node
	 */
	public ZHierarchicalLibrary(ZIdentifierModel id) {
        super(id);
		// The root node shares the library's identifier.
		pr_root = getNewReference(new ZHierarchicalLibraryNode(id));
	}


	/**
	 * A constructor for objects restored from the database. This must be
	 * present so that the interface ZPersObjektInterface can be implemented
	 * properly.<p>
	 *
	 * @param in	source stream
	 */
	public ZHierarchicalLibrary(DataInput in)
	throws IOException
	{
		super(in);

		pr_root = getReferenceFromDB(in);
	}


	public static ZPersObjectInterface getNewInstance(DataInput in)
	throws IOException
	{
   	    return new ZHierarchicalLibrary(in);
	}

	public void freeInstance()
	{}

	public void writeContent(DataOutput out)
	throws IOException
	{
		super.writeContent(out);

		// Only the root reference is stored; the tree is reached through it. This must match
		// readContent.
		pr_root.writeContent(out);
	}


	protected void readContent(DataInput in)
	throws IOException
	{
		super.readContent(in);

		pr_root = getReferenceFromDB(in);
	}


	/**
     * Indicates the type of this model.<br>
     * <br>
     * @return	always 13
     */
    public byte getModelType(){
        return ZModelTypes.zTree;
    }


	/**
	 * Liefert die Wurzel dieser Bibliothek zurück.
	 *
	 * @return	Wurzel-Knoten
	 */
	public ZModel getRoot() {
        return getRootNode();
    }

 	public ZListModel<ZModel> getExpandableNodeDefinitions() {
		return null;
	}


	public synchronized ZHierarchicalLibraryNode getRootNode() {
		return (ZHierarchicalLibraryNode)getReferenceContent(pr_root);
	}
	
	
    // --------------------------------------------------
    //  Subclass Interface for manipulating the tree
    // --------------------------------------------------
    public synchronized ZModel put(StructuredName position, ZModel element) throws ZLockingException {
        // The walk follows the path from the root and creates missing nodes named by each segment.
        // The old content, or null if there was none, is returned. A null position stores the
        // element at the root. For example put(a.b, x) on an empty library creates a and b and
        // sets b's content to x.
        ZHierarchicalLibraryNode node = getRootNode();
        ZHierarchicalLibraryNode nextNode;
        ZModel retVal;
        StructuredName pos = position;
        while (pos != null) {
            nextNode = node.getElement(pos.getName());
            if (nextNode == null) {
                nextNode = new ZHierarchicalLibraryNode(ZConstantString.getConstant(pos.getName()));
                // The node is added to the parent's list and given a parent reference, so remove
                // and getFullPath can follow both directions.
                node.put(nextNode);
                nextNode.setParent(node);
            }
            node = nextNode;
            pos = pos.getChild();
        }
        retVal = node.getContent();
        node.setContent(element);
        return retVal;
    }

    public ZModel getElement(StructuredName position) {
        ZHierarchicalLibraryNode node = getRootNode();
        StructuredName pos = position;
        // The result is null for a missing path and also for an existing node with no content.
        while (pos != null && node != null) {
            node = node.getElement(pos.getName());
            pos = pos.getChild();
        }
        if (node != null)
            return node.getContent();
        else
            return null;
    }

    /**
     * removes any element in the library given by position
     * 
     * @param position	path of element to remove
     * @return			element which was removed in this node
     * @throws ZLockingException
     */
    public synchronized ZModel remove(StructuredName position) throws ZLockingException {
        ZHierarchicalLibraryNode node = getRootNode();
        ZHierarchicalLibraryNode parentNode;
        StructuredName pos = position;
        ZModel retVal;
        // The stack holds the ancestors of the target, from the root down.
        Stack<ZHierarchicalLibraryNode> stack = new Stack<ZHierarchicalLibraryNode>();
        while (pos != null && node != null) {
            stack.push(node);
            node = node.getElement(pos.getName());
            pos = pos.getChild();
        };
        if (node != null) {
            retVal = node.getContent();
            node.setContent(null);
            // Empty nodes are pruned upward until a node has content or children. The root is
            // never removed because it is the last entry popped. For example, if the library holds
            // only a.b, remove(a.b) deletes b and then a.
            while (!stack.empty() && 
                    node.getContent() == null && 
                    node.getElementCount() == 0)
            {
                parentNode = stack.pop();
                parentNode.remove(node);
                node.setParent(null);
                node = parentNode;
            }
        }
        else
            retVal = null;
        return retVal;
    }

} //end of class ZHierarchicalLibrary
