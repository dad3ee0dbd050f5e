// Stand-in for the OblaRio 3D web driver plug-in, which cannot be had: there is no sound device,
// so a looped clip plays until stop() and a clip started once has already ended.
package oblario.webdriver;

public class WTAudioClip extends WTObject
{
	private boolean bPlaying = false;
	private int volume;

	public void setVolume(int volume)
	{
		this.volume = volume;
	}

	public void start(int loop, int waitToLoad)
	{
		bPlaying = (loop == 1);
	}

	public void stop()
	{
		bPlaying = false;
	}

	public boolean isPlaying()
	{
		return bPlaying;
	}
}
