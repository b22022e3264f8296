/*
 * Runnable that shows the print dialog of the printer job taken from the PrintAction's preview. If
 * the user confirms, it prints and then queues a PrintFinishedTask on the Swing event thread.
 */
package app.table;

import java.awt.print.PrinterException;

import javax.swing.SwingUtilities;

class PrintTask implements Runnable {

  private final PreviewPanel panel;
  private final PrinterSession printer;
  private final PrintAction outer;

  PrintTask(PrintAction outerAction, PreviewPanel node, PrinterSession printer) {
    outer = outerAction;
    this.panel = node;
    this.printer = printer;
  }

  public void run() {
    // If the dialog is cancelled, nothing is printed and no finish task is queued.
    if (PrinterSession.getPrinterJob(PrintAction.previewOf(outer)).printDialog()) {
      try {
        PrinterSession.getPrinterJob(PrintAction.previewOf(outer)).print();
        // This is reached only after print returns without a PrinterException; that exception is
        // just printed to stderr.
        SwingUtilities.invokeLater(new PrintFinishedTask(this));
      } catch (PrinterException ex) {
        ex.printStackTrace();
      }
    }
  }

  static PreviewPanel getPanel(PrintTask task) {
    return task.panel;
  }

  static PrinterSession getPrinter(PrintTask task) {
    return task.printer;
  }
}
