/*
 * Builds an ExecuteTask request by filling the inherited input-data tree with a container, a task
 * and the task list that holds it. The constructors can also add a pass flag, or a data collection
 * with parametric data enabled. Each addDataPointDetail call appends one data-point entry whose
 * parent is the data collection named in DataCollectionDef. Use the constructor that takes a data
 * collection before adding points; otherwise each point's parent takes whatever name the lazily
 * created definition holds.
 */
package de.melletor.camstar.manufacturing.service.dto;

/**
 * Request for the service {@code ExecuteTask}.
 *
 */
public class ExecuteTaskRequest extends ExecuteTaskRequestDto<ExecuteTaskResponse>
	implements CollectDataContainerRequest
{
	/**
	 * Leaves every value at the defaults set by the field initializers of ExecuteTaskRequestDto.
	 */
	public ExecuteTaskRequest()
	{
		super();
	}

	/**
	 * Constructor to initialize the mandatory Fields
	 *
	 * @param container - the name of the container
	 * @param task - the task to execute
	 * @param taskList - the task list containing the task
	 */
	public ExecuteTaskRequest(String container, String task, String taskList)
	{
		// Container:
		getInputData().setContainer(container);

		// Task:
		getInputData().getTask().setName(task);
		// The task is located through its parent list, so the task list name goes on both the
		// task's parent and the TaskList node, and both carry the type attribute "TaskList".
		getInputData().getTask().getParent().setName(taskList);
		getInputData().getTask().getParent().setCDOTypeNameAttribute("TaskList");

		// TaskList:
		getInputData().getTaskList().setName(taskList);
		getInputData().getTaskList().setCDOTypeNameAttribute("TaskList");
	}

	/**
	 * Same as the three-argument constructor, plus the Pass flag.
	 */
	public ExecuteTaskRequest(String container, String task, String taskList, Boolean pass)
	{
		// Container:
		getInputData().setContainer(container);

		// A null pass throws NullPointerException here; Boolean.TRUE is sent as "true".
		getInputData().setPass(pass.toString());

		// Task:
		getInputData().getTask().setName(task);
		getInputData().getTask().getParent().setName(taskList);
		getInputData().getTask().getParent().setCDOTypeNameAttribute("TaskList");

		// TaskList:
		getInputData().getTaskList().setName(taskList);
		getInputData().getTaskList().setCDOTypeNameAttribute("TaskList");
	}

	public ExecuteTaskRequest(String container, String task, String taskList, String dataCollection)
	{
		// Container:
		getInputData().setContainer(container);

		// Task:
		getInputData().getTask().setName(task);
		getInputData().getTask().getParent().setName(taskList);
		getInputData().getTask().getParent().setCDOTypeNameAttribute("TaskList");

		// TaskList:
		getInputData().getTaskList().setName(taskList);
		getInputData().getTaskList().setCDOTypeNameAttribute("TaskList");

		// Creates the DataCollectionDef node on this first call; both addDataPointDetail overloads
		// later read its name back as each data point's parent.
		InputData.DataCollectionDef dataCollectionDef = getInputData().initDataCollectionDef();
		dataCollectionDef.setName(dataCollection);

		InputData.ParametricData parametricData = getInputData().initParametricData();
		// The flag is sent as the string "True".
		parametricData.setOverrideDataPointLimits("True");
	}

	@Override
	public void addDataPointDetail(String name, String value)
	{
		// Returns the existing ParametricData if a constructor already created it, otherwise
		// creates it now. For example, new ExecuteTaskRequest("C1", "T1", "L1", "DC") followed by
		// addDataPointDetail("Temp", "20") yields one item with DataPoint name "Temp", parent name
		// "DC" and value "20".
		InputData.ParametricData.DataPointDetails dataPointDetails = getInputData().initParametricData().getDataPointDetails();
		final String dataCollection = getInputData().initDataCollectionDef().getName();

		InputData.ParametricData.DataPointDetails.DataPointDetailsItem item = dataPointDetails.addDataPointDetailsItem();

		item.setCDOTypeNameAttribute("DataPointDetails");

		// DataPoint:
		InputData.ParametricData.DataPointDetails.DataPointDetailsItem.DataPoint datapoint = item.getDataPoint();
		datapoint.setName(name);

		// Parent:
		InputData.ParametricData.DataPointDetails.DataPointDetailsItem.DataPoint.Parent parent = datapoint.getParent();
		parent.setCDOTypeNameAttribute("UserDataCollectionDef");
		parent.setName(dataCollection);

		item.setDataValue(value);
	}

	/**
	 * Works like the two-argument overload but also sets DataType; the two-argument version leaves
	 * DataType untouched.
	 */
	@Override
	public void addDataPointDetail(final String name, final String value, final String dataType)
	{
		InputData.ParametricData.DataPointDetails dataPointDetails = getInputData().initParametricData().getDataPointDetails();
		final String dataCollection = getInputData().initDataCollectionDef().getName();

		InputData.ParametricData.DataPointDetails.DataPointDetailsItem item = dataPointDetails.addDataPointDetailsItem();

		item.setCDOTypeNameAttribute("DataPointDetails");

		// DataPoint:
		InputData.ParametricData.DataPointDetails.DataPointDetailsItem.DataPoint datapoint = item.getDataPoint();
		datapoint.setName(name);

		// Parent:
		InputData.ParametricData.DataPointDetails.DataPointDetailsItem.DataPoint.Parent parent = datapoint.getParent();
		parent.setCDOTypeNameAttribute("UserDataCollectionDef");
		parent.setName(dataCollection);

		item.setDataType(dataType);
		item.setDataValue(value);
	}
}
