/*
 * Table adapter showing BindingParameterModel rows in three fixed columns: id, display type and
 * value. The first two cells are new constant strings on every call. The value cell is the row's
 * own ZModel, so edits to it reach the listener that writes back into the parameter. The rendering
 * properties add the parameter's icon to the id column.
 */
package de.melletor.pac.deo.view;

import de.melletor.ZModels.ZModel;
import de.melletor.ZStandardDialogs.tablelist.AbstractTableSetting;
import de.melletor.ZStandardDialogs.tablelist.RenderedTableLineWrapper;
import de.melletor.ZStandardDialogs.tablelist.TableColumnSetting;
import de.melletor.ZStandardDialogs.tablelist.TableLineWrapper;
import de.melletor.ZStandardDialogs.tablelist.TableSetting;
import de.melletor.ZTypes.ZConstantString;

import java.util.Properties;

public class BindingParameterTlw extends AbstractTableSetting implements TableLineWrapper, TableColumnSetting, TableSetting, RenderedTableLineWrapper
{

  

public ZModel getElementAt(ZModel element, int pos, int row)
  {
    // Rows of any other class yield a text cell naming that class instead of an exception.
    if(element instanceof BindingParameterModel == false)
      return ZConstantString.getConstant("invalid type "+element.getClass());
    
    BindingParameterModel parameter = (BindingParameterModel)element;
    
    switch (pos)
    {
      case 0: 
        return ZConstantString.getConstant(parameter.getBindingParameter().getId()); 
          
      case 1: 
        return ZConstantString.getConstant(parameter.getBindingParameter().getType2Display());
        
      case 2: 
        // Hands out the row's model instance itself, as stored in BindingParameterModel.
        return parameter.getZValue();
        
      default:
        break;
    }
    
    // Reached for any position above 2; it produces the same text as the wrong-class case.
    return ZConstantString.getConstant("invalid type "+element.getClass());
  }
  
  public boolean isEditable(int column)
  {
    return false;
  }
  
  public int getElementCount()
  {
    return 3;
  }

  public boolean isHideable(int column)
  {
    return false;
  }

  public ZModel getHeader(int column)
  {
    switch (column)
    {
      case 0: return ZConstantString.getConstant("Key");
      case 1: return ZConstantString.getConstant("Type");
      case 2: return ZConstantString.getConstant("Value");
      
      default:
        break;
    }
    return ZConstantString.getConstant("---");
  }
  
  /**
   * Widths 25, 35 and 40 for the three columns, 30 for any other index.
   */
  public byte getHeaderSize(int column)
  {
    switch (column)
    {
      case 0: return 25;
      case 1: return 35;
      case 2: return 40;
      
      default:
        break;
    }
    return 30;
  } 
  
  /**
   * Column 0 casts without a check, so rows must be BindingParameterModel here. Column 1 sets both
   * alignment keys to the same value, and other columns get an empty Properties.
   */
  public Properties getRenderingProperties(ZModel rowElement, ZModel cellElement, int row, int column)
  {
    Properties prop = new Properties();
    
    if(column == 0)
    {
      BindingParameterModel parameter = (BindingParameterModel)rowElement;
      prop.put("icon", parameter.getBindingParameter().getIcon());     
    }
    else if(column == 1)
    {
      prop.put("editor_alignment", "4");
      prop.put("alignment", "4");
    }

    return prop;
  }
  
  public boolean isTooltipEnabled()
  {
    return true;
  }
  @Override
  public boolean isHandlingColumnChanges(int column)
  {
    return false;
  }
  
  public int getHeaderPixelSize(int column)
  {
    return 0;
  }
  
}
