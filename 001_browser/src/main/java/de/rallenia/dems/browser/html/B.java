/*
 * Holds one public text string, null until it is assigned.
 */
package de.rallenia.dems.browser.html;

public class B {
    public B() {}

    public String text;
}
