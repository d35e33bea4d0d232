// Server stand-in: in 1 case type code; out 0 the case type's evidence types.
package norvora.interfaces.LanviNiaAdminPkg;

import norvora.interfaces.ServerData;
import norvora.interfaces.ServerTransaction;
import norvora.util.common.JDEException;

public class LanviNiaAdmin_listEvidenceTypesForCaseType_TH extends ServerTransaction {

  @Override
  public void callServer() throws JDEException {
    setFieldValue(0, ServerData.read("case-type/" + getFieldValue(1) + "/evidence-types"));
  }
}
