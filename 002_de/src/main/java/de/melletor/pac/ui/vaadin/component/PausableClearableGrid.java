/*
 * Provides an abstract layout that puts a full-size Grid beside a narrow column holding a pause
 * button and a clear-all button. Subclasses must call setContainerDataSource once, and may call
 * registerButtonHandler. Pausing switches the container's refresh off, resuming switches it back
 * on, and both then notify the handler. The clear-all button has no behavior of its own and only
 * calls the handler. Both click handlers are wrapped in ContextAwareButtonClickListener.
 */
package de.melletor.pac.ui.vaadin.component;

import com.vaadin.icons.VaadinIcons;
import com.vaadin.ui.Alignment;
import com.vaadin.ui.Button;
import com.vaadin.ui.Grid;
import com.vaadin.ui.HorizontalLayout;
import com.vaadin.ui.VerticalLayout;

import de.melletor.pac.domainobject.DomainObject;
import de.melletor.pac.ui.vaadin.binding.DomainObjectContainer;
import de.melletor.uiVaadin.ContextAwareExecutor;
import de.melletor.uiVaadin.listener.ContextAwareButtonClickListener;
import de.melletor.util.error.ErrorManager;

/**
 * Provides a grid that shows {@link DomainObject}s.
 * It has two buttons to clear and pause the updating of the grid. 
 */
public abstract class PausableClearableGrid<DO extends DomainObject> extends HorizontalLayout {

	private static final long serialVersionUID = 1L;

	private final VerticalLayout _buttonLayout;

	private final Grid<DO> _grid;
	private final Button _pauseButton;
	private final Button _clearAllButton;

	/**
	 * Set at most once, through setContainerDataSource. The pause handler expects it to be set
	 * before the first click.
	 */
	private DomainObjectContainer<DO> _domainObjectContainer;
	private PausableClearableGridButtonHandler _domainObjectGridButtonHandler;
	/**
	 * Records whether refresh is currently off. It starts false, matching the PAUSE icon and a
	 * refreshing container.
	 */
	private boolean _isPaused = false;

	public PausableClearableGrid() {

		_grid = new Grid<DO>();

		_grid.setSizeFull();

		_pauseButton = new Button();
		_pauseButton.addStyleName("borderless");
		_pauseButton.setIcon(VaadinIcons.PAUSE);
		_pauseButton.addClickListener(new ContextAwareButtonClickListener(new PauseButtonClickHandler()));
		_clearAllButton = new Button();
		_clearAllButton.setIcon(VaadinIcons.CLOSE);
		_clearAllButton.addStyleName("borderless");
		_clearAllButton.addClickListener(new ContextAwareButtonClickListener(new ClearAllButtonClickHandler()));

		_buttonLayout = new VerticalLayout();
		_buttonLayout.setMargin(false);
		_buttonLayout.setSpacing(false);
		_buttonLayout.setSizeUndefined();
		_buttonLayout.addComponents(_pauseButton, _clearAllButton);
		_buttonLayout.setComponentAlignment(_pauseButton, Alignment.TOP_CENTER);
		_buttonLayout.setComponentAlignment(_clearAllButton, Alignment.TOP_CENTER);

		setMargin(false);
		setSpacing(false);
		setSizeFull();
		addComponents(_grid, _buttonLayout);
		// An expand ratio of 1 on the grid, with an undefined-size button column, gives all the
		// spare width to the grid.
		setExpandRatio(_grid, 1);
	}

	public void setContainerDataSource(final DomainObjectContainer<DO> domainObjectContainer) {
		//only set once -> check if null
		if (_domainObjectContainer != null) {
			ErrorManager.handleError(new Exception("DomainObjectContainer can just be set once"), this);
		} else {
			this._domainObjectContainer = domainObjectContainer;
			_grid.setDataProvider(domainObjectContainer);
		}
	}

	public void registerButtonHandler(final PausableClearableGridButtonHandler domainObjectGridButtonHandler) {
		// A null handler is ignored, so any handler registered earlier is kept.
		if (domainObjectGridButtonHandler != null && _pauseButton != null && _clearAllButton != null) {
			this._domainObjectGridButtonHandler = domainObjectGridButtonHandler;
		}
	}

	//////////////////////
	///// Listeners //////
	//////////////////////

	private class PauseButtonClickHandler implements ContextAwareExecutor.EventHandler<Button.ClickEvent> {

		@Override
		public void onEvent(final Button.ClickEvent event) throws Exception {
			// Each click flips the state. When paused, refresh is re-enabled and the icon shows
			// PAUSE again. When running, refresh is disabled and the icon shows PLAY, as the
			// action that will resume it.
			if (_isPaused) {
				_pauseButton.setIcon(VaadinIcons.PAUSE);
				_domainObjectContainer.setRefreshEnabled(true);
				_isPaused = false;
			} else {
				_pauseButton.setIcon(VaadinIcons.PLAY);
				_domainObjectContainer.setRefreshEnabled(false);
				_isPaused = true;
			}
			// The subclass handler is notified after the state change, so it sees the updated
			// pause state.
			if (_domainObjectGridButtonHandler != null) {
				_domainObjectGridButtonHandler.pauseClicked();
			}
		}
	}

	private class ClearAllButtonClickHandler implements ContextAwareExecutor.EventHandler<Button.ClickEvent> {

		@Override
		public void onEvent(final Button.ClickEvent event) throws Exception {
			// With no registered handler, clear-all does nothing.
			if (_domainObjectGridButtonHandler != null) {
				_domainObjectGridButtonHandler.clearAllClicked();
			}
		}
	}

	public Grid<DO> getGrid() {
		return _grid;
	}

	public Button getPauseButton() {
		return _pauseButton;
	}

	public Button getClearAllButton() {
		return _clearAllButton;
	}
}
