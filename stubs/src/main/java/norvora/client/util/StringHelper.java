// Stand-in for the framework's string helpers.
package norvora.client.util;

public final class StringHelper {

  public static boolean isEmpty(String value) {
    return value == null || value.length() == 0;
  }
}
