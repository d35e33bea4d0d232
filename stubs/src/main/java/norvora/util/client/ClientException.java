// Stand-in for the framework's client-side failure.
package norvora.util.client;

import norvora.util.common.JDEException;

public class ClientException extends JDEException {

  public ClientException(String message) {
    super(message);
  }
}
