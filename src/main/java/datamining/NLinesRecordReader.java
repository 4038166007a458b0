/*
 * Groups the lines of an input split into records of up to N lines, keyed by byte offset, by
 * pulling lines from a wrapped LineRecordReader; the getters return the same key and value
 * objects, which each nextKeyValue call overwrites.
 */
package datamining;

import java.io.IOException;

import org.apache.hadoop.io.LongWritable;
import org.apache.hadoop.io.Text;
import org.apache.hadoop.mapreduce.InputSplit;
import org.apache.hadoop.mapreduce.RecordReader;
import org.apache.hadoop.mapreduce.TaskAttemptContext;
import org.apache.hadoop.mapreduce.lib.input.LineRecordReader;

/**
 *  Hands out N lines of a split at a time, joined with "\n", keyed by the offset of the first of them
 */
public class NLinesRecordReader extends RecordReader<LongWritable, Text> {
	public static final int N = 1000;

	/**
	 * Handles split boundaries, so a line that crosses a split end is read by one split only.
	 */
	private LineRecordReader lineReader = new LineRecordReader();
	private LongWritable key = new LongWritable();
	private Text value = new Text();

	@Override
	public void initialize(InputSplit split, TaskAttemptContext context) throws IOException {
		lineReader.initialize(split, context);
	}

	@Override
	public boolean nextKeyValue() throws IOException {
		StringBuilder lines = new StringBuilder();
		int count = 0;
		// The count test comes first so the short-circuit stops before reading an N+1th line that
		// would otherwise be lost; 2003 lines give chunks of 1000, 1000 and 3.
		while (count < N && lineReader.nextKeyValue()) {
			if (count == 0)
				key.set(lineReader.getCurrentKey().get());
			else
				lines.append("\n");
			lines.append(lineReader.getCurrentValue().toString());
			count++;
		}
		value.set(lines.toString());
		// An exhausted reader leaves the value empty and returns false.
		return count > 0;
	}

	@Override
	public LongWritable getCurrentKey() {
		return key;
	}

	@Override
	public Text getCurrentValue() {
		return value;
	}

	@Override
	public float getProgress() throws IOException {
		return lineReader.getProgress();
	}

	@Override
	public void close() throws IOException {
		lineReader.close();
	}
}
