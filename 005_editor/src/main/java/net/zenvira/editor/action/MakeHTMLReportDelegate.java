/*
 * A view action that asks the view it was initialized with to build an HTML report. init must run
 * before run. The view is cast to ChartView on each run, and any exception, including a failed
 * cast, is only printed.
 */
package net.zenvira.editor.action;

import java.util.logging.Logger;

import net.zenvira.editor.ui.views.ChartView;

import org.eclipse.jface.action.IAction;
import org.eclipse.ui.IViewActionDelegate;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.actions.ActionDelegate;

public class MakeHTMLReportDelegate extends ActionDelegate implements
		IViewActionDelegate {

	private IViewPart _chartView;
	
	private static final Logger LOGGER = Logger
			.getLogger(ChartView.class.getName());

	public MakeHTMLReportDelegate() {
		super();
	}
	public void run(IAction action) {
		try {
			LOGGER.info("makeReport()");
			((ChartView) _chartView).makeReport();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/* (non-Javadoc)
	 * @see org.eclipse.ui.IViewActionDelegate#init(org.eclipse.ui.IViewPart)
	 */
	@Override
	public void init(IViewPart view) {
		_chartView = view;
	}
}
