/*
 * Receives the script text that the controller's execute passes on.
 */
package de.rallenia.dems.browser;

public interface IScriptInvocationHandler
{
	public void execute(String script);
}
