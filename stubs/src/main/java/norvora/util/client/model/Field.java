// Stand-in for the framework's view field, bound to the path of its value.
package norvora.util.client.model;

import norvora.util.common.path.Path;

public class Field {

  private final Binding binding;

  public Field(Path sourcePath) {
    binding = new Binding(sourcePath);
  }

  public Binding getBinding() {
    return binding;
  }

  public static class Binding {

    private final Path sourcePath;

    Binding(Path sourcePath) {
      this.sourcePath = sourcePath;
    }

    public Path getSourcePath() {
      return sourcePath;
    }
  }
}
