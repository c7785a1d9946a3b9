package de.melletor.pac;

import de.melletor.ZTypes.ZComposite;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZKeyedList;

/**
 * This class currently stands in for referencing the component which is to be a User in the identity management
 * 
 **/

public class User extends ZComposite {

  private static final long serialVersionUID = 1L;


  public User(){

  }
  public User(String userid){
    super(ZConstantString.getConstant(userid));
  }
  
  
  /**
   * Gets the classProperties
   * 
   * @return Returns a ZKeyedList
   */
  public ZKeyedList getClassProperties() {
    return classProperties;
  }

  /**
   * Sets the classProperties
   * 
   * @param classProperties The classProperties to set
   */
  public void setClassProperties(ZKeyedList classProperties) {
    // The field is static, so setting it through any User changes what every User returns from
    // getClassProperties.
    User.classProperties = classProperties;
  }

  private static ZKeyedList classProperties = null;
}
