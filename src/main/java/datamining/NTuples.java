/*
 * Parallel lists of integer sets and their counts, printed by toString as one "set = count" line
 * per tuple.
 */
package datamining;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class NTuples {
	public List<Set<Integer>> tuples;
	public List<Integer> frequencies;
	
	public NTuples()
	{
		this.tuples = new ArrayList<Set<Integer>>();
		frequencies = new ArrayList<Integer>();
	}
	public String toString()
	{
		String string = "";
		int length = tuples.size();
		for (int i = 0; i < length; i++) {
			// Entry i of frequencies is the count for set i, so that list must be at least as long
			// as tuples.
			string += tuples.get(i).toString()+" = "+frequencies.get(i)+"\n";
		}
		return string;
	}
}
