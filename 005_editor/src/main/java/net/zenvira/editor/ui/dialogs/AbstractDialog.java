/*
 * Stores a title given at construction and sets it as the window text when JFace configures the
 * dialog's shell.
 */
package net.zenvira.editor.ui.dialogs;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.widgets.Shell;

public class AbstractDialog extends Dialog {
	private final String _title;

	protected AbstractDialog(Shell parentShell, String title) {
		super(parentShell);
		_title = title;
	}

	@Override
	protected void configureShell(Shell shell) {
		super.configureShell(shell);
		shell.setText(_title);
	}

}
