/*
 * Adapts a ParameterSet for display and editing: it builds a filterable table over the set's
 * parameter definition list and exposes doMthd actions for that table. Most actions work on the
 * rows selected in the table, such as show, reorder, delete and SECS download or upload. Others
 * assign or remove a control algorithm, or read and write ASCII files. getSelectedElements turns
 * selected row indices into ParameterDefinition objects by using each index as a position in the
 * parameter set. Confirmation and error dialogs go through getUser, which prefers the user given
 * to setPacUser. Failures from model calls are mostly passed to ErrorManager rather than rethrown.
 */
package de.melletor.pac.parameter;

import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZModels.ZModel;
import de.melletor.ZStandardDialogs.tablelist.TableList;
import de.melletor.ZTypes.VirtualModels.ZModelContext;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.ZTypes.ZString;
import de.melletor.pac.Named;
import de.melletor.pac.ProcessAutomationController;
import de.melletor.pac.VMNamedViewableCopyableEditable;
import de.melletor.pac.controlalgorithm.ControlAlgorithmManager;
import de.melletor.pac.io.AsciiInputStream;
import de.melletor.pac.io.IOHelper;
import de.melletor.pac.machine.CreateSECSParameterView;
import de.melletor.pac.resources.i18n.PacI18n;
import de.melletor.pac.users.PacUser;
import de.melletor.pac.users.PacUserManager;
import de.melletor.pac.util.PacListSelection;
import de.melletor.util.error.ErrorManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * View of a {@link ParameterSet}.
 */
public class VMParameterSet extends VMNamedViewableCopyableEditable {

	private static final long serialVersionUID = 1L;
	
	public static final String PARAMETER_USE_SWING_TABLE = "Parameter.UseSwingTable";

		
	protected static final String DELETE_SELECTED_PARAMETERS = "VMParameterSet.DeleteSelectedParams";
	protected static final String DELETE_ALL_PARAMETERS = "VMParameterSet.DeleteAllParams";
	
	protected static final String INVALID_SELECTION = "VMParameterSet.InvalidSelection";
	
	
	/**
	 * Table over the set's own definition list; its current selection is the input for every
	 * selection-based action below.
	 */
	private final TableList<ParameterDefinition> _parameterTableList;
	/**
	 * Optional; while null, getUser looks up the "processor" user instead.
	 */
	private PacUser _pacUser;
	
	/**
	 * @param model A ParameterSet instance.
	 */
	public VMParameterSet(final ParameterSet model) {
		super(model);
		
		// The same list object goes to both the ParameterSetTlw and the TableList, so table rows
		// and set positions refer to one list.
		final ZKeyedList<ParameterDefinition> parameterDefinitionList = getParameterSet().getParameterDefinitionList();
		
		final ParameterSetTlw parameterSetTlw = new ParameterSetTlw(parameterDefinitionList);
		// One ParameterSetTlw instance fills three separate constructor roles; the last argument
		// is passed as null.
		_parameterTableList = new TableList<ParameterDefinition>(parameterDefinitionList, parameterSetTlw, parameterSetTlw, parameterSetTlw, null);
		_parameterTableList.setFilterable(true);
		// Filtering is enabled, but the filter table stays hidden until it is opened.
		_parameterTableList.setFilterTableInitiallyDisplayed(false);
	}	
	
	/**
	 * Set the active {@link PacUser}.
	 * @param pacUser The active {@link PacUser}.
	 */
	public void setPacUser(final PacUser pacUser) {
		_pacUser = pacUser;
	}
	
	/**
	 * 
	 * @return The parameter set.
	 */
	protected ParameterSet getParameterSet() {
		return (ParameterSet) model;
	}
	
	public ZModel getAttrOwner() {
		return ((ParameterSet) model).getAttrOwner();
	}
	
	/**
	 * @return The displayable table list of parameters.
	 */
	public TableList<ParameterDefinition> getAttrParameterDefinitionList() {		
		return _parameterTableList;
	}
		
	/**
	 * @return The name of an assigned control algorithm.
	 */
	public ZModel getAttrAssignedControlAlgorithm() {
		return ((ParameterSet)model).getZAssignedControlAlgorithmName();
	}
	
	/**
	 * Remove already assigned {@link ControlAlgorithm}.
	 */
	public void doMthdRemoveControlAlgorithm( ZMethodInvoker invoker ) {
		((ParameterSet)model).removeControlAlgorithm();		
	}
	
	/**
	 * Assign a {@link ControlAlgorithm} to the parameter set.
	 */
	public void doMthdAssignControlAlgorithm( ZMethodInvoker invoker ) {
		// The manager comes from the global ProcessAutomationController, so the choices offered
		// are its current control algorithms.
		ControlAlgorithmManager cam = getControlAlgorithmManager();
		ZListModel<ZModel> ctrlAlgList = (ZListModel<ZModel>) cam.getAttrControlAlgorithms();
		PacListSelection selectableCtrlList = new PacListSelection( invoker , "Assign CtrlAlg Name", ZConstantString.getConstant("Please select a ControlAlgorithmName !"),
				ctrlAlgList , 1 );
		// A cancelled or invalid selection leaves the assignment unchanged.
		if( !selectableCtrlList.isInputValid() ) {
			return;
		}
		Named selectedCtrlAlg = (Named) selectableCtrlList.getSelectedElement();
		try {
			((ParameterSet)model).assignControlAlgorithm(selectedCtrlAlg);
		} catch (Throwable t) {
			// Any failure in assignment is reported to ErrorManager and not rethrown.
			ErrorManager.handleError(t, this);			
		}
	}
	
	/**
	 * Get the {@link ControlAlgorithmManager}.
	 * 
	 * @return The {@link ControlAlgorithmManager}.
	 */
	protected ControlAlgorithmManager getControlAlgorithmManager() {
		return ProcessAutomationController.getProcessAutomationController().getControlAlgorithmManager();
	}
	
	/**
	 * Write parameter set to ASCII file.
	 */
	public void doMthdWriteParameterSetAscii() {
		try	{
			IOHelper.writeAscii(getParameterSet(),"c:\\maps2\\ParameterASCII");
		} catch (IOException e)	{
			ErrorManager.handleError(e, this);
		}
	}
	
	/**
	 * Get the selected {@link ParameterDefinition}s.
	 * 
	 * @return The selected {@link ParameterDefinition}s.
	 */
	protected List<ParameterDefinition> getSelectedElements() {
		final List<ParameterDefinition> elements = new ArrayList<ParameterDefinition>();
		
		int[] selectedRows = _parameterTableList.getSelectedRows();
		// A null selection is treated as empty, so callers always get a list and never null.
		if( selectedRows == null ) {
			selectedRows = new int[0];
		}
		for( final int selectedRow : selectedRows ) {
			// The row index is used directly as a position in the parameter set.
			elements.add(getParameterSet().getParameterDefinition(selectedRow));
		}
		
		return elements;
	}
	
	/**
	 * Show selected {@link ParameterDefinition}s.
	 */
	public void doMthdShow(final ZMethodInvoker invoker) {
		final List<ParameterDefinition> pDef = getSelectedElements();
		for( final ParameterDefinition parameterDefinition : pDef ) {
			invoker.connectModel(parameterDefinition,new ZModelContext("STANDARD"));
		}
	}
	
	/**
	 * Move selected {@link ParameterDefinition}s up.
	 */
	public void doMthdMoveUp(){
		// Rows are processed in the order the table returns them.
		int[] selection = _parameterTableList.getSelectedRows();
		if(selection != null && selection.length > 0) {
			try {
				for( final int i : selection ) {
					// For a selection {2,3}, 2 swaps with 1 and then 3 swaps with 2, so both move
					// up one place and keep their relative order. Row 0 is skipped because it has
					// no predecessor.
					if (i == 0) { // do not move first element
						continue;
					}
					getParameterSet().getParameterDefinitionList().swapElements(i, i - 1);
				}
			} catch (Throwable t) {
				ErrorManager.handleError(t, this);
			}
		}
	}
	
	/**
	 * Move selected {@link ParameterDefinition}s down.
	 */
	public void doMthdMoveDown(){
		int[] selection = _parameterTableList.getSelectedRows();
		if(selection != null && selection.length > 0) {
			try {
				// Iterating from the last selected row backwards keeps moved rows from colliding.
				// With 10 rows and selection {2,3}, 3 swaps with 4 first, then 2 swaps with 3.
				for( int k = selection.length - 1; k >= 0; k-- ) {
					final int i = selection[k];
					// The last index (count - 1) is skipped because it has no successor.
					if( i >= getParameterSet().getParameterDefinitionCount() - 1) { // do not move last element
						continue;
					}
					getParameterSet().getParameterDefinitionList().swapElements(i, i + 1);
				}
			} catch (Throwable t) {
				ErrorManager.handleError(t, this);
			}
		}
	}

	/**
	 * Create and open view to create a new parameter definition.
	 */
	public void doMthdCreateParameterDefinition(final ZMethodInvoker invoker) {
		invoker.connectModel(new VMCreateParameterDefinition(getParameterSet(), new ZString("")), new ZModelContext("STANDARD", true));
	}
	
	/**
	 * Open a view to create a parameter for SECS.
	 * 
	 * @param invoker The invoking method.
	 */
	public void doMthdCreateSECSParameter(final ZMethodInvoker invoker) {
		invoker.connectModel(new CreateSECSParameterView(getParameterSet(), model.getName()), new ZModelContext("STANDARD", true));
	}
	
	/**
	 * Remove all {@link ParameterDefinition}s.
	 */
	public void doMthdRemoveAllParameterDefinitions() {		
		// The user can cancel here, in which case nothing is removed.
		if(!getUser().showAreYouSureRequest(PacI18n.localize("ARE_YOU_SURE"), PacI18n.localize(DELETE_ALL_PARAMETERS)) ){
			return;
		}
		final ParameterSet pSet = getParameterSet();
		// Index 0 is removed repeatedly, and the count is re-read each pass, until the set is
		// empty.
		while (pSet.getParameterDefinitionCount() > 0) {
			pSet.removeParameterDefinition(0);
		}
	}
	
	protected void deleteParameterDefinitions(final List<ParameterDefinition> toDelete) {
		final ParameterSet pSet = getParameterSet();
		for( final ParameterDefinition paramDef : toDelete ) {
			try {
				// Removal is by object rather than index, so earlier removals cannot shift later
				// targets. Each removal has its own catch, so one failure does not stop the rest.
				pSet.removeParameterDefinition(paramDef);
			} catch (Throwable t) {
				ErrorManager.handleError(t, this);
			}
		}
	}
	
	/**
	 * Remove all selected {@link ParameterDefinition}s.
	 */
	public void doMthdRemoveParameterDefinition() {		
		final List<ParameterDefinition> selectedElements = getSelectedElements();
		// An empty selection shows a localized error and returns before any confirmation is asked
		// for.
		if( selectedElements.size() == 0 ) {
			getUser().showErrorMessage(PacI18n.localize(INVALID_SELECTION), true, true);
			return;
		}
		if(!getUser().showAreYouSureRequest("Remove ParameterDefinition", PacI18n.localize(DELETE_SELECTED_PARAMETERS)) ) {
			return;
		}
		
		// The list was resolved before the confirmation dialog, so the definitions deleted are the
		// ones that were selected when the action started.
		deleteParameterDefinitions(selectedElements);
	}
	
	/**
	 * Write the first parameter definition as ascii file.
	 * 
	 * @param invoker The invoking method
	 */
	public void doMthdWriteParameterDefAscii(final ZMethodInvoker invoker)
	{
		try	{
			// Only the definition at position 0 is written, whatever the selection is.
			IOHelper.writeAscii(getParameterSet().getParameterDefinition(0),"c:\\maps2\\ParameterDefFile");
		} catch (IOException e)	{
			ErrorManager.handleError(e, this);
		}
	}
	
	/**
	 * Read parameter definition from ascii file.
	 * 
	 * @param invoker The invoking method
	 */
	public void doMthdReadParameterDefAscii(final ZMethodInvoker invoker)
	{
		try
		{
			final AsciiInputStream input = new AsciiInputStream("c:\\maps2\\ParameterDefFile");

			// The finally block closes the stream whether parsing or insertion fails. The outer
			// catch also covers a failure while opening the file.
			try {
				ParameterDefinition parameterDefinition = ParameterDefinition.getNewInstance(input);
				// The parsed definition is added to this set through insertParameterDefinition.
				getParameterSet().insertParameterDefinition(parameterDefinition);
			} finally {
				input.close();
			}
		} catch (Throwable t) {
			ErrorManager.handleError(t, this);
		}
	}
	
	/**
	 * Download selected {@link ParameterDefinition}s to the tool.
	 * 
	 * @param invoker The invoking method
	 */
	public void doMthdDownloadSecsParameter(final ZMethodInvoker invoker) {
		final List<ParameterDefinition> selectedElements = getSelectedElements();
		for( final ParameterDefinition paramDef : selectedElements ) {
			// For each selected definition, its default value is handed to VMParameterValue, one
			// call per definition.
			VMParameterValue.downloadSecsParameter(invoker, paramDef.getDefaultValue());
		}
	}
	
	/**
	 * Upload current values of selected {@link ParameterDefinition}s from tool to PAC.
	 * 
	 * @param invoker The invoking method
	 */
	public void doMthdUploadSecsParameter(final ZMethodInvoker invoker) {
		final List<ParameterDefinition> selectedElements = getSelectedElements();
		for( final ParameterDefinition paramDef : selectedElements ) {
			// As with download, each selected definition's default value is passed on, one by one.
			VMParameterValue.uploadSecsParameter(invoker, paramDef.getDefaultValue());
		}
	}
	

	@Override
	public String toString() {
		// Prefixes the inherited text so this view model can be told apart from its model.
		return "VM: " + super.toString();
	}
	
	private PacUser getUser() {
		// The fallback user is looked up on every call and is not stored in _pacUser.
		if( _pacUser != null ) return _pacUser;
		
		final PacUserManager pacUserManager = ProcessAutomationController.getProcessAutomationController().getPacUserManager();
		final PacUser user = pacUserManager.getUser("processor");
		
		return user;
	}
	
}
