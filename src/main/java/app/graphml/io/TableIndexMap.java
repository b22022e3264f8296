/*
 * Gives each table column and row a string id the first time it is asked for, then returns that
 * same id on later requests.
 */
package app.graphml.io;

import app.grid.AreaFeature;
import app.grid.LineFeature;

import java.util.HashMap;
import java.util.Map;

final class TableIndexMap{
	final Map columnIds = new HashMap();
	final Map rowIds = new HashMap();
	
	String getColumnId(AreaFeature column){
		String result = (String) columnIds.get(column);
		if(result == null){
			// The suffix is the map size before the insert, so the first new column gets
			// "column_0" and the next "column_1". Rows count separately, starting again at
			// "row_0".
			result = "column_" + Integer.toString(columnIds.size());
			columnIds.put(column, result);
		}
		return result;
	}
	
	String getRowId(LineFeature row){
		String result = (String) rowIds.get(row);
		if(result == null){
			result = "row_" + Integer.toString(rowIds.size());
			rowIds.put(row, result);
		}
		return result;
	}
}
