package app.collector;

import java.util.List;
import java.util.function.BinaryOperator;

import org.apache.commons.lang3.stream.Streams;

// Merges two partial accumulation lists via the collector.
public final class ArrayCombiner implements BinaryOperator {
  @Override
  public final Object apply(Object lhs, Object rhs) {
    // Both operands are cast; either one not a List throws ClassCastException.
    return Streams.ArrayCollector.a((List) lhs, (List) rhs);
  }
}
