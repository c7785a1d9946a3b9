/*
 * Builds views from SwixML XML strings. One shared instance, created when the class loads, owns a
 * SwingEngine whose tag library learns the project's custom tags in the constructor. The
 * constructor also registers ExtendedLayoutConverter in SwixML's global converter library. create
 * wraps the XML text in a reader and hands it, together with that shared engine, to a new
 * CompositeArrangedSwixmlTpl through a map, so all views built here share one engine.
 */
package de.melletor.opint.oic.factories.xul;

import de.melletor.opint.oic.factories.ViewFactory;
import de.melletor.opint.oic.viewinterfaces.View;
import de.melletor.opint.oic.views.templates.composite.CompositeArrangedSwixmlTpl;
import de.melletor.opint.oic.views.tools.EP_Panel;

import java.awt.LayoutManager;
import java.io.Reader;
import java.io.StringReader;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.swixml.ConverterLibrary;
import org.swixml.SwingEngine;

/** ViewFactory for XUL Views.
 */
public class SwixMLViewFactory extends ViewFactory {
    public static final String KEY_READER = "reader";

    public static final String KEY_FACTORY = "factory";

    /**
     * Built during class initialisation, so the tags and converter are registered before
     * getInstance can return it.
     */
    private final static ViewFactory sf_singleton = new SwixMLViewFactory();

    /** Property Key for XUL Marker */
    public static final String XULResource = "XMLString";

    private final SwingEngine f_engine = new SwingEngine();

    public SwixMLViewFactory() {
        f_engine.getTaglib().registerTag("epPanel", EP_Panel.class);
        f_engine.getTaglib().registerTag("view",
                PanelViewContainerPanel.class);
        f_engine.getTaglib().registerTag("treeview",
                TreePanelViewContainerPanel.class);
        f_engine.getTaglib().registerTag("textfieldview",
                TextFieldPanelViewContainerPanel.class);
        f_engine.getTaglib().registerTag("focusablebutton",
                FocusableButton.class);
        f_engine.getTaglib().registerTag("listview",
                ListViewContainerPanel.class);
        f_engine.getTaglib().registerTag("TitledSeparator",
                TitledSeparator.class);

        ConverterLibrary.getInstance().register(LayoutManager.class,
                new ExtendedLayoutConverter());
    }

    public static ViewFactory getInstance() {
        return sf_singleton;
    }

    @Deprecated
    public static View create(final byte type,
            @SuppressWarnings("rawtypes") final Map setting) {
        // The cast sits outside the try, so a non-String value throws ClassCastException to the
        // caller. A missing key passes null on, and create then returns null; the type argument is
        // unused.
        final String value = (String) setting.get(XULResource);
        return create(value);
    }

    public static View create(final String resource) {
        final CompositeArrangedSwixmlTpl composite = new CompositeArrangedSwixmlTpl();
        // The engine goes under KEY_FACTORY and the reader under KEY_READER. Any exception during
        // setup is printed and turned into a null result.
        final Map<String, Object> table = Collections
                .synchronizedMap(new HashMap<String, Object>());
        try {
            final SwixMLViewFactory factory = (SwixMLViewFactory) SwixMLViewFactory
                    .getInstance();

            final Reader reader = factory.getXMLReader(resource);

            table.put(KEY_FACTORY, factory.f_engine);
            table.put(KEY_READER, reader);

            composite.initialize(table);
            return composite;
        } catch (final Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    private Reader getXMLReader(final String resource) {
        return new StringReader(resource);
    }
}
