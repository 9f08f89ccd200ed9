/*
 * Lazily created singleton that reads settings through GConfig, either from the default settings
 * or from a named file's Properties.
 */
package utils;

import com.ubona.generic.config.GConfig;

import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import service.CallService;

public class Config {
	private static Logger logger = LoggerFactory.getLogger(Config.class);

	private static Config config = null;

	private Config() {

	}

	public static Config getInstance() {

		if (config == null) {
			synchronized (CallService.class) {
				if (config == null)
					config = new Config();
			}
		}
		return config;
	}

	public String getConfigValue(String key, String fileName) {
		
		Properties configProperties = (Properties) GConfig.getValue_generic(fileName);
		logger.debug("=== configProperties = " +configProperties);
		
		// Returns null when the file's properties have no such key, as Properties.getProperty
		// does.
		return configProperties.getProperty(key);
	}

	public String getConfigValue(String key) {
		return GConfig.getValue(key);
	}
}
