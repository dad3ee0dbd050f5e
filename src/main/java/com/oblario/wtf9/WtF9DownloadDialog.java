/*
 * Shows a loading panel whose progress bar is drawn straight onto the overlay in a colour chosen
 * from the percent.
 */
package com.oblario.wtf9;

import com.pelvano.lgengineonezero.LgDialogFsm;
import com.pelvano.lgengineonezero.LgObject;
import com.pelvano.lgengineonezero.LgTexture;

//-----------------------------------------------------------------------------
public class WtF9DownloadDialog extends LgDialogFsm
{
	private static String name = "WtF9Download";
	private int percent = 0;

	public WtF9DownloadDialog()
	{
		super(name);
		LgTexture backTexture = LgObject.getEngine().resources().loadTexture("res/common/textures/wtdownload.wpg");
		createDialog(0, 0, backTexture.getWidth(), backTexture.getHeight(), true, backTexture);
	}

	public void setPercent(int percent)
	{
		this.percent = percent;
		// The colour is red up to 50, yellow from 51 to 75 and green above 75.
		if (percent > 75)
		{
			getOverlay().setDrawColor(0, 255, 0);
		}
		else if (percent > 50)
		{
			getOverlay().setDrawColor(255, 255, 0);
		}
		else
		{
			getOverlay().setDrawColor(255, 0, 0);
		}
		// 0.54 pixels per percent gives a full bar 54 pixels wide. For example, 60 gives 32 pixels
		// in yellow. Earlier bars are not erased, only painted over.
		int curWidth = (int)(0.54*percent);
		if (curWidth > 0)
		{
			getOverlay().drawRect(37,100,curWidth,5);
		}
	}

	public int getPercent()	{ return percent; }
}
