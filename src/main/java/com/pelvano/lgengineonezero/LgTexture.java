package com.pelvano.lgengineonezero;

import oblario.util.image.BitmapLoadListener;
import oblario.util.image.BitmapWatcher;
import oblario.webdriver.WTBitmap;

//=============================================================================
//
// Class: LgTexture
// 
//=============================================================================
public class LgTexture extends LgFsm implements BitmapLoadListener
{
	/**
	 * Type tag passed to the base class by both constructors.
	 */
	public static final String TYPE = "LgTexture";

	/*-----------------------------------------------------------------------
	|	Member variables, private
	+-----------------------------------------------------------------------*/	
	private BitmapWatcher  	bitmapWatcher;
	/**
	 * Null when the blank-texture constructor gets a non-positive size, or after delete();
	 * isLoaded() then stays false.
	 */
	private WTBitmap		wtBitmap;
	/**
	 * True from the start of a GIF's load until onLoadBitmap hands over its bitmap.
	 */
	private boolean			bGifLoading = false;
	
	//-----------------------------------------------------------------------------
	// Called when the bitmap finishes loading
	//-----------------------------------------------------------------------------
	public void onLoadBitmap(WTBitmap newBitmap)
	{
		// Replaces the 1x1 placeholder made in the constructor, which is destroyed, so subclasses
		// are told the data changed.
		wtBitmap.destroy();
		wtBitmap = newBitmap;
		bGifLoading = false;
		doTextureDataChanged();
	}
	
	//-----------------------------------------------------------------------------
	// Constructor
	//-----------------------------------------------------------------------------
	public LgTexture (String fileName)
	{	
		// The name is lower-cased first, so later lookups and the file-type checks see the
		// lower-case form.
		super(fileName.toLowerCase(), TYPE);
		
		// Gif's need special handling
		if (LgFile.getFileType(getName()).equalsIgnoreCase(".gif"))
		{
			// Placeholder 1x1 bitmap until the GIF has finished loading; made first, as the
			// watcher may hand the GIF over as soon as the listener is set.
			wtBitmap = LgObject.getEngine().getWt().createBlankBitmap(1,1);
			bGifLoading = true;
			
			// Gif file is loaded asynchronously through a watcher
			bitmapWatcher = new BitmapWatcher (LgObject.getEngine().getWt(), getName());
			// The listener is set right after the watcher is made, so onLoadBitmap swaps in the
			// real bitmap when the GIF is done.
			bitmapWatcher.setLoadListener(this);
		}
		else
		{
			// Non-GIF files are created directly from the file name; size queries still wait in
			// waitUntilLoaded until the bitmap reports loaded.
			wtBitmap = LgObject.getEngine().getWt().createBitmap(getName());
		}
			
		// WPG files use black (0,0,0) as their transparent color key
		if (LgFile.getFileType(getName()).equalsIgnoreCase(".wpg"))
		{
			// This runs on whichever bitmap was just made, so it must stay after both branches.
			wtBitmap.setColorKey(0,0,0);
		}
	}
	
	//-----------------------------------------------------------------------------
	// Constructor: Creates blank texture.
	//-----------------------------------------------------------------------------
	public LgTexture(String pathName, int width, int height)
	{
		super(pathName, TYPE);
		
		// And create the bitmap
		if ((width > 0) && (height > 0))
		{
			// With zero or negative sizes no bitmap is made; later calls that use wtBitmap need
			// one to be set first.
			wtBitmap = LgObject.getEngine().getWt().createBlankBitmap(width, height);
		}
	}
	
	//-----------------------------------------------------------------------------
	// Blocks until the given texture has finished loading
	//-----------------------------------------------------------------------------
	public void waitUntilLoaded(LgTexture texture)
	{
		if (texture != null)
		{
			// Polls every 50 ms with no time limit, so a bitmap that never loads blocks the caller
			// for good.
			while (!texture.isLoaded())
			{
				// Wait a bit for it to load
				LgObject.getEngine().sleep(50);
			}
		}
	}

	//-----------------------------------------------------------------------------
	// Call when the texture data has changed, interpreted by subclasses to 
	// do whatever they want. 
	//-----------------------------------------------------------------------------
	public void doTextureDataChanged()
	{
	}
	
	//-----------------------------------------------------------------------------
	//-----------------------------------------------------------------------------
	public void animateUv(float uShift, float vShift)
	{
		// Since this alters the contents of the texture start a timed update
		startTimerUpdate(1);
		
		// Set the next state to animate the UVs
		setNextState(new AnimateUvs(uShift, vShift));
	}

    //-----------------------------------------------------------------------------
    //-----------------------------------------------------------------------------
    public void setChromaKey(int r, int g, int b)
    {
        // Unlike the size and copy calls, this does not wait for loading first.
        wtBitmap.setColorKey(r, g, b);
    }

    //-----------------------------------------------------------------------------
    //-----------------------------------------------------------------------------
    public LgTexture duplicate()
    {
        // Makes a bitmap that will be used to copy the existing texture
        LgTexture savedBitmap = new LgTexture(getName() + "_copy", getWidth(), getHeight());
        
        // And copy this texture into it
        savedBitmap.copy(this);

        // The copy is a separate blank texture named with "_copy"; the caller owns it and must
        // delete() it.
        return savedBitmap;
    }

	//-----------------------------------------------------------------------------
	//-----------------------------------------------------------------------------
	public boolean isLoaded()
	{
		// A missing bitmap counts as not loaded, so waiting on it never ends; so does a GIF's
		// placeholder until the GIF arrives.
		return !bGifLoading && wtBitmap != null && wtBitmap.isLoaded();
	}
	
    //-----------------------------------------------------------------------------
    //-----------------------------------------------------------------------------
    public void setDrawColor(int r, int g, int b)
    {
        wtBitmap.setDrawColor(r, g, b);
    }
	
	//-----------------------------------------------------------------------------
	//-----------------------------------------------------------------------------
	public void drawRect(int x, int y, int width, int height)
    {
	    // Drawing waits for the load first, so it is not lost on a placeholder.
	    waitUntilLoaded(this);
        wtBitmap.drawFillRect(x, y, width, height);
    }	
	
	//-----------------------------------------------------------------------------
	//-----------------------------------------------------------------------------
	public void copy(LgTexture srcBitmap, int src_x, int src_y, int src_width, int src_height, int dest_x, int dest_y, int dest_width, int dest_height)
	{
		// Make sure the textures are loaded
		waitUntilLoaded(this);
        // Both ends must be loaded, since copyRect reads the source pixels and writes the
        // destination's.
        waitUntilLoaded(srcBitmap);
		
		// Do the copy
		wtBitmap.copyRect(((WTBitmap)srcBitmap.getTextureData()), 0,
								src_x, src_y, src_width, src_height,
								dest_x, dest_y, dest_width, dest_height);
	}
    
    //-----------------------------------------------------------------------------
    //-----------------------------------------------------------------------------
    public void copy(LgTexture srcBitmap)
    {
        // Stretches the whole source over the whole of this texture's own bitmap size.
        copy(srcBitmap, 0, 0, srcBitmap.getWidth(), srcBitmap.getHeight(), 0, 0, wtBitmap.getWidth(), wtBitmap.getHeight());
    }

	//-----------------------------------------------------------------------------
	//-----------------------------------------------------------------------------
	public void setAlpha(LgTexture alphaTexture)
	{
		// Make sure we have been downloaded
		waitUntilLoaded(this);
		
		// Translucency is turned on before the mask is applied.
		wtBitmap.enableTextureTranslucency(true);
		
		// Make sure the bitmap is downloaded
		waitUntilLoaded(alphaTexture);
		
		// And set it with the alpha mask
		wtBitmap.setTextureOpacityMask(((WTBitmap)alphaTexture.getTextureData()));
	}
	
	//-----------------------------------------------------------------------------
	//-----------------------------------------------------------------------------
	public Object getTextureData()
	{
		// Returned as Object; callers cast it back to WTBitmap.
		return wtBitmap;
	}

	//-----------------------------------------------------------------------------
	//-----------------------------------------------------------------------------
	public void setTextureData(Object textureData)
	{
		// Throws ClassCastException if the value is not a WTBitmap.
		wtBitmap = (WTBitmap)textureData;
	}
	
	//-----------------------------------------------------------------------------
	//-----------------------------------------------------------------------------
	public int getHeight()
	{
		// Make sure we are downloaded
		waitUntilLoaded(this);
		
		// Blocks until loaded; for a GIF this keeps the 1x1 placeholder's size from being
		// returned.
		return wtBitmap.getHeight();
	}		
		
	//-----------------------------------------------------------------------------
	//-----------------------------------------------------------------------------
	public void delete()
	{
		if (wtBitmap != null)
		{
			// The bitmap is destroyed before the watcher; both fields are nulled so a second
			// delete() does nothing.
			wtBitmap.destroy();
			wtBitmap = null;
		}
		
		if (bitmapWatcher != null)
		{
			bitmapWatcher.destroy();
			bitmapWatcher = null;
		}
		
		// Base class cleanup runs last, after this class's own resources are released.
		super.delete();
	}
	
	//-----------------------------------------------------------------------------
	//-----------------------------------------------------------------------------
	public int getWidth()
	{
		// Make sure we are downloaded
		waitUntilLoaded(this);
		
		// Blocks until loaded, like getHeight().
		return wtBitmap.getWidth();
	}	
	
	//=============================================================================
	//
	//	Class AnimateUvs
	//
	//===========================================================================	
	public class AnimateUvs extends LgFsmState
	{
		private float   		uShift = 0, vShift = 0;
		private float   		currentU = 0, currentV = 0;
		private boolean 		bInState = true;
		
		/**
		 * Unshifted snapshot taken on entering the state, and the source of every wrapped copy.
		 */
		private LgTexture		original;
		
		public void enterState()
		{
			// Save off the copy
			original = duplicate();
		}
		
		public void exitState()
		{
			// Frees the snapshot made in enterState.
			original.delete();
		}
		
		public AnimateUvs(float inUShift, float inVShift)
		{
			uShift = inUShift;
			vShift = inVShift;
		}
		
		public boolean inState(float deltaMs)
		{
			// Shift is in pixels per second; e.g. vShift -30 and deltaMs 100 give a 3 pixel step.
			float newU = currentU + uShift * deltaMs * 0.001f;
			float newV = currentV + vShift * deltaMs * 0.001f;
			
			if (newU < 0)
			{
				// Negative offsets wrap to the far edge; e.g. width 64 and newU -3 give 61.
				newU = getWidth() + newU;
			}
			
			if (newV < 0)
			{
				newV = getHeight() + newV;
			}
			
			if (newU >= getWidth())
			{
				// Offsets past the size wrap back, e.g. 66 % 64 = 2.
				newU %= getWidth();
			}
			
			if (newV >= getHeight())
			{
				newV %= getHeight();
			}
			
			// Wrapping of the view
			if ((int) newU == (int) currentU && (int) newV == (int) currentV)
			{
				currentU = newU;
				currentV = newV;
			}
			else
			{
				currentU = newU;
				currentV = newV;
				
				int invCurrentU = getWidth() - (int)currentU;
				int invCurrentV = getHeight() - (int)currentV;
				
				int curU = (int)(currentU);
				int curV = (int)(currentV);
				
				// The quadrant copies rebuild the image from the snapshot shifted by (curU, curV),
				// skipping the empty strips when an offset is zero.
				if (curU != 0 && curV != 0)
				{
					// Upper left
					copy(original, invCurrentU, invCurrentV, curU, curV, 0, 0, 					curU, curV);
				}
				
				if (curV != 0)
				{
					// Upper right
					copy(original, 0, invCurrentV, invCurrentU, curV, curU, 0, 								invCurrentU, curV);
				}
				
				if (curU != 0)
				{
					// Lower left
					copy(original, invCurrentU, 0, curU, invCurrentV, 0, curV,  								curU, invCurrentV);
				}
				
				// Lower right
				copy(original, 0, 0, invCurrentU, invCurrentV, curU, curV, invCurrentU, invCurrentV);	
			}
			
			// Always true, so the animation runs until the state is replaced.
			return bInState;
		}
	}
}
