/*
 * Keeps TextInputFormat's file splitting but hands each split to an NLinesRecordReader instead of
 * the default line reader.
 */
package datamining;

import org.apache.hadoop.io.LongWritable;
import org.apache.hadoop.io.Text;
import org.apache.hadoop.mapreduce.InputSplit;
import org.apache.hadoop.mapreduce.RecordReader;
import org.apache.hadoop.mapreduce.TaskAttemptContext;
import org.apache.hadoop.mapreduce.lib.input.TextInputFormat;

public class NLinesInputFormat extends TextInputFormat {
	
	/**
	 * Split and context go unused here; the framework passes them to the reader through its
	 * initialize call.
	 */
	@Override public RecordReader<LongWritable, Text> createRecordReader(InputSplit split, TaskAttemptContext context){ 
		return new NLinesRecordReader();
		
	}
	
}
