/*
 * Collects a report name and a checkbox value for an HTMLReportGenerator and writes them back to
 * it. The dialog area fills the name field from the generator. OK checks the name and then either
 * warns and stays open, or stores both values and closes. Cancel stores an empty name. The
 * generator given to the constructor is the shared state that createDialogArea reads and that
 * okPressed and cancelPressed write, so it must be non-null before the dialog opens.
 */
package net.zenvira.editor.ui.dialogs;

import java.util.logging.Logger;

import net.zenvira.editor.ZenviraPluginNLS;
import net.zenvira.editor.ui.views.HTMLReportGenerator;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.preference.BooleanFieldEditor;
import org.eclipse.jface.preference.PreferenceStore;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class MakeHTMLReportDialog extends AbstractDialog {
	// Logger
	private static final Logger LOGGER = Logger.getLogger(MakeHTMLReportDialog.class.getName());
	/**
	 * Created in createDialogArea, so okPressed depends on the dialog area having been built
	 * first.
	 */
	private Text reportNameInput;
	private BooleanFieldEditor booleanField;
	/**
	 * Supplies the starting name and receives the results; it is set only in the constructor.
	 */
	private HTMLReportGenerator generator;
	
	public MakeHTMLReportDialog(HTMLReportGenerator generator, Shell shell) {
		super(shell, ZenviraPluginNLS.getString("MakeHTMLReportDialog.generateReport")); //$NON-NLS-1$
		this.generator = generator;
	}
	
	@Override
	protected Control createDialogArea(Composite parent) {
		// Builds on the base dialog area, then stacks two rows vertically; with fill set, the rows
		// in this vertical layout share one width.
		Composite composite = (Composite) super.createDialogArea(parent);
		final RowLayout compositeRowLayout = new RowLayout();
		compositeRowLayout.wrap = false;
		compositeRowLayout.pack = false;
		compositeRowLayout.justify = false;
		compositeRowLayout.fill = true;
		compositeRowLayout.type = SWT.VERTICAL;
		compositeRowLayout.marginLeft = 5;
		compositeRowLayout.marginTop = 5;
		compositeRowLayout.marginRight = 5;
		compositeRowLayout.marginBottom = 5;
		compositeRowLayout.spacing = 5;
		composite.setLayout(compositeRowLayout);		
		
		Composite firstRow = new Composite(composite,SWT.NULL);		
		final RowLayout firstRowLayout = new RowLayout();
		firstRowLayout.wrap = false;
		firstRowLayout.pack = true;
		firstRowLayout.justify = false;
		firstRowLayout.type = SWT.HORIZONTAL;
		firstRowLayout.marginLeft = 5;
		firstRowLayout.marginTop = 5;
		firstRowLayout.marginRight = 5;
		firstRowLayout.marginBottom = 5;
		firstRowLayout.spacing = 5;
		firstRow.setLayout(firstRowLayout);
		
		// Size hints of 50 by 15 for the label and 140 by 15 for the input keep the first row on
		// one line, since wrapping is off.
		final RowData labelData = new RowData(50,15);
		Label label = new Label(firstRow, SWT.RIGHT);
		label.setText(ZenviraPluginNLS.getString("MakeHTMLReportDialog.dialogAreaText")); //$NON-NLS-1$
		label.setToolTipText(ZenviraPluginNLS.getString("MakeHTMLReportDialog.dialogAreaToolTipText")); //$NON-NLS-1$
		label.setLayoutData(labelData);

		reportNameInput = new Text(firstRow, SWT.BORDER);
		reportNameInput.setText(generator.getReportName());
		reportNameInput.setEditable(true);
		final RowData inputData = new RowData(140,15);
		reportNameInput.setLayoutData(inputData);
		
		Composite secondRow = new Composite(composite,SWT.NULL);		
		final RowLayout secondRowLayout = new RowLayout();
		secondRowLayout.wrap = false;
		secondRowLayout.pack = false;
		secondRowLayout.justify = true;
		secondRowLayout.fill = true;
		secondRowLayout.type = SWT.HORIZONTAL;
		secondRowLayout.marginLeft = 5;
		secondRowLayout.marginTop = 5;
		secondRowLayout.marginRight = 5;
		secondRowLayout.marginBottom = 5;
		secondRowLayout.spacing = 5;                                       
		secondRow.setLayout(secondRowLayout);
		
		//Create a boolean field editor based on a check button.
		booleanField = new BooleanFieldEditor("myboolean", ZenviraPluginNLS.getString("MakeHTMLReportDialog.boolFieldLabel"), BooleanFieldEditor.SEPARATE_LABEL, secondRow); //$NON-NLS-1$ //$NON-NLS-2$
		
		// A new in-memory store is made on each call with both default and value set to true, so
		// loadDefault always shows the box checked; nothing here loads or saves the store.
		PreferenceStore store = new PreferenceStore("my");
		store.setDefault("myboolean", true);
		store.setValue("myboolean", true);	
		booleanField.setPreferenceStore(store);
		booleanField.loadDefault();
		
		return composite;
	}
		
	@Override
	protected void okPressed() {
		String reportName = null;
		
		reportName = reportNameInput.getText();
		// On an invalid name the warning is shown, the field is reset to the generator's current
		// name, and the method returns before super.okPressed, so the dialog stays open for
		// another try.
		if (isInvalidFileName(reportName)) {
			MessageDialog.openWarning(getShell(), ZenviraPluginNLS.getString("MakeHTMLReportDialog.title"), //$NON-NLS-1$
					ZenviraPluginNLS.getString("MakeHTMLReportDialog.warning")); //$NON-NLS-1$
			reportNameInput.setText(generator.getReportName());
			return;
		}
		// Both values are copied to the generator before super.okPressed closes the dialog and its
		// widgets.
		generator.setReportName(reportName);
		LOGGER.info("booleanField = " + booleanField.getBooleanValue());
		generator.setOpenReport(booleanField.getBooleanValue());
		super.okPressed();
	}

	/**
	 * Rejects an empty name or one containing any of the eight listed characters; for example
	 * "report:1" fails on ':', while "report 1" passes because whitespace is not checked.
	 */
	private boolean isInvalidFileName(String reportName) {
		String[] invalidChars = {"\\", "/", ":", "*", "?", "<", ">", "|"};
		if (reportName.equals("")) {
			return true;
		}
		for (int i= 0; i < invalidChars.length; i++) {
			if (reportName.indexOf(invalidChars[i]) != -1) {
				return true;
			}
		}
		return false;
	}
	
	@Override
	protected void cancelPressed() {
		// On cancel the generator is left with an empty report name.
		generator.setReportName(""); //$NON-NLS-1$
		super.cancelPressed();
	}
		  
}
