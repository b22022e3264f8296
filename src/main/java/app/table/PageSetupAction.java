package app.table;

import java.awt.event.ActionEvent;
import java.awt.print.PageFormat;

import javax.swing.AbstractAction;

/**
 * An action that displays the page setup dialog.
 */
final class PageSetupAction extends AbstractAction {
	private final PrinterSession session;
	private static final long KEY = ConstantTable2.merge(
		7295863276854411899L, -2131951057959124445L, null).advance(98417460040015L);

	/**
	 * Creates a new instance.
	 */
	public PageSetupAction(PrinterSession session) {
		super("Format ...");
		this.session = session;
	}

	/**
	 * Invoked when an action occurs.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		// Asynchronous sessions show the dialog on a new thread and return. Otherwise it runs on
		// the calling thread.
		if (this.session.isAsync()) {
			startBackground();
			if (!ShapeNode.flag) {
				return;
			}
		}
			
		showPageDialog();
	}

	/**
	 * Starts a setup task on a new thread.
	 */
	private void startBackground() {
		new Thread(new PrintSetupTask(this, this.session)).start();
	}

	private void showPageDialog() {
		// PrinterJob.pageDialog returns the passed format unchanged when the user cancels, so
		// storing it then keeps the old setup.
		PageFormat format = PrinterSession.getPrinterJob(this.session).pageDialog(PrinterSession.getPageFormat(this.session));
		this.session.setPageFormat(format);
	}

	static PrinterSession getOwner(PageSetupAction z) {
		return z.session;
	}
}
