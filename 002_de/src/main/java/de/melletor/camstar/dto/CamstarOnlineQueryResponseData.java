package de.melletor.camstar.dto;

import de.melletor.camstar.dto.base.CsNode;

/**
 * The reply of an online query service. It arrives as a __service element, with the record set
 * inside the selection values of its __responseData; rows are read as for a query.
 */
public abstract class CamstarOnlineQueryResponseData<T extends CsNode> extends CamstarQueryResponseData<T> {

	public CamstarOnlineQueryResponseData(String root) {
		super(root);
	}
}
