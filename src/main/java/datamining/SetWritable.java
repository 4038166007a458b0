/*
 * Hadoop key type wrapping a set of Text items, written as an item count followed by each item's
 * bytes and a line separator. compareTo orders by set size, then item by item in sorted order;
 * equals and hashCode use the set itself.
 */
package datamining;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

import org.apache.hadoop.io.Text;
import org.apache.hadoop.io.WritableComparable;

public class SetWritable implements WritableComparable<SetWritable> {
	public Set<Text> itemSet;
	public SetWritable()
	{
		itemSet = new HashSet<Text>();
	}
	public SetWritable(Set<Text> itemSet)
	{
		// The given set is kept as is, so later changes to it show through here.
		this.itemSet = itemSet;
	}
	
	public String toString()
	{
		return itemSet.toString();
	}
	
	public int compareTo(SetWritable aSet) {
		int mySize = itemSet.size();
		int aSize = aSet.itemSet.size();
		if (mySize < aSize)
			return -1;
		else if (mySize > aSize)
			return 1;
		else { // sizes are equal, so compare contents
			Iterator<Text> thisIt = new TreeSet<Text>(itemSet).iterator(); // in sorted order, whatever order the items came in
			Iterator<Text> anIt = new TreeSet<Text>(aSet.itemSet).iterator();
			while (thisIt.hasNext()) {
				String a = thisIt.next().toString();
				// anIt cannot run out first, because both sets have the same size at this point.
				String b = anIt.next().toString();
				if (!a.equals(b))
					return a.compareTo(b);
				
			}
			return 0;
		}
	}
	
	public void removeAll()
	{
		itemSet.clear();
	}

	public void readFields(DataInput in) throws IOException {
		// Clears earlier contents so an instance reused between records holds only the newly read
		// items.
		if (itemSet != null) {
			itemSet.clear();
		  } else {
			itemSet = new HashSet<Text>();
		  }
		  int count = in.readInt();
		  for (int i = 0; i < count; i++) {
		    String curString = in.readLine();
		    itemSet.add(new Text(curString.getBytes(StandardCharsets.ISO_8859_1))); // readLine gives a char a byte: back to the UTF-8 bytes of write
		  }
		
	}

	public void write(DataOutput out) throws IOException {
		// Ending each item with a separator is what lets readLine in readFields stop between
		// items.
		String newLine = System.getProperty("line.separator");
	    out.writeInt(itemSet.size());
	    for (Text item: itemSet) {
	      out.write(item.getBytes(), 0, item.getLength());
	      out.writeBytes(newLine);
	    }
		
	}
	
	public boolean equals(Object o) {
		return o instanceof SetWritable && itemSet.equals(((SetWritable) o).itemSet);
	}

	public int hashCode() {
        return itemSet.hashCode();
    }
	public Set<Text> getItemSet() {
		return itemSet;
		}
	public void add(Text item) {
		itemSet.add(item);
		}

	public void setItemSet(Set<Text> itemSet) {
		this.itemSet = itemSet;
	}

}
