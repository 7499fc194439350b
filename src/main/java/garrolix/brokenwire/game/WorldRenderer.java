package garrolix.brokenwire.game;

import com.android.game.framework.impl.GLGame;
import com.android.game.framework.impl.gl.Camera2D;
import com.android.game.framework.impl.gl.SpriteBatcher;

import javax.microedition.khronos.opengles.GL10;

public class WorldRenderer 
{
	
	static public int FRAMES = 6;
	static public float time = 0;
	/**
	 * 1/6/5 gives 1/30 s, about 0.033 s per tick.
	 */
	static public float FRAME_DURATION = 1.f/FRAMES/5;
	static public boolean isNextFrame = false; //if an element is going to animate a new tick
	
	float startAnimTime; //time elapsed since the renderer was created
	float startAnimTimeConst = 0.3f; //value that determines the time of appearing objects (alienlike effect) 
	
	GLGame glGame;
	World world;
	
	//renderers
	SpriteBatcher batcher;
	SpriteBatcher smallBatcher;
	
	//definitions
	Camera2D worldCam;
	
	//other
	int frameInd; 
	
	
	public WorldRenderer(GLGame game, World world)
	{
		glGame = game;
		
		this.world = world;
		
		worldCam = new Camera2D(game.getGLGraphics(), World.WORLDX, World.WORLDY);
		
		//renderers
		batcher = new SpriteBatcher(game.getGLGraphics(), 20);
		smallBatcher = new SpriteBatcher(game.getGLGraphics(), 10);	
		
		//other
		frameInd = 0;
		startAnimTime = 0;
	}
	
	public void render(float deltaTime)
	{		
		startAnimTime += deltaTime;
		
		//rendering animation counting
		time+=deltaTime;
		isNextFrame = false;
		if (time > FRAME_DURATION)
		{
			isNextFrame =true;
			// Resetting to zero drops any overshoot, and at most one animation tick happens per
			// render call however long the frame took.
			time = 0.0f;
		}
		
		//setting camera matrices and viewport
		worldCam.setViewportAndMatrices();
		
		GL10 gl = glGame.getGLGraphics().getGL();
		
		if(startAnimTime < startAnimTimeConst)
		{
			batcher.beginBatch(Assets.uiElements);
			batcher.drawSprite(World.WORLDX/2, World.WORLDY/2, //x y 
							   World.WORLDX, World.WORLDY, //width height
							   Assets.whiteBackReg);
			batcher.endBatch();
					
			// This fades in everything drawn after it. For example, at 0.15 s the alpha is
			// 0.15/0.3 = 0.5, so the background is half blended over the white sheet.
			gl.glColor4f(1f,1f,1f, startAnimTime/startAnimTimeConst);	
		}
		//backRect
		batcher.beginBatch(Assets.elemsTex2);
			
		batcher.drawSprite(World.WORLDX/2, World.WORLDY/2, //x y 
				   		   World.WORLDX, World.WORLDY, //width height
				   		   Assets.backReg);
		
		batcher.endBatch();
		
		// The colour set with glColor4f persists, so it is reset here to keep everything after the
		// background fully opaque.
		gl.glColor4f(1f,1f,1f,1f);	
		
		//rendering batteryPlus and batteryMinus
		batcher.beginBatch(Assets.elemsTex2);
		
		//all images of 'battery +' and "battery -' 
		//have the same proportions of width and height. So we can use the same value for both
		final float proprtionsXtoY =
				(Assets.batteryPlusReg.u2- Assets.batteryPlusReg.u1)/(Assets.batteryPlusReg.v2- Assets.batteryPlusReg.v1);
		final float scale = 0.9f;
		// This pushes the batteries outward past the field: the plus battery sits at a negative x,
		// the minus battery beyond WORLDX.
		final float displ = World.CELLSIZE/2.7f;
		//pay attention, image width and height are based on the thing that image is INSIDE a cell, not just touches it
		batcher.drawSprite( -displ, //x and y 
						    World.borderY + world.plusPosition*World.CELLSIZE + World.CELLSIZE/2,
						    World.CELLSIZE*proprtionsXtoY*scale, World.CELLSIZE*scale, //width height
						    Assets.batteryPlusReg);
		
		batcher.drawSprite( World.WORLDX + displ, //x and y 
		    			    World.borderY + world.minusPosition*World.CELLSIZE + World.CELLSIZE/2,
		    			    World.CELLSIZE*proprtionsXtoY*scale, World.CELLSIZE*scale, //width height
		    			    Assets.batteryMinusReg);
		
		
		
		batcher.endBatch();
		
		
		//rendering elements on field
		for (int i = 0; i < World.SIZEY; i++)
		{
			for (int j = 0; j < World.SIZEX; j++)
			{
				// The tick advances every element, including ones not rendered, so all animations
				// stay in step.
				if(isNextFrame)
					world.elements[i][j].nextFrame();
					
				if(world.isRenderable[i][j])
					world.elements[i][j].render(smallBatcher, j, i, gl);
			}
		}
	}

}
