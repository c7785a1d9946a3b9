/*
 * Exposes each serial-port subject as a trigger. Services come from the connection manager, and
 * one CommTrigger is built per subject. The setupTrigger and teardownTrigger overrides attach the
 * trigger to its subject as a listener or detach it. When a message arrives, the trigger binds the
 * service and message under two fixed parameter names and fires the event; execution errors go to
 * the error manager instead of back to the port.
 */
package de.melletor.pac.deo.triggerprovider.serialport;

import de.melletor.pac.connection.ConnectionManager;
import de.melletor.pac.deo.BindingParameter;
import de.melletor.pac.deo.error.DeoExecutionException;
import de.melletor.pac.deo.trigger.TriggerCategory;
import de.melletor.pac.deo.trigger.TriggerCategoryImpl;
import de.melletor.pac.deo.trigger.TriggerImpl;
import de.melletor.pac.deo.triggerprovider.ServiceProviderAdapter;
import de.melletor.services.comm.SerialPortService;
import de.melletor.services.comm.data.CommMessage;
import de.melletor.services.comm.subject.SerialPortSubject;
import de.melletor.services.comm.subject.SerialPortSubjectListener;
import de.melletor.util.error.ErrorManager;

import java.util.ArrayList;
import java.util.List;

public class SerialPortProviderAdapter extends ServiceProviderAdapter<SerialPortProviderAdapter.CommTrigger, SerialPortService, SerialPortSubject> {

   private static final long serialVersionUID = 1L;
   public static final String PROVIDER_ID = "SerialPort";

   public SerialPortProviderAdapter(ConnectionManager connectionManager) {
      super(PROVIDER_ID,"images/openicon/16x16/devices/port-parrellel.png", connectionManager);
   }


   @Override
   protected List<SerialPortService> getServices() {
	   // Returns whatever the connection manager lists for the serial-port service type; nothing
	   // is filtered here.
	   return _connectionManager.getServices(SerialPortService.class);
   }

	@Override
	protected CommTrigger createTrigger(TriggerCategoryImpl category,SerialPortSubject subject) {
		return new CommTrigger(category, subject);
	}


	/**
	 * A non-static inner class, so the outer adapter instance can be passed as the trigger's
	 * provider.
	 */
	protected class CommTrigger extends TriggerImpl implements SerialPortSubjectListener
	{
      private static final long serialVersionUID = 1L;
      private static final String INPUTPARAM_SERVICE="CommService";
		private static final String INPUTPARAM_MESSAGE="CommMessage";

		private SerialPortSubject _subject;

		public CommTrigger(TriggerCategory category, SerialPortSubject subject) {
			// The trigger is named after the subject, so the subject must be non-null when the
			// trigger is created.
			super(SerialPortProviderAdapter.this, category, subject.getName(), null);
			_subject = subject;

			// These declare the two inputs by type only; commMessageReceived supplies values under
			// the same two names, so the names must stay in step.
			addBindingParameter(BindingParameter.createBindingInputParameter(INPUTPARAM_SERVICE, SerialPortService.class));
			addBindingParameter(BindingParameter.createBindingInputParameter(INPUTPARAM_MESSAGE, CommMessage.class));

		}

		public void commMessageReceived(SerialPortService service, CommMessage message) {
			// Each message gets its own list, so the declared parameters of the trigger are never
			// overwritten.
			ArrayList<BindingParameter> bindingParams = new ArrayList<BindingParameter>();
			 // Bindung setzen
			bindingParams.add(BindingParameter.createBindingInputParameter(INPUTPARAM_SERVICE, service));
			bindingParams.add(BindingParameter.createBindingInputParameter(INPUTPARAM_MESSAGE, message));
			// Catching here keeps a failed event from propagating back into the subject's
			// notification call.
			try {
				notifyEvent(this, bindingParams);
			} catch (DeoExecutionException e) {
				ErrorManager.handleError(e, this);
			}
		}

		public boolean isAsyncSubjectListener() {
			return false;
		}

		/**
		 * Private, but still callable from the enclosing adapter's setupTrigger and
		 * teardownTrigger, because Java lets an outer class reach an inner class's private
		 * members.
		 */
		private void setup() {
			_subject.addCommSubjectLister(this);
		}

		private void teardown() {
			_subject.removeCommSubjectListener(this);
		}

	}


	@Override
	protected void teardownTrigger(CommTrigger trigger) {
		trigger.teardown();
	}

	@Override
	protected void setupTrigger(CommTrigger trigger) {
		trigger.setup();
	}


}
