// Stand-in for the framework's data path: a list of segments.
package norvora.util.common.path;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class Path {

  private final List<String> segments;

  public Path(String... segments) {
    this.segments = Arrays.asList(segments.clone());
  }

  public Path extendPath(String[] more) {
    List<String> all = new ArrayList<>(segments);
    all.addAll(Arrays.asList(more));
    return new Path(all.toArray(new String[0]));
  }

  public List<String> getSegments() {
    return segments;
  }

  @Override
  public boolean equals(Object other) {
    return other instanceof Path && segments.equals(((Path) other).segments);
  }

  @Override
  public int hashCode() {
    return segments.hashCode();
  }

  @Override
  public String toString() {
    return String.join("/", segments);
  }
}
