/*
 * Defines a read-only four-column table of definitions: owner, name, version and wiring count.
 * getElementAt fills cells from any row that implements DeoDefinitionModel, so both row forms
 * work. Headers, sizes and rendering properties are chosen by column index, and no column can be
 * edited or hidden.
 */
package de.melletor.pac.deo.view;

import de.melletor.ZModels.ZModel;
import de.melletor.ZStandardDialogs.tablelist.AbstractTableSetting;
import de.melletor.ZStandardDialogs.tablelist.RenderedTableLineWrapper;
import de.melletor.ZStandardDialogs.tablelist.TableColumnSetting;
import de.melletor.ZStandardDialogs.tablelist.TableLineWrapper;
import de.melletor.ZStandardDialogs.tablelist.TableSetting;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.pac.deo.definition.DeoDefinition;

import java.util.Properties;

public class DeoDefinitionTlw 
extends AbstractTableSetting 
implements TableLineWrapper, TableColumnSetting, TableSetting, RenderedTableLineWrapper
{
    /**
     * For a DeoDefinitionModel row, pos 0 to 2 give owner, id and version as constant strings, and
     * pos 3 returns the row's stored wiring count model. Any other row type, or a pos outside
     * 0..3, falls through to an "invalid type" text naming the row's class.
     */
    public ZModel getElementAt(ZModel element, int pos, int row)
    {
        DeoDefinition deoDefinition = null;
        if (element instanceof DeoDefinitionModel)
        {
        	DeoDefinitionModel definitionModel = (DeoDefinitionModel) element;
            deoDefinition = definitionModel.getDeoDefinition();
            switch( pos )
            {
                case 0: return ZConstantString.getConstant( deoDefinition.getOwner() );
                case 1: return ZConstantString.getConstant( deoDefinition.getId() );
                case 2: return ZConstantString.getConstant( deoDefinition.getVersion() );
                case 3: return definitionModel.getWiringCnt(); 
            }
        }
        return ZConstantString.getConstant("invalid type "+ element.getClass());
    }

    public int getElementCount()
    {
        return 4;
    }

    public ZModel getHeader(int column)
    {
        switch( column )
        {
           case 0: return ZConstantString.getConstant("DEO Owner");
           case 1: return ZConstantString.getConstant("Name");
           case 2: return ZConstantString.getConstant("Version");
           case 3: return ZConstantString.getConstant("Wirings");
        }
        return ZConstantString.getConstant("---");
    }

    /**
     * The name column gets the largest size, 50, and any other index gets 30.
     */
    public byte getHeaderSize(int column)
    {
        switch( column )
        {
           case 0: return 20;
           case 1: return 50;
           case 2: return 15;
           case 3: return 15;
        }
        return 30;
    }

    public boolean isEditable(int column)
    {
        return false;
    }

    public boolean isHideable(int column)
    {
        return false;
    }
    
    /**
     * Column 0 shows the definition's icon beside the owner. All other columns set both alignment
     * keys to "4".
     */
    public Properties getRenderingProperties(ZModel rowElement, ZModel cellElement, int row, int column)
    {
        Properties prop = new Properties();
        
        if (column==0)
        {
            DeoDefinitionModel parameter = (DeoDefinitionModel) rowElement;
    		prop.put("icon", parameter.getDeoDefinition().getIcon());
    	}
    	else
    	{
	       	prop.put("editor_alignment", "4");
	       	prop.put("alignment", "4");
    	}
       
       return prop;
    }

    /**
     * Only column 3, the wiring count, reports that it handles column changes.
     */
    public boolean isHandlingColumnChanges( int column )
    {
    	if (column==3)
    		return true;
    	else
    		return false;
    }

    public byte getSelectionMode()
    {
        return 1;
    }

	public int getHeaderPixelSize(int column)
	{
		return 0;
	}
}
