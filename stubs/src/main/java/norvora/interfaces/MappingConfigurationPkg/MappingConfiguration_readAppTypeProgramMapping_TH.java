// Server stand-in: in 2 configuration ID; out 3 mapping, 4 mapping config, 5 editor data, 13 version.
package norvora.interfaces.MappingConfigurationPkg;

import norvora.interfaces.ServerData;
import norvora.interfaces.ServerTransaction;
import norvora.util.common.JDEException;

public class MappingConfiguration_readAppTypeProgramMapping_TH extends ServerTransaction {

  @Override
  public void callServer() throws JDEException {
    String path = "configuration/" + getFieldValue(2) + "/";
    setFieldValue(3, ServerData.read(path + "mapping"));
    setFieldValue(4, ServerData.read(path + "mapping-config"));
    setFieldValue(5, ServerData.read(path + "editor-data"));
    setFieldValue(13, ServerData.read(path + "version"));
  }
}
