package app.collector;

import java.util.List;
import java.util.function.BinaryOperator;

import org.apache.commons.lang3.stream.Streams;

// Merges two partial accumulation lists, as the collector's combiner does.
public final class ArrayCombiner implements BinaryOperator {
  @Override
  public final Object apply(Object lhs, Object rhs) {
    // Both operands are cast; either one not a List throws ClassCastException.
    ((List) lhs).addAll((List) rhs);
    return lhs;
  }
}
