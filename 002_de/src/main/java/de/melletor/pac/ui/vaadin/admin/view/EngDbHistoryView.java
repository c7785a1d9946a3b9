/*
 * Builds a history screen as nested Vaadin layouts. A single-select grid takes all spare width
 * beside a narrow panel holding a process-job filter and the update, reset and CSV export buttons.
 * A tab sheet sits underneath, and a separate child area sits below everything. The filter, the
 * three buttons and the tab sheet all start hidden, and no listener is attached here. Getters hand
 * out the grid, tab sheet, filter and buttons so that other code wires their behaviour and
 * visibility.
 */
package de.melletor.pac.ui.vaadin.admin.view;

import com.vaadin.event.ShortcutAction;
import com.vaadin.icons.VaadinIcons;
import com.vaadin.shared.ui.MarginInfo;
import com.vaadin.ui.Button;
import com.vaadin.ui.Component;
import com.vaadin.ui.Grid;
import com.vaadin.ui.HorizontalLayout;
import com.vaadin.ui.TabSheet;
import com.vaadin.ui.VerticalLayout;

import de.melletor.pac.resources.i18n.PacAllI18n;
import de.melletor.pac.ui.vaadin.admin.component.EngDbProcessJobFilterComponent;
import de.melletor.pac.ui.vaadin.admin.data.EngDbGridEntity;

import java.util.Collection;

public class EngDbHistoryView extends VerticalLayout
{
	private static final long								serialVersionUID	= 1L;
	/**
	 * _mainVL holds the grid row and the tab sheet, while _childVL is a sibling below it whose
	 * content setChild swaps.
	 */
	private VerticalLayout									_mainVL							= new VerticalLayout();
	private VerticalLayout									_childVL						= new VerticalLayout();
	private TabSheet												_tablesTab					= new TabSheet();
	private Grid<EngDbGridEntity>						_historyGrid;
	private EngDbProcessJobFilterComponent	_processJobFilter;
	private Button													_updateButton;
	private Button													_csvExport;
	private Button													_resetFilters;

	public EngDbHistoryView()
	{
		this.setStyleName("history-view");

		// History Grid
		_historyGrid = new Grid<>();
		_historyGrid.setSizeFull();
		// Sets the grid to a height of ten rows, which takes the place of the full height set on
		// the line before.
		_historyGrid.setHeightByRows(10.0);
		_historyGrid.addStyleName("no-stripes");
		_historyGrid.setSelectionMode(Grid.SelectionMode.SINGLE);
		_historyGrid.setFooterVisible(false);

		// Filter-Component
		_processJobFilter = new EngDbProcessJobFilterComponent();
		_processJobFilter.setMargin(false);
		_processJobFilter.setVisible(false);
		_processJobFilter.setSizeFull();

		VerticalLayout rightPanel = new VerticalLayout();
		rightPanel.setMargin(false);

			HorizontalLayout btnsLayout = new HorizontalLayout();
				_csvExport = new Button(PacAllI18n.localize(this.getClass(), "EngDbHistoryView.Button.CsvExport.Caption"));
			 	_csvExport.setIcon(VaadinIcons.FILE_START);
			 	_csvExport.setStyleName("tiny");
			 	_csvExport.setVisible(false);

				_updateButton = new Button(PacAllI18n.localize(this.getClass(), "UpdateButton.Caption"));
					// Enter is bound as the click shortcut, so confirming filter input with Enter
					// has the same effect as clicking Update.
					_updateButton.setClickShortcut(ShortcutAction.KeyCode.ENTER);
					_updateButton.setIcon(VaadinIcons.REFRESH);
					_updateButton.setStyleName("tiny");
					_updateButton.setVisible(false);

				_resetFilters = new Button(PacAllI18n.localize(this.getClass(), "EngDbHistoryView.Button.ResetFilters.Caption"));
				_resetFilters.setVisible(false);
				_resetFilters.setStyleName("tiny");

			btnsLayout.addComponents(_updateButton, _resetFilters, _csvExport);

		rightPanel.addComponents(_processJobFilter, btnsLayout);
		// With an undefined size the panel takes only its content width, so the grid, with expand
		// ratio 1, gets the rest of the row.
		rightPanel.setSizeUndefined();

			HorizontalLayout mainHL = new HorizontalLayout();
			mainHL.setMargin(new MarginInfo(false, false, false, false));
			mainHL.addComponents(_historyGrid,rightPanel);
			mainHL.setSizeFull();
			mainHL.setExpandRatio(_historyGrid, 1f);

			_tablesTab.setStyleName("compact-tabbar");
			_tablesTab.setVisible(false);

		_mainVL.addComponents(mainHL,_tablesTab);
		_mainVL.setSizeFull();
		// Only the grid row expands, and the tab sheet keeps its natural height below it.
		_mainVL.setExpandRatio(mainHL, 1f);
		_mainVL.setSpacing(true);
		_mainVL.setMargin(false);

		this.addComponents(_mainVL, _childVL);
		_childVL.setSizeFull();
		_childVL.setSpacing(false);
		_childVL.setMargin(false);
		this.setSizeFull();
		this.setSpacing(true);
		this.setMargin(false);
	}

	/**
	 * Passes the equipment groups straight to the filter component; this call does not make the
	 * hidden filter visible.
	 */
	public void setJobFilterEquipmentGroupSelection(Collection<String> eqGroups)
	{
		_processJobFilter.setEquipmentGroupSelection(eqGroups);
	}

	public Grid<EngDbGridEntity> getHistoryGrid()
	{
		return _historyGrid;
	}

	/**
	 * Clears the child area first, so at most one child is shown at a time, and lets the new
	 * component fill the area.
	 */
	public void setChild(Component component)
	{
		_childVL.removeAllComponents();
		_childVL.addComponent(component);
		_childVL.setExpandRatio(component, 1f);
		_childVL.setSpacing(false);
	}

	/**
	 * Removes every tab but leaves the tab sheet's visibility as it was, so a caller that refills
	 * it must show it separately.
	 */
	public void resetTablesTab()
	{
		_tablesTab.removeAllComponents();
	}

	public TabSheet getTablesTabSheet()
	{
		return _tablesTab;
	}

	public Button getCsvExportButton()
	{
		return _csvExport;
	}

	public EngDbProcessJobFilterComponent getProcessJobFilter()
	{
		return _processJobFilter;
	}

	public Button getUpdateButton()
	{
		return _updateButton;
	}

	public Button getResetFiltersButton()
	{
		return _resetFilters;
	}
}
