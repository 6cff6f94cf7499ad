/*
 * An abstract list that delegates size and removal by index to computeSize and removeElement in
 * subclasses. Other mutators keep AbstractList's defaults.
 */
package cz.zalrazo.renamephotos;

import java.util.AbstractList;
import java.util.List;

public abstract class IndexedList extends AbstractList implements List {
  @Override
  public final Object remove(int index) {
    return removeElement(index);
  }

  public abstract int computeSize();

  @Override
  public final int size() {
    return computeSize();
  }

  public abstract Object removeElement(int index);
}
