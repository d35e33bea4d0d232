// Server stand-in: out 0 address fields.
package norvora.interfaces.LanviNiaAdminPkg;

import norvora.interfaces.ServerData;
import norvora.interfaces.ServerTransaction;
import norvora.util.common.JDEException;

public class LanviNiaAdmin_getAddressFields_TH extends ServerTransaction {

  @Override
  public void callServer() throws JDEException {
    setFieldValue(0, ServerData.read("address-fields"));
  }
}
