/*
 * Maps a byte type code to a new CController bound to the given ClientKernel, creating one fresh
 * controller per call. The static create method does the mapping on its own, so the lazily created
 * singleton from getInstance is not needed to use it. Codes without a case are logged as errors
 * and yield null, which callers must handle.
 */
package de.melletor.opint.oic.factories;

import de.melletor.opint.oic.ClientKernel;
import de.melletor.opint.oic.controller.BooleanCController;
import de.melletor.opint.oic.controller.ByteArrayCController;
import de.melletor.opint.oic.controller.CController;
import de.melletor.opint.oic.controller.CG_NAT;
import de.melletor.opint.oic.controller.CG_StringTable;
import de.melletor.opint.oic.controller.CompositeCController;
import de.melletor.opint.oic.controller.HomogeneousListCController;
import de.melletor.opint.oic.controller.ListCController;
import de.melletor.opint.oic.controller.StringCController;
import de.melletor.opint.oic.controller.TableCController;
import de.melletor.opint.oic.controller.TreeCController;
import de.melletor.opint.oic.controller.TreeMenuCController;
import de.melletor.opint.oic.controller.TreeNodeCController;
import de.melletor.opint.oic.controller.guimodel.GuiModelCController;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Factory to create <code>CController</code>s for VS objects. The factory
 * returns a controller that can process the object. So in method
 * <code>create</code> the controller has to be mapped to the object type.
 *
 */
public class ControllerFactory {

	private static final Log _logger = LogFactory
			.getLog(ControllerFactory.class);

	/**
	 * Set on the first getInstance call and returned by every later call.
	 */
	private static transient ControllerFactory instance = null;

	/**
	 * Returns an instance of the controller factory <i>instance</i>.
	 * To avoid multiple instances, <i>instance</i> is checked before
	 * creating it.
	 *
	 * @return the controller factory instance
	 */
	public static ControllerFactory getInstance() {
		if (instance == null) {
			instance = new ControllerFactory();
		}
		return instance;
	}

	/**
	 * Several codes share a controller class: 2, 5, 6 and 8 to 11 all give a StringCController, 4
	 * and 15 a CompositeCController, and 30 to 35 a GuiModelCController. For example,
	 * create((byte) 9, k) returns a new StringCController, while create((byte) 16, k) hits the
	 * default branch and returns null.
	 */
	public static CController create(byte type, ClientKernel k) {
		_logger.debug("request creating controller of type " + type);
		switch (type) {
		case (-1):
			return new CG_NAT(k);

		case (1):
			return new BooleanCController(k);

		case (2):
			return new StringCController(k);

		case (3):
			return new ByteArrayCController(k);

		case (4):
			return new CompositeCController(k);

		case (5):
			return new StringCController(k);

		case (6):
			return new StringCController(k);

		case (7):
			return new ListCController(k);

			// NUMBER:
		case (8):
			return new StringCController(k);

		case (9):
			return new StringCController(k);

		case (10):
			return new StringCController(k);

		case (11):
			return new StringCController(k);

		case (12):
			return new TableCController(k);

		case (13):
			return new TreeCController(k);

		case (14):
			return new TreeNodeCController(k);

		case (15):
			return new CompositeCController(k);

		case (17):
			return new CG_StringTable(k);

		case (19):
			return new HomogeneousListCController(k);

			// nat sub types
		case (30):
			return new GuiModelCController(k);

		case (31):
			return new GuiModelCController(k);

		case (32):
			return new GuiModelCController(k);

		case (33):
			return new GuiModelCController(k);

		case (34):
			return new GuiModelCController(k);

		case (35):
			return new GuiModelCController(k);

		case (36):
			return new TreeMenuCController(k);

		// Reached for 0, 16, 18, 20 to 29 and anything outside -1 to 36; the error log is the only
		// signal besides the null result.
		default:
			_logger.error("ControllerFactory: unknown controller type:" + type);
			return null;
		}

	}
}
