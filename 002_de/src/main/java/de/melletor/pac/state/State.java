package de.melletor.pac.state;

import de.melletor.ZModels.ZCompositeModel;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZReference;
import de.melletor.pac.InvalidNameException;
import de.melletor.pac.InvalidStateTransitionException;
import de.melletor.pac.PacTree;
import de.melletor.pac.PacTreeNode;
import de.melletor.structures.TreeNode;
import de.melletor.util.error.ErrorManager;
import de.melletor.zpers.client.ZPersObjectInterface;
import de.melletor.zpers.client.ZPersObjectReference;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.concurrent.LinkedBlockingDeque;

/**
 * This class represents a l(ayered)-state-machine. Edges are possible between all nodes (States) of
 * the state-machine.
 *
 */
public final  class State extends PacTree implements Serializable, ZCompositeModel, ZPersObjectInterface
{
  static final long   serialVersionUID = -5806126654498921275L;
	public static final String VERSION = "";
  private ZPersObjectReference stateOwner;
  private ZPersObjectReference zrActualState;
  
	static final ZConstantString ACTUAL_STATE = ZConstantString.getConstant("ActualState");

  public State()
  {
    this(null, null);
  }

  /**
   * The root is a non-initial node; it has no children yet, so getEndingState returns the root
   * itself and that becomes the actual state.
   */
  public State(String name, StateChangeable stateOwner)
  {
    this(new StateTreeNode(name, false));

    this.stateOwner = getNewReference((ZModel)stateOwner);
    zrActualState = getNewReference(new ZReference(ACTUAL_STATE, StateTreeNode.class, getEndingState(getRootState()), false));
  }

  private State(StateTreeNode root)
  {
    super(root);
  }

  /**
   * Constructor for ZPersistance
   * @param in a DataInput-Stream containing the persistant object content
   * @throws IOException
   */
  public State(DataInput in) throws IOException
  {
    super(in);
    // Bit 0x01 marks a stored owner and 0x02 a stored actual-state reference, read in that order;
    // it must match writeContent.
    byte refMask = in.readByte();
    if((refMask & 0x01) != 0)
      stateOwner = getReferenceFromDB(in);
    else
      stateOwner = null;
    if((refMask & 0x02) != 0)
      zrActualState = getReferenceFromDB(in);
    else
      zrActualState = null;
  }

  /**
   * For client-side support for zpers objects.
   * @param in a DataInput to read the ZPersObject-data
   * @return ZPersObject for client-side connected to an object in DB. 
   * @throws java.io.IOException
   */
  public static ZPersObjectInterface getNewInstance(DataInput in) throws IOException
  {
    return new State(in);
  }

  /**
   * Write the content (without version information) of this object to the given
   * DataOutput. This method is used by ZPersClient to send a new object to the DB-server.
   * @param out The destination DataOutput to write to.
   * @throws java.io.IOException
   */
  public void writeContent(DataOutput out) throws IOException
  {
    super.writeContent(out);
    // With both references present the mask is 0x03 and two references follow; with none it is 0
    // and nothing follows.
    int refMask = (stateOwner != null ? 0x01 : 0) | (zrActualState != null ? 0x02 : 0);
    out.writeByte(refMask);
    if(stateOwner != null)
      stateOwner.writeContent(out);
    if(zrActualState != null)
      zrActualState.writeContent(out);
  }

  /**
   * Prepare this DB-object for being freed. After this method is called this client-object
   * will not be used anymore.
   */
  public void freeInstance()
  {
  }

  /**
   * Synchronized so that concurrent events change state one at a time; an event with no transition
   * is logged and ignored rather than thrown.
   */
  public synchronized void eventOccurred(String eventName, Object info) throws InvalidStateTransitionException
  {
		_log.debug("eventOccurred() received event " + eventName);
    // Only the target name is passed on, so changeState may match a different transition to the
    // same state.
    StateTreeNode newState = getActualState().getSuccessor(eventName);

    if(newState != null)
      changeState(newState.getName(), eventName, info);
    else
    {
    	  _log.debug("eventOccurred() no transition possible, ignoring event");
    }
  }

  /**
   * Performs the same lookup as eventOccurred, without calling the owner or changing state.
   */
  public boolean eventIsAllowed(String eventName)
  {
    if(getActualState().getSuccessor(eventName) != null)
      return true;
    else
      return false;
  }

  private StateTreeNode getActualState()
  {
    return (StateTreeNode) getZrActualState().getAttrTarget();
  }

  /**
   * The actual state is matched case-sensitively, while its ancestors are matched ignoring case;
   * every ancestor that is checked is logged.
   */
  public boolean isInState(String stateName)
  {
    if(getActualState().getName().equals(stateName))
      return true;
    else
    {
      StateTreeNode stn;
      for(TreeNode tn = getActualState().getParent(); tn != null; tn = stn.getParent())
      {
        stn = (StateTreeNode) tn;
        logInfo("IsInState: check parent: " + stn.getName() + " requested = " + stateName);

        if(stn.getName().equalsIgnoreCase(stateName))
          return (true);
      }
      return (false);
    }
  }

  public String getState()
  {
    return getActualState().getName();
  }

  /**
   * insert states this way, so layered states can be detected.
   * @param newNode
   * @return the added state
   */
  public StateTreeNode insertState(StateTreeNode newNode)
  {
  	// no matter, at which layer the state is added,
  	// the name must be unique
  	// quick-hack (we should implement a cache)
  	if (getStateWithName(newNode.getName()) != null)
  		throw new InvalidNameException(newNode.getName());
  	
  	// Always added directly under the root; the name check above covers the whole tree and throws
  	// InvalidNameException on a duplicate.
  	getRootState().add(newNode);
  	return newNode;
  }
	
	/**
	 * insert a new state below the given super state
	 * @param superState
	 * @param name
	 * @param initial
	 * @return the added state or null
	 */
	public StateTreeNode insertState(StateTreeNode superState, String name, boolean initial)
	{   
		// Name checking is left to testName; a rejected name returns null instead of throwing,
		// unlike insertState(StateTreeNode).
		if (superState.testName(superState, name))
		{
	    	StateTreeNode newNode = new StateTreeNode(name, initial);
	    	superState.add(newNode);
	      return (newNode);
		}
		else
			return null;
	}


	public StateTreeNode insertState(String superStateName, String newStateName, boolean initial)
	{
		StateTreeNode node = getStateWithName(superStateName);
		
		// An unknown super state name returns null and nothing is added.
		if (node == null)
			return null;
		return insertState(node, newStateName, initial);
	}


	/**
	 * get Statetreenode with name - quick and dirty.
	 * @param name
	 * @return Statetreenode with must be unique name
	 */
	StateTreeNode getStateWithName(String name)
	{
		// Breadth-first with an exact, case-sensitive match, so each lookup walks up to the whole
		// tree.
		for (Enumeration e = getRootState().breadthFirstEnumeration(); e.hasMoreElements();)
		{
			StateTreeNode node = (StateTreeNode)e.nextElement();
			if (node.getName().equals(name)) {
				return node;
			}
		}
		return null;
	}
	
	/**
	 * Return the root of the state-tree.
	 * @return first state of state-machine
	 */
	public StateTreeNode getRootState()
	{
		return (StateTreeNode)getRoot();
	}

  /**
   * Bypasses transitions: no doTransition or transition method is called, and a false return or an
   * exception from leaveState or enterState is only logged. With an unknown stateName, leaveState
   * has already been called but the actual state stays unchanged.
   */
  public void setState(String stateName)
  {
		boolean result;

		StateTreeNode oldState = getActualState();
		if (oldState != null)
		{
			result = false;
			try	{
				result = getStateOwner().leaveState(oldState.getName(), null);
			}
			catch (Exception e) {
				if (!result)
					_log.error("setState() Error in method leaveState(" + oldState.getName() + "):" + e);
			}
		}

		StateTreeNode newState = (StateTreeNode)getStateWithName(stateName);
    if(newState == null)
      return;

		result = false;
		try	{
			result = getStateOwner().enterState(newState.getName(), null);
		}
		catch (Exception e) {
			if (!result)
				_log.error("setState() Error in method enterState(" + newState.getName() + "):" + e);
		}

		setActualState(newState);
	
		// auto-set this node as history node
		newState.setHistoryNode(newState);
  }

  /**
   * Inserts a new Transition with methodcall from the leaf-nodes of start to the end-state, defined by
   * <code>endState</code>. Then the state-transition method <code>methodName</code> will be
   * called with (oldStateName (String), newStateName (String), info (Object)).
   * If no method should be called insert method-name <code>null</code>.
   */
  public void insertTransition(StateTreeNode start, StateTreeNode endState, String eventName, String methodName)
	{
    // checkMethod looks on the owner's class, so with no owner set, every named method is rejected
    // and no transition is inserted.
    if(methodName != null && !checkMethod(methodName))
		{
			_log.error("insertTransition() no such method " + methodName + "()");
			return;
		}

    // Each leaf of start gets its own transition, since only leaves become actual states; for
    // example, a start with 3 leaves gets 3 transitions.
    StateTreeNode startLeaf = (StateTreeNode) start.getFirstLeaf();
		// Resolved now to the initial leaf below endState; this is null when some composite on the
		// way has no initial child.
		endState = getEndingState(endState);

		int leafCount = start.getLeafCount();

		for(int i = 0 ; i < leafCount ; i++)
		{
			startLeaf.insertTransition(eventName, endState, methodName);
			startLeaf = (StateTreeNode) startLeaf.getNextLeaf();
		}
	}

	public void insertHistoryTransition(StateTreeNode start, StateTreeNode endState, String eventName, String methodName)
	{
    if(methodName != null && !checkMethod(methodName))
		{
			_log.error("insertHistoryTransition() no such method " + methodName + "()");
			return;
		}

    // The composite endState is kept unresolved, so HistoryTransition.getSuccessor can choose the
    // history node when the transition fires.
    StateTreeNode startLeaf = (StateTreeNode) start.getFirstLeaf();

		int leafCount = start.getLeafCount();

		for(int i = 0 ; i < leafCount ; i++)
		{
			startLeaf.insertTransition(new HistoryTransition(eventName, endState, methodName));
			startLeaf = (StateTreeNode) startLeaf.getNextLeaf();
		}
	}

  /**
   * Inserts a new Transition from the leaf-nodes of start to the end-state, defined by
   * <code>endState</code>. The state-transition method invoked with oldStateName,newStateName
   * and info is set to <code>null</code>
   */
	public void insertTransition(StateTreeNode start, StateTreeNode endState, String eventName)
	{
		insertTransition(start, endState, eventName, null);
	}

  /**
   * Calculates the end-state of a start-node. Sub-states have to marked as initial-States by
   * method setInitial.
   */
	protected StateTreeNode getEndingState(StateTreeNode stateNode)
	{
		// Follows initial children downwards, and the first initial child wins: if A has initial
		// child B, and B has initial child C, the result for A is C.
		if(stateNode.isLeaf())
			return stateNode;
		else
		{
	    for(Enumeration e = stateNode.children() ; e.hasMoreElements() ;)
			{
        StateTreeNode node = (StateTreeNode) e.nextElement();
				if(node.isInitial())
					return getEndingState(node);
			}

			return null; // error: no start-state found!
		}
	}

	private void setActualState(StateTreeNode actualState)
	{
		getZrActualState().setTarget(actualState);
	}

  /*
   * Looks up the successor named stateName among the possible successors of the current state
   * and executes the state change to it via changeState(StateTreeNode, StateTreeNode, String, Object).
   * Throws an InvalidStateTransitionException if no such successor exists.
   */
	public void changeState(String stateName, String eventName, Object info) throws InvalidStateTransitionException
	{
		StateTreeNode oldState = getActualState();
    // The first successor whose name matches wins, in the deque's iteration order.
    LinkedBlockingDeque<StateTreeNode> possibleNewStates = oldState.getAllSuccessors();

    for(Iterator<StateTreeNode> e = possibleNewStates.iterator(); e.hasNext();)
		{
			StateTreeNode endNode = e.next();

			if(endNode.getName().equals(stateName))
			{
				changeState(oldState, endNode, eventName, info);
				return;
			}
		}

		throw new InvalidStateTransitionException("transition from state " + getActualState() + " to " + stateName + " not possible");
	}

/*
 * Executes the necessary state-changes when the state changes from oldState to newState
 * triggered by event <code>eventName</code>: the state owner is informed about leaving the old state,
 * about the transition and about entering the new state. Only if all of them succeed
 * the new state becomes the actual state.
 */
  private void changeState(StateTreeNode oldState, StateTreeNode newState, String eventName, Object info)
	{
		// The steps run in the order leave, transition, enter; a false result aborts the change
		// with the actual state unchanged, although the earlier callbacks have already run.
		_log.info("changeState() " + oldState.getName() + " -> " + newState.getName() + ", triggered by event: " + eventName);

		// inform old  (active) states to leave
		if (!informStateLeave(oldState, newState, info))
			return;
		// change state now
		if (!informTransitionChange(oldState, newState, eventName, info))
			return;
		// now inform the new states, we're entering
		if (!informStateEnter(oldState, newState, info))
			return;

		// all informs done - set the new state
		setActualState(newState);
	}

  private boolean informStateLeave(StateTreeNode start, StateTreeNode target, Object info)
	{
    StateTreeNode sharedAncestor = (StateTreeNode) start.getSharedAncestor(target);
    StateTreeNode node = start;

		do
		{
			if (!getStateOwner().leaveState(node.getName(), info))
			{
				_log.error("informStateLeave() Error in method leaveState(" + node.getName() + ")");
				return false;
			}
			// remember run (active) state as history-node for parent-state
			if (!node.isRoot())
				((StateTreeNode)node.getParent()).setHistoryNode(start);

			node = (StateTreeNode) node.getParent();
		}
		while (node != null && node != sharedAncestor && start != sharedAncestor);
		return true;
	}

  private boolean informStateEnter(StateTreeNode start, StateTreeNode target, Object info)
	{
    StateTreeNode sharedAncestor = (StateTreeNode) start.getSharedAncestor(target);

    if(sharedAncestor != null)
		{
      Enumeration e = target.pathFromAncestorEnumeration(sharedAncestor);
      StateTreeNode node = (StateTreeNode) e.nextElement();

      // the shared ancestor and the last element of the path are not entered here
      while (e.hasMoreElements())
      {
				if (node != sharedAncestor && !getStateOwner().enterState(node.getName(), info))
				{
					_log.error("informStateEnter() Error in method enterState(" + node.getName() + ")");
					return false;
				}
				node = (StateTreeNode) e.nextElement();
      }
    }

		// The target is always told to enter last, whether or not a shared ancestor exists.
		if (!getStateOwner().enterState(target.getName(), info))
		{
			_log.error("informStateEnter() Error in method enterState(" + target.getName() + ")");
			return false;
		}
		return true;
	}

  private boolean informTransitionChange(StateTreeNode oldState, StateTreeNode newState, String eventName, Object info)
	{
		StateChangeable owner = getStateOwner();

		// Without an owner this step reports success and calls no transition method.
		if (owner != null)
		{
			if (!owner.doTransition(oldState.getName(), newState.getName(), info))
			{
				_log.error("informTransitionChange() Error in method doTransition(" + oldState.getName() + "," + newState.getName() + ")");
				return false;
			}

      // Looked up by target name and event, after doTransition has succeeded.
      Transition t = oldState.getTransition(newState.getName(), eventName);

      if(t.getMethodName() != null)
			{
        if(!callMethod(t.getMethodName(), oldState.getName(), newState.getName(), info))
				{
					_log.error("informTransitionChange() Error in method " + t.getMethodName() + "(" + oldState.getName() + "," + newState.getName() + ")");
					return false;
				}
      }
		}

		return true;
	}

  public StateChangeable getStateOwner()
  {
    return (StateChangeable) getReferenceContent(stateOwner);
  }

  /**
   * The owner is set only once; later calls are ignored while an owner is present.
   */
  public synchronized void setStateOwner(StateChangeable stateOwner)
  {
    if(getStateOwner() == null)
    {
      lockModel();
      setReferenceContent(this.stateOwner, (ZModel) stateOwner);
      unlockModel();
    }
  }

  /**
   * Instances made here have neither an owner nor an actual-state reference, so both persist with
   * a zero mask.
   */
  @Override
  public PacTree createInstance(PacTreeNode root)
  {
    return new State((StateTreeNode) root);
  }

  @Override
	public PacTreeNode createNode(String name)
	{
		// Nodes created here are never initial.
		return new StateTreeNode(name, false);
	}

  /**
   * Calls a public method on the owner with the parameters (String, String, Object); a null result
   * counts as success, and exceptions thrown by the method go to ErrorManager.
   */
  private boolean callMethod(String methodName, String oldState, String newState, Object info)
	{
    Class cl = null;

		_log.info("try to call method '" + methodName + "' on object " + getStateOwner());
		try
		{
			Class[] paramClasses = {String.class, String.class, Object.class};
			Object[] params = {oldState, newState, info};

			cl = getStateOwner().getClass();

      Method m = cl.getMethod(methodName, paramClasses);
      Boolean retBool = (Boolean) m.invoke(getStateOwner(), params);

      return retBool == null ? true:retBool.booleanValue();
    }
		catch (InvocationTargetException i)
		{
    	_log.error("error: could not invoke method " + methodName + "() on " + getStateOwner() + "\n(" + i.getTargetException() + ")");
			ErrorManager.handleError(i.getTargetException(), this);
      return false;
    }
		catch (Exception e)
		{
			_log.error("error: could not invoke method " + methodName + "() on " + getStateOwner() + "\n(" + e + ")");
      return false;
    }
	}

  /**
   * Passes only a public method with the parameters (String, String, Object) that returns
   * primitive boolean; any other return type, a missing method or a missing owner gives false.
   */
  private boolean checkMethod(String methodName)
	{
    Class cl = null;

    try
		{
			Class[] paramClasses = {String.class, String.class, Object.class};

			cl = getStateOwner().getClass();

      Method m = cl.getMethod(methodName, paramClasses);

			if (m == null)
			{
				return false;
			}
			else
			{
				if (m.getReturnType() == null)
					logWarn("Warning: method " + methodName + "() is of type void!");
        else if (m.getReturnType() != Boolean.TYPE)
          throw new Exception("Invalid return type");

				return true;
			}
		}
		catch (Exception e)
		{
			logError("error: found no method (void|boolean)" + methodName + "() of  " + getStateOwner());
			return false;
		}
	}

    /**
     * The actual state is held as the target of a ZReference that is stored behind the persistent
     * reference.
     */
    ZReference getZrActualState()
    {
    	return (ZReference)getReferenceContent(zrActualState);
    }

	public ZModel getAttrActualState()
	{
		return getReferenceContent(zrActualState);
	}
}
