/*
 * Adds a NODE_PICTURE entry to a model's class-property list. The entry holds an icon name taken
 * from a configuration property for the model's runtime class. It is only added when no such entry
 * exists.
 */
package de.melletor.zutil.oi;

import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.ZTypes.ZString;
import de.melletor.util.PropertyHelper;

public class OiModelPropertyInitializer
{
  public static final String NODE_PICTURE = "NODE_PICTURE";

  private final ZModel       _model;

  public OiModelPropertyInitializer(ZModel model)
  {
    _model = model;
  }

  public void initializeTreeIcon(ZKeyedList classProperties)
  {
    // An existing NODE_PICTURE entry is kept; only a missing one is filled in.
    if (classProperties.getElement(NODE_PICTURE) == null)
    {
      classProperties.put(getTreeIcon());
    }
  }

  private ZModel getTreeIcon()
  {
    String classname = _model.getClass().getName();
    String propertyName = "TreeIcon." + classname;
    // The default is the simple class name plus ".gif". For example,
    // de.melletor.zutil.model.KeyDataPair gives KeyDataPair.gif. The property TreeIcon.<full class
    // name> overrides it.
    String defaultValue = classname.substring(classname.lastIndexOf(".") + 1)
        + ".gif";
    String treeIcon = PropertyHelper.getProperty(propertyName, defaultValue);
    // The entry is a ZString whose key is the NODE_PICTURE constant and whose value is the icon
    // file name.
    return new ZString(ZConstantString.getConstant(NODE_PICTURE), treeIcon);
  }
}
