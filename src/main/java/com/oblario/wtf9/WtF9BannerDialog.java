/*
 * Shows a banner strip along the bottom of the screen with a left logo, a central banner image and
 * a right logo, each of which opens a URL when pressed. The constructor sizes the dialog from the
 * backdrop texture, then parses banner.txt through BannerLoader to fill in the URLs, the logo
 * textures and the banner overlay. Only after that does it create the three buttons, whose
 * constructors read those fields. setVisible and delete keep the separately created overlay in
 * step with the dialog.
 */
package com.oblario.wtf9;

import com.pelvano.lgengineonezero.LgDialogFsm;
import com.pelvano.lgengineonezero.LgEngine;
import com.pelvano.lgengineonezero.LgFile;
import com.pelvano.lgengineonezero.LgObject;
import com.pelvano.lgengineonezero.LgTexture;

public class WtF9BannerDialog extends LgDialogFsm {
	private static String name = "WtF9Banner";
	public static WtF9BannerDialog banner;

	LgTexture bannerOverlay;
	String leftLogoUrl;
	String bannerUrl;
	String rightLogoUrl;
	LgTexture leftLogoTexture;
	private LgTexture bannerTexture;
	LgTexture rightLogoTexture;

	public class LogoButton1 extends LgFsmButton
	{
		public LogoButton1()
		{
			buttonLabel = "";
			buttonWidth = 60;
			buttonHeight = 60;
			buttonX = 11;
			buttonY = 10;
			buttonUpTexture = leftLogoTexture;
		}
		public void doPressed()
		{
			super.doPressed();
			LgObject.getEngine().openUrl(leftLogoUrl, "", "");
		}
	}

	public class BannerButton extends LgFsmButton
	{
		public BannerButton()
		{
			buttonLabel = "";
			buttonWidth = 468;
			buttonHeight = 61;
			buttonX = 85;
			buttonY = 10;
			// No texture here: the banner image is drawn by the overlay placed at dialog offset
			// 86,10, inside this 468 by 61 area.
			buttonUpTexture = null;
		}
		public void doPressed()
		{
			super.doPressed();
			LgObject.getEngine().openUrl(bannerUrl, "", "");
		}
	}

	public class LogoButton2 extends LgFsmButton
	{
		public LogoButton2()
		{
			buttonLabel = "";
			buttonWidth = 60;
			buttonHeight = 60;
			buttonX = 569;
			buttonY = 10;
			buttonUpTexture = rightLogoTexture;
		}
		public void doPressed()
		{
			super.doPressed();
			LgObject.getEngine().openUrl(rightLogoUrl, "", "");
		}
	}

	public WtF9BannerDialog()
	{
		super(name);

		banner = this;

		// create the banner area
		LgTexture backdrop = getResources().loadTexture("res/common/textures/wtbanner02.wpg");
		// Anchors the dialog to the bottom edge by placing its y at the screen height minus the
		// backdrop height.
		createDialog(0, LgEngine.SCREEN_HEIGHT - backdrop.getHeight(), backdrop.getWidth(), backdrop.getHeight(), false, backdrop);

		LgFile bannerLoader = new BannerLoader();
		// Must run after createDialog, because the BANNER_IMAGE handler positions the overlay from
		// dialogX and dialogY.
		bannerLoader.processFile("banner.txt");

		// The buttons are built after parsing so that their constructors pick up the loaded logo
		// textures.
		LgFsmButton button = new LogoButton1();
		button.createButton();

		button = new BannerButton();
		button.createButton();

		button = new LogoButton2();
		button.createButton();
	}

	public class BannerLoader extends LgFile
	{
		/**
		 * Handles one token of banner.txt: keys match case-insensitively, including their trailing
		 * colon, and each takes the following token as its value; any other token returns false.
		 */
		public boolean handleToken(String token)
		{
			boolean bOk = false;

			// Lines starting with # are comments.
			if (token.charAt(0) == '#')
			{
				skipLine();
				bOk = true;
			}
			else if (token.equalsIgnoreCase("LEFT_LOGO_URL:"))
			{
				leftLogoUrl = getNextToken();
				bOk = true;
			}
			else if (token.equalsIgnoreCase("LEFT_LOGO_IMAGE:"))
			{
				leftLogoTexture = WtF9BannerDialog.this.getResources().loadTexture(getNextToken());
				bOk = true;
			}
			else if (token.equalsIgnoreCase("BANNER_URL:"))
			{
				bannerUrl = getNextToken();
				bOk = true;
			}
			else if (token.equalsIgnoreCase("BANNER_IMAGE:"))
			{
				bannerOverlay = WtF9BannerDialog.this.getScene().createOverlay(getNextToken(), true);
				WtF9BannerDialog.this.getScene().setOverlayPosition(bannerOverlay, dialogX + 86, dialogY + 10);
				bOk = true;
			}
			else if (token.equalsIgnoreCase("RIGHT_LOGO_URL:"))
			{
				rightLogoUrl = getNextToken();
				bOk = true;
			}
			else if (token.equalsIgnoreCase("RIGHT_LOGO_IMAGE:"))
			{
				rightLogoTexture = WtF9BannerDialog.this.getResources().loadTexture(getNextToken());
				bOk = true;
			}
			return bOk;
		}
	}

	public void setVisible(boolean bVisible)
	{
		super.setVisible(bVisible);
		// bannerOverlay stays null if banner.txt has no BANNER_IMAGE entry.
		if (bannerOverlay != null)
		{
			getScene().setOverlayVisible(bannerOverlay, bVisible);
		}
	}

	public void delete()
	{
		super.delete();
		if (bannerOverlay != null)
		{
			bannerOverlay.delete();
		}
	}
}
