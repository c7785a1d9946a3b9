/*
 * Supplies a Vaadin tester screen built from a message logger and trigger definitions given at
 * construction. After Spring injects the event dispatcher and domain object manager, initialize
 * builds a TesterProvider from these values and registers it with the dispatcher.
 * createUserInterface returns a handle whose getRepresentation wraps that provider in a TesterVM,
 * a container view model and a view, and whose close shuts them down. initialize must run before
 * getRepresentation, because the provider field stays null until then.
 */
package de.melletor.ui.tester;

import com.vaadin.ui.Component;

import de.melletor.pac.deo.trigger.DeoEventDispatcher;
import de.melletor.pac.domainobject.DomainObjectManager;
import de.melletor.pac.message.MessageLogger;
import de.melletor.pac.resources.i18n.PacI18n;
import de.melletor.pac.ui.containeruser.view.ComponentContainerView;
import de.melletor.pac.ui.containeruser.viewmodel.ComponentContainerVM;
import de.melletor.ui.tester.view.TesterView;
import de.melletor.ui.tester.viewmodel.TesterVM;
import de.melletor.uiVaadin.UserInterfaceProvider;
import de.melletor.uiVaadin.VaadinUserInterface;
import de.melletor.util.error.ErrorManager;
import de.melletor.util.exception.DuplicateItemException;

import java.util.ArrayList;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * TestUserInterfaceProvider.
 *
 */
public class TesterUserInterfaceProvider implements UserInterfaceProvider{

	/** Name of the provider */
	private final String _name;
	
	/** Name of the trigger category */
	private final String _triggerCategoryName;
	
	/** EventDispatcher */
	@Autowired(required = true)
	private DeoEventDispatcher _deoEventDispatcher; 
	
	/** DomainObjectManager */
	@Autowired(required = true)
	protected DomainObjectManager _domainObjectManager;
	
	/** TestUiTriggerProvider */
	private TesterProvider _testUiTriggerProvider;
	
	/** List of testTriggers*/
	private ArrayList<TesterTrigger> _triggerList;
	
	/** MessageLogger */
	private MessageLogger _messageHandler;
	
	/**
	 * Constructor
	 * @param messageHandler The MessageHandler
	 * @param triggerList The triggerList
	 */
	public TesterUserInterfaceProvider(MessageLogger messageHandler, ArrayList<TesterTrigger> triggerList) {
		// The category default "Tester" matches the default category name used by TesterProvider's
		// own short constructor.
		this("TesterUI", "Tester", messageHandler, triggerList);
	}

	/**
	 * Constructor
	 * @param uiName The name of the user interface
	 * @param triggerCategoryName The name of the trigger category
	 * @param messageHandler The MessageHandler
	 * @param triggerList The triggerList
	 */
	public TesterUserInterfaceProvider(String uiName, String triggerCategoryName, MessageLogger messageHandler, ArrayList<TesterTrigger> triggerList) {
		_name = uiName;
		_triggerCategoryName = triggerCategoryName;
		_messageHandler = messageHandler;
		// The list is kept as given; a null list is allowed, since TesterProvider replaces null
		// with an empty list.
		_triggerList = triggerList;
	}
	
	/* (non-Javadoc)
	 * @see de.melletor.uiVaadin.UserInterfaceProvider#getTitle()
	 */
	@Override
	public String getTitle() {
		// The UI name acts as the localization key, so "TesterUI" must exist in the resource
		// bundle to show a translated title.
		return PacI18n.localize(_name);
	}

	/* (non-Javadoc)
	 * @see de.melletor.uiVaadin.UserInterfaceProvider#createUserInterface()
	 */
	@Override
	public VaadinUserInterface createUserInterface() {
		
		return new VaadinUserInterface() {
			// These fields belong to each returned handle and are assigned only in
			// getRepresentation, so close relies on getRepresentation having run first.
			private ComponentContainerVM _vm;
			private ComponentContainerView _view;
			
			/* (non-Javadoc)
			 * @see de.melletor.uiVaadin.VaadinUserInterface#getRepresentation()
			 */
			@Override
			public Component getRepresentation() {
				// Each call builds a new view model and view and overwrites the fields, so close
				// reaches only the most recent pair.
				TesterVM testUiComponentVM = new TesterVM(_testUiTriggerProvider);
				// The message logger must be non-null here, because its message list is read
				// directly.
				_vm = new ComponentContainerVM(_domainObjectManager, _messageHandler.getMessageList(), testUiComponentVM);
				_view = new ComponentContainerView(_vm, new TesterView(testUiComponentVM),false);
				return _view.getRepresentation();
			}
			
			/* (non-Javadoc)
			 * @see de.melletor.uiVaadin.VaadinUserInterface#close()
			 */
			@Override
			public void close() {
				_vm.close();
				_view.close();				
			}
		};
	}
	

	
	/**
	 * initialize the  TesterUserInterfaceProvider
	 */
	@PostConstruct
	public void initialize()
	{
		try {
			// The TesterProvider constructor creates its category and triggers immediately, so the
			// definitions must be complete at this point.
			_testUiTriggerProvider = new TesterProvider(_triggerCategoryName, _triggerList, _messageHandler);
			_deoEventDispatcher.addTriggerProvider(_testUiTriggerProvider, true);
			
		} catch (DuplicateItemException e1) {
			// The checked exception comes from registration, because the TesterProvider
			// constructor catches duplicates itself. The provider is built but not registered in
			// this case.
			ErrorManager.handleError(e1, this);		
		}		
	}
}
