package de.melletor.pac.connection;

import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.VirtualModels.ZModelContext;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZList;
import de.melletor.pac.ProcessAutomationController;
import de.melletor.pac.util.PacModalMessage;
import de.melletor.pac.util.VMListListAdapter;
import de.melletor.services.base.ServiceBase;
import de.melletor.services.base.ServiceInterface;

/**
 * <h3>PAC Service Implementation</h3>
 * The PacServiceImpl is a sub class of ServiceBase for services managed by a ConnectionManager.
 * 
 */
public abstract class PacServiceImpl extends ServiceBase implements ServiceInterface {

	private ConnectionManager _manager;

	/**
	 * Constructor for a Pac service.
	 * 
	 * @param name The name of the new service instance
	 * @param manager The ConnectionManager managing all external PAC services
	 */
	public PacServiceImpl(String name, ConnectionManager manager) {
		super(name);
		_manager = manager;
	}

	
	public ConnectionManager getConnectionManager() {
		return _manager;
	}


	/**
	 * Without the "CreateProcessResource" right, this returns silently. Any exception from
	 * testConnect is shown to the invoker as a modal message and is not rethrown.
	 */
	public void doMthdTestConnection(ZMethodInvoker invoker) {
		if (!ProcessAutomationController.checkRights(invoker, this.getClass(), "CreateProcessResource")) {
			return;
		}

		try {
			this.testConnect();
		} catch (Exception ex) {
			new PacModalMessage(invoker, "Exception", ZConstantString.getConstant(ex.getMessage()), 3);
		}
	}


	@Override
	public ZModel getVirtualModel(ZModelContext context) {
		// The NODE view lists only the connection and operations attributes; other contexts use
		// the ServiceBase models.
		if (context.getContext().equals("NODE")) {
			// default list representation
			ZList elements = new ZList();
			elements.addElement(this.getAttrConnection());
			elements.addElement(this.getAttrOperations());
			return new VMListListAdapter<>(this, elements, false);
		} 

		return super.getVirtualModel(context);
	}
}
