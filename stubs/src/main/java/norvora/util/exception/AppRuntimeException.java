// Stand-in for the framework's unchecked wrapper of a failure.
package norvora.util.exception;

public class AppRuntimeException extends RuntimeException {

  public AppRuntimeException(Throwable cause) {
    super(cause);
  }
}
