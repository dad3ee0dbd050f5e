/*
 * Base for named engine objects: the constructor registers the object with the resource manager
 * under its name and type, and delete purges that same pair and clears the created flag. Engine,
 * scene, resources and random source all come from the static LgEngine.engine, which must be set
 * before any object is built.
 */
package com.pelvano.lgengineonezero;

import java.util.Random;
import java.util.Vector;

public abstract class LgObject
{

	//private members...
	private String name;
	private String type;
	private boolean bCommon = false;
	private Vector listeners = new Vector();
	private boolean bCreated = false;
	//public methods and constructors...
	
	public LgResourceManager getResources()
	{
		return getEngine().resources();
	}
	
	public LgObject(String objectName, String objectType)
	{
		this.name = objectName;
		this.type = objectType;
		bCreated = true;
		// Runs inside the base constructor, so the manager receives the object before any subclass
		// constructor has set its own fields.
		getResources().load(this.name, this.type, this);
		
	}
	
	public boolean isCreated()
	{
		return bCreated;
	}
	public static final LgEngine getEngine()
	{
		return LgEngine.engine;
	}

	public static final void assert_(boolean what, String message)
	{
		// The condition is not checked.
	}

	public LgScene getScene()
	{
		return getEngine().getScene();
	}

	public void removeEventListener(LgObjectEventListener eventListener)
	{
		listeners.removeElement(eventListener);
	}

	public String getName()
	{
		return name;
	}

	public String getType()
	{
		return type;
	}

	public void addEventListener(LgObjectEventListener eventListener)
	{
		listeners.addElement(eventListener);
	}

	public void setCommon(boolean common)
	{
		bCommon = common;
	}
	
	public Random getRandom()
	{
		return getEngine().getRandom();
	}

	public void delete()
	{
		getEngine().statusString("Deleting object: " + getName());
		getResources().purge(getName(), getType());
		bCreated = false;
	}
	// Is this object common?
	public boolean isCommon()
	{
		return bCommon;
	}
}
