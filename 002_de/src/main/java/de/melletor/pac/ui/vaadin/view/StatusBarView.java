/*
 * Lays out a full-size status bar as one horizontal row of three vertical slots, left, center and
 * right, which callers fill through the getters. Each slot is vertically centred and aligned to
 * its own side, and none has a margin.
 */
package de.melletor.pac.ui.vaadin.view;

import com.vaadin.ui.Alignment;
import com.vaadin.ui.CustomComponent;
import com.vaadin.ui.HorizontalLayout;
import com.vaadin.ui.VerticalLayout;

public class StatusBarView extends CustomComponent {
    private static final long serialVersionUID = 1L;
    private final HorizontalLayout _statusBarLayout;
    private final VerticalLayout _leftLayout;
    private final VerticalLayout _centerLayout;
    private final VerticalLayout _rightLayout;

    public StatusBarView() {

	_leftLayout = new VerticalLayout();
	_leftLayout.setMargin(false);
	_leftLayout.setWidthUndefined();

	_centerLayout = new VerticalLayout();
	_centerLayout.setMargin(false);
	// Only the center slot has a relative width; the side slots have undefined width and so size
	// to whatever is put in them.
	_centerLayout.setWidth(100.0f, Unit.PERCENTAGE);

	_rightLayout = new VerticalLayout();
	_rightLayout.setMargin(false);
	_rightLayout.setWidthUndefined();

	_statusBarLayout = new HorizontalLayout();
	_statusBarLayout.setMargin(false);
	_statusBarLayout.setWidth(100.0f, Unit.PERCENTAGE);
	_statusBarLayout.addStyleName("statusBarLayout");

	_statusBarLayout.addComponents(_leftLayout, _centerLayout, _rightLayout);
	// The alignments matter only when a slot is narrower than its cell: left content hugs the left
	// edge, right content the right edge.
	_statusBarLayout.setComponentAlignment(_leftLayout, Alignment.MIDDLE_LEFT);
	_statusBarLayout.setComponentAlignment(_centerLayout, Alignment.MIDDLE_CENTER);
	_statusBarLayout.setComponentAlignment(_rightLayout, Alignment.MIDDLE_RIGHT);

	// The composite fills its container; the inner row is only given 100% width, so its height
	// follows its content.
	setSizeFull();
	setCompositionRoot(_statusBarLayout);

    }

    public VerticalLayout getLeftLayout() {
	return _leftLayout;
    }

    public VerticalLayout getCenterLayout() {
	return _centerLayout;
    }

    public VerticalLayout getRightLayout() {
	return _rightLayout;
    }
}
