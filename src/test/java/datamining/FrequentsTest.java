package datamining;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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

	private File runFrequents(File input) throws Exception {
		File root = tmp.getRoot();
		Frequents.main(new String[] {input.getPath(), root + "/out1", root + "/out2"});
		return root;
	}

	/** a job's output as word set (words sorted, space separated) to number; a set written twice fails */
	static Map<String, Integer> read(File outDir) throws IOException {
		Map<String, Integer> counts = new HashMap<>();
		for (String line : Files.readAllLines(new File(outDir, "part-r-00000").toPath())) {
			String[] keyValue = line.split("\t");
			String[] words = keyValue[0].replaceAll("[^a-z0-9]+", " ").trim().split(" ");
			Arrays.sort(words);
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
}
