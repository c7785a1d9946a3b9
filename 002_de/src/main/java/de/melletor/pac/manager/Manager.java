package de.melletor.pac.manager;

import de.melletor.ZModels.ZCompositeModel;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZBoolean;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZInteger;
import de.melletor.ZTypes.ZString;
import de.melletor.pac.InvalidStateTransitionException;
import de.melletor.pac.NamedViewableCopyableEditable;
import de.melletor.pac.ProcessAutomationController;
import de.melletor.pac.event.ConsumerAdmin;
import de.melletor.pac.event.EventChannel;
import de.melletor.pac.event.EventManager;
import de.melletor.pac.event.ProxyPushConsumer;
import de.melletor.pac.event.ProxyPushSupplier;
import de.melletor.pac.event.PushSupplier;
import de.melletor.pac.event.SupplierAdmin;
import de.melletor.zutil.startable.Startable;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.Serializable;

/**
 * Abstract base for managers. The state runs STARTING_UP, then OPERATING, then one of the two
 * shutting-down states. The transient state fields are rebuilt on first access whenever they are
 * null.
 */
public abstract class Manager extends NamedViewableCopyableEditable 
   implements ZCompositeModel, ManagerStates, Serializable, PushSupplier, Startable 
{
   static final long serialVersionUID = -6849202115205490707L;
   public static final String VERSION="$Header"; 

   
   /**
    * Not transient, so it is kept by Java serialization. It holds the last value passed to
    * enterRunLevel or leaveRunLevel, starting at 0.
    */
   private short _currentRunLevel = 0;
   
   /**
    * These fields are not serialized and the DataInput constructor never sets them. The accessors
    * recreate them on first use, and the state then reads as STARTING_UP.
    */
   private transient ZBoolean      _initialized;
   private transient ZInteger      _managerState;
   private transient ZString       _managerStateString;
   private transient ZModel _owner;
   
   
   public Manager (String name)
   {
      this(null, name);
   }

   
   public Manager (ZModel owner, String name)
   {
      super(name);
      _owner              = owner;
      
      _managerStateString = new ZString();
      _initialized        = new ZBoolean(false);
      _managerState       = new ZInteger();
      setManagerState(STARTING_UP);
   }

    
   /**
    * Leaves the owner and all transient fields null. Call setOwner before makeOperating or any
    * shutdown transition.
    */
   public Manager (DataInput in) throws IOException
   {
      super(in);
   }

   
   /**
    * Writes only the superclass content, so the run level and manager state are not part of this
    * format.
    */
   public void writeContent (DataOutput out) throws IOException
   {
      super.writeContent(out);
   }

   
   public void freeInstance()
   {
   }

   
   /**
    * Returns null if the named channel or its consumer admin is missing. Unlike connectAsSupplier,
    * it does not connect this instance to the proxy.
    */
   protected ProxyPushSupplier connectAsConsumer (String name)
   {
      EventChannel eventChannel = EventManager.
         getEventManager().
         getNamedEventChannel(name);

      if (eventChannel == null)
      {
         return null;
      }

      ConsumerAdmin consumerAdmin = eventChannel.forConsumers();
      if (consumerAdmin == null)
      {
         return null;
      }

      return consumerAdmin.obtainPushSupplier();
   } 

   
   public void disconnectPushSupplier (String name)
   {
      logInfo("Disconnected from PushSupplier <" + name + ">");
   }

   
   /**
    * Returns null if the channel, admin or proxy is missing. Otherwise this manager is connected
    * as the proxy's push supplier.
    */
   protected ProxyPushConsumer connectAsSupplier (String name)
   {
      EventChannel eventChannel = EventManager.
         getEventManager().
         getNamedEventChannel(name);

      if (eventChannel == null)
      {
         return null;
      }

      SupplierAdmin supplierAdmin = eventChannel.forSuppliers();
      if (supplierAdmin == null)
      {
         return null;
      }
      
      ProxyPushConsumer pushConsumer = supplierAdmin.obtainPushConsumer();
      if (pushConsumer == null)
      {
         return null;
      }
      
      pushConsumer.connectPushSupplier(this);
      return pushConsumer;
   } 


   /**
    * Method <code>initialize</code> 
    * 
    * <b>!!!Attention!!!</b> Usage of this method is depreciated, use {@link #enterRunLevel(short)} instead.
    * 
    * @exception UnsupportedOperationException always
    */
   @Deprecated
   public final void initialize()
   {
      throw new UnsupportedOperationException("Method initialize() is no longer supported, use method enterRunLevel()");
   }

   /**
    * Method <code>postInitialize</code> 
    * 
    * <b>!!!Attention!!!</b> Usage of this method is depreciated, use {@link #enterRunLevel(short)} instead.
    * 
    * @exception UnsupportedOperationException always
    */
   @Deprecated
   public final void postInitialize()
   {
      throw new UnsupportedOperationException("Method postInitialize() is no longer supported, use method enterRunLevel()");
   }

   
   /**
    * Method <code>shutdown</code> 
    * 
    * <p><b>!!!Attention!!!</b> Usage of this method is depreciated, use {@link #leaveRunLevel(short)} instead.</p>
    * 
    * @exception UnsupportedOperationException always
    */
   @Deprecated
   public final void shutdown()
   {
      throw new UnsupportedOperationException("Method shutdown() is no longer supported, use method leaveRunLevel()");
   }


   /**
    * Method <code>setRunLevel</code> 
    * 
    * <p><b>!!!Attention!!!</b> Usage of this method is depreciated, use {@link #leaveRunLevel(short)} or {@link #enterRunLevel(short)} instead.</p>
    *
    * @param newRunLevel ignored
    * @exception UnsupportedOperationException always
    */
   @Deprecated
   public final void setRunLevel(short newRunLevel)    {
      throw new UnsupportedOperationException("Method setRunLevel() is no longer supported, use method enterRunLevel()");
   }  
   
   
   /**
    * Method <code>enterRunLevel</code> 
    * 
    * <p>Override this method for run level specific initialisation and startup operations.
    * By default nothing is done, except logging a message and storing the new run level.</p>
    *
    * @param newRunLevel the new run level for this manager
    * @exception Exception if an error occurs
    */
   public void enterRunLevel(short newRunLevel) throws Exception
   {
      // Any value is accepted, in any order. Overrides that call super get the log line and the
      // stored level that getRunLevel reports.
      logInfo("Switch run level: " + _currentRunLevel + " -> " + newRunLevel + ".");
      _currentRunLevel = newRunLevel;
   }
   
   
   /**
    * Method <code>leaveRunLevel</code> 
    * 
    * <p>Override this method for run level specific shutdown operations.
    * By default nothing is done, except logging a message and storing the new run level.</p>
    *
    * @param newRunLevel the new run level for this manager
    * @exception Exception if an error occurs
    */
   public void leaveRunLevel(short newRunLevel) throws Exception
   {
      logInfo("Switch run level: " + _currentRunLevel + " -> " + newRunLevel + ".");
      _currentRunLevel = newRunLevel;
   }

   
   /**
    * Method <code>getRunLevel</code> 
    * 
    * Returns the current run level of the manager.
    *
    * @return the most recently setted new run level of this manager
    */
   public short getRunLevel()
   {
      return _currentRunLevel;
   }

   
   public void cleanup()
   {
   }


   
   public void setOwner (ZModel owner)
   {
      _owner = owner;
   }
   


   
   public ZModel getOwner()
   {
      return _owner;
   }

   
   
   /**
    * Allowed only from STARTING_UP. The owner must be a ProcessAutomationController, or the cast
    * fails. The state is set before the owner is informed, so the owner already sees OPERATING.
    */
   public void makeOperating() throws InvalidStateTransitionException
   {
      if (isStartingUp())
      {
          logInfo("initializing (owner is " + _owner + ")");
         setManagerState(OPERATING);
         ((ProcessAutomationController)getOwner()).informManagerIsOperating(this);
      }
      else
      {
         throw new InvalidStateTransitionException("Manager " + getName() + " is not able to perform startUp sequence!");
      }
   }

   
   
   /**
    * Allowed only from OPERATING. Any other state throws InvalidStateTransitionException. The same
    * rule applies to makeShuttingDownImmediately.
    */
   public void makeShuttingDownNormally() throws InvalidStateTransitionException
   {
      if (isOperating())
      {
         setManagerState(SHUTTING_DOWN_NORMALLY);
         ((ProcessAutomationController)getOwner()).informManagerIsShuttingDownNormally(this);
      }
      else
      {
         throw new InvalidStateTransitionException("Manager " + getName() + " is not able to shutDownNormally!");
      }
   }


   
   public void makeShuttingDownImmediately() throws InvalidStateTransitionException
   {
      if (isOperating())
      {
         setManagerState(SHUTTING_DOWN_IMMEDIATELY);
         ((ProcessAutomationController)getOwner()).informManagerIsShuttingDownImmediately(this);
      }
      else
      {
         throw new InvalidStateTransitionException("Manager " + getName() + " is not able to shutDownImmediately!");
      }
   }


   
   public boolean isStartingUp()
   {
      return getManagerState() == STARTING_UP;
   }


   public boolean isOperating()
   {
      return getManagerState() == OPERATING;
   }


   public boolean isShuttingDownNormally()
   {
      return getManagerState() == SHUTTING_DOWN_NORMALLY;
   }


   public boolean isShuttingDownImmediately()
   {
      return getManagerState() == SHUTTING_DOWN_IMMEDIATELY;
   }


   
   public void setInitialized (boolean initialized)
   {
      // ensures the transient attribute exists
      isInitialized();
      // The isInitialized call above creates the field if deserialization left it null. Without
      // it, this line would throw NullPointerException.
      _initialized.setBooleanValue(initialized);
   }

   
   
   public boolean isInitialized()
   {
      if (_initialized == null)
      {
         _initialized = new ZBoolean(ZConstantString.getConstant("Initalized"), false);
      }
      
      return _initialized.getBooleanValue();
   }
   
   
   
   /**
    * The state is used as an index into managerString, so it must be within 0..4. The numeric
    * value is stored first, then the string.
    */
   private void setManagerState (int managerState)
   {
      // ensures the transient attribute exists
      getManagerState();
      _managerState.setValue(managerState);
      setManagerStateString(managerState);
   }
   


   public int getManagerState()
   {
      if (_managerState == null)
      {
          // This default makes a deserialized manager report STARTING_UP until a transition is
          // made.
          _managerState = new ZInteger(STARTING_UP);
      }      

      return _managerState.getIntValue();
   }

   
   private void setManagerStateString (int state)
   {
       getManagerStateString();
       // The state code is the array index, e.g. OPERATING = 2 gives "OPERATING".
       _managerStateString.setStringValue(managerString[state].getStringValue());
   }
   
   
   
   public String getManagerStateString()
   {
      if (_managerStateString == null)
      {
         ZConstantString id = ZConstantString.getConstant("State");
         _managerStateString = new ZString(id,ManagerStates.managerString[STARTING_UP].getStringValue()); 
      }      
      
      return _managerStateString.getStringValue();
   }
   
   
   /**
    * Returns the empty string for every level.
    */
   public String nameQualifiedTo (String level)
   {
      return "";
   }
   
   
   /**
    * This can be null on a deserialized instance until isInitialized has been called.
    * getAttrManagerStateString likewise stays null until getManagerStateString is called.
    */
   public ZModel getAttrInitialized()
   {
      return _initialized;
   }
   
   
   public ZModel getAttrManagerStateString()
   {
      return _managerStateString;
   }

   
   public ZModel getAttrOwner()
   {
      return _owner;
   }
}
