/*
 * One implementation can serve several tasks, telling them apart by the id passed with each
 * outcome.
 */
package com.weldavo.itaoshu.loader;

/**
 * Receives TaskManager results tagged with the task id; onFinish follows the last task's result.
 */
public interface ResultListener {

	void onSuccess(Object result, int id);

	void onFailure(String error, int id);

	void onFinish();
}
