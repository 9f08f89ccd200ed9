/*
 * Static access to named RocksDB stores: each call obtains the RocksDBJava instance for the
 * configured base path plus the collection name, then delegates one operation to it. Writes and
 * deletes surface IOException as UncheckedIOException, while reads print the error and return
 * null.
 */
package db;

import com.ubona.generic.config.Config;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RocksDBHelper {
	/**
	 * Read once at class load; the collection name is appended directly with no separator, e.g.
	 * base path followed by makeCallDB.
	 */
	private static String db_path = Config.getValue("rocks_db_path");
	private static Logger logger = LoggerFactory.getLogger(RocksDBHelper.class);
	
	
	public static void put(String collection, String key, String value) {
		try {
			RocksDBJava db = RocksDBJava.getInstance(db_path+ collection);
			db.put(key, value);
		} catch (IOException e) {
			System.out.format("[ERROR] caught the unexpceted exception -- %s\n", e);
			// Rethrown unchecked so callers such as DBService, which catch Exception, still see
			// the write fail.
			throw new UncheckedIOException(e);
		}
	}
	
	public static String get(String collection, String key) {
		try {
			RocksDBJava db = RocksDBJava.getInstance(db_path+ collection);
			return db.get(key);
		} catch (IOException e) {
			
			System.out.format("[ERROR] caught the unexpceted exception -- %s\n", e);
			// A read failure returns null, so callers must null-check the result.
			return null;
		}
	}
	
	
	public static void delete(String collection, String key) {
		try {
			RocksDBJava db = RocksDBJava.getInstance(db_path+ collection);
			db.delete(key);
		} catch (IOException e) {
			System.out.format("[ERROR] caught the unexpceted exception -- %s\n", e);
			throw new UncheckedIOException(e);
		}
	}
	public static List<String> getRecordsByPrefix(String collection, String prefix){
		try {
			RocksDBJava db = RocksDBJava.getInstance(db_path+ collection);
			return db.getRecordsByPrefix(prefix);
		} catch (IOException e) {
			System.out.format("[ERROR] caught the unexpceted exception -- %s\n", e);
		}
		// Reached only after an IOException; callers receive null rather than an empty list.
		return null ;
	}
	
	public static List<String> iterateOverDB(String collection){
		try {
			RocksDBJava db = RocksDBJava.getInstance(db_path+ collection);
			return db.iterateOverDB();
		} catch (IOException e) {
			System.out.format("[ERROR] caught the unexpceted exception -- %s\n", e);
		}
		return null ;
	}

	public static List<String> getFullRecordsByPrefix(String collection, String prefix) {
		try {
			RocksDBJava db = RocksDBJava.getInstance(db_path+ collection);
			return db.getFullRecordsByPrefix(prefix);
		} catch (IOException e) {
			System.out.format("[ERROR] caught the unexpceted exception -- %s\n", e);
		}
		return null ;
		
	}
}
