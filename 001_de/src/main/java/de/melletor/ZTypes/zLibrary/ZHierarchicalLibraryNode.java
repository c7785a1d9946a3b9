package de.melletor.ZTypes.zLibrary;

import de.melletor.ZModels.Exception.ZLockingException;
import de.melletor.ZModels.ZIdentifierModel;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.zpers.client.ZPersObjectInterface;
import de.melletor.zpers.client.ZPersObjectReference;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/**
 * This is a node in a tree. The children are nodes too, so the same
 * class is used to represent any node in the tree including the root. In
 * this case the parent is null. Each node can have one valid content
 * model.
 */

public class ZHierarchicalLibraryNode
    extends ZKeyedList<ZHierarchicalLibraryNode>
    implements ZPersObjectInterface
    {
//////////////////////////////////////////////////
///// members

	private static final long serialVersionUID = 1L;

	private ZPersObjectReference pr_content;
	/**
	 * The parent reference is kept in step with membership in the parent's keyed list by the
	 * library's put and remove.
	 */
	private ZPersObjectReference pr_parent;



//////////////////////////////////////////////////
///// pulic interface

    /**
     * constructor<p>
     */
    public ZHierarchicalLibraryNode(){
        super();
        pr_content = getNewReference();
        pr_parent = getNewReference();
    }


	/**
	 * constructor<p>
	 *
	 * @param id	identifier of this node
	 */
	public ZHierarchicalLibraryNode(ZIdentifierModel id) {
        super(id);

		pr_content = getNewReference();
		pr_parent = getNewReference();
	}


	/**
	 * A constructor for objects restored from the database. This must be
	 * present so that the interface ZPersObjektInterface can be implemented
	 * properly.<p>
	 *
	 * @param in	source stream
	 */
	public ZHierarchicalLibraryNode(DataInput in)
	throws IOException
	{
		super(in);

		pr_content = getReferenceFromDB(in);
		pr_parent = getReferenceFromDB(in);
	}


	public static ZPersObjectInterface getNewInstance(DataInput in)
	throws IOException
	{
   	    return new ZHierarchicalLibraryNode(in);
	}

	public void freeInstance()
	{}

	public void writeContent(DataOutput out)
	throws IOException
	{
		super.writeContent(out);

		pr_content.writeContent(out);
		// The order is content, then parent, matching readContent and the DataInput constructor.
		pr_parent.writeContent(out);
	}

	protected void readContent(DataInput in)
	throws IOException
	{
		super.readContent(in);

		pr_content = getReferenceFromDB(in);
		pr_parent = getReferenceFromDB(in);
	}


	public synchronized void setContent(ZModel content) throws ZLockingException {
        // lockModel runs first, so a ZLockingException leaves the content unchanged.
        lockModel();
		setReferenceContent(pr_content,content);
	}

	public synchronized ZModel getContent() {
		return getReferenceContent(pr_content);
	}

	/**
	 * sets the parent to a new value<p>
	 *
	 * @exception		ZLockingException if this model is locked
	 */
	public synchronized void setParent(ZHierarchicalLibraryNode parentNode) throws ZLockingException {
        lockModel();
		setReferenceContent(pr_parent,parentNode);
	}

	/**
	 * indicates the parent node in the tree, null if it is the root node.<p>
	 *
	 */
	public synchronized ZHierarchicalLibraryNode getParent() {
		return (ZHierarchicalLibraryNode)getReferenceContent(pr_parent);
	}


    /**
     * indicates the full path from the the root node to this node
     */
    public synchronized StructuredName getFullPath() {
        // The walk collects each node's ZID up to the root. The root is excluded, so the root
        // itself yields null. For example node b under a under the root gives a.b.
        StructuredName fullPath = null;
        ZHierarchicalLibraryNode node = this;
        while (node.getParent() != null) {
            fullPath = new StructuredNameImpl(node.getZIdentifier().getZID(),fullPath);
            node = node.getParent();
        }
        return fullPath;
    }

}
