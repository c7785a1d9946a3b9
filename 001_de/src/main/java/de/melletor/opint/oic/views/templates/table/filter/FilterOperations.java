/*
 * Builds the table header's context menu, whose entries let the user add a filter row, remove the
 * selected filter row, apply the filters and switch between AND and OR composition. Each call to
 * getContextMenuItems builds new items and listeners. Every listener only forwards to the
 * TableFilter given at construction, so all filter state lives there. The checkbox reads the
 * current composition type at build time: OR shows as checked and AND as unchecked.
 */
package de.melletor.opint.oic.views.templates.table.filter;

import de.melletor.opint.oic.views.templates.table.ContextMenuProvider;
import de.melletor.opint.oic.views.templates.table.TableConstants;
import de.melletor.opint.oic.views.templates.table.ZJTable;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/** Context-menu for table header to give user opportunity to filter rows of table
 *
 */
public class FilterOperations implements ContextMenuProvider {
	private ZJTable _table;
	/**
	 * Receives every menu action; the menu itself keeps no filter state.
	 */
	private TableFilter _tableFilter;
	private static final Log _logger = LogFactory.getLog(FilterOperations.class);
	
	
	public FilterOperations(ZJTable table, TableFilter tableFilter) {
		_table = table;
		_tableFilter = tableFilter;
	}
	
	/** ContextMenuProvider
	 */
	public JMenuItem[] getContextMenuItems(MouseEvent mouseEvent) {
		return createPopupMenu(mouseEvent);
	}
	
	public JMenuItem[] createPopupMenu(MouseEvent mouseEvent){
		// The array order fixes the menu layout: add, remove, apply, then the composition
		// checkbox.
		JMenuItem[] menuItems = new JMenuItem[4];
		menuItems[0] = createMenuItemForAddingFilter();
		menuItems[1] = createMenuItemForRemovingFilter();
		menuItems[2] = createMenuItemForApplyingFilter();
		menuItems[3] = createMenuItemForFilterTypeAndOrOr();
		return menuItems;
	}


	private JMenuItem createMenuItemForAddingFilter() {
		JMenuItem addFilter = new JMenuItem(TableConstants.ADD_FILTER);
		addFilter.addActionListener(new AddFilterActionListener());
		return addFilter;
	}
	
	private JMenuItem createMenuItemForRemovingFilter(){
		JMenuItem removeFilter = new JMenuItem(TableConstants.REMOVE_FILTER);
		removeFilter.addActionListener(new RemoveFilterActionListener());
		return removeFilter;
	}
	
	private JMenuItem createMenuItemForApplyingFilter(){
		JMenuItem applyFilter = new JMenuItem(TableConstants.APPLY_FILTERS);
		applyFilter.addActionListener(new ApplyFilterActionListener());
		return applyFilter;
		
	}
	
	private JMenuItem createMenuItemForFilterTypeAndOrOr(){
		JMenuItem filterType = new JCheckBoxMenuItem(TableConstants.CHOOSE_FILTER_TYPE);
		// Only AND leaves the box unchecked; any other composition type, null included, shows it
		// checked.
		if(_tableFilter.getFilterCompositionType()==FilterCompositionType.AND){
			filterType.setSelected(false);
		}else{
			filterType.setSelected(true);
		}
		// The listener is attached after setSelected, so setting the initial check state does not
		// fire a composition change.
		filterType.addItemListener(new SetFilterTypeActionListener());
		return filterType;
	}
	
	/**ActionListener for adding a new filter
	 */
	private class AddFilterActionListener implements ActionListener{
		public void actionPerformed(ActionEvent e) {
			// Only adds a row; the table is not refiltered until the apply entry or a removal
			// calls applyFilters.
			_tableFilter.addRow();
			
		}
		
	}
	
	private class RemoveFilterActionListener implements ActionListener{
		public void actionPerformed(ActionEvent e) {
			// Removing a row does not change the visible rows by itself, so applyFilters runs
			// straight after to refilter with the remaining rows.
			_tableFilter.removeSelectedFilter();
			_tableFilter.applyFilters();
		}
		
	}
	
	private class ApplyFilterActionListener implements ActionListener{
		public void actionPerformed(ActionEvent e) {
			_tableFilter.applyFilters();
		}
		
	}
	
	/**Listener for determining which FilterType is active, AND or OR
	 *
	 */
	class SetFilterTypeActionListener implements ItemListener{
		public void itemStateChanged(ItemEvent event) {
			// The source check guards the cast, and events from any other kind of source are
			// ignored.
			if(event.getSource() instanceof JCheckBoxMenuItem){
				JCheckBoxMenuItem menuItem = (JCheckBoxMenuItem)event.getSource();
				int state = event.getStateChange();
				//OR
				if(state == ItemEvent.SELECTED){
						if(getLogger().isInfoEnabled()){
							getLogger().info("FilterComposition: OR selected");
						}
						// Only the composition type changes here; rows are not refiltered until
						// applyFilters runs.
						_tableFilter.setFilterCompositionType(FilterCompositionType.OR);
				}
				//AND
				else{
					if(getLogger().isInfoEnabled()){
						getLogger().info("FilterComposition: AND selected");
					}
					_tableFilter.setFilterCompositionType(FilterCompositionType.AND);
					
				}
				
			}
		}
		
	}
	
	private Log getLogger(){
		return _logger;
	}
}
