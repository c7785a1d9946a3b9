/*
 * Models the XML response of the RecipeDownload service. It holds a ResponseData block with a
 * completion message and an optional ReplyResultSet created only on demand; exception data is
 * added to that block on the first setExceptionData call. ReplyResultSet pairs a RecordSetHeader
 * list of Column items (name and data type) with a RecordSet list of Row items (recipe name and
 * revision). Each list writes and reads its items through its own buildDom and parseDom. The
 * document-level buildDom and parseDom start at the root element.
 */
package de.melletor.camstar.semisuite.service.inbound.dto;

public abstract class RecipeDownloadResponseDto
	extends de.melletor.camstar.dto.base.CsResponse 
{
	/**
	 * Response block named "__responseData"; setResponseData removes a child by this same name
	 * before adding a replacement.
	 */
	public static class ResponseData
		extends de.melletor.camstar.dto.base.CsNode 
	{
		public ResponseData()
		{
			super("__responseData");
		}
		
		public ResponseData(de.melletor.camstar.dto.base.CsNode node)
		{
			super(node);
		}
		
		/**
		 * Tabular reply: one header list describing columns and one list of rows.
		 */
		public static class ReplyResultSet
			extends de.melletor.camstar.dto.base.CsNode 
		{
			public ReplyResultSet()
			{
				super("ReplyResultSet");
			}
			
			public ReplyResultSet(de.melletor.camstar.dto.base.CsNode node)
			{
				super(node);
			}
			
			public static class RecordSetHeader
				implements de.melletor.camstar.dto.base.CsSerializeable 
			{
				/**
				 * One column description, written as a "Column" element carrying Name and DataType
				 * values.
				 */
				public static class RecordSetHeaderItem
					extends de.melletor.camstar.dto.base.CsNode 
				{
					public RecordSetHeaderItem()
					{
						super("Column");
					}
					
					private de.melletor.camstar.dto.base.CsParameter _name = initChildParameter("Name", false);
					public java.lang.String getName() { return _name.getValue(); }
					public void setName(java.lang.String value) { _name.setValue(value); }

					private de.melletor.camstar.dto.base.CsParameter _dataType = initChildParameter("DataType", false);
					public java.lang.String getDataType() { return _dataType.getValue(); }
					public void setDataType(java.lang.String value) { _dataType.setValue(value); }
				}
				
				private java.util.List<RecordSetHeaderItem> _recordSetHeaderItems = new java.util.ArrayList<RecordSetHeaderItem>();
				public java.util.Iterator<RecordSetHeaderItem> getRecordSetHeaderItems() { return _recordSetHeaderItems.iterator(); }
				public RecordSetHeaderItem addRecordSetHeaderItem() {
					RecordSetHeaderItem item = new RecordSetHeaderItem();
					_recordSetHeaderItems.add(item);
					return item;
				}
				
				public java.lang.String getElementId() {
					return "RecordSetHeader";
				}
				
				public org.w3c.dom.Element buildDom(org.w3c.dom.Document xmlDoc, org.w3c.dom.Element parentNode) {
					org.w3c.dom.Element thisNode = xmlDoc.createElement(getElementId());
					parentNode.appendChild(thisNode);
					for (java.util.Iterator<RecordSetHeaderItem> listIterator = getRecordSetHeaderItems(); listIterator.hasNext(); ) {
						RecordSetHeaderItem childNode = listIterator.next();
						childNode.buildDom(xmlDoc, thisNode);			
					}
					return thisNode;
				}
				
				/**
				 * Each Element child of the given element becomes a new Column item appended to
				 * the list; text and comment nodes are skipped and existing items are kept, so a
				 * second parse duplicates them.
				 */
				public void parseDom(org.w3c.dom.Element parentElement) {
					org.w3c.dom.NodeList childList = parentElement.getChildNodes();
					int length = childList.getLength();
					for (int index = 0; index < length; index++) {
						org.w3c.dom.Node node = childList.item(index);
						if(node instanceof org.w3c.dom.Element) {
							RecordSetHeaderItem childNode = addRecordSetHeaderItem();
							childNode.parseDom((org.w3c.dom.Element)node);
						}
					}
				}
			}
			/**
			 * Declared between the nested classes, but field initializers run in textual order, so
			 * the header list is registered through addCsNodeList before the RecordSet list.
			 */
			private RecordSetHeader _recordSetHeader = (RecordSetHeader)addCsNodeList(new RecordSetHeader());
			public RecordSetHeader getRecordSetHeader() { return _recordSetHeader; }
			
			public static class RecordSet
				implements de.melletor.camstar.dto.base.CsSerializeable 
			{
				/**
				 * One result row, written as a "Row" element with the recipe name and revision as
				 * strings.
				 */
				public static class RecordSetItem
					extends de.melletor.camstar.dto.base.CsNode 
				{
					public RecordSetItem()
					{
						super("Row");
					}
					
					private de.melletor.camstar.dto.base.CsParameter _recipeName = initChildParameter("RecipeName", false);
					public java.lang.String getRecipeName() { return _recipeName.getValue(); }
					public void setRecipeName(java.lang.String value) { _recipeName.setValue(value); }

					private de.melletor.camstar.dto.base.CsParameter _recipeRevision = initChildParameter("RecipeRevision", false);
					public java.lang.String getRecipeRevision() { return _recipeRevision.getValue(); }
					public void setRecipeRevision(java.lang.String value) { _recipeRevision.setValue(value); }
				}
				
				private java.util.List<RecordSetItem> _recordSetItems = new java.util.ArrayList<RecordSetItem>();
				public java.util.Iterator<RecordSetItem> getRecordSetItems() { return _recordSetItems.iterator(); }
				public RecordSetItem addRecordSetItem() {
					RecordSetItem item = new RecordSetItem();
					_recordSetItems.add(item);
					return item;
				}
				
				public java.lang.String getElementId() {
					return "RecordSet";
				}
				
				public org.w3c.dom.Element buildDom(org.w3c.dom.Document xmlDoc, org.w3c.dom.Element parentNode) {
					org.w3c.dom.Element thisNode = xmlDoc.createElement(getElementId());
					parentNode.appendChild(thisNode);
					for (java.util.Iterator<RecordSetItem> listIterator = getRecordSetItems(); listIterator.hasNext(); ) {
						RecordSetItem childNode = listIterator.next();
						childNode.buildDom(xmlDoc, thisNode);			
					}
					return thisNode;
				}
				
				/**
				 * Same parse rule as the header list: every Element child yields one new row in
				 * document order, appended after any rows already present.
				 */
				public void parseDom(org.w3c.dom.Element parentElement) {
					org.w3c.dom.NodeList childList = parentElement.getChildNodes();
					int length = childList.getLength();
					for (int index = 0; index < length; index++) {
						org.w3c.dom.Node node = childList.item(index);
						if(node instanceof org.w3c.dom.Element) {
							RecordSetItem childNode = addRecordSetItem();
							childNode.parseDom((org.w3c.dom.Element)node);
						}
					}
				}
			}
			private RecordSet _recordSet = (RecordSet)addCsNodeList(new RecordSet());
			public RecordSet getRecordSet() { return _recordSet; }
		}
		/**
		 * Starts as null, so a fresh ResponseData carries no ReplyResultSet until
		 * initReplyResultSet is called.
		 */
		private ReplyResultSet _replyResultSet = null;
		/**
		 * Lazy getter: the first call wraps the node returned by initChildNode("ReplyResultSet");
		 * later calls return the cached object, and after setReplyResultSet(null) the next call
		 * builds a new one.
		 */
		public ReplyResultSet initReplyResultSet() { if (_replyResultSet == null) _replyResultSet = new ReplyResultSet(initChildNode("ReplyResultSet")); return _replyResultSet; }
		public void setReplyResultSet(ReplyResultSet value) { _replyResultSet = value; }
		
		private de.melletor.camstar.dto.base.CsParameter _completionMsg = initChildParameter("CompletionMsg", false);
		public java.lang.String getCompletionMsg() { return _completionMsg.getValue(); }
		public void setCompletionMsg(java.lang.String value) { _completionMsg.setValue(value); }
	}
	private ResponseData _responseData = (ResponseData)addCsNode(new ResponseData());
	public ResponseData getResponseData() { return _responseData; }
	/**
	 * Removes the current "__responseData" child first so the response does not hold two, then
	 * keeps whatever addCsNode returns as the new field value.
	 */
	public void setResponseData(ResponseData value) { removeChildNode("__responseData"); _responseData = addCsNode(value); }
	
	/**
	 * Reads the existing exception data before setException changes it; only when there was none
	 * is the result attached to the current ResponseData, so repeated calls do not attach it
	 * twice. The data from setException is returned in both cases.
	 */
	public final de.melletor.camstar.dto.base.CsExceptionData setExceptionData(java.lang.String errorCode, java.lang.String description)
	{
		de.melletor.camstar.dto.base.CsExceptionData origExceptionData = getExceptionData();
		de.melletor.camstar.dto.base.CsExceptionData exceptionData = setException(errorCode, description);
		if (origExceptionData == null) {
			getResponseData().addCsNode(exceptionData);
		}
		return exceptionData; 		
	}
	
	public RecipeDownloadResponseDto() {
		super("__service");
		setServiceType("RecipeDownload");
	}
	
	/**
	 * Builds beneath the document's existing root element, which must be present.
	 */
	protected void buildDom(org.w3c.dom.Document xmlDoc) {
		org.w3c.dom.Element xmlRoot = xmlDoc.getDocumentElement();
		buildDom(xmlDoc, xmlRoot);
	}
		
	protected void parseDom(org.w3c.dom.Document xmlDoc) {
		org.w3c.dom.Element xmlRoot = xmlDoc.getDocumentElement();
		parseDom(xmlRoot);
	}
}
