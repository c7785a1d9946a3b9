/*
 * Models the CollectData service request as a __service node of service type CollectData. At
 * construction it adds five child nodes in this order: a first __inputData with container,
 * resource, operation and comments; a __perform node carrying the event name
 * ResolveParametricData; a second __inputData holding a ParametricData node with test plan name,
 * revision and judgement; an empty __execute; and __requestData with a completion message. The
 * document-level buildDom and parseDom start from the document's root element.
 */
package de.melletor.camstar.semisuite.service.dto;

public abstract class CollectDataRequestDto<T extends CollectDataResponseDto> extends de.melletor.camstar.dto.base.CsRequest<T>
{
	/**
	 * The order of these initializers is the order in which the nodes are added, which places the
	 * perform step between the two input-data nodes. They run after super("__service") and before
	 * setServiceType.
	 */
	private InputData0 _inputData0 = (InputData0)addCsNode(new InputData0());
	private Perform0 _perform0 = (Perform0)addCsNode(new Perform0());
	private InputData1 _inputData1 = (InputData1)addCsNode(new InputData1());
	private Execute _execute = (Execute)addCsNode(new Execute());
	private RequestData _requestData = (RequestData)addCsNode(new RequestData());

	public InputData0 getInputData0() {return _inputData0;}
	/**
	 * As with the other setters, only the field changes; the new node is not added and the old one
	 * is not removed.
	 */
	public void setInputData0(InputData0 value) {_inputData0 = value;}
	public Perform0 getPerform0() {return _perform0;}
	public void setPerform0(Perform0 value) {_perform0 = value;}
	public InputData1 getInputData1() {return _inputData1;}
	public void setInputData1(InputData1 value) {_inputData1 = value;}
	public Execute getExecute() {return _execute;}
	public void setExecute(Execute value) {_execute = value;}
	public RequestData getRequestData() {return _requestData;}
	public void setRequestData(RequestData value) {_requestData = value;}

	/**
	 * The service type is set last, after the field initializers have added all five nodes.
	 */
	public CollectDataRequestDto()
	{
		super("__service");
	    setServiceType("CollectData");
	}

	protected void buildDom(org.w3c.dom.Document xmlDoc)
	{
		org.w3c.dom.Element xmlRoot = xmlDoc.getDocumentElement();
	    buildDom(xmlDoc, xmlRoot); 
	}

	protected void parseDom(org.w3c.dom.Document xmlDoc)
	{
		org.w3c.dom.Element xmlRoot = xmlDoc.getDocumentElement();
	    parseDom(xmlRoot);
	}

	public static class Execute extends de.melletor.camstar.dto.base.CsNode
	{
	    public Execute()
	    {
	    	super("__execute");
	    }

		public Execute(de.melletor.camstar.dto.base.CsNode node)
		{
			super(node);
		}
	}

	public static class RequestData extends de.melletor.camstar.dto.base.CsNode
	{
	    public RequestData()
	    {
	    	super("__requestData");
	    }

		public RequestData(de.melletor.camstar.dto.base.CsNode node)
		{
			super(node);
		}

	    private de.melletor.camstar.dto.base.CsParameter _completionMsg = initChildParameter("CompletionMsg", false);

		public String getCompletionMsg() {return _completionMsg.getValue();}
		public void setCompletionMsg(String value) {_completionMsg.setValue(value);}

	}

	/**
	 * Shares the node name __inputData with InputData0; the two differ only in their classes and
	 * in their position among the added nodes.
	 */
	public static class InputData1 extends de.melletor.camstar.dto.base.CsNode
	{
	    public InputData1()
	    {
	    	super("__inputData");
	    }

		public InputData1(de.melletor.camstar.dto.base.CsNode node)
		{
			super(node);
		}

	    /**
	     * Created and added while InputData1 is being constructed, so it exists without any init
	     * call, unlike the lazily created lists of other requests.
	     */
	    private ParametricData _parametricData = (ParametricData)addCsNode(new ParametricData());

		public ParametricData getParametricData() {return _parametricData;}
		public void setParametricData(ParametricData value) {_parametricData = value;}

		public static class ParametricData extends de.melletor.camstar.dto.base.CsNode
		{
		    public ParametricData()
		    {
		    	super("ParametricData");
		    }

			public ParametricData(de.melletor.camstar.dto.base.CsNode node)
			{
				super(node);
			}

		    /**
		     * The judgement is created through initNameChildParameter, while the name and revision
		     * use initChildParameter.
		     */
		    private de.melletor.camstar.dto.base.CsParameter _zbTestPlanJudgement = initNameChildParameter("zbTestPlanJudgement", false);

			public String getZbTestPlanJudgement() {return _zbTestPlanJudgement.getValue();}
			public void setZbTestPlanJudgement(String value) {_zbTestPlanJudgement.setValue(value);}

		    private de.melletor.camstar.dto.base.CsParameter _zbTestPlanName = initChildParameter("zbTestPlanName", false);

			public String getZbTestPlanName() {return _zbTestPlanName.getValue();}
			public void setZbTestPlanName(String value) {_zbTestPlanName.setValue(value);}

		    private de.melletor.camstar.dto.base.CsParameter _zbTestPlanRevision = initChildParameter("zbTestPlanRevision", false);

			public String getZbTestPlanRevision() {return _zbTestPlanRevision.getValue();}
			public void setZbTestPlanRevision(String value) {_zbTestPlanRevision.setValue(value);}

		}

	}

	public static class Perform0 extends de.melletor.camstar.dto.base.CsNode
	{
	    public Perform0()
	    {
	    	super("__perform");
	    }

		public Perform0(de.melletor.camstar.dto.base.CsNode node)
		{
			super(node);
		}

	    /**
	     * Unlike the other parameters, this one is created with a value, ResolveParametricData;
	     * setEventName passes a replacement to the same CsParameter.
	     */
	    private de.melletor.camstar.dto.base.CsParameter _eventName = initChildParameter("__eventName", "ResolveParametricData", false);

		public String getEventName() {return _eventName.getValue();}
		public void setEventName(String value) {_eventName.setValue(value);}

	}

	/**
	 * Carries the container, resource and operation parameters, each created through
	 * initNameChildParameter, and a Comments parameter created with true as its second argument.
	 */
	public static class InputData0 extends de.melletor.camstar.dto.base.CsNode
	{
	    public InputData0()
	    {
	    	super("__inputData");
	    }

		public InputData0(de.melletor.camstar.dto.base.CsNode node)
		{
			super(node);
		}

	    private de.melletor.camstar.dto.base.CsParameter _container = initNameChildParameter("Container", false);

		public String getContainer() {return _container.getValue();}
		public void setContainer(String value) {_container.setValue(value);}

	    private de.melletor.camstar.dto.base.CsParameter _resource = initNameChildParameter("Resource", false);

		public String getResource() {return _resource.getValue();}
		public void setResource(String value) {_resource.setValue(value);}

	    private de.melletor.camstar.dto.base.CsParameter _operation = initNameChildParameter("Operation", false);

		public String getOperation() {return _operation.getValue();}
		public void setOperation(String value) {_operation.setValue(value);}

	    private de.melletor.camstar.dto.base.CsParameter _comments = initChildParameter("Comments", true);

		public String getComments() {return _comments.getValue();}
		public void setComments(String value) {_comments.setValue(value);}

	}

}
