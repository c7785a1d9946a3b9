package de.melletor.opint.ois.controller;

import de.melletor.opint.ois.exchange.Session;

/**
 Abstract base class for basic data controllers.
**/
public abstract class BasicDataController
extends SController
{
   /**
    * Private and assigned only here, so isLocked() reports false unless this class changes it.
    */
   private boolean locked = false;

   public BasicDataController(Session session)
   {
	  super(session);
   }// end ctor

   /**
	hook for subclasses, does nothing by default.
   **/
   protected void preEditModel(){}

   /**
	hook for subclasses, does nothing by default.
   **/
   protected void postEditModel(){}

   /**
	convenience mthd.
	just delegates the call to isEditable of the virtual model,
	using this controller's method invoker.
   **/
   protected boolean isEditable() {
	  return(getVirtualModel().isEditable(getMethodInvoker()));
   }

   protected boolean isLocked() {
	  return(this.locked);
   }

   public String toString(){
	  // Appends the lock flag to the superclass text, e.g. "<super text>[locked:false]".
	  return(super.toString()+"[locked:"+isLocked()+"]");
   }

}// end class BasicDataController
