/*
 * RenderingHints key that accepts only Double values, so RenderingHints rejects values of any
 * other type for this key.
 */
package app.table;

import java.awt.RenderingHints;

class PaintDetailThresholdKey extends RenderingHints.Key{
	private static final long serialKey=ConstantTable2.merge(5684959787186780485L,-3970948435617748134L,null).advance(208556293849148L);
	
	PaintDetailThresholdKey(){
		super(6001);
		}
		
	public boolean isCompatibleValue(Object obj){
		return obj instanceof Double;
		}
		
	public String toString(){
		long serial=serialKey ^ 0x5dc00a7e9dd1L;
		return "Paint detail threshold key";
		}
	}
