/*
 * Describes ValueDateView to bean tools. It exposes three properties, _datasize, _headersize and
 * _ValueName, each backed by that view's get_/set_ accessor pairs. getAdditionalBeanInfo also
 * merges in the superclass's bean info, so inherited panel properties appear alongside these
 * three. Icons come back only for kinds whose filename field has been set.
 */
package de.melletor.util.scope.scopeView;

import java.awt.Image;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class ValueDateViewBeanInfo extends SimpleBeanInfo
{
  /**
   * The bean class whose properties and superclass are described here.
   */
  Class<ValueDateView> beanClass = ValueDateView.class;
  String iconColor16x16Filename;
  String iconColor32x32Filename;
  String iconMono16x16Filename;
  String iconMono32x32Filename;

  public PropertyDescriptor[] getPropertyDescriptors()
  {
    try
    {
      // The read and write methods are named explicitly; the PropertyDescriptor constructor throws
      // IntrospectionException if either cannot be found.
      PropertyDescriptor __datasize =
                  new PropertyDescriptor( "_datasize", beanClass,
                  "get_datasize", "set_datasize");
      PropertyDescriptor __headersize =
                  new PropertyDescriptor( "_headersize", beanClass,
                  "get_headersize", "set_headersize");
      PropertyDescriptor __ValueName =
                  new PropertyDescriptor( "_ValueName", beanClass,
                  "get_ValueName", "set_ValueName");
      // Only _ValueName gets an explicit display name and short description.
      __ValueName.setDisplayName("_ValueName");
      __ValueName.setShortDescription("_ValueName");

      PropertyDescriptor[] pds = {__datasize, __headersize, __ValueName};
      return pds;
    }
    catch(IntrospectionException ex)
    {
      // A null array tells the Introspector to fall back to reflection for this bean's properties.
      ex.printStackTrace();
      return null;
    }
  }

  public Image getIcon(int iconKind)
  {
    switch ( iconKind )
    {
    case BeanInfo.ICON_COLOR_16x16:
      // Each icon kind returns an image only when its filename field is non-null; loadImage
      // resolves that name relative to this class.
      return iconColor16x16Filename != null ? loadImage(iconColor16x16Filename) : null;
    case BeanInfo.ICON_COLOR_32x32:
      return iconColor32x32Filename != null ? loadImage(iconColor32x32Filename) : null;
    case BeanInfo.ICON_MONO_16x16:
      return iconMono16x16Filename != null ? loadImage(iconMono16x16Filename) : null;
    case BeanInfo.ICON_MONO_32x32:
      return iconMono32x32Filename != null ? loadImage(iconMono32x32Filename) : null;
    default: return null;
    }
  }

  @Override
  public BeanInfo[] getAdditionalBeanInfo()
  {
    // The superclass's BeanInfo is returned as additional info, so tools also list the properties
    // that the view inherits.
    Class<?> superclass = beanClass.getSuperclass();
    try
    {
      BeanInfo superBeanInfo = Introspector.getBeanInfo(superclass);
      return new BeanInfo[] { superBeanInfo };
    }
    catch (IntrospectionException ex)
    {
      ex.printStackTrace();
      return null;
    }
  }
}
