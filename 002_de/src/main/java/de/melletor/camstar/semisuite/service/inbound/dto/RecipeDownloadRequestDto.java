/*
 * Models the XML request for the RecipeDownload service as a tree of nodes. The request holds one
 * InputData block with request type, resource, date, transport type and transaction id. That block
 * holds one OutboundRequestInfo block with container, destination, employee, factory and comments
 * values, plus a RequestParams list. Each RequestParams item carries a name, data type and value,
 * and its own ListObject list of per-wafer records. Scalar values are CsParameter children created
 * as each field initializer runs, while the two list classes keep items in ArrayLists and write
 * and read them through their own buildDom and parseDom.
 */
package de.melletor.camstar.semisuite.service.inbound.dto;

/**
 * T ties the request to the response class it expects, and must be a RecipeDownloadResponseDto
 * subtype; RecipeDownloadRequest fixes it to RecipeDownloadResponse.
 */
public abstract class RecipeDownloadRequestDto<T extends RecipeDownloadResponseDto>
	extends de.melletor.camstar.dto.base.CsRequest<T> 
{
	/**
	 * Input block created under the name "__inputData"; its parameters and its OutboundRequestInfo
	 * child are set up by field initializers, so they exist as soon as an instance is constructed.
	 */
	public static class InputData
		extends de.melletor.camstar.dto.base.CsNode 
	{
		public InputData()
		{
			super("__inputData");
		}
		
		/**
		 * Wraps an existing CsNode instead of creating a new "__inputData" node; the field
		 * initializers below still run for this instance right after super(node) returns, as they
		 * do for every constructor.
		 */
		public InputData(de.melletor.camstar.dto.base.CsNode node)
		{
			super(node);
		}
		
		/**
		 * Nested block named "OutboundRequestInfo" that carries the routing and ownership values
		 * of the request together with its RequestParams list.
		 */
		public static class OutboundRequestInfo
			extends de.melletor.camstar.dto.base.CsNode 
		{
			public OutboundRequestInfo()
			{
				super("OutboundRequestInfo");
			}
			
			public OutboundRequestInfo(de.melletor.camstar.dto.base.CsNode node)
			{
				super(node);
			}
			
			/**
			 * A list rather than a CsNode: it implements CsSerializeable itself, keeps its entries
			 * only in the ArrayList below and reaches XML only through its own buildDom and
			 * parseDom.
			 */
			public static class RequestParams
				implements de.melletor.camstar.dto.base.CsSerializeable 
			{
				/**
				 * One entry of RequestParams, created under the name "__listItem"; unlike the
				 * block classes it has no constructor taking a CsNode, so parsed entries are
				 * filled by calling parseDom on a fresh instance.
				 */
				public static class RequestParamsItem
					extends de.melletor.camstar.dto.base.CsNode 
				{
					public RequestParamsItem()
					{
						super("__listItem");
					}
					
					/**
					 * Inner list owned by each RequestParamsItem, following the same pattern as
					 * RequestParams: items live in an ArrayList and are written under a
					 * "ListObject" element.
					 */
					public static class ListObject
						implements de.melletor.camstar.dto.base.CsSerializeable 
					{
						/**
						 * One per-wafer record in a ListObject, also named "__listItem"; every
						 * value, including quantities and yes/no flags, is held and passed as a
						 * String with no conversion or validation here.
						 */
						public static class ListObjectItem
							extends de.melletor.camstar.dto.base.CsNode 
						{
							public ListObjectItem()
							{
								super("__listItem");
							}
							
							/**
							 * The only parameter in this file created with initNameChildParameter;
							 * every other one uses initChildParameter, so this value may be
							 * handled differently by the base class.
							 */
							private de.melletor.camstar.dto.base.CsParameter _waferProcessingEquipment = initNameChildParameter("WaferProcessingEquipment", false);
							public java.lang.String getWaferProcessingEquipment() { return _waferProcessingEquipment.getValue(); }
							public void setWaferProcessingEquipment(java.lang.String value) { _waferProcessingEquipment.setValue(value); }

							private de.melletor.camstar.dto.base.CsParameter _displayName = initChildParameter("DisplayName", false);
							public java.lang.String getDisplayName() { return _displayName.getValue(); }
							public void setDisplayName(java.lang.String value) { _displayName.setValue(value); }

							private de.melletor.camstar.dto.base.CsParameter _cDOTypeId = initChildParameter("CDOTypeId", false);
							public java.lang.String getCDOTypeId() { return _cDOTypeId.getValue(); }
							public void setCDOTypeId(java.lang.String value) { _cDOTypeId.setValue(value); }

							private de.melletor.camstar.dto.base.CsParameter _goodQty = initChildParameter("GoodQty", false);
							public java.lang.String getGoodQty() { return _goodQty.getValue(); }
							public void setGoodQty(java.lang.String value) { _goodQty.setValue(value); }

							private de.melletor.camstar.dto.base.CsParameter _nDPW = initChildParameter("NDPW", false);
							public java.lang.String getNDPW() { return _nDPW.getValue(); }
							public void setNDPW(java.lang.String value) { _nDPW.setValue(value); }

							private de.melletor.camstar.dto.base.CsParameter _originalNDPW = initChildParameter("OriginalNDPW", false);
							public java.lang.String getOriginalNDPW() { return _originalNDPW.getValue(); }
							public void setOriginalNDPW(java.lang.String value) { _originalNDPW.setValue(value); }

							private de.melletor.camstar.dto.base.CsParameter _waferNumber = initChildParameter("WaferNumber", false);
							public java.lang.String getWaferNumber() { return _waferNumber.getValue(); }
							public void setWaferNumber(java.lang.String value) { _waferNumber.setValue(value); }

							private de.melletor.camstar.dto.base.CsParameter _waferScribeNumber = initChildParameter("WaferScribeNumber", false);
							public java.lang.String getWaferScribeNumber() { return _waferScribeNumber.getValue(); }
							public void setWaferScribeNumber(java.lang.String value) { _waferScribeNumber.setValue(value); }

							private de.melletor.camstar.dto.base.CsParameter _waferSequence = initChildParameter("WaferSequence", false);
							public java.lang.String getWaferSequence() { return _waferSequence.getValue(); }
							public void setWaferSequence(java.lang.String value) { _waferSequence.setValue(value); }

							private de.melletor.camstar.dto.base.CsParameter _username = initChildParameter("Username", false);
							public java.lang.String getUsername() { return _username.getValue(); }
							public void setUsername(java.lang.String value) { _username.setValue(value); }

							private de.melletor.camstar.dto.base.CsParameter _txnTimestamp = initChildParameter("TxnTimestamp", false);
							public java.lang.String getTxnTimestamp() { return _txnTimestamp.getValue(); }
							public void setTxnTimestamp(java.lang.String value) { _txnTimestamp.setValue(value); }

							private de.melletor.camstar.dto.base.CsParameter _comments = initChildParameter("Comments", false);
							public java.lang.String getComments() { return _comments.getValue(); }
							public void setComments(java.lang.String value) { _comments.setValue(value); }

							private de.melletor.camstar.dto.base.CsParameter _waferProduct = initChildParameter("WaferProduct", false);
							public java.lang.String getWaferProduct() { return _waferProduct.getValue(); }
							public void setWaferProduct(java.lang.String value) { _waferProduct.setValue(value); }

							private de.melletor.camstar.dto.base.CsParameter _qty = initChildParameter("Qty", false);
							public java.lang.String getQty() { return _qty.getValue(); }
							public void setQty(java.lang.String value) { _qty.setValue(value); }

							private de.melletor.camstar.dto.base.CsParameter _isOnLoan = initChildParameter("IsOnLoan", false);
							public java.lang.String getIsOnLoan() { return _isOnLoan.getValue(); }
							public void setIsOnLoan(java.lang.String value) { _isOnLoan.setValue(value); }

							private de.melletor.camstar.dto.base.CsParameter _resortNoteCode = initChildParameter("ResortNoteCode", false);
							public java.lang.String getResortNoteCode() { return _resortNoteCode.getValue(); }
							public void setResortNoteCode(java.lang.String value) { _resortNoteCode.setValue(value); }

							private de.melletor.camstar.dto.base.CsParameter _sortNoteCode = initChildParameter("SortNoteCode", false);
							public java.lang.String getSortNoteCode() { return _sortNoteCode.getValue(); }
							public void setSortNoteCode(java.lang.String value) { _sortNoteCode.setValue(value); }

							private de.melletor.camstar.dto.base.CsParameter _resortNoteCodeName = initChildParameter("ResortNoteCodeName", false);
							public java.lang.String getResortNoteCodeName() { return _resortNoteCodeName.getValue(); }
							public void setResortNoteCodeName(java.lang.String value) { _resortNoteCodeName.setValue(value); }

							private de.melletor.camstar.dto.base.CsParameter _sortNoteCodeName = initChildParameter("SortNoteCodeName", false);
							public java.lang.String getSortNoteCodeName() { return _sortNoteCodeName.getValue(); }
							public void setSortNoteCodeName(java.lang.String value) { _sortNoteCodeName.setValue(value); }

							private de.melletor.camstar.dto.base.CsParameter _sortEquipment = initChildParameter("SortEquipment", false);
							public java.lang.String getSortEquipment() { return _sortEquipment.getValue(); }
							public void setSortEquipment(java.lang.String value) { _sortEquipment.setValue(value); }

							private de.melletor.camstar.dto.base.CsParameter _sortEquipmentName = initChildParameter("SortEquipmentName", false);
							public java.lang.String getSortEquipmentName() { return _sortEquipmentName.getValue(); }
							public void setSortEquipmentName(java.lang.String value) { _sortEquipmentName.setValue(value); }

							private de.melletor.camstar.dto.base.CsParameter _sortIQCResult = initChildParameter("SortIQCResult", false);
							public java.lang.String getSortIQCResult() { return _sortIQCResult.getValue(); }
							public void setSortIQCResult(java.lang.String value) { _sortIQCResult.setValue(value); }

							private de.melletor.camstar.dto.base.CsParameter _sortIQCComments = initChildParameter("SortIQCComments", false);
							public java.lang.String getSortIQCComments() { return _sortIQCComments.getValue(); }
							public void setSortIQCComments(java.lang.String value) { _sortIQCComments.setValue(value); }

							private de.melletor.camstar.dto.base.CsParameter _sortComments = initChildParameter("SortComments", false);
							public java.lang.String getSortComments() { return _sortComments.getValue(); }
							public void setSortComments(java.lang.String value) { _sortComments.setValue(value); }

							private de.melletor.camstar.dto.base.CsParameter _sortSQAComments = initChildParameter("SortSQAComments", false);
							public java.lang.String getSortSQAComments() { return _sortSQAComments.getValue(); }
							public void setSortSQAComments(java.lang.String value) { _sortSQAComments.setValue(value); }

							private de.melletor.camstar.dto.base.CsParameter _sortSQAResult = initChildParameter("SortSQAResult", false);
							public java.lang.String getSortSQAResult() { return _sortSQAResult.getValue(); }
							public void setSortSQAResult(java.lang.String value) { _sortSQAResult.setValue(value); }

							private de.melletor.camstar.dto.base.CsParameter _requireDataCollection = initChildParameter("RequireDataCollection", false);
							public java.lang.String getRequireDataCollection() { return _requireDataCollection.getValue(); }
							public void setRequireDataCollection(java.lang.String value) { _requireDataCollection.setValue(value); }

							private de.melletor.camstar.dto.base.CsParameter _isBadWafer = initChildParameter("IsBadWafer", false);
							public java.lang.String getIsBadWafer() { return _isBadWafer.getValue(); }
							public void setIsBadWafer(java.lang.String value) { _isBadWafer.setValue(value); }

							private de.melletor.camstar.dto.base.CsParameter _requireTracking = initChildParameter("RequireTracking", false);
							public java.lang.String getRequireTracking() { return _requireTracking.getValue(); }
							public void setRequireTracking(java.lang.String value) { _requireTracking.setValue(value); }

							private de.melletor.camstar.dto.base.CsParameter _yieldOffWafer = initChildParameter("YieldOffWafer", false);
							public java.lang.String getYieldOffWafer() { return _yieldOffWafer.getValue(); }
							public void setYieldOffWafer(java.lang.String value) { _yieldOffWafer.setValue(value); }
						}
						
						/**
						 * Backing list whose order of addition is the order buildDom writes items
						 * in. getListObjectItems returns an iterator over this live list, so its
						 * remove() deletes items, and adding an item while iterating makes the
						 * next call to next() throw ConcurrentModificationException.
						 */
						private java.util.List<ListObjectItem> _listObjectItems = new java.util.ArrayList<ListObjectItem>();
						public java.util.Iterator<ListObjectItem> getListObjectItems() { return _listObjectItems.iterator(); }
						/**
						 * Creates an empty item, appends it and returns it for the caller to fill
						 * through its setters; the iterator's remove() is the only way offered to
						 * take items out.
						 */
						public ListObjectItem addListObjectItem() {
							ListObjectItem item = new ListObjectItem();
							_listObjectItems.add(item);
							return item;
						}
						
						public java.lang.String getElementId() {
							return "ListObject";
						}
						
						/**
						 * Creates a "ListObject" element, appends it to parentNode, then lets each
						 * item build its own element beneath it in list order. An empty list still
						 * produces an empty "ListObject" element. The new element is returned, not
						 * the parent.
						 */
						public org.w3c.dom.Element buildDom(org.w3c.dom.Document xmlDoc, org.w3c.dom.Element parentNode) {
							org.w3c.dom.Element thisNode = xmlDoc.createElement(getElementId());
							parentNode.appendChild(thisNode);
							for (java.util.Iterator<ListObjectItem> listIterator = getListObjectItems(); listIterator.hasNext(); ) {
								ListObjectItem childNode = listIterator.next();
								childNode.buildDom(xmlDoc, thisNode);			
							}
							return thisNode;
						}
						
						/**
						 * Treats the given element as the list element itself: each child that is
						 * an Element becomes a new item, while text nodes such as whitespace
						 * between tags, and comment nodes, are skipped. Child names are not
						 * checked and the list is not cleared first, so parsing twice into one
						 * object appends the items again. Example: a ListObject element holding
						 * two item elements separated by whitespace has three child nodes and
						 * yields two items.
						 */
						public void parseDom(org.w3c.dom.Element parentElement) {
							org.w3c.dom.NodeList childList = parentElement.getChildNodes();
							int length = childList.getLength();
							for (int index = 0; index < length; index++) {
								org.w3c.dom.Node node = childList.item(index);
								if(node instanceof org.w3c.dom.Element) {
									ListObjectItem childNode = addListObjectItem();
									childNode.parseDom((org.w3c.dom.Element)node);
								}
							}
						}
					}
					
					private de.melletor.camstar.dto.base.CsParameter _cDOTypeId = initChildParameter("CDOTypeId", false);
					public java.lang.String getCDOTypeId() { return _cDOTypeId.getValue(); }
					public void setCDOTypeId(java.lang.String value) { _cDOTypeId.setValue(value); }

					private de.melletor.camstar.dto.base.CsParameter _dataType = initChildParameter("DataType", false);
					public java.lang.String getDataType() { return _dataType.getValue(); }
					public void setDataType(java.lang.String value) { _dataType.setValue(value); }

					private de.melletor.camstar.dto.base.CsParameter _name = initChildParameter("Name", false);
					public java.lang.String getName() { return _name.getValue(); }
					public void setName(java.lang.String value) { _name.setValue(value); }

					/**
					 * getValue and setValue here read and write this entry's "Value" child
					 * parameter, alongside Name, DataType and CDOTypeId.
					 */
					private de.melletor.camstar.dto.base.CsParameter _value = initChildParameter("Value", false);
					public java.lang.String getValue() { return _value.getValue(); }
					public void setValue(java.lang.String value) { _value.setValue(value); }
					
					/**
					 * Each entry gets its own ListObject, registered through addCsNodeList while
					 * the entry is constructed; the cast relies on that call returning a
					 * ListObject, and there is no setter, so callers fill the list through
					 * getListObject().addListObjectItem().
					 */
					private ListObject _listObject = (ListObject)addCsNodeList(new ListObject());
					public ListObject getListObject() { return _listObject; }
				}
				
				/**
				 * Holds the entries in the order they were added or parsed; getRequestParamsItems
				 * exposes the live list through an iterator, so the iterator rules of the inner
				 * list apply here too.
				 */
				private java.util.List<RequestParamsItem> _requestParamsItems = new java.util.ArrayList<RequestParamsItem>();
				public java.util.Iterator<RequestParamsItem> getRequestParamsItems() { return _requestParamsItems.iterator(); }
				/**
				 * Appends and returns a new blank entry whose ListObject is already in place,
				 * ready for setters and inner items.
				 */
				public RequestParamsItem addRequestParamsItem() {
					RequestParamsItem item = new RequestParamsItem();
					_requestParamsItems.add(item);
					return item;
				}
				
				public java.lang.String getElementId() {
					return "RequestParams";
				}
				
				/**
				 * Writes a "RequestParams" element under parentNode and then each entry beneath
				 * it; an entry's buildDom is expected to emit its own ListObject as well, so the
				 * output nests two lists deep.
				 */
				public org.w3c.dom.Element buildDom(org.w3c.dom.Document xmlDoc, org.w3c.dom.Element parentNode) {
					org.w3c.dom.Element thisNode = xmlDoc.createElement(getElementId());
					parentNode.appendChild(thisNode);
					for (java.util.Iterator<RequestParamsItem> listIterator = getRequestParamsItems(); listIterator.hasNext(); ) {
						RequestParamsItem childNode = listIterator.next();
						childNode.buildDom(xmlDoc, thisNode);			
					}
					return thisNode;
				}
				
				/**
				 * As in ListObject, every Element child of the given element becomes a new entry
				 * appended to the existing ones, and non-element nodes are ignored; each entry
				 * then parses its own children, including its inner list.
				 */
				public void parseDom(org.w3c.dom.Element parentElement) {
					org.w3c.dom.NodeList childList = parentElement.getChildNodes();
					int length = childList.getLength();
					for (int index = 0; index < length; index++) {
						org.w3c.dom.Node node = childList.item(index);
						if(node instanceof org.w3c.dom.Element) {
							RequestParamsItem childNode = addRequestParamsItem();
							childNode.parseDom((org.w3c.dom.Element)node);
						}
					}
				}
			}
			
			/**
			 * Scalar values of the OutboundRequestInfo block; each getter returns whatever the
			 * underlying CsParameter holds, and all are strings.
			 */
			private de.melletor.camstar.dto.base.CsParameter _cDOTypeId = initChildParameter("CDOTypeId", false);
			public java.lang.String getCDOTypeId() { return _cDOTypeId.getValue(); }
			public void setCDOTypeId(java.lang.String value) { _cDOTypeId.setValue(value); }

			private de.melletor.camstar.dto.base.CsParameter _comments = initChildParameter("Comments", false);
			public java.lang.String getComments() { return _comments.getValue(); }
			public void setComments(java.lang.String value) { _comments.setValue(value); }

			private de.melletor.camstar.dto.base.CsParameter _containerName = initChildParameter("ContainerName", false);
			public java.lang.String getContainerName() { return _containerName.getValue(); }
			public void setContainerName(java.lang.String value) { _containerName.setValue(value); }

			private de.melletor.camstar.dto.base.CsParameter _destination = initChildParameter("Destination", false);
			public java.lang.String getDestination() { return _destination.getValue(); }
			public void setDestination(java.lang.String value) { _destination.setValue(value); }

			private de.melletor.camstar.dto.base.CsParameter _employeeName = initChildParameter("EmployeeName", false);
			public java.lang.String getEmployeeName() { return _employeeName.getValue(); }
			public void setEmployeeName(java.lang.String value) { _employeeName.setValue(value); }

			private de.melletor.camstar.dto.base.CsParameter _factoryName = initChildParameter("FactoryName", false);
			public java.lang.String getFactoryName() { return _factoryName.getValue(); }
			public void setFactoryName(java.lang.String value) { _factoryName.setValue(value); }
			
			/**
			 * The single RequestParams list of this block, registered through addCsNodeList during
			 * construction; with no setter, the same object is returned for the lifetime of the
			 * block.
			 */
			private RequestParams _requestParams = (RequestParams)addCsNodeList(new RequestParams());
			public RequestParams getRequestParams() { return _requestParams; }
		}
		
		/**
		 * Scalar values of the InputData block, stored as strings; TransactionDate and TxnGUID are
		 * not generated here and must be set by the caller.
		 */
		private de.melletor.camstar.dto.base.CsParameter _requestType = initChildParameter("RequestType", false);
		public java.lang.String getRequestType() { return _requestType.getValue(); }
		public void setRequestType(java.lang.String value) { _requestType.setValue(value); }

		private de.melletor.camstar.dto.base.CsParameter _resourceName = initChildParameter("ResourceName", false);
		public java.lang.String getResourceName() { return _resourceName.getValue(); }
		public void setResourceName(java.lang.String value) { _resourceName.setValue(value); }

		private de.melletor.camstar.dto.base.CsParameter _transactionDate = initChildParameter("TransactionDate", false);
		public java.lang.String getTransactionDate() { return _transactionDate.getValue(); }
		public void setTransactionDate(java.lang.String value) { _transactionDate.setValue(value); }

		private de.melletor.camstar.dto.base.CsParameter _transportType = initChildParameter("TransportType", false);
		public java.lang.String getTransportType() { return _transportType.getValue(); }
		public void setTransportType(java.lang.String value) { _transportType.setValue(value); }

		private de.melletor.camstar.dto.base.CsParameter _txnGUID = initChildParameter("TxnGUID", false);
		public java.lang.String getTxnGUID() { return _txnGUID.getValue(); }
		public void setTxnGUID(java.lang.String value) { _txnGUID.setValue(value); }
		
		/**
		 * Registered through addCsNode while InputData is constructed, so every InputData starts
		 * with one OutboundRequestInfo already attached.
		 */
		private OutboundRequestInfo _outboundRequestInfo = (OutboundRequestInfo)addCsNode(new OutboundRequestInfo());
		public OutboundRequestInfo getOutboundRequestInfo() { return _outboundRequestInfo; }
		/**
		 * Only reassigns the field; the node registered through addCsNode at construction is not
		 * touched by this setter.
		 */
		public void setOutboundRequestInfo(OutboundRequestInfo value) { _outboundRequestInfo = value; }
	}
	/**
	 * Runs after super("__service") returns and before setServiceType in the constructor body, so
	 * the InputData node is registered before the service type is set.
	 */
	private InputData _inputData = (InputData)addCsNode(new InputData());
	public InputData getInputData() { return _inputData; }
	/**
	 * Like setOutboundRequestInfo, this only swaps the field and makes no addCsNode or
	 * removeChildNode call.
	 */
	public void setInputData(InputData value) { _inputData = value; }
	
	/**
	 * Every instance is a "__service" node whose service type is fixed to "RecipeDownload"; no
	 * constructor lets a caller choose another.
	 */
	public RecipeDownloadRequestDto() {
		super("__service");
		setServiceType("RecipeDownload");
	}
	
	/**
	 * The document must already have a root element, because the request contents are built
	 * beneath whatever getDocumentElement returns.
	 */
	protected void buildDom(org.w3c.dom.Document xmlDoc) {
		org.w3c.dom.Element xmlRoot = xmlDoc.getDocumentElement();
		buildDom(xmlDoc, xmlRoot);
	}
		
	/**
	 * Parsing starts from the document's root element and hands it to the inherited element-level
	 * parseDom.
	 */
	protected void parseDom(org.w3c.dom.Document xmlDoc) {
		org.w3c.dom.Element xmlRoot = xmlDoc.getDocumentElement();
		parseDom(xmlRoot);
	}
}
