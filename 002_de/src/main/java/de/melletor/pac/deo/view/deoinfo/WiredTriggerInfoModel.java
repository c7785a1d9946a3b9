/*
 * Holds one row of the wired-trigger table. The constructor copies the wiring's provider, category
 * and trigger ids into constant strings, and the icon path is chosen by the caller. Nothing here
 * changes after construction, and the wiring itself is not kept.
 */
package de.melletor.pac.deo.view.deoinfo;

import de.melletor.ZTypes.ZConstantString;
import de.melletor.pac.deo.wiring.DeoWiring;
import de.melletor.zutil.model.ZLoggableComposite;

public class WiredTriggerInfoModel extends ZLoggableComposite
{
   private static final long   serialVersionUID = 1L;

   private final ZConstantString          _providerId;

   private final ZConstantString          _category;

   private final ZConstantString          _triggerId;

   private final String        _icon;

   public WiredTriggerInfoModel(DeoWiring deoWiring, String icon)
   {
      // These ids are read once, so later changes to the wiring do not show in an existing row.
      _providerId = ZConstantString.getConstant(deoWiring.getTriggerProviderId());
      _category = ZConstantString.getConstant(deoWiring.getTriggerCategoryId());
      _triggerId = ZConstantString.getConstant(deoWiring.getTriggerId());

      _icon = icon;
   }

   /**
    * @return the providerId
    */
   public ZConstantString getProviderId()
   {
      return _providerId;
   }

   /**
    * @return the category
    */
   public ZConstantString getCategory()
   {
      return _category;
   }

   /**
    * @return the triggerId
    */
   public ZConstantString getTriggerId()
   {
      return _triggerId;
   }

   /**
    * @return the icon
    */
   public String getIcon()
   {
      return _icon;
   }

}
