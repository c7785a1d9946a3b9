/*
 * Table adapter listing CommonScriptNodeModel rows in three columns: owner, package and script
 * name. Every cell is a new constant string built from the node on each call, so the package is
 * parsed again from the script text per cell. All columns are read-only and not hideable,
 * reordering is allowed, and every cell gets empty rendering properties.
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

public class CommonScriptTlw extends AbstractTableSetting implements TableLineWrapper, TableColumnSetting, TableSetting, RenderedTableLineWrapper
{

  public ZModel getElementAt(ZModel element, int pos, int row)
  {
    // Rows of another class give a text cell naming that class instead of an exception.
    if(element instanceof CommonScriptNodeModel == false)
      return ZConstantString.getConstant("invalid type "+element.getClass());
    
    CommonScriptNodeModel parameter = (CommonScriptNodeModel)element;
    
    switch (pos)
    {
      case 0: return ZConstantString.getConstant(parameter.getOwner());
      case 1: return ZConstantString.getConstant(parameter.getPackage()); 
      case 2: return ZConstantString.getConstant(parameter.getId());

      default:
        break;
    }
    
    // Reached for any position above 2, with the same text as the wrong-class case.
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
      case 0: return ZConstantString.getConstant("DEO Owner");
      case 1: return ZConstantString.getConstant("Package");
      case 2: return ZConstantString.getConstant("Script");

      default:
        break;
    }
    return ZConstantString.getConstant("---");
  }

  public byte getHeaderSize(int column)
  {
    switch (column)
    {
      // Widths 20, 30 and 50; any other column gets 0 here, unlike the 30 in BindingParameterTlw.
      case 0: return 20;
      case 1: return 30;
      case 2: return 50;

      default:
        break;
    }
    return 0;
  } 

  public Properties getRenderingProperties(ZModel rowElement, ZModel cellElement, int row, int column)
  {
    // A new empty Properties per cell, so nothing set by the table is kept between calls.
    Properties prop = new Properties();

    return prop;
  }

  public boolean isHandlingColumnChanges(int column)
  {
    return false;
  }
  
  public boolean isReorderingAllowed()
  {
    return true;
  }
  
  public byte getSelectionMode()
  {
    // Fixed selection-mode value passed through to the table framework as is.
    return 1;
  }

  public int getHeaderPixelSize(int column)
  {
    // 0 for every column.
    return 0;
  }

  
  
}
