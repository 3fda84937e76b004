/*
 * Creates the display and runs the workbench on it, turns the workbench's return code into the
 * platform's restart or normal exit code, and closes the workbench on the UI thread when the
 * application is stopped from outside.
 */
package net.zenvira.editor;

import org.eclipse.equinox.app.IApplication;
import org.eclipse.equinox.app.IApplicationContext;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;

/**
 * The program's start: runs the workbench with the Modelling perspective.
 */
public class EditorApplication implements IApplication {

	public Object start(IApplicationContext context) throws Exception {
		Display display = PlatformUI.createDisplay();
		try {
			int code = PlatformUI.createAndRunWorkbench(display, new EditorWorkbenchAdvisor());
			// Any return code other than restart ends as a normal exit.
			return code == PlatformUI.RETURN_RESTART ? IApplication.EXIT_RESTART : IApplication.EXIT_OK;
		} finally {
			display.dispose();
		}
	}

	public void stop() {
		final IWorkbench workbench = PlatformUI.getWorkbench();
		final Display display = workbench.getDisplay();
		display.syncExec(new Runnable() {
			public void run() {
				// The display may already be gone when stop comes during shutdown.
				if (!display.isDisposed()) {
					workbench.close();
				}
			}
		});
	}
}
