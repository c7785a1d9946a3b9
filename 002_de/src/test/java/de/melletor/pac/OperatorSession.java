package de.melletor.pac;

import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZModels.ZModel;
import de.melletor.ZStandardDialogs.B3Dialog;
import de.melletor.ZStandardDialogs.listdialogbox.ListDialogBox;
import de.melletor.ZTypes.Messages.ModalDialog;
import de.melletor.ZTypes.VirtualModels.ZModelContext;
import de.melletor.ZTypes.ZSingleSelectionListWrapper;
import de.melletor.ZTypes.ZString;
import de.melletor.pac.simulation.SessionImpl;
import de.melletor.uiManager.ModelEntry;
import de.melletor.uiManager.UserInterfaceContent;
import de.melletor.uiManager.UserInterfaceContentListener;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The operator at an OI client, as the PAC sees it: a session of the user interface "processor"
 * that listens to its content, as the OI server's session does, and the invoker of its doMthd
 * actions. Every dialog it is shown (connected to the invoker or
 * added to the user's content) is answered on a thread of its own as an operator does: the next
 * queued text goes into a text input, a list selects the element of the next queued name (else
 * the first), then OK or Confirm is pressed. The texts of the dialogs (of a list dialog its
 * entries) and the other models shown are kept.
 */
public class OperatorSession extends SessionImpl implements UserInterfaceContentListener
{
	private final LinkedList<String> _answers = new LinkedList<String>();

	private final List<String> _dialogs = new ArrayList<String>();

	private final List<Object> _shown = new ArrayList<Object>();

	private final ExecutorService _operator = Executors.newSingleThreadExecutor(runnable -> {
		Thread thread = new Thread(runnable, "operator");
		thread.setDaemon(true);
		return thread;
	});

	public OperatorSession()
	{
		super("processor");
	}

	/** Queues the answers of the next dialogs. */
	public synchronized void answer(String... answers)
	{
		for (String answer : answers)
			_answers.add(answer);
	}

	/** The texts of the dialogs answered so far; the list is emptied. */
	public synchronized List<String> takeDialogs()
	{
		List<String> dialogs = new ArrayList<String>(_dialogs);
		_dialogs.clear();
		return dialogs;
	}

	/** Waits up to five seconds for a dialog whose text contains the part, and gives that text. */
	public String awaitDialog(String part) throws InterruptedException
	{
		long end = System.currentTimeMillis() + 5000;
		while (System.currentTimeMillis() < end)
		{
			synchronized (this)
			{
				for (String dialog : _dialogs)
					if (dialog.contains(part))
						return dialog;
			}
			Thread.sleep(20);
		}
		throw new AssertionError("no dialog with '" + part + "' in " + takeDialogs());
	}

	/** The last model shown of the class, or null. */
	public synchronized <T> T lastShown(Class<T> type)
	{
		for (int i = _shown.size() - 1; i >= 0; i--)
			if (type.isInstance(_shown.get(i)))
				return type.cast(_shown.get(i));
		return null;
	}

	@Override
	public String getServiceName()
	{
		return "PAC.processor";
	}

	@Override
	public String getClientHostName()
	{
		return "localhost";
	}

	@Override
	public String getClientUserName()
	{
		return "operator";
	}

	@Override
	public void connectModel(ZModel model, ZModelContext context)
	{
		show(model);
	}

	@Override
	public void showModel(ModelEntry entry)
	{
		show(entry.getModel());
	}

	@Override
	public void userInterfaceContentAction(int action, UserInterfaceContent content, ModelEntry entry)
	{
		if (action == MODEL_ADDED)
			show(entry.getModel());
	}

	@Override
	public void showModel(Object model, boolean modal)
	{
		show(model);
	}

	private synchronized void show(Object model)
	{
		_shown.add(model);
		if (model instanceof B3Dialog || model instanceof ModalDialog || model instanceof ListDialogBox)
		{
			final String answer = _answers.poll();
			_operator.execute(() -> press(model, answer));
		}
	}

	private void press(Object dialog, String answer)
	{
		try
		{
			Object message = attribute(dialog, "getAttrMessage");
			if (dialog instanceof ListDialogBox)
			{
				// a list dialog has its text in its design only: its entries are kept instead
				List<String> entries = new ArrayList<String>();
				ZSingleSelectionListWrapper<?> list = (ZSingleSelectionListWrapper<?>) ((ListDialogBox) dialog).getAttrList();
				int selection = 0;
				for (int i = 0; i < list.getElementCount(); i++)
				{
					ZModel element = (ZModel) list.getElementAt(i);
					entries.add(element.getZIdentifier() == null ? null : element.getZIdentifier().getZID());
					if (element.getZIdentifier() != null && element.getZIdentifier().getZID().equals(answer))
						selection = i;
				}
				synchronized (this)
				{
					_dialogs.add("list " + entries);
				}
				list.setSelection(selection);
				((ListDialogBox) dialog).doMthdConfirm();
				return;
			}
			synchronized (this)
			{
				_dialogs.add(String.valueOf(message instanceof ZString ? ((ZString) message).getStringValue() : message));
			}
			Object input = attribute(dialog, "getAttrInput");
			if (answer != null && input instanceof ZString)
				((ZString) input).setStringValue(answer);
			if (dialog instanceof B3Dialog)
				((B3Dialog) dialog).doMthdCommand1(this);
			else
			{
				Method confirm = dialog.getClass().getMethod("doMthdConfirm", ZMethodInvoker.class);
				confirm.invoke(dialog, this);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace(System.out);
		}
	}

	private static Object attribute(Object dialog, String getter) throws Exception
	{
		try
		{
			return dialog.getClass().getMethod(getter).invoke(dialog);
		}
		catch (NoSuchMethodException e)
		{
			return null;
		}
	}
}
