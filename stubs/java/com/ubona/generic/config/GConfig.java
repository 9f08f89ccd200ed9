package com.ubona.generic.config;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Stand-in for the maker's config library, which can't be had: reads config.properties from the
 * classpath, and a JVM system property of the same name wins over the file.
 */
public class GConfig {
	private static final Properties config = (Properties) getValue_generic("config.properties");

	public static String getValue(String key) {
		return System.getProperty(key, config.getProperty(key));
	}

	public static Object getValue_generic(String fileName) {
		Properties properties = new Properties();
		try (InputStream in = GConfig.class.getClassLoader().getResourceAsStream(fileName)) {
			if (in != null) {
				properties.load(in);
			}
		} catch (IOException e) {
			throw new IllegalStateException("cannot read " + fileName, e);
		}
		return properties;
	}
}
