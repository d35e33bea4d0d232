// Stand-in for the framework's view renderer base. A renderer's configuration is the properties file
// named after its class, beside it on the classpath.
package norvora.util.client.domain.render.view;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import norvora.util.client.ClientException;
import norvora.util.client.model.Field;
import norvora.util.client.view.RendererContext;
import norvora.util.client.view.RendererContract;
import norvora.util.common.path.DataAccessException;
import norvora.util.exception.AppRuntimeException;

import org.w3c.dom.DocumentFragment;

public abstract class AbstractViewRenderer {

  private Properties properties;

  public abstract void render(Field field, DocumentFragment parent, RendererContext context,
    RendererContract contract) throws ClientException, DataAccessException;

  protected String getProperty(String name) {
    if (properties == null) {
      String file = getClass().getSimpleName() + ".properties";
      try (InputStream in = getClass().getResourceAsStream(file)) {
        if (in == null) {
          throw new IllegalStateException("No configuration " + file + " for " + getClass().getName());
        }
        properties = new Properties();
        properties.load(in);
      } catch (IOException e) {
        throw new AppRuntimeException(e);
      }
    }
    return properties.getProperty(name);
  }
}
