/*
 * Field separator for stored records; the split form escapes the regex pipe.
 */
package db;

public class RocksDBConstants {
	public final static String SEP = "|";
	public final static String SEP_SPLIT = "\\|";

}
