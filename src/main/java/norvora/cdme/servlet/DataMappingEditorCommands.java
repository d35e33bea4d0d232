/*
 * Serves the data mapping editor's browser requests, with GET handled exactly like POST. Each
 * request must carry a non-empty command and a CSRF token valid for the session before anything
 * else runs. The command then selects a path: reading the stored mappings and returning them as
 * one editor-data XML document, saving edited mappings and then reading them back, listing
 * evidence types for a case type or case configuration, or returning schema XML. Every server call
 * goes through a transaction handler whose input and output values are addressed by numbered
 * slots. Handler failures become an AppRuntimeException, an exception XML response or, when
 * saving, a logged warning.
 */
package norvora.cdme.servlet;

import norvora.client.util.StringHelper;
import norvora.client.util.XmlUtils;
import norvora.interfaces.LanviNiaAdminPkg.LanviNiaAdmin_getAddressFields_TH;
import norvora.interfaces.LanviNiaAdminPkg.LanviNiaAdmin_listEvidenceTypesForCaseConfig_TH;
import norvora.interfaces.LanviNiaAdminPkg.LanviNiaAdmin_listEvidenceTypesForCaseType_TH;
import norvora.interfaces.DatastoreEditorPkg.DatastoreEditor_viewSchemaDocument_TH;
import norvora.interfaces.DatastoreEditorPkg.DatastoreEditor_viewSchema_TH;
import norvora.interfaces.MappingConfigurationPkg.MappingConfiguration_readAppTypeProgramMapping_TH;
import norvora.interfaces.MappingConfigurationPkg.MappingConfiguration_saveEditorChanges_TH;
import norvora.util.client.ClientException;
import norvora.util.client.path.util.ClientDataAccessor;
import norvora.util.client.path.util.ClientPaths;
import norvora.util.client.security.CSRFToken;
import norvora.util.common.JDEException;
import norvora.util.common.path.DataAccessException;
import norvora.util.exception.AppRuntimeException;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 *
 * A servlet to handle save and read commands to the Data Mapping Editor
 */
public class DataMappingEditorCommands extends HttpServlet {

  /**
   * Used only for the evidence type listing; the other responses set an application/xml type of
   * their own.
   */
  private final static String kResponseContentType = "text/xml";

  private final static String kCaseTypeCode = "relatedCaseTypeCode";

  /**
   * Slot indexes into the array built by getEditorInitialData; kInitialDataArraySize is 5 so that
   * slots 0 to 4 all fit.
   */
  private final static int kMappingXMLIdx = 0;

  private final static int kMappingConfigXMLIdx = 1;

  private final static int kEditorDataIdx = 2;

  private final static int kVersionNoIdx = 3;

  private final static int kAddressFieldsIdx = 4;

  private final static int kInitialDataArraySize = 5;

  /**
   * Names of the request parameters read in doPost and its helpers.
   */
  private final String kCommand = "command";

  private final String kConfigurationIDParam = "configurationID";

  private final String kCaseConfigurationIDParam = "caseConfigurationID";

  private final String kEditorDataXMLParam = "editorDataXML";

  private final String kMappingConfigParam = "mappingConfigXML";

  private final String kMappingsParam = "mappingXML";

  private final String kVersionNumParam = "versionNo";

  private final String kEditorDataRootNode = "editor-data";

  private final String kToken = "token";

  public DataMappingEditorCommands() {
    super();
  }

  @Override
  protected void doGet(HttpServletRequest req, HttpServletResponse resp)
    throws ServletException, IOException {
    // Routing GET through doPost means GET requests also need a command and a valid token.
    doPost(req, resp);
  }

  @Override
  protected void doPost(HttpServletRequest req, HttpServletResponse resp)
    throws ServletException, IOException {

    String command = req.getParameter(kCommand);
    String configurationID = req.getParameter(kConfigurationIDParam);

    // The error text is a localized resource; if it cannot be read, the ServletException is thrown
    // with an empty message.
    if (command == null || command.length() == 0) {
      String value = new String();

      try {
        value = ClientDataAccessor.getInstance().get(
          ClientPaths.GENERAL_RESOURCES_PATH.extendPath(new String[] {
            "norvora.cdme.servlet", "Label.MandatoryServeltCommand"
          }));
      } catch (DataAccessException e) {
        // Do nothing
      }

      throw new ServletException(value);

    }

    String token = req.getParameter(kToken);
    // The token check comes before dispatch, so no command, including reads, runs without a valid
    // session token.
    if (!CSRFToken.validateToken(token, req.getSession())) {
      String value = new String();

      try {
        value = ClientDataAccessor.getInstance().get(
          ClientPaths.GENERAL_RESOURCES_PATH.extendPath(new String[] {
            "norvora.cdme.servlet", "Label.MandatoryServeltToken"
          }));
      } catch (DataAccessException e) {
        // Do nothing
      }
      throw new ServletException(value);

    }

    // A command that matches none of these branches ends the request without writing a body.
    if ("openEditor".equals(command)) {

      readAndSendEditorData(resp, configurationID);
    } else if ("saveMappings".equals(command)) {

      String editorDataXML = req.getParameter(kEditorDataXMLParam);
      String mappingConfigXML = req.getParameter(kMappingConfigParam);
      String mappingXML = req.getParameter(kMappingsParam);
      String versionNo = req.getParameter(kVersionNumParam);

      // Reading the data again after the save means the response carries the configuration as it
      // is stored after saving.
      saveData(editorDataXML, mappingConfigXML, mappingXML, configurationID,
        versionNo, resp);
      readAndSendEditorData(resp, configurationID);

    } else if ("loadEvidence".equals(command)) {
      doListEvidenceTypes(req, resp);

    } else if ("viewSchema".equals(command)) {

      String schemaName = req.getParameter("schemaName");

      // viewSchema reports server errors as exception XML rather than throwing, so the client
      // always receives an XML body.
      String schemaXML = viewSchema(schemaName);

      resp.setContentType("application/xml;charset=UTF-8");
      PrintWriter out = resp.getWriter();

      out.print(schemaXML);
      out.close();

    } else if ("viewSchemaDocument".equals(command)) {

      doViewSchemaDocument(req, resp);
    }

  }

  private String viewSchema(String schemaName) {

    try {

      // Slot 1 takes the schema name and slot 4 holds the resulting schema text.
      DatastoreEditor_viewSchema_TH th = new DatastoreEditor_viewSchema_TH();
      th.setFieldValue(1, schemaName);
      th.callServer();

      return th.getFieldValue(4);
    } catch (JDEException e) {
      return exceptionAsXmlString(e);
    }

  }

  private String exceptionAsXmlString(Exception e) {

    // For example, an exception whose text is a<b is returned as <exception>a&lt;b</exception>.
    return String.format("<exception>%s</exception>", escapeXml(String.valueOf(e)));

  }

  private static String escapeXml(String text) {
    // The ampersand is replaced first; otherwise the ampersands added by the later replacements
    // would be escaped again, turning < into &amp;lt; instead of &lt;.
    return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
  }

  /**
   * Read the data required by the datamapping Editor from the server and
   * send the data to the client.
   *
   * @param resp
   *          the HttpServletResponse used to send data back to the client
   * @param configurationID
   *          the ID of the current configuration
   * @throws IOException
   *           if the data cannot be sent to the client
   */
  private void readAndSendEditorData(HttpServletResponse resp,
    String configurationID) throws IOException {

    // Slot kAddressFieldsIdx comes back empty from getEditorInitialData and is filled on the next
    // line.
    String[] editorData = getEditorInitialData(configurationID);

    //add address fields from getAddressFields() method
    editorData[kAddressFieldsIdx] = getAddressData();

    String versionNoXML = new String();
    try {
      // Transform the versionNo to XML format
      Document versionNoDoc = XmlUtils.createNewDocument();
      // The version number is plain text, unlike the other parts, so it is wrapped in its own
      // element, and setTextContent escapes it.
      Element rootEle = versionNoDoc.createElement("version-no");
      rootEle.setTextContent(editorData[kVersionNoIdx]);
      versionNoDoc.appendChild(rootEle);
      versionNoXML = XmlUtils.convertDocumentToText(versionNoDoc);

    } catch (DataAccessException e) {
      throw new AppRuntimeException(e);
    }
    // The parts are joined in the order mapping config, mappings, editor data, version number,
    // address fields, which differs from their slot order, all inside one editor-data root
    // element.
    String resultData = new StringBuilder().append("<").append(
      kEditorDataRootNode).append(">").append(
      editorData[kMappingConfigXMLIdx]).append(editorData[kMappingXMLIdx]).append(
      editorData[kEditorDataIdx]).append(versionNoXML).append(
      editorData[kAddressFieldsIdx]).append("</").append(
      kEditorDataRootNode).append(">").toString();

    writeResult(resp, resultData);
  }

  private String getAddressData() {

    try {

      LanviNiaAdmin_getAddressFields_TH addressTH = new LanviNiaAdmin_getAddressFields_TH();

      addressTH.callServer();
      // The address field XML is read from output slot 0.
      return addressTH.getFieldValue(0);

    } catch (JDEException jdeEx) {
      throw new AppRuntimeException(jdeEx);
    }

  }

  private void writeResult(HttpServletResponse resp, String resultData)
    throws IOException {
    // The writer is flushed and closed after printing, which ends this response's body.
    resp.setContentType("application/xml");
    PrintWriter out = resp.getWriter();

    out.print(resultData);
    resp.getWriter().flush();
    resp.getWriter().close();
  }

  private void saveData(String editorDataXML, String mappingConfigXML,
    String mappingsXML, String configurationID, String versionNo,
    HttpServletResponse resp) throws IOException {
    try {

      // The order of the setFieldValue calls does not matter; each value goes to a fixed slot: 1
      // configuration ID, 2 mappings, 3 mapping config, 4 editor data, 12 version number.
      MappingConfiguration_saveEditorChanges_TH saveTH = new MappingConfiguration_saveEditorChanges_TH();
      saveTH.setFieldValue(1, configurationID);
      saveTH.setFieldValue(4, editorDataXML);
      saveTH.setFieldValue(3, mappingConfigXML);
      saveTH.setFieldValue(2, mappingsXML);
      saveTH.setFieldValue(12, versionNo);
      saveTH.callServer();

    } catch (ClientException e) {
      // A failed save is not rethrown; the client gets exception XML through saveFailed, and the
      // error is logged as a warning.
      saveFailed(e, resp);
      Logger.getAnonymousLogger().log(Level.WARNING, e.getMessage(), e);
    } catch (JDEException e) {
      saveFailed(e, resp);
      Logger.getAnonymousLogger().log(Level.WARNING, e.getMessage(), e);
    }

  }

  private void saveFailed(JDEException e, HttpServletResponse resp)
    throws IOException {

    // For example, the message Bad "x" becomes <root><exception message="Bad
    // &quot;x&quot;"/></root>; String.valueOf turns a null message into the text null.
    String response = "<root><exception message=\""
      + escapeXml(String.valueOf(e.getLocalizedMessage())) + "\"/></root>";
    writeResult(resp, response);

  }

  /*
   * 0 mapping XML 1 mapping Config XML 2 editor Data XML 3 version No 4 Address
   * Fields
   */
  private String[] getEditorInitialData(String configurationID) {

    // Only slots 0 to 3 are filled here; the address field slot stays null for the caller to fill.
    String[] returnObj = new String[kInitialDataArraySize];

    try {

      MappingConfiguration_readAppTypeProgramMapping_TH th = new MappingConfiguration_readAppTypeProgramMapping_TH();
      // The configuration ID goes into input slot 2; outputs come from slots 4, 3, 5 and 13.
      th.setFieldValue(2, configurationID);

      th.callServer();

      returnObj[kMappingConfigXMLIdx] = th.getFieldValue(4);
      returnObj[kMappingXMLIdx] = th.getFieldValue(3);
      returnObj[kEditorDataIdx] = th.getFieldValue(5);
      returnObj[kVersionNoIdx] = th.getFieldValue(13);

      return returnObj;

    } catch (JDEException jdeEx) {
      throw new AppRuntimeException(jdeEx);
    }

  }

  /**
   * Gets a list of evidence types for the specified case type, or for the
   * specified case configuration if one is given, and writes the results to
   * the servlet response.
   *
   * @param req
   *          the HttpServletRequest used to send data to the server
   * @param resp
   *          the HttpServletResponse to the client
   * @throws IOException
   *           if the method fails to write the data to the client
   */
  private void doListEvidenceTypes(HttpServletRequest req,
    HttpServletResponse resp) throws IOException {

    String caseTypeCode = req.getParameter(kCaseTypeCode);
    String caseConfigurationID = req.getParameter(kCaseConfigurationIDParam);

    // A missing or blank case type returns without writing anything, so the response body is
    // empty.
    if (caseTypeCode == null || caseTypeCode.trim().length() == 0) {
      return;
    }

    PrintWriter writer = resp.getWriter();
    resp.setContentType(kResponseContentType);

    String evidenceTypesList = new String();

    // A case configuration is used only when it is present, non-empty and not "0"; for example,
    // caseConfigurationID "0" falls through to the case-type lookup below.
    if ((caseConfigurationID != null)
      && (!StringHelper.isEmpty(caseConfigurationID))
      && (!"0".equals(caseConfigurationID))) {
      try {
        LanviNiaAdmin_listEvidenceTypesForCaseConfig_TH caseConfigTH = new LanviNiaAdmin_listEvidenceTypesForCaseConfig_TH();

        // This handler takes the configuration ID in slot 0 and the case type in slot 2, and
        // returns the list in slot 1.
        caseConfigTH.setFieldValue(0, caseConfigurationID);
        caseConfigTH.setFieldValue(2, caseTypeCode);
        caseConfigTH.callServer();

        evidenceTypesList = caseConfigTH.getFieldValue(1);

      } catch (ClientException e) {
        throw new AppRuntimeException(e);
      } catch (JDEException jdeEx) {
        throw new AppRuntimeException(jdeEx);
      }

    } else {

      try {

        LanviNiaAdmin_listEvidenceTypesForCaseType_TH th = new LanviNiaAdmin_listEvidenceTypesForCaseType_TH();

        // The case-type handler uses the reverse layout: case type in slot 1, list returned in
        // slot 0.
        th.setFieldValue(1, caseTypeCode);
        th.callServer();

        evidenceTypesList = th.getFieldValue(0);

      } catch (ClientException e) {
        throw new AppRuntimeException(e);

      } catch (JDEException jdeEx) {
        throw new AppRuntimeException(jdeEx);

      }

    }

    // println adds a line separator after the list text.
    writer.println(evidenceTypesList);

    writer.close();

  }

  private String viewSchemaDocument(String schemaName) {
    try {

      // Works like viewSchema but calls a different handler, with the same input slot 1 and output
      // slot 4.
      DatastoreEditor_viewSchemaDocument_TH th = new DatastoreEditor_viewSchemaDocument_TH();
      th.setFieldValue(1, schemaName);
      th.callServer();

      return th.getFieldValue(4);
    } catch (JDEException e) {
      return exceptionAsXmlString(e);
    }

  }

  private void doViewSchemaDocument(HttpServletRequest request,
    HttpServletResponse response) throws ServletException, IOException {
    // The schema name is passed on unchecked, even when the parameter is absent.
    String schemaName = request.getParameter("schemaName");

    String schemaXML = viewSchemaDocument(schemaName);

    response.setContentType("application/xml;charset=UTF-8");
    PrintWriter out = response.getWriter();
    out.print(schemaXML);
    out.close();

  }

}
