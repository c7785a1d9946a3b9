package de.melletor.ZModels.Exception;

/**
 * 
 * <h4>Description</h4>
 *
 * This class represents a general exception for a non fitting ZModel Implementaer.
 * It is thrown in one of the following special cases:
 * <ul>
 * <li/> if is used a wrong Model om ZGui
 *<li/> if a ClientServerInterfaceCodes is a UTF-16-Char und its length is > 4095    
 * </ul>   
 * 
 */
public class ZModelNotCompatibleException extends RuntimeException
{
    /**
     * A fixed UID keeps serialized instances compatible across builds.
     */
    private static final long serialVersionUID = 4116991549894865585L;
    
    /**
     * Constructs an ZModelNotCompatibleException with no detail Message.
     */
    public ZModelNotCompatibleException()
    {
        // Unchecked, so an incompatible model surfaces at runtime rather than at compile time.
        super();
    }
    
    
    /**
     * Constructs an ZModelNotCompatibleException with given detail Mesage.
     */
    public ZModelNotCompatibleException( String s )
    {
        super( s );
    }
}
