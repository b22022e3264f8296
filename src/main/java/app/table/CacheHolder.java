package app.table;

import java.util.Map;
import java.util.WeakHashMap;

/** 
 * Holds a weak hash cache.
 * 
 * <p><b>Composite Structure:</b><br>Leaf</p>
 */
class CacheHolder {
	private WeakHashMap cache;
	
	/** 
	 * Creates a cache holder with an empty cache.
	 */
	private CacheHolder() {
		// Keys are held weakly, so an entry drops once its key is no longer reachable elsewhere.
		this.cache = new WeakHashMap();
	}

	/** 
	 * Returns the cache tied to this structure.
	 * 
	 * @return The cache structure being held.
	 */
	public Map getCache() {
		// Returns the live map, not a copy; changes made by callers change the cache.
		return cache;
	}

	/**
	 * Returns the cache of the given holder.
	 *
	 * @param holder The cache holder.
	 * @return The cache structure being held.
	 */
	static WeakHashMap cacheOf(CacheHolder holder) {
		return holder.cache;
	}
}
