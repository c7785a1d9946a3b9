package de.melletor.opint.oic.views.basic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import de.melletor.opint.constants.VSK;
import de.melletor.opint.oic.viewcontainer.PanelViewContainer;
import de.melletor.zgui.views.ComplexStringViewImpl;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.KeyEvent;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JEditorPane;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.Test;

/**
 * Basic views of the OI client: the button that is the root pane's default button, the text area
 * with a format check and the syntax view.
 */
public class BasicViewsTest {

    /**
     * Removing another button of the window leaves the default button and its Enter binding.
     */
    @Test
    public void killingAnotherButtonKeepsTheDefaultButton() throws Exception {
        final GuiModelButtonView ok = new GuiModelButtonView();
        final GuiModelButtonView other = new GuiModelButtonView();
        final JRootPane rootPane = new JRootPane();
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                rootPane.getContentPane().add(ok.getRepresentation());
                rootPane.getContentPane().add(other.getRepresentation());
                ok.doSetModelProperties(Collections.singletonMap("Default", Boolean.TRUE));
            }
        });

        other.kill();
        waitForEventThread();

        assertSame(ok.getRepresentation(), rootPane.getDefaultButton());
        assertEquals("enter", rootPane.getInputMap(JRootPane.WHEN_IN_FOCUSED_WINDOW)
                .get(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0)));
    }

    /**
     * The format check of a text area applies to the text after the insertion: valid text goes
     * into the empty area, a character that breaks the format is refused.
     */
    @Test
    public void textAreaChecksTheTextAfterTheInsertion() throws Exception {
        Hashtable<Object, Object> props = new Hashtable<Object, Object>();
        props.put(VSK.IKEY_FORMAT_TYPE, "Regexp");
        props.put(VSK.IKEY_FORMAT_STRING, "[0-9]+");
        Map<Object, Object> setting = new Hashtable<Object, Object>();
        setting.put(VSK.IKEY_PROPS_STRING, props);
        TextAreaStringViewImpl view = new TextAreaStringViewImpl();
        view.initialize(setting);
        JTextComponent area = view.getRepr();

        area.setText("42");
        area.getDocument().insertString(2, "x", null);

        assertEquals("42", area.getText());
    }

    /**
     * A syntax view whose view properties name no content type is built with its default,
     * text/html.
     */
    @Test
    public void syntaxViewWithoutContentTypeIsBuilt() throws Exception {
        SyntaxStringViewImpl view = new SyntaxStringViewImpl();
        PanelViewContainer container = new PanelViewContainer();
        container.setViewProperties(new Hashtable<Object, Object>());
        view.setViewContainer(container);
        waitForEventThread();

        JEditorPane pane = findEditorPane(view.getRepresentation());
        assertNotNull(pane);
        assertEquals("text/html", pane.getContentType());
    }

    /**
     * A command button shows a label with accented letters as sent.
     */
    @Test
    public void commandButtonShowsAnAccentedLabel() throws Exception {
        ZCommandViewImpl view = new ZCommandViewImpl();
        view.setString("text=\u00dcbernehmen");
        waitForEventThread();

        assertEquals("\u00dcbernehmen", ((AbstractButton) view.getRepresentation()).getText());
    }

    /**
     * A numeric field formats with the decimal separator its properties ask for, also where the
     * default locale writes a comma.
     */
    @Test
    public void numericFieldFormatsWithTheRequestedSeparator() throws Exception {
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            ComplexStringViewImpl view = new ComplexStringViewImpl();
            assertEquals("1.50", view.formatNumericValue("1.5", ".", "DOUBLE", 2, 2));
            assertEquals("2,25", view.formatNumericValue("2,25", ",", "FLOAT", 1, 2));
        } finally {
            Locale.setDefault(locale);
        }
    }

    private static JEditorPane findEditorPane(Component component) {
        if (component instanceof JEditorPane) {
            return (JEditorPane) component;
        }
        if (component instanceof Container) {
            for (Component child : ((Container) component).getComponents()) {
                JEditorPane found = findEditorPane(child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void waitForEventThread() throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
            }
        });
    }
}
