/*
 * Keeps a list of available models, the active model with its index in that list, and a bounded
 * history stack. The user can move forward or backward through the list, step back through the
 * history, or pick a model from a dialog. The list and the active model are held through object
 * references, while the displayed reference and the history are transient fields. Forward,
 * backward, select and show steps push the previously active model onto the history, update the
 * active model and index, and then set the displayed reference, which fires a model-changed event
 * named "ActiveModel". Stepping back through the history pops from the stack instead of pushing.
 */
package de.melletor.pac.models;

import de.melletor.ZModels.ZIdentifierModel;
import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.Event.CompositeModelChangedEventImpl;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.ZTypes.ZList;
import de.melletor.ZTypes.ZString;
import de.melletor.pac.util.PacListSelection;
import de.melletor.pac.util.PacModalMessage;
import de.melletor.util.PropertyHelper;
import de.melletor.zpers.client.ZPersObjectReference;
import de.melletor.zutil.model.ZLoggableComposite;

import java.util.EmptyStackException;
import java.util.Enumeration;
import java.util.Stack;

/**
 * Controls the navigation between different models (opened and available for
 * indivisual reasons of the actual user).
 */
public abstract class ModelNavigator extends ZLoggableComposite {
	static final long serialVersionUID = -6565153691790139929L;

	public final static String VERSION = "$Header";

	private ZPersObjectReference availableModels = getNewReference(
			new ZList(ZConstantString.getConstant("AvailableModels")));
	private ZPersObjectReference activeModel = getNewReference();
	/**
	 * Position of the active model within the available list; forward and backward move it by one,
	 * staying within 0 to size minus one.
	 */
	private int activeModelIndex = 0;

	/**
	 * The Stack whereto the last used models are stored (for backtrack)
	 */
	transient private Stack modelStack;

	/**
	 * Reference to model which user actually works.
	 */
	private transient ZModel reference;
	/**
	 * Created in initialize(), so setStateLine needs initialize() to have run first.
	 */
	private transient ZString stateLine;

	/**
	 * Constructor of the composite.
	 */
	public ModelNavigator(final ZIdentifierModel zidm) {
		super(zidm);
		getModelStack();
		getReference();
	}

	protected void initialize() {
		stateLine = new ZString();
	}

	private ZModel getReference() {
		return reference;
	}

	private void setReference(final ZModel viewedModel) {
		// Only the assignment is locked; the change event is fired after the lock is released.
		synchronized (this) {
			reference = viewedModel;
		}
		fireModelChangedEvent(new CompositeModelChangedEventImpl(this,
				1,
				"ActiveModel"));
	}

	protected ZList getZAvailableModels() {
		return (ZList) getReferenceContent(availableModels);
	}

	/**
	 * Add a model to the own navigation (zAvailableModels)
	 */
	protected void addModelToAvailableModelList(NavigatorInitializer ni) {
		ZModel model = (ZModel) ni;
		if (model != null) {
			getZAvailableModels().addElement(model);
			logInfo("add model '" + model.getZIdentifier().getZID() + "'");
		}
	}

	private synchronized void setZActiveModel(final ZModel newModel) {
		logInfo("setZActiveModel: " + newModel);
		lockModel();
		setReferenceContent(activeModel, newModel);
		unlockModel();
	}

	private ZModel getZActiveModel() {
		return getReferenceContent(activeModel);
	}

	private synchronized void setActiveModelIndex(final int index) {
		lockModel();
		activeModelIndex = index;
		unlockModel();
	}

	private synchronized void incActiveModelIndex() {
		lockModel();
		activeModelIndex++;
		unlockModel();
	}

	private synchronized void decActiveModelIndex() {
		lockModel();
		activeModelIndex--;
		unlockModel();
	}

	private Stack getModelStack() {
		// Transient fields are null after deserialization, so the stack is created lazily here,
		// and every use goes through this method.
		if (modelStack == null) {
			modelStack = new Stack();
		}
		return modelStack;
	}

	public void setStateLine(final String message) {
		stateLine.setStringValue(message);
		logInfo("set state line: " + message);
	}

	public void doMthdForward(final ZMethodInvoker invoker) {
		logInfo("forward triggered - activeModelIndex: " + activeModelIndex);

		// Moves only if a next entry exists. With three models, index 1 goes to 2, but at index 2
		// the check 3 < 3 fails and a modal message appears instead.
		if (activeModelIndex + 1 < getZAvailableModels().getElementCount()) {
			pushToStack(getZActiveModel());
			incActiveModelIndex();
			setZActiveModel(getZAvailableModels().getElementAt(
					activeModelIndex));
			setReference(getZActiveModel());
		} else {
			new PacModalMessage(invoker, "Message",
					ZConstantString.getConstant("Forward not possible"),
					2);
		}
		logInfo("new activeModelIndex: " + activeModelIndex);
	}

	public void doMthdBackward(final ZMethodInvoker invoker) {
		logInfo("backward triggered - activeModelIndex: " + activeModelIndex);
		// Index 0 is the first model, so going back from it only shows a message.
		if (activeModelIndex > 0) {
			pushToStack(getZActiveModel());
			decActiveModelIndex();
			setZActiveModel(getZAvailableModels().getElementAt(
					activeModelIndex));
			setReference(getZActiveModel());
		} else {
			new PacModalMessage(invoker, "Message",
					ZConstantString.getConstant("Backward not possible"),
					2);
		}
		logInfo("new activeModelIndex: " + activeModelIndex);
	}

	/**
	 * Goes a step back in the navigation history
	 */
	public void doMthdBacktrace(final ZMethodInvoker invoker) {
		logInfo("backtrace triggered - activeModelIndex: " + activeModelIndex);

		// Popping does not push the current model, so repeated calls walk further back through the
		// history. The index is then found again by searching the list.
		ZModel model = popFromStack();
		if (model != null) {
			setActiveModelIndex(getZAvailableModels().indexOf(model));
			setZActiveModel(model);
			setReference(getZActiveModel());
		} else {
			new PacModalMessage(invoker, "Message",
					ZConstantString.getConstant("BackTrace not possible"),
					2);
		}
		logInfo("new activeModelIndex: " + activeModelIndex);

	}

	/**
	 * Opens a list, where the operator can select a model, he wants to see.
	 * The previously active model is added to the navigation "history".
	 */
	public void doMthdSelectModel(final ZMethodInvoker invoker) {
		logInfo("select model triggered - activeModelIndex: " + activeModelIndex);

		PacListSelection dialog = new PacListSelection(invoker,
				"SelectModel", new ZString("Please select a new sheet: "),
				getZAvailableModels(), 1);

		// An invalid dialog input or a null selection leaves the navigation state unchanged.
		if (!dialog.isInputValid (  )) return;
		
		ZModel model = (ZModel) dialog.getSelectedElement();
		if (model == null) {
			logInfo("WARNING: doMthdSelectModel: selected model = null");
			return;
		}

		logInfo("doMthdSelectModel: selected model "
				+ model.getZIdentifier().getZID());
		pushToStack(getZActiveModel());
		// The active model is set before the index, because the index is looked up from it in the
		// list.
		setZActiveModel(model);
		setActiveModelIndex(getZAvailableModels().indexOf(getZActiveModel()));
		logInfo("new activeModelIndex: " + activeModelIndex);
		setReference(getZActiveModel());
		
	}

	protected void pushToStack(final ZModel model) {
		// Null models and instances of the one class named here are never recorded in the history.
		if ((model == null)
				|| "de.wacker.maps.UserGuidance.MAPSState".equals(model.getClass().getName())) {
			return;
		}
		getModelStack().push(model);
		// cut stack
		if (getModelStack().size() > 10) {
			// On reaching 11 entries, the five oldest at the bottom are dropped, leaving 6, so the
			// stack holds at most 10 entries after each push.
			for (int i = 1; i <= 5; i++) {
				getModelStack().removeElementAt(0);
			}
		}
	}

	protected ZModel popFromStack() {
		try {
			// An empty history yields null instead of an exception, and doMthdBacktrace treats
			// null as a step that is not possible.
			return (ZModel) getModelStack().pop();
		} catch (EmptyStackException x) {
			return null;
		}
	}

	public ZModel getModel(final Class modelClass) {
		for (Enumeration elements = getZAvailableModels().elements(); elements.hasMoreElements();) {
			ZModel model = (ZModel) elements.nextElement();
			// Matches the exact class only, not subclasses; the first match wins, and null means
			// no match.
			if (model.getClass().equals(modelClass)) {
				return model;
			}
		}
		return null;
	}

	public ZModel getModel(final String modelClass) {
		for (Enumeration elements = getZAvailableModels().elements(); elements.hasMoreElements();) {
			ZModel model = (ZModel) elements.nextElement();
			// Compares against the fully qualified class name.
			if (model.getClass().getName().equals(modelClass)) {
				return model;
			}
		}
		return null;
	}

	/**
	 * Sets the reference to the first model within our list, that has the
	 * wanted class
	 * 
	 * @param modelClass
	 *            the class of the wanted view
	 * @return <code>true</code> when the model was found within the list,
	 *         <code>false</code> otherwise
	 */
	protected boolean showModelFromList(final Class modelClass) {
		for (Enumeration elements = getZAvailableModels().elements(); elements.hasMoreElements();) {
			ZModel model = (ZModel) elements.nextElement();
			if (model.getClass().equals(modelClass)) {
				// only show and add model, if is not already visible
				if (model != getZActiveModel()) {
					pushToStack(getZActiveModel());
					setZActiveModel(model);
					setActiveModelIndex(getZAvailableModels().indexOf(
							getZActiveModel()));
					logInfo("new activeModelIndex: " + activeModelIndex);
					setReference(model);
				}

				return true;
			}
		}
		return false;
	}

	/**
	 * Sets the reference to the first model within our list, that has the
	 * wanted class
	 * 
	 * @param modelClassName
	 *            the class name of the wanted view
	 * @return <code>true</code> when the model was found within the list,
	 *         <code>false</code> otherwise
	 */
	protected boolean showModelFromList(final String modelClassName) {
		for (Enumeration elements = getZAvailableModels().elements(); elements.hasMoreElements();) {
			ZModel model = (ZModel) elements.nextElement();
			if (model.getClass().getName().equals(modelClassName)) {
				// only show and add model, if is not already visible
				if (model != getZActiveModel()) {
					pushToStack(getZActiveModel());
					setZActiveModel(model);
					setActiveModelIndex(getZAvailableModels().indexOf(
							getZActiveModel()));
					logInfo("new activeModelIndex: " + activeModelIndex);
					setReference(model);
				}

				return true;
			}
		}
		return false;
	}

	protected void showModelWithIndex(final int index) {
		// The index is not checked here, so it must be valid for the available list.
		ZModel model = getZAvailableModels().getElementAt(index);
		pushToStack(getZActiveModel());
		setZActiveModel(model);
		setActiveModelIndex(index);
		setReference(model);
	}

	/**
	 * Shows the model at the stored index without changing the history or the active model; an
	 * out-of-range index is logged and nothing changes.
	 */
	protected void showCurrentModelWithIndex() {
		logInfo("showCurrentModelWithIndex: activeModelIndex: "
				+ activeModelIndex);
		ZModel model;
		try {
			model = getZAvailableModels().getElementAt(
					activeModelIndex);
		} catch (ArrayIndexOutOfBoundsException x) {
			logError("showCurrentModelWithIndex failed", x);
			return;
		}
		setReference(model);
	}

	protected void showModel(final ZModel model) {
		// Changes only the displayed reference; the active model, index and history stay as they
		// are.
		setReference(model);
	}

	protected void showCurrentModel() {
		ZModel am = getZActiveModel();
		logInfo("getZActiveModel: activeModel = " + am + "activeModelIndex = "
				+ activeModelIndex);
		// With no active model, an empty ZString is shown, so this path never sets a null
		// reference.
		setReference(am != null ? am : new ZString());
	}

	public String getAssociatedMachineTreeNames() {
		// Looks up the property whose key is the concrete class name, the ZID and MACHINE_TREES
		// joined by dots, so a subclass uses its own class name in the key.
		return PropertyHelper.getProperty(this.getClass().getName() + "."
				+ getZIdentifier().getZID() + "." + "MACHINE_TREES");
	}

	protected String getAssociatedMaskNames() {
		return PropertyHelper.getProperty(this.getClass().getName() + "."
				+ getZIdentifier().getZID() + "." + "MASKS");
	}

	public ZModel getAttrActiveModel() {
		return getReference();
	}

	public ZModel getAttrStateLine() {
		return stateLine;
	}

	/**
	 * get the view name associated with the composite
	 * 
	 * @return the view shown as the operator sheet
	 */
	@Override
	public String getViewDesign() {
		// Returns ModelNavigator's class name even for subclasses, so all of them share one view
		// design.
		return de.melletor.pac.models.ModelNavigator.class.getName();
	}

	public ZKeyedList getClassProperties() {
		return classProperties;
	}

	public void setClassProperties(final ZKeyedList properties) {
		classProperties = properties;
	}

	/**
	 * Static, so all navigator instances share one set of class properties, and the instance
	 * setter replaces it for every instance.
	 */
	private static ZKeyedList classProperties = null;	
}
