package de.melletor.opint.ois.controller;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import de.melletor.ZTypes.ZConstantString;
import de.melletor.opint.instructions.c2s.SInstr_Generic;
import de.melletor.opint.persistent.views.ViewSetting;
import de.melletor.opint.shadows.Sh;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

import javax.swing.DefaultListModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import org.junit.Test;

/**
 * The view setting that the client sends when the operator changes it.
 */
public class SControllerTest {

    private static class Controller extends SController {
        @Override
        protected Log getLogger() {
            return LogFactory.getLog(SControllerTest.class);
        }

        @Override
        protected Sh createShadow() {
            return null;
        }

        @Override
        protected boolean isAlive() {
            return true;
        }

        @Override
        public String toString() {
            return "Controller";
        }
    }

    /**
     * The controller takes the view setting of the client; a setting that holds an object of a
     * class no client sends is refused and the controller keeps its setting.
     */
    @Test
    public void takesTheClientsViewSettingAndRefusesOtherClasses() throws Exception {
        Controller controller = new Controller();
        controller.vinstruct(viewSettingChanged(new ViewSetting(), false));
        ViewSetting taken = controller.getViewSetting();
        assertNotNull(taken);

        controller.vinstruct(viewSettingChanged(new ViewSetting(), true));
        assertSame(taken, controller.getViewSetting());
    }

    /**
     * The instruction as the client writes it; with foreign set, the constant names in the
     * setting are written as objects of a class outside the protocol.
     */
    private static SInstr_Generic viewSettingChanged(ViewSetting setting, final boolean foreign) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream oos = new ObjectOutputStream(bytes) {
            {
                enableReplaceObject(foreign);
            }

            @Override
            protected Object replaceObject(Object obj) {
                return obj instanceof ZConstantString ? new DefaultListModel<String>() : obj;
            }
        };
        oos.writeObject(setting);
        oos.flush();
        SInstr_Generic instr = new SInstr_Generic();
        instr.setOperation(SInstr_Generic.OP_VIEWSETTING_CHANGED);
        instr.data = bytes.toByteArray();
        return instr;
    }
}
