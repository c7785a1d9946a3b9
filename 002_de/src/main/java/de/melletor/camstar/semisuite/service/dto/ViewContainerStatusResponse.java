package de.melletor.camstar.semisuite.service.dto;

import de.melletor.camstar.dto.base.CsNode;
import de.melletor.camstar.dto.base.CsParameter;

/**
 * Default implementation of {@linkplain ViewContainerStatusResponseDto}.
 */
public class ViewContainerStatusResponse extends ViewContainerStatusResponseDto {


    /**
     * Retrieve the value of ResponseData/LotAttributes/&lt;name&gt;. If it is a node rather than
     * a param, the value of its <i>__name</i> param is returned.
     */
    public String getResponseAttributeValue(String name) {
        // Parameters are checked before nodes, so when LotAttributes holds both a parameter and a
        // node with this name, the parameter's value wins.
        CsParameter param = this.getResponseData().getLotAttributes().getChildParameter(name);
        if (param != null) {
            return param.getValue();
        } else {
            CsNode attributeNode = this.getResponseData().getLotAttributes().getChildNode(name);
            if (attributeNode != null) {
                return attributeNode.getChildParameter("__name").getValue();
            } else {
                // Null means neither a parameter nor a node of that name exists under
                // LotAttributes.
                return null;
            }

        }

    }

    /**
     * Retrieve the node (not the param) with the given name from ResponseData/LotAttributes.
     */
    public CsNode getResponseAttributeNode(String resultNodeName) {
        CsNode responseNode = this.getResponseData().getLotAttributes().getChildNode(resultNodeName);
        return responseNode;
    }


}
