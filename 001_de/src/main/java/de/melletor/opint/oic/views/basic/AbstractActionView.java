package de.melletor.opint.oic.views.basic;

import de.melletor.opint.oic.views.underlayer.GuiModelUnderlayer;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

/**
 * Button view that reports each click through the underlayer and ignores further clicks until
 * serverListenersInformed is called.
 */
public abstract class AbstractActionView<T extends AbstractButton>
extends
	AbstractButtonView<T>
implements
	ActionListener {

	/**
	 * Set by a click and cleared only by serverListenersInformed; while it is true,
	 * actionPerformed returns without doing anything.
	 */
	private final AtomicBoolean _waitForServerAnswer = new AtomicBoolean(false);

	/**
	 * Cursor shown before disableActions; enableActions puts it back.
	 */
	private Cursor _previousCursor;

	private HoverAdapter hoverAdapter = new HoverAdapter();

	/**
	 * Make an <code>AbstractActionView</code> from a given button.

	 * @param representation The button.
	*/
	protected AbstractActionView(final T representation) {
		super(representation);
		// The view listens to its own button, so every click reaches actionPerformed.
		this.getRepresentation().addActionListener(this);
	}

	@Override
	public JComponent adopt(final JComponent source) {
		JComponent adopt = super.adopt(source);
		if (adopt instanceof AbstractButton) {
			if (source instanceof AbstractButton) {
				AbstractButton adoptedButton = (AbstractButton)adopt;
				AbstractButton sourceButton = (AbstractButton)source;

				adoptedButton.setOpaque(sourceButton.isOpaque());
				adoptedButton.setContentAreaFilled(
					sourceButton.isContentAreaFilled());
				adoptedButton.setBorderPainted(sourceButton.isBorderPainted());

				// The one-pixel empty border reserves the space of the one-pixel gray hover
				// border, so the button keeps its size when the mouse enters and leaves.
				if (adoptedButton.getBorder() == null || !adoptedButton.isBorderPainted()) {
					adoptedButton.setBorder(new EmptyBorder(1, 1, 1, 1));
					this.getRepresentation().addMouseListener(hoverAdapter);
				}
			}
		}
		return adopt;
	}

	/**
	 * Implement the ActionListener interface.
	 *
	 * Ignores clicks while an answer is pending, otherwise waits for the
	 * answer via the GuiModelUnderlayer in a worker thread.
	 */
	@Override
	public synchronized void actionPerformed(final ActionEvent ev) {
		if (_waitForServerAnswer.get()) {
			logDebug("Button clicked but waiting for answer ..");
			return;
		}
		// The flag is set before the worker starts, so a second click arriving meanwhile is
		// dropped.
		_waitForServerAnswer.set(true);

		this.disableActions();

		// The wait runs on its own thread so the calling thread, normally the event dispatch
		// thread, is not blocked.
		new CommandHandlerWorker().start();
	}

	/**
	 * Show the wait cursor until the update from the server has completed.
	 */
	protected void disableActions() {
		_previousCursor = this.getRepresentation().getCursor();
		this.getRepresentation().setCursor(
			Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
	}

	/**
	 * This method is called when server action is completed and model
	 * listeners are informed.
	 */
	public void serverListenersInformed() {
		// Cleared before actions are re-enabled, so the next click is accepted again.
		_waitForServerAnswer.set(false);
		this.enableActions();
	}

	/**
	 * Called when answer from server arrived and model was updated.
	 *
	 * Restores the cursor that was shown before the action.
	 */
	protected void enableActions() {
		this.getRepresentation().setCursor(_previousCursor);
	}

	@Override
	public void kill() {
		if (this.getRepresentation() != null) {
			this.getRepresentation().removeActionListener(this);
			this.getRepresentation().removeMouseListener(hoverAdapter);
		}
		super.kill();
	}

	/**
	 * Blocks in waitForAnswer; without an underlayer it ends at once.
	 */
	private class CommandHandlerWorker
	extends
		Thread {
		@Override
		public void run() {
			GuiModelUnderlayer underlayer =
				(GuiModelUnderlayer)(AbstractActionView.this.getUnderlayer());
			if (underlayer != null) {
				underlayer.waitForAnswer();
			}
		}
	}

	private class HoverAdapter
	extends
		MouseAdapter {

		private Border originalBorder = null;
		private boolean originalBorderPainted = true;

		public HoverAdapter() { }

		@Override
		public void mouseEntered(final MouseEvent ev) {
			// Border and painted state are saved at every entry, so mouseExited restores whatever
			// was set, including the empty border from adopt.
			originalBorder = AbstractActionView.this.getRepresentation().getBorder();
			originalBorderPainted = AbstractActionView.this.getRepresentation().isBorderPainted();

			AbstractActionView.this.getRepresentation().setBorderPainted(true);
			AbstractActionView.this.getRepresentation().setBorder(
				LineBorder.createGrayLineBorder());
		}

		@Override
		public void mouseExited(final MouseEvent ev) {
			AbstractActionView.this.getRepresentation().setBorderPainted(originalBorderPainted);
			AbstractActionView.this.getRepresentation().setBorder(originalBorder);
		}
	}
}
