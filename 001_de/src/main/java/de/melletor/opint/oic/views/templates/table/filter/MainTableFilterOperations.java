/*
 * Supplies one checkbox entry for the main table's context menu that turns client-side filtering
 * on or off. The check state comes from whether the table is showing its filter table when the
 * menu is built. Checking enables filtering and shows the filter table. Unchecking removes the row
 * filter from the sorter, re-sorts and hides the filter table.
 */
package de.melletor.opint.oic.views.templates.table.filter;

import de.melletor.opint.oic.views.templates.table.ContextMenuProvider;
import de.melletor.opint.oic.views.templates.table.TableConstants;
import de.melletor.opint.oic.views.templates.table.ZJTable;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/** Context-menu for main table to provide a means for enabling/disabling filters for the table
 *
 */
public class MainTableFilterOperations implements ContextMenuProvider {
	private ZJTable _table;
	private static final Log _logger = LogFactory.getLog(MainTableFilterOperations.class);
	
	
	public MainTableFilterOperations(ZJTable table) {
		_table = table;
	}
	/** ContextMenuProvider
	 */
	public JMenuItem[] getContextMenuItems(MouseEvent mouseEvent) {
		return createPopupMenu(mouseEvent);
	}
	
	public JMenuItem[] createPopupMenu(MouseEvent mouseEvent){
		JMenuItem[] menuItems = new JMenuItem[1];
		menuItems[0] = createMenuItemForEnableFiltering();
		return menuItems;
	}
	private JMenuItem createMenuItemForEnableFiltering(){
		JMenuItem filterType = new JCheckBoxMenuItem(TableConstants.ENABLE_FILTERING);
		if(_table.isFilterTableShown()){
			filterType.setSelected(true);
		}else{
			filterType.setSelected(false);
		}
		// The listener is attached after setSelected, so the initial check state does not trigger
		// enabling or disabling.
		filterType.addItemListener(new SetFilterableActionListener());
		return filterType;
	}
	/**Listener for enabling or disabling filtering of the table
	 *
	 */
	class SetFilterableActionListener implements ItemListener{
		public void itemStateChanged(ItemEvent event) {
			if(event.getSource() instanceof JCheckBoxMenuItem){
				JCheckBoxMenuItem menuItem = (JCheckBoxMenuItem)event.getSource();
				int state = event.getStateChange();
				//enable
				if(state == ItemEvent.SELECTED){
						if(getLogger().isInfoEnabled()){
							getLogger().info("Enabling Filter...");
						}
						// Filtering is enabled before the filter table is shown.
						_table.enableFiltering();
						_table.showFilterTable();
				}
				//disable
				else{
					
					if(getLogger().isInfoEnabled()){
						getLogger().info("Disabling filter...");
					}
					// A null row filter lets every model row through again, and sort then rebuilds
					// the view order.
					_table.getTableRowSorter().setRowFilter(null);
					_table.getTableRowSorter().sort();
					_table.hideFilterTable();
					
				}
				
			}
		}
		
	}
	private Log getLogger(){
		return _logger;
	}
}
