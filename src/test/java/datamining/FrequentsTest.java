/*
 * Runs Frequents end to end on small basket files in a temporary folder and checks the
 * tab-separated counts in part-r-00000 of each output directory, parsed by read into a map from
 * sorted word set to number; one test instead runs FirstMapper2 and FirstReducer2 alone as a
 * single job.
 */
package datamining;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.apache.hadoop.fs.Path;
import org.apache.hadoop.io.IntWritable;
import org.apache.hadoop.io.Text;
import org.apache.hadoop.mapreduce.Job;
import org.apache.hadoop.mapreduce.lib.input.FileInputFormat;
import org.apache.hadoop.mapreduce.lib.output.FileOutputFormat;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FrequentsTest {
	@Rule public TemporaryFolder tmp = new TemporaryFolder();

	private File basketFile(List<String> lines) throws IOException {
		File input = tmp.newFile("baskets.txt");
		Files.write(input.toPath(), lines);
		return input;
	}

	/** 2500 numbered baskets of 2 to 5 of 8 words: three chunks, every word and pair frequent in each */
	private File randomBaskets() throws IOException {
		String[] items = {"apple", "bread", "coffee", "milk", "egg", "tea", "jam", "rice"};
		// A fixed seed keeps the baskets, and so the expected counts, the same on every run.
		Random random = new Random(7);
		List<String> lines = new ArrayList<>();
		for (int i = 0; i < 2500; i++) {
			List<String> basket = new ArrayList<>(Arrays.asList(items));
			Collections.shuffle(basket, random);
			// Each line starts with its index, then 2 + nextInt(4), that is 2 to 5, distinct words
			// from the shuffled list.
			lines.add(i + " " + String.join(" ", basket.subList(0, 2 + random.nextInt(4))));
		}
		return basketFile(lines);
	}

	private File runFrequents(File input) throws Exception {
		File root = tmp.getRoot();
		// out1 and out2 sit under the returned root, so callers resolve both from it.
		Frequents.main(new String[] {input.getPath(), root + "/out1", root + "/out2"});
		return root;
	}

	/** a job's output as word set (words sorted, space separated) to number; a set written twice fails */
	static Map<String, Integer> read(File outDir) throws IOException {
		Map<String, Integer> counts = new HashMap<>();
		for (String line : Files.readAllLines(new File(outDir, "part-r-00000").toPath())) {
			String[] keyValue = line.split("\t");
			// Every run of characters other than lowercase letters and digits becomes a space, so
			// whatever separators the key is written with only its words remain, and sorting makes
			// their order irrelevant.
			String[] words = keyValue[0].replaceAll("[^a-z0-9]+", " ").trim().split(" ");
			Arrays.sort(words);
			// Map.put returns the previous value, so a set already seen makes it non-null and
			// fails the test.
			assertNull("written twice: " + line, counts.put(String.join(" ", words), Integer.valueOf(keyValue[1])));
		}
		return counts;
	}

	@Test
	public void countsTheSupportOfEveryCandidateOverAllBaskets() throws Exception {
		File root = runFrequents(basketFile(Arrays.asList(
				"Bread, milk and butter for the morning!",
				"milk bread eggs",
				"The children like bread and milk",
				"eggs butter bread milk",
				"Coffee milk sugar",
				"bread milk eggs butter",
				"coffee sugar cookies",
				"milk cookies 42")));

		Map<String, Integer> expected = new HashMap<>();
		String[] supports = {"bread", "5", "milk", "7", "butter", "3", "egg", "3", "bread milk", "5", "bread butter", "3",
				"butter milk", "3", "bread egg", "3", "egg milk", "3", "bread butter milk", "3", "bread egg milk", "3", "c0unt", "8"};
		for (int i = 0; i < supports.length; i += 2)
			expected.put(supports[i], Integer.valueOf(supports[i + 1]));
		assertEquals(expected, read(new File(root, "out2")));
	}

	@Test
	public void countsTheBasketsWhenNoSetIsFrequent() throws Exception {
		File root = runFrequents(basketFile(Arrays.asList(" milk bread", "12 tea")));
		// The two baskets share no word, so only the basket count remains.
		assertEquals(Collections.singletonMap("c0unt", 2), read(new File(root, "out2")));
	}

	@Test
	public void writesEachSetOnceWhateverTheChunk() throws Exception {
		File root = runFrequents(randomBaskets());
		Map<String, Integer> out1 = read(new File(root, "out1"));
		// Every word and pair is frequent in each of the three chunks of 1000, 1000 and 500 lines,
		// so a count of 3 per set is expected.
		assertEquals(Integer.valueOf(3), out1.get("apple"));
		assertEquals(Integer.valueOf(3), out1.get("bread coffee"));
		Map<String, Integer> out2 = read(new File(root, "out2"));
		// The one extra entry in out2 is c0unt.
		assertEquals(out1.size() + 1, out2.size());
		assertEquals(Integer.valueOf(2500), out2.get("c0unt"));
	}

	@Test
	public void firstMapper2CountsEachSetOnceWithItsChunks() throws Exception {
		Job job = Job.getInstance();
		job.getConfiguration().set("stopWords", Frequents.stopW);
		job.getConfiguration().set("threshold", "10");
		job.getConfiguration().set("reverseFraction", "1");
		job.setInputFormatClass(NLinesInputFormat.class);
		job.setMapperClass(Frequents.FirstMapper2.class);
		job.setMapOutputKeyClass(SetWritable.class);
		job.setMapOutputValueClass(IntWritable.class);
		job.setReducerClass(Frequents.FirstReducer2.class);
		job.setOutputKeyClass(Text.class);
		job.setOutputValueClass(IntWritable.class);
		FileInputFormat.addInputPath(job, new Path(randomBaskets().getPath()));
		File out = new File(tmp.getRoot(), "out");
		FileOutputFormat.setOutputPath(job, new Path(out.getPath()));
		assertTrue(job.waitForCompletion(false));

		Map<String, Integer> sets = read(out);
		// 8 single words plus 8·7/2 = 28 pairs and no larger set, each reported once for each of
		// the three chunks.
		assertEquals(8 + 28, sets.size());
		for (Map.Entry<String, Integer> set : sets.entrySet())
			assertEquals(set.getKey(), Integer.valueOf(3), set.getValue());
	}
}
