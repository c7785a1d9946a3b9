/*
 * View for adding a port resource to a machine, starting from a name and number the caller fills
 * in. create rejects a name used by any resource of the machine and a number already used by
 * another port, then adds the new PortResource and closes. Each rejection shows a localized error
 * and leaves the view open.
 */
package de.melletor.pac.machine;

import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZInteger;
import de.melletor.ZTypes.ZString;
import de.melletor.pac.resources.i18n.PacI18n;
import de.melletor.pac.users.PacUser;
import de.melletor.pac.users.PacView;
import de.melletor.uiControl.UiAction;
import de.melletor.uiControl.UiAttribute;
import de.melletor.uiControl.UiClose;

public class CreatePortView extends PacView<PacUser>
{
	private static final long serialVersionUID = 1L;
	//
	//  Language blocks
	//
	private static final String PORT_EXISTS    = "CreatePort.PORT_EXISTS";
	private static final String PORT_NUMBER_IN_USE = "CreatePort.PORT_NUMBER_IN_USE";

	private final ZString _portName = new ZString();
	private final ZInteger _portNumber = new ZInteger();

	private final Machine _machine;

	public CreatePortView(PacUser user, Machine machine, String portName, int portNumber)
	{
		super(user, "CreatePortView");
		_machine = machine;
		_portName.setStringValue(portName);
		_portNumber.setIntValue(portNumber);
		setCloseMethod("close");
	}

	@UiAttribute
	public ZModel getPortName()
	{
		return _portName;
	}

	@UiAttribute
	public ZModel getPortNumber()
	{
		return _portNumber;
	}
	
	@UiAction
	public void create()
	{
		String portName = _portName.getStringValue();
		// The name check covers all resources of the machine, not only ports.
		if (_machine.getResource(portName)!=null)
		{
			getUser().showErrorMessage( PacI18n.localize(PORT_EXISTS, portName), false, true);
			return;
		}
		
		int cnt = _machine.getResourceCount();
		MachineResource resource;
		// Each resource is checked by index, but only PortResource entries are compared, so other
		// resource types never block a number.
		for (int index=0; index<cnt; index++)
		{
			resource = _machine.getResource(index);
			if (resource instanceof PortResource)
			{
				if ( ((PortResource) resource).getNumber()==_portNumber.getIntValue() )
				{
					getUser().showErrorMessage( 
							PacI18n.localize(PORT_NUMBER_IN_USE, 
									resource.getName(), _portNumber.getIntValue()), 
							false, true);
					return;
				}
			}
		}

		// The entered name is passed both as the first and as the last constructor argument.
		PortResource res = new PortResource(portName, _machine, _portNumber.getIntValue(), portName);
	
		// The resource is added only after both checks pass, and then the view closes.
		_machine.addResource( res );
		
		closeView();
	}
	
	@UiAction @UiClose
	public void close()
	{
		closeView();
	}
}
