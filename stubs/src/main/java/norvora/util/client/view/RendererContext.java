// Stand-in for the framework's render context: a page and its data; other paths go to ClientDataAccessor.
package norvora.util.client.view;

import java.util.Map;

import norvora.util.client.path.util.ClientDataAccessor;
import norvora.util.common.path.DataAccessException;
import norvora.util.common.path.Path;

public class RendererContext {

  private final String pageID;

  private final Map<Path, String> pageData;

  public RendererContext(String pageID, Map<Path, String> pageData) {
    this.pageID = pageID;
    this.pageData = pageData;
  }

  public String getPageID() {
    return pageID;
  }

  public ClientDataAccessor getDataAccessor() {
    return new ClientDataAccessor() {
      @Override
      public String get(Path path) throws DataAccessException {
        return pageData.containsKey(path) ? pageData.get(path) : super.get(path);
      }
    };
  }
}
