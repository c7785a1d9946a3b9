/*
 * Collects DeoMessage objects of any item type in one list, which callers share through
 * getMessages. The backing ArrayList is wrapped in a synchronized list before it is handed to
 * DefaultObservableList.
 */
package de.melletor.pac.deo.message;

import de.melletor.util.data.DefaultObservableList;
import de.melletor.util.data.ObservableList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DeoMessageBox
{
	private final ObservableList<DeoMessage<?>> _messageList;
	
	public DeoMessageBox()
	{
		List<DeoMessage<?>> list = Collections.synchronizedList(new ArrayList<DeoMessage<?>>());
		_messageList = new DefaultObservableList<DeoMessage<?>>(list);
	}
	
	public void addMessage(DeoMessage<?> message)
	{
		_messageList.add(message);
	}
	
	public void clear()
	{
		_messageList.clear();
	}
	
	public ObservableList<DeoMessage<?>> getMessages()
	{
		return _messageList;
	}
	
	public void removeMessages(DeoMessage.Category category)
	{
		// Walks backwards so removing an entry does not shift the indices still to be visited;
		// every message whose category matches is dropped.
		for(int i = _messageList.size()-1; i >=0; i--)
		{
			DeoMessage<?> message = _messageList.get(i);
			if(message.getCategory() == category)
				_messageList.remove(message);
		}
	}
	
	public void removeMessage(DeoMessage<?> messageToBeRemoved)
	{
		_messageList.remove(messageToBeRemoved);
	}
}
