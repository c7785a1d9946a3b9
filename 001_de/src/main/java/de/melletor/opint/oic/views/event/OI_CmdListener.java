/*
 * Callback interface that hands a Command to a listener.
 */
package de.melletor.opint.oic.views.event;

import de.melletor.opint.oic.exchange.Command;

public interface OI_CmdListener {

	public void oi_cmdPerformed(Command cmd);

}
