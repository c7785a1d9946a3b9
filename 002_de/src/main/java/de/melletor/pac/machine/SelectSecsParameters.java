/*
 * Modal dialog for choosing which SECS parameters belong to a parameter value set and in what
 * order. The left table lists every parameter from the machine's SecsParameterProvider that is not
 * already chosen, and the right table holds the chosen ones. Four arrow buttons, each wired up by
 * an inner handler, add, remove and reorder rows. After every add or remove, the available list is
 * rebuilt from the full parameter list minus the chosen ones. The value set passed in is rewritten
 * only when doMthdApply runs, which then notifies the DialogListener; cancel leaves it as it was.
 */
package de.melletor.pac.machine;

import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZModels.ZModel;
import de.melletor.ZStandardDialogs.ModalDialog;
import de.melletor.ZStandardDialogs.tablelist.TableList;
import de.melletor.ZTypes.Event.ModelChangedEventImpl;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZList;
import de.melletor.pac.parameter.ParameterValue;
import de.melletor.pac.parameter.ParameterValueSet;
import de.melletor.pac.resources.i18n.PacI18n;
import de.melletor.pac.users.PacUserManager;
import de.melletor.pac.util.ImageUtil;
import de.melletor.secs.SecsParameterProvider;
import de.melletor.uiControl.Button;
import de.melletor.uiControl.ButtonBase;
import de.melletor.uiControl.UiAction;
import de.melletor.uiControl.UiAttribute;
import de.melletor.util.data.event.EventListener;
import de.melletor.util.error.ErrorManager;

import images.ImageConstants;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SelectSecsParameters extends ModalDialog {

  private static final Log LOG = LogFactory.getLog(SelectSecsParameters.class);

  private static final long serialVersionUID = 1L;

  private static final String I18N_SELECT_PARAMETER_TOOLTIP_TEXT = "SelectSecsParameters.SelectParameterTooltipText";
  private static final String I18N_REMOVE_PARAMETER_TOOLTIP_TEXT = "SelectSecsParameters.RemoveParameterTooltipText";
  private static final String I18N_NO_ELEMENT_SELECTED = "SelectSecsParameters.No_Element_Selected";
  private static final String I18N_ELEMENT_ALREADY_ADDED = "SelectSecsParameters.Element_already_added";
  private static final String I18N_VID_NOT_SET = "SelectSecsParameters.VID_not_set";
  private static final String I18N_MOVE_SELECTED_PARAMETER_UP_TOOLTIP_TEXT = "SelectSecsParameters.MoveSelectedParameterUpToolTipText";
  private static final String I18N_MOVE_SELECTED_PARAMETER_DOWN_TOOLTIP_TEXT = "SelectSecsParameters.MoveSelectedParameterDownToolTipText";

  private final ZModel _description;

  /**
   * Written back only in doMthdApply; its name also appears in every add and remove log line.
   */
  private final ParameterValueSet _originalValueSet;
  /**
   * Passed as owner to every error message this dialog shows.
   */
  private final ZMethodInvoker _invoker;
  private final TableList<ParameterValue> _availableParametersTable;
  /**
   * Backing model of the available table; it is cleared and refilled in place, so the table keeps
   * the same list object.
   */
  private final ZList<ParameterValue> _availableParametersList;
  private final TableList<ParameterValue> _selectedParametersTable;
  /**
   * Working copy of the chosen parameters; its order is the order written back on apply.
   */
  private final ZList<ParameterValue> _selectedParametersList;
  private final DialogListener _dialogListener;
  private Button _selectParameterButton;
  private Button _removeParameterButton;
  private Button _moveUpParameterButton;
  private Button _moveDownParameterButton;
  /**
   * Full parameter list, fetched once during construction; every rebuild of the available list
   * filters it against the chosen list.
   */
  private List<ParameterValue> _allSecsParameters;

  public SelectSecsParameters(Machine machine, ParameterValueSet valueSet, String description,
      ZMethodInvoker invoker, DialogListener listener) {
    _originalValueSet = valueSet;
    _invoker = invoker;
    _description = ZConstantString.getConstant(description);
    _selectedParametersList = new ZList<>();
    // The chosen list must be filled before the available table is built, because that build
    // leaves out every chosen parameter; the available list must also exist first, since
    // initAvailableParametersTable fills it.
    _selectedParametersTable = initSelectedParametersTable(valueSet);
    _availableParametersList = new ZList<>();
    _availableParametersTable = initAvailableParametersTable(machine, _selectedParametersList);
    _dialogListener = listener;
    // Each init creates one button and stores it in the field read by the matching getter.
    new SelectParameterActionHandler().init();
    new RemoveParameterActionHandler().init();
    new MoveUpParameterActionHandler().init();
    new MoveDownParameterActionHandler().init();
  }

  private TableList<ParameterValue> initAvailableParametersTable(Machine machine,
      ZList<ParameterValue> selectedParametersList) {
    SecsParameterProvider secsParamProvider = new SecsParameterProvider(machine);
    _allSecsParameters = secsParamProvider.getSecsParameters();

    ZList<ParameterValue> availableParameters =
        createListWithAvailableParameters(selectedParametersList, _allSecsParameters);
    _availableParametersList.removeAllElements();
    _availableParametersList.addContentsOf(availableParameters);
    return createTable(_availableParametersList);
  }

  /**
   * Returns, in their original order, the entries of allSecsParameters whose nameQualifiedTo(null)
   * matches no chosen entry; with nothing chosen it returns all of them. Cost grows with the
   * product of both list sizes.
   */
  private ZList<ParameterValue> createListWithAvailableParameters(
      ZList<ParameterValue> selectedParameters, List<ParameterValue> allSecsParameters) {
    ZList<ParameterValue> availableParameters = new ZList<>();

    for (ParameterValue paramValue : allSecsParameters) {
      boolean addValue = true;
      for (int i = 0; i < selectedParameters.getElementCount(); i++) {
        ParameterValue reportParameter = selectedParameters.getElementAt(i);
        if (reportParameter.nameQualifiedTo(null).equals(paramValue.nameQualifiedTo(null))) {
          addValue = false;
          break;
        }
      }
      if (addValue) {
        availableParameters.addElement(paramValue);
      }
    }

    return availableParameters;
  }

  /**
   * Both tables share this setup: one SelectSecsParametersTlw instance supplies row values,
   * columns and table settings, and filtering is enabled with the filter row hidden at first.
   */
  private TableList<ParameterValue> createTable(ZList<ParameterValue> listModel) {
    SelectSecsParametersTlw tlw = new SelectSecsParametersTlw();
    TableList<ParameterValue> tableList = new TableList<>(listModel, tlw, tlw, tlw, null);
    tableList.setFilterable(true);
    tableList.setFilterTableInitiallyDisplayed(false);
    return tableList;
  }

  @UiAttribute
  public ZModel getDescription() {
    return _description;
  }

  @UiAttribute
  public ZModel getAvailableParametersTable() {
    return _availableParametersTable;
  }

  @UiAttribute
  public ZModel getSelectedParametersTable() {
    return _selectedParametersTable;
  }

  @UiAttribute
  public Button getSelectParameterButton() {
    return _selectParameterButton;
  }

  @UiAttribute
  public Button getRemoveParameterButton() {
    return _removeParameterButton;
  }

  @UiAttribute
  public Button getMoveDownParameterButton() {
    return _moveDownParameterButton;
  }

  @UiAttribute
  public Button getMoveUpParameterButton() {
    return _moveUpParameterButton;
  }

  /**
   * Copies the set's values, in index order, into the chosen list.
   */
  private TableList<ParameterValue> initSelectedParametersTable(ParameterValueSet values) {
    for (int i = 0; i < values.getSize(); i++) {
      _selectedParametersList.addElement(values.getParameterValue(i));
    }
    return createTable(_selectedParametersList);
  }

  /**
   * Checks every selected available row first. It stops at the first row whose VID is null or
   * whose qualified name is already chosen, shows an error and adds none of the rows. Only when
   * all rows pass are they appended together and the available list rebuilt. Any throwable goes to
   * ErrorManager.
   */
  public void addSelectedParameter() {
    try {
      int[] selectedRows = _availableParametersTable.getSelectedRows();
      if (!areElementsSelected(selectedRows)) {
        return;
      }

      ZList<ParameterValue> parametersToAdd = new ZList<>();
      for (int parameterIndex = 0; parameterIndex < selectedRows.length; parameterIndex++) {
        ParameterValue selection = (ParameterValue) _availableParametersList
            .getElementAt(selectedRows[parameterIndex]);
        if (selection != null) {
          if (selection.getSecsVID() == null) {
            PacUserManager.getPacUserManager().showErrorMessage(_invoker, "Error",
                PacI18n.localize(I18N_VID_NOT_SET, selection.getName()));
            return;
          } else if (listContainsQName(selection.nameQualifiedTo(""))) {
            PacUserManager.getPacUserManager().showErrorMessage(_invoker, "Error",
                PacI18n.localize(I18N_ELEMENT_ALREADY_ADDED, selection.getName()));
            return;
          }
        }
        parametersToAdd.addElement(selection);
        LOG.info(String.format("Add parameter '%s' to report '%s'", selection,
            _originalValueSet.getName()));
      }
      // Appending after the loop keeps the add all-or-nothing when a later row fails the checks.
      _selectedParametersList.addContentsOf(parametersToAdd);

      updateAvailableParameters();
    } catch (Throwable th) {
      ErrorManager.handleError(th, this);
    }
  }

  /**
   * Rebuilds the available list and keeps the old selection by row number: rows still in range
   * stay selected, and if none are, the last row is selected. Example: rows {3,7} with 5 rows left
   * keep {3}; rows {6,7} with 5 rows left select {4}.
   */
  private void updateAvailableParameters() {
    int[] selectedRows = _availableParametersTable.getSelectedRows();

    ZList<ParameterValue> availableParameters =
        createListWithAvailableParameters(_selectedParametersList, _allSecsParameters);
    _availableParametersList.removeAllElements();
    _availableParametersList.addContentsOf(availableParameters);

    ArrayList<Integer> indexList = new ArrayList<>();
    for (int i = 0; i < selectedRows.length; i++) {
      if (selectedRows[i] < availableParameters.getElementCount()) {
        indexList.add(selectedRows[i]);
      }
    }
    if (indexList.size() > 0) {
      int[] newSelection = new int[indexList.size()];
      for (int i = 0; i < newSelection.length; i++) {
        newSelection[i] = indexList.get(i);
      }
      _availableParametersTable.selectRows(newSelection, false);
    } else if (selectedRows.length > 0) {
      _availableParametersTable.selectRows(new int[] {availableParameters.getElementCount() - 1},
          false);
    }
  }

  /**
   * True when the definition of any chosen entry has the given qualified name.
   */
  private boolean listContainsQName(String qName) {
    for (int i = 0; i < _selectedParametersList.getElementCount(); i++) {
      ParameterValue elem = _selectedParametersList.getElementAt(i);
      if (elem.getParameterDefinition().nameQualifiedTo("").equals(qName)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Removes from the highest row down, so each removal leaves the lower row numbers valid; rows
   * {1,3} remove 3, then 1. Change events are held back during the loop and sent once, as one
   * event, when re-enabled.
   */
  public void removeSelectedParameters() {
    int[] selectedRows = _selectedParametersTable.getSelectedRows();
    if (!areElementsSelected(selectedRows)) return;

    _selectedParametersList.disableModelChangedEvent();
    for (int parameterIndex = selectedRows.length - 1; parameterIndex >= 0; parameterIndex--) {
      try {
        ParameterValue removedPv =
            _selectedParametersList.remove(selectedRows[parameterIndex]);
        LOG.info(String.format("Remove parameter '%s' from report '%s'", removedPv,
            _originalValueSet.getName()));

      } catch (ArrayIndexOutOfBoundsException ex) {
        // A row number beyond the list is logged and skipped, and the remaining rows are still
        // removed.
        LOG.warn("Wrong index in table select " + parameterIndex);
      }
    }
    _selectedParametersList.enableModelChangedEvent(new ModelChangedEventImpl());
    _selectedParametersTable.deselect();
    // The removed parameters reappear in the available table through this rebuild.
    updateAvailableParameters();
  }

  @UiAction
  public void moveUpSelectedParameter() {
    int[] selectedRows = _selectedParametersTable.getSelectedRows();
    if (!areElementsSelected(selectedRows)) return;
    _selectedParametersTable.deselect();

    ArrayList<Integer> newIndexes = new ArrayList<>(selectedRows.length);
    for (int i = 0; i < selectedRows.length; i++) {
      newIndexes.add(selectedRows[i]);
    }

    for (int i = 0; i < selectedRows.length; i++) {
      int oldIndex = selectedRows[i];
      if (oldIndex > 0) {
        ParameterValue parameterToBeMoved =
            _selectedParametersList.getElementAt(oldIndex);
        _selectedParametersList.removeElementAt(oldIndex);
        int newIndex = oldIndex - 1;
        LOG.info("moveUpSelectedParameter(): old index = " + oldIndex + ", new index = "
            + newIndex);
        _selectedParametersList.insertElement(parameterToBeMoved, newIndex);
        if (newIndex > 0) {
          newIndexes.set(i, newIndex);
        } else {
          // Index -1 means that the entry has reached the top of the list:
          // We remove those "-1"-entries later
          newIndexes.set(i, -1);
        }
      }
    }

    // Remove all invalid "-1" indexes
    for (int i = newIndexes.size() - 1; i >= 0; i--) {
      if (newIndexes.get(i) == -1) {
        newIndexes.remove(i);
      }
    }
    int[] newSelection = new int[newIndexes.size()];
    for (int i = 0; i < newSelection.length; i++) {
      newSelection[i] = newIndexes.get(i);
    }
    _selectedParametersTable.selectRows(newSelection, false);
  }

  @UiAction
  public void moveDownSelectedParameter() {
    int[] selectedRows = _selectedParametersTable.getSelectedRows();
    if (!areElementsSelected(selectedRows)) return;
    _selectedParametersTable.deselect();

    ArrayList<Integer> newIndexes = new ArrayList<>(selectedRows.length);
    for (int i = 0; i < selectedRows.length; i++) {
      newIndexes.add(selectedRows[i]);
    }
    for (int i = selectedRows.length - 1; i >= 0; i--) {
      int oldIndex = selectedRows[i];
      if (oldIndex < _selectedParametersList.getElementCount() - 1) {
        ParameterValue parameterToBeMoved =
            _selectedParametersList.getElementAt(oldIndex);
        _selectedParametersList.removeElementAt(oldIndex);
        int newIndex = oldIndex + 1;
        LOG.info("moveUpSelectedParameter(): old index = " + oldIndex + ", new index = "
            + newIndex);
        _selectedParametersList.insertElement(parameterToBeMoved, newIndex);
        if (newIndex < _selectedParametersList.getElementCount() - 1) {
          newIndexes.set(i, newIndex);
        } else {
          newIndexes.remove(i);
        }
      }
    }
    int[] newSelection = new int[newIndexes.size()];
    for (int i = 0; i < newSelection.length; i++) {
      newSelection[i] = newIndexes.get(i);
    }
    _selectedParametersTable.selectRows(newSelection, false);
  }

  /**
   * For a null or empty selection, shows the localized "no element selected" error and returns
   * false; every action that needs a selection returns early on false.
   */
  private boolean areElementsSelected(int[] selectedRows) {
    if (selectedRows == null || selectedRows.length == 0) {
      PacUserManager.getPacUserManager().showTranslatedErrorMessage(_invoker, "Error",
          I18N_NO_ELEMENT_SELECTED);
      return false;
    }
    return true;
  }

  /**
   * Replaces the whole content of the original set with the chosen list in its current order, then
   * informs the listener and closes the dialog. If anything throws, ErrorManager handles it and
   * disconnectModel is not reached.
   */
  public void doMthdApply(ZMethodInvoker invoker) {
    try {
      _originalValueSet.removeAllParameterValues();
      for (int i = 0; i < _selectedParametersList.getElementCount(); i++) {
        _originalValueSet.insertParameterValue(_selectedParametersList.getElementAt(i));
      }

      _dialogListener.valueChanged(_originalValueSet);
      invoker.disconnectModel(this);
    } catch (Throwable th) {
      ErrorManager.handleError(th, this);
    }
  }

  /**
   * Closes without writing anything back, since every edit lives only in the chosen list.
   */
  public void doMthdCancel(ZMethodInvoker invoker) {
    invoker.disconnectModel(this);
  }

  /**
   * Receives the rewritten set after apply.
   */
  interface DialogListener {
    void valueChanged(ParameterValueSet valueSet);
  }

  /**
   * All four handlers follow one pattern: init builds the button with the handler as its action
   * listener, and handle calls the matching dialog method.
   */
  class MoveUpParameterActionHandler implements EventListener<ButtonBase.ActionEvent> {
    public void init() {
      _moveUpParameterButton =
          initializeButton(I18N_MOVE_SELECTED_PARAMETER_UP_TOOLTIP_TEXT, this,
              ImageConstants.ArrowUpIcon);
    }

    @Override
    public void handle(ButtonBase.ActionEvent event) {
      moveUpSelectedParameter();
    }
  }

  class MoveDownParameterActionHandler implements EventListener<ButtonBase.ActionEvent> {
    public void init() {
      _moveDownParameterButton =
          initializeButton(I18N_MOVE_SELECTED_PARAMETER_DOWN_TOOLTIP_TEXT, this,
              ImageConstants.ArrowDownIcon);
    }

    @Override
    public void handle(ButtonBase.ActionEvent event) {
      moveDownSelectedParameter();
    }
  }

  /**
   * The right arrow moves rows from the available table into the chosen one.
   */
  class SelectParameterActionHandler implements EventListener<ButtonBase.ActionEvent> {

    public void init() {
      _selectParameterButton =
          initializeButton(I18N_SELECT_PARAMETER_TOOLTIP_TEXT, this,
              ImageConstants.ArrowRightIcon);
    }

    @Override
    public void handle(ButtonBase.ActionEvent event) {
      addSelectedParameter();
    }
  }

  /**
   * The left arrow takes rows back out of the chosen table.
   */
  class RemoveParameterActionHandler implements EventListener<ButtonBase.ActionEvent> {

    public void init() {
      _removeParameterButton =
          initializeButton(I18N_REMOVE_PARAMETER_TOOLTIP_TEXT, this,
              ImageConstants.ArrowLeftIcon);
    }

    @Override
    public void handle(ButtonBase.ActionEvent event) {
      removeSelectedParameters();
    }
  }

  /**
   * The tooltip key is localized here, so callers pass the i18n key, not display text.
   */
  private Button initializeButton(String toolTip,
      EventListener<ButtonBase.ActionEvent> eventHandler, ImageConstants icon) {
    Button button = new Button();
    button.setTooltip(PacI18n.localize(toolTip));
    button.setOnAction(eventHandler);
    button.setIcon(ImageUtil.loadImageIcon(icon));
    return button;
  }
}
