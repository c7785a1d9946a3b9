/*
 * Wraps a model as a node of a lazily built tree. On first access, child nodes are created from
 * the target's list elements and cached, each holding this node as its parent. A path is built by
 * walking up through the ancestors. Each parent names its child by identifier when its target
 * answers a keyed lookup, and by the child's index otherwise.
 */
package de.melletor.ZTypes.VirtualModels.Standard;

import de.melletor.ZModels.Get.ZKeyedListGet;
import de.melletor.ZModels.Get.ZListGet;
import de.melletor.ZModels.ZIdentifierModel;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.VirtualModels.ZModelContext;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.ZTypes.ZReference;
import de.melletor.ZTypes.zLibrary.StructuredName;
import de.melletor.ZTypes.zLibrary.StructuredNameImpl;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

public class ZTreeNode extends ZReference
{
	private ZTreeNode _parent;
	private List<ZTreeNode> _children;

	public ZTreeNode(ZModel nodeData)
	{
		this(null, nodeData);
	}


	public ZTreeNode(ZTreeNode parent, ZModel element)
	{
		super(element);
		_parent= parent;
	}


	public ZTreeNode getParent()
	{
		return _parent;
	}


	/**
	 * A root node has no path and gets null; otherwise the parent starts building the path from
	 * this node's segment.
	 */
	public StructuredName getPath()
	{
		if (getParent() != null) return getParent().getPath(this, null);
		else
			return null;
	}


	/**
	 * Each level wraps subPath with its own segment and passes the result up to its parent. For
	 * example, a node at index 2 under a root child keyed a yields the segments a and 2.
	 */
	private StructuredName getPath(ZTreeNode childNode, StructuredName subPath)
	{
		StructuredName path;
		try
		{
			// a keyed target names the child by its identifier, otherwise by its index
			((ZKeyedListGet)getAttrTarget()).getElement(childNode.getZIdentifier());
			path= new StructuredNameImpl(childNode.getZIdentifier().getZID(), subPath);
		}
		catch (Exception e)
		{
			path=
				new StructuredNameImpl("" + getChildren().indexOf(childNode),
					subPath);
		}
		if (getParent() != null) return getParent().getPath(this, path);
		else
			return path;
	}


	@Override
	public ZModel getVirtualModel(ZModelContext context)
	{
		ZModel staticModel= getAttrTarget();
		// Without a target, the node stands for itself.
		if (staticModel == null) return this;
		ZModel virtualModel= staticModel.getVirtualModel(context);
		// The target is its own view, so the node is returned in its place.
		if (virtualModel == staticModel) return this;
		// When the target's view is just its identifier, or a constant string equal to the
		// target's class name, the node's own identifier is shown in the ATOM context instead.
		if (getZIdentifier() != null)
			if (virtualModel == staticModel.getZIdentifier())
				return getZIdentifier().getVirtualModel(new ZModelContext("ATOM"));
			else
				if (virtualModel instanceof ZConstantString)
					if (((ZIdentifierModel)virtualModel).getZID().equals(
							staticModel.getClass().getName()))
						return getZIdentifier().getVirtualModel(new ZModelContext(
								"ATOM"));
		return virtualModel;
	}


	/**
	 * Built on the first call and cached, so later changes to the target list are not seen. The
	 * target must be a ZListGet, otherwise a ClassCastException is thrown here.
	 */
	private List<ZTreeNode> getChildren()
	{
		if (_children == null)
		{
			ZListGet<?> targetList= (ZListGet<?>)getAttrTarget();
			_children= new ArrayList<ZTreeNode>();
			for (int i= 0; i < targetList.getElementCount(); i++)
				_children.add(new ZTreeNode(this, targetList.getElementAt(i)));
		}
		return _children;
	}


	@Override
	public ZModel getElementAt(int index)
		throws ClassCastException, ArrayIndexOutOfBoundsException
	{
		return getChildren().get(index);
	}


	@Override
	public Enumeration<ZModel> elements()
		throws ClassCastException, ArrayIndexOutOfBoundsException
	{
		return new EnumerationIterator(getChildren().iterator());
	}


	@Override
	public ZModel getElement(ZIdentifierModel key)
		throws ClassCastException
	{
		// Assumes the keyed list's index matches the position in the cached children; a missing
		// key gives null.
		int index= ((ZKeyedList)getAttrTarget()).indexOf(key);
		if (index >= 0) return getChildren().get(index);
		else
			return null;
	}

	/**
	 * Adapts the cached children's iterator to the Enumeration that elements() must return.
	 */
	private class EnumerationIterator implements Enumeration<ZModel>
	{
		private Iterator<ZTreeNode> _iterator;

		private EnumerationIterator(Iterator<ZTreeNode> iterator)
		{
			this._iterator= iterator;
		}


		@Override
		public boolean hasMoreElements()
		{
			return _iterator.hasNext();
		}


		@Override
		public ZTreeNode nextElement()
		{
			return _iterator.next();
		}
	}


	@Override
	public String toString()
	{
		// Concatenation yields the text null for a node without an identifier.
		return "" + getZIdentifier();
	}
}
