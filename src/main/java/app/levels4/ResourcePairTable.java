package app.levels4;

import java.util.HashMap;

import app.levels6.IntPair;

/**
 * The order inside each IntPair is the only thing that separates the two image groups.
 */
public final class ResourcePairTable {
    // Maps a drawable id to its pair of string ids.
    public final HashMap<Integer, IntPair> pairsById;

    public ResourcePairTable() {
        HashMap<Integer, IntPair> pairs = new HashMap<Integer, IntPair>();
        this.pairsById = pairs;
        // Both groups share these two Integer instances. The first four images get (first, second)
        // and the last four get the reverse.
        Integer firstLabel = Integer.valueOf(2131821067);
        Integer secondLabel = Integer.valueOf(2131821062);
        pairs.put(2131166099, new IntPair(firstLabel, secondLabel));
        pairs.put(2131166100, new IntPair(firstLabel, secondLabel));
        pairs.put(2131166101, new IntPair(firstLabel, secondLabel));
        pairs.put(2131166102, new IntPair(firstLabel, secondLabel));
        pairs.put(2131166505, new IntPair(secondLabel, firstLabel));
        pairs.put(2131166506, new IntPair(secondLabel, firstLabel));
        pairs.put(2131166507, new IntPair(secondLabel, firstLabel));
        pairs.put(2131166508, new IntPair(secondLabel, firstLabel));
    }
}
