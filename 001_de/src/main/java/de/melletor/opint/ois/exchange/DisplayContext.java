/*
 * Declares two addDepController overloads, each taking a ZModel and a ZModelContext; one also
 * takes an OiModelContext.
 */
package de.melletor.opint.ois.exchange;

import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.VirtualModels.ZModelContext;
import de.melletor.opint.ois.controller.OiModelContext;

public interface DisplayContext
  {
  public void addDepController( ZModel model, ZModelContext ctx, OiModelContext oiCtx);
  
  public void addDepController( ZModel model, ZModelContext ctx); 
                   
  }
