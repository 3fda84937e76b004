/*
 * A palette entry for utilization processes: it sets the label, icons and short description. Each
 * newInstance call builds a new UtilizationProcess from the current label, with every other
 * argument null.
 */
package net.zenvira.editor.model;

public class UtilizationProcessTemplate
	extends CascadingPaletteElement
{

	public UtilizationProcessTemplate(String label, String shortDescription) {
		super(label, "", null, null, null, null);

		// set up the templates of utilization processes here
		setIcon16(getClass().getResource("utilprocess16.gif"));
		setIcon24(getClass().getResource("utilprocess24.gif"));
		setShortDescription(shortDescription);
	}

	public Object newInstance() {
		return new UtilizationProcess(getLabel(), null, null, null, null, null, null, null);
	}
}
