/*
 * Concrete stream 16 function 3 process job request, typed to expect
 * S16F4ProcessJobCreateAcknowledge as its reply, with one convenience method for adding material
 * ids.
 */
package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.services.secs.data.ProcessJobConstants;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsComponent;

public class S16F3ProcessJobCreateRequest extends S16F3ProcessJobCreateRequestDto<S16F4ProcessJobCreateAcknowledge> implements
    ProcessJobConstants {

  public S16F3ProcessJobCreateRequest(Data data) { super(data); }
  public S16F3ProcessJobCreateRequest() { super(); }

  public S16F3ProcessJobCreateRequest(SecsMessage streamFunction) throws ServiceException {
    parseMessage(streamFunction);
  }

  /**
   * Appends to the material id list of the current Data, which after parseMessage is the parsed
   * list; a Data built with a null list makes this throw NullPointerException.
   */
  public void addMID(SecsComponent<?> materialId) {
    getData().getMaterialIdList().addMID(materialId);
  }

}
