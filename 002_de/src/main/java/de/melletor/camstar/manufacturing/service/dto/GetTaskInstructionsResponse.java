/*
 * Reads the response to a task instructions request: one method lists the names in the TaskList
 * record set, the other collects instruction text from the Task record set for a single task list.
 * Both walk their record set's items once, in iterator order, and return new collections.
 */
package de.melletor.camstar.manufacturing.service.dto;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class GetTaskInstructionsResponse extends GetTaskInstructionsResponseDto {
	
	/**
	 * Names are added in record order, and duplicates are kept.
	 */
	public List<String> getTaskListNames(){
		List<String> taskListNames = new ArrayList<String>();
		Iterator<ResponseData.TaskList.SelectionValuesEx.RecordSet.RecordSetItem> items = this.getResponseData().getTaskList().getSelectionValuesEx().getRecordSet().getRecordSetItems();
		while (items.hasNext()) {
			GetTaskInstructionsResponseDto.ResponseData.TaskList.SelectionValuesEx.RecordSet.RecordSetItem item = (GetTaskInstructionsResponseDto.ResponseData.TaskList.SelectionValuesEx.RecordSet.RecordSetItem) items.next();
			taskListNames.add(item.getName());
		}
		
		return taskListNames;
	}
	
	/**
	 * Keys are task names; if two matching records share a task name, the later record's
	 * instruction overwrites the earlier one. With no match, the map is empty.
	 */
	public Map<String,String> getInstructionsForTaskList(String taskListName){
		Map<String,String> instructions = new HashMap<String,String>();
		Iterator<ResponseData.Task.SelectionValuesEx.RecordSet.RecordSetItem> items = this.getResponseData().getTask().getSelectionValuesEx().getRecordSet().getRecordSetItems();
		while (items.hasNext()) {
			GetTaskInstructionsResponseDto.ResponseData.Task.SelectionValuesEx.RecordSet.RecordSetItem item = (GetTaskInstructionsResponseDto.ResponseData.Task.SelectionValuesEx.RecordSet.RecordSetItem) items.next();
			if (item.getTaskListName().equals(taskListName)) {
				instructions.put(item.getTaskName(), item.getTaskInstruction());
			}
			
		}
		
		return instructions;
	}
}
