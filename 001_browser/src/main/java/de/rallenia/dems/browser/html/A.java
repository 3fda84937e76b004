/*
 * Holds anchor data as five public string fields, all null initially.
 */
package de.rallenia.dems.browser.html;

public class A {
    public A() {}

    public String name;
    public String target;
    public String href;
    public String text;
    public String onclick;
}
