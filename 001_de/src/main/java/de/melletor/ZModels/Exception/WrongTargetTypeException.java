package de.melletor.ZModels.Exception;

/**
 * Thrown, if in getValue/setValue of a method a wrong parameter is provided.
 * 
 *
 */
public class WrongTargetTypeException extends RuntimeException
{
    /**
     * A fixed UID keeps serialized instances compatible while the type and target fields are
     * unchanged.
     */
    private static final long serialVersionUID = 3263531634393039918L;
    
    /** Constructs an WrongTargetTypeException with given Type.
     * Else identical to {@link #WrongTargetTypeException(Class, Object)}.*/
    public WrongTargetTypeException( Class<?> type )
    {
        // When this constructor is used, getTarget returns null.
        this( type, null );
    }
        
    /** Constructs an WrongTargetTypeException with given Type and target.
     * <p>
     * @param type class, which is the target class class for 
     *   {@link #getValue}/{@link #setValue} 
     * @param target  actual target object
     */
    public WrongTargetTypeException( Class<?> type, Object target )
    {
        // There is no message or cause; callers read the details through getType and getTarget.
        super();
        this.type = type;
        this.target = target;
    }


    /**
     * Retunrs type, for which the wrongly typed object was provided as value.
     * @return Type
     */
    public Class<?> getType()
    {
        return this.type;
    }


    /**
     * Retunrs equivalent to target of getValue/setValue calls.
     * The method is not explicitly identified anymore.
     * @return equivalent to target of getValue/setValue calls
     */
    public Object getTarget()
    {
        return this.target;
    }

    
    /**
     * This is the expected class, not the class of the wrong value that was passed.
     */
    private Class<?> type;
    private Object target;
    
}
