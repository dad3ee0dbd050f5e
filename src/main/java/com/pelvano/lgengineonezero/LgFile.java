/*
 * Reads a text file through the WT file API and hands it token by token to handleToken, which
 * subclasses override to parse their own format. processFile stores the name, derives its
 * directory into filePath and opens the file, waiting until it has loaded. It then pulls
 * whitespace-separated tokens until the file status stops being no-error, a token comes back
 * empty, or handleToken returns false. After that finalizeFile runs and the WT references are
 * dropped. Typed readers such as getInt, getFloat and getColor consume further tokens from the
 * same stream, so a handler can read a keyword's arguments in place.
 */
package com.pelvano.lgengineonezero;

import java.util.StringTokenizer;

import oblario.webdriver.WT;
import oblario.webdriver.WTFile;

/**
 * A class to process config files.
 * 
 * 
 */

public class LgFile
{
    // file name stuff
    protected String    filePath;

    protected String    fileName;

    // wt stuff
    protected WT        wt;

    protected WTFile    file;

    // token stuff
    private StringTokenizer tokens        = null;

    private String          tokenString   = " \t\r\n";

    private String          currentLine;

    // supplied constants
    private static int      WT_FILE_NO_ERROR   = 0;                                  // No result

    private static int      WT_FILE_NOT_FOUND  = -6;                                 // Local file not
                                                                                     // found

    private static int      WT_FILE_EOF        = -9;                                 // End of file

    private static int      WT_FILE_FORBIDDEN  = -10;                                // Forbidden

    private static int      WT_FILE_PENDING    = -11;                                // Operation
                                                                                     // pending

    public boolean processFile(String theFileName)
    {
        boolean bSuccess;
        
        this.fileName = theFileName;
        
        // get the path from the file name
        filePath = getPathFromFileName(this.fileName);
        
        // open it
        bSuccess = openFile();
        
        // try to get the next token
        String theToken;
        theToken = "";
        
        if (bSuccess)
        {
            // scan the file
            bSuccess = true;
            // Stops when the file status leaves no-error or a handler has returned false.
            while(isReadable())
            {
                if (bSuccess)
                {
                    
                    theToken = getNextToken();
                    // getNextToken returns an empty string when no tokens remain, which ends the
                    // scan without counting as failure.
                    if (theToken.length() > 0)
                    {
                        bSuccess = handleToken (theToken);
                    }
                    else
                    {
                        break;
                    }
                }
                else 
                    break;
            }
            // Runs only when the file opened, as a hook after the last token.
            finalizeFile();
        } // bSuccess
        // clean up
        file = null;
        wt = null;
        
        // False if opening failed or a handler rejected a token.
        return bSuccess;
    }
    public double getDouble()
    {
        // Double.valueOf throws NumberFormatException on a non-number, including the empty
        // end-of-data token; getInt and getFloat behave the same way.
        return Double.valueOf(getNextToken()).doubleValue();
    }
    private boolean isReadable()
    {
        boolean bSuccess;
        bSuccess = false;
        if (file != null)
        {
            bSuccess = (file.status() == WT_FILE_NO_ERROR);
        }
        return bSuccess;
    }
    public void finalizeFile()
    {
    }

    /**
     * Java evaluates the arguments left to right, so the next three tokens are read as x, y, z in
     * order.
     */
    public LgPoint3d getPoint3d()
    {
        return new LgPoint3d(getFloat(), getFloat(), getFloat());
    }
    public boolean handleToken(String theToken)
    {
        // by default every token is accepted
        return true;

    }

    public int getInt()
    {
        return Integer.valueOf(getNextToken()).intValue();
    }

    public void skipLine()
    {
        // this causes the nextToken to get next line
        
        tokens = null;
        
    }

    public LgColor getColor()
    {
        // Three int tokens in r, g, b order, clamped by LgColor.
        return new LgColor(getInt(), getInt(), getInt());
    }
    public LgEngine getEngine()
    {
        return LgEngine.engine;
    }
    public final static String getPathFromFileName (String theFileName)
    {
        // return a path from a full file name       
        String theFilePath;
        int lastSlashPosition;
        
        theFilePath = "";
        
        // The last forward or back slash wins: "a/b/c.txt" gives "a/b/" and "fonts\main.fnt" gives
        // "fonts\"; with no slash both indexes are 0 and the result is empty.
        lastSlashPosition = Math.max (theFileName.lastIndexOf('/') + 1,
                theFileName.lastIndexOf('\\') + 1);
        
        theFilePath = theFileName.substring(0, lastSlashPosition);
        
        return  theFilePath;
    }
    public float getFloat()
    {
        return Double.valueOf(getNextToken()).floatValue();
    }

    public LgAngleAxis3d getAngleAxis()
    {
        // Reads four tokens: the angle, then the axis as x, y, z.
        return new LgAngleAxis3d(getFloat(), getPoint3d());
    }
    public String getCurrentLine()
    {
        return currentLine;
    }

    public String getNextToken()
    {
        //  get the stuff
        String theToken;
        theToken ="";
        
        if (file != null)
        {
            // Reads new lines while the status stays no-error until one yields tokens, so blank
            // lines are skipped.
            while(file.status() == WT_FILE_NO_ERROR)
            {
                if ((tokens == null) || tokens.hasMoreTokens() == false)
                {
                    currentLine = file.readLine();
    
                    // delimiters
                    tokens = new StringTokenizer(currentLine, tokenString);
                }
                else if (tokens != null && tokens.hasMoreTokens() == true)
                    break;
            }
            
            if (tokens != null && tokens.hasMoreTokens())
            {
                theToken = tokens.nextToken();
            }
            
            // send it back
            
        } //(file != null)
        return theToken;
        
    }
    public final static String getFileNameFromPath (String filenameWithPath)
    {
        // takes a filename with path and extracts the file name from it
        
        String returnFileName;
        
        int lastSlashPosition;
        
        returnFileName = "";
        
        lastSlashPosition = Math.max (filenameWithPath.lastIndexOf('/') + 1,
                filenameWithPath.lastIndexOf('\\') + 1);
        
        // Returns everything after the last slash: "a/b/c.txt" gives "c.txt".
        returnFileName = filenameWithPath.substring(lastSlashPosition, filenameWithPath.length());
        
        return  returnFileName;
    }
    public boolean openFile()
    {
        // open the wt file
        boolean openSuccess = false;
        wt = LgEngine.engine.getWt();
        file = wt.readFile(fileName);
        
        if (file != null)
        {
            // Blocks the caller, polling every 100 ms until the file has loaded.
            while (!file.isLoaded())
            {
                // give the file some time to load
                wt.sleep(100);
            }        
            
            // Success needs both error number 0 and a no-error status.
            if ( file.getErrorNumber() == 0 && file.status() == WT_FILE_NO_ERROR)
            {
                openSuccess = true;                
            }
    
        } // (file != null)
        
            

        
        return openSuccess;

    }
    public final static String getFileType(String filename)
    {
        // returns the file type portion of a file name
        
        String fileType;
        fileType = "";
        
        if (filename.lastIndexOf('.') != -1)
        {
            // Includes the dot and uses the last one: "font.txt" gives ".txt" and "a.tar.gz" gives
            // ".gz"; with no dot the result is empty.
            fileType = filename.substring(filename.lastIndexOf('.'), filename.length());
        }
        
        
        return fileType;
    }
}
