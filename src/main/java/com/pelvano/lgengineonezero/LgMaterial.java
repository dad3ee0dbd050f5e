/*
 * Named material holding an optional diffuse texture; constructing one registers it with the
 * resource manager under type LgMaterial.
 */
package com.pelvano.lgengineonezero;

public class LgMaterial extends LgObject
{
	public static final String TYPE = "LgMaterial";
	private LgTexture diffuseTexture;
	
	public LgMaterial(String name)
	{
		super(name, TYPE);
	}

	public LgTexture getDiffuseTexture()
	{
		return diffuseTexture;
	}

	public void setDiffuseTexture(LgTexture diffuseTexture)
	{
		this.diffuseTexture = diffuseTexture;
	}
	
	
}
