/*
 * Read-only list model of a connection manager's ServiceBase services, filled once in the
 * constructor and left empty when PacConfig reports that ESAs are not displayed. All three list
 * methods delegate to the internal list, so later changes to the manager's services do not appear
 * here.
 */
package de.melletor.pac.connection;

import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZComplexType;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZList;
import de.melletor.pac.PacConfig;
import de.melletor.services.base.ServiceBase;

import java.util.Enumeration;
import java.util.List;

/**
 * Lists the services of the connection manager for the Service View. When ESA's
 * are hidden, the service list is empty.
 */
public class VMConnectionManagerListAdapter extends ZComplexType implements ZListModel<ZModel>
{
	private static final long serialVersionUID = -8526025941188603072L;
	private ZList<ZModel> _list = new ZList<>();

	/** Constructor. */
	public VMConnectionManagerListAdapter(ConnectionManager manager)
	{
		super(ZConstantString.getConstant(manager.getName()));
		
		// Checked only at construction; changing the setting later does not change what this
		// adapter holds.
		if (PacConfig.areESADisplayed())
		{
			List<ServiceBase> services = manager.getServices(ServiceBase.class);
			_list.addAll(services);
		}
	}

	@Override
	public Enumeration<ZModel> elements()
	{
		return _list.elements();
	}

	@Override
	public int getElementCount()
	{
		return _list.getElementCount();
	}

	@Override
	public ZModel getElementAt(int index)
	{
		return _list.getElementAt(index);
	}
}
