package com.cydevia.collegenetwork.gamedaylive.lib.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * In-memory cache that lives as long as the process.
 */
public class MemoryCache<K, V> implements ICache<K, V>
{
	private final Map<K, V> m_values = new ConcurrentHashMap<K, V>();

	@Override
	public V get(K key)
	{
		return m_values.get(key);
	}

	@Override
	public void put(K key, V value)
	{
		m_values.put(key, value);
	}
}
