/*
 * Enumerates every k-element subset of a list and tallies each one into an NTuples, whose parallel
 * tuples and frequencies lists hold distinct sets with their counts. The subsets are also returned
 * as a list; main prints the tally for the 3-subsets of 1 to 9.
 */
package datamining;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 *  Get n-tuples from a list of integers
 */
public class KPowerSet {

    ArrayList<ArrayList<Integer>> res ;
    
    public static void main( String[] args ){
        Integer anArray[] = {1, 2, 3, 4, 5 ,6, 7, 8, 9};
        ArrayList<Integer> arrayList = new ArrayList<Integer>(Arrays.asList(anArray));
        NTuples nTuples = new NTuples();
        combinations(3, arrayList, nTuples);
        System.out.print(nTuples);
    }

    /**
     * Counts each of the C(n,k) subsets: a set already present, compared by set equality, gets +1,
     * otherwise it is appended with 1. If k > n, binomial gives 0 and nothing is counted.
     */
    public static ArrayList<Set<Integer>> combinations(int k, List<Integer> inputSet, NTuples nTuples) {
        // get the number of elements to choose of the inputSet
        int c = (int) binomial(inputSet.size(), k);
        // initialize with zero's
        int[] ind = k < 0 ? null : new int[k];
        // result list
        ArrayList<Set<Integer>> result = new ArrayList<Set<Integer>>();
        //constructed the initial index array
        for (int i = 0; i < k; i++) ind[i] = i;

        for (int i = 0; i < c; i++) {
            Set<Integer> resInternal = new HashSet<Integer>();
            for (int j = 0; j < k; j++) resInternal.add(inputSet.get(ind[j]));
            // count the tuple in nTuples, then add it to the result list


            int pos = nTuples.tuples.indexOf(resInternal);
                if( pos != -1 ){
                    nTuples.frequencies.set(pos, nTuples.frequencies.get(pos) + 1);
                } else {
                    nTuples.tuples.add(resInternal);
                    nTuples.frequencies.add(1);
                }

            result.add(resInternal);

            // Advances to the next combination: raise the rightmost index that can still grow, up
            // to n-(k-x), then reset the ones after it to consecutive values; for n=4, k=2 the
            // order is 01, 02, 03, 12, 13, 23.
            int x = ind.length - 1;
            boolean loop;
            do {
                loop = false;
                ind[x] = ind[x] + 1;
                if (ind[x] <= inputSet.size() - (k - x)) {
                    for (int x1 = x + 1; x1 < ind.length; x1++) {
                        ind[x1] = ind[x1 - 1] + 1;
                    }
                } else {
                    loop = --x >= 0;
                }
            }
            while (loop);
        }
        return result;
    }
 
    /* binomial coefficient n choose k */
    private static long binomial(int n, int k) {
        if (k >= 0 && k <= n) {
            if (k > (n - k))
                k = n - k;
            long c = 1;
            // Multiplying before dividing keeps every step an integer, since after step i c equals
            // C(n-k+i, i); e.g. C(5,2): 4, then 4*5/2 = 10.
            for (int i = 1; i <= k; i++) {
                c *= (n - (k - i));
                c /= i;
            }
            return c;
        } else {
            return 0;
        }
    }
}
