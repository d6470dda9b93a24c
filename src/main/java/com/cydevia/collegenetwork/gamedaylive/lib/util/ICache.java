/*
 * Minimal key-value store interface; MemoryCache implements it in memory.
 */
package com.cydevia.collegenetwork.gamedaylive.lib.util;

public interface ICache<K, V>
{
	V get(K key);

	void put(K key, V value);
}
