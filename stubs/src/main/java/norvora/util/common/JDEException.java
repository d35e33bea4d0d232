// Stand-in for the framework's server-call failure.
package norvora.util.common;

public class JDEException extends Exception {

  public JDEException(String message) {
    super(message);
  }
}
