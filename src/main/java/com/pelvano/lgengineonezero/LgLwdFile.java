/*
 * Reads a world file: # lines are skipped, import loads another resource file, and createInstance
 * loads a model and creates a named 3D object; every token returns true.
 */
package com.pelvano.lgengineonezero;

public final class LgLwdFile extends LgFile
{
	public boolean handleToken(String tokenText)
	{
		if (tokenText.charAt(0) == '#')
		{
			skipLine();
		}
		else if (tokenText.equalsIgnoreCase("import"))
		{
			getEngine().loadResourceFile(filePath + getNextToken());
		}
		else if(tokenText.equalsIgnoreCase("createInstance"))
		{
			LgModel newModel = getEngine().resources().loadModel(filePath + getNextToken());
			if(newModel != null)
			{
				getEngine().create3dObject(getNextToken(), newModel);
			}
		}
		else if (tokenText.equalsIgnoreCase("createOverlay"))
		{
			
		}
		return true;
	}

}
