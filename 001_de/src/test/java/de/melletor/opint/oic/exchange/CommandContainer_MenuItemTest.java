package de.melletor.opint.oic.exchange;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The menu item of a command in the OI client.
 */
public class CommandContainer_MenuItemTest {

    /**
     * A menu item that the view settings enable follows its command: it stays off while the
     * server has the command disabled and comes on with it.
     */
    @Test
    public void settingsDoNotEnableTheItemOfADisabledCommand() {
        Command command = Command.getInstance();
        CommandContainer_MenuItem item = CommandContainer_MenuItem.getInstance();
        item.insertCommand(command);
        command.addCommandContainer(item);

        item.setEnabledFromSettings(true);
        assertFalse(item.getRepresentation().isEnabled());

        command.setEnabled(true);
        assertTrue(item.getRepresentation().isEnabled());
    }
}
