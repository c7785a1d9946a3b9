/*
 * Stacks three regions vertically with no margin or spacing: a full-width top layout, a vertical
 * split panel sized to fill, and a full-width bottom layout. Callers fill the regions through the
 * getters; the view itself adds no content to them.
 */
package de.melletor.pac.ui.vaadin.operator.view;

import com.vaadin.server.Sizeable;
import com.vaadin.ui.VerticalLayout;
import com.vaadin.ui.VerticalSplitPanel;

public class OperatorMainView extends VerticalLayout {
    private static final long serialVersionUID = 1L;

    public static final String I18N_TITLE = "OperatorMainView.Title";

    private final VerticalLayout _topComponentsLayout = new VerticalLayout();
    private final VerticalSplitPanel _middleComponentsLayout;
    private final VerticalLayout _bottomComponentsLayout;

    public OperatorMainView() {
        _topComponentsLayout.setMargin(false);
        _topComponentsLayout.setWidth(100, Sizeable.Unit.PERCENTAGE);

        // The split panel is the only region set to full size, while the top and bottom layouts
        // set only their width.
        _middleComponentsLayout = new VerticalSplitPanel();
        _middleComponentsLayout.setSizeFull();

        _bottomComponentsLayout = new VerticalLayout();
        _bottomComponentsLayout.setMargin(false);
        _bottomComponentsLayout.setWidth(100, Sizeable.Unit.PERCENTAGE);

        setMargin(false);
        setSpacing(false);
        setSizeFull();

        addComponents(_topComponentsLayout, _middleComponentsLayout, _bottomComponentsLayout);
    }

    public VerticalLayout getTopComponentsLayout() {
        return _topComponentsLayout;
    }

    public VerticalSplitPanel getMiddleComponentsLayout() {
        return _middleComponentsLayout;
    }

    public VerticalLayout getBottomComponentsLayout() {
        return _bottomComponentsLayout;
    }

}
