/*
 * Loads a bitmap font from a text description and draws strings into textures. The constructor
 * runs the inner LgFontLoader over the file. Its keywords set the glyph texture, texture size,
 * chroma key and cell size, and add one entry per character. Each entry takes the next cell in the
 * texture, filling left to right and moving down one cell height when a row is full, so
 * textureFile: and cellSize: must come before any entry:. Printing splits text on whitespace,
 * measures each word, then copies each glyph's cell into the destination at the given scale;
 * unknown characters advance by a quarter of a cell width.
 */
package com.pelvano.lgengineonezero;

import java.util.Hashtable;
import java.util.StringTokenizer;

public class LgFont extends LgObject
{
    public static final String TYPE = "LgFont";
    
    /* a class for loading and using font data */
    private class LgFontCell
    {
        public int x;

        public int y;

        public int width;

        public int yOffset;
    }

    LgTexture          texture;
    
    private int              cellWidth;

    private int              cellHeight;

    private int              currentX = 0;

    private int              currentY = 0;

    private int              textureWidth;

    private int              textureHeight;

    /**
     * Keyed by one-character strings; a repeated entry replaces the earlier mapping but still uses
     * up a cell.
     */
    private Hashtable        fontHashTable = new Hashtable();

    public void setTextureSize(int width, int height)
    {
        textureWidth = width;
        textureHeight = height;
    
    }
    public LgFont(String fileName)
    {
        super(fileName, TYPE);
        currentX = 0;
        currentY = 0;
        // The loader is an inner class, so each keyword it reads writes directly into this font's
        // fields.
        LgFontLoader fontLoader = new LgFontLoader();
        fontLoader.processFile(fileName);
    }
    
    public void setChromaKey(int r, int g, int b)
    {
        texture.setChromaKey(r, g, b);
    }

    public void printCentered(LgTexture bitmap, int x, int y, String string, int maxLength,
            float scale)
    {   
        // center the string in the space provided
        int stringWidth = getStringPrintLength(string, scale);
        // Centering example: maxLength 200 and string width 80 give xStart = x + 100 - 40 = x +
        // 60.
        int xStart = x +  maxLength/2 - stringWidth/2;
        print(bitmap, xStart, y, string, 1000, false, scale);
        
    }
    private int getPrintLength(String string, float scale)
    {
        // return the length of the word, stopping at the first unknown character
        int newX = 0;
        for (int i = 0; i < string.length(); i++)
        {
            // grab a char
            String theChar = string.substring(i, i + 1);
            // check the hash table for the character.
            LgFontCell fontCell = (LgFontCell) fontHashTable.get(theChar);
            // Stops at the first unknown character, unlike getStringPrintLength; print uses this
            // only on words that contain no whitespace.
            if (fontCell == null)
            {
                // we presume this is a space
                break;
            }
            else
            {
                // The compound assignment truncates at each step: width 7 at scale 1.5 gives 10,
                // then 20, not 21.
                newX += fontCell.width * scale;
            }
        }
        return newX;

    }
    
    /*
     * returns the length of a print string, correctly handling chars that aren't there
     */
    public int getStringPrintLength(String string, float scale)
    {
        // return the length of the string
        
        int newX = 0;
        for (int i = 0; i < string.length(); i++)
        {
            // grab a char
            String theChar = string.substring(i, i + 1);
            // check the hash table for the character.
            LgFontCell fontCell = (LgFontCell) fontHashTable.get(theChar);
            if (fontCell == null)
            {
                // we presume this is a space
                newX += cellWidth / 4 * scale;
            }
            else
            {
                newX += fontCell.width * scale;
            }
        }
        return newX;
    }
    
    public void setCellSize(int cellWidth, int cellHeight)
    {
        this.cellWidth = cellWidth;
        this.cellHeight = cellHeight;
    }

    public int getCellHeight(float scale)
    {
        return (int) (this.cellHeight * scale);
    }

    public void print(LgTexture bitmap, int x, int y, String string)
    {
        print(bitmap, x, y, string, 1000, false, 1);

    }

    /**
     * Positions come from the running cursor, not from the file, so the order of entries must
     * match the glyph layout in the texture.
     */
    public void addEntry(String theChar, int charY, int charWidth)
    {
        // add an entry to the hash table    
        LgFontCell newFontCell = new LgFontCell();
        
        newFontCell.x = currentX;
        newFontCell.y = currentY;
        newFontCell.width = charWidth;
        newFontCell.yOffset = charY;

        // advance
        advanceCurrentXy();
        
        fontHashTable.put(theChar, newFontCell);

    }

    /**
     * windowWidth is an absolute x limit compared against the running x, not a width from sx.
     * Without wrap, printing stops at the first word that does not fit and the rest is dropped.
     */
    public void print(LgTexture destTexture, 
            int sx, int sy, 
            String outString, int windowWidth, boolean bWrap, float scale)
    {   
        //  print a string on the screen at x, y
        //  correctly handle whitespace, and provide word wrap if requested.

        int newX = sx;
        int newY = sy;
        
        StringTokenizer wordTokens   = new StringTokenizer(outString, " \t\n\r");
        
        while (wordTokens.hasMoreTokens())
        {
            String aWord = wordTokens.nextToken();
            
            // we need to look ahead here.
            
           int wordLength = getPrintLength(aWord, scale);
            
            // With wrap, the word moves to sx one scaled cell height lower and is printed there
            // even if it is still too wide.
            if (newX + wordLength >= windowWidth)
            {
                if (bWrap)
                {
                    newX = sx;
                    newY += cellHeight * scale;
                }
                else
                {
                    break;
                }
            }                
            newX = printWord(aWord, newX, newY, destTexture, scale);        
            // space width
            newX += cellWidth / 4 * scale;
            
        }
    }
    /**
     * With cellWidth 16 on a 256-wide texture, the sixteenth cell sits at x 240; the cursor then
     * reaches 256, which is at least 255, so the next entry starts a new row.
     */
    private void advanceCurrentXy()
    {

        //  bump the char.        
        currentX += cellWidth;
        
        // time for the next line?
        if (currentX >= texture.getWidth() - 1)
        {
            currentY += cellHeight;
            currentX = 0;
        }
    }

    public void setTexture(LgTexture texture)
    {
        //  load up the font texture.
        this.texture = texture;
    }

    public class LgFontLoader extends LgFile
    {
        /**
         * Any unknown keyword returns false, which stops processFile; tokens are never empty here
         * because processFile breaks on an empty one.
         */
        public boolean handleToken(String theToken)
        {
            boolean bSuccess = false;
        
            if (theToken.charAt (0) == '#')
            {
                skipLine();
                bSuccess = true;
            }
            else if (theToken.equalsIgnoreCase ("textureFile:"))
            {
                String texturePathAndFileName;
                // The texture file is resolved relative to the font file's directory.
                texturePathAndFileName = filePath + getNextToken();
                texture = getResources().loadTexture (texturePathAndFileName);
                bSuccess = true;
            }
            else if (theToken.equalsIgnoreCase ("textureSize:"))
            {
                LgFont.this.setTextureSize(Integer.valueOf (getNextToken()).intValue(),
                                      Integer.valueOf (getNextToken()).intValue());
                bSuccess = true;
            }
            else if (theToken.equalsIgnoreCase ("chromaRgb:"))
            {
                LgFont.this.setChromaKey(Integer.valueOf (getNextToken()).intValue(), 
                                      Integer.valueOf (getNextToken()).intValue(),
                                      Integer.valueOf (getNextToken()).intValue());
                bSuccess = true;                            
            }
            else if (theToken.equalsIgnoreCase ("cellSize:"))
            {
                LgFont.this.setCellSize(Integer.valueOf (getNextToken()).intValue(),
                                   Integer.valueOf (getNextToken()).intValue());
                bSuccess = true; 
                
            }
            else if (theToken.equalsIgnoreCase ("entry:"))
            {
                String charEntry = getNextToken();
                int charY = Integer.valueOf (getNextToken()).intValue();
                // LETTER_SPACING is added to the width from the file, so an entry width of 8
                // becomes 10 both for the copied source width and for the advance.
                int charWidth = Integer.valueOf (getNextToken()).intValue() + LgFont.LETTER_SPACING;
                LgFont.this.addEntry(charEntry, charY, charWidth);
                bSuccess = true;
                
            }
                                       
            return bSuccess;
        }
    }
    
    /**
     * Private function used for rendering a word to the backbuffer.
     */
    private int printWord(
        String  outString,
        int     ox,
        int     oy,
        LgTexture destTexture,
        float scale)
    {
    	// Copies each glyph's source cell at cellHeight tall and scales both it and its yOffset at
    	// the destination; returns the x after the last glyph so print can add the space gap.
    	int index;
    	int x = ox;
    	
    	for(index=0; index<outString.length(); index++)
    	{
    		String theChar = outString.substring(index, index + 1);
	        // check the hash table for the character.
	        LgFontCell fontCell = (LgFontCell) fontHashTable.get(theChar);
	        if (fontCell != null)
	            
            {
                //parms0 - x, 1- y, 2-width, 3-height, 4-destination x, 5 - y, 6 - width, 7 - height
                destTexture.copy(texture,
                        fontCell.x, //from
                        fontCell.y, 
                        fontCell.width,
                        cellHeight,
                        x, oy + (int)(fontCell.yOffset * scale), (int)(fontCell.width * scale), (int)(cellHeight * scale));
                x += fontCell.width * scale;
            }
	        else
	        {
	            // "presume" it is a space
	            x += cellWidth / 4 * scale;
	        }
    	}
    	return x;
    }

    static final int LETTER_SPACING = 2;
    

}
