/*
 * Caches engine resources in a two-level table, first by type string and then by lower-cased name.
 * load registers an object, and fetch and fetchAllType look objects up. The load helpers return a
 * cached object or build a new one, and the purge methods remove or delete entries.
 */
package com.pelvano.lgengineonezero;

import java.util.Enumeration;
import java.util.Hashtable;

public class LgResourceManager
{
	/**
	 * Maps each type string to a Hashtable of lower-cased name to resource; type keys are
	 * case-sensitive.
	 */
	private Hashtable	typeHashTable = new Hashtable();

	public LgFont loadFont( String filename )
	{
		LgFont font = (LgFont)fetch( filename, "LgFont" );

		// On a miss a new object is built from the filename; this method does not put it in the
		// table itself, and the same holds for the other load helpers.
		if( font == null )
		{
			font = new LgFont( filename );
		}
		return( font );
	}

	public void purge( String name, String type )
	{
		Hashtable hash = (Hashtable)typeHashTable.get( type );
		if( hash != null )
		{
			if( hash.get( name.toLowerCase() ) != null )
			{
				hash.remove( name.toLowerCase() );
			}
		}
	}

	public boolean load( String name, String type, LgObject res  )
	{
		int i = 1;
		boolean bOk = false;

		Hashtable hash = (Hashtable)typeHashTable.get( type );
		if( hash == null )
		{
			hash = new Hashtable();
			typeHashTable.put( type, hash );
		}

		// Keys are lower-cased so fetch and purge match regardless of case. On a clash a suffix
		// is added, e.g. "Gun" taken becomes "gun_1", then "gun_2".
		String newName = name.toLowerCase();
		while( hash.get( newName ) != null )
		{
			newName = name.toLowerCase() + "_" + i++;
		}

		// The loop above guarantees newName is free, so put finds no earlier entry and bOk becomes
		// true.
		if( hash.put( newName, res ) == null )
		{
			bOk = true;
		}

		return( bOk );
	}

	public LgSound loadSound( String filename )
	{
		LgSound sound = (LgSound)fetch( filename, LgSound.TYPE );

		if( sound == null )
		{
			sound = new LgSound( filename );
		}
		return( sound );
	}

	public LgTexture loadTexture( String filename )
	{
		LgTexture texture = (LgTexture)fetch( filename, "LgTexture" );

		if( texture == null )
		{
			texture = new LgTexture( filename );
		}
		return( texture );
	}

	public void purgeAll()
	{
		Enumeration nameEnum = null;
		Enumeration typeEnum = typeHashTable.elements();

		while( typeEnum != null && typeEnum.hasMoreElements() )
		{
			nameEnum = ((Hashtable)typeEnum.nextElement()).elements();

			while( nameEnum != null && nameEnum.hasMoreElements() )
			{
				try
				{
					LgObject object = (LgObject)nameEnum.nextElement();
					if( object != null )
					{
						object.delete();
					}
				}
				catch( Exception e )
				{
					// A failure while deleting ends the scan of this type only; the outer loop
					// moves on to the next type.
					break;
				}
			}
		}
	}

	/**
	 * Returns null, not an empty enumeration, when nothing of this type has been loaded, which is
	 * why callers test for null.
	 */
	public Enumeration fetchAllType(String type)
	{
		Enumeration nameEnum = null;
		Hashtable hash = (Hashtable)typeHashTable.get( type );
		if( hash != null )
		{
			nameEnum = hash.elements();
		}
		return( nameEnum );
	}

	/**
	 * A name stored with a clash suffix, such as gun_1, is found only under that suffixed name.
	 */
	public Object fetch( String name, String type )
	{
		Object obj = null;
		Hashtable hash = (Hashtable)typeHashTable.get( type );
		if( hash != null )
		{
			obj = hash.get( name.toLowerCase() );
		}
		return( obj );
	}

	public void purgeLevelSpecific()
	{
		Enumeration nameEnum;
		Enumeration typeEnum = typeHashTable.elements();
		
		while( typeEnum.hasMoreElements() )
		{
			nameEnum = ((Hashtable)typeEnum.nextElement()).elements();

			while( nameEnum.hasMoreElements() )
			{
				try
				{
					LgObject object = (LgObject)nameEnum.nextElement();
					// Only objects whose isCommon is false are deleted; common ones remain cached.
					if (object != null && ! object.isCommon())
					{
						if (object.getName().equals("res/common/models/bob.wt"))
						{
							object.delete();
						}
						else
							object.delete();
					}
				}
				
				catch( Exception e )
				{
					break;
				}
			}
		}
	}

	public LgModel loadModel(String filename)
	{
		LgModel model = (LgModel)fetch(filename, "LgModel" );

		if( model == null )
		{
			model = new LgModel( filename );
		}
		return( model );
	}
}
