/*
 * Describes the MaskSetup service request as a tree of named nodes: a root named __service holding
 * __inputData, __execute and __requestData children, each built in its field initializer and
 * registered with addCsNode. Callers fill string parameters through the getters and setters, which
 * read and write the CsParameter objects created by initNameChildParameter or initChildParameter.
 * When the request is serialized, buildDom hands the document's root element to the inherited
 * two-argument buildDom, and parseDom hands it to the one-argument parseDom, so the whole tree is
 * written under and read from that root. The type parameter ties each request to a
 * MaskSetupResponseDto subtype.
 */
package de.melletor.camstar.semisuite.service.dto;

import de.melletor.camstar.dto.base.CsNode;
import de.melletor.camstar.dto.base.CsParameter;
import de.melletor.camstar.dto.base.CsRequest;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Abstract, so it is used through a subclass that fixes T, the response type handed on to
 * CsRequest.
 */
public abstract class MaskSetupRequestDto<T extends MaskSetupResponseDto>
	extends CsRequest<T>
{

//	-{ InputData
	private InputData _inputData = (InputData) addCsNode( new InputData() );
	/**
	 * Returns the same InputData object that was passed to addCsNode while the request was built,
	 * so values set on it go into that registered node.
	 */
	public InputData getInputData()
	{
		return _inputData;
	}
	/**
	 * Replaces only the field that getInputData reads; the node handed to addCsNode during
	 * construction stays as it was.
	 */
	public void setInputData( InputData value )
	{
		_inputData = value;
	}

	/**
	 * Child node for the values the MaskSetup call is given; its parameters are created one by
	 * one, in declaration order, each time an instance is built.
	 */
	public static class InputData extends CsNode
	{
	
		/**
		 * Names the node __inputData, the element name it has under the __service root.
		 */
		public InputData()
		{
			super( "__inputData" );
		}
	
		/**
		 * Takes its content from an existing CsNode through the superclass; the field initializers
		 * below still run after that call and create this class's own parameters.
		 */
		public InputData( CsNode node )
		{
			super( node );
		}
		
//		-{ Resource
		private CsParameter _Resource = initNameChildParameter( "Resource", false );
		/**
		 * Resource is the only InputData parameter created with false as its second argument; all
		 * the others pass true.
		 */
		public String getResource()
		{
			return _Resource.getValue();
		}
		public void setResource( String value )
		{
			_Resource.setValue( value );
		}
		// }-
//		-{ DocumentSet
		private CsParameter _DocumentSet = initNameChildParameter( "DocumentSet", true );
		/**
		 * DocumentSet through ParentResource are made by initNameChildParameter; the getter
		 * returns the parameter's current value whichever factory made it.
		 */
		public String getDocumentSet()
		{
			return _DocumentSet.getValue();
		}
		public void setDocumentSet( String value )
		{
			_DocumentSet.setValue( value );
		}
		// }-
//		-{ MachineGroup
		private CsParameter _MachineGroup = initNameChildParameter( "MachineGroup", true );
		public String getMachineGroup()
		{
			return _MachineGroup.getValue();
		}
		public void setMachineGroup( String value )
		{
			_MachineGroup.setValue( value );
		}
		// }-
//		-{ Mask
		private CsParameter _Mask = initNameChildParameter( "Mask", true );
		public String getMask()
		{
			return _Mask.getValue();
		}
		public void setMask( String value )
		{
			_Mask.setValue( value );
		}
		// }-
//		-{ PackageGroup
		private CsParameter _PackageGroup = initNameChildParameter( "PackageGroup", true );
		public String getPackageGroup()
		{
			return _PackageGroup.getValue();
		}
		public void setPackageGroup( String value )
		{
			_PackageGroup.setValue( value );
		}
		// }-
//		-{ PhysicalLocation
		private CsParameter _PhysicalLocation = initNameChildParameter( "PhysicalLocation", true );
		public String getPhysicalLocation()
		{
			return _PhysicalLocation.getValue();
		}
		public void setPhysicalLocation( String value )
		{
			_PhysicalLocation.setValue( value );
		}
		// }-
//		-{ PhysicalPosition
		private CsParameter _PhysicalPosition = initNameChildParameter( "PhysicalPosition", true );
		public String getPhysicalPosition()
		{
			return _PhysicalPosition.getValue();
		}
		public void setPhysicalPosition( String value )
		{
			_PhysicalPosition.setValue( value );
		}
		// }-
//		-{ ParentResource
		private CsParameter _ParentResource = initNameChildParameter( "ParentResource", true );
		public String getParentResource()
		{
			return _ParentResource.getValue();
		}
		public void setParentResource( String value )
		{
			_ParentResource.setValue( value );
		}
		// }-
//		-{ ComputerName
		private CsParameter _ComputerName = initChildParameter( "ComputerName", true );
		/**
		 * ComputerName and every parameter after it in InputData are made by initChildParameter
		 * rather than initNameChildParameter.
		 */
		public String getComputerName()
		{
			return _ComputerName.getValue();
		}
		public void setComputerName( String value )
		{
			_ComputerName.setValue( value );
		}
		// }-
//		-{ Comments
		private CsParameter _Comments = initChildParameter( "Comments", true );
		public String getComments()
		{
			return _Comments.getValue();
		}
		public void setComments( String value )
		{
			_Comments.setValue( value );
		}
		// }-
//		-{ MaxLots
		private CsParameter _MaxLots = initChildParameter( "MaxLots", true );
		/**
		 * Counts and flags such as MaxLots, MaxUnits and MultiLotsFlag are held as strings;
		 * nothing in this class parses or range-checks them.
		 */
		public String getMaxLots()
		{
			return _MaxLots.getValue();
		}
		public void setMaxLots( String value )
		{
			_MaxLots.setValue( value );
		}
		// }-
//		-{ MaxUnits
		private CsParameter _MaxUnits = initChildParameter( "MaxUnits", true );
		public String getMaxUnits()
		{
			return _MaxUnits.getValue();
		}
		public void setMaxUnits( String value )
		{
			_MaxUnits.setValue( value );
		}
		// }-
//		-{ MultiLotsFlag
		private CsParameter _MultiLotsFlag = initChildParameter( "MultiLotsFlag", true );
		public String getMultiLotsFlag()
		{
			return _MultiLotsFlag.getValue();
		}
		public void setMultiLotsFlag( String value )
		{
			_MultiLotsFlag.setValue( value );
		}
		// }-
//		-{ ResourceChangeCount
		private CsParameter _ResourceChangeCount = initChildParameter( "ResourceChangeCount", true );
		public String getResourceChangeCount()
		{
			return _ResourceChangeCount.getValue();
		}
		public void setResourceChangeCount( String value )
		{
			_ResourceChangeCount.setValue( value );
		}
		// }-
//		-{ Product
		private Product _Product = (Product) addCsNode( new Product() );
		/**
		 * Product is a nested node rather than a string, so its name, revision and __useROR are
		 * set on the returned object.
		 */
		public Product getProduct()
		{
			return _Product;
		}
		/**
		 * Swaps only the field; it does not call addCsNode.
		 */
		public void setProduct( Product value )
		{
			_Product = value;
		}

		/**
		 * Child element named Product carrying __name, __rev and __useROR.
		 */
		public static class Product extends CsNode
		{
	
			public Product()
			{
				super( "Product" );
			}
	
			public Product( CsNode node )
			{
				super( node );
			}
			
//			-{ __name
			private CsParameter _Name = initChildParameter( "__name", false );
			public String getName()
			{
				return _Name.getValue();
			}
			public void setName( String value )
			{
				_Name.setValue( value );
			}
			// }-
//			-{ __rev
			private CsParameter _Rev = initChildParameter( "__rev", false );
			public String getRev()
			{
				return _Rev.getValue();
			}
			public void setRev( String value )
			{
				_Rev.setValue( value );
			}
			// }-
//			-{ __useROR
			private CsParameter _UseROR = initChildParameter( "__useROR", "false", false );
			/**
			 * __useROR is created with the extra string argument "false", which __name and __rev
			 * do not get.
			 */
			public String getUseROR()
			{
				return _UseROR.getValue();
			}
			public void setUseROR( String value )
			{
				_UseROR.setValue( value );
			}
			// }-
		}
		// }-
		private Recipe _Recipe = (Recipe) addCsNode( new Recipe() );
		/**
		 * Recipe is registered with addCsNode right after Product, since field initializers run in
		 * declaration order.
		 */
		public Recipe getRecipe()
		{
			return _Recipe;
		}
		public void setRecipe( Recipe value )
		{
			_Recipe = value;
		}

		/**
		 * Mirrors Product member for member; only the element name given to the superclass
		 * differs.
		 */
		public static class Recipe extends CsNode
		{
	
			public Recipe()
			{
				super( "Recipe" );
			}
	
			public Recipe( CsNode node )
			{
				super( node );
			}
			
//			-{ __name
			private CsParameter _Name = initChildParameter( "__name", false );
			public String getName()
			{
				return _Name.getValue();
			}
			public void setName( String value )
			{
				_Name.setValue( value );
			}
			// }-
//			-{ __rev
			private CsParameter _Rev = initChildParameter( "__rev", false );
			public String getRev()
			{
				return _Rev.getValue();
			}
			public void setRev( String value )
			{
				_Rev.setValue( value );
			}
			// }-
//			-{ __useROR
			private CsParameter _UseROR = initChildParameter( "__useROR", "false", false );
			/**
			 * Same extra "false" argument as Product's __useROR.
			 */
			public String getUseROR()
			{
				return _UseROR.getValue();
			}
			public void setUseROR( String value )
			{
				_UseROR.setValue( value );
			}
			// }-
		}
		// }-
		
	}
	// }-

//	-{ Execute
	private Execute _execute = (Execute) addCsNode( new Execute() );
	/**
	 * Execute declares no parameters; it is registered after __inputData and before __requestData
	 * so the request holds a child named __execute.
	 */
	public Execute getExecute()
	{
		return _execute;
	}
	public void setExecute( Execute value )
	{
		_execute = value;
	}

	public static class Execute extends CsNode
	{
	
		public Execute()
		{
			super( "__execute" );
		}
	
		public Execute( CsNode node )
		{
			super( node );
		}
		
	}
	// }-

//	-{ RequestData
	private RequestData _requestData = (RequestData) addCsNode( new RequestData() );
	/**
	 * RequestData reuses many InputData names but differs in form: every parameter is made by
	 * initChildParameter with false, Product and Recipe are plain strings here, and CompletionMsg
	 * and ToolsInUse appear only here.
	 */
	public RequestData getRequestData()
	{
		return _requestData;
	}
	public void setRequestData( RequestData value )
	{
		_requestData = value;
	}

	public static class RequestData extends CsNode
	{
	
		public RequestData()
		{
			super( "__requestData" );
		}
	
		public RequestData( CsNode node )
		{
			super( node );
		}
		
//		-{ CompletionMsg
		private CsParameter _CompletionMsg = initChildParameter( "CompletionMsg", false );
		public String getCompletionMsg()
		{
			return _CompletionMsg.getValue();
		}
		public void setCompletionMsg( String value )
		{
			_CompletionMsg.setValue( value );
		}
		// }-
//		-{ Comments
		private CsParameter _Comments = initChildParameter( "Comments", false );
		public String getComments()
		{
			return _Comments.getValue();
		}
		public void setComments( String value )
		{
			_Comments.setValue( value );
		}
		// }-
//		-{ DocumentSet
		private CsParameter _DocumentSet = initChildParameter( "DocumentSet", false );
		public String getDocumentSet()
		{
			return _DocumentSet.getValue();
		}
		public void setDocumentSet( String value )
		{
			_DocumentSet.setValue( value );
		}
		// }-
//		-{ ParentResource
		private CsParameter _ParentResource = initChildParameter( "ParentResource", false );
		public String getParentResource()
		{
			return _ParentResource.getValue();
		}
		public void setParentResource( String value )
		{
			_ParentResource.setValue( value );
		}
		// }-
//		-{ Product
		private CsParameter _Product = initChildParameter( "Product", false );
		public String getProduct()
		{
			return _Product.getValue();
		}
		public void setProduct( String value )
		{
			_Product.setValue( value );
		}
		// }-
//		-{ MachineGroup
		private CsParameter _MachineGroup = initChildParameter( "MachineGroup", false );
		public String getMachineGroup()
		{
			return _MachineGroup.getValue();
		}
		public void setMachineGroup( String value )
		{
			_MachineGroup.setValue( value );
		}
		// }-
//		-{ Mask
		private CsParameter _Mask = initChildParameter( "Mask", false );
		public String getMask()
		{
			return _Mask.getValue();
		}
		public void setMask( String value )
		{
			_Mask.setValue( value );
		}
		// }-
//		-{ MaxLots
		private CsParameter _MaxLots = initChildParameter( "MaxLots", false );
		public String getMaxLots()
		{
			return _MaxLots.getValue();
		}
		public void setMaxLots( String value )
		{
			_MaxLots.setValue( value );
		}
		// }-
//		-{ MaxUnits
		private CsParameter _MaxUnits = initChildParameter( "MaxUnits", false );
		public String getMaxUnits()
		{
			return _MaxUnits.getValue();
		}
		public void setMaxUnits( String value )
		{
			_MaxUnits.setValue( value );
		}
		// }-
//		-{ MultiLotsFlag
		private CsParameter _MultiLotsFlag = initChildParameter( "MultiLotsFlag", false );
		public String getMultiLotsFlag()
		{
			return _MultiLotsFlag.getValue();
		}
		public void setMultiLotsFlag( String value )
		{
			_MultiLotsFlag.setValue( value );
		}
		// }-
//		-{ PackageGroup
		private CsParameter _PackageGroup = initChildParameter( "PackageGroup", false );
		public String getPackageGroup()
		{
			return _PackageGroup.getValue();
		}
		public void setPackageGroup( String value )
		{
			_PackageGroup.setValue( value );
		}
		// }-
//		-{ PhysicalLocation
		private CsParameter _PhysicalLocation = initChildParameter( "PhysicalLocation", false );
		public String getPhysicalLocation()
		{
			return _PhysicalLocation.getValue();
		}
		public void setPhysicalLocation( String value )
		{
			_PhysicalLocation.setValue( value );
		}
		// }-
//		-{ PhysicalPosition
		private CsParameter _PhysicalPosition = initChildParameter( "PhysicalPosition", false );
		public String getPhysicalPosition()
		{
			return _PhysicalPosition.getValue();
		}
		public void setPhysicalPosition( String value )
		{
			_PhysicalPosition.setValue( value );
		}
		// }-
//		-{ Recipe
		private CsParameter _Recipe = initChildParameter( "Recipe", false );
		/**
		 * Recipe here is a single string, unlike the nested Recipe node with __name, __rev and
		 * __useROR under InputData.
		 */
		public String getRecipe()
		{
			return _Recipe.getValue();
		}
		public void setRecipe( String value )
		{
			_Recipe.setValue( value );
		}
		// }-
//		-{ ToolsInUse
		private CsParameter _ToolsInUse = initChildParameter( "ToolsInUse", false );
		public String getToolsInUse()
		{
			return _ToolsInUse.getValue();
		}
		public void setToolsInUse( String value )
		{
			_ToolsInUse.setValue( value );
		}
		// }-
//		-{ ResourceChangeCount
		private CsParameter _ResourceChangeCount = initChildParameter( "ResourceChangeCount", false );
		public String getResourceChangeCount()
		{
			return _ResourceChangeCount.getValue();
		}
		public void setResourceChangeCount( String value )
		{
			_ResourceChangeCount.setValue( value );
		}
		// }-
		
	}
	// }-

	public MaskSetupRequestDto()
	{
		// Names the root __service; the initializers for _inputData, _execute and _requestData run
		// right after this call and before setServiceType, so all three children are registered by
		// the time the type is set.
		super( "__service" );
		// MaskSetupResponseDto sets the same service type string.
		setServiceType( "MaskSetup" );
	}
	/**
	 * Writes the tree into xmlDoc under its existing root element through the inherited
	 * two-argument buildDom; if xmlDoc has no root element, getDocumentElement returns null and
	 * that null is passed on.
	 */
	@Override
	protected void buildDom( Document xmlDoc )
	{
		Element xmlRoot = xmlDoc.getDocumentElement();
		buildDom( xmlDoc, xmlRoot );
	}
	
	/**
	 * Reads the tree back from the document's root element through the inherited one-argument
	 * parseDom; the same null case applies when the document has no root.
	 */
	@Override
	protected void parseDom( Document xmlDoc )
	{
		Element xmlRoot = xmlDoc.getDocumentElement();
		parseDom( xmlRoot );
	}
}
