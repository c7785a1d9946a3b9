/*
 * Converts a layout attribute to a LayoutManager, first through SwixML's own LayoutConverter and,
 * only if that returns null, by recognising the extra CircleLayout name.
 */
package de.melletor.opint.oic.factories.xul;

import de.melletor.util.layout.CircleLayout;

import java.awt.LayoutManager;
import java.util.StringTokenizer;

import org.jdom.Attribute;
import org.swixml.Converter;
import org.swixml.Localizer;
import org.swixml.converters.LayoutConverter;

public class ExtendedLayoutConverter implements Converter {
    public static final String CIRCLE_LAYOUT = "CircleLayout";

    private LayoutConverter swixmlDefault = new LayoutConverter();

    public Object convert(final Class type, final Attribute attr,
            final Localizer lizer) {
        Object standardLayoutManager;
        if ((standardLayoutManager = swixmlDefault.convert(type, attr, lizer)) != null) {
            return standardLayoutManager;
        }

        // Splits on parentheses and commas and keeps only the first token, so "circlelayout(3, 4)"
        // yields "circlelayout", which is matched case-insensitively after trimming; the arguments
        // are ignored. An empty value reaching this point makes nextToken throw
        // NoSuchElementException.
        final StringTokenizer st = new StringTokenizer(attr.getValue(), "(,)");
        final String name = "" + st.nextToken();
        if (CIRCLE_LAYOUT.equalsIgnoreCase(name.trim())) {
            return new CircleLayout();
        }
        return null;
    }

    public Class convertsTo() {
        return LayoutManager.class;
    }
}
