package de.melletor.pac.parameter;

import de.melletor.zutil.container.PropertyCopyFilter;

/**
 *
 * {@link PropertyCopyFilter} which copy all names and remove all parts until the last '@'.
 *
 */
public class PropertyWithoutQualifierFilter implements PropertyCopyFilter {

  /**
   * Every property is copied; only its target name changes.
   */
  @Override
  public boolean copyProperty(String fullQualifiedName) {
    return true;
  }

  @Override
  public String getPropertyTargetName(String fullQualifiedName, int index) {
    // Keeps only what follows the last '@', so "a@b@c" becomes "c". A name without '@' is kept
    // whole.
    int lastIndexOf = fullQualifiedName.lastIndexOf("@");
    if (lastIndexOf >= 0) {
      return fullQualifiedName.substring(lastIndexOf + 1);
    } else {
      return fullQualifiedName;
    }
  }
}
