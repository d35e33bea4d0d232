/*
 * Drives the data mapping editor servlet through its service method with mock Spring requests and
 * compares the text it writes back for each command. Within a test every request shares one mock
 * session and its CSRF token; JUnit builds a new instance, and so a new session, for each test
 * method. Saves to configuration 102 outlive the test that made them, so tests on 102 read its
 * current version first, while 101 is only read and its full reply stays fixed.
 */
package norvora.cdme.servlet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.ServletException;

import norvora.util.client.security.CSRFToken;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;

class DataMappingEditorCommandsTest {

  private final MockHttpSession session = new MockHttpSession();

  /**
   * Issued from the same session that call attaches, so the servlet's token check passes;
   * issueToken hands back this one token on every later call for the session.
   */
  private final String token = CSRFToken.issueToken(session);

  /**
   * Takes params as name, value pairs, adds the session and token, runs the servlet and returns
   * the reply body trimmed of surrounding whitespace.
   */
  private String call(String... params) throws Exception {
    MockHttpServletRequest req = new MockHttpServletRequest("POST", "/DataMappingEditorCommands");
    req.setSession(session);
    // Set before the pairs, so a "token" pair passed in replaces it; the foreign-token check
    // relies on that.
    req.setParameter("token", token);
    for (int i = 0; i < params.length; i += 2) {
      req.setParameter(params[i], params[i + 1]);
    }
    MockHttpServletResponse resp = new MockHttpServletResponse();
    new DataMappingEditorCommands().service(req, resp);
    return resp.getContentAsString().trim();
  }

  private String save(String version) throws Exception {
    return call("command", "saveMappings", "configurationID", "102", "versionNo", version,
      "mappingXML", "<mappings><mapping source=\"A\"/></mappings>",
      "mappingConfigXML", "<mapping-config program=\"P\"/>", "editorDataXML", "<editor-fields/>");
  }

  /**
   * Returns the first version number, e.g. 3 from <version-no>3</version-no>, and fails with the
   * whole reply as message when there is none.
   */
  private static int version(String editorData) {
    Matcher m = Pattern.compile("<version-no>(\\d+)</version-no>").matcher(editorData);
    assertTrue(m.find(), editorData);
    return Integer.parseInt(m.group(1));
  }

  @Test
  void openEditorReturnsStoredTextsVersionAndAddressFields() throws Exception {
    assertEquals("<editor-data><mapping-config program=\"IncomeSupport\"/>"
      + "<mappings><mapping source=\"Person.income\" target=\"IncomeEvidence.amount\"/></mappings>"
      + "<editor-fields><field name=\"Person.income\"/></editor-fields><version-no>1</version-no>"
      + "<address-fields><field name=\"street\"/><field name=\"city\"/></address-fields></editor-data>",
      call("command", "openEditor", "configurationID", "101"));
  }

  @Test
  void saveMappingsStoresTextsAndRaisesVersion() throws Exception {
    int before = version(call("command", "openEditor", "configurationID", "102"));
    String saved = save(String.valueOf(before));
    // Saving with the current version n must reply with n + 1, e.g. 2 gives 3.
    assertEquals(before + 1, version(saved));
    assertTrue(saved.startsWith("<editor-data><mapping-config program=\"P\"/>"
      + "<mappings><mapping source=\"A\"/></mappings><editor-fields/>"), saved);
  }

  @Test
  void staleSaveReturnsOnlyTheExceptionAndStoresNothing() throws Exception {
    String before = call("command", "openEditor", "configurationID", "102");
    // One below the current version, e.g. 1 when 2 is stored, is stale.
    String failed = save(String.valueOf(version(before) - 1));
    assertTrue(failed.matches("<root><exception message=\"[^\"<]+\"/></root>"), failed);
    // An unchanged reply, version included, shows the refused save stored none of its texts.
    assertEquals(before, call("command", "openEditor", "configurationID", "102"));
  }

  @Test
  void loadEvidenceListsCaseTypeOrCaseConfigurationTypes() throws Exception {
    String caseType = "<evidence-types><type code=\"INCOME\"/><type code=\"HOUSEHOLD\"/></evidence-types>";
    // Without a configuration ID, or with ID 0, the case type's list comes back; a nonzero ID such
    // as 7 narrows it, and a blank case type code gives an empty reply.
    assertEquals(caseType, call("command", "loadEvidence", "relatedCaseTypeCode", "IS"));
    assertEquals("<evidence-types><type code=\"INCOME\"/></evidence-types>",
      call("command", "loadEvidence", "relatedCaseTypeCode", "IS", "caseConfigurationID", "7"));
    assertEquals(caseType,
      call("command", "loadEvidence", "relatedCaseTypeCode", "IS", "caseConfigurationID", "0"));
    assertEquals("", call("command", "loadEvidence", "relatedCaseTypeCode", " "));
  }

  @Test
  void viewSchemaReturnsTheSchemaOrTheException() throws Exception {
    assertEquals("<xs:schema xmlns:xs=\"http://www.w3.org/2001/XMLSchema\"><xs:element name=\"Person\"/></xs:schema>",
      call("command", "viewSchema", "schemaName", "Person"));
    assertTrue(call("command", "viewSchema", "schemaName", "Nobody").matches("<exception>.*Nobody.*</exception>"));
  }

  @Test
  void viewSchemaDocumentReturnsTheDocument() throws Exception {
    assertEquals("<schema-document name=\"Person\"><element name=\"Person\" type=\"complex\"/></schema-document>",
      call("command", "viewSchemaDocument", "schemaName", "Person"));
  }

  @Test
  void refusesMissingCommandAndOtherSessionsToken() {
    assertEquals("The data mapping editor needs a command.",
      assertThrows(ServletException.class, () -> call("configurationID", "101")).getMessage());
    // A fresh session's token differs from this one's, so the second request fails only on the
    // token check.
    String otherToken = CSRFToken.issueToken(new MockHttpSession());
    assertEquals("The data mapping editor needs a valid token for this session.",
      assertThrows(ServletException.class, () -> call("command", "openEditor", "token", otherToken)).getMessage());
  }
}
