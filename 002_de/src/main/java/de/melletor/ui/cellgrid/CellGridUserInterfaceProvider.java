/*
 * Supplies a grid screen of fixed size. The dimensions given at construction are kept, and each
 * call to getRepresentation builds a fresh CellGridView with them. The title is the localized text
 * for the key GridUI, and closing the interface does nothing.
 */
package de.melletor.ui.cellgrid;

import com.vaadin.ui.Component;

import de.melletor.pac.resources.i18n.PacI18n;
import de.melletor.uiVaadin.UserInterfaceProvider;
import de.melletor.uiVaadin.VaadinUserInterface;

import javax.annotation.PostConstruct;

@SuppressWarnings("serial")
public class CellGridUserInterfaceProvider implements UserInterfaceProvider {
    public static final String NAME = "GridUI";

    private int _x;
    private int _y;

    public CellGridUserInterfaceProvider(int x, int y) {
        _x = x;
        _y = y;
    }

    @PostConstruct
    public void initialize() {
    }

    @Override
    public String getTitle() {
        return PacI18n.localize(NAME);
    }

    @Override
    public VaadinUserInterface createUserInterface() {
        return new VaadinUserInterface() {

            @Override
            public Component getRepresentation() {
                return new CellGridView(_x, _y);
            }

            @Override
            public void close() {
            }
        };
    }

}
