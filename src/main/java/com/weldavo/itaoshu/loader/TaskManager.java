/*
 * Tasks are kept in a concurrent map keyed by id, started together and cancelled together.
 */
package com.weldavo.itaoshu.loader;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Runs numbered loader threads together. A task stays in tasks until its callback removes it.
 */
public class TaskManager {
	final ResultListener listener;
	final Map<Integer, BaseThread> tasks = new ConcurrentHashMap<Integer, BaseThread>();

	public TaskManager(ResultListener listener) {
		this.listener = listener;
	}

	public void addTask(int id, BaseThread task) {
		// Adding under an id that is already present replaces the earlier task, which is then
		// never started here.
		tasks.put(Integer.valueOf(id), task);
	}

	public void start() {
		// Tasks start in the map's order, not the order in which they were added.
		for (BaseThread task : tasks.values()) {
			task.start();
		}
	}

	/**
	 * Results of cancelled tasks go nowhere.
	 */
	public void cancel() {
		for (BaseThread task : tasks.values()) {
			task.setListener(null);
			task.interrupt();
		}
		tasks.clear();
	}
}
