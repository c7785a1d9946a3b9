package de.melletor.ZModels.Exception;

/**
 * 
 * <h4>Description</h4>
 *
 * This class represents a general exception for a locking error in locking library.
 * It is thrown in one of the following special cases:
 * <ul>
 * <li/> if an ZLock is already installed, but someone tries to install an other ZLock
 * <li/> if a ZInstanceCollection_Composite_Any tries to release ZLock, but he isn't installed
 * </ul>   
 * 
 * 
 *
 */
public class ZLockingException extends RuntimeException
{
    /**
     * A fixed UID keeps serialized instances compatible across builds.
     */
    private static final long serialVersionUID = 5130124069249001284L;
    
    /**
     * Constructs an ZLockingException with no detail Message.
     */
    public ZLockingException()
    {
        // Unchecked, so callers of locking code are not forced to catch it.
        super();
    }
    
    
    /**
     * Constructs an ZLockingException with given detail Mesage.
     */
    public ZLockingException( String s )
    {
        super( s );
    }
}
