/*
 * Reads a material-list file one token at a time: MATERIAL_START creates a material named by the
 * next token and makes it current, the map lines load textures from the file's directory into it,
 * and MATERIAL_END clears it. Any other token is accepted; map lines outside a block return false
 * and leave their argument unread.
 */
package com.pelvano.lgengineonezero;

public final class LgLmlFile extends LgFile
{
	private String materialName;
	private LgMaterial material;
	private String textureName;
	public boolean handleToken(String tokenText)
	{
		boolean bOk = false;

		if(tokenText.equalsIgnoreCase("MATERIAL_START"))
		{
			materialName = getNextToken();
			material = getEngine().createMaterial(materialName);
			bOk = true;
			
		}
		else if(tokenText.equalsIgnoreCase("diffuseMap:"))
		{
			if(material != null)
			{
				textureName = getNextToken();
				// A name of false, in any case, means no texture.
				if(!textureName.equalsIgnoreCase("false"))
				{
					LgTexture texture = getEngine().resources().loadTexture(filePath + textureName);
					material.setDiffuseTexture(texture);
				}
				bOk = true;
			}
		}
		else if(tokenText.equalsIgnoreCase("opacityMap:"))
		{
			if(material != null)
			{
				textureName = getNextToken();
				if(!textureName.equalsIgnoreCase("false"))
				{
					LgTexture texture = getEngine().resources().loadTexture(filePath + textureName);
					// The mask applies only to a diffuseMap set earlier in the block.
					if(material.getDiffuseTexture() != null)
					{
						material.getDiffuseTexture().setAlpha(texture);
					}
				}
				bOk = true;
			}
		}
		else if(tokenText.equalsIgnoreCase("MATERIAL_END"))
		{
			bOk = true;
			textureName = "";
			materialName = "";
			material = null;
		}
		else
		{
			bOk = true;
		}

		return bOk;
	}

}
