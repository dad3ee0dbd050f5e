/*
 * Base for 256 by 256 dialogs with a standard background, button texture and fonts, plus a close
 * button in the top-right corner; pressing it deletes the dialog and then calls doClosed, an empty
 * hook for subclasses.
 */
package com.oblario.wtf9;

import com.pelvano.lgengineonezero.LgDialogFsm;

public class WtF9Dialog extends LgDialogFsm {
	private CloseButton closeButton;

	public class CloseButton extends LgFsmButton {
		public CloseButton() {
			buttonLabel = "X";
			buttonWidth = 15;
			buttonHeight = 20;
			// Reads dialogWidth, so the button must be constructed after the size is set; 256
			// minus 15 places it at x 241.
			buttonX = dialogWidth - buttonWidth;
			buttonY = 0;
			buttonScale = .55f;
			buttonUpTexture = defaultButtonUpTexture;
		}

		public void doPressed() {
			WtF9Dialog.this.delete();
			doClosed();
		}
	}

	public WtF9Dialog(String name) {
		super(name);


		defaultBackTexture = getResources().loadTexture("res/common/textures/guibackground.wjp");
		defaultButtonUpTexture = getResources().loadTexture("res/common/textures/buttonup.wjp");
		defaultFont = getResources().loadFont("res/common/font.lff");
		highlightFont = getResources().loadFont("res/common/green.lff");



		dialogBorderX = 11;
		dialogBorderY = 11;
		dialogPadding = 5;
		dialogWidth = 256;
		dialogHeight = 256;

		createDialog(0, 0, dialogWidth, dialogHeight, true, defaultBackTexture);

		closeButton = new CloseButton();
		closeButton.createButton();
	}

	public void doClosed() {
	}
}
