/*
 * Defines the calls a session-bound invoker offers: replacing, connecting and disconnecting models
 * with a context, reporting client host, user, group and service names, and exposing or closing
 * its session.
 */
package de.melletor.ZModels.ZMethodInvokers;

import de.melletor.ZModels.ZKeyedListModel;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.VirtualModels.ZModelContext;

public interface ZMethodInvoker
{
   public void replaceModelBy (ZModel pNewZModel, ZModelContext pZModelContext);

   public void connectModel (ZModel pZModel, ZModelContext pZModelContext);

   public void disconnectModel (ZModel pZModel);

   public ZKeyedListModel<ZModel> getSession ();

   public String getClientHostName ();

   public String getClientUserName ();

   public String getClientUserGroupName ();

   public String getServiceName ();

   public ZMethodInvoker getSessionInvoker ();

   public void closeSession ();
}
