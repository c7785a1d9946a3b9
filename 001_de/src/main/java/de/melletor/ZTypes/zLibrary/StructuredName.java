package de.melletor.ZTypes.zLibrary;

import de.melletor.ZModels.Get.ZStringGet;
import de.melletor.ZModels.Set.ZStringSet;

/**
 * This interface represents a structured name of an object, e.g. of an 
 * attribute. The simplest implementation of this interface should be a 
 * single name: attribute -> (attribute, null)<p>
 * This interface inherits ZStringGet because it's possible to get the 
 * struturedName as a string (fullName) easily.
 */

public interface StructuredName extends ZStringGet, ZStringSet{
    
    /**
     * indicates the name of the object<p>
     * 
     * @return name
     */ 
    public String getName();
    
    
    /**
     * indicates the child of the object.If the object has no children, null
     * is returned. For example: a.b.c returns b.c<p>
     *  
     * @return child
     */ 
    public StructuredName getChild();
    
    /**
     * indicates pure path of the object. If the object has no path, null
     * is returned. For example: a.b.c returns a.b<p>
     *  
     * @return path
     */ 
    public StructuredName getPath();
    
    
    /**
     * indicates the last child of the object,i.e. the name of the 
     * attribute. If the object has no path, the name of the object is returned. 
     * For example: a.b.c returns c<p>
     *  
     * @return child
     */
    public String getLastChild();
    
    /**
     * indicates the fullName of the object with a dnamic delimiter. If the 
     * object has no path, the name of the object is returned. For example: 
     * a.b.c returns a.b.c with the delimiter '.' or a,b,c with the delimiter ','<p>
     *  
     * @param   delim the delimiter between the names
     * 
     * @return  the attributes FullName in a user defined syntax
     */
    public String getFullName(char delim);
           
    
} // class StructuredName
