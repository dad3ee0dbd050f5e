// Stand-in for the OblaRio 3D web driver plug-in, which cannot be had: it draws no 3D.
package oblario.webdriver;

/**
 * The driver's constants; the engine names the interface and reads none of them.
 */
public interface WTConstants
{
}
