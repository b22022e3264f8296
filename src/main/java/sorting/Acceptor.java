/*
 * Single-method callback interface through which code receives a SortGroup.
 */
package sorting;

public interface Acceptor
{
	void accept(SortGroup sortgroup);
}
