package de.melletor.camstar.manufacturing.service.dto;

/**
 * This is the request used by the ServiceGateway send start a (lot)
 * split to MES.
 * <p>
 * See also:
 * <ul>
 * <li>{@link #SplitContainerRequest(String, String[])}
 * <li>{@link #SplitContainerRequest(String, String, String[])}
 * <li>{@link SplitContainerResponse}
 * </ul>
 *	<p>
 * Example:<br>
 * <pre>
 * {@code
 * SplitContainerRequest req = new SplitContainerRequest("SRC_CONTAINER_NAME", new String[] { "DEST_CONTAINER_NAME" });
 * SplitContainerResponse res = serviceGateway.invokeService(req);
 * if (res.getExecutionStatus() == ExecutionStatus.Exception)
 * 		throw new MesException(res.getExceptionData().getErrorCode());
 * else if (res.getExceptionHandlerOutputData().getDecisionContainer().getContainer() != null)
 *		{
 *			 String decisionContainer = res.getExceptionHandlerOutputData().getDecisionContainer().getContainer();
 * 			// The split was routed to another container...
 *		}
 *	}
 *  </pre>
 */

public class SplitContainerRequest
extends de.melletor.camstar.manufacturing.service.dto.SplitContainerRequestDto<SplitContainerResponse>
{
	/**
	 * Leaves the container and the child list empty.
	 */
	public SplitContainerRequest() {}
	/**
	 * Create a new request to start a split of the parent container into the given
	 * child containers, with auto numbering enabled
	 * @param container
	 * 		The name of the parent container
	 * @param childContainers
	 * 		The names of the child containers
	 */
	public SplitContainerRequest(String container, String[] childContainers)
	{
		// Only this constructor turns on auto numbering. The three-argument one sets
		// ToContainerName instead.
		getInputData().setAutoNumber("True");
		// A null childContainers array throws NullPointerException in the loop below, and an empty
		// one adds no child items. Names are added in array order.
		getInputData().setContainer(container);

		// Split to new entity entities
		for (String child : childContainers)
			getInputData().getChildContainers()
				.addChildContainersItem().setName(child);
	}

	public SplitContainerRequest(String container, String toContainerName, String[] childContainers)
	{
		getInputData().setContainer(container);
		getInputData().setToContainerName(toContainerName);

		// Split to new entity entities
		for (String child : childContainers)
			getInputData().getChildContainers()
				.addChildContainersItem().setName(child);
	}

	/**
	 * Set a the name of a transaction task and the task list containing
	 * the transaction task
	 * <p>
	 * For every transaction task, this method must be called once. E.g.:<br>
	 * <code>
	 * {@code
	 *		request.addTransactionTask("CSH_TR_TEST", "CSH_TL_TEST");
	 *		request.addTransactionTask("CSH_TR_TEST", "CSH_TL_TEST2");
	 * }
	 * </code>
	 */
	public void addTransactionTask(String task, String taskList)
	{
		InputData.CalledByTransactionTask calledByTransactionTask = getInputData().initCalledByTransactionTask();

		calledByTransactionTask.setName(task);
		calledByTransactionTask.getParent().setName(taskList);

		// TaskContainer copies the container name at call time, so set the container first. A
		// later setContainer does not update it.
		getInputData().setTaskContainer(getInputData().getContainer());
	}

}
