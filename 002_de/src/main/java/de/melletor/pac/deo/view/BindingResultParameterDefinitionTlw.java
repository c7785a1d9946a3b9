/*
 * Table settings for result parameter definitions, built on the input definition table. Column 2
 * becomes a combo whose only value is "TRIGGER", column 4 is locked, and headers 2 and 3 are
 * relabeled as target columns. Rows whose definition is not valid, and all other columns, fall
 * back to the parent's rendering.
 */
package de.melletor.pac.deo.view;

import de.melletor.ZModels.ZModel;
import de.melletor.ZStandardDialogs.tablelist.RenderedTableLineWrapper;
import de.melletor.ZStandardDialogs.tablelist.TableColumnSetting;
import de.melletor.ZStandardDialogs.tablelist.TableSetting;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZString;

import java.util.Properties;

/**
 * Liste mit Ev. mehreren BindingParameter der View
 * 
 */
public class BindingResultParameterDefinitionTlw extends BindingInputParameterDefinitionTlw implements RenderedTableLineWrapper, TableColumnSetting, TableSetting
{

  @Override
  public synchronized Properties getRenderingProperties(ZModel rowElement, ZModel cellElement, int row, int column)
  {
    // Cast without a check, so every row must be a BindingResultParameterDefinitionModel.
    BindingResultParameterDefinitionModel bindingParameterDefinitionModel = (BindingResultParameterDefinitionModel) rowElement;
    
    if(!bindingParameterDefinitionModel.getBindingParameterDefinition().isValid())
      return super.getRenderingProperties(rowElement, cellElement, row, column);

    Properties properties = new Properties();

    switch(column)
    {
      case 2:
      {
        // Values are split on the delimiter, so the single entry "TRIGGER" is the only choice; the
        // inherited helper then gets the same properties and row model.
        properties.put("type"                , "combo");
        properties.put("delimiter"           , ",");
        properties.put("removeInitialValue"  , Boolean.toString(true));
        properties.put("values"              , "TRIGGER");
        disableIfDeoReferenceIsShared(properties, bindingParameterDefinitionModel);
        return properties;
      }
      case 4: 
      {
        properties.put("enable", Boolean.toString(false)); // Damit ich keinen Editor habe
        return properties;
      }
      default:
        return super.getRenderingProperties(rowElement, cellElement, row, column);
    }
  }

  @Override
  public ZModel getHeader(int column)
  {
    switch(column)
    {
      case 2: return new ZString(ZConstantString.getConstant("Target"));
      case 3: return new ZString(ZConstantString.getConstant("Target Ref"));

      default:
        return super.getHeader(column);
    }
  }
  
  /**
   * Columns 2, 3 and 4 report true, column 4 included even though its editor is disabled above;
   * every other index gives false.
   */
  public boolean isHandlingChanges(int column)
  {
    switch (column)
    {
      case 2:case 3:
      case 4:
        return true;
    }
    return false;
  }
  
}
