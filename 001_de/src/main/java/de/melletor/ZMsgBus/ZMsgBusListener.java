/*
 * Callback receiving a list model through onMessage.
 */
package de.melletor.ZMsgBus;

import de.melletor.ZModels.ZListModel;

public interface ZMsgBusListener
{
   public void onMessage (ZListModel pZModel);
}
