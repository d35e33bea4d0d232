// Stand-in for the framework's failure to read data at a path.
package norvora.util.common.path;

public class DataAccessException extends Exception {

  public DataAccessException(String message) {
    super(message);
  }

  public DataAccessException(Throwable cause) {
    super(cause);
  }
}
