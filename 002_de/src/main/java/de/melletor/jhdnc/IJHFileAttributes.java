package de.melletor.jhdnc;

import com4j.Com4jObject;
import com4j.DISPID;
import com4j.IID;
import com4j.VTID;

/**
 * Interface to hold file attributes.
 */
@IID("{8CBB96F6-6C3C-4412-A841-C664F0D81A71}")
public abstract interface IJHFileAttributes
  extends Com4jObject
{
  /**
   * Return attribute name
   * @param Filetype: Attribute type
   */
  @DISPID(1)
  @VTID(7)
  public abstract String getAttributeName(DNC_ATTRIBUTE_TYPE Filetype);
  
  /**
   * Return attribute flag
   * @param eAttribute: Attribute type
   */
  @DISPID(2)
  @VTID(8)
  public abstract boolean isAttributeSet(DNC_ATTRIBUTE_TYPE eAttribute);
  
  /**
   * Set attribute
   * @param eAttribute: Attribute type
   */
  @DISPID(3)
  @VTID(9)
  public abstract void setAttribute(DNC_ATTRIBUTE_TYPE eAttribute);
  
  /**
   * Clear attribute
   * @param eAttribute: Attribute type
   */
  @DISPID(4)
  @VTID(10)
  public abstract void clearAttribute(DNC_ATTRIBUTE_TYPE eAttribute);
}
