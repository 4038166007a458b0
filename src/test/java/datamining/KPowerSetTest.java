/*
 * Checks KPowerSet's printed output and its counting of k-item combinations into an NTuples
 * instance shared across calls.
 */
package datamining;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;

public class KPowerSetTest {

	@Test
	public void mainPrintsTheThreeTuplesOfOneToNine() {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed));
		try {
			KPowerSet.main(new String[0]);
		} finally {
			// Restored in finally so a failing main does not leave later tests writing into the
			// buffer.
			System.setOut(out);
		}
		String[] lines = printed.toString().split("\n");
		// Choosing 3 of the 9 numbers gives 84 distinct lines.
		assertEquals(84, new HashSet<>(Arrays.asList(lines)).size());
		for (String line : lines)
			assertTrue(line, line.matches("\\[[1-9], [1-9], [1-9]\\] = 1"));
	}

	@Test
	public void countsIntoTheTuplesItIsGiven() {
		NTuples nTuples = new NTuples();
		KPowerSet.combinations(2, Arrays.asList(1, 2, 3), nTuples);
		assertEquals(3, KPowerSet.combinations(2, Arrays.asList(3, 4, 1), nTuples).size());
		// {1,2}, {1,3}, {2,3} and then {3,4}, {1,3}, {1,4} leave 5 distinct tuples, with {1,3}
		// counted twice at its index in the parallel frequencies list.
		assertEquals(5, nTuples.tuples.size());
		assertEquals(Integer.valueOf(2), nTuples.frequencies.get(nTuples.tuples.indexOf(new HashSet<>(Arrays.asList(1, 3)))));

		assertEquals(0, KPowerSet.combinations(4, Arrays.asList(1, 2, 3), nTuples).size());
		assertEquals(5, nTuples.tuples.size());
	}
}
