/*
 * Holds a buffer of registered focus target nodes and asks them to take focus. requestFocus
 * rejects the shared Default and Cancel instances and an empty buffer. For each registered node it
 * then walks the subtree depth-first with a node stack, looking for nodes whose masks carry bit
 * 1024. Each focus target found is offered to the callback directly if it can focus, or else
 * through an enter-direction dispatch. The first acceptance ends the walk under that registered
 * node and makes the method return true, while delegating nodes are unwrapped and extra matching
 * delegates are stacked for later.
 */
package app.focus;

import nodes.FocusNodeUtils;

import util.RandomRange;

/**
 * Requests focus on the focus target nodes registered with it.
 */
public final class FocusRequester {

    public static final ConstructorMarker3 Companion = new ConstructorMarker3(0);

    /**
     * requestFocus throws on this instance and on Cancel; both are compared by identity.
     */
    public static final FocusRequester Default = new FocusRequester();

    public static final FocusRequester Cancel = new FocusRequester();

    /**
     * Registered targets, starting with room for 16; requestFocus throws while the buffer is
     * empty.
     */
    public final collection.NodeBuffer focusRequesterNodes = new collection.NodeBuffer(new nodes.FocusTarget[16]);

    public final boolean requestFocus(final functions.UnaryFunction onFocus) {

        Companion.getClass();
        if (this == Default) {
            throw new IllegalStateException("\n    Please check whether the focusRequester is FocusRequester.Cancel or FocusRequester.Default\n    before invoking any functions on the focusRequester.\n");
        }

        if (this == Cancel) {
            throw new IllegalStateException("\n    Please check whether the focusRequester is FocusRequester.Cancel or FocusRequester.Default\n    before invoking any functions on the focusRequester.\n");
        }

        final collection.NodeBuffer focusRequesterNodes = this.focusRequesterNodes;

        // With nothing registered the request throws instead of returning false.
        if (!focusRequesterNodes.isNotEmpty()) {
            throw new IllegalStateException("\n   FocusRequester is not initialized. Here are some possible fixes:\n\n   1. Remember the FocusRequester: val focusRequester = remember { FocusRequester() }\n   2. Did you forget to add a Modifier.focusRequester() ?\n   3. Are you attempting to request focus during composition? Focus requests should be made in\n   response to some event. Eg Modifier.clickable { focusRequester.requestFocus() }\n");
        }

        // Stays false unless a callback or an enter dispatch returns true.
        boolean requested = false;

        int i = 0;
        // The size is read once, so targets added during the loop are not visited.
        final int size0 = focusRequesterNodes.size;

        if (size0 > 0) {
            Object[] items = focusRequesterNodes.items;
            do {
                int n = i + 1;

                final app.functional.BaseHolder delegate = ((app.functional.BaseHolder) items[i]).node;

                // A registered target must be attached before its children can be walked.
                if (!delegate.attached) {
                    throw new IllegalStateException("visitChildren called on an unattached node");
                }

                // A fresh stack for each target, so an acceptance ends only that target's walk;
                // later registered targets are still walked and can also get the callback.
                collection.NodeBuffer nodeBuffer = new collection.NodeBuffer(new app.functional.BaseHolder[16]);

                {
                    final app.functional.BaseHolder _current = delegate.child;
                    // With no child, pushAll is called on the node itself; otherwise only its
                    // first child is pushed.
                    if (_current == null) {
                        FocusNodeUtils.pushAll(nodeBuffer, delegate);
                    } else {
                        nodeBuffer.add(_current);
                    }
                }

                // Stops visiting the children of this node once a target accepted the request.
                boolean whileEnd = true;
                while (nodeBuffer.isNotEmpty() && whileEnd) {

                    // Popping from the end makes the walk last-in first-out, that is depth-first.
                    app.functional.BaseHolder _current = (app.functional.BaseHolder) FocusNodeUtils.popLast(nodeBuffer);

                    // A node whose aggregateMask lacks bit 1024 is not visited itself; pushAll is
                    // called on it instead.
                    if ((_current.aggregateMask & 1024) == 0) {
                        FocusNodeUtils.pushAll(nodeBuffer, _current);
                        continue;
                    }

                    // Walks down the child chain to the first node whose kindMask has bit 1024,
                    // handles it, and then leaves the chain through the break below.
                    for (; _current != null; _current = _current.child) {
                        if ((_current.kindMask & 1024) != 0) {

                            collection.NodeBuffer mutableVector1 = null;

                            // Handles the current node, then takes further stacked delegates from
                            // mutableVector1 until _current becomes null.
                            while (_current != null) {

                                if (_current instanceof FocusTargetNode modifier) {

                                    boolean result;
                                    // A target that cannot focus itself is passed to
                                    // dispatchOnTarget with ENTER and the same callback.
                                    if (modifier.focusProperties().canFocus) {
                                        result = (Boolean) onFocus.invoke(modifier);
                                    } else {
                                        FocusDirection.Companion.getClass();
                                        result = RandomRange.dispatchOnTarget(modifier, FocusDirection.ENTER, onFocus);
                                    }

                                    // Acceptance clears whileEnd, so once the break leaves these
                                    // loops the stack walk for this registered target stops.
                                    if (result) {
                                        requested = true;
                                        whileEnd = false;
                                        break;
                                    }

                                } else if (((_current.aggregateMask & 1024) != 0) && (
                                        _current instanceof nodes.FocusDelegate)) {

                                    // Counts delegates whose aggregateMask has bit 1024. The first
                                    // becomes the next node; from the second on, that first one is
                                    // moved into mutableVector1 and each further match is added
                                    // too, so three matches all end up stacked.
                                    int count = 0;
                                    app.functional.BaseHolder r = ((nodes.FocusDelegate) _current).delegate;

                                    while (r != null) {
                                        if (((r.aggregateMask & 1024) != 0)) {
                                            if (++count == 1) {
                                                _current = r;
                                            } else {
                                                if (mutableVector1 == null) {
                                                    mutableVector1 = new collection.NodeBuffer(new app.functional.BaseHolder[16]);
                                                }
                                                if (_current != null) {
                                                    mutableVector1.add(_current);
                                                    _current = null;
                                                }
                                                mutableVector1.add(r);
                                            }
                                        }

                                        r = r.child;
                                    }

                                    // With exactly one match the loop goes straight into it; with
                                    // none or several, the next node is popped from
                                    // mutableVector1.
                                    if (count == 1) {
                                        continue;
                                    }
                                }

                                _current = FocusNodeUtils.popLast(mutableVector1);
                            }

                            // Once the first node with bit 1024 in kindMask is handled, the rest
                            // of this child chain is skipped.
                            break;
                        }
                    }
                }

                i = n;

            } while (i < size0);

        }

        return requested;
    }
}
