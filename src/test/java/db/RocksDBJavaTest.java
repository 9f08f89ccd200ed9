/*
 * Checks that prefix lookups walk keys in byte order and stop at the first key lacking the prefix.
 * With a1, a2 and b1 stored, prefix a yields two records, and iterateOverDB's empty prefix matches
 * all three.
 */
package db;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

public class RocksDBJavaTest {

	@Test
	public void prefixLookupsStopAtTheFirstKeyOutsideThePrefix() throws Exception {
		RocksDBJava db = RocksDBJava.getInstance("target/rocksdb-test/" + System.nanoTime());
		db.put("a1", "one");
		db.put("a2", "two");
		db.put("b1", "three");

		assertEquals(Arrays.asList("one", "two"), db.getRecordsByPrefix("a"));
		// The expected strings take RocksDBConstants.SEP to be a vertical bar.
		assertEquals(Arrays.asList("a1|one", "a2|two"), db.getFullRecordsByPrefix("a"));
		assertEquals(Arrays.asList("one", "two", "three"), db.iterateOverDB());
	}
}
