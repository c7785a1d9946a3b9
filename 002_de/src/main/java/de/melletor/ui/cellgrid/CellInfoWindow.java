/*
 * Pop-up window describing one grid cell: a heading, its tooltip, its coordinates and its text,
 * with a button that closes the window.
 */
package de.melletor.ui.cellgrid;

import com.vaadin.ui.Alignment;
import com.vaadin.ui.Button;
import com.vaadin.ui.HorizontalLayout;
import com.vaadin.ui.Label;
import com.vaadin.ui.VerticalLayout;
import com.vaadin.ui.Window;

import de.melletor.pac.ui.vaadin.component.cellgrid.Cell;

@SuppressWarnings("serial")
public class CellInfoWindow extends Window {
    private VerticalLayout _root = new VerticalLayout();

    public CellInfoWindow(Cell cell) {
        // The heading is one-based on the y coordinate: a cell with y 0 shows Head 1.
        setCaption("Head " + (cell.getY()+1));
        _root.setMargin(true);
        _root.addComponent(new Label("Head: " + (cell.getY()+1)));
        Label header = new Label(cell.getTooltip());

        _root.addComponent(header);
        // Coordinates are shown raw and zero-based, unlike the heading.
        _root.addComponent(new Label("X: " + cell.getX()));
        _root.addComponent(new Label("Y: " + cell.getY()));
        _root.addComponent(new Label(cell.getText()));

        HorizontalLayout btnLayout = new HorizontalLayout();

        Button closeBtn = new Button("Close");
        closeBtn.addClickListener(new Button.ClickListener() {
            @Override
            public void buttonClick(Button.ClickEvent event) {
                close();
            }
        });
        btnLayout.addComponent(closeBtn);
        btnLayout.setComponentAlignment(closeBtn, Alignment.BOTTOM_RIGHT);
        _root.addComponent(btnLayout);
        setContent(_root);
    }
}
