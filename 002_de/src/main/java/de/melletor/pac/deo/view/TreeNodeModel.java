/*
 * Base for tree nodes whose whole display is one text label with an icon and tooltip. The
 * constructor registers a flow-layout view setting with a single "Text" slot once per concrete
 * class in the shared view library, then fills the label from the name and icon. The setters turn
 * null into an empty string and touch the label only when the value differs. The list-model
 * methods expose two virtual models: the node itself as a tree element, and a node slot that
 * subclasses can fill by answering the "NODE" context in getVirtualModel.
 */
package de.melletor.pac.deo.view;

import de.melletor.ZModels.ZKeyedListModel;
import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.VirtualModels.ZModelUsage;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.opint.persistent.views.ViewLibraryImpl;
import de.melletor.opint.persistent.views.ViewSetting;
import de.melletor.pac.util.ImageUtil;
import de.melletor.uiControl.Label;
import de.melletor.zutil.ZProperties;
import de.melletor.zutil.model.ZLoggableComposite;

/**
 *  a base class for tree nodes
 */
public abstract class TreeNodeModel extends ZLoggableComposite implements ZListModel<ZModel>
{
   private static final long serialVersionUID = 1L;
   private static final String TEXT = "Text";
   private Label _text=new Label("");
   private String _icon = "";

   protected TreeNodeModel(String name, String icon)
   {
      super(name);
      // The setting is keyed by the runtime class name, so only the first node of each concrete
      // class creates one; later nodes find it already registered.
      registerViewDesign();
      _text.setText(name);
      _text.setTooltip(name);
      // The normalised path is stored so that a later setIcon with the same path, or with null
      // when none was given, counts as unchanged and skips reloading.
      icon = convertToEmptyStringIfNull(icon);
      _icon = icon;
      _text.setIcon(ImageUtil.loadImageIcon(icon));
   }
   
   
   // ------------------------------- registerViewDesign ----------------------------------------

   public synchronized void registerViewDesign()
   {
      ViewLibraryImpl viewLibrary = ViewLibraryImpl.getInstance();
      if(viewLibrary.getViewSetting(getClass().getName())==null)
      {
         ZKeyedList<?> viewData = createViewDesign();
         viewLibrary.registerViewSetting(getClass().getName(),new ViewSetting((ZKeyedListModel)viewData));
      }
   }

   protected final ZKeyedList<?> createViewDesign()
   {
      // this is a text only node
      ZProperties properties = new ZProperties("ViewSetting");
      properties.setInt("Composite.Shaping", 6);
      properties.setString("Composite.Layout", "FlowLayout");
      // The dummy is named TEXT, which matches the suffix of getAttrText.
      properties.setString("Composite.Dummies.Dummy1.Name", TEXT);
      return (ZKeyedList<?>) properties.getListModel();
   }

   /**
    * @param iconPathWithoutClasspathPrefix icon path without classpath-prefix
    */
   public final void setIcon(String iconPathWithoutClasspathPrefix)
   {
      // Null on either side becomes empty, so null and "" count as the same icon and neither
      // triggers a reload.
      _icon = convertToEmptyStringIfNull(_icon);
      iconPathWithoutClasspathPrefix = convertToEmptyStringIfNull(iconPathWithoutClasspathPrefix);
      if(!_icon.equals(iconPathWithoutClasspathPrefix))
      {
         _icon = iconPathWithoutClasspathPrefix;
         _text.setIcon(ImageUtil.loadImageIcon(iconPathWithoutClasspathPrefix));
      }
   }

   public final void setText(String text)
   {
      String oldText = _text.getText();
      oldText = convertToEmptyStringIfNull(oldText);
      text = convertToEmptyStringIfNull(text);
      if(!oldText.equals(text))
      {
         _text.setText(text);
      }
   }

   public final void setTooltip(String tooltip)
   {
      String oldTooltip = _text.getTooltip();
      oldTooltip = convertToEmptyStringIfNull(oldTooltip);
      tooltip = convertToEmptyStringIfNull(tooltip);
      if(!oldTooltip.equals(tooltip))
      {
         _text.setTooltip(tooltip);
      }
   }

   public final void setTextAndTooltip(String text, String tooltip)
   {
      setTooltip(tooltip);
      setText(text);
   }

   public final void setTextAndTooltipAndIcon(String text, String tooltip, String iconPathWithoutClasspathPrefix)
   {
      setTooltip(tooltip);
      setText(text);
      setIcon(iconPathWithoutClasspathPrefix);
   }
   
   public final Label getAttrText()
   {
      return _text;
   }


   // ----------------------------------------------------------------------------------------------
   //                                ZListModel
   
   public int getNrOfVirtualModels()
   {
      // Index 0 is the node itself, used as a tree element. Index 1, like any index other than 0,
      // has node usage and no fixed class, which getVirtualModelClass reports as null.
      return(2);
   }


   public Class<?> getVirtualModelClass(int idx)
   {
      if(idx==0)return(getClass());
      return(null);
   }


   public ZModelUsage getVirtualModelUsage(int idx)
   {
      if(idx==0)return(ZModelUsage.USAGE_TREEELEMENT);
      return(ZModelUsage.USAGE_NODE);
   }


   // ----------------------------------------------------------------------------------------------

   private String convertToEmptyStringIfNull(String parameter)
   {
      if (parameter == null)
         return "";
      else
         return parameter;
   }
}
