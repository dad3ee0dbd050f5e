/*
 * Builds and manages one engine stage: its camera, the lights and model instances added to it, and
 * 2D overlays drawn on the camera. Lights are created as LgLight wrappers whose light data is then
 * added to the stage, and model instances are containers wrapped in groups placed on the stage.
 * The camera is created once with the stage; the setters move, orient or suspend it, and
 * attachCamera can hang it under a model group. The overlay methods take LgTexture but cast it to
 * LgCameraOverlay, so they accept only textures made by createOverlay.
 */
package com.pelvano.lgengineonezero;

import oblario.webdriver.WTBitmap;
import oblario.webdriver.WTCamera;
import oblario.webdriver.WTConstants;
import oblario.webdriver.WTContainer;
import oblario.webdriver.WTDrop;
import oblario.webdriver.WTGroup;
import oblario.webdriver.WTLight;
import oblario.webdriver.WTModel;
import oblario.webdriver.WTStage;

public class LgScene extends LgObject implements WTConstants
{
	public static final String TYPE = "LgScene";
	// ------------------------------------------------------------------------
	public static class LgCameraOverlay extends LgTexture
	{
		/**
		 * Camera drop that displays this texture; it is set to null once delete has removed it.
		 */
		private WTDrop drop;
		final LgScene scene;
		
		public WTDrop getDrop() {
			return drop;
		}

		/**
		 * Needs scene.currentCamera to exist, which the LgScene constructor ensures; bRetained is
		 * passed straight to addDrop.
		 */
		public LgCameraOverlay(LgScene scene, String filename, int w, int h, boolean bRetained)
		{
			super( filename, w, h );
			this.scene = scene;
			drop = this.scene.currentCamera.addDrop( (WTBitmap)this.getTextureData(), bRetained );
		}
		
		public LgCameraOverlay(LgScene scene, String filename, boolean bRetained )
		{
			super( filename );
			this.scene = scene;
			drop = this.scene.currentCamera.addDrop( (WTBitmap)this.getTextureData(), bRetained );
		}

		/**
		 * Re-attaches the new bitmap to the existing drop and resizes the drop to the texture's
		 * current size.
		 */
		public void doTextureDataChanged()
		{
			drop.attach( (WTBitmap)this.getTextureData() );
			setSize( this.getWidth(), this.getHeight() );
		}

		public void setVisible( boolean bVisible )
		{
			drop.setVisible(bVisible);
		}

		public void setPosition( int x, int y)
		{
			drop.setPosition(x, y);
		}

		public void setSize( int w, int h )
		{
			drop.setSize(w, h);
		}

		/**
		 * The null check makes a second delete skip removing the drop from the camera.
		 */
		public void delete()
		{
			if( drop != null )
			{
				scene.currentCamera.removeDrop( drop );
				drop = null;
			}
			super.delete();
		}
	}
	


	private WTStage	stage;		// The scene is the root of scene graph.
	/**
	 * Package-visible so the nested overlay class can add and remove drops on it; created once by
	 * the constructor.
	 */
	WTCamera currentCamera;
	/**
	 * Group the camera is currently a child of, or null when attachCamera has not placed it under
	 * a group.
	 */
	private WTGroup parentGroup;
	private WTLight cameraLight;
	/**
	 * Mirrors the last suspend or resume sent to the camera, so repeated calls with the same value
	 * do nothing.
	 */
	private boolean bCameraSuspended = false;
	
	public LgAmbientLight createAmbientLight( String name, LgEngine engine, LgModel parent )
	{
		LgAmbientLight li = new LgAmbientLight( name, parent );
		stage.addObject( (WTLight)li.getLightData() );
		return( li );
	}

	public LgPointLight createPointLight( String name, LgEngine engine, LgModel parent )
	{
		LgPointLight li;
		li = new LgPointLight( name, parent );
		stage.addObject( (WTLight)li.getLightData() );
		return( li );
	}

	public void destroyLight( LgLight li )
	{
		stage.removeObject( (WTContainer)li.getLightData() );
	}

	/**
	 * Expects the group returned by createModelInstance; it is taken off the stage before being
	 * detached.
	 */
	public void destroyModelInstance( Object instance )
	{
		WTGroup model = (WTGroup)instance;
		stage.removeObject( model );
		model.detach();
	}

	public Object getSceneData() { return( stage ); }

	public boolean isCameraUpdating()      {  return bCameraSuspended; }




	public LgScene( String name, LgEngine engine )
	{
		super( name, TYPE );
		stage = LgObject.getEngine().getWt().createStage();
		stage.setBGColor(0, 0, 0);
		currentCamera = stage.createCamera();
	}
	public void detachCamera()
	{
		if( parentGroup != null )
		{
			parentGroup.removeObject( currentCamera );
			parentGroup = null;
		}
	}
	/**
	 * A null target clears look-at tracking; otherwise the camera tracks the object's instance
	 * group.
	 */
	public void setCameraLookAt( Lg3dObject lookAt )
	{
		if( lookAt != null )
			currentCamera.setLookAt( (WTGroup)lookAt.getInstance() );
		else
			currentCamera.unsetLookAt();
	}
	public void setOverlayVisible(LgTexture overlay, boolean bVisible )
	{
		LgCameraOverlay o = (LgCameraOverlay)overlay;
		o.setVisible( bVisible );
	}
	public void setCameraRotation( LgAngleAxis3d aa )
	{
		currentCamera.setOrientation( aa.getAngle(), 
				aa.getAxis().getX(), aa.getAxis().getY(), aa.getAxis().getZ() );
	}
	public LgTexture createOverlay( String filename, int w, int h, boolean bRetained )
	{
		LgCameraOverlay overlay = new LgCameraOverlay(this, filename, w, h, bRetained );
		return( overlay );
	}
	public LgTexture createOverlay( String filename, boolean bRetained )
	{
		LgCameraOverlay overlay = new LgCameraOverlay(this, filename, bRetained );
		return( overlay );
	}
	public int getOverlayPositionX( LgTexture overlay )
	{
		LgCameraOverlay o = (LgCameraOverlay)overlay;
		return o.getDrop().getX();
	}
	public Object getCameraData() { return( currentCamera ); }

	/**
	 * Copies position, forward vector and field of view from the LgCamera; the up vector is always
	 * (0,1,0).
	 */
	public void activateCamera( LgCamera camera )
	{
		currentCamera.setPosition( 
			camera.getPosition().getX(), 
			camera.getPosition().getY(), 
			camera.getPosition().getZ() );

		currentCamera.setOrientationVector( 
				camera.getForwardVector().getX(), 
				camera.getForwardVector().getY(), 
				camera.getForwardVector().getZ(), 0f, 1f, 0f );
		currentCamera.setFieldOfView( camera.getFov() );
	}
	public void setCameraSuspend( boolean bSuspend )
	{
		if( bSuspend != bCameraSuspended )
		{
			if( bSuspend )	currentCamera.suspend();
			else			currentCamera.resume();
			bCameraSuspended = bSuspend;
		}
	}
	/**
	 * stage is null after delete, so this call is then ignored.
	 */
	public void setBgColor( int r, int g, int b )
	{
		if( stage != null ) stage.setBGColor( r, g, b );
	}

	public void setBgColor( LgColor col )
	{
		setBgColor( col.getR(), col.getG(), col.getB() );
	}

	public LgPoint3d getCameraForwardVector()
	{
		return( new LgPoint3d(
			currentCamera.getOrientationVector().getX(), 
			currentCamera.getOrientationVector().getY(), 
			currentCamera.getOrientationVector().getZ() ) );
	}
	/**
	 * Uses world up (0,1,0) as the up vector.
	 */
	public void setCameraForwardVector( LgPoint3d d )
	{
		setCameraForwardVector( d, new LgPoint3d( 0, 1, 0 ) );
	}
	public void setCameraForwardVector( LgPoint3d d, LgPoint3d up )
	{
		currentCamera.setOrientationVector( 
				d.getX(), d.getY(), d.getZ(), up.getX(), up.getY(), up.getZ() );
	}
	public void setOverlayPosition(LgTexture overlay, int x, int y)
	{
		LgCameraOverlay o = (LgCameraOverlay)overlay;
		o.setPosition( x, y );
		
	}
	public void setOverlaySize(LgTexture overlay, int w, int h )
	{
		LgCameraOverlay o = (LgCameraOverlay)overlay;
		o.setSize(w, h);
	}
	public LgDirectionalLight createDirectionalLight( String name, LgEngine engine, LgModel parent )
	{
		LgDirectionalLight li = new LgDirectionalLight( name, parent );
		 stage.addObject( (WTLight)li.getLightData() );
		return( li );
	}
	/**
	 * Wraps the model in a container inside a new group added to the stage; the group is returned,
	 * and destroyModelInstance casts its argument back to WTGroup.
	 */
	public Object createModelInstance( LgModel model )
	{
		WTContainer instance = LgObject.getEngine().getWt().createContainer();
		
		instance.attach( (WTModel)model.getModelData() );

		WTGroup group = LgObject.getEngine().getWt().createGroup();
		
		stage.addObject( group );
		group.addObject( instance );
		return group;
	}
	public void setCameraFov( float f )
	{
		currentCamera.setFieldOfView( f );
	}
	public LgPoint3d getCameraPosition()
	{
		return( new LgPoint3d( 
				currentCamera.getAbsolutePosition().getX(), 
				currentCamera.getAbsolutePosition().getY(), 
				currentCamera.getAbsolutePosition().getZ() ));
	}
	public void setCameraPosition( LgPoint3d point )
	{
		currentCamera.setPosition( point.getX(), point.getY(), point.getZ() );
	}
	public void delete()
	{
		stage = null;
		super.delete();
	}
	/**
	 * Detaching first keeps the camera a child of only one group when it moves from one object to
	 * another.
	 */
	public void attachCamera( Lg3dObject parent )
	{
		detachCamera();
		parentGroup = (WTGroup)parent.getInstance();
		parentGroup.addObject( currentCamera );
	}
	public int getOverlayPositionY( LgTexture overlay )
	{
		LgCameraOverlay o = (LgCameraOverlay)overlay;
		return o.getDrop().getY();
	}
}
