/*
 * Presents a given model as the root of a virtual tree of type zTree. The root must be non-null
 * and supplies the tree's identifier.
 */
package de.melletor.ZTypes.VirtualModels.Standard;

import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZModels.ZModel;
import de.melletor.ZModels.ZTreeModel;
import de.melletor.ZModels.ZVirtualModel;
import de.melletor.ZModels.ZModelTypes;
import de.melletor.ZTypes.ZComplexType;

public class ZVirtualTree extends ZComplexType implements ZTreeModel, ZVirtualModel
{
	private static final long serialVersionUID = -1469569302224494156L;
	private ZModel root;

	public ZVirtualTree(ZModel root)
	{
		super(root.getZIdentifier());
		this.root= root;
	}


	@Override
	public ZModel getRoot()
	{
		return root;
	}


	/**
	 * No expandable node definitions are offered; callers receive null rather than an empty list.
	 */
	@Override
	public ZListModel<ZModel> getExpandableNodeDefinitions()
	{
		return null;
	}


	@Override
	public void disconnectRequest(ZMethodInvoker invoker)
	{
		// Disconnection is delegated to the invoker, with this tree as the model.
		invoker.disconnectModel(this);
	}


	@Override
	public byte getModelType()
	{
		return ZModelTypes.zTree;
	}
}
