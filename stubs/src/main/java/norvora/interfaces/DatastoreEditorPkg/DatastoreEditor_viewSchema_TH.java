// Server stand-in: in 1 schema name; out 4 the schema.
package norvora.interfaces.DatastoreEditorPkg;

import norvora.interfaces.ServerData;
import norvora.interfaces.ServerTransaction;
import norvora.util.common.JDEException;

public class DatastoreEditor_viewSchema_TH extends ServerTransaction {

  @Override
  public void callServer() throws JDEException {
    setFieldValue(4, ServerData.read("schema/" + getFieldValue(1) + "/schema"));
  }
}
