/*
 * Builds component-issue requests. Each added issue item names a product, a quantity and a source
 * container or lot, and it can be tied to a BOM line. The request can also carry collected data
 * points and the calling transaction task. The helpers write into the inherited InputData and read
 * values set earlier: data points take the data collection name present at call time, and
 * addTransactionTask copies the current container. So the constructors or setters that supply
 * those values must run first.
 */
package de.melletor.camstar.manufacturing.service.dto;

/**
 * Pairs with ComponentIssueResponse as T and implements CollectDataContainerRequest, whose two
 * addDataPointDetail methods are overridden below.
 */
public class ComponentIssueRequest extends ComponentIssueRequestDto<ComponentIssueResponse>
        implements CollectDataContainerRequest {

    public ComponentIssueRequest() {
        super();
    }

    /**
     * Sets only the container; the data collection name and OverrideDataPointLimits stay
     * untouched.
     */
    public ComponentIssueRequest(String container) {
        super();
        InputData inputData = getInputData();
        inputData.setContainer(container);
    }

    /**
     * Also names the data collection definition, which both addDataPointDetail methods later copy
     * into each data point's parent, and sets OverrideDataPointLimits to the string "True".
     */
    public ComponentIssueRequest(String container, String dataCollection) {
        super();
        InputData inputData = getInputData();
        inputData.setContainer(container);

        InputData.DataCollectionDef dataCollectionDef = inputData.initDataCollectionDef();
        dataCollectionDef.setName(dataCollection);

        InputData.ParametricData parametricData = inputData.initParametricData();
        parametricData.setOverrideDataPointLimits("True");
    }

    /**
     * Appends a new issue item on each call, so adding the same product twice gives two items. The
     * quantity is passed on as the caller's string, and the product node gets the CDO type name
     * "Product".
     */
    public InputData.IssueActualDetails.IssueActualDetailsItem addContainerComponent(String productName,
            String qtyIssued, String fromContainer) {
        InputData inputData = getInputData();
        InputData.IssueActualDetails.IssueActualDetailsItem listItem = inputData.getIssueActualDetails()
                .addIssueActualDetailsItem();
        listItem.setFromContainer(fromContainer);
        listItem.setQtyIssued(qtyIssued);

        InputData.IssueActualDetails.IssueActualDetailsItem.Product productNode = listItem.getProduct();
        productNode.setCDOTypeNameAttribute("Product");
        productNode.setName(productName);

        return listItem;
    }

    /**
     * Reuses the three-argument version, then adds a BOM line item of CDO type
     * "ProductMaterialListItem" identified by its id, whose parent is the BOM named bomName.
     */
    public InputData.IssueActualDetails.IssueActualDetailsItem addContainerComponent(String productName, String qtyIssued,
            String fromContainer, String bomName, String productMaterialListItemId) {
        InputData.IssueActualDetails.IssueActualDetailsItem listItem = addContainerComponent(productName, qtyIssued,
                fromContainer);

        InputData.IssueActualDetails.IssueActualDetailsItem.BOMLineItem productMaterialListItem = listItem.initBOMLineItem();
        productMaterialListItem.setCDOTypeNameAttribute("ProductMaterialListItem");
        productMaterialListItem.setId(productMaterialListItemId);

        InputData.IssueActualDetails.IssueActualDetailsItem.BOMLineItem.Parent parent = productMaterialListItem.getParent();
        parent.setCDOTypeNameAttribute("BOM");
        parent.setName(bomName);

        return listItem;
    }

    /**
     * Builds the same item shape as the five-argument addContainerComponent but sets FromLot in
     * place of FromContainer; the BOM line item is filled before the product.
     */
    public InputData.IssueActualDetails.IssueActualDetailsItem addLotComponent(String productName, String qtyIssued,
            String fromLot, String bomName, String productMaterialListItemId) {
        InputData inputData = getInputData();
        InputData.IssueActualDetails.IssueActualDetailsItem listItem = inputData.getIssueActualDetails()
                .addIssueActualDetailsItem();
        listItem.setFromLot(fromLot);
        listItem.setQtyIssued(qtyIssued);

        InputData.IssueActualDetails.IssueActualDetailsItem.BOMLineItem productMaterialListItem = listItem.initBOMLineItem();
        productMaterialListItem.setCDOTypeNameAttribute("ProductMaterialListItem");
        productMaterialListItem.setId(productMaterialListItemId);

        InputData.IssueActualDetails.IssueActualDetailsItem.BOMLineItem.Parent parent = productMaterialListItem.getParent();

        parent.setCDOTypeNameAttribute("BOM");
        parent.setName(bomName);

        InputData.IssueActualDetails.IssueActualDetailsItem.Product productNode = listItem.getProduct();

        productNode.setCDOTypeNameAttribute("Product");
        productNode.setName(productName);

        return listItem;
    }

    @Override
    public void addDataPointDetail(String name, String value) {
        InputData.ParametricData.DataPointDetails dataPointDetails = getInputData().initParametricData()
                .getDataPointDetails();
        String dataCollection = getInputData().initDataCollectionDef().getName();

        InputData.ParametricData.DataPointDetails.DataPointDetailsItem item = dataPointDetails.addDataPointDetailsItem();
        item.setCDOTypeNameAttribute("DataPointDetails");

        InputData.ParametricData.DataPointDetails.DataPointDetailsItem.DataPoint datapoint = item.getDataPoint();
        datapoint.setName(name);

        InputData.ParametricData.DataPointDetails.DataPointDetailsItem.DataPoint.Parent parent = datapoint.getParent();
        parent.setCDOTypeNameAttribute("UserDataCollectionDef");
        parent.setName(dataCollection);
        item.setDataValue(value);
    }

    @Override
    public void addDataPointDetail(String name, String value, String dataType) {
        InputData.ParametricData parametricData = getInputData().initParametricData();
        parametricData.setCDOTypeNameAttribute("DataPointSummary");
        parametricData.setActionAttribute("create");

        InputData.ParametricData.DataPointDetails dataPointDetails = parametricData.getDataPointDetails();
        String dataCollection = getInputData().initDataCollectionDef().getName();

        InputData.ParametricData.DataPointDetails.DataPointDetailsItem item = dataPointDetails.addDataPointDetailsItem();
        item.setCDOTypeNameAttribute("DataPointDetails");

        InputData.ParametricData.DataPointDetails.DataPointDetailsItem.DataPoint datapoint = item.getDataPoint();
        datapoint.setName(name);

        InputData.ParametricData.DataPointDetails.DataPointDetailsItem.DataPoint.Parent parent = datapoint.getParent();
        parent.setCDOTypeNameAttribute("UserDataCollectionDef");
        parent.setName(dataCollection);
        item.setDataType(dataType);
        item.setDataValue(value);
    }

    /**
     * TaskContainer takes the container value as it is at this moment; a later change to Container
     * is not carried over.
     */
    public void addTransactionTask(String task, String taskList) {
        InputData.CalledByTransactionTask calledByTransactionTask = getInputData().initCalledByTransactionTask();
        calledByTransactionTask.setName(task);
        calledByTransactionTask.getParent().setName(taskList);
        // the task runs on the same container as the transaction
        getInputData().setTaskContainer(getInputData().getContainer());
    }
}
