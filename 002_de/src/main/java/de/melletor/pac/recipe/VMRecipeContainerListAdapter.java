/*
 * Presents a recipe container's recipe trees as a list model named RecipeTrees and forwards
 * element queries to the container. It subscribes to the container's recipe tree list only while
 * it has listeners of its own. It re-fires each change event it receives to those listeners.
 */
package de.melletor.pac.recipe;

import de.melletor.ZModels.Event.ModelChangedEvent;
import de.melletor.ZModels.Event.ModelChangedListener;
import de.melletor.ZModels.ZKeyedListModel;
import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZComplexType;
import de.melletor.ZTypes.ZConstantString;

import java.util.Enumeration;

public class VMRecipeContainerListAdapter extends ZComplexType implements
		ZListModel, ModelChangedListener {
	public static final String VERSION = "";

	private RecipeContainer recipeContainer;

	public VMRecipeContainerListAdapter(RecipeContainer recipeContainer) {
		super(ZConstantString.getConstant("RecipeTrees"));
		this.recipeContainer = recipeContainer;
	}

	public Enumeration elements() {
		return recipeContainer.elements();

	}

	public int getElementCount() {
		return recipeContainer.getRecipeTreeCount();
	}

	public ZModel getElementAt(int index) {
		return recipeContainer.getRecipeTreeAt(index);
	}

	public synchronized void addModelChangedListener(
			ModelChangedListener listener) {
		// If no other listener exists we register with the container's
		// recipe tree list
		boolean listening = areModelChangedListenersRegistered();

		// The check is taken before adding, because afterwards at least one listener is always
		// registered.
		super.addModelChangedListener(listener);

		// Only the first listener triggers the subscription, so repeated adds do not subscribe the
		// adapter again.
		if (!listening)
			((ZKeyedListModel) recipeContainer.getRecipeTrees())
					.addModelChangedListener(this);

	}

	public synchronized void removeModelChangedListener(
			ModelChangedListener listener) {
		// If no other listener remains we unregister from the container's
		// recipe tree list
		super.removeModelChangedListener(listener);

		if (!areModelChangedListenersRegistered())
			((ZKeyedListModel) recipeContainer.getRecipeTrees())
					.removeModelChangedListener(this);
	}

	/**
	 * @see de.melletor.ZModels.Event.ModelChangedListener#modelChanged(ModelChangedEvent)
	 */
	public void modelChanged(ModelChangedEvent event) {
		// Forwards the original event unchanged to this adapter's own listeners.
		fireModelChangedEvent(event);

	}
}
