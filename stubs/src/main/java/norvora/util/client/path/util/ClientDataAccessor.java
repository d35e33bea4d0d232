// Stand-in for the framework's data accessor: GENERAL_RESOURCES_PATH + bundle name + key reads that
// key from the java.util.ResourceBundle of that name.
package norvora.util.client.path.util;

import java.util.List;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import norvora.util.common.path.DataAccessException;
import norvora.util.common.path.Path;

public class ClientDataAccessor {

  private static final ClientDataAccessor kInstance = new ClientDataAccessor();

  protected ClientDataAccessor() {
  }

  public static ClientDataAccessor getInstance() {
    return kInstance;
  }

  public String get(Path path) throws DataAccessException {
    List<String> segments = path.getSegments();
    List<String> root = ClientPaths.GENERAL_RESOURCES_PATH.getSegments();
    int size = root.size();
    if (segments.size() == size + 2 && segments.subList(0, size).equals(root)) {
      try {
        return ResourceBundle.getBundle(segments.get(size)).getString(segments.get(size + 1));
      } catch (MissingResourceException e) {
        throw new DataAccessException(e);
      }
    }
    throw new DataAccessException("No data at " + path);
  }
}
