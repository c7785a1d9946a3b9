package de.melletor.pac.ui.vaadin.presenter;

import com.vaadin.event.LayoutEvents;
import com.vaadin.shared.Registration;
import com.vaadin.ui.Component;

import de.melletor.pac.ui.vaadin.component.ProvidesStyleableComponent;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Presenter handling 'master' and 'detail' list.
 * On selecting an item in master list details of this item are shown in the detail component.
 *
 * @param <MP> 'master' presenter e.g. a ListItemPresenter<DO, DV>
 * @param <DP> 'detail' presenter
 */
public abstract class MasterDetailPresenter<MP extends ProvidesClickNotifier, DP extends Presenter> {

    // map presenter to registration to be able to remove the click listeners
    private final Map<MP, Registration> _listItems = new HashMap<>();
    /**
     * One listener serves all items. It finds the clicked item by comparing the event component
     * with each item's click notifier.
     */
    private final ListItemClickListener _clickListener = new ListItemClickListener();
    private MP _selectedItem = null;

    /**
     * Hook to show details on item click.
     *
     * @param masterPresenter the presenter holds the data of the selected item.
     */
    protected abstract void showDetails(MP masterPresenter);

    /**
     * Hook to remove details view.
     */
    protected abstract void hideDetails();

    /**
     * Hook to get the CSS class name for the selected item.
     *
     * @return the CSS class name for the selected item
     */
    protected abstract String getSelectedCssClassName();

    /**
     * Clicked items are the master list of this master detail.
     *
     * @param listItem list item presenter
     */
    public void addListItem(MP listItem) {
        // The registration is kept so removeListItem can detach the click listener.
        _listItems.put(listItem, listItem.getLayoutClickNotifier().addLayoutClickListener(_clickListener));
    }

    public MP removeListItem(MP listItem) {
        // A selected item is deselected, with its details hidden, before it is detached. An
        // unknown item returns null.
        if (isSelected(listItem))
            deselect();

        if (_listItems.keySet().contains(listItem)) {
            _listItems.get(listItem).remove();
            _listItems.remove(listItem);
            return listItem;
        }

        return null;
    }

    /**
     * Select the presenter that belongs to the clicked view.
     *
     * @param listItemView layout the click event listener is registered to.
     */
    public final void selectListItem(Component listItemView) {
        if (listItemView != null) {
            Iterator<MP> it = _listItems.keySet().iterator();
            while (it.hasNext()) {
                MP presenter = it.next();
                // Matching uses equals between the notifier and the clicked component. With no
                // match the selection stays as it was.
                if (presenter.getLayoutClickNotifier().equals(listItemView)) {
                    selectListItem(presenter);
                    return;
                }
            }
        }
    }

    /**
     * Select the given list item presenter.
     */
    public final void selectListItem(MP listItemPresenter) {
        // Passing null clears the stored item but, unlike deselect, does not hide details or
        // update styles.
        _selectedItem = listItemPresenter;
        if (_selectedItem != null) {
            showDetails(_selectedItem);
            updateSelection();
        }
    }

    /**
     * Remove selection for all list items.
     */
    public void deselect() {
        // Nothing happens when no item is selected, so hideDetails is not called again.
        if (_selectedItem != null) {
            _selectedItem = null;
            hideDetails();
            updateSelection();
        }
    }

    public final MP getItem(String masterPresenterId) {
        // Linear search by id. If ids repeat, which one is found depends on HashMap order.
        for (MP presenter : _listItems.keySet()) {
            if (presenter.getId().equals(masterPresenterId)) {
                return presenter;
            }
        }
        return null;
    }

    public final MP getSelectedItem() {
        return _selectedItem;
    }

    private final boolean isSelected(MP listItem) {
        return listItem.equals(_selectedItem);
    }

    private void updateSelection() {
        for (MP presenter : _listItems.keySet()) {
            // Every item's view must implement ProvidesStyleableComponent, else the cast fails.
            // Only the selected item keeps the CSS class.
            if (_selectedItem != null && presenter == _selectedItem) {
                ((ProvidesStyleableComponent) presenter.getView()).getStyleableComponent().addStyleName(getSelectedCssClassName());
            }
            else {
                ((ProvidesStyleableComponent) presenter.getView()).getStyleableComponent().removeStyleName(getSelectedCssClassName());
            }
        }
    }

    private class ListItemClickListener implements LayoutEvents.LayoutClickListener {
        private static final long serialVersionUID = 1L;

        @Override
        public void layoutClick(LayoutEvents.LayoutClickEvent event) {
            // The event component is the layout the listener was registered on.
            selectListItem(event.getComponent());
        }
    }

}
