/*
 * Models the create-session reply as one response-data node. That node holds CompletionMsg and
 * Session parameters plus two hand-built lists, Roles and Permissions. The parameters come from
 * initChildParameter, while the lists implement CsSerializeable and write and read their own
 * elements: buildDom creates a list element and lets each item add itself under it, and parseDom
 * turns each element child into a new item. setExceptionData attaches error details under the same
 * response-data node, and the constructor uses the same service type string as the request DTO.
 */
package de.melletor.camstar.base.service.dto;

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

public abstract class CreateSessionResponseDto extends CsResponse
{
    private ResponseData _responseData = (ResponseData)addCsNode(new ResponseData());

    public  ResponseData getResponseData()     { return _responseData; }
    /**
     * Drops the child registered as "__responseData" before attaching the replacement, and stores
     * the object that addCsNode returns as the field.
     */
    public  void      setResponseData(ResponseData value)   { removeChildNode("__responseData"); _responseData = addCsNode(value); }

    public static class ResponseData extends CsNode
    {
        public ResponseData()
        {
            super("__responseData");
        }
        
        public ResponseData(CsNode node)
        {
            super(node);
        }
        
        private CsParameter _completionMsg = initChildParameter("CompletionMsg", false);
        public String getCompletionMsg() { return _completionMsg.getValue(); }
        public void setCompletionMsg(String value) { _completionMsg.setValue(value); }

        private CsParameter _session = initChildParameter("Session", false);
        public String getSession() { return _session.getValue(); }
        public void setSession(String value) { _session.setValue(value); }

        /**
         * Registered through addCsNodeList rather than addCsNode, because Roles implements
         * CsSerializeable instead of extending CsNode.
         */
        private Roles _roles = (Roles)addCsNodeList(new Roles());
        public Roles getRoles() { return _roles; }

        public static class Roles implements CsSerializeable
        {
            /**
             * Items are kept in insertion order, and buildDom writes them out in that order.
             */
            private List<RolesItem> _rolesItems = new ArrayList<RolesItem>();

            public Iterator<RolesItem> getRolesItems() { return _rolesItems.iterator(); }

            /**
             * Creates, appends and returns an empty item for the caller to fill, which is how
             * parseDom uses it.
             */
            public RolesItem addRolesItem() 
            {
                RolesItem item = new RolesItem();
                _rolesItems.add(item);
                return item;
            }

            public String getElementId() { return "Roles"; }

            public Element buildDom(Document xmlDoc, Element parentNode)
            {
                // Always emits a "Roles" element, even when the list is empty; an empty list gives
                // <Roles/> with no children.
                final Element thisNode = xmlDoc.createElement(getElementId());
                parentNode.appendChild(thisNode);

                final Iterator<RolesItem> listIterator = getRolesItems();
                while(listIterator.hasNext())
                {
                    listIterator.next().buildDom(xmlDoc, thisNode);
                }

                return thisNode;
            }
            
            /**
             * Treats every element child of the given element as one item, without checking its
             * tag, and skips text such as whitespace and comments. With a whitespace text node,
             * <a>, a comment and <b> as children, two items are added. New items are appended to
             * any already present, so parsing twice doubles the list.
             */
            public void parseDom(Element parentNode)
            {
                final NodeList childNodes = parentNode.getChildNodes();
                final int length = childNodes.getLength();
                for(int index = 0; index < length; ++index)
                {
                    final Node item = childNodes.item(index);
                    if(item instanceof Element)
                    {
                        addRolesItem().parseDom((Element)item);
                    }
                }
            }
            

            public static class RolesItem extends CsNode
            {
                public RolesItem()
                {
                    // Every list item, here and in Permissions, uses the node name "__listItem";
                    // unlike the other nodes, this one has no copy constructor.
                    super("__listItem");
                }
                
                private CsParameter _role = initChildParameter("Role", false);
                public String getRole() { return _role.getValue(); }
                public void setRole(String value) { _role.setValue(value); }

            }

        }

        /**
         * Same pattern as Roles, producing a "Permissions" element.
         */
        private Permissions _permissions = (Permissions)addCsNodeList(new Permissions());
        public Permissions getPermissions() { return _permissions; }

        public static class Permissions implements CsSerializeable
        {
            private List<PermissionsItem> _permissionsItems = new ArrayList<PermissionsItem>();

            public Iterator<PermissionsItem> getPermissionsItems() { return _permissionsItems.iterator(); }

            public PermissionsItem addPermissionsItem() 
            {
                PermissionsItem item = new PermissionsItem();
                _permissionsItems.add(item);
                return item;
            }

            public String getElementId() { return "Permissions"; }

            /**
             * Emits a "Permissions" element even when the list is empty, with one child per item
             * in insertion order.
             */
            public Element buildDom(Document xmlDoc, Element parentNode)
            {
                final Element thisNode = xmlDoc.createElement(getElementId());
                parentNode.appendChild(thisNode);

                final Iterator<PermissionsItem> listIterator = getPermissionsItems();
                while(listIterator.hasNext())
                {
                    listIterator.next().buildDom(xmlDoc, thisNode);
                }

                return thisNode;
            }
            
            /**
             * Works like Roles.parseDom: each element child becomes a new item, other nodes are
             * skipped, and the results are appended to existing items.
             */
            public void parseDom(Element parentNode)
            {
                final NodeList childNodes = parentNode.getChildNodes();
                final int length = childNodes.getLength();
                for(int index = 0; index < length; ++index)
                {
                    final Node item = childNodes.item(index);
                    if(item instanceof Element)
                    {
                        addPermissionsItem().parseDom((Element)item);
                    }
                }
            }
            

            public static class PermissionsItem extends CsNode
            {
                public PermissionsItem()
                {
                    super("__listItem");
                }
                
                /**
                 * Each permission item carries four parameters, RoleName, PermissionName,
                 * PermissionType and PermissionMode, all created with false.
                 */
                private CsParameter _roleName = initChildParameter("RoleName", false);
                public String getRoleName() { return _roleName.getValue(); }
                public void setRoleName(String value) { _roleName.setValue(value); }

                private CsParameter _permissionName = initChildParameter("PermissionName", false);
                public String getPermissionName() { return _permissionName.getValue(); }
                public void setPermissionName(String value) { _permissionName.setValue(value); }

                private CsParameter _permissionType = initChildParameter("PermissionType", false);
                public String getPermissionType() { return _permissionType.getValue(); }
                public void setPermissionType(String value) { _permissionType.setValue(value); }

                private CsParameter _permissionMode = initChildParameter("PermissionMode", false);
                public String getPermissionMode() { return _permissionMode.getValue(); }
                public void setPermissionMode(String value) { _permissionMode.setValue(value); }

            }

        }

    }


    /**
     * Sets the exception data for this service and, if none was set before,
     * attaches it to the response data.
     */
    public final CsExceptionData setExceptionData(String errorCode, String description)
    {
        // Read before setException changes it, so the check below sees whether exception data
        // existed before this call.
        final CsExceptionData origExceptionData = getExceptionData();
        final CsExceptionData exceptionData = setException(errorCode, description);
    
        // Exception data is attached under response data only when none existed before; a call
        // that finds exception data already set does not add another node.
        if (origExceptionData == null)
        {
            getResponseData().addCsNode(exceptionData);
        }
    
        return exceptionData;
    }

    public CreateSessionResponseDto() 
    {
        // Uses the same "__service" name and service type string as the request DTO.
        super("__service");
        setServiceType("CamstarCreateSession");
    }
    
    /**
     * Needs a document that already has a root element, which is passed as the parent of this
     * response's nodes.
     */
    protected void buildDom(Document xmlDoc)
    {
        final Element xmlRoot = xmlDoc.getDocumentElement();
        buildDom(xmlDoc, xmlRoot);
    }
    
    /**
     * Parsing also starts at the root element rather than at the document node.
     */
    protected void parseDom(Document xmlDoc)
    {
        final Element xmlRoot = xmlDoc.getDocumentElement();
        parseDom(xmlRoot);
    }
    
}
// eof
