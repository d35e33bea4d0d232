// Server stand-in: in 1 schema name; out 4 the schema document.
package norvora.interfaces.DatastoreEditorPkg;

import norvora.interfaces.ServerData;
import norvora.interfaces.ServerTransaction;
import norvora.util.common.JDEException;

public class DatastoreEditor_viewSchemaDocument_TH extends ServerTransaction {

  @Override
  public void callServer() throws JDEException {
    setFieldValue(4, ServerData.read("schema/" + getFieldValue(1) + "/document"));
  }
}
