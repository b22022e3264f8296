/*
 * Opens the printer job's page dialog with the current page format. It then hands the chosen
 * format to a PageFormatUpdater, queued on the Swing event thread.
 */
package app.table;

import java.awt.print.PageFormat;

import javax.swing.SwingUtilities;

class PrintSetupTask implements Runnable {
   private final PrinterSession  session;
   private final PageSetupAction owner;

   PrintSetupTask(PageSetupAction owner, PrinterSession session) {
      this.owner   = owner;
      this.session = session;
   }

   public void run() {
      // The job and format come from the action's owner, not from the session field. pageDialog
      // blocks until the dialog closes and returns the original format if it is cancelled.
      PageFormat pageFormat = PrinterSession.getPrinterJob(PageSetupAction.getOwner(owner)).pageDialog(PrinterSession.getPageFormat(PageSetupAction.getOwner(owner)));

      SwingUtilities.invokeLater(new PageFormatUpdater(this, pageFormat));
   }

   static PrinterSession getTarget(PrintSetupTask holder) {
      return holder.session;
   }
}
