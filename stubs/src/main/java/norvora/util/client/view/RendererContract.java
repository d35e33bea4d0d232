// Stand-in for the framework's render contract; the renderer reads nothing of it.
package norvora.util.client.view;

public class RendererContract {
}
