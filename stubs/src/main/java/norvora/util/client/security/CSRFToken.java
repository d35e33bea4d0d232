// Stand-in for the framework's CSRF token: one random token a session.
package norvora.util.client.security;

import java.util.UUID;

import javax.servlet.http.HttpSession;

public final class CSRFToken {

  private static final String kAttribute = CSRFToken.class.getName();

  /** Creates the session's token once, then returns it. */
  public static synchronized String issueToken(HttpSession session) {
    String token = (String) session.getAttribute(kAttribute);
    if (token == null) {
      token = UUID.randomUUID().toString();
      session.setAttribute(kAttribute, token);
    }
    return token;
  }

  public static boolean validateToken(String token, HttpSession session) {
    return token != null && token.equals(session.getAttribute(kAttribute));
  }
}
