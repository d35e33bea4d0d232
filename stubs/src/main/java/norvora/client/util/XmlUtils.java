// Stand-in for the framework's XML helpers, on the JDK's javax.xml.
package norvora.client.util;

import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import norvora.util.common.path.DataAccessException;

import org.w3c.dom.Document;

public final class XmlUtils {

  public static Document createNewDocument() throws DataAccessException {
    try {
      return DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
    } catch (ParserConfigurationException e) {
      throw new DataAccessException(e);
    }
  }

  /** The document as text, without an XML declaration, so that it can be embedded. */
  public static String convertDocumentToText(Document document) throws DataAccessException {
    try {
      Transformer transformer = TransformerFactory.newInstance().newTransformer();
      transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
      StringWriter text = new StringWriter();
      transformer.transform(new DOMSource(document), new StreamResult(text));
      return text.toString();
    } catch (TransformerException e) {
      throw new DataAccessException(e);
    }
  }
}
