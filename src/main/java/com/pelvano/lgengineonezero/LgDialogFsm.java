/*
 * Builds a dialog that draws into a screen overlay and answers input through a list of buttons.
 * createDialog places the dialog, optionally centered on the screen. It creates an overlay of the
 * dialog's size, fills it with the backdrop and registers the dialog as an input listener. Inner
 * LgFsmButton objects draw their backdrop and label into that overlay and join buttonList through
 * createButton. Mouse and keyboard handlers test buttons in dialog-local coordinates and return
 * whether the event should pass on to other listeners. delete frees the overlay, unregisters the
 * listener and marks the dialog done.
 */
package com.pelvano.lgengineonezero;

import java.util.Vector;

public abstract class LgDialogFsm extends LgFsm
{

    private LgTexture   imageBuffer;
    /**
     * Buttons in creation order; the order matters because Enter presses element 0 and a mouse
     * release presses only the first button hit.
     */
    Vector      buttonList = new Vector();

    private LgTexture   backdropTexture;

    // position info for dialog texture 
    public int          dialogX;
    public int          dialogY;
    public int          dialogWidth;
    public int          dialogHeight;
    public int          dialogBorderX;
    public int          dialogBorderY;
    public int          dialogPadding;
    public LgTexture    defaultBackTexture;

    /**
     * Becomes true only in delete, so isDone lets callers poll for the dialog being closed.
     */
    private boolean     bIsDone;
    /**
     * When true, both event handlers return false even if no button was hit, so no later listener
     * sees the event.
     */
    private boolean     bStealInput = false;

    public LgFont       defaultFont;
    public LgFont       highlightFont;
    
    public LgTexture defaultButtonUpTexture;

    public LgSound        defaultButtonSound;


    public LgTexture getOverlay()
    {
        return imageBuffer;
    }

    /**
     * @param x
     * @param y
     * @param width
     * @param height
     * @param bAutoCenter
     * @param theDefaultBackTexture
     */
    public void createDialog(int x, int y, int width, int height, boolean bAutoCenter,
            LgTexture theDefaultBackTexture)
    {   
        // A 200x100 dialog is placed 100 pixels left of and 50 pixels above the screen center.
        if (bAutoCenter)
        {
            // center on a 640x480 screen
            this.dialogX = LgEngine.SCREEN_CENTER_X - width / 2;
            this.dialogY = LgEngine.SCREEN_CENTER_Y - height / 2;
        }
        else
        {
            this.dialogX = x;
            this.dialogY = y;
        }
        this.dialogWidth = width;
        this.dialogHeight = height;
        this.defaultBackTexture = theDefaultBackTexture;
        // The overlay is exactly the dialog size, so button coordinates are offsets from the
        // dialog's top-left corner.
        this.imageBuffer = getScene().createOverlay(getName() + "_overlay", width, height, true);
        // The backdrop is drawn before any button, and createButton draws into getOverlay(), so
        // createDialog must run before any button is created.
        imageBuffer.copy(defaultBackTexture);
        getScene().setOverlayPosition(this.imageBuffer, this.dialogX, this.dialogY);
        getScene().setOverlaySize( imageBuffer, width, height);
        
        getEngine().addInputEventListener(this);
    }

    public boolean isDone()
    {
        return bIsDone;
    }

    public void setStealInput(boolean bStealInput)
    {
        this.bStealInput = bStealInput;
    }

    public LgDialogFsm(String name)
    {
        super(name);
        bIsDone = false;
    }
    
    public void setVisible(boolean bVisible)
    {
        getScene().setOverlayVisible(getOverlay(), bVisible);
        
    }

    // overrides    
    public boolean isStealInput()
    {
        return bStealInput;
    }
    
    /**
     * Only the release of Enter presses the first button, so one keystroke triggers it once; with
     * no buttons Enter is ignored.
     */
    public boolean keyboardEvent(int keyCode, boolean bPressed)
    {
        boolean bPropagate = true;
        
        // 13 is the enter key
        if (keyCode == 13)
        {
            if (buttonList.size() >= 1)
            {
                if (!bPressed)
                {
                    LgFsmButton buttonElement = (LgFsmButton) buttonList.elementAt(0);
                    buttonElement.doPressed();
                    bPropagate = false;
                }
            }
        }
        if (bStealInput)
            bPropagate = false;
        
        return bPropagate;

    }

    /**
     * The overlay and listener are released, and bIsDone is set before the base cleanup; the
     * window is then redrawn.
     */
    public void delete()
    {
        if (getOverlay() != null)
        {
            getOverlay().delete();
        }
        getEngine().removeInputEventListener(this);
        
        bIsDone = true;
        super.delete();
        
        getEngine().redrawWindow();
    }

    public boolean mouseEvent(LgInputEvent mouseEvent)
    {
        boolean bPropagate = true;
        int i;
        
        // type 5: mouse release
        if (mouseEvent.getType() == 5)
        {
            for (i = 0; i < buttonList.size(); i++)
            {

                LgFsmButton buttonElement = (LgFsmButton) buttonList.elementAt(i);
                int mouseX = mouseEvent.getX() - dialogX;
                int mouseY = mouseEvent.getY() - dialogY;

                if (buttonElement.isPointOverButton(mouseX, mouseY))
                {
                    buttonElement.doPressed();
                    bPropagate = false;
                    break;
                }
            }
        }
        // type 1: mouse move
        if (mouseEvent.getType() == 1)
        {
            for (i = 0; i < buttonList.size(); i++)
            {

                LgFsmButton buttonElement = (LgFsmButton) buttonList.elementAt(i);
                int mouseX = mouseEvent.getX() - dialogX;
                int mouseY = mouseEvent.getY() - dialogY;

                if (buttonElement.isPointOverButton(mouseX, mouseY))
                {
                    if (buttonElement.bHighlight == false)
                    {
                        buttonElement.bHighlight = true;
                        buttonElement.doUpdateHighlight();
                    }
                    bPropagate = false;
                }
                else
                {
                    if (buttonElement.bHighlight == true)
                    {
                        buttonElement.bHighlight = false;
                        buttonElement.doUpdateHighlight();
                    }
                }
            }

        }
        if (bStealInput)
            bPropagate = false;
        
        return bPropagate;
    }

    /**
     * Draws with the outer dialog's fonts, sound and overlay; its public position, size, texture
     * and label fields must be set before createButton.
     */
    public class LgFsmButton
    {
        // destination
        public int          buttonX;
        public int          buttonY;
        public int          buttonWidth;
        public int          buttonHeight;

        public LgTexture    buttonUpTexture;

        public float        buttonScale = 1.0f;

        public String       buttonLabel = "Button";

        public boolean      bHighlight  = false;

        private int         textOffsetX = 0;

        private int         textOffsetY = 0;

        public void setTextOffsetX(int textOffsetX)
        {
            this.textOffsetX = textOffsetX;
        }

        /**
         * Only plays the dialog's default sound when one is set.
         */
        public void doPressed()
        {
            if (defaultButtonSound != null)
            {
                defaultButtonSound.play();
            }

        }

        /**
         * Both edges are inclusive, so a button at x 10 with width 50 answers for x from 10 to 60.
         */
        public boolean isPointOverButton(int x, int y)
        {
            boolean bHit = false;
            if (x >= buttonX && x <= buttonX + buttonWidth)
            {
                if (y >= buttonY && y <= buttonY + buttonHeight)
                {
                    bHit = true;
                }
            }
            return bHit;

        }

        public void setTextOffsetY(int textOffsetY)
        {
            this.textOffsetY = textOffsetY;

        }
        
        /**
         * Uses the highlight font only when highlighted and one is set, otherwise the default
         * font. Redraws the backdrop by stretching the whole up texture into the button rectangle,
         * then centers the label over it.
         */
        public void doUpdateHighlight()
        {
            LgFont currentFont;
            if (bHighlight && highlightFont != null)
            {
                currentFont = highlightFont;
            }
            else
                currentFont = defaultFont;


            if (buttonUpTexture != null)
            {
                // recreate the button backdrop
                getOverlay().copy(buttonUpTexture,
                        0, 0, buttonUpTexture.getWidth(), buttonUpTexture.getHeight(), 
                        buttonX, buttonY, buttonWidth, buttonHeight);

            }
            {

                // print centered
                if (currentFont != null)
                {
                    //output it                         
                    int labelLength = currentFont.getStringPrintLength(buttonLabel, buttonScale);

                    // Horizontal centering example: buttonX 10, width 100, label length 40 gives
                    // 10 + 50 - 20 = 40 plus textOffsetX; the vertical centering uses the cell
                    // height at 1.33 times the button scale.
                    currentFont.print(getOverlay(), 
                            buttonX + buttonWidth / 2 - labelLength /2
                            + textOffsetX,  
                            buttonY + buttonHeight / 2
                            - currentFont.getCellHeight(buttonScale  * 1.33f)/2 + textOffsetY, 
                            buttonLabel, 1000, false, buttonScale);
                }
            }
        }

        public void doRedraw()
        {
            doUpdateHighlight();
        }
        /**
         * Draws the button once, then appends it, so it joins input handling only after it is
         * visible on the overlay.
         */
        public void createButton()
        {
            
            doUpdateHighlight();

            LgDialogFsm.this.buttonList.addElement(this);
        }

    }
}
