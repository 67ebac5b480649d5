/*
 * Keeps entries in a HashMap by key and tracks the largest index and time seen. It also keeps a
 * two-part index of key references per target id. insertAll and removeAll update both halves of
 * that index and then mirror the same keys into the host's keyTracker, so changes made around
 * these methods bypass the tracker.
 */
package store;

import java.util.HashMap;
import java.util.Iterator;

import collection.DocumentKeySet;
import core.DocumentKey;
import model.Document;
import model.DocumentState;

/**
 * In-memory store of entries and of the keys referenced by each target id.
 */
public final class EntryStore implements HideCardsAction {
  public final ClickHandler host;
  // Entries by their key
  public final HashMap entries = new HashMap();
  // Key references per target id
  public final DocumentSetPair index = new DocumentSetPair();
  /**
   * Starts as EMPTY and is changed within this class only through setState, which stores the value
   * without checks.
   */
  public DocumentState state = DocumentState.EMPTY;
  /**
   * Running maxima raised by put; nothing in this class lowers them. Because maxIndex starts at 0,
   * entries with a negative index never change it.
   */
  public int maxIndex;
  public long maxTime;

  public EntryStore(ClickHandler host) {
    this.host = host;
    maxTime = 0;
  }

  @Override
  public final DocumentState getState() {
    return state;
  }

  @Override
  public final void setState(DocumentState state) {
    this.state = state;
  }

  @Override
  public final void add(TargetData targetData) {
    put(targetData);
  }

  @Override
  public final void put(TargetData targetData) {
    // A key already present is overwritten, and the maxima still compare against the new values.
    // For example, putting index 5 then index 3 leaves maxIndex at 5.
    entries.put(targetData.key, targetData);
    if (targetData.index > maxIndex) {
      maxIndex = targetData.index;
    }
    if (targetData.time > maxTime) {
      maxTime = targetData.time;
    }
  }

  @Override
  public final DocumentKeySet getFor(int targetId) {
    return index.keysFor(targetId);
  }

  @Override
  public final void insertAll(DocumentKeySet documentKeySet, int i) {
    DocumentSetPair index = this.index;
    Iterator keys = documentKeySet.iterator();
    while (keys.hasNext()) {
        // Each key becomes a KeyReference paired with i and goes into both halves. insert returns
        // the resulting set, so the result is written back to the field.
        KeyReference reference = new KeyReference((Document) keys.next(), i);
        index.first = index.first.insert(reference);
        index.second = index.second.insert(reference);
    }
    GridLevelFragment tracker = host.keyTracker;
    
    
    Iterator iterator = documentKeySet.iterator();
    
    while (iterator.hasNext()) {
        Document key = (Document)iterator.next();
        tracker.addKey(key);
    }
  }

  @Override
  public final void removeAll(DocumentKeySet documentKeySet, int i) {
    DocumentSetPair index = this.index;
    Iterator keys = documentKeySet.iterator();
    while (keys.hasNext()) {
        KeyReference reference = new KeyReference((Document) keys.next(), i);
        index.first = index.first.remove(reference);
        index.second = index.second.remove(reference);
    }
      GridLevelFragment tracker = host.keyTracker;
      
      
      Iterator iterator = documentKeySet.iterator();
      
      while (iterator.hasNext()) {
          Document key = (Document)iterator.next();
          tracker.removeKey(key);
      }
  }

  @Override
  public final TargetData get(DocumentKey documentKey) {
    return (TargetData) entries.get(documentKey);
  }

  @Override
  public final int getMaxIndex() {
    return maxIndex;
  }
}
