/*
 * Builds the WaferWIPMain service request as a tree rooted at __service with __inputData,
 * __execute and __requestData children. InputData holds Employee, ComputerName, Comments and
 * WIPFlag parameters plus a Containers list that writes and reads its own elements: buildDom
 * writes a Containers element with one child per added item, and parseDom turns each element child
 * into a new item. The constructor body sets the service type only after the field initializers
 * have registered all three children.
 */
package de.melletor.camstar.semisuite.service.dto;

import de.melletor.camstar.dto.base.CsNode;
import de.melletor.camstar.dto.base.CsParameter;
import de.melletor.camstar.dto.base.CsRequest;
import de.melletor.camstar.dto.base.CsSerializeable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public abstract class MoveInRequestDto<T extends MoveInResponseDto>
	extends CsRequest<T>
{
	/**
	 * Although declared before the fields, the initializers for _inputData, _execute and
	 * _requestData run between super and setServiceType.
	 */
	public MoveInRequestDto()
	{
		super( "__service" );
		setServiceType( "WaferWIPMain" );
	}
	/**
	 * Same root-element delegation as the other request and response DTOs.
	 */
	@Override
	protected void buildDom( Document xmlDoc )
	{
		Element xmlRoot = xmlDoc.getDocumentElement();
		buildDom( xmlDoc, xmlRoot );
	}
	
	@Override
	protected void parseDom( Document xmlDoc )
	{
		Element xmlRoot = xmlDoc.getDocumentElement();
		parseDom( xmlRoot );
	}

//	-{ InputData
	private InputData _inputData = (InputData) addCsNode( new InputData() );
	public InputData getInputData()
	{
		return _inputData;
	}
	public void setInputData( InputData value )
	{
		_inputData = value;
	}

	public static class InputData extends CsNode
	{
	
		public InputData()
		{
			super( "__inputData" );
		}
	
		public InputData( CsNode node )
		{
			super( node );
		}
		
//		-{ Employee
		private CsParameter _Employee = initNameChildParameter( "Employee", true );
		public String getEmployee()
		{
			return _Employee.getValue();
		}
		public void setEmployee( String value )
		{
			_Employee.setValue( value );
		}
		// }-
//		-{ ComputerName
		private CsParameter _ComputerName = initChildParameter( "ComputerName", true );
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
//		-{ WIPFlag
		private CsParameter _WIPFlag = initChildParameter( "WIPFlag", "5", false );
		/**
		 * WIPFlag gets the extra string argument "5" and false, whereas Employee, ComputerName and
		 * Comments pass true.
		 */
		public String getWIPFlag()
		{
			return _WIPFlag.getValue();
		}
		public void setWIPFlag( String value )
		{
			_WIPFlag.setValue( value );
		}
		// }-
//		-{ Containers
		private Containers _Containers = (Containers) addCsNodeList( new Containers() );
		/**
		 * No setter exists; names go into this list, which addCsNodeList registered during
		 * construction.
		 */
		public Containers getContainers()
		{
			return _Containers;
		}

		/**
		 * Implements CsSerializeable directly instead of extending CsNode, so it builds and parses
		 * its own DOM elements.
		 */
		public static class Containers 
			implements CsSerializeable
		{
			private List<ContainersItem> _containersItems = new ArrayList<ContainersItem>();
			
			/**
			 * Live iterator over the backing ArrayList; adding an item during iteration makes the
			 * next call to next() throw ConcurrentModificationException.
			 */
			public Iterator<ContainersItem> getContainersItems()
			{
				return _containersItems.iterator();
			}
			
			/**
			 * Items keep insertion order and duplicates are allowed; the returned item is already
			 * in the list, so setting its name afterwards is enough.
			 */
			public ContainersItem addContainersItem()
			{
				ContainersItem item = new ContainersItem();
				_containersItems.add( item );
				return item;
			}
			
			public String getElementId()
			{
				return "Containers";
			}

			/**
			 * Appends the Containers element to parentNode first, then builds each item inside it
			 * in insertion order; with no items the element stays empty.
			 */
			public Element buildDom( Document xmlDoc, Element parentNode )
			{
				Element thisNode = xmlDoc.createElement( getElementId() );
				parentNode.appendChild( thisNode );
				Iterator<ContainersItem> listIterator = getContainersItems();
				while ( listIterator.hasNext() )
				{
					ContainersItem containerListItem = (ContainersItem) listIterator.next();
					containerListItem.buildDom( xmlDoc, thisNode );
				}
				return thisNode;
			}
		
			public void parseDom( Element parentNode )
			{
				// Adds to any items already present, as the list is not cleared first.
				NodeList childNodes = parentNode.getChildNodes();
				int length = childNodes.getLength();
				for ( int index = 0; index < length; index++ )
				{
					Node item = childNodes.item( index );
					// Non-element children such as whitespace text are skipped, and every element
					// child becomes an item whatever its tag: children newline, element, newline,
					// element give length 4 and two new items.
					if ( item instanceof Element )
					{
						addContainersItem().parseDom( (Element) item );
					}
				}
			}

	
			public static class ContainersItem extends CsNode
			{
		
				public ContainersItem()
				{
					// Each item is written under the element name __listItem.
					super( "__listItem" );
				}
		
//				-{ __name
				private CsParameter _Name = initChildParameter( "__name" );
				public String getName()
				{
					return _Name.getValue();
				}
				public void setName( String value )
				{
					_Name.setValue( value );
				}
				// }-
			}
			// }-
		
		}
		// }-
		
	}
	// }-

//	-{ Execute
	private Execute _execute = (Execute) addCsNode( new Execute() );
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
		
	}
	// }-
}
