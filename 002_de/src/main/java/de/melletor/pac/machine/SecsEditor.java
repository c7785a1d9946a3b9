/*
 * Provides an editor for SECS messages belonging to one machine: a list of prepared messages, a
 * text detail pane, a status line and a history of sent requests and their replies. Selecting an
 * entry in either list calls modelChanged, which copies that message's SML text into the detail
 * pane. The pane is editable only for prepared messages. The doMthd actions change the prepared
 * list through its selection wrapper: parse the edited text, rename, add, remove, load and save
 * XML files, and send. Sending goes through sendMessage, which looks up the machine's SecsService
 * by machine name and appends both the request and the reply to the history.
 */
package de.melletor.pac.machine;

import de.melletor.ZModels.Event.CompositeModelChangedEvent;
import de.melletor.ZModels.Event.ModelChangedEvent;
import de.melletor.ZModels.Event.ModelChangedListener;
import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZModels.ZModel;
import de.melletor.ZStandardDialogs.ZFileDialog;
import de.melletor.ZTypes.Event.CompositeModelChangedEventImpl;
import de.melletor.ZTypes.VirtualModels.ZModelContext;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZList;
import de.melletor.ZTypes.ZSingleSelectionListWrapper;
import de.melletor.ZTypes.ZString;
import de.melletor.pac.NamedViewableCopyableEditable;
import de.melletor.pac.PacConfig;
import de.melletor.pac.ProcessAutomationController;
import de.melletor.pac.connection.ConnectionException;
import de.melletor.pac.io.IOHelper;
import de.melletor.pac.util.PacAreYouSureDialog;
import de.melletor.pac.util.PacInputDialog;
import de.melletor.services.base.ServiceException;
import de.melletor.services.secs.SecsService;
import de.melletor.services.secs.msg.ZSecsMsg;
import de.melletor.services.secs.msg.ZSecsSmlWrapper;
import de.melletor.services.secs.smlparser.SmlParser;
import de.melletor.util.error.ErrorManager;
import de.melletor.zgui.models.ZGUIString;

import java.awt.Color;
import java.io.File;
import java.util.Enumeration;

public class SecsEditor extends NamedViewableCopyableEditable implements ModelChangedListener {

	private static final long				serialVersionUID		= 1L;

	private final ProcessMachine			_machine;

	/**
	 * Prepared messages. Every edit replaces an element in place and then restores the selection
	 * through _secsSSLW.
	 */
	private final ZList<ZSecsMsg>			_secsMessages			= new ZList<ZSecsMsg>();
	private final ZSingleSelectionListWrapper<ZSecsMsg>				_secsSSLW				= new ZSingleSelectionListWrapper<ZSecsMsg>(_secsMessages);
	/**
	 * SML text of the selected message. doMthdParse reads it back when the user has edited it.
	 */
	private final ZString					_messageDetail			= new ZString(constant("MessageDetail"));
	private final ZString					_messageDetailTitle		= new ZString();
	/**
	 * Set to true when a prepared message is selected and to false when a history message is
	 * selected. It controls whether getAttrMessageDetail returns the live text or a read-only
	 * copy.
	 */
	private boolean						_messageDetailEditable	= false;
	private final ZGUIString				_status					= new ZGUIString(constant("Status"));
	/**
	 * Requests and replies in send order. sendMessage keeps it short by dropping the oldest
	 * entries.
	 */
	private final ZList<ZSecsMsg>			_secsHistory			= new ZList<ZSecsMsg>();
	private final ZSingleSelectionListWrapper<ZSecsMsg>				_secsHistorySSLW		= new ZSingleSelectionListWrapper<ZSecsMsg>(_secsHistory);

	/**
	 * Starts empty, so the first file dialog keeps its own default directory. After that it holds
	 * the parent directory of the last confirmed file.
	 */
	private String						_lastOpenedDirectory	= "";

	public SecsEditor(final ProcessMachine machine) {
		super("SecsEditor");
		_machine = machine;
		// Listeners must be attached before the view is registered, so that selections made
		// through the view reach modelChanged.
		initialize();
		PacConfig.registerView(this);
	}

	private void initialize() {
		_secsSSLW.addModelChangedListener(this);
		_secsHistorySSLW.addModelChangedListener(this);
	}

	public ZModel getAttrZSecsMsgList() {
		return _secsSSLW;
	}

	public ZModel getAttrMessageDetail() {
		if (_messageDetailEditable) {
			return _messageDetail;
		}
		// A history message is shown as a constant built from the current text, so edits in the
		// view cannot reach _messageDetail.
		return ZConstantString.getConstant(_messageDetail.getStringValue());
	}

	public ZModel getAttrMessageDetailTitle() {
		return _messageDetailTitle;
	}

	public ZModel getAttrHistory() {
		return _secsHistorySSLW;
	}

	public ZModel getAttrStatus() {
		return _status;
	}

	@Override
	public synchronized void modelChanged(final ModelChangedEvent event) {
		// removing listeners
		_secsHistorySSLW.removeModelChangedListener(this);
		// Both wrappers are detached while the detail is updated, so nothing done in this handler
		// can re-enter it. Both are reattached at the end.
		_secsSSLW.removeModelChangedListener(this);
		ZSecsMsg msg = null;
		// The event source decides the mode: the prepared list gives editable text titled
		// "Prepared Message", and any other source is treated as the history list.
		if (event.getSource() == _secsSSLW) {
			msg = (ZSecsMsg) _secsSSLW.getSelectedElement();
			_messageDetailEditable = true;
			_messageDetailTitle.setStringValue("Prepared Message");
		}
		else {
			msg = (ZSecsMsg) _secsHistorySSLW.getSelectedElement();
			_messageDetailTitle.setStringValue("History Message");
			_messageDetailEditable = false;
		}
		// If nothing is selected, the previous text stays, but the title and editability still
		// change.
		if (msg != null) {
			_messageDetail.setStringValue(new ZSecsSmlWrapper(msg).toString());
		}
		// trigger reload of the message detail
		fireModelChangedEvent(new CompositeModelChangedEventImpl(this, CompositeModelChangedEvent.typeAttrChanged, "MessageDetail"));
		// reenable listeners
		_secsHistorySSLW.addModelChangedListener(this);
		_secsSSLW.addModelChangedListener(this);
	}

	/******************* doMethods ********************/

	/**
	 * parses the entered sml text into a secs message replacing the selected one
	 * 
	 * @param invoker
	 */
	public void doMthdParse(final ZMethodInvoker invoker) {
		final SmlParser parser = new SmlParser();
		try {
			// Only the stream, function, W-bit and data are taken from the parsed message. The
			// identifier comes from the message being replaced.
			ZSecsMsg newMessage = parser.parse(_messageDetail.getStringValue());
			_status.setText("OK");
			_status.setBackgroundcolor((new Color(51, 204, 0)).getRGB());
			int selection = _secsSSLW.getSelection();
			ZSecsMsg oldMsg = _secsMessages.getElementAt(selection);
			// Rebuilding with the old message's ZID keeps the name shown in the list when the body
			// is replaced by parsed SML.
			newMessage = new ZSecsMsg(oldMsg.getZIdentifier().getZID(), newMessage.getStream(), newMessage.getFunction(),
				newMessage.getWBit(), newMessage.getData());
			_secsMessages.removeElementAt(selection);
			_secsMessages.insertElement(newMessage, selection);
			// Removing and reinserting the element disturbs the selection, so the same index is
			// selected again to keep the edited slot in the detail view.
			_secsSSLW.setSelection(selection);
		}
		catch (final Exception e) {
			// A parse or replace failure leaves the list unchanged and shows the exception message
			// on a red status.
			_status.setText(e.getMessage());
			_status.setBackgroundcolor(Color.RED.getRGB());
			ErrorManager.handleError(e, this);
		}
	}

	/**
	 * invokes input dialog to alter name of selected message
	 * 
	 * @param invoker
	 */
	public void doMthdRenameMessage(final ZMethodInvoker invoker) {
		final ZString newName = new ZString();
		final PacInputDialog dialog = new PacInputDialog(invoker, constant("Enter new message name:"), newName);
		// The dialog result is checked together with a selection, so a confirmed name is ignored
		// when no message is selected.
		if (dialog.isInputValid() && (_secsSSLW.getSelection() >= 0)) {
			final int selection = _secsSSLW.getSelection();
			final ZSecsMsg oldMsg = _secsMessages.getElementAt(selection);
			// Only the name changes. Stream, function, W-bit and data are copied from the old
			// message, and the message is put back at the same index.
			final ZSecsMsg newMessage = new ZSecsMsg(newName.getStringValue(), oldMsg.getStream(), oldMsg.getFunction(),
				oldMsg.getWBit(), oldMsg.getData());
			_secsMessages.removeElementAt(selection);
			_secsMessages.insertElement(newMessage, selection);
			_secsSSLW.setSelection(selection);
		}
	}

	/**
	 * adds message to secs message list of the editor
	 * 
	 * @param invoker
	 */
	public void doMthdAddMessage(final ZMethodInvoker invoker) {
		final ZString newName = new ZString();
		final PacInputDialog dialog = new PacInputDialog(invoker, constant("Enter new message name:"), newName);
		if (dialog.isInputValid()) {
			// A new message starts as stream 1, function 1, W-bit false, with no data, and is
			// appended at the end of the list.
			final ZSecsMsg secsMsg = new ZSecsMsg(newName.getStringValue(), (short) 1, (short) 1, false, null);
			_secsMessages.addElement(secsMsg);
		}
	}

	/**
	 * removes selected message from secs message list of the editor
	 * 
	 * @param invoker
	 */
	public void doMthdRemoveMessage(final ZMethodInvoker invoker) {
		// Without a selection no confirmation dialog is shown.
		if (_secsSSLW.getSelection() >= 0) {
			final PacAreYouSureDialog areYouSureDialog = new PacAreYouSureDialog(invoker, constant("Are you sure?"));
			if (areYouSureDialog.isInputValid()) {
				_secsMessages.removeElementAt(_secsSSLW.getSelection());
			}
		}
	}

	public void doMthdSaveToFile(final ZMethodInvoker invoker) {
		try {
			final ZFileDialog zf = new ZFileDialog(invoker, 2, new ZString(ZConstantString
				.getConstant("Save to .xml")));
			if ((_lastOpenedDirectory != null) && (_lastOpenedDirectory.length() > 0)) {
				zf.setDirectory(constant(_lastOpenedDirectory));
			}
			zf.show();
			if (!zf.isConfirmed()) {
				return;
			}
			final File f = zf.getFile();
			// Remembering the parent directory makes the next save or load dialog open where this
			// one ended.
			_lastOpenedDirectory = f.getParentFile().getAbsolutePath();
			// Exports only the selected prepared message.
			final ZSecsMsg secsMsg = (ZSecsMsg) _secsSSLW.getSelectedElement();
			secsMsg.exportToXml(f);
		}
		catch (final Exception e) {
			ErrorManager.handleError(e, this);
		}
	}

	public void doMthdLoadFromFile(final ZMethodInvoker inv) {
		try {
			final ZFileDialog zf = new ZFileDialog(inv, 1, new ZString(ZConstantString
				.getConstant("Load ZSecsMsg.xml")));
			if ((_lastOpenedDirectory != null) && (_lastOpenedDirectory.length() > 0)) {
				zf.setDirectory(constant(_lastOpenedDirectory));
			}
			zf.show();
			if (!zf.isConfirmed()) {
				return;
			}
			final File f = zf.getFile();
			_lastOpenedDirectory = f.getParentFile().getAbsolutePath();
			// One message is loaded per file and appended after the existing entries.
			_secsMessages.addElement(ZSecsMsg.creatFromFile(f));
		}
		catch (final Exception e) {
			ErrorManager.handleError(e, this);
		}
	}

	/**
	 * opens FileDialog so user can select directory, loads all xmls in given directory
	 * 
	 * @param inv
	 *          ZMethodInvoker
	 */
	public void doMthdLoadFromDirectory(final ZMethodInvoker inv) {
		try {
			final ZFileDialog zf = new ZFileDialog(inv, 48, new ZString(ZConstantString
					.getConstant("Load ZSecsMsg.xml")));
			if ((_lastOpenedDirectory != null) && (_lastOpenedDirectory.length() > 0)) {
				zf.setDirectory(constant(_lastOpenedDirectory));
			}
			zf.show();
			if (!zf.isConfirmed()) {
				return;
			}
			final File f = zf.getFile();
			_lastOpenedDirectory = f.getParentFile().getAbsolutePath();
			// The confirmed file is treated as a directory. Its entries are sorted with IOHelper
			// before loading, so the messages are appended in that order.
			File[] files = f.listFiles();
			files = IOHelper.sortFiles(files);
			for (int i = 0; i < files.length; i++) {
				// The suffix check is case-sensitive, so only names ending in lowercase ".xml" are
				// loaded.
				if (files[i].getName().endsWith(".xml")) {
					_secsMessages.addElement(ZSecsMsg.creatFromFile(files[i]));
				}
			}
		}
		catch (final Exception e) {
			ErrorManager.handleError(e, this);
		}
	}

	/**
	 * sends selected message to correct secs service of machine
	 * 
	 * @param inv
	 */
	public void doMthdSend(final ZMethodInvoker inv) {
		try {
			// ConnectionException is reported inside sendMessage, so only other failures reach
			// this catch and turn the status red.
			sendMessage((ZSecsMsg) _secsSSLW.getSelectedElement());
			_status.setText("OK");
			_status.setBackgroundcolor((new Color(51, 204, 0)).getRGB());
		}
		catch (final Throwable e) {
			_status.setText(e.getMessage());
			_status.setBackgroundcolor(Color.RED.getRGB());
			ErrorManager.handleError(e, this);
		}
	}

	/**
	 * sends every message of the secs message list in order using sendMessage
	 * 
	 * @param inv
	 *          ZMethodInvoker
	 */
	public void doMthdSendSequence(final ZMethodInvoker inv) {
		try {
			// Messages are sent one at a time in list order. The first exception that escapes
			// sendMessage stops the loop, so the later messages are not sent.
			final Enumeration<ZSecsMsg> se = _secsMessages.elements();
			while (se.hasMoreElements()) {
				sendMessage(se.nextElement());
			}
		}
		catch (final Throwable e) {
			ErrorManager.handleError(e, this);
		}
	}

	private void sendMessage(final ZSecsMsg msg) throws ServiceException {
		// The service is looked up under the machine's name, and the result is cast to
		// SecsService.
		final SecsService ss = (SecsService) ProcessAutomationController.getProcessAutomationController()
			.getConnectionManager().getService(_machine.getName());
		try {
			// adding to history
			while (_secsHistory.getElementCount() > 15) {
				_secsHistory.removeElementAt(0);
			}
			// The request is recorded and selected before it is sent, so it is visible in the
			// history even if sending fails.
			_secsHistory.addElement(msg);
			_secsHistorySSLW.setSelection(_secsHistory.getElementCount() - 1);
			// send
			final ZSecsMsg result = ss.sendZSecsMsg(msg);
			// adding to history
			_secsHistory.addElement(result);
			final int selection = _secsHistory.getElementCount() - 1;
			_secsHistorySSLW.setSelection(selection);
		}
		catch (final ConnectionException e) {
			ErrorManager.handleError(e, this);
		}
	}


	/*****
	 * Virtual Model
	 ******/

	@Override
	public ZModel getVirtualModel(final ZModelContext context) {
		// "STANDARD" returns the editor itself, while tree contexts ("NODE", "TREELEMENT") return
		// only its name as a constant. Every other context is left to the superclass.
		if (context.getContext().equals("STANDARD")) {
			return this;
		}
		else {
			if (context.getContext().equals("NODE") || context.getContext().equals("TREELEMENT")) {
				return ZConstantString.getConstant(getName());
			}
			else {
				return super.getVirtualModel(context);
			}
		}
	}

	
}
