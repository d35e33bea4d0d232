/*
 * Renders a status value through EvidenceVerificationPage, which passes it to the icon renderer as
 * the field's page data, then compares the serialized image tag to check which icon is chosen and
 * where the alt text comes from.
 */
package lanvinia.renderer;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import stubs.EvidenceVerificationPage;

class EvidenceVerificationStatusIconRendererTest {

  @Test
  void rendersReadyIconOnlyForTrue() throws Exception {
    // Upper-case "TRUE" still counts as true, while "maybe" falls to the not-ready icon.
    assertEquals("<img alt=\"Evidence is ready for verification\" src=\"../Images/evidence_verification_ready.png\"/>",
      EvidenceVerificationPage.render("TRUE", "EvidenceVerification"));
    assertEquals("<img alt=\"Evidence is not ready for verification\" src=\"../Images/evidence_verification_not_ready.png\"/>",
      EvidenceVerificationPage.render("maybe", "EvidenceVerification"));
  }

  @Test
  void altTextFallsBackToPropertyNameWithoutPageProperties() throws Exception {
    assertEquals("<img alt=\"Evidence.VerificationNotReady.AltText\" src=\"../Images/evidence_verification_not_ready.png\"/>",
      EvidenceVerificationPage.render("false", "NoSuchPage"));
  }
}
