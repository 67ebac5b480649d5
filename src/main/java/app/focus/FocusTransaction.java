package app.focus;

import maps.ObjectMap;
import maps.ObjectMapDefaults;

import util.RandomRange;

/**
 * Collects focus state changes of several nodes and pending callbacks, and applies them together.
 */
public final class FocusTransaction {

    public final ObjectMap map;
    public final collection.NodeBuffer pendingCallbacks;
    public boolean dirty;

    public FocusTransaction() {

        long[] ctrl = ObjectMapDefaults.EMPTY_CONTROL;

        this.map = new ObjectMap(null);

        this.pendingCallbacks = new collection.NodeBuffer(new functions.NullaryFunction[16]);
    }


    /**
     * Clears the map, runs all pending callbacks and then clears them.
     */

    public static final void dispatch(final FocusTransaction transaction) {

        // The map is emptied before the callbacks run, so they see an empty transaction.
        transaction.map.clear();

        transaction.dirty = false;
        int i = 0;

        collection.NodeBuffer callbacks = transaction.pendingCallbacks;

        // The count is read once, so callbacks added while these run are not invoked here and are
        // dropped by the clear below.
        final int size = callbacks.size;

        if (size > 0) {
            Object[] items = callbacks.items;

            do {
                ((functions.NullaryFunction) items[i]).invoke();
            } while (++i < size);
        }

        // Every pending callback is dropped, including ones that threw.
        callbacks.clear();
    }

    /**
     * Applies the recorded focus state to every node in the map, then clears the map
     * and the pending callbacks without running them.
     */
    public static final void commitNodes(final FocusTransaction transaction) {

        final ObjectMap objectMap = transaction.map;

        final Object[] keys = objectMap.keys;

        final long[] ctrl = objectMap.ctrl;

        int i = 0;
        // The last control word is not walked; with 4 words, groups 0 to 2 are visited.
        final int last = ctrl.length - 2;

        long group;
        int j;
        int slotCount;
        int k;
        if (0 <= last) {
            // Walks the control bytes in groups of eight and visits every occupied slot.
            while (true) {
                group = ctrl[i];
                // A group whose result equals the mask has no slot to visit and is skipped whole.
                long emptyBits = (~group << 7) & group & -9187201950435737472L;
                if (emptyBits != -9187201950435737472L) {
                    // A group before the last one covers 8 slots, and the last one covers 7, since
                    // (i - last) = 0 shifts to 1.
                    slotCount = 8 - (~(i - last) >>> 31);

                    j = 0;
					for(; j < slotCount; ++j) {
                        // Only a control byte below 128 counts as a filled slot.
                        if (((group & 0xff) < 128)) {
                            // The key index is the group times 8 plus the slot, so group 2, slot 3
                            // gives key 19.
                            k = (i << 3) + j;
                            FocusTargetNode modifierNode = (FocusTargetNode) keys[k];

							// The state is read from the transaction that transactionFor returns
							// for this node, not from the map being walked.
							FocusState focusState = (FocusState) RandomRange.transactionFor(modifierNode).map.get(modifierNode);

							// Stops the commit if a node in the map has no recorded state.
							if (focusState == null) {
                                errors.ColorConversion.error(
                                        "committing a node that was not updated in the current transaction");
                                throw null;
                            }
							modifierNode.focusState = focusState;
                        }

                        group >>= 8;
                    }

                    // Only the last group is shorter, so finishing it ends the walk.
                    if (slotCount != 8) {
                        break;
                    }
                }

                if (i == last) {
                    break;
                }

                ++i;
            }
        }

        // Cleared only after every node has its new state.
        objectMap.clear();

        transaction.dirty = false;

        // Pending callbacks are thrown away without running; only dispatch runs them.
        transaction.pendingCallbacks.clear();
    }
}
