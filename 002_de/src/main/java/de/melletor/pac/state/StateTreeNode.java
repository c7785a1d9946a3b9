/*
 * A node in a state tree that carries an initial flag, a history flag, a persisted list of
 * outgoing Transition objects and a reference to a history node. The constructor allocates both
 * references, and lookups scan the transition list linearly in insertion order, returning the
 * first match or null. Persistence writes a flag byte whose bits 1, 2, 4 and 8 mark which of
 * transitions, history, initial and historyState follow. The stream constructor reads them back in
 * that same order.
 */
package de.melletor.pac.state;

import de.melletor.ZModels.ZCompositeModel;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZList;
import de.melletor.pac.PacTreeNode;
import de.melletor.zpers.client.ZPersObjectInterface;
import de.melletor.zpers.client.ZPersObjectReference;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.Enumeration;
import java.util.concurrent.LinkedBlockingDeque;

public final class StateTreeNode extends PacTreeNode implements ZCompositeModel, ZPersObjectInterface
{

    static final long serialVersionUID = 6542921755814654091L;

    public final static String VERSION = "";

    /**
     * ZIdentifier for transitions of this node
     */
    public final static ZConstantString TRANSITIONS = ZConstantString.getConstant("Transitions");


    private Boolean initial;
    private Boolean history;

    /**
     * List of transition objects
     */
    private ZPersObjectReference transitions;

    /**
     * Reference to the history state
     */
    private ZPersObjectReference historyState;

    /**
     * Erzeugt ein neues Objekt
     *
     * @param initial true wenn dieser State der initiale des Parents ist
     */
    public StateTreeNode(String name, boolean initial)
    {
        super(name);
        this.initial = new Boolean(initial);
        this.history = new Boolean(false);

        // Both references are created up front, so a node built here never has a null transitions
        // list or a null historyState.
        transitions = getNewReference(new ZList(TRANSITIONS));
        historyState = getNewReference();
    }


    //**************************************************************
    // zPersistence
    //**************************************************************

    /**
     * Constructor for zPersistence
     */
    public StateTreeNode(DataInput in) throws IOException
    {
        super(in);
        // The flag byte must be decoded in the same order writeContent uses: transitions, history,
        // initial, historyState. For example, mask 13 (1|4|8) means transitions, the initial
        // boolean and historyState follow, while history is left null.
        byte refMask = in.readByte();
        if ((refMask & 1) != 0)
        {
            transitions = getReferenceFromDB(in);
        }
        else
        {
            transitions = null;
        }
        if ((refMask & 2) != 0)
        {
            history = new Boolean(in.readBoolean());
        }
        else
        {
            history = null;
        }
        if ((refMask & 4) != 0)
        {
            initial = new Boolean(in.readBoolean());
        }
        else
        {
            initial = null;
        }
        if ((refMask & 8) != 0)
        {
            historyState = getReferenceFromDB(in);
        }
        else
        {
            historyState = null;
        }
    }

    /**
     * Gibt ein neues StateTreeNode Object mit aus dem DataInout gelesenen
     * Daten zurück
     */
    public static ZPersObjectInterface getNewInstance(DataInput in) throws IOException
    {
        return new StateTreeNode(in);
    }

    @Override
    public void writeContent(DataOutput out) throws IOException
    {
        // The superclass content is written before the flag byte, which mirrors super(in) being
        // called first when reading.
        super.writeContent(out);

        // write flags
        int refMask = ((transitions != null) ? 1 : 0)
                | ((history != null) ? 2 : 0)
                | ((initial != null) ? 4 : 0)
                | ((historyState != null) ? 8 : 0);
        out.writeByte(refMask);


        if (transitions != null)
        {
            transitions.writeContent(out);
        }
        if (history != null)
        {
            out.writeBoolean(history.booleanValue());
        }
        if (initial != null)
        {
            out.writeBoolean(initial.booleanValue());
        }
        if (historyState != null)
        {
            historyState.writeContent(out);
        }

    }

    @Override
    public void freeInstance()
    {
    }


    //**************************************************************

    /**
     * Returns all outgoing transitions in a ZList
     */
    private final ZList getTransitions()
    {
        // The list object is stored behind a persistent reference and fetched on each call rather
        // than held as a field.
        return (ZList) getReferenceContent(transitions);
    }

    /**
     * Liefert den aktuellen History-State.
     */
    public StateTreeNode getHistoryNode()
    {
        return (StateTreeNode) getReferenceContent(historyState);
    }

    /**
     * Setzt den History-State und gibt ihn rekursiv
     * an den Parent weiter.
     */
    synchronized void setHistoryNode(StateTreeNode node)
    {
        // node must be non-null, because its name is read for the log before anything else
        // happens.
        logInfo("setting history node to " + node.getName());
        // The write happens under the model lock. Afterwards the call climbs the parent chain, so
        // every ancestor records the same node as its history node.
        lockModel();
        setReferenceContent(historyState, node);
        unlockModel();
        if (getParent() != null)
        {
            ((StateTreeNode) getParent()).setHistoryNode(node);
        }
    }

    //************************************************************
    // Add
    //************************************************************

    public void insertTransition(String eventName,
                                 StateTreeNode successor,
                                 String methodName)
    {
        Transition t = new Transition(eventName, successor, methodName);
        // Appends to the end of the list; neither duplicate event names nor a null methodName are
        // rejected.
        getTransitions().addElement(t);
    }


    public void insertTransition(String eventName,
                                 StateTreeNode successor)
    {
        this.insertTransition(eventName, successor, null);
    }


    public void insertTransition(Transition transition)
    {
        getTransitions().addElement(transition);
    }

    //************************************************************
    // Get
    //************************************************************

    public boolean isInitial()
    {
        // Requires initial to be set. It is null only for a node read from a stream whose flag
        // byte lacks bit 4, and then booleanValue would throw.
        return initial.booleanValue();
    }

    public synchronized void setInitial(boolean initial)
    {
        lockModel();
        this.initial = new Boolean(initial);
        unlockModel();
    }

    public boolean isHistory()
    {
        return history.booleanValue();
    }

    public synchronized void setHistory(boolean history)
    {
        lockModel();
        this.history = new Boolean(history);
        unlockModel();
    }


    /**
     * Get a successor node with the given transition name.
     * If there is no valid transition for a given name
     * null is returned.
     */
    public StateTreeNode getSuccessor(String eventName)
    {
        // Returns the successor of the first transition whose event name matches. When several
        // transitions share an event, the earliest one inserted wins, and null means there is no
        // match.
        Enumeration e = getTransitions().elements();
        while (e.hasMoreElements())
        {
            Transition t = (Transition) e.nextElement();
            if (t.getEventName().equals(eventName))
            {
                logInfo("found " + t.getEventName());
                return (t.getSuccessor());
            }
        }
        return null;
    }

    /**
     * Matches on the successor's name rather than the event, and returns the first such transition
     * in insertion order.
     */
    public Transition getTransition(String stateName)
    {
        Enumeration e = getTransitions().elements();
        while (e.hasMoreElements())
        {
            Transition t = (Transition) e.nextElement();
            if (t.getSuccessor().getName().equals(stateName))
                return t;
        }
        return null;
    }

    public Transition getTransition(String stateName, String eventName)
    {
        Enumeration e = getTransitions().elements();
        while (e.hasMoreElements())
        {
            Transition t = (Transition) e.nextElement();
            if (t.getSuccessor().getName().equals(stateName) && t.getEventName().equals(eventName))
                return t;
        }
        return null;
    }

    public LinkedBlockingDeque<StateTreeNode> getAllSuccessors()
    {
        // A new deque is built on each call in transition order, with duplicates kept. For
        // example, a node with two transitions to idle yields idle twice.
        LinkedBlockingDeque<StateTreeNode> l = new LinkedBlockingDeque<StateTreeNode>();
        Enumeration e = getTransitions().elements();
        while (e.hasMoreElements())
        {
            Transition t = (Transition) e.nextElement();
            l.add(t.getSuccessor());
        }
        return l;
    }

    public static String printTransitionsString(StateTreeNode node)
    {
        String s = new String();
        // The "I " prefix marks an initial node.
        if (node.isInitial())
        {
            s = "I ";
        }
        Enumeration e = node.getTransitions().elements();
        while (e.hasMoreElements())
        {
            Transition t = (Transition) e.nextElement();
            try
            {
                // Entries are joined with no separator. The aborting node from StateTest gives
                // "<abort completed>idle<lot processing completed>idle".
                s += "<" + t.getEventName() + ">" + t.getSuccessor().getName();
            }
            catch (Exception ex)
            {
                // A failure on one transition appends "<ERROR>" and the loop moves on to the next
                // transition.
                s += "<ERROR>";
            }
        }
        return s;
    }

}
