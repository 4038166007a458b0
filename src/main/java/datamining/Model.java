/*
 * Holds mining results: frequent strings with their counts in Atoms, and one NTuples per later
 * pass in frequentTuples, and checks whether an item index shows up in the tuples kept for an
 * earlier pass.
 */
package datamining;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class Model {
	public class Atoms{
		/**
		 * Parallel to frequencies: entry i of each list describes the same item.
		 */
		public List<String> frequents;
		public List<Integer> frequencies;
		
		public Atoms()
		{
			frequents = new ArrayList<String>();
			frequencies = new ArrayList<Integer>();
		}
		
		public String toString()
		{
			String string = "";
			int length = frequents.size();
			for (int i = 0; i < length; i++) {
				// Reading by the same index only works while both lists have equal length.
				string += i+". "+frequents.get(i)+" = "+frequencies.get(i) + "\n";
			}
			return string;
		}
	}
	
	public Atoms frequentItems;
	public List<NTuples> frequentTuples;
	
	
	public Model()
	{
		frequentItems = new Atoms();
		frequentTuples = new ArrayList<NTuples>();
	}
	
	public boolean searchIfWordExistsInPreviousTuple(int wordIndex, int currentPass)
	{
		boolean bool = false;
		// Entry currentPass-3 is read, so pass 3 reads entry 0; a pass below 3, or one past the
		// stored entries, throws IndexOutOfBoundsException.
		NTuples previousTuple = frequentTuples.get(currentPass-3);
		List<Set<Integer>> previousTupleList = previousTuple.tuples;
		
		int length = previousTupleList.size();
		for (int i = 0; i < length; i++) {
			Set<Integer> curSet = previousTupleList.get(i);
			if(curSet.contains(wordIndex))
			{
				bool = true;
				break;
			}
		}
		
		return bool;
	}
}
