package de.melletor.ZModels.Exception;

import de.melletor.ZModels.ZModel;

/**
 * 
 * <h4>Description</h4>
 *
 * This exception is thrown, if model with a given value is invalid.
 * 
 *
 */
public class ValueNotAllowedException extends RuntimeException
{
    /**
     * A fixed UID keeps serialized instances readable across recompiles as long as the fields stay
     * the same.
     */
    private static final long serialVersionUID = 1L; //Serial Version UID
    
    /**
     * Constructs an ValueNotAllowedException with no detail Message.
     */
    public ValueNotAllowedException()
    {
        // With this constructor, getValue returns null.
        super();
    }
    
    
    /**
     * Constructs an ValueNotAllowedException with the specified value.
     * @param value - value, that wasn't identified, described with className.
     */
    public ValueNotAllowedException( ZModel value )
    {
        // There is no message; the model reference is the only detail carried.
        super();
        this.value = value;
    }
    
    /**
     * Constructs an ValueNotAllowedException with the specified value
     * and cause.
     * @param value - value, that wasn't identified, described with className.
     */
    public ValueNotAllowedException( ZModel value, Throwable cause )
    {
        super(cause);
        this.value = value;
    }



    /**
     * Returns the invalid value.
     * @return - a ZModel with wrong value, described with className.
     */
    public ZModel getValue()
    {
        return this.value;
    }
    
    /**
     * This stays null unless a model-taking constructor set it.
     */
    private ZModel value = null;
}
