/*
 * Finds sets of words that appear together in many lines of a text, using two MapReduce jobs. In
 * the first job, each map call splits its record into lines and counts each word once per line
 * after stop-word removal. It keeps words seen in at least 3 lines, then builds pairs, triples and
 * larger sets level by level, keeping sets seen in at least 3 lines, and writes each kept word or
 * set with value 1; FirstReducer counts how many times each key was kept. firstMROutput turns that
 * output into a newline-separated candidate list with words joined by 'B', and main passes it
 * through the configuration to the second job. There, SecondMapper checks every input line against
 * each candidate and SecondReducer sums exact counts, plus a total line count under a fixed key.
 * FirstMapper2 and FirstReducer2 form a variant with SetWritable keys and a cut-off that grows
 * with record size.
 */
package datamining;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.fs.FileStatus;
import org.apache.hadoop.fs.FileSystem;
import org.apache.hadoop.fs.Path;
import org.apache.hadoop.io.IntWritable;
import org.apache.hadoop.io.LongWritable;
import org.apache.hadoop.io.Text;
import org.apache.hadoop.mapreduce.Job;
import org.apache.hadoop.mapreduce.Mapper;
import org.apache.hadoop.mapreduce.Reducer;
import org.apache.hadoop.mapreduce.lib.input.FileInputFormat;
import org.apache.hadoop.mapreduce.lib.input.TextInputFormat;
import org.apache.hadoop.mapreduce.lib.output.FileOutputFormat;
import org.apache.hadoop.mapreduce.lib.output.TextOutputFormat;

public class Frequents {


    /**
     * Every key this mapper writes carries the value 1, so downstream only the number of times a
     * key was written matters, not its local count.
     */
    public static class FirstMapper extends Mapper<LongWritable,Text,Text,IntWritable> {

        List<String> stopWords;

        /**
         * Replaced at the start of every map call, so counts never carry over between input
         * records; tuple sets name words by their index in model.frequentItems.frequents.
         */
        public Model model;


        public void setup(Context context) {
        }

        @Override
        public void map(LongWritable key, Text value, Context context) throws IOException, InterruptedException {
            // getStrings splits the comma-separated stopW list; it is read on every record because
            // setup here does nothing.
            stopWords = Arrays.asList(context.getConfiguration().getStrings("stopWords"));
            model = new Model();

            // Both values are parsed and handed to the filters, but the cut-off applied in this
            // mapper's filters is the fixed count 3.
            int s = Integer.parseInt(context.getConfiguration().get("threshold"));
            int fraction = Integer.parseInt(context.getConfiguration().get("reverseFraction"));

            // Each line of the record is one basket; a record without a newline is a single
            // basket.
            String[] lines = value.toString().split("\n");

            int lineCount = lines.length;


            for(int i=0;i<lineCount;i++){
                processWordsOfOneBasket(i, lines[i]);
            }

            // Must run before any pairs are built: it shrinks the word list to locally frequent
            // words, and positions in that shrunken list become the item numbers in every tuple.
            firstFilter(context, fraction, s, lineCount);


            NTuples nonFilteredTuples = new NTuples();
            NTuples filteredTuples = new NTuples();

            // Every unordered pair of kept words in a line adds 1 to that pair's count; a line
            // with 4 kept words adds 6 pairs.
            for(int i=0; i<lineCount; i++) {
                getPairsOfLine(lines[i], nonFilteredTuples);
            }
            boolean mf = false;
            mf = multipleFilter(context, filteredTuples, nonFilteredTuples, fraction, s, lineCount);
            // Level-wise loop: each round counts sets one word larger than the round before and
            // stops after a round keeps no set, so if pairs survive, the first round counts
            // triples.
            int cardinality = 2;
            while(mf){
                cardinality += 1;
                filteredTuples= new NTuples();
                nonFilteredTuples = new NTuples();
                for(int i=0; i<lineCount; i++) {
                    multiplePass(lines[i],cardinality ,nonFilteredTuples);
                }
                mf = multipleFilter(context, filteredTuples, nonFilteredTuples, fraction, s, lineCount);
            }
        }

        private void processWordsOfOneBasket(int lineIndex, String line) throws IOException, InterruptedException {
            // Removes every character that is not an ASCII letter or space, tabs included, so
            // words joined by punctuation merge, e.g. "don't" becomes "dont"; a leading space
            // yields an empty first token, skipped below.
            String[] words = line.replaceAll("[^a-zA-Z ]", "").toLowerCase().split("\\s+");
            // The set makes each spelling count at most once per line, so frequencies are numbers
            // of lines, not occurrences.
            Set<String> set = new HashSet<String>(Arrays.asList(words));
            Iterator<String> it = set.iterator();
            while(it.hasNext()){
                String word = it.next();

                if(word.isEmpty() || stopWords.contains(word))continue;

                // One trailing 's' is cut to fold plurals: "cats" is counted as "cat", and "glass"
                // becomes "glas".
                if(word.length() > 0 && word.charAt(word.length()-1) == 's'){
                    word = word.substring(0,word.length()-1);
                }

                // frequents and frequencies are parallel lists: the count for the word at index i
                // is at index i of frequencies.
                int pos = model.frequentItems.frequents.indexOf(word);
                if(pos != -1){

                    model.frequentItems.frequencies.set(pos, model.frequentItems.frequencies.get(pos) + 1);

                }else{

                    model.frequentItems.frequents.add(word);

                    model.frequentItems.frequencies.add(1);
                }

            }
        }

        /**
         * Rebuilds both parallel lists with only the words found in at least 3 lines, keeping
         * their relative order so indices stay aligned, and writes each kept word once; fraction,
         * s and lineCount are not read here.
         */
        private void firstFilter(Context context, int fraction, int s, int lineCount) throws IOException, InterruptedException {
            List<String> help = new ArrayList<>();
            List<Integer> helpf = new ArrayList<>();
            int length = model.frequentItems.frequents.size();
            for(int i=0; i<length; i++){

                if(model.frequentItems.frequencies.get(i) >= 3){
                    help.add(model.frequentItems.frequents.get(i));
                    context.write(new Text(model.frequentItems.frequents.get(i)), new IntWritable(1));
                    helpf.add(model.frequentItems.frequencies.get(i));
                }

            }
            model.frequentItems.frequencies = helpf;
            model.frequentItems.frequents = help;
        }

        private void getPairsOfLine(String line, NTuples twoTuples){
            String[] words = line.replaceAll("[^a-zA-Z ]", "").toLowerCase().split("\\s+");
            Set<String> set = new HashSet<String>(Arrays.asList(words));
            Iterator<String> it = set.iterator();
            List<Integer> frequentWordsOfLine = new ArrayList<>();
            while(it.hasNext()){
                String word = it.next();

                // No empty-word test is needed: the empty string never enters the word list, so
                // indexOf returns -1 for it.
                if(stopWords.contains(word))continue;

                if(word.length() > 0 && word.charAt(word.length()-1) == 's'){
                    word = word.substring(0,word.length()-1);
                }
                int pos = model.frequentItems.frequents.indexOf(word);
                if( pos != -1){
                    frequentWordsOfLine.add(pos);
                }
            }
            // combinations adds its counts straight into twoTuples; its returned list is not used.
            KPowerSet.combinations(2, frequentWordsOfLine, twoTuples);
        }

        /**
         * Copies each tuple counted at least 3 times into frequentNTuples and writes it once,
         * keyed by its words; the returned flag, true if anything survived, keeps the loop in map
         * going.
         */
        public boolean multipleFilter(Context context, NTuples frequentNTuples, NTuples oldNTuples, int fraction, int s, int lineCount) throws IOException, InterruptedException {
            boolean found = false;
            int threshold = 3;

            int length = oldNTuples.frequencies.size();
            for(int i=0; i<length; i++){
                Integer frequency = oldNTuples.frequencies.get(i);

                if(frequency >= threshold) {
                    found = true;
                    frequentNTuples.frequencies.add(frequency);
                    frequentNTuples.tuples.add(oldNTuples.tuples.get(i));
                    String st = "";
                    Set<String> words = new TreeSet<String>(); // sorted, so that the key of a set is the same in every chunk
                    Iterator<Integer> it = oldNTuples.tuples.get(i).iterator();
                    while(it.hasNext()){
                        words.add(model.frequentItems.frequents.get(it.next()));
                    }
                    // Each word is followed by a comma, so {milk, bread} becomes the key
                    // "bread,milk," with the trailing comma kept.
                    for(String word: words){
                        st = st+word+",";
                    }
                    context.write(new Text(st), new IntWritable(1));
                }
            }

            // Appended even when empty, so model.frequentTuples gains one entry per level
            // processed, starting with pairs.
            model.frequentTuples.add(frequentNTuples);
            return found;
        }


        /**
         * Same word cleaning as getPairsOfLine, but a frequent word is kept only if
         * model.searchIfWordExistsInPreviousTuple(pos, cardinality) also returns true; the kept
         * words are combined into sets of size cardinality.
         */
        public void multiplePass(String line, int cardinality, NTuples nonFilteredTuples){

            String[] words = line.replaceAll("[^a-zA-Z ]", "").toLowerCase().split("\\s+");
            Set<String> set = new HashSet<String>(Arrays.asList(words));
            Iterator<String> it = set.iterator();
            List<Integer> frequentWordsOfLine = new ArrayList<>();
            while(it.hasNext()){
                String word = it.next();

                if(stopWords.contains(word))continue;

                if(word.length() > 0 && word.charAt(word.length()-1) == 's'){
                    word = word.substring(0,word.length()-1);
                }
                int pos = model.frequentItems.frequents.indexOf(word);
                if( pos != -1 && model.searchIfWordExistsInPreviousTuple(pos, cardinality) ){
                    frequentWordsOfLine.add(pos);
                }
            }
            KPowerSet.combinations(cardinality, frequentWordsOfLine, nonFilteredTuples);

        }

    }

    /**
     * Variant of FirstMapper with SetWritable keys: single words and pairs go out with their
     * counts in this record, larger sets with 1.
     */
    public static class FirstMapper2 extends Mapper<LongWritable, Text, SetWritable, IntWritable> {

        List<String> stopWords;
        Model model;

        public void setup(Context context){}

        @Override
        public void map(LongWritable key, Text value, Context context) throws IOException, InterruptedException {
            stopWords = Arrays.asList(context.getConfiguration().getStrings("stopWords"));
            model = new Model();

            int s = Integer.parseInt(context.getConfiguration().get("threshold"));
            int fraction = Integer.parseInt(context.getConfiguration().get("reverseFraction"));


            String[] lines = value.toString().split("\n");

            int lineCount = lines.length;

            for(int i=0;i<lineCount;i++){
                processWordsOfOneBasket(context,i, value.toString().split("\n")[i]);
            }
            // Here the cut-off scales with record size; see the worked numbers in multipleFilter.
            firstFilter(fraction, s, lineCount);
            int length = model.frequentItems.frequents.size();
            for(int i=0;i<length;i++){
                SetWritable aSet = new SetWritable();
                aSet.add(new Text (model.frequentItems.frequents.get(i)));
                // Each kept word is written as a one-element set with its count in this record.
                context.write(aSet, new IntWritable(model.frequentItems.frequencies.get(i)));
            }

            // create 2-tuples from each basket
            NTuples nonFilteredTuples = new NTuples();
            NTuples filteredTuples = new NTuples();

            boolean mf = false;

            for(int i=0; i<lineCount; i++) {
                getPairsOfLine(value.toString().split("\n")[i], nonFilteredTuples);
            }


            // Unlike FirstMapper's version, this filter writes nothing and does not touch the
            // model; the loop below emits the survivors and stores them.
            mf = multipleFilter(filteredTuples, nonFilteredTuples, fraction, s, lineCount);
            int tuplesSize = filteredTuples.tuples.size();
            for(int i=0;i<tuplesSize;i++){

                Set<Integer> curWordSet = filteredTuples.tuples.get(i);
                Iterator<Integer> iter = curWordSet.iterator();
                SetWritable set = new SetWritable();
                while(iter.hasNext()){
                    set.add(new Text(model.frequentItems.frequents.get(iter.next()))); // for text apo arrayList<Integer> sto apothiko sto model oi eurthriakes uparxoun ws arithmoi gi auto prepei na ta diabazo apo to frequentItems
                }
                context.write(set, new IntWritable(filteredTuples.frequencies.get(i)));
            }
            // Pairs are stored after being written; each larger level is stored inside the while
            // loop, one entry per level.
            model.frequentTuples.add(filteredTuples);
            // create n>2 tuples from each basket and update model




            int cardinality = 2;
            while(mf){


                cardinality += 1;
                filteredTuples= new NTuples();
                nonFilteredTuples = new NTuples();
                for(int i=0; i<lineCount; i++) {
                   multiplePass(value.toString().split("\n")[i],cardinality ,nonFilteredTuples);
                }

                mf = multipleFilter(filteredTuples, nonFilteredTuples, fraction, s, lineCount);


                tuplesSize = filteredTuples.tuples.size();
                for(int i=0;i<tuplesSize;i++){

                    Set<Integer> curWordSet = filteredTuples.tuples.get(i);
                    SetWritable set = new SetWritable();
                    Iterator<Integer> iter = curWordSet.iterator();
                    while(iter.hasNext()){
                        set.add(new Text(model.frequentItems.frequents.get(iter.next()))); // for text apo arrayList<Integer> sto apothiko sto model oi eurthriakes uparxoun ws arithmoi gi auto prepei na ta diabazo apo to frequentItems
                    }
                    // Sets of three or more words are written with 1 rather than their local
                    // count.
                    context.write(set, new IntWritable(1));
                }
                model.frequentTuples.add(filteredTuples);

            }

        }

        public void multiplePass(String line, int cardinality, NTuples nonFilteredTuples){

            String[] words = line.replaceAll("[^a-zA-Z ]", "").toLowerCase().split("\\s+");
            Set<String> set = new HashSet<String>(Arrays.asList(words));
            Iterator<String> it = set.iterator();
            List<Integer> frequentWordsOfLine = new ArrayList<>();
            while(it.hasNext()){
                String word = it.next();

                if(stopWords.contains(word))continue;

                if(word.length() > 0 && word.charAt(word.length()-1) == 's'){
                    word = word.substring(0,word.length()-1);
                }
                int pos = model.frequentItems.frequents.indexOf(word);
                if( pos != -1 && model.searchIfWordExistsInPreviousTuple(pos, cardinality) ){
                    frequentWordsOfLine.add(pos);
                }
            }
            KPowerSet.combinations(cardinality, frequentWordsOfLine, nonFilteredTuples);

        }

        public boolean multipleFilter(NTuples frequentNTuples, NTuples oldNTuples, int fraction, int s, int lineCount){

            boolean found = false;

            // Integer division: with s = 1 and fraction = 2 the cut-off is lineCount/200, so a
            // 1000-line record needs 5 lines, and any record under 200 lines gives 0, letting
            // every counted tuple through.
            int threshold = lineCount * s / (fraction * 100);
            int length = oldNTuples.frequencies.size();
            for(int i=0; i<length; i++){
                Integer frequency = oldNTuples.frequencies.get(i);

                if(frequency >= threshold) {
                    found = true;
                    frequentNTuples.frequencies.add(frequency);
                    frequentNTuples.tuples.add(oldNTuples.tuples.get(i));
                }
            }

            return found;
        }

        private void firstFilter(int fraction, int s, int lineCount) {
            List<String> help = new ArrayList<>();
            List<Integer> helpf = new ArrayList<>();
            int length = model.frequentItems.frequents.size();
            for(int i=0; i<length; i++){

                // Same cut-off as multipleFilter, computed as s*lineCount first; e.g. s = 1,
                // fraction = 2, lineCount = 450 gives 450/200 = 2.
                if(model.frequentItems.frequencies.get(i) >= s*lineCount/(fraction * 100)){
                    help.add(model.frequentItems.frequents.get(i));
                    helpf.add(model.frequentItems.frequencies.get(i));
                }
            }
            model.frequentItems.frequencies = helpf;
            model.frequentItems.frequents = help;
        }


        private void getPairsOfLine(String line, NTuples twoTuples){
            String[] words = line.replaceAll("[^a-zA-Z ]", "").toLowerCase().split("\\s+");
            Set<String> set = new HashSet<String>(Arrays.asList(words));
            Iterator<String> it = set.iterator();
            List<Integer> frequentWordsOfLine = new ArrayList<>();
            while(it.hasNext()){
                String word = it.next();

                if(stopWords.contains(word))continue;

                if(word.length() > 0 && word.charAt(word.length()-1) == 's'){
                    word = word.substring(0,word.length()-1);
                }
                int pos = model.frequentItems.frequents.indexOf(word);
                if( pos != -1){//frequentWords contains the positions of the frequent words of the line. The model contains all the frequent one word items
                    frequentWordsOfLine.add(pos);
                }
            }
            KPowerSet.combinations(2, frequentWordsOfLine, twoTuples);
        }


        private void processWordsOfOneBasket(Context context, int lineIndex, String line) throws IOException, InterruptedException {
            String[] words = line.replaceAll("[^a-zA-Z ]", "").toLowerCase().split("\\s+"); // skip numbers and splits by multiple spaces

            Set<String> set = new HashSet<String>(Arrays.asList(words)); //remove dublicates

            Iterator<String> it = set.iterator();
            while(it.hasNext()){
                String word = it.next();
                if(word.isEmpty() || stopWords.contains(word)) {
                    continue;
                }
                if(word.length() > 0 && word.charAt(word.length()-1) == 's'){
                    word = word.substring(0,word.length()-1);
                }
                int pos = model.frequentItems.frequents.indexOf(word);
                if(pos != -1){


                    model.frequentItems.frequencies.set(pos, model.frequentItems.frequencies.get(pos) + 1);
                }else{

                    model.frequentItems.frequents.add(word);

                    model.frequentItems.frequencies.add(1);
                }
            }
        }



    }

    /**
     * Counts the values instead of adding them; since FirstMapper writes only 1, this is the
     * number of times any map call kept the key.
     */
    public static class FirstReducer extends Reducer<Text ,IntWritable, Text, IntWritable>{
        @Override
        public void reduce(Text key, Iterable<IntWritable> values, Context context) throws IOException, InterruptedException {
            int counter = 0;
            for(IntWritable ints: values){
                counter += 1;
            }

            context.write(key, new IntWritable(counter));
        }

    }
    /**
     * Counts the values instead of adding them, so the output is how many times the set was
     * written, whatever local counts the values carry; the key is written as the text of its
     * itemSet.
     */
    public static class FirstReducer2 extends Reducer<SetWritable, IntWritable, Text, IntWritable>{
        @Override
        public void reduce(SetWritable key, Iterable<IntWritable> values, Context context) throws IOException, InterruptedException {
            int counter = 0;
            for(IntWritable ints: values){
                counter += 1;
            }
            Text keyS = new Text(key.itemSet.toString());
            context.write(keyS, new IntWritable(counter));
        }

    }

    /**
     * Second pass over the raw lines: counts exactly how many lines contain every word of each
     * candidate from the first job.
     */
    public static class SecondMapper extends Mapper<LongWritable, Text, Text , IntWritable> {

        /**
         * Static, so they are shared by all SecondMapper instances in one JVM, and each setup call
         * replaces them.
         */
        static List<String> stopWords;
        static List<String> results;

        protected void setup(Context context) throws IOException, InterruptedException {

            stopWords = Arrays.asList(context.getConfiguration().getStrings("stopWords"));
            String result = context.getConfiguration().get("result", ""); // an empty result (nothing frequent) comes back unset
            results = new ArrayList<>();
            // Each line of the first job's output is one candidate with words separated by 'B'; an
            // empty result yields one empty candidate, which never matches because empty words are
            // never collected.
            for (String avalue : result.split("\n")) {
                results.add(avalue);
            }
        }



        @Override
        public void map(LongWritable key, Text value, Context context) throws IOException, InterruptedException {

            // Under TextInputFormat each map call gets one line, so the reducer's sum for this
            // fixed key is the total number of lines.
            context.write(new Text("c0unt"), new IntWritable(1));
            List<String> atomicItems = new ArrayList<>();
            processWordsOfOneBasket(value.toString(), atomicItems, stopWords);


            int length = results.size();
            for(int i=0; i<length; i++){

                String curString = results.get(i);
                // Words are lowercase, so the uppercase 'B' separator cannot occur inside one;
                // split drops the trailing empty string, e.g. "breadBmilkB" gives [bread, milk].
                String[] potentialFrequentSet = curString.split("B");
                int cardinality = potentialFrequentSet.length;
                int pos = -1;
                for(int j = 0; j < cardinality; j++) {
                    String curWord = potentialFrequentSet[j];
                    pos = atomicItems.indexOf(curWord);
                    // pos ends as -1 as soon as one word is missing, so a line matches only when
                    // it holds every word of the candidate.
                    if (pos == -1) break;
                }
                // The key keeps one space per separator, e.g. "bread milk " with a trailing space.
                if (pos != -1)
                    context.write(new Text(curString.replaceAll("B", " ")), new IntWritable(1));
            }

        }

        /**
         * Same cleaning as the first job's mappers, so words are spelled the same way as in the
         * candidates; each distinct cleaned word is collected once.
         */
        private void processWordsOfOneBasket(String line, List<String> atomicItems, List<String> stopWords){
            String[] words = line.replaceAll("[^a-zA-Z ]", "").toLowerCase().split("\\s+");
            Set<String> set = new HashSet<String>(Arrays.asList(words));
            Iterator<String> it = set.iterator();
            while(it.hasNext()){
                String word = it.next();

                if(word.isEmpty() || stopWords.contains(word))continue;

                if(word.length() > 0 && word.charAt(word.length()-1) == 's'){
                    word = word.substring(0,word.length()-1);
                }
                int pos = atomicItems.indexOf(word);
                if(pos == -1){

                    atomicItems.add(word);
                }

            }
        }


    }

    /**
     * Sums the 1s, giving each candidate the number of lines holding all its words, and the line
     * total under "c0unt".
     */
    public static class SecondReducer extends Reducer<Text, IntWritable, Text, IntWritable> {
        @Override
        public void reduce(Text key, Iterable<IntWritable> values, Context context) throws IOException, InterruptedException {
            int counter = 0;
            for(IntWritable value : values){
                counter += value.get();
            }
            context.write(key,new IntWritable(counter));
        }
    }





    /**
     * Comma-separated list; getStrings in the mappers splits it at each comma, and cleaned words
     * are compared to the entries by exact string equality.
     */
    public static String stopW = "without,see,unless,due,also,must,might,like,],[,},{,<,>,?,\\,/,),(,will,may,can,much,every,the,in,other,this,the,many,any,an,or,for,in,a,is,a,about,above,after,again,against,all,am,an,and,any,are,aren't,as,at,be,because,been,before,being,below,between,both,but,by,can\u2019t,cannot,could,couldn\u2019t,did,didn\u2019t,do,does,doesn\u2019t,doing,don\u2019t,down,during,each,few,for,from,further,had,hadn\u2019t,has,hasn\u2019t,have,haven\u2019t,having,he,he\u2019d,he\u2019ll,he\u2019s,her,here,here\u2019s,hers,herself,him,himself,his,how,how\u2019s,i , i,i\u2019d,i\u2019ll,i\u2019m,i\u2019ve,if,in,into,is,isn\u2019t,it,it\u2019s,its,itself,let\u2019s,me,more,most,mustn\u2019t,my,myself,no,nor,not,of,off,on,once,only,ought,our,ours,ourselves,out,over,own,same,shan\u2019t,she,she\u2019d,she\u2019ll,she\u2019s,should,shouldn\u2019t,so,some,such,than,that,that\u2019s,their,theirs,them,themselves,then,there,there\u2019s,these,they,they\u2019d,they\u2019ll,they\u2019re,they\u2019ve,this,those,through,to,too,under,until,up,very,was,wasn\u2019t,we,we\u2019d,we\u2019ll,we\u2019re,we\u2019ve,were,weren\u2019t,what,what\u2019s,when,when\u2019s,where,where\u2019s,which,while,who,who\u2019s,whom,why,why\u2019s,with,won\u2019t,would,wouldn\u2019t,you,you\u2019d,you\u2019ll,you\u2019re,you\u2019ve,your,yours,yourself,yourselves,)";

    /**
     * Concatenates every file under the first job's output directory, one candidate per line:
     * commas become 'B' and every other non-letter, including the tab and the count, is removed,
     * e.g. "bread,milk,\t4" becomes "breadBmilkB". Any exception is printed and whatever was read
     * so far is returned.
     */
    public static String firstMROutput(String outPath, Configuration conf) {
        Path pt = new Path(outPath);
        StringBuilder firstMROutput = new StringBuilder();
        try {
            FileSystem fs = FileSystem.get(conf);
            FileStatus[] status = fs.listStatus(pt);
            for (int i = 0; i < status.length; i++) {
                BufferedReader brIn = new BufferedReader(new InputStreamReader(fs.open(status[i].getPath())));
                String line = brIn.readLine();
                while (line != null) {
                    // Must come before the letter-only filter, which would otherwise delete the
                    // commas and merge the words.
                    line = line.replace(",", "B");
                    line = line.replaceAll("[^a-zA-Z]", "");
                    line += "\n";
                    firstMROutput.append(line);
                    line = brIn.readLine();
                }
                brIn.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return firstMROutput.toString();
    }


    /**
     * Runs the candidate job on args[0] into args[1]; only if it succeeds, reruns over the same
     * input into args[2] with the candidates in the configuration. The second job's result is not
     * checked.
     */
    public static void main(String[] args) throws Exception {
        Configuration conf = new Configuration();
        Job job = Job.getInstance(conf);
        job.getConfiguration().set("stopWords", stopW);
        job.getConfiguration().set("threshold", "1");
        job.getConfiguration().set("reverseFraction", "2");
        job.setJarByClass(Frequents.class);

        job.setMapperClass(Frequents.FirstMapper.class);

        job.setReducerClass(Frequents.FirstReducer.class);

        job.setInputFormatClass(NLinesInputFormat.class);
        job.setOutputFormatClass(TextOutputFormat.class);

        job.setOutputKeyClass(Text.class);
        job.setOutputValueClass(IntWritable.class);
        FileInputFormat.addInputPath(job, new Path(args[0]));
        FileOutputFormat.setOutputPath(job, new Path(args[1]));
        if (job.waitForCompletion(true)) {
            String out = firstMROutput(args[1], conf);

            // job2
            Configuration conf2 = new Configuration();
            Job job2 = Job.getInstance(conf2);
            job2.getConfiguration().set("stopWords", stopW);
            // The whole candidate list travels as one configuration string; SecondMapper.setup
            // splits it back into lines.
            job2.getConfiguration().set("result", out);
            job2.setJarByClass(Frequents.class);

            job2.setMapperClass(Frequents.SecondMapper.class);

            job2.setReducerClass(Frequents.SecondReducer.class);

            job2.setInputFormatClass(TextInputFormat.class);
            job2.setOutputFormatClass(TextOutputFormat.class);

            job2.setOutputKeyClass(Text.class);
            job2.setOutputValueClass(IntWritable.class);
            FileInputFormat.addInputPath(job2, new Path(args[0]));
            FileOutputFormat.setOutputPath(job2, new Path(args[2]));

            job2.waitForCompletion(true);
        }
    }

}
