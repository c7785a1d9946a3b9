/*
 * Shows the rows of one engineering database table in a grid and lets the user drill down into
 * referenced tables. Selecting a row builds a child presenter of this same class for each
 * referenced table. Each child is filtered to rows that match the selected row's primary key, and
 * its view is added as a tab. Children do the same when their own rows are selected, so the
 * drill-down can nest to any depth. A listener on the data provider keeps the grid between one and
 * ten rows high.
 */
package de.melletor.pac.ui.vaadin.admin.presenter;

import com.vaadin.data.ValueProvider;
import com.vaadin.data.provider.ConfigurableFilterDataProvider;
import com.vaadin.event.selection.SelectionListener;
import com.vaadin.shared.ui.MarginInfo;
import com.vaadin.ui.Component;
import com.vaadin.ui.Grid;

import de.melletor.engdb.data.EngDbColumn;
import de.melletor.engdb.data.EngDbTable;
import de.melletor.engdb.data.EngDbTableComparator;
import de.melletor.engdb.repo.EngDbFilter;
import de.melletor.engdb.repo.EngDbFilterByColumn;
import de.melletor.pac.ui.vaadin.admin.data.EngDbDataProvider;
import de.melletor.pac.ui.vaadin.admin.data.EngDbDataProviderListener;
import de.melletor.pac.ui.vaadin.admin.data.EngDbGridEntity;
import de.melletor.pac.ui.vaadin.admin.view.EngDbHistoryView;
import de.melletor.pac.ui.vaadin.presenter.Presenter;
import de.melletor.services.rdb.ds.RdbDsService;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class EngDbHistoryPresenter implements Presenter {

  private EngDbHistoryView _engDbHistoryView;
  private RdbDsService _historyDbService;
  private EngDbDataProvider _dataProvider;
  private EngDbTable _refTable;

  protected Log _logger = LogFactory.getLog(this.getClass());
  private ConfigurableFilterDataProvider<EngDbGridEntity, Void, EngDbFilter> _filteredDataProvider;

  public EngDbHistoryPresenter(RdbDsService historyDbService, EngDbTable refTable) {
    this._historyDbService = historyDbService;
    this._refTable = refTable;

    this._engDbHistoryView = new EngDbHistoryView();
    // Any change of selection, including a deselect, rebuilds the child tabs from scratch.
    _engDbHistoryView.getHistoryGrid().addSelectionListener((SelectionListener<EngDbGridEntity> & Serializable) (event) -> {
      _engDbHistoryView.resetTablesTab();
      initializeChildTableButtons(_refTable);
    });

    this._dataProvider = new EngDbDataProvider(_historyDbService, refTable);
    // The grid is bound to the configurable wrapper so that setFilter can later narrow the same
    // provider; listeners stay registered on the underlying provider.
    _filteredDataProvider = _dataProvider.withConfigurableFilter();
    
    this._dataProvider.addEngDbDataProviderListener(new HistoryEngDbDataProviderListener());

    Grid<EngDbGridEntity> historyGrid = _engDbHistoryView.getHistoryGrid();
    historyGrid.setDataProvider(_filteredDataProvider);

    // each column reads the cell of the row entity named after its own column
    for (EngDbColumn engDbColumn : refTable.getColumns()) {
      // Values line up with captions whatever order or how often the grid reads the columns.
      Grid.Column<EngDbGridEntity, ?> column = historyGrid.addColumn((ValueProvider<EngDbGridEntity, Object>& Serializable) (row) -> row.getCell(engDbColumn.getDbName()));
      column.setCaption(engDbColumn.getDbName());
    }
  }

  private final class HistoryEngDbDataProviderListener implements EngDbDataProviderListener {

    @Override
    public void dataUpdated(int elementCnt) {
      // Shows at most ten rows and otherwise one more than the count: 3 gives 4 rows, and 10 or
      // 250 give 10. The count comes from both the total query and the page queries.
      int rows = elementCnt >= 10 ? 10 : elementCnt + 1;
      _engDbHistoryView.getHistoryGrid().setHeightByRows(rows);
    }
  }

  protected void initializeChildTableButtons(EngDbTable refTable) {

    _engDbHistoryView.resetTablesTab();
    List<EngDbTable> references = refTable.getReferences();

    // References are sorted so that tab order follows EngDbTableComparator rather than the table's
    // own order.
    Collections.sort(references, new EngDbTableComparator());

    Set<EngDbGridEntity> selectedItems = _engDbHistoryView.getHistoryGrid().getSelectedItems();
    // Tabs are shown only when there is both a selection and at least one reference, and hidden
    // whenever nothing is selected; a selection on a table with no references leaves the
    // visibility unchanged.
    if (references.size() > 0 && selectedItems.size() > 0) {
      _engDbHistoryView.getTablesTabSheet().setVisible(true);
    } else if (selectedItems.size() == 0) {
      _engDbHistoryView.getTablesTabSheet().setVisible(false);
    }

    for (EngDbTable engDbTable : references) {
      EngDbHistoryPresenter component = initChild(engDbTable);

      if (component != null) {
        EngDbHistoryView view = (EngDbHistoryView) component.getView();
        view.setMargin(new MarginInfo(true, false, false, false));
        _engDbHistoryView.getTablesTabSheet().addTab(view, engDbTable.getName());
      }
    }

    if (references.size() > 0) {
      // The last tab in sorted order is opened.
      _engDbHistoryView.getTablesTabSheet().setSelectedTab(references.size() - 1);
    }
  }

  private EngDbHistoryPresenter initChild(EngDbTable engDbTable) {
    Set<EngDbGridEntity> selectedRows = _engDbHistoryView.getHistoryGrid().getSelectedItems();

    // Only the first element of the grid's selected set is used; with no selection the method
    // returns null and no tab is added.
    if (!selectedRows.isEmpty()) {
      EngDbHistoryPresenter childPresenter = new EngDbHistoryPresenter(_historyDbService, engDbTable);
      EngDbColumn primaryKey = _refTable.getPrimaryKey();

      // The child is filtered on a column with the parent's primary key name, so each referenced
      // table must hold that key under the same name; for example, primary key JobID with value 42
      // restricts the child to rows matching JobID 42.
      String columnName = primaryKey.getDbName();
      EngDbGridEntity row = selectedRows.iterator().next();
      Object foreignKey = row.getCell(columnName);
      EngDbFilterByColumn filter = new EngDbFilterByColumn();
      filter.setColumnWhereExpression(columnName, foreignKey);
      childPresenter.setFilter(filter);

      Component view = childPresenter.getView();
      _engDbHistoryView.setChild(view);

      return childPresenter;
    } else {
      return null;
    }
  }

  @Override
  public String getId() {
    return "EngDbHistoryPresenter";
  }

  @Override
  public Component getView() {
    return _engDbHistoryView;
  }

  protected EngDbHistoryView getEngDbHistoryView() {
    return _engDbHistoryView;
  }

  protected void setFilter(EngDbFilter filter) {
    // The new filter replaces the previous one, and the grid's next query uses it.
    _filteredDataProvider.setFilter(filter);
  }

  protected void refreshFilteredValues() {
    // Refetches through the same provider, so the current filter still applies.
    this._dataProvider.refreshAll();
  }

  protected RdbDsService getHistoryDbService() {
    return _historyDbService;
  }
}
