/*
 * Builds a two-column high score table on the dialog's overlay in the constructor, then waits for
 * the close button, the OK button or an Escape release, each of which ends in internalDelete. The
 * constructor disables WtF9DialogBar and internalDelete re-enables it, so the bar stays off while
 * this dialog exists. internalDelete also opens a new WtF9MainMenuDialog, so every way out leads
 * back to the main menu. The five rows are read from engine preferences, with fixed defaults, each
 * time the dialog is built.
 */
package com.oblario.wtf9;

import java.awt.event.KeyEvent;

import com.pelvano.lgengineonezero.LgDialogFsm;
import com.pelvano.lgengineonezero.LgObject;
import com.pelvano.lgengineonezero.LgTexture;

public class WtF9HighScoreDialog extends LgDialogFsm
{
    /**
     * Small unlabelled button in the top-right corner: at x 333 with width 15 it ends at 348, just
     * inside the 350 pixel dialog.
     */
    public class CloseButton extends LgDialogFsm.LgFsmButton
    {
        /**
         * Runs the base press handling, then internalDelete, which deletes the dialog and brings
         * back the main menu.
         */
        public void doPressed()
        {
            super.doPressed();
            internalDelete();
        }

        public CloseButton()
        {
            super();
            buttonLabel = "";
            buttonX = 333;
            buttonY = 2;
            buttonWidth = 15;
            buttonHeight = 15;
        }
    }

    /**
     * Uses the dialog's defaultButtonUpTexture, so it must be built after the constructor has
     * loaded that texture; it is centered horizontally, since 120 + 110/2 = 175 is half of the 350
     * pixel width.
     */
    public class OkButton extends LgDialogFsm.LgFsmButton
    {
        public void doPressed()
        {
            super.doPressed();
            internalDelete();
        }

        public OkButton()
        {
            super();
            buttonUpTexture = defaultButtonUpTexture;
            buttonLabel = "OK";
            buttonX = 120;
            buttonY = 289;
            buttonWidth = 110;
            buttonHeight = 35;
            setTextOffsetY(2);
        }
    }

    public boolean keyboardEvent(int key, boolean bPressed)
    {
        // Escape only dismisses on release. Every other key goes to the base handler,
        // and true is always returned so the key is consumed either way.
        if (key == KeyEvent.VK_ESCAPE && !bPressed)
        {
            internalDelete();
        }
        else {
            super.keyboardEvent(key, bPressed);
        }
        return true;
    }

    /**
     * Both buttons and Escape end here; the dialog is deleted, the dialog bar switched back on,
     * and then a new main menu dialog is created.
     */
    public void internalDelete()
    {
        delete();
        WtF9DialogBar.bEnabled = true;
        new WtF9MainMenuDialog();
    }

    public WtF9HighScoreDialog()
    {
        // This is the static name field; the local name declared further down shadows it only from
        // that declaration on.
        super(name);
        defaultBackTexture = getResources().loadTexture("res/common/textures/mainback.wpg");
        defaultButtonUpTexture = getResources().loadTexture("res/common/textures/shortbutton.wpg");
        LgTexture textCell = getResources().loadTexture("res/common/textures/shortbox.wpg");
        defaultFont = getResources().loadFont("res/common/smallfont.lff");
        highlightFont = getResources().loadFont("res/common/fontsmallcol.lff");
        dialogBorderX = 11;
        dialogBorderY = 11;
        dialogPadding = 5;
        dialogWidth = 350;
        dialogHeight = 350;
        createDialog(0, 0, dialogWidth, dialogHeight, true, defaultBackTexture);
        // Twelve 110 by 35 cells are copied from the top-left of the shortbox texture: two columns
        // at x 36 and 204, and six rows 43 pixels apart (34, 77, 120, 163, 206, 249); the top row
        // holds the headers, the other five the scores.
        getOverlay().copy(textCell, 0, 0, 110, 35, 36, 34, 110, 35);
        getOverlay().copy(textCell, 0, 0, 110, 35, 204, 34, 110, 35);
        getOverlay().copy(textCell, 0, 0, 110, 35, 36, 77, 110, 35);
        getOverlay().copy(textCell, 0, 0, 110, 35, 204, 77, 110, 35);
        getOverlay().copy(textCell, 0, 0, 110, 35, 36, 120, 110, 35);
        getOverlay().copy(textCell, 0, 0, 110, 35, 204, 120, 110, 35);
        getOverlay().copy(textCell, 0, 0, 110, 35, 36, 163, 110, 35);
        getOverlay().copy(textCell, 0, 0, 110, 35, 204, 163, 110, 35);
        getOverlay().copy(textCell, 0, 0, 110, 35, 36, 206, 110, 35);
        getOverlay().copy(textCell, 0, 0, 110, 35, 204, 206, 110, 35);
        getOverlay().copy(textCell, 0, 0, 110, 35, 36, 249, 110, 35);
        getOverlay().copy(textCell, 0, 0, 110, 35, 204, 249, 110, 35);
        // Text sits 8 pixels below each cell's top and is centered over the 110 pixel cell width,
        // e.g. the header at y 42 in the cell at y 34.
        highlightFont.printCentered(getOverlay(), 36, 42, "Name", 110, 1.0F);
        highlightFont.printCentered(getOverlay(), 204, 42, "Score", 110, 1.0F);
        // Entry N comes from the preferences ScoreNName and ScoreNScore, falling back to a fixed
        // default when the key is absent; scores stay strings, so nothing is parsed or sorted
        // here.
        String name = LgObject.getEngine().getPreference("Score1Name", "ROWAN");
        defaultFont.printCentered(getOverlay(), 36, 85, name, 110, 1.0F);
        String score = LgObject.getEngine().getPreference("Score1Score", "90");
        defaultFont.printCentered(getOverlay(), 204, 85, score, 110, 1.0F);
        name = LgObject.getEngine().getPreference("Score2Name", "TESS");
        defaultFont.printCentered(getOverlay(), 36, 128, name, 110, 1.0F);
        score = LgObject.getEngine().getPreference("Score2Score", "91");
        defaultFont.printCentered(getOverlay(), 204, 128, score, 110, 1.0F);
        name = LgObject.getEngine().getPreference("Score3Name", "OSCAR");
        defaultFont.printCentered(getOverlay(), 36, 171, name, 110, 1.0F);
        score = LgObject.getEngine().getPreference("Score3Score", "92");
        defaultFont.printCentered(getOverlay(), 204, 171, score, 110, 1.0F);
        name = LgObject.getEngine().getPreference("Score4Name", "NELL");
        defaultFont.printCentered(getOverlay(), 36, 214, name, 110, 1.0F);
        score = LgObject.getEngine().getPreference("Score4Score", "93");
        defaultFont.printCentered(getOverlay(), 204, 214, score, 110, 1.0F);
        name = LgObject.getEngine().getPreference("Score5Name", "HUGO");
        defaultFont.printCentered(getOverlay(), 36, 257, name, 110, 1.0F);
        score = LgObject.getEngine().getPreference("Score5Score", "94");
        defaultFont.printCentered(getOverlay(), 204, 257, score, 110, 1.0F);
        // Buttons are created only after the background, fonts and button texture are set up.
        LgDialogFsm.LgFsmButton closeButton = new CloseButton();
        closeButton.createButton();
        LgDialogFsm.LgFsmButton okButton = new OkButton();
        okButton.createButton();
        defaultButtonSound = getResources().loadSound("res/common/sounds/click.wwv");
        // Disabled last; internalDelete turns it back on.
        WtF9DialogBar.bEnabled = false;
    }

    private static final String name = "WtF9HighScoreDialog";
    private String message;
}
