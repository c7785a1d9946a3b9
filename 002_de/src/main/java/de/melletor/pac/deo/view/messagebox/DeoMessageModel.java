/*
 * Turns one DeoMessage into fixed display values for the message table: description, formatted
 * date, icon path, source type, source id, localized category and details. All of them are
 * computed once in the constructor, so later changes to the message do not show. The message
 * itself is kept, so the view can remove it from the box and read its category.
 */
package de.melletor.pac.deo.view.messagebox;

import de.melletor.ZTypes.ZComposite;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.pac.deo.definition.DeoDefinition;
import de.melletor.pac.deo.message.DeoDefinitionMessage;
import de.melletor.pac.deo.message.DeoMessage;
import de.melletor.pac.deo.message.DeoWiringMessage;
import de.melletor.pac.deo.wiring.DeoWiring;
import de.melletor.pac.resources.i18n.PacI18n;

import java.text.SimpleDateFormat;

public class DeoMessageModel extends ZComposite
{
   public final static String ICON_INFO = "images/eclipse/16x16/information.gif";
   public final static String ICON_WARNING = "images/eclipse/16x16/warning.gif";
   public final static String ICON_ERROR = "images/eclipse/16x16/error.gif";

   private static final long          serialVersionUID          = 1L;

   static final String                RB_CATEGORY               = "DeoMessageModel.Category";

   private final DeoMessage<?>               _deoMessage;
   private final ZConstantString             _description;
   private final ZConstantString             _date;
   private final String                      _icon;
   private final ZConstantString             _sourceType;
   private final ZConstantString             _source;
   private final ZConstantString             _category;
   private final ZConstantString             _details;

   /**
    * Constructor
    * 
    * @param deoMessage
    */
   public DeoMessageModel(DeoMessage<?> deoMessage)
   {
      // This must be assigned first, because the init methods called below read it.
      _deoMessage = deoMessage;
      _description = ZConstantString.getConstant(deoMessage.getDescription());
      // The pattern gives day.month.year with 24-hour time. Example: 3 March 2021 at 2:05:09 pm
      // becomes 03.03.2021 14:05:09.
      _date = ZConstantString.getConstant(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").format(deoMessage.getDate()));
      _icon = initIcon();
      _sourceType = initSourceType();
      _source = initSource();
      // The resource key is the category's string form appended to the prefix. For example,
      // SharedDeoMerge looks up "DeoMessageModel.Category.SharedDeoMerge".
      _category = ZConstantString.getConstant(PacI18n.localize(RB_CATEGORY+"."+deoMessage.getCategory()));
      
      String details = deoMessage.getDetails();
      // Null details become an empty string, so the view can always read
      // getDetails().getStringValue().
      if(details == null)
         details = "";
      _details = ZConstantString.getConstant(details);
   }

   ZConstantString initSourceType()
   {
      // A message that is neither a wiring message nor a definition message gets an empty source
      // type.
      if(_deoMessage instanceof DeoWiringMessage )
         return ZConstantString.getConstant("DEO Wiring");
      
      if(_deoMessage instanceof DeoDefinitionMessage)
         return ZConstantString.getConstant("DEO Definition");
      
      return ZConstantString.getConstant("");
   }

   ZConstantString initSource()
   {
      // The item is cast to match the message type, so a wiring message must carry a DeoWiring and
      // a definition message a DeoDefinition. Any other message gets an empty source.
      Object messageItem = _deoMessage.getMessageItem();
      
      if(_deoMessage instanceof DeoWiringMessage )
         return ZConstantString.getConstant(((DeoWiring)messageItem).getId());
      
      if(_deoMessage instanceof DeoDefinitionMessage)
         return ZConstantString.getConstant(((DeoDefinition)messageItem).getId());
      
      return ZConstantString.getConstant("");
   }

   String initIcon()
   {
      // The checks run from most to least severe, so a message flagged as both error and warning
      // shows the error icon. A message with none of the three flags gets an empty path.
      if(_deoMessage.isError())
         return ICON_ERROR;
      
      if(_deoMessage.isWarning())
         return ICON_WARNING;

      if(_deoMessage.isInfo())
         return ICON_INFO;
      
      return "";
   }

   /**
    * @return the description
    */
   public ZConstantString getDescription()
   {
      return _description;
   }

   /**
    * @return the date
    */
   public ZConstantString getDate()
   {
      return _date;
   }

   /**
    * @return the icon
    */
   public String getIcon()
   {
      return _icon;
   }

   /**
    * @return the sourceType
    */
   public ZConstantString getSourceType()
   {
      return _sourceType;
   }

   /**
    * @return the source
    */
   public ZConstantString getSource()
   {
      return _source;
   }

   /**
    * @return the category
    */
   public ZConstantString getCategory()
   {
      return _category;
   }

   /**
    * @return the details
    */
   public ZConstantString getDetails()
   {
      return _details;
   }

   /**
    * @return the deoMessage
    */
   public DeoMessage<?> getDeoMessage()
   {
      return _deoMessage;
   }

}
