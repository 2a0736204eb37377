/*
 * Adapts an Iterable to IterableLike. Each iterator() call asks the source for a new iterator, so
 * it can be walked again only if the source allows it.
 */
package collections;

import java.util.Iterator;

import sequences.IterableLike;

public final class IterableSequence implements IterableLike<Object> {

  public final Iterable source;

  public IterableSequence(Iterable source) {
    this.source = source;
  }

  @Override
  public Iterator<Object> iterator() {
    return source.iterator();
  }
}
