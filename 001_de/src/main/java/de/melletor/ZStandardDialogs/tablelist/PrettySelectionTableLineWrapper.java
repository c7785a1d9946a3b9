/*
 * Wraps a table line wrapper and puts an extra column 0 in front, showing each row's element from
 * a separate boolean list, so the delegate's columns shift right by one. When selection painting
 * is on, rows whose boolean is true get selection colors from the model attributes and a prettySel
 * marker. Rows that the row selection specificator rejects get enable set to false. Access to the
 * boolean list is synchronized on a monitor supplied by setBooleanList. setBooleanList and
 * setModelAttributes must be called before getRenderingProperties.
 */
package de.melletor.ZStandardDialogs.tablelist;

import de.melletor.ZModels.ZKeyedListModel;
import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZBoolean;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZString;

import java.awt.Color;
import java.util.Properties;

public class PrettySelectionTableLineWrapper implements RenderedTableLineWrapper
{
	public PrettySelectionTableLineWrapper(TableLineWrapper delegate, ZListModel booleanList, boolean paintSelection)
	{
		_delegate = delegate;
		_booleanList = booleanList;
		_paintSelection = paintSelection;		
	}
	
	/**
	 * Replaces list and monitor together; the monitor must not be null, because the accessors
	 * synchronize on it.
	 */
	void setBooleanList(ZListModel booleanList,Object booleanListMonitor)
	{
		_booleanList = booleanList;
		_booleanListMonitor = booleanListMonitor;
	}
	
	@Override		
	public ZModel getElementAt(ZModel element, int index, int row)
	{
		// Column 0 reads the boolean list at the row, while column 2, for example, asks the
		// delegate for its column 1.
		if (index == 0)
		{
			synchronized(_booleanListMonitor)
			{
				return _booleanList.getElementAt(row);
			}
		}
		return _delegate.getElementAt(element, index -1, row);
	}
	
	@Override 
	public int getElementCount()
	{
		// One more than the delegate, for the boolean column.
		return _delegate.getElementCount() + 1;
	}

	@Override 
	public Properties getRenderingProperties(ZModel rowElement, ZModel element, int row, int column)
	{
		ZBoolean elementAt = null;
		synchronized(_booleanListMonitor)
		{
			// A row past the end of the boolean list gets no properties: with 5 entries, rows 5
			// and above return null.
			if (_booleanList == null || _booleanList.getElementCount() - 1 < row)
			{
				return null;
			}
			elementAt = (ZBoolean)_booleanList.getElementAt(row);
		}
		
		// These lookups run on every call, so _modelAttributes must be set; a null color is
		// skipped by setPrettySelectionColor.
		ZString selBgColor = (ZString)_modelAttributes.getElement(ZConstantString.getConstant("Selection.BgColor"));
		ZString selFgColor = (ZString)_modelAttributes.getElement(ZConstantString.getConstant("Selection.FgColor"));
		Properties prop = null;
		// Non-zero columns of a rendering delegate start from the delegate's properties for the
		// shifted column; column 0 and plain delegates take the else branch.
		if (column != 0 && _delegate instanceof RenderedTableLineWrapper) 
		{
			// Pretty rendering
			Properties originalRenderingProperties = ((RenderedTableLineWrapper)_delegate).getRenderingProperties(rowElement, element, row, column-1);
			// The delegate's properties are cloned, so the keys added here never change the
			// delegate's object.
			Properties renderingPropertiesCopy = null;
			if (originalRenderingProperties==null)
				renderingPropertiesCopy = null;
			else
				renderingPropertiesCopy = (Properties)originalRenderingProperties.clone();
			if (_paintSelection)
			{
				// A null from the delegate is replaced only when selection keys will be added.
				if (renderingPropertiesCopy == null && elementAt.getBooleanValue())
				{
					renderingPropertiesCopy = new Properties();
				}
				
				if (elementAt.getBooleanValue())
				{
					setPrettySelectionColor(selBgColor, selFgColor, renderingPropertiesCopy);
					if (!_isRowSelectable(rowElement, row)) 
					{
						renderingPropertiesCopy.put("enable","false");
					}
					return renderingPropertiesCopy;
				}
			}
			
			if (!_isRowSelectable(rowElement, row))
			{
				if (renderingPropertiesCopy==null) {
					renderingPropertiesCopy = new Properties();
				}	
				renderingPropertiesCopy.put("enable","false");
			}
			
			return renderingPropertiesCopy;
		}
		else
		{ // defaultrenderer and color stuff
			// Same rules as above, but starting from no properties, so an unselected selectable
			// row yields null.
			if (elementAt.getBooleanValue() && _paintSelection)
			{
				prop = new Properties();
				setPrettySelectionColor(selBgColor, selFgColor, prop);
				
				if (!_isRowSelectable(rowElement, row)) 
				{
					prop.put("enable","false");
				}
				return prop;
			}
			if (!_isRowSelectable(rowElement, row))
			{
				if (prop==null) 
				{
					prop = new Properties();
				}	
				prop.put("enable","false");
				return prop;
			}
			return null;
		}
	
	}
	
	private void setPrettySelectionColor(ZString selBgColor, ZString selFgColor, Properties prop)
	{
		if (selBgColor != null)
		{
			prop.put("bg", selBgColor.getStringValue());
		}
		if (selFgColor != null)
		{
			prop.put("fg", selFgColor.getStringValue());
		}
		prop.put("prettySel", new Boolean(true));
	}

	private String getColorString(Color c)
	{
		return Integer.toHexString(c.getRed()) +  Integer.toHexString(c.getGreen()) + Integer.toHexString(c.getBlue());
	}


	private boolean _isRowSelectable(ZModel rowModel, int rowIndex)
	{
		// Without a specificator every row is selectable.
		if(_rowSelectionSpec == null){
			return true;
		}
		
		return _rowSelectionSpec.isSelectable(rowModel, rowIndex);
	}
	
	void setRowSelectionSpecificator(RowSelectionSpecificator rowSelectionSpecificator)
	{
		_rowSelectionSpec = rowSelectionSpecificator;
	}
	
	RowSelectionSpecificator getRowSelectionSpecificator()
	{
		return _rowSelectionSpec;
	}
	
	
	/**
	 * One ZBoolean entry per row, read under _booleanListMonitor.
	 */
	private ZListModel _booleanList;
	
	private boolean _paintSelection ;
	private TableLineWrapper _delegate;
	private ZKeyedListModel _modelAttributes;

	private RowSelectionSpecificator _rowSelectionSpec;

	private Object _booleanListMonitor;
					
	public void setModelAttributes(ZKeyedListModel modelAttributes)
	{
		_modelAttributes = modelAttributes;	
	}

}
