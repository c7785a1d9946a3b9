package de.melletor.util.remote1;

import java.io.Serializable;

/**
  * Contains the reply of a remote method call.
  * MethodCallReply objects serializable, so
  * they can be sent from remote objects.
  * They represent either a normal return or 
  * an exception back from a server call.
  */

public class MethodCallReply implements Serializable
{
static final long serialVersionUID =5343239867977274054L;
private String       exceptionText;
private Object       returnValue;
private String       stackTrace;

/** Caller method successful. */
public final static int SUCCESS = 1;

/** There was an exception executing the method. */
public final static int EXCEPTION = 2;

private int 	status;

/** Constructor: creates a reply.*/
public MethodCallReply(int status)
	{this.status=status;}
/** Get an error text from the server call.*/
public String getExceptionText()
	{return exceptionText;}
/** Returns the status of the call. */
public int getStatus()
	{return status;}
/** Returns the return value of the called method. */
public Object getReturnValue()
	{return returnValue;}
public String getStackTrace()
	{return stackTrace;}
public void setExceptionText(String newVal)
	{exceptionText=newVal;}
public void setReturnValue(Object newVal)
	{returnValue=newVal;}
public void setStackTrace(String newVal)
	{stackTrace=newVal;}


/** Method not found. */
public final static int METHODNAME_NOT_FOUND = 3;

}
