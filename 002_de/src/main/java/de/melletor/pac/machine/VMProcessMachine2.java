/*
 * Abstract view model for a ProcessMachine2 that binds the machine's process jobs, control state,
 * process state and selection lists to the UI. It offers actions to show info items, delete the
 * selected process job and open a port creation view. The constructor registers the instance with
 * the view library and builds a TableList over the machine's process job list;
 * doMthdDeleteProcessJob reads that table's selected row. Change events from the wrapped machine
 * are re-fired to this view model's own listeners, and it subscribes to the machine only while at
 * least one listener is registered here.
 */
package de.melletor.pac.machine;

import de.melletor.ZModels.Event.ModelChangedEvent;
import de.melletor.ZModels.Event.ModelChangedListener;
import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZModels.ZModel;
import de.melletor.ZStandardDialogs.tablelist.TableList;
import de.melletor.ZTypes.VirtualModels.ZModelContext;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZSingleSelectionListWrapper;
import de.melletor.opint.persistent.views.ViewLibraryEventListener;
import de.melletor.opint.persistent.views.ViewLibraryEventListenerEvent;
import de.melletor.opint.persistent.views.ViewLibraryImpl;
import de.melletor.pac.PacConfig;
import de.melletor.pac.machine.state.ControlState;
import de.melletor.pac.machine.state.ControlStateImpl;
import de.melletor.pac.machine.state.ProcessState;
import de.melletor.pac.machine.state.ProcessStateImpl;
import de.melletor.pac.material.MaterialComponentItf;
import de.melletor.pac.processing.ProcessJob2;
import de.melletor.pac.recipe.Recipe2;
import de.melletor.pac.resources.i18n.PacI18n;
import de.melletor.pac.users.PacUser;
import de.melletor.util.error.ErrorManager;
import de.melletor.zpers.transaction.ZPersSessionHelper;

public abstract class VMProcessMachine2 extends VMMachine implements
		ModelChangedListener, ViewLibraryEventListener
{
	// ******************************
	// *********** FIELDS ***********
	// ******************************
	private static final long serialVersionUID = 1L;

	private static final String REQUEST_DELETE = "VMProcessMachine2.REQUEST_DELETE";
	private static final String DELETE_PJ = "VMProcessMachine.DELETE_PJ";
	private static final String PJ_SELECT = "VMProcessMachine.NO_PJ_SELECT";
	private static final String OP_DEL_PJ_FAILED = "VMProcessMachine.OP_DEL_PJ_FAILED";

	private ZSingleSelectionListWrapper _selectableParameterSetCategories;
	private ZSingleSelectionListWrapper _selectableProcessGroupCompositions;
	private ZSingleSelectionListWrapper _selectableSpecialProcesses;
	private ZModel _customTabView;
	private String _customTabViewTitle;
	private final TableList<ProcessJob2<MaterialComponentItf, Recipe2>> _processJobsTable;

	// *****************************
	// *************** Constructors**
	// *****************************
	public VMProcessMachine2(final ProcessMachine2 model)
	{
		super(model);
		// Registering hands the view library a reference to this instance; contentRead is the
		// callback, and it does nothing here.
		ViewLibraryImpl.getInstance().registerListener(this);
		if (_customTabView != null)
		{
			PacConfig.reloadViews();
		}

		// The raw ZListModel cast lets the machine's job attribute serve as the typed list behind
		// the table.
		ZListModel<ProcessJob2<MaterialComponentItf, Recipe2>> processJobsList = (ZListModel) getProcessMachine()
				.getAttrProcessJobs();
		final ProcessJobTlw processJobTlw = new ProcessJobTlw();
		_processJobsTable = new TableList<ProcessJob2<MaterialComponentItf, Recipe2>>(
				processJobsList, processJobTlw, processJobTlw,
				new ProcessJobItemTableSetting(), null);
	}

	// *****************************
	// ************* Methods *******
	// *****************************

	private ProcessMachine2 getProcessMachine()
	{
		return (ProcessMachine2) model;
	}

	@Override
	public ZModel getAttrSelectableMaterialLocations()
	{
		return _selectableSpecialProcesses;
	}

	public ZModel getAttrWaitingSpecialProcessList()
	{
		return _selectableSpecialProcesses;
	}

	public ZModel getAttrProcessJobsTable()
	{
		return _processJobsTable;
	}

	/**
	 * Only ControlStateImpl exposes a string state attribute. Any other implementation yields a
	 * constant text naming its class, so the view shows text instead of failing. A null control
	 * state would throw a NullPointerException at getClass.
	 */
	public ZModel getAttrControlState()
	{
		final ControlState controlState = getProcessMachine()
				.getControlState();
		if (controlState instanceof ControlStateImpl)
		{
			return ((ControlStateImpl) controlState).getAttrZStringState();
		}
		return ZConstantString
				.getConstant("Unsupported ControlState class: "
						+ controlState.getClass());

	}

	/**
	 * Uses the same fallback as getAttrControlState, applied to the process state.
	 */
	public ZModel getAttrProcessState()
	{
		final ProcessState processState = getProcessMachine()
				.getProcessState();
		if (processState instanceof ProcessStateImpl)
		{
			return ((ProcessStateImpl) processState).getAttrZStringState();
		}
		return ZConstantString
				.getConstant("Unsupported ProcessState class: "
						+ processState.getClass());

	}

	public ZModel getAttrSelectableProcessGroupCompositions()
	{
		return _selectableProcessGroupCompositions;
	}

	public ZModel getAttrSelectableParameterSetCategories()
	{
		return _selectableParameterSetCategories;
	}

	public ZModel getAttrE10State()
	{
		return null;
	}

	public void doMthdShowInfo(ZMethodInvoker invoker)
	{
		// Connects the invoker to the machine's info items under the "STANDARD" model context.
		invoker.connectModel(getProcessMachine().getAttrInfoItems(),
				new ZModelContext("STANDARD"));
	}

	public void doMthdDeleteProcessJob()
	{

		final ProcessMachine2 processMachine = getProcessMachine();
		final PacUser user = getUser();
		try
		{
			ProcessJob2<MaterialComponentItf, Recipe2> processJob = null;
			// A row below zero means nothing is selected, which leaves processJob null and leads
			// to the error in the else branch; for row 2 the job is the third element of the
			// table's list model.
			int selectedRow = _processJobsTable.getSelectedRow();
			if (selectedRow >= 0)
			{
				processJob = (ProcessJob2<MaterialComponentItf, Recipe2>) _processJobsTable.getListModel().getElementAt(
						selectedRow);
			}

			if (processJob != null)
			{
				String pjName = processJob.getZIdentifier().getZID();
				// The job is removed only after the user confirms; declining returns without a
				// message.
				boolean result = user.showAreYouSureRequest(PacI18n.localize(DELETE_PJ),
						PacI18n.localize(REQUEST_DELETE, pjName));
				if (!result)
				{
					return;
				}

				processMachine.removeProcessJob(processJob);
			}
			else
				user.showErrorMessage(
						PacI18n.localize(DELETE_PJ),
						PacI18n.localize(PJ_SELECT),
						false, true);
		}
		catch (Throwable e)
		{
			// On any failure the error goes to ErrorManager, a checkpoint is taken through
			// ZPersSessionHelper, and the user then sees a message naming the machine and the
			// exception.
			ErrorManager.handleError(e, this);
			ZPersSessionHelper.checkPoint();
			String msg = PacI18n.localize(
					OP_DEL_PJ_FAILED) + processMachine.getName() + "' \n"
					+ PacI18n.localize("WITH_EXCEPTION") + e;
			user.showErrorMessage(PacI18n.localize(DELETE_PJ), msg, false, true);
		}
	}

	public void modelChanged(final ModelChangedEvent e)
	{
		// Passes every change of the wrapped model unchanged to this view model's listeners.
		this.fireModelChangedEvent(e);
	}

	@Override
	public synchronized void removeModelChangedListener(
			ModelChangedListener listener)
	{
		super.removeModelChangedListener(listener);

		// Once the last listener is gone, this instance stops listening to the wrapped model, so
		// changes no longer reach a view model that nobody observes.
		if (!areModelChangedListenersRegistered())
		{
			getModel().removeModelChangedListener(this);
		}
	}

	@Override
	public synchronized void addModelChangedListener(
			final ModelChangedListener listener)
	{
		// The state is read before adding, so only the change from no listeners to one subscribes
		// to the model, and later additions never register this instance twice.
		boolean listening = areModelChangedListenersRegistered();
		super.addModelChangedListener(listener);
		if (!listening)
		{
			getModel().addModelChangedListener(this);
		}
	}

	/**
	 * @return The {@link ZModel} containing the custom tab view.
	 */
	public ZModel getAttrCustomTab()
	{
		return getCustomTabView();
	}

	/**
	 * @return The custom {@link ZModel} to be used for the Tab view.
	 */
	protected ZModel getCustomTabView()
	{
		return this._customTabView;
	}

	/**
	 * @return The title of the custom view.
	 */
	protected String getCustomTabViewTitle()
	{
		return this._customTabViewTitle;
	}

	@Override
	public void contentRead(ViewLibraryEventListenerEvent event)
	{
		// Nothing to do
	}

	/**
	 * Opens the view for creating a new port on this machine.
	 */
	public void doMthdCreatePort()
	{
		Machine machine = this.getMachine();
		PacUser user = this.getUser();
		String name = "Port";
		// The number passed for the new port is the machine's current resource count, for example
		// 3 for a machine with three resources.
		int portNumber = machine.getResourceCount();
		final CreatePortView createView = new CreatePortView(user, machine, name, portNumber);
		user.addModel(createView.getName(), createView, true);
	}
}
