// Server stand-in: the server's data in memory, seeded from server-data.xml. Each leaf element is
// stored under its path, e.g. configuration/101/mapping, an "id" attribute joining its element's name.
package norvora.interfaces;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import norvora.util.common.JDEException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public final class ServerData {

  private static final Map<String, String> kData = new HashMap<>();

  static {
    try (InputStream in = ServerData.class.getResourceAsStream("/server-data.xml")) {
      load(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement(), "");
    } catch (Exception e) {
      throw new ExceptionInInitializerError(e);
    }
  }

  private static void load(Element parent, String prefix) {
    boolean leaf = true;
    for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
      if (node instanceof Element) {
        Element child = (Element) node;
        String id = child.getAttribute("id");
        leaf = false;
        load(child, prefix + child.getTagName() + (id.isEmpty() ? "" : "/" + id) + "/");
      }
    }
    if (leaf) {
      kData.put(prefix.substring(0, prefix.length() - 1), parent.getTextContent().trim());
    }
  }

  public static synchronized String read(String path) throws JDEException {
    String value = kData.get(path);
    if (value == null) {
      throw new JDEException("No server data at " + path);
    }
    return value;
  }

  /** Stores the three texts and raises the version, only when the given version is the stored one. */
  public static synchronized void saveConfiguration(String id, String mapping, String mappingConfig,
    String editorData, String version) throws JDEException {
    String path = "configuration/" + id + "/";
    String stored = read(path + "version");
    if (!stored.equals(version)) {
      throw new JDEException("Version " + version + " is out of date, the stored version is " + stored);
    }
    kData.put(path + "mapping", mapping);
    kData.put(path + "mapping-config", mappingConfig);
    kData.put(path + "editor-data", editorData);
    kData.put(path + "version", String.valueOf(Integer.parseInt(stored) + 1));
  }
}
