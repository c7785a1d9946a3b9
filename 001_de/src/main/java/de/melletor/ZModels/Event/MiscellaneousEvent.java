package de.melletor.ZModels.Event;

/**
 * This Event is sent to collect information or transport information to
 * outside.
 * 
 *
 */
public interface MiscellaneousEvent extends ModelChangedEvent
{   
    /** 
     * A method call, inner evaluation or, undo needs a {@link ZMethodInvokerI}.
     * Return by {@link #getTarget()}. */
    public static final int typeNeedInvoker = 1;
    
    /** 
     * A client, client version controller,... wants to indictate, that the
     * app should exit (inform all GUIs). see {@link #setExitGUIs}*/
    public static final int typeExitGUI = 2;

    
    /**
     * Determines the type of this event.
     * Often, evaluating {@link #getMethodName()} is necessary to decide about 
     * it.
     * @return Unknown new types may exist.
     */
    public int getType();
    
    
    /**
     * The name of the method, which was called from an external place using 
     * {@link ZModel#getValue}. I assume, that this is more or less 
     * in the biggest special case. This method is not designed for
     * more powerful calls, see getTarget().
     * @return null, if no target provided, otherwise valid name. A {@link ZModel} 
     * implementing this protocol (interface) can always return a valid 
     * {@link String}.
     * 
     */
    public String getMethodName();
    
    
    
    /**
     * Provides information on a different {@link Object} than a String.
     * E.g. , if you want a stacked implementation, return a {@link ZMethodInvokerI}
     * created in the listener which provides a reference to inner methods
     * of the {@link Object}. Performance rating is not done,
     * as this is our special feature for a norm method
     * call. To identify an invoker, you need to call {@link #getMethodName()}.
     * 
     * To use {@link #getTarget}, you will use the object return type below the
     * norm threshold and not available by norm methods. The only exception so
     * far is {@link ZMethodInvokerI} or later.
     * @return typically null, indicates, that method is evaluated by string
     *      
     */
    public Object getTarget();
    
}// MiscellaneousEvent
