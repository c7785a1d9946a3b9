/*
 * Models a service response as a tree of CsNode objects that is written to and read from a W3C DOM
 * document. The root node owns one ResponseData node holding a CompletionMsg parameter, a Task
 * node and a TaskList node. Task and TaskList each hold a SelectionValuesEx node whose RecordSet
 * keeps an ordered list of rows, and the two row types carry different columns. Field initializers
 * create every node and parameter, so the tree exists once the object is constructed. buildDom and
 * parseDom work under the document's root element, and setExceptionData attaches error data under
 * ResponseData.
 */
package de.melletor.camstar.manufacturing.service.dto;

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

public abstract class GetTaskInstructionsResponseDto extends CsResponse {
    /**
     * Java runs this initializer after super("__service") returns and before setServiceType in the
     * constructor body, so the ResponseData node is added to the tree before the service type is
     * set.
     */
    private ResponseData _responseData = (ResponseData)this.addCsNode(new ResponseData());


	public ResponseData getResponseData() {
		return _responseData;
	}

	/**
	 * The existing child named "__responseData" is removed before the new node is added through
	 * addCsNode, and the field stores what addCsNode returns, so the field follows the node that
	 * was added.
	 */
	public void setResponseData(ResponseData value) {
		removeChildNode("__responseData");
		_responseData = addCsNode(value);
	}


	/**
	 * Holds the response payload: CompletionMsg plus the Task and TaskList nodes, all created by
	 * field initializers once super("__responseData") has set the element id; setExceptionData may
	 * add an exception node here as well.
	 */
	public static class ResponseData extends CsNode {
        public ResponseData() {
            super("__responseData");
        }

        public ResponseData(CsNode node) {
            super(node);
        }


        private CsParameter _completionMsg = initChildParameter("CompletionMsg", false);

        public String getCompletionMsg() {
            return _completionMsg.getValue();
        }

        public void setCompletionMsg(String value) {
            _completionMsg.setValue(value);
        }


        /**
         * Built and attached when ResponseData is constructed, so getTask returns a ready node
         * without any setup call.
         */
        private Task _task = (Task)this.addCsNode(new Task());

    	public Task getTask() {
    		return _task;
    	}

    	/**
    	 * Assigns only the field; unlike the outer setResponseData it calls neither
    	 * removeChildNode nor addCsNode, so the node attached at construction is left as it is.
    	 */
    	public void setTask(Task value) {
    		_task = value;
    	}

        /**
         * Carries task rows: one SelectionValuesEx node whose RecordSet lists each task with its
         * task-list context, sequence numbers, iteration limits and execution settings.
         */
        public static class Task extends CsNode {
            public Task() {
                super("Task");
            }

            public Task(CsNode node) {
                super(node);
            }


        	private SelectionValuesEx _selectionValuesEx = (SelectionValuesEx)this.addCsNode(new SelectionValuesEx());

        	public SelectionValuesEx getSelectionValuesEx() {
        		return _selectionValuesEx;
        	}

        	/**
        	 * As with setTask, only the field changes here.
        	 */
        	public void setSelectionValuesEx(SelectionValuesEx value) {
        		_selectionValuesEx = value;
        	}

            /**
             * Uses the same element id as the SelectionValuesEx under TaskList; they are separate
             * classes because their RecordSet rows have different columns.
             */
            public static class SelectionValuesEx extends CsNode {
                public SelectionValuesEx() {
                    super("__selectionValuesEx");
                }

                public SelectionValuesEx(CsNode node) {
                    super(node);
                }


            	/**
            	 * RecordSet implements CsSerializeable rather than extending CsNode, so it is
            	 * registered with addCsNodeList; with no setter, the list object stays the one
            	 * created here.
            	 */
            	private RecordSet _recordSet = (RecordSet)this.addCsNodeList(new RecordSet());

            	public RecordSet getRecordSet() {
            		return _recordSet;
            	}

            	/**
            	 * Serializes itself: instead of named parameters it holds any number of rows and
            	 * writes or reads them directly as DOM elements.
            	 */
            	public static class RecordSet implements CsSerializeable {
            		/**
            		 * Starts empty and is never reassigned; rows keep insertion order, which
            		 * buildDom preserves.
            		 */
            		private List<RecordSetItem> _recordSetItems = new ArrayList<RecordSetItem>();

            		/**
            		 * The iterator is over the live list, so adding a row while iterating makes
            		 * ArrayList's iterator throw ConcurrentModificationException on the next call
            		 * to next().
            		 */
            		public Iterator<RecordSetItem> getRecordSetItems() {
            			return _recordSetItems.iterator();
            		}

            		/**
            		 * Creates an empty row, appends it and returns it for the caller to fill;
            		 * parseDom uses it once for each incoming element.
            		 */
            		public RecordSetItem addRecordSetItem() {
            			RecordSetItem item = new RecordSetItem();
            			_recordSetItems.add(item);
            			return item;
            		}


            		@Override
            		public String getElementId() {
            			return "__recordSet";
            		}

            		@Override
            		public Element buildDom(Document xmlDoc, Element parentNode) {
            			Element thisNode = xmlDoc.createElement(getElementId());
            			parentNode.appendChild(thisNode);

            			Iterator<RecordSetItem> listIterator = getRecordSetItems();
            			while(listIterator.hasNext()) {
            				listIterator.next().buildDom(xmlDoc, thisNode);
            			}

            			return thisNode;
            		}

            		@Override
            		public void parseDom(Element parentNode) {
            			NodeList childNodes = parentNode.getChildNodes();
            			int length = childNodes.getLength();

            			for(int index = 0; index < length; index++) {
            				Node item = childNodes.item(index);
            				// getChildNodes also returns text, comment and other non-element
            				// nodes; only elements can be cast and parsed as rows.
            				if (item instanceof Element) {
            					addRecordSetItem().parseDom((Element)item);
            				}
            			}
            		}

                    /**
                     * One task row; each column is a CsParameter created in declaration order by
                     * the field initializers after super("__row"). Unlike the other node classes
                     * here it has only the no-argument constructor.
                     */
                    public static class RecordSetItem extends CsNode {
                        public RecordSetItem() {
                            super("__row");
                        }


                        /**
                         * Every column is read and written as a String, including counts,
                         * sequences and flags such as MinIterations or IsComputation; this class
                         * does no conversion or validation, and each column passes false as the
                         * second argument.
                         */
                        private CsParameter _taskListId = initChildParameter("TaskListId", false);

                        public String getTaskListId() {
                            return _taskListId.getValue();
                        }

                        public void setTaskListId(String value) {
                            _taskListId.setValue(value);
                        }


                        private CsParameter _taskListName = initChildParameter("TaskListName", false);

                        public String getTaskListName() {
                            return _taskListName.getValue();
                        }

                        public void setTaskListName(String value) {
                            _taskListName.setValue(value);
                        }


                        private CsParameter _taskListRevision = initChildParameter("TaskListRevision", false);

                        public String getTaskListRevision() {
                            return _taskListRevision.getValue();
                        }

                        public void setTaskListRevision(String value) {
                            _taskListRevision.setValue(value);
                        }


                        private CsParameter _taskListInstruction = initChildParameter("TaskListInstruction", false);

                        public String getTaskListInstruction() {
                            return _taskListInstruction.getValue();
                        }

                        public void setTaskListInstruction(String value) {
                            _taskListInstruction.setValue(value);
                        }


                        private CsParameter _taskName = initChildParameter("TaskName", false);

                        public String getTaskName() {
                            return _taskName.getValue();
                        }

                        public void setTaskName(String value) {
                            _taskName.setValue(value);
                        }


                        private CsParameter _taskId = initChildParameter("TaskId", false);

                        public String getTaskId() {
                            return _taskId.getValue();
                        }

                        public void setTaskId(String value) {
                            _taskId.setValue(value);
                        }


                        private CsParameter _taskInstruction = initChildParameter("TaskInstruction", false);

                        public String getTaskInstruction() {
                            return _taskInstruction.getValue();
                        }

                        public void setTaskInstruction(String value) {
                            _taskInstruction.setValue(value);
                        }


                        private CsParameter _taskListSequence = initChildParameter("TaskListSequence", false);

                        public String getTaskListSequence() {
                            return _taskListSequence.getValue();
                        }

                        public void setTaskListSequence(String value) {
                            _taskListSequence.setValue(value);
                        }


                        private CsParameter _taskSequence = initChildParameter("TaskSequence", false);

                        public String getTaskSequence() {
                            return _taskSequence.getValue();
                        }

                        public void setTaskSequence(String value) {
                            _taskSequence.setValue(value);
                        }


                        private CsParameter _minIterations = initChildParameter("MinIterations", false);

                        public String getMinIterations() {
                            return _minIterations.getValue();
                        }

                        public void setMinIterations(String value) {
                            _minIterations.setValue(value);
                        }


                        private CsParameter _maxIterations = initChildParameter("MaxIterations", false);

                        public String getMaxIterations() {
                            return _maxIterations.getValue();
                        }

                        public void setMaxIterations(String value) {
                            _maxIterations.setValue(value);
                        }


                        private CsParameter _taskStatus = initChildParameter("TaskStatus", false);

                        public String getTaskStatus() {
                            return _taskStatus.getValue();
                        }

                        public void setTaskStatus(String value) {
                            _taskStatus.setValue(value);
                        }


                        private CsParameter _isComputation = initChildParameter("IsComputation", false);

                        public String getIsComputation() {
                            return _isComputation.getValue();
                        }

                        public void setIsComputation(String value) {
                            _isComputation.setValue(value);
                        }


                        private CsParameter _nbrTimesProcessed = initChildParameter("NbrTimesProcessed", false);

                        public String getNbrTimesProcessed() {
                            return _nbrTimesProcessed.getValue();
                        }

                        public void setNbrTimesProcessed(String value) {
                            _nbrTimesProcessed.setValue(value);
                        }


                        private CsParameter _documentSetId = initChildParameter("DocumentSetId", false);

                        public String getDocumentSetId() {
                            return _documentSetId.getValue();
                        }

                        public void setDocumentSetId(String value) {
                            _documentSetId.setValue(value);
                        }


                        private CsParameter _taskType = initChildParameter("TaskType", false);

                        public String getTaskType() {
                            return _taskType.getValue();
                        }

                        public void setTaskType(String value) {
                            _taskType.setValue(value);
                        }


                        private CsParameter _transactionPageId = initChildParameter("TransactionPageId", false);

                        public String getTransactionPageId() {
                            return _transactionPageId.getValue();
                        }

                        public void setTransactionPageId(String value) {
                            _transactionPageId.setValue(value);
                        }


                        private CsParameter _workstationRequired = initChildParameter("WorkstationRequired", false);

                        public String getWorkstationRequired() {
                            return _workstationRequired.getValue();
                        }

                        public void setWorkstationRequired(String value) {
                            _workstationRequired.setValue(value);
                        }


                        private CsParameter _eProcedureExecutionMode = initChildParameter("EProcedureExecutionMode", false);

                        public String getEProcedureExecutionMode() {
                            return _eProcedureExecutionMode.getValue();
                        }

                        public void setEProcedureExecutionMode(String value) {
                            _eProcedureExecutionMode.setValue(value);
                        }


                        private CsParameter _taskListExecutionMode = initChildParameter("TaskListExecutionMode", false);

                        public String getTaskListExecutionMode() {
                            return _taskListExecutionMode.getValue();
                        }

                        public void setTaskListExecutionMode(String value) {
                            _taskListExecutionMode.setValue(value);
                        }


                        private CsParameter _uIVirtualPageName = initChildParameter("UIVirtualPageName", false);

                        public String getUIVirtualPageName() {
                            return _uIVirtualPageName.getValue();
                        }

                        public void setUIVirtualPageName(String value) {
                            _uIVirtualPageName.setValue(value);
                        }


                        private CsParameter _instructionType = initChildParameter("InstructionType", false);

                        public String getInstructionType() {
                            return _instructionType.getValue();
                        }

                        public void setInstructionType(String value) {
                            _instructionType.setValue(value);
                        }


                        private CsParameter _advanceToNextTask = initChildParameter("AdvanceToNextTask", false);

                        public String getAdvanceToNextTask() {
                            return _advanceToNextTask.getValue();
                        }

                        public void setAdvanceToNextTask(String value) {
                            _advanceToNextTask.setValue(value);
                        }
                    }
            	}
            }
        }


        /**
         * Created and attached with ResponseData just like Task, so both nodes exist in a freshly
         * constructed response.
         */
        private TaskList _taskList = (TaskList)this.addCsNode(new TaskList());

    	public TaskList getTaskList() {
    		return _taskList;
    	}

    	public void setTaskList(TaskList value) {
    		_taskList = value;
    	}

        /**
         * Carries task-list rows with the same structure as Task, down to the element ids
         * "__selectionValuesEx", "__recordSet" and "__row", but its rows hold name, revision,
         * freeze, instance, description and status columns instead.
         */
        public static class TaskList extends CsNode {
            public TaskList() {
                super("TaskList");
            }

            public TaskList(CsNode node) {
                super(node);
            }


        	private SelectionValuesEx _selectionValuesEx = (SelectionValuesEx)this.addCsNode(new SelectionValuesEx());

        	public SelectionValuesEx getSelectionValuesEx() {
        		return _selectionValuesEx;
        	}

        	public void setSelectionValuesEx(SelectionValuesEx value) {
        		_selectionValuesEx = value;
        	}

            public static class SelectionValuesEx extends CsNode {
                public SelectionValuesEx() {
                    super("__selectionValuesEx");
                }

                public SelectionValuesEx(CsNode node) {
                    super(node);
                }


            	private RecordSet _recordSet = (RecordSet)this.addCsNodeList(new RecordSet());

            	public RecordSet getRecordSet() {
            		return _recordSet;
            	}

            	/**
            	 * Behaves exactly like the RecordSet under Task but is typed to this class's
            	 * RecordSetItem, so a change to one copy does not carry over to the other.
            	 */
            	public static class RecordSet implements CsSerializeable {
            		private List<RecordSetItem> _recordSetItems = new ArrayList<RecordSetItem>();

            		public Iterator<RecordSetItem> getRecordSetItems() {
            			return _recordSetItems.iterator();
            		}

            		public RecordSetItem addRecordSetItem() {
            			RecordSetItem item = new RecordSetItem();
            			_recordSetItems.add(item);
            			return item;
            		}


            		@Override
            		public String getElementId() {
            			return "__recordSet";
            		}

            		@Override
            		public Element buildDom(Document xmlDoc, Element parentNode) {
            			Element thisNode = xmlDoc.createElement(getElementId());
            			parentNode.appendChild(thisNode);

            			Iterator<RecordSetItem> listIterator = getRecordSetItems();
            			while(listIterator.hasNext()) {
            				listIterator.next().buildDom(xmlDoc, thisNode);
            			}

            			return thisNode;
            		}

            		@Override
            		public void parseDom(Element parentNode) {
            			NodeList childNodes = parentNode.getChildNodes();
            			int length = childNodes.getLength();

            			for(int index = 0; index < length; index++) {
            				Node item = childNodes.item(index);
            				// Non-element children such as whitespace text are skipped; each
            				// element becomes a new task-list row appended to the existing list.
            				if (item instanceof Element) {
            					addRecordSetItem().parseDom((Element)item);
            				}
            			}
            		}

                    /**
                     * One task-list row; like the task row, it has only the no-argument
                     * constructor, which sets the element id "__row".
                     */
                    public static class RecordSetItem extends CsNode {
                        public RecordSetItem() {
                            super("__row");
                        }


                        /**
                         * All seven columns are plain String parameters created with false as the
                         * second argument.
                         */
                        private CsParameter _name = initChildParameter("Name", false);

                        public String getName() {
                            return _name.getValue();
                        }

                        public void setName(String value) {
                            _name.setValue(value);
                        }


                        private CsParameter _revision = initChildParameter("Revision", false);

                        public String getRevision() {
                            return _revision.getValue();
                        }

                        public void setRevision(String value) {
                            _revision.setValue(value);
                        }


                        private CsParameter _revOfRcd = initChildParameter("RevOfRcd", false);

                        public String getRevOfRcd() {
                            return _revOfRcd.getValue();
                        }

                        public void setRevOfRcd(String value) {
                            _revOfRcd.setValue(value);
                        }


                        private CsParameter _isFrozen = initChildParameter("IsFrozen", false);

                        public String getIsFrozen() {
                            return _isFrozen.getValue();
                        }

                        public void setIsFrozen(String value) {
                            _isFrozen.setValue(value);
                        }


                        private CsParameter _instanceId = initChildParameter("InstanceId", false);

                        public String getInstanceId() {
                            return _instanceId.getValue();
                        }

                        public void setInstanceId(String value) {
                            _instanceId.setValue(value);
                        }


                        private CsParameter _description = initChildParameter("Description", false);

                        public String getDescription() {
                            return _description.getValue();
                        }

                        public void setDescription(String value) {
                            _description.setValue(value);
                        }


                        private CsParameter _status = initChildParameter("Status", false);

                        public String getStatus() {
                            return _status.getValue();
                        }

                        public void setStatus(String value) {
                            _status.setValue(value);
                        }
                    }
            	}
            }
        }
    }



	/**
	 * Records an error through the inherited setException and returns its result. The exception
	 * node is added under ResponseData only if getExceptionData returned null before the call. For
	 * example, a first call on a clean response adds the node, and a later call finds non-null
	 * data and skips the addCsNode step, so no second node is attached. Final, so subclasses
	 * cannot change this rule.
	 */
	public final CsExceptionData setExceptionData(String errorCode, String description) {
		CsExceptionData origExceptionData = getExceptionData();
		CsExceptionData exceptionData = setException(errorCode, description);
		if (origExceptionData == null) {
            getResponseData().addCsNode(exceptionData);
		}
		return exceptionData;
	}


	/**
	 * Passes "__service" as the root element id and sets the service type "ExecuteTask"; the field
	 * initializers run between these two steps.
	 */
	public GetTaskInstructionsResponseDto() {
		super("__service");
		setServiceType("ExecuteTask");
	}


	/**
	 * Builds the tree under the document's existing root element rather than creating one, so the
	 * caller must supply a document that already has a root; the two-argument buildDom it
	 * delegates to is inherited.
	 */
	protected void buildDom(Document xmlDoc) {
		Element xmlRoot = xmlDoc.getDocumentElement();
		buildDom(xmlDoc, xmlRoot);
	}

	/**
	 * Reads from the same root element that buildDom writes under, passing it to the inherited
	 * one-argument parseDom.
	 */
	protected void parseDom(Document xmlDoc) {
		Element xmlRoot = xmlDoc.getDocumentElement();
		parseDom(xmlRoot);
	}
}
