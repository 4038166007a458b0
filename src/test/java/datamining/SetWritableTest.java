/*
 * Checks that SetWritable compares by its items regardless of insertion order, survives a write
 * and readFields round trip including non-ASCII text, and orders distinct sets consistently.
 */
package datamining;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import org.apache.hadoop.io.Text;
import org.junit.Test;

public class SetWritableTest {

	private static SetWritable set(String... items) {
		SetWritable set = new SetWritable();
		for (String item : items)
			set.add(new Text(item));
		return set;
	}

	@Test
	public void comparesByItemsWhateverTheirOrder() throws Exception {
		SetWritable set = set("milk", "bread", "apple");
		assertEquals(0, set.compareTo(set("apple", "milk", "bread")));

		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		set.write(new DataOutputStream(bytes));
		SetWritable read = new SetWritable();
		read.readFields(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())));
		assertEquals(0, read.compareTo(set("bread", "apple", "milk")));
		bytes.reset();
		set("caf\u00e9", "\u03b3\u03ac\u03bb\u03b1").write(new DataOutputStream(bytes));
		// read is reused, so this passes only if readFields drops the three items read before.
		read.readFields(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())));
		assertEquals(0, read.compareTo(set("caf\u00e9", "\u03b3\u03ac\u03bb\u03b1")));

		for (String[] other : new String[][] {{"apple", "bread", "egg"}, {"milk", "tea", "jam"}, {"coffee", "bread", "apple"}}) {
			int a = set.compareTo(set(other)), b = set(other).compareTo(set);
			// For each pair the results must be nonzero and of opposite sign.
			assertTrue(a != 0 && Integer.signum(a) == -Integer.signum(b));
		}
		// tea sorts after every word of set, yet the one-item set comes first in both directions.
		assertTrue(set("tea").compareTo(set) < 0 && set.compareTo(set("tea")) > 0);
	}
}
