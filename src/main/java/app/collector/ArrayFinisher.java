package app.collector;

import java.util.List;
import java.util.function.Function;

import org.apache.commons.lang3.stream.Streams;

// Hands the accumulated list back to the collector to finish it.
public final class ArrayFinisher implements Function {
  public final Streams.ArrayCollector collector;
  public ArrayFinisher(Streams.ArrayCollector collector) {
    this.collector = collector;
  }
  @Override
  public final Object apply(Object accumulator) {
    // Raw Function hands in Object, so a non-List accumulator throws ClassCastException here.
    return collector.finisher().apply((List) accumulator);
  }
}
