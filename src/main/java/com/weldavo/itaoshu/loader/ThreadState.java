/*
 * Life cycle of a BaseThread: NULL as the field default, PREPARE after construction, RUNNING while
 * execute runs and UNAVAILABLE once it returns.
 */
package com.weldavo.itaoshu.loader;

public enum ThreadState {
	NULL, PREPARE, RUNNING, UNAVAILABLE
}
