// Server stand-in: in 1 configuration ID, 2 mapping, 3 mapping config, 4 editor data, 12 version.
package norvora.interfaces.MappingConfigurationPkg;

import norvora.interfaces.ServerData;
import norvora.interfaces.ServerTransaction;
import norvora.util.common.JDEException;

public class MappingConfiguration_saveEditorChanges_TH extends ServerTransaction {

  @Override
  public void callServer() throws JDEException {
    ServerData.saveConfiguration(getFieldValue(1), getFieldValue(2), getFieldValue(3),
      getFieldValue(4), getFieldValue(12));
  }
}
