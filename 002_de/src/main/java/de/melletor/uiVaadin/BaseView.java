/*
 * Base for Vaadin views bound to an optional viewmodel. A subclass builds its component, calls
 * connectToViewModel to listen for changes and draw once, and implements update to redraw. Every
 * change event goes through updateContent, which runs update via UI.access when the calling
 * thread's current UI differs from the component's UI. Registered child views are closed with the
 * parent, and close also detaches the viewmodel listener.
 */
package de.melletor.uiVaadin;

import com.vaadin.ui.Component;
import com.vaadin.ui.UI;

import de.melletor.ui.viewmodel.ViewModel;
import de.melletor.util.data.ObservableValue;
import de.melletor.util.data.event.ChangeListener;

import java.util.HashSet;
import java.util.Set;

public abstract class BaseView<VM extends ViewModel> implements View {

    public static final String STYLE_PREFIX = "z-";

    private final Set<View> _childViews = new HashSet<>();
    private final ViewModelObserver _viewModelObserver = new ViewModelObserver();
    private final VM _viewModel;

    protected BaseView() {
        this(null);
    }

    protected BaseView(VM viewModel) {
        _viewModel = viewModel;
    }

    protected String getStylePrefix() {
        return STYLE_PREFIX;
    }

    /**
     * Does nothing without a viewmodel. Otherwise the first update runs right after subscribing,
     * so the view shows the current state.
     */
    protected final void connectToViewModel() {
        if (_viewModel != null) {
            _viewModel.addListener(_viewModelObserver);
            updateContent();
        }
    }

    protected final VM getViewModel() {
        return _viewModel;
    }

    protected void updateContent() {
        Component representation = getRepresentation();
        if (representation != null) {
            UI ui = representation.getUI();
            // A null UI means the component is not attached, and a matching current UI means the
            // caller is already on that UI. In both cases update is called directly, as it is when
            // there is no representation yet.
            if (ui != null && ui != UI.getCurrent()) {
                ui.access(new Runnable() {
                    @Override
                    public void run() {
                        update();
                    }
                });
            } else {
                update();
            }
        } else {
            update();
        }
    }

    protected abstract Component getRepresentation();

    protected abstract void update();

    protected <T extends View> T registerChild(T child) {
        _childViews.add(child);
        return child;
    }

    protected <T extends View> T closeAndUnregisterChild(T childView) {
        if (childView != null) {
            childView.close();
            _childViews.remove(childView);
        }
        return childView;
    }

    /**
     * Closes every registered child first and then clears the whole set at once.
     */
    protected void closeAndUnregisterAllChilds() {
        for (View childView : _childViews) {
            childView.close();
        }
        _childViews.clear();
    }

    @Override
    public void close() {
        closeAndUnregisterAllChilds();
        if (_viewModel != null) {
            _viewModel.removeListener(_viewModelObserver);
        }
    }

    protected <C extends Component> C initializeIdAndStyle(C component, String id) {
        return initializeIdAndStyle(component, id, getStylePrefix());
    }

    public static <C extends Component> C initializeIdAndStyle(C component, String id, String stylePrefix) {
        if (component != null && id != null) {
            component.setId(id);
            // The style name is the prefix plus the id; for example, id "tester" with the default
            // prefix gives style "z-tester". A null component or id leaves the component
            // unchanged.
            component.setStyleName(stylePrefix + id);
        }
        return component;
    }

    protected final String getViewType() {
        return VaadinUI.getClassNameWithoutPackage(getClass());
    }

    private class ViewModelObserver implements ViewModel.ViewModelEventHandler {
        @Override
        public void handle(ViewModel.ViewModelChangedEvent event) {
            updateContent();
        }
    }

    /**
     * Like updateContent, this routes the child replacement through UI.access when called off the
     * component's UI. getRepresentation is called without a null check, so the component must
     * exist.
     */
    protected abstract class ObservableChildListener implements ChangeListener<ViewModel> {

        @Override
        public final void changed(final ObservableValue<? extends ViewModel> observableChild, final ViewModel oldChild,
                                  final ViewModel newChild) {
            final UI ui = getRepresentation().getUI();
            if (ui != null && ui != UI.getCurrent()) {
                ui.access(new Runnable() {
                    @Override
                    public void run() {
                        childReplaced(observableChild, oldChild, newChild);
                    }
                });
            } else {
                childReplaced(observableChild, oldChild, newChild);
            }
        }

        protected abstract void childReplaced(ObservableValue<? extends ViewModel> observableChild,
                ViewModel oldChild, ViewModel newChild);
    }
}
