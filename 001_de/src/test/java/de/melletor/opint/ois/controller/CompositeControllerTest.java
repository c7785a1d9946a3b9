/*
 * Starts a server and a session with an entry controller, then builds a keyed list of three
 * models: the strings Name and State and the char Grade. It wraps the list in a virtual model for
 * the "STANDARD" context and hands both to a KeyedListController. It makes the inner controllers,
 * then the shadow, and checks that the shadow's keys are Name and State in list order, so Grade is
 * absent.
 */
package de.melletor.opint.ois.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.VirtualModels.ZModelContext;
import de.melletor.ZTypes.ZChar;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.ZTypes.ZString;
import de.melletor.opint.ois.OIServer;
import de.melletor.opint.ois.exchange.Session;
import de.melletor.opint.ois.manager.VirtualModelManager;
import de.melletor.opint.persistent.views.ViewLibraryImpl;
import de.melletor.opint.shadows.Sh;
import de.melletor.opint.shadows.ShComposite;
import de.melletor.uiManager.UserInterfaceManagerImpl;
import de.melletor.util.scope.ScopeControl;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

/**
 * The server side controller of a composite model and the shadow it sends to the client.
 */
public class CompositeControllerTest {

    /**
     * An element of a keyed list for which no inner controller is made is left out of the
     * shadow; the other elements are sent in the order of the list.
     */
    @Test
    public void shadowLeavesOutAnElementWithoutController() throws Exception {
        // The session gets the server's service kernel and a base display context before any
        // controller is made for it.
        UserInterfaceManagerImpl userInterfaceManager = new UserInterfaceManagerImpl();
        OIServer oiServer = new OIServer(ScopeControl.getScopeControl("CompositeControllerTest", null), "OIServer",
                "CompositeControllerTest", userInterfaceManager, userInterfaceManager.getSessionManager(), null);
        Session session = new Session(Session.createId(), ViewLibraryImpl.getInstance());
        session.setKernel(oiServer.getServiceKernel());
        session.setBaseDisplayContext(new EntryController(session));

        // Elements go in as Name, Grade, State; the expected keys keep this order with Grade taken
        // out.
        ZKeyedList<ZModel> list = new ZKeyedList<ZModel>(ZConstantString.getConstant("Machine"));
        list.put(new ZString(ZConstantString.getConstant("Name"), "press 1"));
        list.put(new ZChar(ZConstantString.getConstant("Grade"), 'A'));
        list.put(new ZString(ZConstantString.getConstant("State"), "idle"));
        // The list and its virtual model go together into setModel below.
        ZModel virtualModel = VirtualModelManager.getVirtualModel(list, new ZModelContext("STANDARD"), session);
        KeyedListController controller = new KeyedListController(session);
        controller.setModel(list, virtualModel);
        // Inner controllers are made before createShadow, since the test expects the shadow's
        // elements to follow these controllers.
        controller.createInnerSContrs();

        Sh shadow = controller.createShadow();

        assertNotNull(shadow);
        // keys() yields an Enumeration, and Collections.list keeps its order, so the assertion
        // checks order as well as content.
        List<String> keys = Collections.list(((ShComposite) shadow).keys());
        assertEquals(Arrays.asList("Name", "State"), keys);
    }
}
