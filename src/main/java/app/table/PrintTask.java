package app.table;

import java.awt.print.PrinterException;

import javax.swing.SwingUtilities;

class PrintTask implements Runnable {

  private final PreviewPanel panel;
  private final PrintPreview printer;
  private final PrintAction outer;

  PrintTask(PrintAction outerAction, PreviewPanel node, PrintPreview printer) {
    outer = outerAction;
    this.panel = node;
    this.printer = printer;
  }

  /**
   * Runs only when the user confirms the print dialog; print errors are just logged.
   */
  public void run() {
    if (PrintPreview.jobOf(PrintAction.previewOf(outer)).printDialog()) {
      try {
        PrintPreview.jobOf(PrintAction.previewOf(outer)).print();
        // Completion work goes back onto the Swing event thread.
        SwingUtilities.invokeLater(new PrintFinishedTask(this));
      } catch (PrinterException ex) {
        ex.printStackTrace();
      }
    }
  }

  static PreviewPanel getPanel(PrintTask task) {
    return task.panel;
  }

  static PrintPreview getPrinter(PrintTask task) {
    return task.printer;
  }
}
