/*
 * Runnable that, when run, applies the stored PageFormat to the target that
 * PrintSetupTask.getTarget returns for its task.
 */
package app.table;

import java.awt.print.PageFormat;

class PageFormatUpdater implements Runnable{
	private final PageFormat newPageFormat;
	private final PrintSetupTask printer;
	
	PageFormatUpdater(PrintSetupTask pc,PageFormat pf){
		printer=pc;
		newPageFormat=pf;
		}
		
	public void run(){
		PrintSetupTask.getTarget(printer).setPageFormat(newPageFormat);
		}
	}
