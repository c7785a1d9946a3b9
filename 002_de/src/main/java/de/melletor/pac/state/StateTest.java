/*
 * Builds sample hierarchical state machines, drives them with sequences of named events, and logs
 * the resulting node tree. StateTest also serves as the StateChangeable receiver handed to each
 * State, printing every enter, leave and transition callback and accepting each with true.
 * createStateTree is the shared setup: it creates the nodes, nests four of them under running,
 * inserts the top-level nodes, wires transitions, sets the start state and prints the tree before
 * returning it. test3 then fires a fixed event sequence against that tree.
 */
package de.melletor.pac.state;

import de.melletor.pac.InvalidStateTransitionException;
import de.melletor.pac.NamedViewableCopyableEditable;
import de.melletor.pac.PacTree;
import de.melletor.pac.PacTreeNode;
import de.melletor.util.error.ErrorManager;

import java.io.IOException;
import java.util.Enumeration;

public class StateTest extends NamedViewableCopyableEditable implements StateChangeable
{


    /**
     * Runs test3 only and sends any Throwable, errors included, to ErrorManager. It then blocks on
     * System.in.read until one byte or end of input arrives before returning, which is where the
     * declared IOException can come from.
     */
    public static void main(String args[]) throws java.io.IOException
    {
        try
        {
            System.out.println("Test class State");

            test3();
        }
        catch (Throwable t)
        {
            ErrorManager.handleError(t, StateTest.class);
        }
        System.in.read();
    }

    /**
     * Wires a three-node cycle: the State's root goes to b on e1, b goes to c on e2, and c goes
     * back to the root on e3. It then fires e1, e2 and e3 in that order. Nodes d to g get no
     * transitions, and array slots 7 to 9 stay null.
     */
    static void test1()
    {
        StateTreeNode nodes[] = new StateTreeNode[10];


        // A fresh StateTest is passed as the callback receiver, so each State gets its own
        // printing listener.
        State s = new State("test", new StateTest());
        nodes[0] = s.getRootState();
        nodes[1] = new StateTreeNode("b", false);
        nodes[2] = new StateTreeNode("c", false);
        nodes[3] = new StateTreeNode("d", false);
        nodes[4] = new StateTreeNode("e", false);
        nodes[5] = new StateTreeNode("f", false);
        nodes[6] = new StateTreeNode("g", false);


        nodes[0].insertTransition("e1", nodes[1]);
        nodes[1].insertTransition("e2", nodes[2]);
        nodes[2].insertTransition("e3", nodes[0]);
        try
        {
            s.eventOccurred("e1",
                    "Test");
            s.eventOccurred("e2",
                    "Test");
            s.eventOccurred("e3",
                    "Test");
        }
        catch (InvalidStateTransitionException e)
        {
            ErrorManager.handleError(e, StateTest.class);
        }


    }

    /**
     * Fires twelve events against the tree from createStateTree; the second argument is the info
     * object passed with each event.
     */
    public static void test3()
    {
        State s = createStateTree();

        // All twelve calls share one try, so the first exception skips every later event and goes
        // straight to ErrorManager.
        try
        {
            s.eventOccurred("lot setup started",
                    "1");
            s.eventOccurred("pausing",
                    "3");
            s.eventOccurred("resume",
                    "3");
            s.eventOccurred("lot setup completed",
                    "2");
            s.eventOccurred("pausing",
                    "3");
            s.eventOccurred("resume",
                    "3");
            s.eventOccurred("lot processing",
                    "3");
            s.eventOccurred("pausing",
                    "3");
            s.eventOccurred("resume",
                    "3");
            s.eventOccurred("postprocessing",
                    "3");
            s.eventOccurred("pausing",
                    "3");
            s.eventOccurred("resume",
                    "3");
        }
        catch (Exception e)
        {
            ErrorManager.handleError(e, StateTest.class);
        }
    }

    public static State createStateTree()
    {
        StateTreeNode nodes[] = new StateTreeNode[11];


        State s = new State("GEM", new StateTest());

        // These local indices only name array slots; the array size 11 covers slots 0 to 10.
        int init = 0;
        int idle = 1;
        int running = 2;
        int setup = 3;
        int ready = 4;
        int processing = 5;
        int pausing = 6;
        int paused = 7;
        int aborting = 8;
        int stopping = 9;
        int postprocessing = 10;

        // Only init is built with initial set to true; every other node passes false.
        nodes[init] = new StateTreeNode("init", true);
        nodes[idle] = new StateTreeNode("idle", false);
        nodes[running] = new StateTreeNode("runnung", false);
        nodes[setup] = new StateTreeNode("setup", false);
        nodes[ready] = new StateTreeNode("ready", false);
        nodes[processing] = new StateTreeNode("processing", false);
        nodes[pausing] = new StateTreeNode("pausing", false);
        nodes[paused] = new StateTreeNode("paused", false);
        nodes[aborting] = new StateTreeNode("aborting", false);
        nodes[stopping] = new StateTreeNode("stopping", false);
        nodes[postprocessing] = new StateTreeNode("postprocessing", false);

        // setup, ready, processing and postprocessing are never passed to insertState. They enter
        // the tree only as children of running, which must be filled before running is inserted
        // below.
        nodes[running].add(nodes[setup]);
        nodes[running].add(nodes[ready]);
        nodes[running].add(nodes[processing]);
        nodes[running].add(nodes[postprocessing]);


        s.insertState(nodes[init]);
        s.insertState(nodes[idle]);
        s.insertState(nodes[running]);
        s.insertState(nodes[pausing]);
        s.insertState(nodes[paused]);
        s.insertState(nodes[aborting]);
        s.insertState(nodes[stopping]);


        // The four-argument form names "transitionMethod", matching the public
        // transitionMethod(String, String, Object) declared below.
        s.insertTransition(nodes[init],
                nodes[idle],
                "initialized",
                "transitionMethod");
        s.insertTransition(nodes[idle],
                nodes[setup],
                "lot setup started");
        s.insertTransition(nodes[setup],
                nodes[idle],
                "lot setup failed");
        s.insertTransition(nodes[setup],
                nodes[ready],
                "lot setup completed");
        s.insertTransition(nodes[ready],
                nodes[processing],
                "lot processing");
        s.insertTransition(nodes[processing],
                nodes[postprocessing],
                "postprocessing");
        // The stopping, pausing, aborting and completion transitions are added once on the parent
        // running, not on each of its four children.
        s.insertTransition(nodes[running],
                nodes[stopping],
                "stopping");
        s.insertTransition(nodes[running],
                nodes[pausing],
                "pausing");
        s.insertTransition(nodes[running],
                nodes[aborting],
                "aborting");
        s.insertTransition(nodes[running],
                nodes[idle],
                "lot processing completed");
        s.insertTransition(nodes[pausing],
                nodes[paused],
                "paused");
        s.insertTransition(nodes[pausing],
                nodes[aborting],
                "aborting");
        s.insertTransition(nodes[paused],
                nodes[aborting],
                "aborting");
        s.insertTransition(nodes[aborting],
                nodes[idle],
                "abort completed");
        // aborting gets a second transition to idle under a different event, so its successor list
        // holds idle twice.
        s.insertTransition(nodes[aborting],
                nodes[idle],
                "lot processing completed");
        s.insertTransition(nodes[stopping],
                nodes[idle],
                "lot processing completed");

        // The only history transition leads from pausing back to running on "resume"; its last
        // argument is null.
        s.insertHistoryTransition(nodes[pausing],
                nodes[running],
                "resume",
                null);
        // Picks the start state by name before the tree is logged and returned.
        s.setState("idle");

        printStateTree(s);
        return s;
    }

    /**
     * Each callback only prints its arguments and always returns true, so no step is ever refused
     * here.
     */
    @Override
    public boolean enterState(String state, Object info)
    {
        System.out.println("entering state " + state);
        return true;
    }

    @Override
    public boolean leaveState(String state, Object info)
    {
        System.out.println("leaving state " + state);
        return true;
    }

    @Override
    public boolean doTransition(String oldState, String newState, Object info)
    {
        System.out.println("do Transition " + oldState + " -> " + newState);
        return true;
    }

    /**
     * Prints the old and new state names under the "reflection call" label and returns nothing.
     */
    public void transitionMethod(String oldState, String newState, Object info)
    {
        System.out.println("reflection call:" + oldState + " -> " + newState);
    }


    /**
     * Logs every node of the tree in preorder together with its transitions.
     *
     * @param pacTree the tree to print
     */
    public static void printStateTree(PacTree pacTree)
    {
        // Every node is cast to PacTreeNode here and to StateTreeNode further down, so any node of
        // another type throws ClassCastException.
        PacTreeNode root = (PacTreeNode) pacTree.getRoot();
        Enumeration e = root.preorderEnumeration();
        int level = 0;
        // pos changes only for non-root nodes. The root comes first in preorder, so it is logged
        // with 0.
        int pos = 0;

       logInfo(StateTest.class, "\nPacTree: " + pacTree.getName() + "\n" );

        while (e.hasMoreElements())
        {
            PacTreeNode node = (PacTreeNode) e.nextElement();
            level = node.getLevel();
            if (!node.isRoot())
            {
                pos = node.getParent().getIndex(node);
            }
            // For the second child of a level-1 node, this logs eight spaces then, for example,
            // "1:name : ready   Level : 2  NoOfChildren : 0".
            logInfo(StateTest.class, indentString(level) +
                    pos +
                    ":name : " +
                    node.getName() +
                    "   Level : " +
                    level +
                    "  NoOfChildren : " +
                    node.getChildCount() );

            // The transitions line is indented one level deeper than its node's header line.
            logInfo(StateTest.class, indentString(level + 1 ) +
                    StateTreeNode.printTransitionsString((StateTreeNode) node)  );


        }
    }


    /**
     * Gibt eine String-Repräsentation eines Tabulators mit der
     * gegebenen Breite zurück.
     */
    public static String indentString(int indent)
    {
        // Appends four spaces per level, so indent 2 gives eight spaces. An indent of zero or
        // below gives an empty string.
        String str = new String("");
        for (int i = 0; i < indent; i++)
            str += "    ";
        return str;
    }

}
