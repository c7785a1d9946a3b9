package de.melletor.opint.oic.views.templates.table;

import java.awt.Component;
import java.awt.Dimension;
import java.net.URL;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This class implements a header which is able to display tooltips
 * and to display an Icon in the table header.
 * Instances of this class can be used in custom views which display a table.
 * Simply create an instance of this class and call the instance method 
 * getTableHeader() to get the wrapped JTableHeader instance.
 * 
 */
public class ZJTableHeader {
  private int _headerHeight;
  private Map _headerIcons;
  private JTableHeader _existingHeader;
  private static final Log _logger = LogFactory.getLog(ZJTableHeader.class);  
  private boolean _tooltipDisplayed = false;   
  
	
	/** constructor */
	public ZJTableHeader(JTableHeader existingHeader, Map headerIcons, boolean tooltipDisplayed) {
		_headerIcons = headerIcons;
		_existingHeader = existingHeader;
    _tooltipDisplayed = tooltipDisplayed; 
		
    // Wraps the current default renderer once; a header that already has a HeaderRenderer is left
    // alone so renderers do not nest. A null default renderer is kept, and then no tooltips or
    // icons appear.
    if ((existingHeader.getDefaultRenderer() != null) && 
		    !(existingHeader.getDefaultRenderer() instanceof HeaderRenderer)) {
			existingHeader.setDefaultRenderer(new HeaderRenderer(existingHeader.getDefaultRenderer()));
		}
	}
	
	public void setHeaderHeight(int headerHeight) {
	    _headerHeight = headerHeight;
	}
	
	private class HeaderRenderer implements TableCellRenderer {
		private TableCellRenderer tableCellRenderer;
			
		public HeaderRenderer(TableCellRenderer tableCellRenderer) {
			this.tableCellRenderer = tableCellRenderer;
		}
					
		public Component getTableCellRendererComponent(JTable table,
			Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			Component c = tableCellRenderer.
				getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			// Without a table the delegate's component is returned unchanged.
			if (table == null)
				return c;
					
			// Only JLabel components get tooltip, icon and height; any other component is returned
			// as the delegate built it.
			if (c instanceof JLabel) {
			    JLabel l = (JLabel)c;
			        			        
			    if (_tooltipDisplayed && value!=null) {
		            l.setToolTipText(value.toString());
			    }
			    else {
			        // Cleared explicitly because the delegate may hand out the same label for
			        // every column, which would otherwise keep an earlier column's tooltip.
			        l.setToolTipText(null);
			    }
			        			         
			    l.setHorizontalTextPosition(SwingConstants.LEFT);
						
			    // Icons are looked up by model column, so an icon stays with its column when
			    // columns are moved.
			    int modelColumn = table.convertColumnIndexToModel(column);
	            Icon icon = getHeaderRendererIcon(
						modelColumn, l.getFont().getSize());
				if (icon != null)				
					l.setIcon(icon);
			 
			    /* set preferred size for table header */
			    if (_headerHeight > 0) {
			        // The header takes its height from this preferred size; the width of 20 has no
			        // effect, column widths come from the column model.
			        l.setPreferredSize(new Dimension(20, _headerHeight));
			    }
			}
			return c;
		}
	    
	}
	
	/**
	 * Returns Icon displayed in table header at the specified column.
	 * @param column table model column
	 * @param size font size of the header label
	 */
	protected Icon getHeaderRendererIcon(int column, int size) {
		Icon icon = null;
	    if (_headerIcons != null) {
	      // check for icon
		  String iconPath = (String)_headerIcons.get(String.valueOf(column));
		  if (iconPath != null) {
		  	// The icon is loaded anew on every render call.
		  	icon = loadImageIcon(iconPath);	
		  }
	    }	
	    return icon;
	}
	
	/**
	 * Returns an ImageIcon for the given resource name, or null if the
	 * resource cannot be found.
	 */
	public ImageIcon loadImageIcon(String imageURL) {
		ImageIcon imageIcon = null;
	  // The path is resolved by the class loader, so it is relative to the classpath root.
	  URL resIcon = getClass().getClassLoader().getResource(imageURL);
	  
	  if (resIcon != null) {
	  	imageIcon = new ImageIcon(resIcon);
	  }
	  else {
	  	_logger.error("Cannot load image "+imageURL);
	  }
	  return imageIcon;
	}

    public JTableHeader getTableHeader() {
        return _existingHeader;
    }

    /**
     * Afterwards getTableHeader returns null; the HeaderRenderer stays installed on the header.
     */
    public void clearReferences() {
        _existingHeader = null;
    }
}
