/*
 * Holds the reply of a RecipeMaint service call as a tree of CsNode objects, so a response XML
 * document can be read into typed getters and built back out. RecipeMaintResponseDto holds one
 * ResponseData node. ResponseData holds an ObjectChanges node, which carries scalar CsParameter
 * children, a ChangeHistory node and two repeating lists, DocumentParameters and SubRecipes. Every
 * node registers its children through field initializers, so the whole tree exists as soon as an
 * object is constructed. The two list types implement CsSerializeable directly and walk their own
 * items in buildDom and parseDom. buildDom(Document) and parseDom(Document) start the inherited
 * tree walk at the document element.
 */
package de.melletor.camstar.semisuite.service.dto;

import de.melletor.camstar.dto.base.CsExceptionData;
import de.melletor.camstar.dto.base.CsNode;
import de.melletor.camstar.dto.base.CsParameter;
import de.melletor.camstar.dto.base.CsResponse;
import de.melletor.camstar.dto.base.CsSerializeable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Declared abstract, so only subclasses are created, and the constructor fixes the root element
 * name and the service type for all of them.
 */
public abstract class RecipeMaintResponseDto extends CsResponse {

	/**
	 * Java runs super first, then the _responseData field initializer, which registers the
	 * ResponseData child, and only after that setServiceType.
	 */
	public RecipeMaintResponseDto() {
		super("__service");
		setServiceType("RecipeMaint");
	}
	
	/**
	 * Wraps the data the service returns; the no-argument form is named __responseData, which is
	 * the name setResponseData removes by.
	 */
	public static class ResponseData extends CsNode {
	
		
		public ResponseData() {
			super("__responseData");
		}
		/**
		 * Takes a parent node instead of an element name; the field initializers below still run
		 * after this call, so the same child parameters and nodes are registered in either form.
		 */
		public ResponseData(CsNode parent) {
			super(parent);
		}
		/**
		 * Each CsParameter field is created through initChildParameter with its XML element name
		 * and false as the second argument, and is read and written only through its getter and
		 * setter; every parameter field in this file follows this pattern.
		 */
		private CsParameter _completionMsg = initChildParameter("CompletionMsg", false);
		public String getCompletionMsg() {
			return _completionMsg.getValue();
		}
		public void setCompletionMsg(String value) {
			_completionMsg.setValue(value);
		}
		
		private CsParameter _dataVersion = initChildParameter("DataVersion", false);
		public String getDataVersion() {
			return _dataVersion.getValue();
		}
		public void setDataVersion(String value) {
			_dataVersion.setValue(value);
		}
		
		/**
		 * The child is registered with addCsNode during construction, and the return value is cast
		 * back to the concrete type to keep a typed reference.
		 */
		private ObjectChanges _objectChanges = (ObjectChanges)addCsNode(new ObjectChanges());
		public ObjectChanges getObjectChanges() {
			return _objectChanges;
		}
		/**
		 * Only reassigns the field and calls neither removeChildNode nor addCsNode, so the node
		 * registered at construction is not touched here; the other node setters in this file
		 * behave the same way, except setResponseData.
		 */
		public void setObjectChanges(ObjectChanges objectChanges) {
			_objectChanges = objectChanges;
		}
		/**
		 * Describes the changed object: identity parameters with double-underscore names, then
		 * descriptive fields, one ChangeHistory node and two item lists.
		 */
		public static class ObjectChanges extends CsNode {
		
			
			public ObjectChanges() {
				super("ObjectChanges");
			}
			public ObjectChanges(CsNode parent) {
				super(parent);
			}
			/**
			 * Parameters whose names start with __ use the same mechanism as the plain ones; only
			 * the element name passed to initChildParameter differs.
			 */
			private CsParameter _name = initChildParameter("__name", false);
			public String getName() {
				return _name.getValue();
			}
			public void setName(String value) {
				_name.setValue(value);
			}
			
			private CsParameter _rev = initChildParameter("__rev", false);
			public String getRev() {
				return _rev.getValue();
			}
			public void setRev(String value) {
				_rev.setValue(value);
			}
			
			private CsParameter _useROR = initChildParameter("__useROR", false);
			public String getUseROR() {
				return _useROR.getValue();
			}
			public void setUseROR(String value) {
				_useROR.setValue(value);
			}
			
			private CsParameter _id = initChildParameter("__Id", false);
			public String getId() {
				return _id.getValue();
			}
			public void setId(String value) {
				_id.setValue(value);
			}
			
			private CsParameter _description = initChildParameter("Description", false);
			public String getDescription() {
				return _description.getValue();
			}
			public void setDescription(String value) {
				_description.setValue(value);
			}
			
			private CsParameter _eCO = initChildParameter("ECO", false);
			public String getECO() {
				return _eCO.getValue();
			}
			public void setECO(String value) {
				_eCO.setValue(value);
			}
			
			private CsParameter _fileName = initChildParameter("FileName", false);
			public String getFileName() {
				return _fileName.getValue();
			}
			public void setFileName(String value) {
				_fileName.setValue(value);
			}
			
			private CsParameter _fileVersion = initChildParameter("FileVersion", false);
			public String getFileVersion() {
				return _fileVersion.getValue();
			}
			public void setFileVersion(String value) {
				_fileVersion.setValue(value);
			}
			
			private CsParameter _isFrozen = initChildParameter("IsFrozen", false);
			public String getIsFrozen() {
				return _isFrozen.getValue();
			}
			public void setIsFrozen(String value) {
				_isFrozen.setValue(value);
			}
			
			private CsParameter _isRevOfRcd = initChildParameter("IsRevOfRcd", false);
			public String getIsRevOfRcd() {
				return _isRevOfRcd.getValue();
			}
			public void setIsRevOfRcd(String value) {
				_isRevOfRcd.setValue(value);
			}
			
			private CsParameter _notes = initChildParameter("Notes", false);
			public String getNotes() {
				return _notes.getValue();
			}
			public void setNotes(String value) {
				_notes.setValue(value);
			}
			
			private CsParameter _revision = initChildParameter("Revision", false);
			public String getRevision() {
				return _revision.getValue();
			}
			public void setRevision(String value) {
				_revision.setValue(value);
			}
			
			private CsParameter _status = initChildParameter("Status", false);
			public String getStatus() {
				return _status.getValue();
			}
			public void setStatus(String value) {
				_status.setValue(value);
			}
			
			private CsParameter _uploadFile = initChildParameter("UploadFile", false);
			public String getUploadFile() {
				return _uploadFile.getValue();
			}
			public void setUploadFile(String value) {
				_uploadFile.setValue(value);
			}
			
			/**
			 * Field initializers run in textual order, so this node is added after all scalar
			 * parameters of ObjectChanges; moving fields changes the order in which children are
			 * registered.
			 */
			private ChangeHistory _changeHistory = (ChangeHistory)addCsNode(new ChangeHistory());
			public ChangeHistory getChangeHistory() {
				return _changeHistory;
			}
			public void setChangeHistory(ChangeHistory changeHistory) {
				_changeHistory = changeHistory;
			}
			/**
			 * Holds an __Id, a LastChangeDate kept as a plain String with no date parsing, and two
			 * nested nodes, Parent and User.
			 */
			public static class ChangeHistory extends CsNode {
			
				
				public ChangeHistory() {
					super("ChangeHistory");
				}
				public ChangeHistory(CsNode parent) {
					super(parent);
				}
				private CsParameter _id = initChildParameter("__Id", false);
				public String getId() {
					return _id.getValue();
				}
				public void setId(String value) {
					_id.setValue(value);
				}
				
				private CsParameter _lastChangeDate = initChildParameter("LastChangeDate", false);
				public String getLastChangeDate() {
					return _lastChangeDate.getValue();
				}
				public void setLastChangeDate(String value) {
					_lastChangeDate.setValue(value);
				}
				
				/**
				 * Parent and User are created eagerly like every other child node here, so their
				 * getters return a non-null node unless a setter has replaced it with null.
				 */
				private Parent _parent = (Parent)addCsNode(new Parent());
				public Parent getParent() {
					return _parent;
				}
				public void setParent(Parent parent) {
					_parent = parent;
				}
				/**
				 * Several static nested classes are named Parent; each is a separate type scoped
				 * to its enclosing class, so code outside must qualify it by that class to pick
				 * the right one.
				 */
				public static class Parent extends CsNode {
				
					
					public Parent() {
						super("__parent");
					}
					public Parent(CsNode parent) {
						super(parent);
					}
					private CsParameter _name = initChildParameter("__name", false);
					public String getName() {
						return _name.getValue();
					}
					public void setName(String value) {
						_name.setValue(value);
					}
					
					private CsParameter _rev = initChildParameter("__rev", false);
					public String getRev() {
						return _rev.getValue();
					}
					public void setRev(String value) {
						_rev.setValue(value);
					}
					
					private CsParameter _useROR = initChildParameter("__useROR", false);
					public String getUseROR() {
						return _useROR.getValue();
					}
					public void setUseROR(String value) {
						_useROR.setValue(value);
					}
					
					private CsParameter _id = initChildParameter("__Id", false);
					public String getId() {
						return _id.getValue();
					}
					public void setId(String value) {
						_id.setValue(value);
					}
						
				}
				
				private User _user = (User)addCsNode(new User());
				public User getUser() {
					return _user;
				}
				public void setUser(User user) {
					_user = user;
				}
				public static class User extends CsNode {
				
					
					public User() {
						super("User");
					}
					public User(CsNode parent) {
						super(parent);
					}
					private CsParameter _name = initChildParameter("__name", false);
					public String getName() {
						return _name.getValue();
					}
					public void setName(String value) {
						_name.setValue(value);
					}
					
					private CsParameter _id = initChildParameter("__Id", false);
					public String getId() {
						return _id.getValue();
					}
					public void setId(String value) {
						_id.setValue(value);
					}
						
				}
					
			}
			
			/**
			 * Uses addCsNodeList rather than addCsNode because DocumentParameters is a
			 * CsSerializeable list and not a CsNode; with no setter, this list object stays the
			 * same for the life of the ObjectChanges node.
			 */
			private DocumentParameters _documentParameters = (DocumentParameters)addCsNodeList(new DocumentParameters());
			public DocumentParameters getDocumentParameters() {
				return _documentParameters;
			}
			/**
			 * Keeps its items in an ArrayList in insertion order and serializes them itself under
			 * a fixed element id; no method removes or clears items.
			 */
			public static class DocumentParameters implements CsSerializeable {
			
				public DocumentParameters() {
				}
				/**
				 * The list is never reassigned, so every iterator from getDocumentParametersItems
				 * reads the same list.
				 */
				private List<DocumentParametersItem> _documentParametersItems = new ArrayList<DocumentParametersItem>();
				/**
				 * Returns a live iterator over the list, so adding items while iterating can make
				 * the ArrayList iterator throw ConcurrentModificationException.
				 */
				public Iterator<DocumentParametersItem> getDocumentParametersItems() {
					return _documentParametersItems.iterator();
				}
				/**
				 * Creates the item, appends it and hands it back for the caller to fill in;
				 * parseDom relies on this to place each parsed element at the end of the list.
				 */
				public DocumentParametersItem addDocumentParametersItem() {
					DocumentParametersItem result = new DocumentParametersItem();
					_documentParametersItems.add(result);
					return result;
				}
				public String getElementId() {
					return "DocumentParameters";
				}
				/**
				 * Attaches the list element to parentNode first, then lets each item append its
				 * own subtree under it in list order. An empty list still yields an empty
				 * DocumentParameters element, and the new list element is returned.
				 */
				public Element buildDom(Document xmlDoc, Element parentNode) {
					Element thisNode = xmlDoc.createElement(getElementId());
					parentNode.appendChild(thisNode);
					Iterator<DocumentParametersItem> listIterator = getDocumentParametersItems();
					while(listIterator.hasNext()) {
						DocumentParametersItem nextItem = listIterator.next();
						nextItem.buildDom(xmlDoc, thisNode);
					}
					return thisNode;
				}
				/**
				 * Appends rather than replaces: each Element child becomes a new item after any
				 * items already present, so parsing twice into the same object doubles the list.
				 * The instanceof check skips text, whitespace and comment children, and the tag
				 * name is never checked. For example, the children text, element, text, element
				 * give two items.
				 */
				public void parseDom(Element xmlNode) {
					NodeList children = xmlNode.getChildNodes();
					int numChildren = children.getLength();
					for(int idx = 0; idx < numChildren; idx++) {
						Node next = children.item(idx);
						if (next instanceof Element) {
							DocumentParametersItem itemNode = addDocumentParametersItem();
							itemNode.parseDom((Element)next);
						}
					}
				}
				/**
				 * Like SubRecipesItem, it has only the no-argument constructor named __listItem,
				 * while the other CsNode types here also accept a parent node.
				 */
				public static class DocumentParametersItem extends CsNode {
				
					
					public DocumentParametersItem() {
						super("__listItem");
					}
					private CsParameter _id = initChildParameter("__Id", false);
					public String getId() {
						return _id.getValue();
					}
					public void setId(String value) {
						_id.setValue(value);
					}
					
					private CsParameter _executeAction = initChildParameter("ExecuteAction", false);
					public String getExecuteAction() {
						return _executeAction.getValue();
					}
					public void setExecuteAction(String value) {
						_executeAction.setValue(value);
					}
					
					private CsParameter _listItemToChange = initChildParameter("ListItemToChange", false);
					public String getListItemToChange() {
						return _listItemToChange.getValue();
					}
					public void setListItemToChange(String value) {
						_listItemToChange.setValue(value);
					}
					
					private CsParameter _displayName = initChildParameter("DisplayName", false);
					public String getDisplayName() {
						return _displayName.getValue();
					}
					public void setDisplayName(String value) {
						_displayName.setValue(value);
					}
					
					private CsParameter _cDOTypeId = initChildParameter("CDOTypeId", false);
					public String getCDOTypeId() {
						return _cDOTypeId.getValue();
					}
					public void setCDOTypeId(String value) {
						_cDOTypeId.setValue(value);
					}
					
					private CsParameter _isFrozen = initChildParameter("IsFrozen", false);
					public String getIsFrozen() {
						return _isFrozen.getValue();
					}
					public void setIsFrozen(String value) {
						_isFrozen.setValue(value);
					}
					
					private CsParameter _paramName = initChildParameter("ParamName", false);
					public String getParamName() {
						return _paramName.getValue();
					}
					public void setParamName(String value) {
						_paramName.setValue(value);
					}
					
					private CsParameter _paramValue = initChildParameter("ParamValue", false);
					public String getParamValue() {
						return _paramValue.getValue();
					}
					public void setParamValue(String value) {
						_paramValue.setValue(value);
					}
					
					private CsParameter _displaySequence = initChildParameter("DisplaySequence", false);
					public String getDisplaySequence() {
						return _displaySequence.getValue();
					}
					public void setDisplaySequence(String value) {
						_displaySequence.setValue(value);
					}
					
					/**
					 * Each item gets its own Parent and ObjectToChange nodes, created fresh
					 * whenever addDocumentParametersItem builds a new item.
					 */
					private Parent _parent = (Parent)addCsNode(new Parent());
					public Parent getParent() {
						return _parent;
					}
					public void setParent(Parent parent) {
						_parent = parent;
					}
					public static class Parent extends CsNode {
					
						
						public Parent() {
							super("__parent");
						}
						public Parent(CsNode parent) {
							super(parent);
						}
						private CsParameter _name = initChildParameter("__name", false);
						public String getName() {
							return _name.getValue();
						}
						public void setName(String value) {
							_name.setValue(value);
						}
						
						private CsParameter _rev = initChildParameter("__rev", false);
						public String getRev() {
							return _rev.getValue();
						}
						public void setRev(String value) {
							_rev.setValue(value);
						}
						
						private CsParameter _useROR = initChildParameter("__useROR", false);
						public String getUseROR() {
							return _useROR.getValue();
						}
						public void setUseROR(String value) {
							_useROR.setValue(value);
						}
						
						private CsParameter _id = initChildParameter("__Id", false);
						public String getId() {
							return _id.getValue();
						}
						public void setId(String value) {
							_id.setValue(value);
						}
							
					}
					
					private ObjectToChange _objectToChange = (ObjectToChange)addCsNode(new ObjectToChange());
					public ObjectToChange getObjectToChange() {
						return _objectToChange;
					}
					public void setObjectToChange(ObjectToChange objectToChange) {
						_objectToChange = objectToChange;
					}
					/**
					 * Identifies its target by an __Id and by its own nested Parent node.
					 */
					public static class ObjectToChange extends CsNode {
					
						
						public ObjectToChange() {
							super("ObjectToChange");
						}
						public ObjectToChange(CsNode parent) {
							super(parent);
						}
						private CsParameter _id = initChildParameter("__Id", false);
						public String getId() {
							return _id.getValue();
						}
						public void setId(String value) {
							_id.setValue(value);
						}
						
						private Parent _parent = (Parent)addCsNode(new Parent());
						public Parent getParent() {
							return _parent;
						}
						public void setParent(Parent parent) {
							_parent = parent;
						}
						public static class Parent extends CsNode {
						
							
							public Parent() {
								super("__parent");
							}
							public Parent(CsNode parent) {
								super(parent);
							}
							private CsParameter _name = initChildParameter("__name", false);
							public String getName() {
								return _name.getValue();
							}
							public void setName(String value) {
								_name.setValue(value);
							}
							
							private CsParameter _rev = initChildParameter("__rev", false);
							public String getRev() {
								return _rev.getValue();
							}
							public void setRev(String value) {
								_rev.setValue(value);
							}
							
							private CsParameter _useROR = initChildParameter("__useROR", false);
							public String getUseROR() {
								return _useROR.getValue();
							}
							public void setUseROR(String value) {
								_useROR.setValue(value);
							}
							
							private CsParameter _id = initChildParameter("__Id", false);
							public String getId() {
								return _id.getValue();
							}
							public void setId(String value) {
								_id.setValue(value);
							}
								
						}
						
					}
						
				}
				
			}
			
			/**
			 * Built the same way as DocumentParameters: registered through addCsNodeList and given
			 * no setter.
			 */
			private SubRecipes _subRecipes = (SubRecipes)addCsNodeList(new SubRecipes());
			public SubRecipes getSubRecipes() {
				return _subRecipes;
			}
			/**
			 * Behaves like DocumentParameters, with the element id SubRecipes and items of type
			 * SubRecipesItem.
			 */
			public static class SubRecipes implements CsSerializeable {
			
				public SubRecipes() {
				}
				private List<SubRecipesItem> _subRecipesItems = new ArrayList<SubRecipesItem>();
				public Iterator<SubRecipesItem> getSubRecipesItems() {
					return _subRecipesItems.iterator();
				}
				public SubRecipesItem addSubRecipesItem() {
					SubRecipesItem result = new SubRecipesItem();
					_subRecipesItems.add(result);
					return result;
				}
				public String getElementId() {
					return "SubRecipes";
				}
				/**
				 * Keeps the same order as DocumentParameters.buildDom: the list element is
				 * attached first, then its items in insertion order.
				 */
				public Element buildDom(Document xmlDoc, Element parentNode) {
					Element thisNode = xmlDoc.createElement(getElementId());
					parentNode.appendChild(thisNode);
					Iterator<SubRecipesItem> listIterator = getSubRecipesItems();
					while(listIterator.hasNext()) {
						SubRecipesItem nextItem = listIterator.next();
						nextItem.buildDom(xmlDoc, thisNode);
					}
					return thisNode;
				}
				/**
				 * Adds one SubRecipesItem per Element child after any existing items and skips all
				 * other child nodes, as DocumentParameters.parseDom does.
				 */
				public void parseDom(Element xmlNode) {
					NodeList children = xmlNode.getChildNodes();
					int numChildren = children.getLength();
					for(int idx = 0; idx < numChildren; idx++) {
						Node next = children.item(idx);
						if (next instanceof Element) {
							SubRecipesItem itemNode = addSubRecipesItem();
							itemNode.parseDom((Element)next);
						}
					}
				}
				/**
				 * Differs from DocumentParametersItem by having RecipeSequence and
				 * SubEquipmentLogicalID in place of ParamName and ParamValue, and by adding a
				 * SubRecipe node.
				 */
				public static class SubRecipesItem extends CsNode {
				
					
					public SubRecipesItem() {
						super("__listItem");
					}
					private CsParameter _id = initChildParameter("__Id", false);
					public String getId() {
						return _id.getValue();
					}
					public void setId(String value) {
						_id.setValue(value);
					}
					
					private CsParameter _executeAction = initChildParameter("ExecuteAction", false);
					public String getExecuteAction() {
						return _executeAction.getValue();
					}
					public void setExecuteAction(String value) {
						_executeAction.setValue(value);
					}
					
					private CsParameter _listItemToChange = initChildParameter("ListItemToChange", false);
					public String getListItemToChange() {
						return _listItemToChange.getValue();
					}
					public void setListItemToChange(String value) {
						_listItemToChange.setValue(value);
					}
					
					private CsParameter _displayName = initChildParameter("DisplayName", false);
					public String getDisplayName() {
						return _displayName.getValue();
					}
					public void setDisplayName(String value) {
						_displayName.setValue(value);
					}
					
					private CsParameter _cDOTypeId = initChildParameter("CDOTypeId", false);
					public String getCDOTypeId() {
						return _cDOTypeId.getValue();
					}
					public void setCDOTypeId(String value) {
						_cDOTypeId.setValue(value);
					}
					
					private CsParameter _isFrozen = initChildParameter("IsFrozen", false);
					public String getIsFrozen() {
						return _isFrozen.getValue();
					}
					public void setIsFrozen(String value) {
						_isFrozen.setValue(value);
					}
					
					private CsParameter _displaySequence = initChildParameter("DisplaySequence", false);
					public String getDisplaySequence() {
						return _displaySequence.getValue();
					}
					public void setDisplaySequence(String value) {
						_displaySequence.setValue(value);
					}
					
					/**
					 * Sequence values stay Strings and nothing here sorts by them, so items keep
					 * the order in which they were added or parsed.
					 */
					private CsParameter _recipeSequence = initChildParameter("RecipeSequence", false);
					public String getRecipeSequence() {
						return _recipeSequence.getValue();
					}
					public void setRecipeSequence(String value) {
						_recipeSequence.setValue(value);
					}
					
					private CsParameter _subEquipmentLogicalID = initChildParameter("SubEquipmentLogicalID", false);
					public String getSubEquipmentLogicalID() {
						return _subEquipmentLogicalID.getValue();
					}
					public void setSubEquipmentLogicalID(String value) {
						_subEquipmentLogicalID.setValue(value);
					}
					
					private Parent _parent = (Parent)addCsNode(new Parent());
					public Parent getParent() {
						return _parent;
					}
					public void setParent(Parent parent) {
						_parent = parent;
					}
					public static class Parent extends CsNode {
					
						
						public Parent() {
							super("__parent");
						}
						public Parent(CsNode parent) {
							super(parent);
						}
						private CsParameter _name = initChildParameter("__name", false);
						public String getName() {
							return _name.getValue();
						}
						public void setName(String value) {
							_name.setValue(value);
						}
						
						private CsParameter _rev = initChildParameter("__rev", false);
						public String getRev() {
							return _rev.getValue();
						}
						public void setRev(String value) {
							_rev.setValue(value);
						}
						
						private CsParameter _useROR = initChildParameter("__useROR", false);
						public String getUseROR() {
							return _useROR.getValue();
						}
						public void setUseROR(String value) {
							_useROR.setValue(value);
						}
						
						private CsParameter _id = initChildParameter("__Id", false);
						public String getId() {
							return _id.getValue();
						}
						public void setId(String value) {
							_id.setValue(value);
						}
							
					}
					
					private ObjectToChange _objectToChange = (ObjectToChange)addCsNode(new ObjectToChange());
					public ObjectToChange getObjectToChange() {
						return _objectToChange;
					}
					public void setObjectToChange(ObjectToChange objectToChange) {
						_objectToChange = objectToChange;
					}
					public static class ObjectToChange extends CsNode {
					
						
						public ObjectToChange() {
							super("ObjectToChange");
						}
						public ObjectToChange(CsNode parent) {
							super(parent);
						}
						private CsParameter _id = initChildParameter("__Id", false);
						public String getId() {
							return _id.getValue();
						}
						public void setId(String value) {
							_id.setValue(value);
						}
						
						private Parent _parent = (Parent)addCsNode(new Parent());
						public Parent getParent() {
							return _parent;
						}
						public void setParent(Parent parent) {
							_parent = parent;
						}
						public static class Parent extends CsNode {
						
							
							public Parent() {
								super("__parent");
							}
							public Parent(CsNode parent) {
								super(parent);
							}
							private CsParameter _name = initChildParameter("__name", false);
							public String getName() {
								return _name.getValue();
							}
							public void setName(String value) {
								_name.setValue(value);
							}
							
							private CsParameter _rev = initChildParameter("__rev", false);
							public String getRev() {
								return _rev.getValue();
							}
							public void setRev(String value) {
								_rev.setValue(value);
							}
							
							private CsParameter _useROR = initChildParameter("__useROR", false);
							public String getUseROR() {
								return _useROR.getValue();
							}
							public void setUseROR(String value) {
								_useROR.setValue(value);
							}
							
							private CsParameter _id = initChildParameter("__Id", false);
							public String getId() {
								return _id.getValue();
							}
							public void setId(String value) {
								_id.setValue(value);
							}
								
						}
						
					}
					
					/**
					 * Declared last, so it is the last child node registered for each item, after
					 * Parent and ObjectToChange.
					 */
					private SubRecipe _subRecipe = (SubRecipe)addCsNode(new SubRecipe());
					public SubRecipe getSubRecipe() {
						return _subRecipe;
					}
					public void setSubRecipe(SubRecipe subRecipe) {
						_subRecipe = subRecipe;
					}
					public static class SubRecipe extends CsNode {
					
						
						public SubRecipe() {
							super("SubRecipe");
						}
						public SubRecipe(CsNode parent) {
							super(parent);
						}
						private CsParameter _name = initChildParameter("__name", false);
						public String getName() {
							return _name.getValue();
						}
						public void setName(String value) {
							_name.setValue(value);
						}
						
						private CsParameter _rev = initChildParameter("__rev", false);
						public String getRev() {
							return _rev.getValue();
						}
						public void setRev(String value) {
							_rev.setValue(value);
						}
						
						private CsParameter _useROR = initChildParameter("__useROR", false);
						public String getUseROR() {
							return _useROR.getValue();
						}
						public void setUseROR(String value) {
							_useROR.setValue(value);
						}
						
						private CsParameter _id = initChildParameter("__Id", false);
						public String getId() {
							return _id.getValue();
						}
						public void setId(String value) {
							_id.setValue(value);
						}
							
					}
						
				}
				
			}
			
				
		}
		
	}
	
	/**
	 * Initialized after super("__service") and before setServiceType runs, so every response
	 * starts with a ResponseData child.
	 */
	private ResponseData _responseData = (ResponseData)addCsNode(new ResponseData()); 
	public ResponseData getResponseData() {
		return _responseData;
	}
	/**
	 * Unlike the nested setters, this swaps the node in the tree: the child named __responseData
	 * is removed first so two of them are not kept, then the new node is added and the value
	 * addCsNode returns is stored.
	 */
	public void setResponseData(ResponseData responseData) {
		removeChildNode("__responseData");
		_responseData = addCsNode(responseData);
	}
	/**
	 * Declared final so subclasses cannot replace this logic. It reads the current exception data
	 * before calling setException, and attaches the new object under ResponseData only when none
	 * existed before. For example, a first call with no prior data attaches it, and a second call
	 * finds the first call's data and skips the attach.
	 */
	public final CsExceptionData setExceptionData(String errorCode, String description) {
		CsExceptionData origExceptionData = getExceptionData();
		CsExceptionData exceptionData =  setException(errorCode, description);
		if (origExceptionData == null) {
			// new exception data is also attached below the response data node
			getResponseData().addCsNode(exceptionData);
		}
		return exceptionData;
	}
	
	/**
	 * Starts the inherited two-argument buildDom at the document element, so the document must
	 * already have a root element.
	 */
	protected void buildDom(Document xmlDoc) {
    Element xmlRoot = xmlDoc.getDocumentElement();
    buildDom(xmlDoc, xmlRoot);
	}
	/**
	 * Reads from the document element through the inherited one-argument parseDom, so the same
	 * root element must be present.
	 */
	protected void parseDom(Document xmlDoc) {
    Element xmlRoot = xmlDoc.getDocumentElement();
    parseDom(xmlRoot);
	}

}
