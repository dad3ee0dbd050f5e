// Stand-in for the OblaRio 3D web driver plug-in, which cannot be had: it draws no 3D.
package oblario.webdriver;

/**
 * What the driver calls back, all on its one event thread.
 */
public interface WTEventCallback
{
	void onRenderEvent(WTEvent event);

	void onKeyboardEvent(WTEvent event);

	void onMouseEvent(WTEvent event);

	void onExceptionEvent(WTEvent event);
}
