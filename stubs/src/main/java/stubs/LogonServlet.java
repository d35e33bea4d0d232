// Sign-in stand-in: GET /logon issues the caller's session token and prints it.
package stubs;

import java.io.IOException;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import norvora.util.client.security.CSRFToken;

public class LogonServlet extends HttpServlet {

  @Override
  protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws IOException {
    resp.setContentType("text/plain");
    resp.getWriter().println(CSRFToken.issueToken(req.getSession()));
  }
}
