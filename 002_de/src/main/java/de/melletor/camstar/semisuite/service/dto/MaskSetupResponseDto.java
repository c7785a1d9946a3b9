/*
 * Holds the MaskSetup service response as a node tree rooted at __service, with a single
 * __responseData child built at construction. ResponseData mixes plain string parameters with
 * three nested nodes, ParentResource, PhysicalLocation and PhysicalPosition, each carrying __name
 * and __Id. setExceptionData records an error through the inherited setException and attaches the
 * resulting CsExceptionData under ResponseData when no exception data was present before the call.
 * buildDom and parseDom pass the document's root element to the inherited overloads that walk the
 * tree.
 */
package de.melletor.camstar.semisuite.service.dto;

import de.melletor.camstar.dto.base.CsExceptionData;
import de.melletor.camstar.dto.base.CsNode;
import de.melletor.camstar.dto.base.CsParameter;
import de.melletor.camstar.dto.base.CsResponse;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Abstract base; MaskSetupResponse is a concrete subclass of it.
 */
public abstract class MaskSetupResponseDto
	extends CsResponse
{

//	-{ ResponseData
	private ResponseData _responseData = (ResponseData) addCsNode( new ResponseData() );
	/**
	 * Returns the node the field holds: the one built at construction or the one last stored by
	 * setResponseData.
	 */
	public ResponseData getResponseData()
	{
		return _responseData;
	}
	/**
	 * Unlike the setters of the nested nodes, this one updates the tree too: it removes the
	 * existing __responseData child and stores what addCsNode returns for the new value.
	 */
	public void setResponseData( ResponseData value )
	{
		// Removal goes by element name, and the new node carries that same name, so the old child
		// is taken out before the new one is added.
		removeChildNode("__responseData");
		_responseData = addCsNode(value);
	}

	/**
	 * Every parameter here is made by initChildParameter with false; Product and Recipe are
	 * strings, while ParentResource, PhysicalLocation and PhysicalPosition are nested nodes
	 * declared after the strings.
	 */
	public static class ResponseData extends CsNode
	{
	
		public ResponseData()
		{
			super( "__responseData" );
		}
	
		public ResponseData( CsNode node )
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
//		-{ Recipe
		private CsParameter _Recipe = initChildParameter( "Recipe", false );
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
//		-{ ParentResource
		private ParentResource _ParentResource = (ParentResource) addCsNode( new ParentResource() );
		/**
		 * Nested node with its own __name and __Id, read from the returned object rather than as a
		 * string.
		 */
		public ParentResource getParentResource()
		{
			return _ParentResource;
		}
		/**
		 * Swaps only the field; unlike setResponseData it neither removes nor adds a child node.
		 */
		public void setParentResource( ParentResource value )
		{
			_ParentResource = value;
		}

		/**
		 * Its __name and __Id are created with the extra string arguments "1" and "50", which
		 * PhysicalLocation and PhysicalPosition do not pass.
		 */
		public static class ParentResource extends CsNode
		{
	
			public ParentResource()
			{
				super( "ParentResource" );
			}
	
			public ParentResource( CsNode node )
			{
				super( node );
			}
			
//			-{ __name
			private CsParameter _Name = initChildParameter( "__name", "1", false );
			public String getName()
			{
				return _Name.getValue();
			}
			public void setName( String value )
			{
				_Name.setValue( value );
			}
			// }-
//			-{ __Id
			private CsParameter _Id = initChildParameter( "__Id", "50", false );
			public String getId()
			{
				return _Id.getValue();
			}
			public void setId( String value )
			{
				_Id.setValue( value );
			}
			// }-
		}
		// }-
		private PhysicalLocation _PhysicalLocation = (PhysicalLocation) addCsNode( new PhysicalLocation() );
		public PhysicalLocation getPhysicalLocation()
		{
			return _PhysicalLocation;
		}
		public void setPhysicalLocation( PhysicalLocation value )
		{
			_PhysicalLocation = value;
		}

		/**
		 * Same members as PhysicalPosition and ParentResource, built with only a name and false
		 * for each parameter.
		 */
		public static class PhysicalLocation extends CsNode
		{
	
			public PhysicalLocation()
			{
				super( "PhysicalLocation" );
			}
	
			public PhysicalLocation( CsNode node )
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
//			-{ __Id
			private CsParameter _Id = initChildParameter( "__Id", false );
			public String getId()
			{
				return _Id.getValue();
			}
			public void setId( String value )
			{
				_Id.setValue( value );
			}
			// }-
		}
		// }-
		private PhysicalPosition _PhysicalPosition = (PhysicalPosition) addCsNode( new PhysicalPosition() );
		public PhysicalPosition getPhysicalPosition()
		{
			return _PhysicalPosition;
		}
		public void setPhysicalPosition( PhysicalPosition value )
		{
			_PhysicalPosition = value;
		}

		public static class PhysicalPosition extends CsNode
		{
	
			public PhysicalPosition()
			{
				super( "PhysicalPosition" );
			}
	
			public PhysicalPosition( CsNode node )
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
//			-{ __Id
			private CsParameter _Id = initChildParameter( "__Id", false );
			public String getId()
			{
				return _Id.getValue();
			}
			public void setId( String value )
			{
				_Id.setValue( value );
			}
			// }-
		}
		// }-
		
	}
	// }-

	public final CsExceptionData setExceptionData( String errorCode, String description )
	{
		// Read before setException runs, so the check below sees whether exception data existed
		// before this call.
		CsExceptionData origExceptionData = getExceptionData();
		// The result is returned to the caller whether or not it gets attached below.
		CsExceptionData exceptionData = setException( errorCode, description );
		// Attaching only when getExceptionData() returned null means the data is added under
		// ResponseData on that call alone; when earlier exception data existed, the add is
		// skipped.
		if ( origExceptionData == null )
		{
			getResponseData().addCsNode( exceptionData );
		}
		return exceptionData;
	}

	/**
	 * Same root name and service type as MaskSetupRequestDto; _responseData is already registered
	 * when setServiceType runs, since field initializers run right after super.
	 */
	public MaskSetupResponseDto()
	{
		super( "__service" );
		setServiceType( "MaskSetup" );
	}
	/**
	 * Delegates to the inherited two-argument buildDom with the document's root element, which
	 * must exist or null is passed on.
	 */
	@Override
	protected void buildDom( Document xmlDoc )
	{
		Element xmlRoot = xmlDoc.getDocumentElement();
		buildDom( xmlDoc, xmlRoot );
	}
	
	/**
	 * Parses from the document's root element through the inherited one-argument parseDom.
	 */
	@Override
	protected void parseDom( Document xmlDoc )
	{
		Element xmlRoot = xmlDoc.getDocumentElement();
		parseDom( xmlRoot );
	}
}
