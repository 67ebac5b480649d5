package app.levels4;

import java.util.HashMap;

import net.selvovex.entities.levels.RPairDouble;

/**
 * The order inside each RPairDouble is the only thing that separates the two image groups.
 */
public final class ResourcePairTable {
    // Maps a drawable id to its pair of string ids.
    public final HashMap<Integer, RPairDouble> pairsById;

    public ResourcePairTable() {
        HashMap<Integer, RPairDouble> pairs = new HashMap<Integer, RPairDouble>();
        this.pairsById = pairs;
        // Both groups share these two Integer instances. The first four images get (first, second)
        // and the last four get the reverse.
        Integer firstLabel = Integer.valueOf(2131821067);
        Integer secondLabel = Integer.valueOf(2131821062);
        pairs.put(2131166099, new RPairDouble(firstLabel, secondLabel));
        pairs.put(2131166100, new RPairDouble(firstLabel, secondLabel));
        pairs.put(2131166101, new RPairDouble(firstLabel, secondLabel));
        pairs.put(2131166102, new RPairDouble(firstLabel, secondLabel));
        pairs.put(2131166505, new RPairDouble(secondLabel, firstLabel));
        pairs.put(2131166506, new RPairDouble(secondLabel, firstLabel));
        pairs.put(2131166507, new RPairDouble(secondLabel, firstLabel));
        pairs.put(2131166508, new RPairDouble(secondLabel, firstLabel));
    }
}
