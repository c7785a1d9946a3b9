/*
 * Names the BorderLayout region a component goes into, with the center as the default, and can add
 * a component to a container at that region.
 */
package de.melletor.opint.deprecated;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;

public class ViewPositionBorder implements ViewPosition {
    public ViewPositionBorder() {
        setPosition(BorderLayout.CENTER);
    }

    public ViewPositionBorder(String pos) {
        setPosition(pos);
    }

    public void setPosition(String pos) {
        position = pos;
    }

    public String getPosition() {
        return position;
    }

    public void add(Component comp, Container container) {
        container.add(comp, getPosition());
    }

    private String position;
}
