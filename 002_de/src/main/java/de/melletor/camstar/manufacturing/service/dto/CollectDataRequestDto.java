/*
 * Models the request of a CollectData service call as a tree of CsNode objects that is written to
 * and read from an XML DOM. The constructor names the root "__service" and sets the service type
 * "CollectData". Field initializers attach the InputData, Execute and RequestData sections as
 * children in declaration order. Callers fill the tree through the getters, setters and init
 * methods; then the protected buildDom(Document) writes it under the document's root element, and
 * parseDom(Document) reads it back from there. DataPointDetails differs from the other sections:
 * it implements CsSerializeable itself and holds a list of items that can grow, not fixed
 * children.
 */
package de.melletor.camstar.manufacturing.service.dto;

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

/**
 * The type parameter ties each concrete request to a response type derived from
 * CollectDataResponseDto, which CsRequest receives as T.
 */
public abstract class CollectDataRequestDto<T extends CollectDataResponseDto> extends CsRequest<T> {

    /**
     * Runs during instance initialization, after the CsRequest constructor and before the body of
     * CollectDataRequestDto(), so every new request starts with this section. The cast succeeds
     * only if addCsNode returns an InputData.
     */
    private InputData _inputData = (InputData) addCsNode(new InputData());

    public InputData getInputData() {
        return _inputData;
    }

    /**
     * Only the field is replaced; unlike setResponseData in CollectDataResponseDto, no child node
     * is removed or added here, so whatever addCsNode did with the original section is left as it
     * was.
     */
    public void setInputData(InputData value) {
        _inputData = value;
    }

    /**
     * Section written under the element id "__inputData" when built with the no-arg constructor;
     * its parameters and sub-nodes carry the transaction's input values.
     */
    public static class InputData extends CsNode {

        public InputData() {
            super("__inputData");
        }

        /**
         * Wraps an existing CsNode. The field initializers below still run after this super call,
         * exactly as they do with the no-arg constructor.
         */
        public InputData(CsNode node) {
            super(node);
        }

        /**
         * Like every field initializer in InputData, this runs in declaration order after
         * super(...), so moving a field changes the order of the initNameChildParameter and
         * initChildParameter calls. User, Employee, Container, Factory and TaskContainer go
         * through initNameChildParameter.
         */
        private CsParameter _user = initNameChildParameter("User", true);

        public String getUser() {
            return _user.getValue();
        }

        /**
         * Writes into the CsParameter created at construction; the getter reads the same object
         * back, so no copy is kept in this class.
         */
        public void setUser(String value) {
            _user.setValue(value);
        }

        private CsParameter _employee = initNameChildParameter("Employee", true);

        public String getEmployee() {
            return _employee.getValue();
        }

        public void setEmployee(String value) {
            _employee.setValue(value);
        }

        /**
         * Container is the one name parameter here created with false as its flag; the others pass
         * true.
         */
        private CsParameter _container = initNameChildParameter("Container", false);

        public String getContainer() {
            return _container.getValue();
        }

        public void setContainer(String value) {
            _container.setValue(value);
        }

        private CsParameter _factory = initNameChildParameter("Factory", true);

        public String getFactory() {
            return _factory.getValue();
        }

        public void setFactory(String value) {
            _factory.setValue(value);
        }

        private CsParameter _taskContainer = initNameChildParameter("TaskContainer", true);

        public String getTaskContainer() {
            return _taskContainer.getValue();
        }

        public void setTaskContainer(String value) {
            _taskContainer.setValue(value);
        }

        /**
         * Password and Comments use initChildParameter rather than initNameChildParameter, unlike
         * the five parameters above.
         */
        private CsParameter _password = initChildParameter("Password", true);

        public String getPassword() {
            return _password.getValue();
        }

        public void setPassword(String value) {
            _password.setValue(value);
        }

        private CsParameter _comments = initChildParameter("Comments", true);

        public String getComments() {
            return _comments.getValue();
        }

        public void setComments(String value) {
            _comments.setValue(value);
        }

        /**
         * Stays null until initCalledByTransactionTask runs, so
         * initChildNode("CalledByTransactionTask") is not called for a request that never asks for
         * this node.
         */
        private CalledByTransactionTask _calledByTransactionTask = null;

        /**
         * The first call creates the child through initChildNode and wraps it. Later calls return
         * the cached wrapper, so repeated calls do not call initChildNode again, and values set
         * through one call's result are visible through the next.
         */
        public CalledByTransactionTask initCalledByTransactionTask() {
            if (_calledByTransactionTask == null) {
                _calledByTransactionTask = new CalledByTransactionTask(initChildNode("CalledByTransactionTask"));
            }
            return _calledByTransactionTask;
        }

        /**
         * Replaces only the cached wrapper, with no initChildNode call or removal. A later
         * initCalledByTransactionTask returns the given value, or creates a new child when value
         * is null.
         */
        public void setCalledByTransactionTask(CalledByTransactionTask value) {
            _calledByTransactionTask = value;
        }

        /**
         * Identifies a task by name and by a Parent reference; built under the id
         * "CalledByTransactionTask" by its no-arg constructor.
         */
        public static class CalledByTransactionTask extends CsNode {

            public CalledByTransactionTask() {
                super("CalledByTransactionTask");
            }

            public CalledByTransactionTask(CsNode node) {
                super(node);
            }

            private CsParameter _name = initChildParameter("__name", false);

            public String getName() {
                return _name.getValue();
            }

            public void setName(String value) {
                _name.setValue(value);
            }

            /**
             * Attached eagerly, unlike CalledByTransactionTask itself, so every instance carries a
             * "__parent" node from construction; setParent changes only the field.
             */
            private Parent _parent = (Parent) addCsNode(new Parent());

            public Parent getParent() {
                return _parent;
            }

            public void setParent(Parent value) {
                _parent = value;
            }

            /**
             * Reference made of "__Id", "__name", "__rev" and "__useROR". The same four parameters
             * recur in DataCollectionDef, Task.Parent, DataPoint.Parent and TaskList below.
             */
            public static class Parent extends CsNode {

                public Parent() {
                    super("__parent");
                }

                public Parent(CsNode node) {
                    super(node);
                }

                private CsParameter _id = initChildParameter("__Id", true);

                public String getId() {
                    return _id.getValue();
                }

                public void setId(String value) {
                    _id.setValue(value);
                }

                private CsParameter _name = initChildParameter("__name", false);

                public String getName() {
                    return _name.getValue();
                }

                public void setName(String value) {
                    _name.setValue(value);
                }

                private CsParameter _rev = initChildParameter("__rev", true);

                public String getRev() {
                    return _rev.getValue();
                }

                public void setRev(String value) {
                    _rev.setValue(value);
                }

                /**
                 * The only parameter in Parent set up with the three-argument initChildParameter,
                 * passing the string "true" as the extra argument.
                 */
                private CsParameter _useROR = initChildParameter("__useROR", "true", false);

                public String getUseROR() {
                    return _useROR.getValue();
                }

                public void setUseROR(String value) {
                    _useROR.setValue(value);
                }
            }
        }

        /**
         * Attached eagerly like InputData, whereas Task, TaskList and CalledByTransactionTask are
         * created only by their init methods.
         */
        private DataCollectionDef _dataCollectionDef = (DataCollectionDef) addCsNode(new DataCollectionDef());

        public DataCollectionDef getDataCollectionDef() {
            return _dataCollectionDef;
        }

        public void setDataCollectionDef(DataCollectionDef value) {
            _dataCollectionDef = value;
        }

        /**
         * References a data collection definition directly through the four parameters, with no
         * Parent child.
         */
        public static class DataCollectionDef extends CsNode {

            public DataCollectionDef() {
                super("DataCollectionDef");
            }

            public DataCollectionDef(CsNode node) {
                super(node);
            }

            private CsParameter _id = initChildParameter("__Id", true);

            public String getId() {
                return _id.getValue();
            }

            public void setId(String value) {
                _id.setValue(value);
            }

            private CsParameter _name = initChildParameter("__name", false);

            public String getName() {
                return _name.getValue();
            }

            public void setName(String value) {
                _name.setValue(value);
            }

            private CsParameter _rev = initChildParameter("__rev", true);

            public String getRev() {
                return _rev.getValue();
            }

            public void setRev(String value) {
                _rev.setValue(value);
            }

            private CsParameter _useROR = initChildParameter("__useROR", "true", false);

            public String getUseROR() {
                return _useROR.getValue();
            }

            public void setUseROR(String value) {
                _useROR.setValue(value);
            }
        }

        /**
         * Eager section holding the values recorded against the data collection, built under
         * "ParametricData".
         */
        private ParametricData _parametricData = (ParametricData) addCsNode(new ParametricData());

        public ParametricData getParametricData() {
            return _parametricData;
        }

        public void setParametricData(ParametricData value) {
            _parametricData = value;
        }

        public static class ParametricData extends CsNode {

            public ParametricData() {
                super("ParametricData");
            }

            public ParametricData(CsNode node) {
                super(node);
            }

            /**
             * The flag is held as a String, not a boolean, so callers pass its text form.
             */
            private CsParameter _overrideDataPointLimits = initChildParameter("OverrideDataPointLimits", false);

            public String getOverrideDataPointLimits() {
                return _overrideDataPointLimits.getValue();
            }

            public void setOverrideDataPointLimits(String value) {
                _overrideDataPointLimits.setValue(value);
            }

            /**
             * Registered through addCsNodeList rather than addCsNode because DataPointDetails is a
             * CsSerializeable list holder, not a CsNode. There is no setter, so this one list
             * object stays for the section's lifetime.
             */
            private DataPointDetails _dataPointDetails = (DataPointDetails) addCsNodeList(new DataPointDetails());

            public DataPointDetails getDataPointDetails() {
                return _dataPointDetails;
            }

            /**
             * Serializes a variable number of items by hand. buildDom writes one
             * "DataPointDetails" element with a child per item, and parseDom rebuilds items from
             * element children.
             */
            public static class DataPointDetails implements CsSerializeable {

                /**
                 * Items keep insertion order, which is the order buildDom writes them in.
                 */
                private List<DataPointDetailsItem> _dataPointDetailsItems = new ArrayList<>();

                /**
                 * Returns an iterator over the live list, not a copy. Adding an item while
                 * iterating makes the next step throw ConcurrentModificationException, and the
                 * iterator's remove deletes from the list itself.
                 */
                public Iterator<DataPointDetailsItem> getDataPointDetailsItems() {
                    return _dataPointDetailsItems.iterator();
                }

                /**
                 * Creates, appends and returns a new item so the caller fills it in place. Two
                 * calls give two separate items; nothing is merged by data point name.
                 */
                public DataPointDetailsItem addDataPointDetailsItem() {
                    DataPointDetailsItem item = new DataPointDetailsItem();
                    _dataPointDetailsItems.add(item);
                    return item;
                }

                @Override
                public String getElementId() {
                    return "DataPointDetails";
                }

                @Override
                public Element buildDom(Document xmlDoc, Element parentNode) {
                    Element thisNode = xmlDoc.createElement(getElementId());
                    parentNode.appendChild(thisNode);
                    for (Iterator<DataPointDetails.DataPointDetailsItem> listIterator = this.getDataPointDetailsItems(); listIterator
                            .hasNext();) {
                        listIterator.next().buildDom(xmlDoc, thisNode);
                    }
                    return thisNode;
                }

                @Override
                public void parseDom(Element parentNode) {
                    NodeList childNodes = parentNode.getChildNodes();
                    for (int index = 0, length = childNodes.getLength(); index < length; index++) {
                        Node item = childNodes.item(index);
                        if (item instanceof Element) {
                            addDataPointDetailsItem().parseDom((Element) item);
                        }
                    }
                }

                /**
                 * Built under "__listItem" with the attribute __listItemAction set to "add". It
                 * has only the no-arg constructor, so each item parseDom creates starts with that
                 * attribute too.
                 */
                public static class DataPointDetailsItem extends CsNode {

                    public DataPointDetailsItem() {
                        super("__listItem");
                        this.setAttribute("__listItemAction", "add");
                    }

                    /**
                     * DataType and DataValue are plain strings; no conversion or validation
                     * happens here.
                     */
                    private CsParameter _dataType = initChildParameter("DataType", true);

                    public String getDataType() {
                        return _dataType.getValue();
                    }

                    public void setDataType(String value) {
                        _dataType.setValue(value);
                    }

                    private CsParameter _dataValue = initChildParameter("DataValue", false);

                    public String getDataValue() {
                        return _dataValue.getValue();
                    }

                    public void setDataValue(String value) {
                        _dataValue.setValue(value);
                    }

                    /**
                     * Attached eagerly, so every item carries a DataPoint from construction.
                     */
                    private DataPoint _dataPoint = (DataPoint) addCsNode(new DataPoint());

                    public DataPoint getDataPoint() {
                        return _dataPoint;
                    }

                    public void setDataPoint(DataPoint value) {
                        _dataPoint = value;
                    }

                    /**
                     * Names the data point and, through Parent, the definition it belongs to.
                     */
                    public static class DataPoint extends CsNode {

                        public DataPoint() {
                            super("DataPoint");
                        }

                        public DataPoint(CsNode node) {
                            super(node);
                        }

                        private CsParameter _name = initChildParameter("__name", false);

                        public String getName() {
                            return _name.getValue();
                        }

                        public void setName(String value) {
                            _name.setValue(value);
                        }

                        /**
                         * Eager "__parent" child, as in the other Parent holders; setParent
                         * replaces only the field.
                         */
                        private Parent _parent = (Parent) addCsNode(new Parent());

                        public Parent getParent() {
                            return _parent;
                        }

                        public void setParent(Parent value) {
                            _parent = value;
                        }

                        public static class Parent extends CsNode {

                            public Parent() {
                                super("__parent");
                            }

                            public Parent(CsNode node) {
                                super(node);
                            }

                            private CsParameter _id = initChildParameter("__Id", true);

                            public String getId() {
                                return _id.getValue();
                            }

                            public void setId(String value) {
                                _id.setValue(value);
                            }

                            private CsParameter _name = initChildParameter("__name", false);

                            public String getName() {
                                return _name.getValue();
                            }

                            public void setName(String value) {
                                _name.setValue(value);
                            }

                            private CsParameter _rev = initChildParameter("__rev", true);

                            public String getRev() {
                                return _rev.getValue();
                            }

                            public void setRev(String value) {
                                _rev.setValue(value);
                            }

                            private CsParameter _useROR = initChildParameter("__useROR", "true", false);

                            public String getUseROR() {
                                return _useROR.getValue();
                            }

                            public void setUseROR(String value) {
                                _useROR.setValue(value);
                            }
                        }
                    }
                }
            }
        }

        /**
         * Null until initTask runs, following the same lazy pattern as CalledByTransactionTask.
         */
        private Task _task = null;

        /**
         * The first call creates the "Task" child through initChildNode; later calls return the
         * cached wrapper.
         */
        public Task initTask() {
            if (_task == null) {
                _task = new Task(initChildNode("Task"));
            }
            return _task;
        }

        /**
         * Changes only the cached wrapper; a null value makes the next initTask create a fresh
         * child.
         */
        public void setTask(Task value) {
            _task = value;
        }

        /**
         * Task reference by name plus a Parent that carries the four-parameter shape.
         */
        public static class Task extends CsNode {

            public Task() {
                super("Task");
            }

            public Task(CsNode node) {
                super(node);
            }

            private CsParameter _name = initChildParameter("__name", false);

            public String getName() {
                return _name.getValue();
            }

            public void setName(String value) {
                _name.setValue(value);
            }

            private Parent _parent = (Parent) addCsNode(new Parent());

            public Parent getParent() {
                return _parent;
            }

            public void setParent(Parent value) {
                _parent = value;
            }

            public static class Parent extends CsNode {

                public Parent() {
                    super("__parent");
                }

                public Parent(CsNode node) {
                    super(node);
                }

                private CsParameter _id = initChildParameter("__Id", true);

                public String getId() {
                    return _id.getValue();
                }

                public void setId(String value) {
                    _id.setValue(value);
                }

                private CsParameter _name = initChildParameter("__name", false);

                public String getName() {
                    return _name.getValue();
                }

                public void setName(String value) {
                    _name.setValue(value);
                }

                private CsParameter _rev = initChildParameter("__rev", true);

                public String getRev() {
                    return _rev.getValue();
                }

                public void setRev(String value) {
                    _rev.setValue(value);
                }

                private CsParameter _useROR = initChildParameter("__useROR", "true", false);

                public String getUseROR() {
                    return _useROR.getValue();
                }

                public void setUseROR(String value) {
                    _useROR.setValue(value);
                }
            }
        }

        /**
         * Null until initTaskList runs; TaskList is the third lazily created node in InputData.
         */
        private TaskList _taskList = null;

        /**
         * As with initTask, only the first call reaches initChildNode("TaskList").
         */
        public TaskList initTaskList() {
            if (_taskList == null) {
                _taskList = new TaskList(initChildNode("TaskList"));
            }
            return _taskList;
        }

        public void setTaskList(TaskList value) {
            _taskList = value;
        }

        /**
         * References a task list directly through the four parameters, without a Parent child.
         */
        public static class TaskList extends CsNode {

            public TaskList() {
                super("TaskList");
            }

            public TaskList(CsNode node) {
                super(node);
            }

            private CsParameter _id = initChildParameter("__Id", true);

            public String getId() {
                return _id.getValue();
            }

            public void setId(String value) {
                _id.setValue(value);
            }

            private CsParameter _name = initChildParameter("__name", false);

            public String getName() {
                return _name.getValue();
            }

            public void setName(String value) {
                _name.setValue(value);
            }

            private CsParameter _rev = initChildParameter("__rev", true);

            public String getRev() {
                return _rev.getValue();
            }

            public void setRev(String value) {
                _rev.setValue(value);
            }

            private CsParameter _useROR = initChildParameter("__useROR", "true", false);

            public String getUseROR() {
                return _useROR.getValue();
            }

            public void setUseROR(String value) {
                _useROR.setValue(value);
            }
        }

    }

    /**
     * Attached eagerly. Execute defines no parameters, so it contributes only the "__execute"
     * node.
     */
    private Execute _execute = (Execute) addCsNode(new Execute());

    public Execute getExecute() {
        return _execute;
    }

    public void setExecute(Execute value) {
        _execute = value;
    }

    public static class Execute extends CsNode {

        public Execute() {
            super("__execute");
        }

        public Execute(CsNode node) {
            super(node);
        }
    }

    private RequestData _requestData = (RequestData) addCsNode(new RequestData());

    public RequestData getRequestData() {
        return _requestData;
    }

    public void setRequestData(RequestData value) {
        _requestData = value;
    }

    /**
     * Holds the same three parameters as ResponseData in CollectDataResponseDto: CompletionMsg,
     * ACEMessage and ACEStatus, each created with false.
     */
    public static class RequestData extends CsNode {

        public RequestData() {
            super("__requestData");
        }

        public RequestData(CsNode node) {
            super(node);
        }

        private CsParameter _completionMsg = initChildParameter("CompletionMsg", false);

        public String getCompletionMsg() {
            return _completionMsg.getValue();
        }

        public void setCompletionMsg(String value) {
            _completionMsg.setValue(value);
        }

        private CsParameter _aCEMessage = initChildParameter("ACEMessage", false);

        public String getACEMessage() {
            return _aCEMessage.getValue();
        }

        public void setACEMessage(String value) {
            _aCEMessage.setValue(value);
        }

        private CsParameter _aCEStatus = initChildParameter("ACEStatus", false);

        public String getACEStatus() {
            return _aCEStatus.getValue();
        }

        public void setACEStatus(String value) {
            _aCEStatus.setValue(value);
        }
    }

    /**
     * super("__service") names the root. setServiceType runs after all field initializers, so
     * InputData, Execute and RequestData are already attached when the service type is set.
     */
    public CollectDataRequestDto() {
        super("__service");
        setServiceType("CollectData");
    }

    /**
     * Builds the tree under the document's existing root element. The Document must already have
     * one, since getDocumentElement returns null otherwise and that null is passed on to
     * buildDom(Document, Element).
     */
    protected void buildDom(Document xmlDoc) {
        Element xmlRoot = xmlDoc.getDocumentElement();
        buildDom(xmlDoc, xmlRoot);
    }

    /**
     * Reads the tree from the document's root element through the element-level parseDom; it needs
     * that root element, just as buildDom does.
     */
    protected void parseDom(Document xmlDoc) {
        Element xmlRoot = xmlDoc.getDocumentElement();
        parseDom(xmlRoot);
    }
}
