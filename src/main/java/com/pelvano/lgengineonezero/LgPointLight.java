/*
 * Wraps an engine point light with a preset grey colour and linear attenuation, and keeps a
 * class-wide on/off switch that is pushed to every light registered under the LgLight type.
 */
package com.pelvano.lgengineonezero;

import java.util.Enumeration;

public class LgPointLight extends LgLight
{
	private static boolean bPointLightsOn = true;
	public LgPointLight( String name, LgModel parent )
	{
		super( name, parent );
		lightData = LgObject.getEngine().getWt().createLight( 1 );
		lightData.setColor( 100, 100, 100 );
		lightData.setLinearAttenuation( 0.01f );
	}

	public static void setPointLightsOn( boolean bOn )
	{
		bPointLightsOn = bOn;
		// fetchAllType gives null if no light has been loaded yet.
		Enumeration e = LgEngine.engine.resources().fetchAllType("LgLight");
		while( e != null && e.hasMoreElements() )
		{
			try
			{
				// Entries that are not point lights fail this cast and are skipped by the empty
				// catch.
				LgPointLight li = (LgPointLight)e.nextElement();
				li.setOn( bOn );
			}
			catch( Exception ex )
			{
			}
		}
	}

	public static boolean isPointLightsOn()
	{
		return( bPointLightsOn );
	}
}
