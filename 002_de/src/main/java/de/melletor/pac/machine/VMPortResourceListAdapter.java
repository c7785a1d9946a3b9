/*
 * Tree list adapter for a PortResource whose children are fixed at construction: the port's
 * parameter sets at index 0 and its material locations at index 1. The three list methods delegate
 * to the private ZList, and getModelType reports zList so the adapter is handled as a list model.
 */
package de.melletor.pac.machine;

import de.melletor.ZModels.ZModel;
import de.melletor.ZModels.ZModelTypes;
import de.melletor.ZTypes.ZList;
import de.melletor.pac.VMListAdapter;

import java.io.Serializable;
import java.util.Enumeration;

public class VMPortResourceListAdapter extends VMListAdapter implements
		Serializable
{
	private static final long serialVersionUID = 1L;

	// tree content of the wrapped port: parameter sets and material locations
	private final ZList<ZModel> _portListAdapterContent = new ZList<ZModel>();

	public VMPortResourceListAdapter(PortResource portResource)
	{
		super(portResource);
		_portListAdapterContent.addElement(portResource.getAttrParameterSets());
		_portListAdapterContent.addElement(portResource
				.getAttrMaterialLocations());
	}

	@Override
	public Enumeration elements()
	{
		return _portListAdapterContent.elements();
	}

	@Override
	public ZModel getElementAt(final int index)
	{
		return _portListAdapterContent.getElementAt(index);

	}

	@Override
	public int getElementCount()
	{
		return _portListAdapterContent.getElementCount();
	}

    /** 
     * @see de.melletor.ZModels.ZListModel#getModelType()
     */
    @Override
    public byte getModelType()
    {
        // Replaces the type reported by VMListAdapter, so this node is handled as a list.
        return ZModelTypes.zList;
    }
}
