/*
 * Wraps a double so it can be sorted, with compareTo delegating to Doubles.compare on the two
 * values; the package constructor ignores its marker argument.
 */
package app.table;

class SortableDouble implements Comparable
{
        double value;

		@Override
		public int compareTo(Object object)
        {
            SortableDouble sortabledouble = (SortableDouble)object;
            return app.graph.support.Doubles.compare(value, sortabledouble.value);
        }

        private SortableDouble(double d)
        {
            value = d;
        }

        SortableDouble(double d, AccessMarker marker)
        {
            this(d);
        }

}
