package db;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.rocksdb.Options;
import org.rocksdb.RocksDB;
import org.rocksdb.RocksDBException;
import org.rocksdb.RocksIterator;

/**
 * @purpose This class keeps one open RocksDB per path and reads and writes its String records
 */
public class RocksDBJava {
	private static final Map<String, RocksDBJava> instances = new HashMap<String, RocksDBJava>();

	static {
		RocksDB.loadLibrary();
	}

	private final RocksDB db;

	private RocksDBJava(RocksDB db) {
		this.db = db;
	}

	/**
	 * @purpose Method to get the database of the path, opened on the first call
	 * @param path
	 * @return RocksDBJava
	 */
	public static synchronized RocksDBJava getInstance(String path) throws IOException {
		RocksDBJava instance = instances.get(path);
		if (instance == null) {
			Files.createDirectories(Paths.get(path));
			try {
				instance = new RocksDBJava(RocksDB.open(new Options().setCreateIfMissing(true), path));
			} catch (RocksDBException e) {
				throw new IOException(e);
			}
			instances.put(path, instance);
		}
		return instance;
	}

	public void put(String key, String value) throws IOException {
		try {
			db.put(bytes(key), bytes(value));
		} catch (RocksDBException e) {
			throw new IOException(e);
		}
	}

	public String get(String key) throws IOException {
		try {
			byte[] value = db.get(bytes(key));
			return value == null ? null : string(value);
		} catch (RocksDBException e) {
			throw new IOException(e);
		}
	}

	public void delete(String key) throws IOException {
		try {
			db.delete(bytes(key));
		} catch (RocksDBException e) {
			throw new IOException(e);
		}
	}

	/**
	 * @purpose Method to get the values of all records
	 * @return List<String>
	 */
	public List<String> iterateOverDB() {
		return records("", false);
	}

	/**
	 * @purpose Method to get the values of the records whose key starts with prefix
	 * @param prefix
	 * @return List<String>
	 */
	public List<String> getRecordsByPrefix(String prefix) {
		return records(prefix, false);
	}

	/**
	 * @purpose Method to get key|value of the records whose key starts with prefix
	 * @param prefix
	 * @return List<String>
	 */
	public List<String> getFullRecordsByPrefix(String prefix) {
		return records(prefix, true);
	}

	private List<String> records(String prefix, boolean withKey) {
		List<String> records = new ArrayList<String>();
		try (RocksIterator iterator = db.newIterator()) {
			for (iterator.seek(bytes(prefix)); iterator.isValid(); iterator.next()) {
				String key = string(iterator.key());
				if (!key.startsWith(prefix)) {
					break;
				}
				String value = string(iterator.value());
				records.add(withKey ? key + RocksDBConstants.SEP + value : value);
			}
		}
		return records;
	}

	private static byte[] bytes(String text) {
		return text.getBytes(StandardCharsets.UTF_8);
	}

	private static String string(byte[] bytes) {
		return new String(bytes, StandardCharsets.UTF_8);
	}
}
