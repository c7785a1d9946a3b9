/*
 * Describes ValueTextView to bean tools by naming three properties with their get_ and set_
 * accessors, returning icons by kind and adding the bean info of its superclass.
 */
package de.melletor.util.scope.scopeView;

import java.awt.Image;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * Bean info for {@link ValueTextView}, exposing its header size, data size
 * and value name properties.
 */
public class ValueTextViewBeanInfo extends SimpleBeanInfo
{
  Class<ValueTextView> beanClass = de.melletor.util.scope.scopeView.ValueTextView.class;
  String iconColor16x16Filename;
  String iconColor32x32Filename;
  String iconMono16x16Filename;
  String iconMono32x32Filename;

  public PropertyDescriptor[] getPropertyDescriptors() {

    try {
      // Each descriptor ties a property name to the named getter and setter; a missing or
      // mismatched method raises IntrospectionException.
      PropertyDescriptor _datasize = new PropertyDescriptor(
          "_datasize", beanClass, "get_datasize",
          "set_datasize");
      PropertyDescriptor _headersize = new PropertyDescriptor(
          "_headersize", beanClass, "get_headersize",
          "set_headersize");
      PropertyDescriptor _ValueName = new PropertyDescriptor(
          "_ValueName", beanClass, "get_ValueName",
          "set_ValueName");

      // Only _ValueName gets a display name and short description, and both equal its property
      // name.
      _ValueName.setDisplayName( "_ValueName" );
      _ValueName.setShortDescription( "_ValueName" );

      // Put the property descriptors into an array.
      PropertyDescriptor[] pds = new PropertyDescriptor[] {
          _datasize, _headersize, _ValueName };

      return pds;
    } catch (IntrospectionException ex) {
      ex.printStackTrace();
      // A null result tells the Introspector to find the properties by automatic analysis instead.
      return null;
    }

  }

  public Image getIcon(int iconKind) {
    // Each icon kind loads its file only when the matching filename field is set; otherwise, and
    // for unknown kinds, null means no icon.
    switch (iconKind) {
    case BeanInfo.ICON_COLOR_16x16:
      return iconColor16x16Filename != null ? loadImage(iconColor16x16Filename)
          : null;
    case BeanInfo.ICON_COLOR_32x32:
      return iconColor32x32Filename != null ? loadImage(iconColor32x32Filename)
          : null;
    case BeanInfo.ICON_MONO_16x16:
      return iconMono16x16Filename != null ? loadImage(iconMono16x16Filename)
          : null;
    case BeanInfo.ICON_MONO_32x32:
      return iconMono32x32Filename != null ? loadImage(iconMono32x32Filename)
          : null;
    default:
      return null;
    }
  }

  // Exposes the superclass properties as additional bean info.
  public BeanInfo[] getAdditionalBeanInfo() {
		// beanClass extends JPanel, so this is JPanel's bean info; an introspection failure
		// returns null, meaning no additional info.
		Class<?> superclass = beanClass.getSuperclass();
		try {
			BeanInfo superBeanInfo = Introspector.getBeanInfo(superclass);
			return (new BeanInfo[] { superBeanInfo });
		} 
		catch(IntrospectionException ex) {
	    	ex.printStackTrace();
	    	return null;
	    }
  }

}
