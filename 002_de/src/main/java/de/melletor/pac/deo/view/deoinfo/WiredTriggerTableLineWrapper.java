/*
 * Describes the triggers table: three read-only columns over WiredTriggerInfoModel rows. Provider,
 * category and trigger id map to column indices 0, 1 and 2. The table can be sorted, tooltips and
 * clipboard are on, and column reordering and hiding are off. The first column also gets an icon
 * through the rendering properties.
 */
package de.melletor.pac.deo.view.deoinfo;

import de.melletor.ZModels.ZModel;
import de.melletor.ZStandardDialogs.tablelist.RenderedTableLineWrapper;
import de.melletor.ZStandardDialogs.tablelist.TableColumnSetting;
import de.melletor.ZStandardDialogs.tablelist.TableSetting;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.pac.resources.i18n.PacI18n;

import java.util.Properties;

class WiredTriggerTableLineWrapper implements RenderedTableLineWrapper, TableColumnSetting, TableSetting
{

   static final String         RB_COLUMN_PROVIDER       = "WiredTriggerTableLineWrapper.Provider";

   static final String         RB_COLUMN_CATEGORY       = "WiredTriggerTableLineWrapper.Category";

   static final String         RB_COLUMN_TRIGGER        = "WiredTriggerTableLineWrapper.Trigger";

   /**
    * The header texts are localized once, when the wrapper is built. Their order must match the
    * cases in getElementAt.
    */
   private final ZConstantString[]       _columnHeaders           = { ZConstantString.getConstant(PacI18n.localize(RB_COLUMN_PROVIDER)),
                                                                         ZConstantString.getConstant(PacI18n.localize(RB_COLUMN_CATEGORY)),
                                                                         ZConstantString.getConstant(PacI18n.localize(RB_COLUMN_TRIGGER)) };

   /**
    * There is one size per column, in the same order as the headers, and the three values add up
    * to 100.
    */
   private final byte[]                  _columnSizes             = { 22, 37, 41 };

   /**
    * Constructor
    */
   public WiredTriggerTableLineWrapper()
   {
   }

   @Override
   public int getElementCount()
   {
      // This count must equal the length of both arrays, because getHeader and getHeaderSize index
      // them directly. Any column index above 2 throws ArrayIndexOutOfBoundsException.
      return 3;
   }

   @Override
   public ZModel getElementAt(ZModel element, int pos, int row)
   {
      if (element instanceof WiredTriggerInfoModel)
      {
         switch (pos)
         {
         case 0:
            return ((WiredTriggerInfoModel) element).getProviderId();

         case 1:
            return ((WiredTriggerInfoModel) element).getCategory();

         case 2:
            return ((WiredTriggerInfoModel) element).getTriggerId();

         default:
            break;
         }
      }
      // An element of another type, or a position outside 0 to 2, shows the text "invalid column"
      // instead of throwing.
      return ZConstantString.getConstant("invalid column");
   }

   @Override
   public boolean isEditable(int columnIndex)
   {
      return false;
   }

   @Override
   public Properties getRenderingProperties(ZModel rowElement, ZModel cellElement, int row, int column)
   {
      // Only the provider column carries an icon. Other columns, and a null row, get null.
      if (column == 0 && rowElement != null)
      {
         Properties props = new Properties();
         // The row is cast without a type check, so every row must be a WiredTriggerInfoModel. The
         // icon must not be null, because Properties rejects null values with a
         // NullPointerException.
         props.setProperty("icon", ((WiredTriggerInfoModel) rowElement).getIcon());

         return props;
      }
      return null;
   }

   @Override
   public ZModel getHeader(int columnIndex)
   {
      return _columnHeaders[columnIndex];
   }

   @Override
   public boolean isSortable()
   {
      return true;
   }

   @Override
   public int getPreferredWidth()
   {
      return 0;
   }

   @Override
   public byte getHeaderSize(int columnIndex)
   {
      return _columnSizes[columnIndex];
   }

   @Override
   public int getHeaderPixelSize(int columnIndex)
   {
      return 0;
   }

   @Override
   public boolean isHideable(int columnIndex)
   {
      return false;
   }

   @Override
   public boolean isHandlingColumnChanges(int columnIndex)
   {
      return false;
   }

   @Override
   public boolean isReorderingAllowed()
   {
      return false;
   }

   @Override
   public String getSelectionBackgroundColor()
   {
      return null;
   }

   @Override
   public String getSelectionForegroundColor()
   {
      return null;
   }

   @Override
   public int getHeaderHeight()
   {
      return 0;
   }

   @Override
   public byte getSelectionMode()
   {
      return 0;
   }

   @Override
   public boolean isEditable()
   {
      return false;
   }

   @Override
   public int getCellHeight()
   {
      return 0;
   }

   @Override
   public int getBackground()
   {
      return 0;
   }

   @Override
   public boolean isSwingTable()
   {
      return true;
   }

   @Override
   public boolean isHomogeneous()
   {
      return false;
   }

   @Override
   public boolean isInvertedOrderAtModel()
   {
      return false;
   }

   @Override
   public boolean isScrollingToSelection()
   {
      return false;
   }

   @Override
   public boolean isClipboardEnabled()
   {
      return true;
   }

   @Override
   public boolean isTooltipEnabled()
   {
      return true;
   }
}
