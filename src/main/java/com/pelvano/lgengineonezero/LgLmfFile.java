/*
 * Reads a model-description file one token at a time: file: loads a model from the file's
 * directory and keeps it, then setMaterial and setPartMaterial apply named materials to that
 * model. Tokens beginning with # skip the rest of the line, and unrecognised tokens return false.
 */
package com.pelvano.lgengineonezero;

public final class LgLmfFile extends LgFile
{
	private String modelFile;
	private LgModel model;
	public boolean handleToken(String tokenText)
	{
		boolean bOk = false;

		if (tokenText.charAt(0) == '#')
		{
			skipLine();
			bOk = true;
		}
		else if (tokenText.equalsIgnoreCase("file:"))
		{
			modelFile = filePath + getNextToken();
			model = getEngine().resources().loadModel(modelFile);
			if (model != null)
			{
				getEngine().statusString("Created new model: " + model.getName());
				bOk = true;
			}
			// Succeeds even when loading fails; later material lines then return false because
			// model stays null.
			bOk = true;
		}
		else if (tokenText.equalsIgnoreCase("setMaterial"))
		{
			if(model != null)
			{
				
				LgMaterial mat = (LgMaterial)getEngine().resources().fetch(getNextToken(), LgMaterial.TYPE);
				if(mat != null)
				{
					model.setMaterial(mat);
					bOk = true;
				}	
			}
		}
		else if (tokenText.equalsIgnoreCase("setPartMaterial"))
		{
			if(model != null)
			{
				String objectName = getNextToken();
				LgMaterial mat = (LgMaterial)getEngine().resources().fetch(getNextToken(), LgMaterial.TYPE);
				// The object name is optional.
				if(objectName.length() != 0 && mat != null)
				{
					model.setPartMaterial(objectName, mat);
					bOk = true;
				}	
			}
		}
		return bOk;
	}
}
