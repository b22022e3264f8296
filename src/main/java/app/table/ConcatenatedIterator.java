/*
 * Returns the elements of two iterators one after the other, and a constructor flag chooses which
 * iterator goes first. hasNext moves the index past each exhausted iterator, so next reads from
 * the current one. remove is not supported.
 */
package app.table;

import java.util.Iterator;
import java.util.NoSuchElementException;

final class ConcatenatedIterator implements Iterator{
	private final Iterator[] iterators;
	private int index;
	
	/**
	 * When first is false, iter2 is walked before iter1.
	 */
	ConcatenatedIterator(Iterator iter1,Iterator iter2,boolean first){
		if(first){
			iterators=new Iterator[]{iter1,iter2};
			}
		else{
			iterators=new Iterator[]{iter2,iter1};
			}
		index=0;
		}
		
	public boolean hasNext(){
		boolean ahd=ShapeNode.flag;
		while(index<iterators.length){
			boolean more=iterators[index].hasNext();
			if(ahd){
				return more;
				}
			if(more){
				return true;
				}
			index++;
			if(ahd){
				break;
				}
			}
		return false;
		}
		
	public Object next(){
		if(hasNext()){
			return iterators[index].next();
			}
		else{
			throw new NoSuchElementException();
			}
		}
		
	public void remove(){
		throw new UnsupportedOperationException();
		}
	}
