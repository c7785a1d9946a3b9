/*
 * Builds prefilled ContainerStart requests. Each constructor with arguments writes a workflow
 * name, owner, level, product, start reason and factory into the InputData tree of
 * ContainerStartRequestDto, together with fixed flag strings. The longer variants add quantity,
 * unit and manufacturing order. The no-argument constructor leaves every field to the caller, who
 * can use setMfgOrder, setQtyAndUom or the tree directly.
 */
package de.melletor.camstar.manufacturing.service.dto;

/**
 * Anfrage für ContainerStart.
 */
public class ContainerStartRequest extends ContainerStartRequestDto<ContainerStartResponse> {
  public ContainerStartRequest() {
  }

  /**
   * containerName may be null; then ContainerName is left untouched, which the six-argument
   * constructor relies on before it sets AutoNumber.
   */
  public ContainerStartRequest(String containerName, 
                               String workflowName, 
                               String owner, 
                               String level, 
                               String productName, 
                               String startReason,
                               String factory) {
    InputData inputData = getInputData();

    InputData.CurrentStatusDetails currentStatusDetails = inputData.getCurrentStatusDetails();
    InputData.CurrentStatusDetails.Workflow workflow = currentStatusDetails.getWorkflow();
    workflow.setName(workflowName);
    workflow.setUseROR("true");
    
    InputData.Details details = inputData.getDetails();
    // The flag values are literal strings with mixed case: "False" and "True" here, and "true" for
    // the workflow and AutoNumber. They are passed on unchanged, so keep the exact spelling when
    // editing.
    details.setAttachAsROR("False");
    details.setAttachmentIsROR("False");
    details.setIsContainer("True");
    details.setOwner(owner);
    details.setLevel(level);
    if (containerName != null) {
      details.setContainerName(containerName);
    }
    InputData.Details.Product product = details.getProduct();
    product.setName(productName);
    details.setSamplingRequired("False");
    details.setStartReason(startReason);
    inputData.setFactory(factory);
  }

  /**
   * Builds a request without a container name: null goes to the seven-argument constructor, and
   * AutoNumber is then set to "true" on the same Details node.
   */
  public ContainerStartRequest(String workflowName, 
                               String owner, 
                               String level, 
                               String productName, 
                               String startReason,
                               String factory) {
    this(null, workflowName, owner, level, productName, startReason, factory);
    getInputData().getDetails().setAutoNumber("true");
  }

  /**
   * Repeats the seven-argument body instead of delegating to it, adding Qty and UOM. A change to
   * the shared defaults must be made here, in the ten-argument constructor and in the
   * seven-argument one.
   */
  public ContainerStartRequest(String containerName, 
                               String workflowName, 
                               String owner, 
                               String level, 
                               String productName, 
                               String startReason,
                               String factory,
                               String qty,
                               String uom
                               ) {
    InputData inputData = getInputData();

    InputData.CurrentStatusDetails currentStatusDetails = inputData.getCurrentStatusDetails();
    InputData.CurrentStatusDetails.Workflow workflow = currentStatusDetails.getWorkflow();
    workflow.setName(workflowName);
    workflow.setUseROR("true");
    
    InputData.Details details = inputData.getDetails();
    details.setAttachAsROR("False");
    details.setAttachmentIsROR("False");
    details.setIsContainer("True");
    details.setOwner(owner);
    details.setLevel(level);
    if (containerName != null) {
      details.setContainerName(containerName);
    }
    InputData.Details.Product product = details.getProduct();
    product.setName(productName);
    // Unlike containerName, qty and uom are written even when they are null.
    details.setQty(qty);
    details.setSamplingRequired("False");
    details.setStartReason(startReason);
    details.setUOM(uom);
    inputData.setFactory(factory);
  }

  /**
   * Same body as the nine-argument constructor plus MfgOrder; it does not call that constructor
   * either.
   */
  public ContainerStartRequest(String containerName, 
                               String workflowName, 
                               String owner, 
                               String level, 
                               String productName, 
                               String startReason,
                               String factory,
                               String qty,
                               String uom,
                               String mfgOrder
                               ) {
    InputData inputData = getInputData();

    InputData.CurrentStatusDetails currentStatusDetails = inputData.getCurrentStatusDetails();
    InputData.CurrentStatusDetails.Workflow workflow = currentStatusDetails.getWorkflow();
    workflow.setName(workflowName);
    workflow.setUseROR("true");
    
    InputData.Details details = inputData.getDetails();
    details.setAttachAsROR("False");
    details.setAttachmentIsROR("False");
    details.setIsContainer("True");
    details.setOwner(owner);
    details.setLevel(level);
    if (containerName != null) {
      details.setContainerName(containerName);
    }
    InputData.Details.Product product = details.getProduct();
    product.setName(productName);
    details.setQty(qty);
    details.setSamplingRequired("False");
    details.setStartReason(startReason);
    details.setUOM(uom);
    details.setMfgOrder(mfgOrder);
    inputData.setFactory(factory);
  }

  /**
   * Writes only MfgOrder, so it can complete a request built by the seven- or nine-argument
   * constructor.
   */
  public void setMfgOrder(String mfgOrder) {
    getInputData().getDetails().setMfgOrder(mfgOrder);
  }

  /** 
   * Setzt Menge und Einheit gemeinsam.
   */
  public void setQtyAndUom(String qty, String uom) {
    // Both values go to the same Details node. For example, setQtyAndUom("5", "EA") sets Qty to
    // "5" and UOM to "EA"; a null for either one still reaches its setter.
    getInputData().getDetails().setQty(qty);
    getInputData().getDetails().setUOM(uom);
  }
}
