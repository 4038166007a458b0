/*
 * Writes 2N + 3 numbered lines and reads them back through NLinesRecordReader, first as one split
 * and then as two, to check how lines are grouped, the offset keys, and that nothing is lost or
 * doubled at a split edge.
 */
package datamining;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.fs.Path;
import org.apache.hadoop.mapreduce.TaskAttemptID;
import org.apache.hadoop.mapreduce.lib.input.FileSplit;
import org.apache.hadoop.mapreduce.task.TaskAttemptContextImpl;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class NLinesRecordReaderTest {
	@Rule public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Reads the split from start for length bytes and appends each record's key to keys, returning
	 * the values in order.
	 */
	private List<String> read(File file, long start, long length, List<Long> keys) throws Exception {
		NLinesRecordReader reader = new NLinesRecordReader();
		reader.initialize(new FileSplit(new Path(file.getPath()), start, length, null),
				new TaskAttemptContextImpl(new Configuration(), new TaskAttemptID()));
		List<String> values = new ArrayList<>();
		while (reader.nextKeyValue()) {
			keys.add(reader.getCurrentKey().get());
			values.add(reader.getCurrentValue().toString());
		}
		reader.close();
		return values;
	}

	@Test
	public void givesNLinesAValueKeyedByTheFirstLinesOffset() throws Exception {
		int n = NLinesRecordReader.N;
		List<String> lines = new ArrayList<>();
		List<Long> offsets = new ArrayList<>();
		long offset = 0;
		for (int i = 0; i < 2 * n + 3; i++) {
			lines.add("basket " + i);
			offsets.add(offset);
			// Each line's characters plus one separator byte give the next offset, so offset ends
			// as the file length.
			offset += lines.get(i).length() + 1;
		}
		File file = tmp.newFile("baskets.txt");
		Files.write(file.toPath(), lines);

		List<Long> keys = new ArrayList<>();
		List<String> values = read(file, 0, offset, keys);
		assertEquals(Arrays.asList(String.join("\n", lines.subList(0, n)), String.join("\n", lines.subList(n, 2 * n)),
				String.join("\n", lines.subList(2 * n, 2 * n + 3))), values);
		assertEquals(Arrays.asList(offsets.get(0), offsets.get(n), offsets.get(2 * n)), keys);

		// two splits that meet inside a line: every line is read once
		List<String> both = new ArrayList<>(read(file, 0, offset / 2, keys));
		both.addAll(read(file, offset / 2, offset - offset / 2, keys));
		assertEquals(String.join("\n", lines), String.join("\n", both));
	}
}
