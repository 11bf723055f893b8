/*
 * Defines the abstract base for queued synchronization tasks. Subclasses implement execution,
 * completion and activation hooks and decide whether they may replace another task. initialize
 * stamps the ID, default priority, order and creation time, and initializeWithMessage adds a
 * status message and raises the priority. compareTo sorts tasks by priority, then order, then
 * creation time, smallest first.
 */
package ru.ixvivex.flugersale.base.synctask;

import com.squareup.otto.Bus;

import java.util.Calendar;

import ru.ixvivex.flugersale.base.exception.FSAuthenticationException;
import ru.ixvivex.flugersale.base.network.WebServiceManager;

/**
 * Single task
 */
abstract public class SynchronizationTaskBase implements Comparable {

	/**
	 * Unique task ID
	 */
	public int id;

	/**
	 * Task Priority. 1 - high, 3 - standard
     */
	public int priority;

	/**
	 * Task order. Needs to define the sequence of execution of the tasks
     */
	public int order;

	/**
	 * Task creation time
     */
	public long createdTime;

	/**
	 * Task status message
     */
	public String statusMessage;

	/**
	 * Execute task
	 */
	abstract public boolean execute(WebServiceManager webServiceManager, Bus eventBus)
            throws FSAuthenticationException;

	/**
	 * Called when task is completed
	 */
	abstract public void onFinished();

	/**
	 * Called when task becomes active
	 */
	abstract public void onActiveChanged(boolean activate);

	/**
	 * Check if this task can replace the passed task
	 */
    abstract public boolean canReplace(SynchronizationTaskBase task);

	/**
	 * Set task properties
	 *
	 * @param id Unique ID
	 */
	public final void initialize(int id) {
		this.id = id;
		// These defaults (priority 3, order 2) hold unless initializeWithMessage overrides them.
		this.priority = 3;
		this.order = 2;
		try {
			// If this throws, the failure is swallowed and createdTime stays 0, so the task sorts
			// ahead of otherwise equal tasks.
			this.createdTime = Calendar.getInstance().getTimeInMillis();
		} catch (Exception ignored) {
		}
	}

	/**
	 * Initialize and set status message
     */
	public final void initializeWithMessage(int id, int order, String statusMessage) {
		this.initialize(id);
		this.statusMessage = statusMessage;
		this.priority = 1;
        // An order of 0 becomes 1 and any other value is kept, for example 5 stays 5, while
        // priority 1 ranks these tasks ahead of default ones.
        this.order = order == 0 ? 1 : order;
	}

	@Override
	public final int compareTo(Object o) {
		// Any non-task argument raises ClassCastException here. For example, priority 1 against
		// priority 3 returns -1, and equal priority and order fall back to the older createdTime
		// first.
		SynchronizationTaskBase t = (SynchronizationTaskBase) o;
		if (this.priority > t.priority) {
			return 1;
		} else if (this.priority < t.priority) {
			return -1;
		} else if (this.order > t.order) {
			return 1;
		} else if (this.order < t.order) {
			return -1;
		} else if (this.createdTime < t.createdTime) {
			return -1;
		} else if (this.createdTime > t.createdTime) {
			return 1;
		} else {
			return 0;
		}
	}
}
