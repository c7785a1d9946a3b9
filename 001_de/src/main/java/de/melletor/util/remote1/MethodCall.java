package de.melletor.util.remote1;

import java.io.Serializable;

/**
  * Contains the data for a remote method call.
  * MethodCall objects serializable, so
  * they can be send to remote objects.
  * 
  */

public class MethodCall implements Serializable
{
private String       methodName;
private Object []    params;
static final long serialVersionUID =1162130578848117487L;

public String getMethodName()
	{return methodName;}
public Object [] getParams()
	{return params;}
public void setMethodName(String newVal)
	{methodName=newVal;}
public void setParams(Object [] newVal)
	{params=newVal;}
public String toString()
	{return "MethodCall <"+methodName+">,"+(params==null?0:params.length)+" params.";}
}
