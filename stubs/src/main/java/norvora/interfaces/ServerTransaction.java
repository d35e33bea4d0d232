// Server stand-in: the base of the *_TH transactions, whose numbered fields carry input and output.
package norvora.interfaces;

import norvora.util.common.JDEException;

public abstract class ServerTransaction {

  private final String[] fields = new String[16];

  public void setFieldValue(int index, String value) {
    fields[index] = value;
  }

  public String getFieldValue(int index) {
    return fields[index];
  }

  public abstract void callServer() throws JDEException;
}
