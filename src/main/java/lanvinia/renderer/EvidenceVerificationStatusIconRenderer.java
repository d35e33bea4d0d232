package lanvinia.renderer;

import norvora.util.client.ClientException;
import norvora.util.client.domain.render.view.AbstractViewRenderer;
import norvora.util.client.model.Field;
import norvora.util.client.path.util.ClientPaths;
import norvora.util.client.view.RendererContext;
import norvora.util.client.view.RendererContract;
import norvora.util.common.path.DataAccessException;
import norvora.util.common.path.Path;

import org.w3c.dom.Document;
import org.w3c.dom.DocumentFragment;
import org.w3c.dom.Element;

/**
 * This Renderer class is to render the Evidence Verification Status as an icon, choosing the configured icon and
 * alternative text depending on whether the evidence is ready for verification or not.
 */
public class EvidenceVerificationStatusIconRenderer extends AbstractViewRenderer {
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void render(Field field, DocumentFragment parent, RendererContext context, RendererContract contract)
			throws ClientException, DataAccessException {
		
		// The bound value is read as text and parsed with Boolean.valueOf, so only a
		// case-insensitive "true" selects the ready icon; null, empty or any other text falls to
		// the not-ready branch.
		final Path sourcePath = field.getBinding().getSourcePath();
		final boolean fieldValue = Boolean.valueOf(context.getDataAccessor().get(sourcePath));
		final Document document = parent.getOwnerDocument();
		final Element img = document.createElement("img");
		
		String readylabelProperty = getProperty("verification-ready-alt-text");
		String notReadylabelProperty = getProperty("verification-not-ready-alt-text");
		String readyVerificationsIcon = getProperty("verification-ready_icon");
		String notReadyVerificationsIcon = getProperty("verification-not-ready_icon");
		
		String altPropertyValue = "";
		// Alt text is looked up under the current page's property resource, so each page can word
		// it differently while sharing the icon configuration.
		final Path propertiesPath = ClientPaths.GENERAL_RESOURCES_PATH.extendPath(new String[] {
				"norvora.util.properties.page." + context.getPageID() });
		if (fieldValue) {

			img.setAttribute("src", readyVerificationsIcon );		
			altPropertyValue = getResolvedPropertyValue(context, propertiesPath,
					readylabelProperty);

		} else {
			img.setAttribute("src", notReadyVerificationsIcon);
			altPropertyValue = getResolvedPropertyValue(context, propertiesPath,
					notReadylabelProperty);

		}
		img.setAttribute("alt", altPropertyValue);

		parent.appendChild(img);
	}

	/**
	 * Get localized text for Evidence Verification icon.
	 * 
	 * @param context 
	 * 		The Renderer context.
	 * @param pagePropertiesPath
	 * 		The path field to get the localized text for Evidence Verification icon.
	 * @param propertyName
	 * 		The name of the property containing the description to be rendered.
	 * @return
	 * 		The actual text of the property, or the property name if it cannot be read.
	 */
	private String getResolvedPropertyValue(RendererContext context,
			final Path pagePropertiesPath, final String propertyName) {
		String propertyValue = null;

		try {
			propertyValue = context.getDataAccessor().get(
					pagePropertiesPath.extendPath(new String[] { propertyName }));

		} catch (DataAccessException ex) {
			// When the page property cannot be read, the property name itself becomes the alt
			// text, so the img always carries an alt attribute rather than failing the render.
			propertyValue = propertyName;
		}

		return propertyValue;
	}
}
