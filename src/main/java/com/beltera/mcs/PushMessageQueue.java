/*
 * Keeps a single, lazily created holder for incoming notification payloads. The holder wraps a
 * ConcurrentLinkedDeque that getQueue exposes directly.
 */
package com.beltera.mcs;

import com.beltera.mcs.push.QueuedPushMessagesHelper$NullPointerException;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedDeque;

public class PushMessageQueue
{
	private static PushMessageQueue instance;

	public static PushMessageQueue getInstance()
	{
		if (instance == null)
		{
			instance = new PushMessageQueue();
		}

		return instance;
	}

	/**
	 * ConcurrentLinkedDeque accepts no null elements; adding null throws NullPointerException.
	 */
	private Queue<NotificationPayload> queue = new ConcurrentLinkedDeque<>();

	private PushMessageQueue()
	{ }

	public Queue<NotificationPayload> getQueue()
	{
		return queue;
	}

	public void enqueue(NotificationPayload notification)
	{
		try
		{
			queue.add(notification);
		}
		catch (QueuedPushMessagesHelper$NullPointerException e)
		{
			// When QueuedPushMessagesHelper$NullPointerException is thrown, the message is dropped
			// without notice.
			return;
		}
	}
}
