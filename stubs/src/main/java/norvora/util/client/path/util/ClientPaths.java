// Stand-in for the framework's well-known data paths.
package norvora.util.client.path.util;

import norvora.util.common.path.Path;

public final class ClientPaths {

  public static final Path GENERAL_RESOURCES_PATH = new Path("general-resources");
}
