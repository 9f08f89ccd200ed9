package com.ubona.logging;

import com.google.gson.Gson;
import com.ubona.generic.config.GConfig;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the maker's tracking library, which can't be had: collects entries and appends them
 * as one JSON line to <name>.log in the folder the setting file_tracker_path names.
 */
public class FileTracker {
	private final String name;
	private final Map<String, Object> entries = new LinkedHashMap<String, Object>();

	public FileTracker(String name) {
		this.name = name;
	}

	public void createMap(Map<String, Object> map) {
		entries.putAll(map);
	}

	public void createMap(String key, Object value) {
		entries.put(key, value);
	}

	public void writeInfile() {
		String line = new Gson().toJson(entries) + System.lineSeparator();
		Path folder = Paths.get(GConfig.getValue("file_tracker_path"));
		try {
			synchronized (FileTracker.class) {
				Files.createDirectories(folder);
				Files.write(folder.resolve(name + ".log"), line.getBytes(StandardCharsets.UTF_8),
						StandardOpenOption.CREATE, StandardOpenOption.APPEND);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
