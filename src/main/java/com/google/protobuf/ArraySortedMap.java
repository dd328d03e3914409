/*
 * Stores a sorted map in two tiers: the first arraySize keys sit in a key-sorted ArrayList
 * searched by binary search, and any larger keys go to a TreeMap. Every array key is smaller than
 * every overflow key, and the overflow is non-empty only while the array is full. put pushes the
 * last array entry into the overflow when the array is full, and removeArrayEntryAt pulls the
 * smallest overflow entry back in. Each mutator calls checkMutable first, so makeImmutable freezes
 * the map. The entry-set views and iterators read the live array and overflow fields rather than
 * copies.
 */
package com.google.protobuf;

import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * Map that keeps up to a fixed number of entries in a sorted array and the rest in a sorted overflow map.
 */
public class ArraySortedMap<K extends Comparable<K>, V> extends AbstractMap<K, V> {
  /**
   * Capacity of the array tier. Once it holds this many entries, each new smaller key evicts the
   * largest array entry into the overflow.
   */
  public final int arraySize;
  /**
   * Kept sorted by key with no duplicate keys. It is the shared empty list until
   * prepareArrayEntries installs an ArrayList on the first put whose key is absent.
   */
  public List<SortedEntry> arrayEntries;
  /**
   * Keys greater than every array key. It is the shared empty map until overflowSortedMap installs
   * a TreeMap, and it is replaced by an unmodifiable wrapper or empty map in makeImmutable.
   */
  public Map<K, V> overflowEntries;
  public boolean isImmutable;
  public volatile EntrySet entrySetView;
  /**
   * Descending view of the same TreeMap as overflowEntries, so it follows every overflow change
   * without separate updates. DescendingIterator walks it.
   */
  public Map<K, V> descendingOverflow;
  public volatile DescendingEntrySet descendingEntrySetView;

  /**
   * With arraySize 0 every put goes to the overflow, because an empty array gives insertion point
   * 0, which is never below 0.
   */
  public ArraySortedMap(int arraySize) {
    this.arraySize = arraySize;
    this.arrayEntries = Collections.emptyList();
    this.overflowEntries = Collections.emptyMap();
    this.descendingOverflow = Collections.emptyMap();
  }

  /**
   * The map returned here also wraps each repeated field's List value in an unmodifiable list when
   * it is frozen. The cast assumes entries whose key reports isRepeated hold a List.
   */
  public static <FieldDescriptorType
      extends FieldSet.FieldDescriptorLite<FieldDescriptorType>>
      ArraySortedMap<FieldDescriptorType, Object> newFieldMap(int arraySize) {
    return new ArraySortedMap<FieldDescriptorType, Object>(arraySize) {
      @SuppressWarnings("unchecked")
      @Override
      public void makeImmutable() {
        // The values are wrapped before super.makeImmutable runs. After that, SortedEntry.setValue
        // fails in checkMutable and the overflow becomes an unmodifiable wrapper, so either would
        // reject these setValue calls.
        if (!isImmutable()) {
          for (int i = 0; i < getArrayLength(); i++) {
            Entry<FieldDescriptorType, Object> entry = getArrayEntry(i);
            if (entry.getKey().isRepeated()) {
              List<Object> value = (List<Object>) entry.getValue();
              entry.setValue(Collections.unmodifiableList(value));
            }
          }
          for (Entry<FieldDescriptorType, Object> entry : overflowIterable()) {
            if (entry.getKey().isRepeated()) {
              List<Object> value = (List<Object>) entry.getValue();
              entry.setValue(Collections.unmodifiableList(value));
            }
          }
        }
        super.makeImmutable();
      }
    };
  }

  /**
   * Empty collections are skipped because they may still be the shared empty placeholders.
   * Clearing the TreeMap also empties descendingOverflow, which is a view of it.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void clear() {
    checkMutable();
    if (!arrayEntries.isEmpty()) {
      arrayEntries.clear();
    }
    if (!overflowEntries.isEmpty()) {
      overflowEntries.clear();
    }
  }

  /**
   * The array is searched first and the overflow only on a miss. A key that is not Comparable
   * fails the cast with ClassCastException.
   */
  @Override
  @SuppressWarnings("unchecked")
  public boolean containsKey(Object o) {
    Comparable<K> key = (Comparable<K>) o;
    return binarySearchArray((K) key) >= 0 || overflowEntries.containsKey(key);
  }

  @Override
  public Set<Entry<K, V>> entrySet() {
    if (entrySetView == null) {
      entrySetView = new EntrySet();
    }
    return entrySetView;
  }

  /**
   * When both maps have equal array lengths, their arrays are compared slot by slot, which works
   * because both are key-sorted. Different lengths fall back to entry-set comparison, and any
   * other Map uses AbstractMap.equals.
   */
  @Override
  @SuppressWarnings("unchecked")
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof ArraySortedMap)) {
      return super.equals(o);
    }
    ArraySortedMap<K, V> other = (ArraySortedMap<K, V>) o;
    int size = size();
    if (size != other.size()) {
      return false;
    }
    int arraySize = getArrayLength();
    if (arraySize != other.getArrayLength()) {
      return entrySet().equals(other.entrySet());
    }
    for (int i = 0; i < arraySize; i++) {
      if (!getArrayEntry(i).equals(other.getArrayEntry(i))) {
        return false;
      }
    }
    // The overflow maps are compared only when some entries lie outside the array.
    if (arraySize != size) {
      return overflowEntries.equals(other.overflowEntries);
    }
    return true;
  }

  @Override
  @SuppressWarnings("unchecked")
  public V get(Object o) {
    Comparable<K> key = (Comparable<K>) o;
    // A negative index means the key is not in the array, so only the overflow can still hold it.
    int index = binarySearchArray((K) key);
    if (index >= 0) {
      return arrayEntries.get(index).getValue();
    }
    return overflowEntries.get(key);
  }

  // Returns the index of the key in the array, or -(insertion point + 1) if it is absent.
  public final int binarySearchArray(K key) {
    int low = 0;
    int high = arrayEntries.size() - 1;
    if (high >= 0) {
      // The last key is checked first, so ascending inserts cost one comparison. For keys [3,7,9]
      // and key 10, cmp is greater than 0 and the method returns -(2+2) = -4, meaning insertion
      // point 3.
      int cmp = key.compareTo(arrayEntries.get(high).getKey());
      if (cmp > 0) {
        return -(high + 2);
      } else if (cmp == 0) {
        return high;
      }
    }
    while (low <= high) {
      int mid = (low + high) / 2;
      int cmp = key.compareTo(arrayEntries.get(mid).getKey());
      if (cmp < 0) {
        high = mid - 1;
      } else if (cmp > 0) {
        low = mid + 1;
      } else {
        return mid;
      }
    }
    // low ends at the insertion point. For [3,7,9] and key 5: mid 1 sets high to 0, mid 0 sets low
    // to 1, and -(1+1) = -2 is returned.
    return -(low + 1);
  }

  /**
   * Sums the entry hashes, matching Map's hashCode rule. Because TreeMap.hashCode is also such a
   * sum, equal maps get equal hashes however their entries are split between the tiers.
   */
  @Override
  public int hashCode() {
    int h = 0;
    int arraySize = getArrayLength();
    for (int i = 0; i < arraySize; i++) {
      h += arrayEntries.get(i).hashCode();
    }
    return overflowSize() > 0 ? h + overflowEntries.hashCode() : h;
  }

  /**
   * Every mutating path calls this first, including SortedEntry.setValue and the iterator's
   * remove.
   */
  public final void checkMutable() {
    if (isImmutable) {
      throw new UnsupportedOperationException();
    }
  }

  public Set<Entry<K, V>> descendingEntrySet() {
    if (descendingEntrySetView == null) {
      descendingEntrySetView = new DescendingEntrySet();
    }
    return descendingEntrySetView;
  }

  /**
   * Runs at most once per map. It swaps the shared empty list for an ArrayList sized to arraySize
   * so that add and remove work.
   */
  public final void prepareArrayEntries() {
    checkMutable();
    if (arrayEntries.isEmpty() && !(arrayEntries instanceof ArrayList)) {
      arrayEntries = new ArrayList<>(arraySize);
    }
  }

  public Entry<K, V> getArrayEntry(int index) {
    return arrayEntries.get(index);
  }

  public int getArrayLength() {
    return arrayEntries.size();
  }

  public int overflowSize() {
    return overflowEntries.size();
  }

  /**
   * Returns the shared empty iterable when the overflow is empty, so callers such as newFieldMap
   * can loop over it without first checking the map.
   */
  public Iterable<Entry<K, V>> overflowIterable() {
    return overflowEntries.isEmpty()
        ? EmptyIterables.iterable()
        : overflowEntries.entrySet();
  }

  /**
   * The TreeMap and descendingOverflow are created together so the descending view always belongs
   * to the current overflow map. The cast holds because, once past checkMutable, overflowEntries
   * is either empty or a TreeMap.
   */
  public final SortedMap<K, V> overflowSortedMap() {
    checkMutable();
    if (overflowEntries.isEmpty() && !(overflowEntries instanceof TreeMap)) {
      TreeMap<K, V> treeMap = new TreeMap<>();
      overflowEntries = treeMap;
      descendingOverflow = treeMap.descendingMap();
    }
    return (SortedMap<K, V>) overflowEntries;
  }

  public boolean isImmutable() {
    return isImmutable;
  }

  /**
   * Only the overflow needs wrapping. The array list stays an ArrayList, and its changes are
   * blocked because every mutator calls checkMutable. A second call does nothing.
   */
  public void makeImmutable() {
    if (!isImmutable) {
      overflowEntries =
          overflowEntries.isEmpty()
              ? Collections.emptyMap()
              : Collections.unmodifiableMap(overflowEntries);
      descendingOverflow =
          descendingOverflow.isEmpty()
              ? Collections.emptyMap()
              : Collections.unmodifiableMap(descendingOverflow);
      isImmutable = true;
    }
  }

  @Override
  @SuppressWarnings("unchecked")
  public V remove(Object o) {
    checkMutable();
    Comparable<K> key = (Comparable<K>) o;
    int index = binarySearchArray((K) key);
    if (index >= 0) {
      // Removing from the array refills it from the overflow, which keeps the array full while the
      // overflow has entries.
      return removeArrayEntryAt(index);
    }
    if (overflowEntries.isEmpty()) {
      return null;
    }
    return overflowEntries.remove(key);
  }

  @Override
  public int size() {
    return arrayEntries.size() + overflowEntries.size();
  }

  /**
   * With arraySize 2 and array [3,7], put(5) finds insertion point 1. Because the array is full, 7
   * moves to the overflow and the array becomes [3,5]. A following put(9) gets insertion point 2,
   * which is not below 2, so 9 goes straight to the overflow.
   */
  @Override
  public V put(K k, V v) {
    checkMutable();
    int i = binarySearchArray(k);
    if (i >= 0) {
      // An existing key keeps its position and only the value changes. The old value is returned.
      return arrayEntries.get(i).setValue(v);
    }
    prepareArrayEntries();
    final int insertionPoint = -(i + 1);
    if (insertionPoint >= arraySize) {
      return overflowSortedMap().put(k, v);
    }
    // A full array pushes its last entry into the overflow map.
    if (arrayEntries.size() == arraySize) {
      SortedEntry lastEntryInArray = arrayEntries.remove(arraySize - 1);
      overflowSortedMap().put(lastEntryInArray.getKey(), lastEntryInArray.getValue());
    }
    // null is returned for a new key, matching Map.put when there was no previous mapping.
    arrayEntries.add(insertionPoint, new SortedEntry(k, v));
    return null;
  }

  /**
   * Appending the overflow's first entry keeps the array sorted, because it is the smallest
   * overflow key and every overflow key exceeds every array key. For example, array [3,5] with
   * overflow {7,9} becomes [5,7] with {9} after removing index 0.
   */
  public final V removeArrayEntryAt(int index) {
    checkMutable();
    V removed = arrayEntries.remove(index).getValue();
    // Refill the array with the smallest overflow entry.
    if (!overflowEntries.isEmpty()) {
      Iterator<Entry<K, V>> iterator = overflowSortedMap().entrySet().iterator();
      arrayEntries.add(new SortedEntry(iterator.next()));
      // Removing through the TreeMap iterator drops the entry that was just copied into the array,
      // so no key is held in both tiers.
      iterator.remove();
    }
    return removed;
  }

  /**
   * Inherits size, contains, add, remove and clear from EntrySet, and changes only the iteration
   * order.
   */
  public class DescendingEntrySet extends EntrySet {

    @Override
    public Iterator<Entry<K, V>> iterator() {
      return new DescendingIterator();
    }
  }

  /**
   * Yields overflow entries from largest to smallest, then array entries from the last index down.
   * remaining is captured when the iterator is created.
   */
  public class DescendingIterator implements Iterator<Entry<K, V>> {
    public int remaining = arrayEntries.size();
    public Iterator<Entry<K, V>> overflowIterator;

    @Override
    public Entry<K, V> next() {
      if (getOverflowIterator().hasNext()) {
        return getOverflowIterator().next();
      }
      return arrayEntries.get(--remaining);
    }

    @Override
    public boolean hasNext() {
      // The upper bound stops next from indexing past an array that has shrunk since the iterator
      // was made.
      return (remaining > 0 && remaining <= arrayEntries.size()) || getOverflowIterator().hasNext();
    }

    @Override
    public void remove() {
      throw new UnsupportedOperationException();
    }

    public final Iterator<Entry<K, V>> getOverflowIterator() {
      if (overflowIterator == null) {
        overflowIterator = descendingOverflow.entrySet().iterator();
      }
      return overflowIterator;
    }
  }

  /**
   * Shared stateless empty iterator and iterable, reused so that empty overflow iteration
   * allocates nothing.
   */
  public static class EmptyIterables {
    public static final Iterator<Object> EMPTY_ITERATOR =
        new Iterator<Object>() {
          @Override
          public boolean hasNext() {
            return false;
          }

          @Override
          public Object next() {
            throw new NoSuchElementException();
          }

          @Override
          public void remove() {
            throw new UnsupportedOperationException();
          }
        };
    public static final Iterable<Object> EMPTY_ITERABLE =
        new Iterable<Object>() {
          @Override
          public Iterator<Object> iterator() {
            return EMPTY_ITERATOR;
          }
        };

    public static Iterator<Object> iterator() {
      return EMPTY_ITERATOR;
    }

    /**
     * The unchecked cast cannot leak a wrongly typed value, because the shared iterator yields no
     * elements.
     */
    @SuppressWarnings("unchecked")
    public static <T> Iterable<T> iterable() {
      return (Iterable<T>) EMPTY_ITERABLE;
    }
  }

  /**
   * Live view of the map: size, membership and every write go through the enclosing map's methods.
   */
  public class EntrySet extends AbstractSet<Entry<K, V>> {

    @Override
    public Iterator<Entry<K, V>> iterator() {
      return new EntryIterator();
    }

    @Override
    public int size() {
      return ArraySortedMap.this.size();
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean contains(Object o) {
      Entry<K, V> entry = (Entry<K, V>) o;
      V existing = get(entry.getKey());
      V value = entry.getValue();
      // Values are compared with null-aware equality, using reference equality first and then
      // equals.
      return existing == value || (existing != null && existing.equals(value));
    }

    @Override
    public boolean add(Entry<K, V> entry) {
      // add returns false when this exact mapping is already present. Otherwise put inserts the
      // entry or replaces the value for that key.
      if (!contains(entry)) {
        put(entry.getKey(), entry.getValue());
        return true;
      }
      return false;
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean remove(Object o) {
      Entry<K, V> entry = (Entry<K, V>) o;
      // Removes only when both key and value match, so an entry with a stale value leaves the map
      // unchanged.
      if (contains(entry)) {
        ArraySortedMap.this.remove(entry.getKey());
        return true;
      }
      return false;
    }

    @Override
    public void clear() {
      ArraySortedMap.this.clear();
    }
  }

  /**
   * Iterates in ascending key order: array slots by index, then the overflow TreeMap's own
   * iterator.
   */
  public class EntryIterator implements Iterator<Entry<K, V>> {
    public int position = -1;
    public boolean canRemove;
    public Iterator<Entry<K, V>> overflowIterator;

    @Override
    public Entry<K, V> next() {
      canRemove = true;
      // After the array is used up, position keeps rising past its size. remove uses that to tell
      // which tier the last entry came from.
      if (++position < arrayEntries.size()) {
        return arrayEntries.get(position);
      }
      return getOverflowIterator().next();
    }

    @Override
    public boolean hasNext() {
      return (position + 1) < arrayEntries.size()
          || (!overflowEntries.isEmpty() && getOverflowIterator().hasNext());
    }

    @Override
    public void remove() {
      if (!canRemove) {
        throw new IllegalStateException("remove() was called before next()");
      }
      canRemove = false;
      checkMutable();
      if (position < arrayEntries.size()) {
        // position is decremented because the entries shift left. With array [3,5,7], after next
        // returns 5 at position 1, remove leaves [3,7] and position 0, so the next ++position
        // returns 7.
        removeArrayEntryAt(position--);
      } else {
        getOverflowIterator().remove();
      }
    }

    /**
     * Created lazily and then reused, so hasNext and next share one traversal of the overflow.
     */
    public final Iterator<Entry<K, V>> getOverflowIterator() {
      if (overflowIterator == null) {
        overflowIterator = overflowEntries.entrySet().iterator();
      }
      return overflowIterator;
    }
  }

  /**
   * Array-tier entry whose key is fixed. setValue goes through checkMutable, so a frozen map's
   * array values cannot be changed through entries.
   */
  public class SortedEntry implements Entry<K, V>, Comparable<SortedEntry> {
    public final K key;
    public V value;

    public SortedEntry(Entry<K, V> copy) {
      this(copy.getKey(), copy.getValue());
    }

    public SortedEntry(K key, V value) {
      this.key = key;
      this.value = value;
    }

    @Override
    public K getKey() {
      return key;
    }

    @Override
    public V getValue() {
      return value;
    }

    @Override
    public int compareTo(SortedEntry other) {
      return getKey().compareTo(other.getKey());
    }

    @Override
    public V setValue(V newValue) {
      checkMutable();
      final V oldValue = this.value;
      this.value = newValue;
      return oldValue;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (!(o instanceof Map.Entry)) {
        return false;
      }

      Map.Entry<?, ?> other = (Map.Entry<?, ?>) o;
      return equalObjects(key, other.getKey()) && equalObjects(value, other.getValue());
    }

    /**
     * Uses the Map.Entry hash and equals rules, so array entries compare and hash like the
     * overflow TreeMap's entries in equals and hashCode.
     */
    @Override
    public int hashCode() {
      return (key == null ? 0 : key.hashCode()) ^ (value == null ? 0 : value.hashCode());
    }

    @Override
    public String toString() {
      return key + "=" + value;
    }

    public final boolean equalObjects(Object a, Object b) {
      return a == null ? b == null : a.equals(b);
    }
  }
}
