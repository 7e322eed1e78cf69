/*
 * Keeps a list of distinct, non-null objects on top of Vector, with range-checked accessors that
 * return null, -1 or false instead of throwing. addObject and addObjects reject null and anything
 * hasObject already finds by equals, so duplicates never enter through them, though the inherited
 * Vector methods skip these checks.
 */
package com.mirevex.collections;

import java.util.Vector;

public class ObjectCollection extends Vector{

	private static final long serialVersionUID = 1L;

	public ObjectCollection(){
	}
	
	/**
	 * Returns how many elements were really added; merging [a, null, a, b] into an empty
	 * collection adds a and b and returns 2.
	 */
	public int addObjects(ObjectCollection collection){
		if (collection == null){
			return 0;
		}
		int count = collection.count();
		if (count <= 0){
			return 0;
		}
		int addCount = 0;
		int i;
		for (i = 0; i < count; ++i){
			Object obj = collection.objectAtIndex(i);
			if (addObject(obj)){
				++addCount;
			}
		}
		return addCount;
	}
	
	public int count() {
		return this.size();
	}
	
	public Object objectAtIndex(int index) {
		if (index < 0 || index >= count()){
			return null;
		}
		return this.elementAt(index);
	}
	
	public boolean addObject(Object obj) {
		if (obj == null){
			return false;
		}
		if (this.hasObject(obj)){
			return false;
		}
		addElement(obj);
		return true;
	}
	
	public boolean removeObject(Object obj) {
		if (obj == null){
			return false;
		}
		if (!hasObject(obj)){
			return false;
		}
		return removeElement(obj);
	}
	
	public boolean removeObjectAtIndex(int index) {
		if (index < 0) {
			return false;
		}
		if (index >= count()){
			return false;
		}
		removeElementAt(index);
		return true;
	}
	
	/**
	 * Returns the size taken just before clearing.
	 */
	public int removeAllObjects() {
		int count = count();
		removeAllElements();
		return count;
	}
	
	public boolean hasObject(Object obj) {
		if (obj == null){
			return false;
		}
		int index = indexOf(obj);
		if (index < 0 || index >= count()){
			return false;
		}
		return true;
	}
	
	public int indexOfObject(Object obj) {
		if (obj == null){
			return -1;
		}
		return indexOf(obj);
	}
}
