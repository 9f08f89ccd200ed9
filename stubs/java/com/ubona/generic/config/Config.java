package com.ubona.generic.config;

/**
 * Stand-in for the maker's config library, which can't be had: the same values as GConfig.
 */
public class Config {
	public static String getValue(String key) {
		return GConfig.getValue(key);
	}
}
