/*
 * Sortable double that also carries a width, a height and an orientation flag; ordering compares
 * only the value.
 */
package app.table;

final class SizedDouble extends SortableDouble
{
        final double width;
        final double height;
        final boolean flag;

        public SizedDouble(double d, double d1, double d2, boolean vertical)
        {
            super(d, null);
            width = d1;
            this.height = d2;
            flag = vertical;
        }
}
