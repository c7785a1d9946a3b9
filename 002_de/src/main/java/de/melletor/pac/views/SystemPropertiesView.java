/*
 * Shows the system properties as a filterable two-column key/value table. The constructor fills a
 * list of rows sorted by key, then builds the table on that list. refreshPropertiesList later
 * replaces the list's contents in place, so the table keeps seeing the same list object. Each
 * STANDARD virtual-model request reloads the properties, and the class properties gain a tree icon
 * on the first request.
 */
package de.melletor.pac.views;

import de.melletor.ZModels.ZModel;
import de.melletor.ZStandardDialogs.tablelist.TableLineWrapper;
import de.melletor.ZStandardDialogs.tablelist.TableList;
import de.melletor.ZTypes.VirtualModels.ZModelContext;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.ZTypes.ZList;
import de.melletor.ZTypes.ZString;
import de.melletor.pac.PacConfig;
import de.melletor.util.PropertyHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Properties;

public class SystemPropertiesView extends PacViewBase {

	private static final long serialVersionUID = 1L;
	
	/**
	 * The constructor replaces this instance before use; the table is bound to whichever list
	 * exists when buildTable runs.
	 */
	private ZList<ZList<ZConstantString>> _propertiesList = new ZList<>();

	private TableList<ZList<ZConstantString>> _propertiesTable;
	
	/**
	 * Set after the tree icon is added, so the icon is added only once per instance.
	 */
	private boolean _classInfoInitialized;
	
	public SystemPropertiesView() {
		super(ZConstantString.getConstant("Properties"));
		// Rows must be filled before buildTable, which hands this list to the table.
		_propertiesList = new ZList<>();
		refreshPropertiesList();
		buildTable();
	}
	
	/**
	 * Names are sorted before rows are built, so rows come out in key order, for example a.b
	 * before a.c. Each row is a two-element list of key and value.
	 */
	public void refreshPropertiesList() {
		Properties properties = PropertyHelper.getProperties();
		ZList<ZList<ZConstantString>> tempList = new ZList<>();
		List<String> propertyNamesString = new ArrayList<>();
		Enumeration<?> propertyNames = properties.propertyNames();
		while(propertyNames.hasMoreElements()) {
			// The cast requires every property name to be a String.
			String propertyName = (String)propertyNames.nextElement();
			propertyNamesString.add(propertyName);
		}
		Collections.sort(propertyNamesString);
		int arrayLength = propertyNamesString.toArray().length;
		for(int i=0;i<arrayLength;i++) {
			String propertyName = propertyNamesString.get(i);
			ZList<ZConstantString> keyValuePair = new ZList<>();
			keyValuePair.addElement(ZConstantString.getConstant(propertyName));
			keyValuePair.addElement(ZConstantString.getConstant(properties.getProperty(propertyName)));
			tempList.addElement(keyValuePair);
		}
		// Contents are swapped in place rather than replacing the field, because the table holds
		// this same list object.
		_propertiesList.removeAllElements();
		_propertiesList.addContentsOf(tempList);
	}
	
	
	private void buildTable() {
		
		String[] columns = new String[2];
		columns[0]="Key";
		columns[1]="Value";
		
		byte[] columnSize = new byte[2];
		columnSize[0]=50;
		columnSize[1]=50;
		
		_propertiesTable = new TableList<>(_propertiesList, new PropertiesTableLineWrapper(), columns, columnSize, (byte) 8);
		_propertiesTable.setUseSwingTable(true);
		_propertiesTable.setHomogenous(true);
		_propertiesTable.setClipboardEnabled(true);
		
		_propertiesTable.setFilterable(true);
		ZList<ZString> filters = initializeTableFilters();
		_propertiesTable.setFilters(filters);
		
	}
	
	private ZList<ZString> initializeTableFilters() {
		ZList<ZString> filters = new ZList<>(ZConstantString.getConstant("Filterable"));
		// The first filter, Standard, uses the regular expression .* for both column 0 and column
		// 1.
		filters.addElement(new ZString("Standard;AND;0 REG_EXP .*;1 REG_EXP .*"));
		int i = 0;
		String filterExpression = null;
		// Custom filters are read by index from 0 upward. The first null ends the loop, so any
		// filters at later indexes are never read.
		do {	
			filterExpression = PacConfig.getSystemPropertiesViewCustomFilter(i);
			if( filterExpression != null ) {
				filters.addElement(new ZString(filterExpression));
			}
			i++;
		} while( filterExpression != null );
		return filters;
	}
	
	public TableList<ZList<ZConstantString>> getAttrPropertiesTable() {
		return _propertiesTable;
	}
	

	public class PropertiesTableLineWrapper implements TableLineWrapper {

		@Override
		public ZModel getElementAt(ZModel element, int pos, int row) {
			// Rows that are null or not a ZList yield a placeholder text instead of failing.
			if(element==null || !(element instanceof ZList)) {
				return ZConstantString.getConstant("Invalid row element");	
			}
			// Only columns 0 and 1 exist. Higher positions yield a placeholder, while negative
			// ones are passed on to the row list.
			if(pos > 1) {
				return ZConstantString.getConstant("Unknown column");
			}
			return ((ZList<?>)element).getElementAt(pos);
		}

		@Override
		public int getElementCount() {
			return 2;
		}

	}

	@Override
	public final ZModel getVirtualModel(ZModelContext context) {

		// Each STANDARD request reloads the properties, so changes made since the last view
		// appear; other contexts get only the identifier.
		if ( context.getContext().equals( "STANDARD" ) ) {
			refreshPropertiesList();
			return this;
		}

		return getZIdentifier();
	}

	@SuppressWarnings("unchecked")
	@Override
	public ZKeyedList<ZModel> getInitializedClassProperties() {
		// On the first call, the tree icon for this class is added to the superclass's properties;
		// later calls return them without adding it again.
		if (!_classInfoInitialized) {
			getLogger().info("getInitializedClassProperties(): " + this.getClass().getName());
			
			((ZKeyedList<ZModel>) super.getInitializedClassProperties()).put(PacConfig.getTreeIconForClass(this.getClass(), ""));
			
			_classInfoInitialized = true;
		}
		return super.getInitializedClassProperties();
	}	
}
