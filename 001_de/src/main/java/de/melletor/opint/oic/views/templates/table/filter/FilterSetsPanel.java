/*
 * Shows a labelled combo box of predefined filter sets and loads the chosen set into the
 * TableFilter. initialize must be called after construction to build the contents; it does its
 * work once, guarded by the combo box still being null. Each entry is the set's name plus the row
 * count from silentApplyFilters, such as "Open [12]", and entry 0 is empty and means no set.
 * Choosing the empty entry resets the TableFilter to editable sets with AND. Choosing a set copies
 * its filters in, applies them and notifies listeners with the set name.
 */
package de.melletor.opint.oic.views.templates.table.filter;

import de.melletor.opint.oic.views.templates.table.TableConstants;
import de.melletor.opint.util.filter.Filter;
import de.melletor.opint.util.filter.FilterSet;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/** Panel for managing predefined filter sets
 * 
 *
 */
public class FilterSetsPanel extends JPanel implements ActionListener {

	private static final long serialVersionUID = 1L;
	Map<String, FilterSet> _serverFilters;
	JComboBox<String> _predefinedFilters;
	FilterSet[] _filterSets;
	private final TableFilter _tableFilter;
	private final int _initialSelection;
	
	public FilterSetsPanel(TableFilter tableFilter, Map<String, FilterSet> serverFilters, int initialSelection){
		_tableFilter = tableFilter;
		_serverFilters = serverFilters;
		// One slot per server set, filled in the map's iteration order and offset by one from the
		// combo entries because entry 0 is the empty one.
		_filterSets = new FilterSet[_serverFilters.size()];
		setPreferredSize(new Dimension(100, 25));
		_initialSelection = initialSelection;
	}
	public void initialize(){
		if(_predefinedFilters==null){
			// One extra slot for the leading empty entry.
			String[] listModel = new String[_serverFilters.size()+1];
			listModel[0] = "";//First element
			Iterator<String> keys = _serverFilters.keySet().iterator();
			int i = 1;
			while(keys.hasNext()){
				String currentKey = keys.next();
				listModel[i] = _serverFilters.get(currentKey).getName();
				_filterSets[i-1] = _serverFilters.get(currentKey);
				// Counts the matching rows for each set so the count can be shown beside its name.
				int elements = _tableFilter.silentApplyFilters(_filterSets[i-1].getFilterCompositionType(), _filterSets[i-1].getFilters());
				listModel[i] = listModel[i]+" ["+elements+"]";
				i++;
			}
			_predefinedFilters = new JComboBox<String>(listModel);
			_predefinedFilters.addActionListener(this);
			GridBagLayout mgr = new GridBagLayout();
			setLayout(mgr);

			GridBagConstraints constraints = new GridBagConstraints();

			constraints.anchor = GridBagConstraints.WEST;
			constraints.weightx = 0.0;
			constraints.insets = new Insets(5,5,5,5);
			JLabel comp = new JLabel(TableConstants.FILTER+" : ", JLabel.LEFT);
			mgr.setConstraints(comp, constraints);
			add(comp, constraints);

			constraints.weightx = 1.0;
			mgr.setConstraints(_predefinedFilters, constraints);
			add(_predefinedFilters, constraints);
			// setSelectedIndex fires an action event, so actionPerformed loads the initial
			// selection into the TableFilter. The index must lie between 0 and the number of sets,
			// or be -1.
			_predefinedFilters.setSelectedIndex(_initialSelection );
		}
	}
	public void actionPerformed(ActionEvent e) {
		if(e.getSource() instanceof JComboBox){
			Object selectedItem = ((JComboBox)e.getSource()).getSelectedItem();
			if(selectedItem instanceof String){
				String selectedString = (String)selectedItem;
				// The empty entry clears the filters and falls back to AND composition.
				if(selectedString==null || selectedString.length()==0){
					_tableFilter.clearWithEditableFilterSets();
					_tableFilter.setFilterCompositionType(FilterCompositionType.AND);
					_tableFilter.applyFilters();
					_tableFilter.notifyTableFilterSetChanged("");
					return;
				}
				// Cuts off the " [n]" suffix. For "Open [12]" indexOf("[") is 5, so substring(0,
				// 4) yields "Open", and that name is then used as the map key.
				String oiFilterSetName = selectedString.substring(0, selectedString.indexOf("[")-1);
				FilterSet filterSet = _serverFilters.get(oiFilterSetName);
				// Uses the default-set way of clearing, unlike the empty entry, which clears with
				// editable sets.
				_tableFilter.clearWithDefaultFilterSets();
				for (int i = 0; i < filterSet.getFilters().size(); i++) {
					_tableFilter.addFilterRow((Filter) filterSet.getFilters().get(i));
				}
				_tableFilter.setFilterCompositionType(filterSet.getFilterCompositionType());
				_tableFilter.applyFilters();
				_tableFilter.refresh();
				_tableFilter.notifyTableFilterSetChanged(oiFilterSetName);
			}

		}

	}
}
