/*
 * Factory base that turns up to three text arguments into a condition.
 */
package com.zenvonia.clashofclans.tasks.condition;

abstract class Condition {

	protected abstract com.zenvonia.clashofclans.condition.Condition create(String arg0, String arg1, String arg2);

}
