package app.table;

import java.awt.print.PageFormat;

/**
 * Applies a page format later, as a Runnable, on whatever thread runs it.
 */
class PageFormatUpdater implements Runnable{
	private final PageFormat newPageFormat;
	private final PrintController printer;
	
	PageFormatUpdater(PrintController pc,PageFormat pf){
		printer=pc;
		newPageFormat=pf;
		}
		
	public void run(){
		PrintController.getPageSetter(printer).setPageFormat(newPageFormat);
		}
	}
