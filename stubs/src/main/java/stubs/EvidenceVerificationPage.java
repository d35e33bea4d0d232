// Host stand-in: the page that uses EvidenceVerificationStatusIconRenderer. Arguments: the field's
// value, then optionally another page ID. Prints the rendered fragment as XML.
package stubs;

import java.util.Collections;

import lanvinia.renderer.EvidenceVerificationStatusIconRenderer;
import norvora.client.util.XmlUtils;
import norvora.util.client.model.Field;
import norvora.util.client.view.RendererContext;
import norvora.util.client.view.RendererContract;
import norvora.util.common.path.Path;

import org.w3c.dom.Document;
import org.w3c.dom.DocumentFragment;

public class EvidenceVerificationPage {

  public static String render(String value, String pageID) throws Exception {
    Path path = new Path("evidence", "verificationStatus");
    Document document = XmlUtils.createNewDocument();
    DocumentFragment fragment = document.createDocumentFragment();
    new EvidenceVerificationStatusIconRenderer().render(new Field(path), fragment,
      new RendererContext(pageID, Collections.singletonMap(path, value)), new RendererContract());
    document.appendChild(fragment);
    return XmlUtils.convertDocumentToText(document);
  }

  public static void main(String[] args) throws Exception {
    System.out.println(render(args[0], args.length > 1 ? args[1] : "EvidenceVerification"));
  }
}
