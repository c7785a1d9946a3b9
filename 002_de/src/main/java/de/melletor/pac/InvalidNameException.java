/*
 * Unchecked exception for a rejected name. Only the three-argument form stores the rejecting
 * object and the rejected name, and both fields stay null otherwise.
 */
package de.melletor.pac;

public class InvalidNameException extends RuntimeException
{
    private Named  source;
    private String invalidName;

    //--------------------------------------------------------------
    // constructor
    //
    public InvalidNameException(String info)
    {
        super(info);

    }

    //--------------------------------------------------------------
    // constructor
    //
    // For example:
    // throw new InvalidNameException(myPiece, nameTestDone ,"contains not allowed char");
    // 
    public InvalidNameException(Named caller, String name, String info)
    {
        // Builds a message such as <class name>currentName: invalid name 'x' -- reason, so caller
        // must not be null.
        super("<" + caller.getClass().getName() + ">" + caller.getName() + ": " + "invalid name '" + name + "' -- " + info);
        source = caller;
        invalidName = name;

    }

}
