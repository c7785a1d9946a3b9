/*
 * View for creating a machine: the user enters a name and picks a machine class from a list read
 * from a comma-separated property. create builds a machine tree with one node holding the new
 * machine and registers the tree with the MachineManager. The first class in the list is
 * preselected when there is one, and a name that already has a machine tree is rejected before
 * anything is built.
 */
package de.melletor.pac.machine;

import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZList;
import de.melletor.ZTypes.ZSingleSelectionListWrapper;
import de.melletor.ZTypes.ZString;
import de.melletor.pac.resources.i18n.PacI18n;
import de.melletor.pac.users.PacUser;
import de.melletor.pac.users.PacView;
import de.melletor.uiControl.UiAction;
import de.melletor.uiControl.UiAttribute;
import de.melletor.uiControl.UiClose;
import de.melletor.util.PropertyHelper;

import java.util.StringTokenizer;

public class CreateMachineView extends PacView<PacUser>
{
	private static final long serialVersionUID = 1L;
	//
	//  Language blocks
	//
	private static final String VMMACH_MAN_MACHTREE = "VMMachineManager.MACHTREE";
	private static final String INVALID_SELECTION = "CreateMachineView.NoTypeSelected";

	private final MachineManager _machineManager;
	private final ZString _machineName = new ZString();
	
	private final ZList<ZConstantString> _machineTypesList = new ZList<ZConstantString>();
	
	/**
	 * Selection wrapper over _machineTypesList; classes are added to the list, while the count and
	 * the selection go through the wrapper.
	 */
	private final ZSingleSelectionListWrapper<ZConstantString> _machineTypes = 
		new ZSingleSelectionListWrapper<ZConstantString>(_machineTypesList);

	public CreateMachineView(PacUser user, String name, MachineManager machineManager)
	{
		super(user, "CreateMachineView");
	
		_machineName.setStringValue( name );
		_machineManager =  machineManager;
		
		initAvailableMachineTypes();
		
		setCloseMethod("close");
	}


	private void initAvailableMachineTypes() {
		
		// comma separated list of machine class names
		final String availableClasses = PropertyHelper.getProperty("de.melletor.pac.machine.MachineClasses");
		// If the property is missing the list stays empty and nothing is selected.
		logInfo("Following classes are available for creation : " + availableClasses);
		
		if (availableClasses!=null) {
			// Tokens are used exactly as split, so spaces next to commas stay in the class name:
			// "A, B" gives "A" and " B".
			final StringTokenizer st = new StringTokenizer(availableClasses, ",", false);
			while (st.hasMoreTokens()) {
				String machineName = st.nextToken();
				_machineTypesList.addElement( ZConstantString.getConstant(machineName) );
			}
			
			// Preselects the first class so the user does not have to pick one.
			if (_machineTypes.getElementCount()>0){
				_machineTypes.setSelection(0);
			}
		}
	}

	@UiAttribute
	public ZModel getMachineName()
	{
		return _machineName;
	}
	
	@UiAttribute
	public ZModel getMachineTypes()
	{
		return _machineTypes;
	}
	
	@UiAction
	public void create()
	{
		String machineName = _machineName.getStringValue();

		// A tree already registered under this name blocks creation, and the view stays open with
		// an error.
		if ( _machineManager.getMachineTree(machineName)!=null )
		{
			String message = PacI18n.localize(VMMACH_MAN_MACHTREE)
				+ machineName + PacI18n.localize("ALREADY_EXISTS");
			getUser().showErrorMessage( message, false, true);
			return;
		}
	
		MachineTree mTree = _machineManager.createMachineTree( machineName ) ;
		MachineTreeNode newNode = (MachineTreeNode) mTree.createNode( machineName );

		((MachineTreeNode) mTree.getRoot()).add(newNode);
		
		// Without a selected class the view shows an error and stays open, and the tree is never
		// handed to the manager.
		final ZConstantString selectedClass = (ZConstantString) _machineTypes.getSelectedElement();
		if (selectedClass==null) {
			getUser().showErrorMessage( PacI18n.localize(INVALID_SELECTION), false, true);
			return;
		}

		//
		// Create new machine
		//
		Machine pm = StaticMachineFactory.createNewMachine(selectedClass.getZID(), machineName);
		newNode.setMachine( pm );

		// The tree is registered only after its node holds the machine, and then the view closes.
		_machineManager.addMachineTree(mTree);

		closeView();
	}
	
	@UiClose
	@UiAction
	public void close()
	{
		closeView();
	}
}
