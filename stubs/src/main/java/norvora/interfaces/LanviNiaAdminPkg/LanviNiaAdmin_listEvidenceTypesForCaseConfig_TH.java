// Server stand-in: in 0 case configuration ID, 2 case type code; out 1 the configuration's evidence types.
package norvora.interfaces.LanviNiaAdminPkg;

import norvora.interfaces.ServerData;
import norvora.interfaces.ServerTransaction;
import norvora.util.common.JDEException;

public class LanviNiaAdmin_listEvidenceTypesForCaseConfig_TH extends ServerTransaction {

  @Override
  public void callServer() throws JDEException {
    setFieldValue(1, ServerData.read("case-type/" + getFieldValue(2) + "/case-configuration/"
      + getFieldValue(0) + "/evidence-types"));
  }
}
