/*
 * Holds one grid piece of the wire puzzle (its type, quarter-turn orientation, cell and animation
 * frame) and draws it with OpenGL through a SpriteBatcher. Callers advance rotationTime with
 * update, turn the piece with rotateInc or rotate, and pick animation frames with nextFrame.
 * render turns this state into an animated rotation, a grow-in scale and, for active pieces, a
 * faint glow. Sizes and offsets come from the Assets texture regions and from World.CELLSIZE and
 * its borders.
 */
package garrolix.brokenwire.game;

import com.android.game.framework.impl.gl.SpriteBatcher;
import com.android.game.framework.impl.gl.TextureRegion;

import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

public class Element
{
	public int orientation;
	public boolean isActive;
	public int type;
	public int x,y;
	public int frame,prevFrame;
	public float rotationTime;
	/**
	 * This is static and shared by every element: the seconds that both a quarter turn and the
	 * grow-in take.
	 */
	public static float rotationLimit=0.25f;
	/**
	 * Levels reseeds this same generator to build levels, so frame choices and level building draw
	 * from one sequence.
	 */
	public static Random rand=new Random();
	public static final int STRAIGHT=0;
	public static final int TRIPLE=1;
	public static final int BEND=2;
	public static final int LAMP=3;
	boolean isPrepared;
	
	
	public Element(int type,int orientation,int x,int y)
	{
		this.type=type;
		this.orientation=orientation;
		this.x=x;
		this.y=y;
		isActive=false;
		frame=0;
		prevFrame=1;
		rotationTime=0f;
		isPrepared=false;
	}
	
	public void rotateInc()
	{
		orientation++;
		// This wraps 3 to 0; render then animates from -90 to 0 degrees, which looks the same as
		// coming from 270.
		orientation%=4;
		rotationTime=0f;
	}
	
	/**
	 * Adds phase quarter turns at once without resetting rotationTime, so nothing is animated; the
	 * result stays in 0..3 while phase is not negative.
	 */
	public void rotate(int phase)
	{
		orientation+=phase;
		orientation%=4;
	}
	
	public void update(float deltaTime)
	{
		rotationTime+=deltaTime;
	}
	
	public void nextFrame()
	{
		prevFrame=frame;
		// The step is 1..FRAMES/2, always below FRAMES, so the frame always changes. FRAMES=6
		// gives steps of 1..3.
		frame+=rand.nextInt(WorldRenderer.FRAMES/2)+1;
		frame%=WorldRenderer.FRAMES;
	}
	
	public void render(SpriteBatcher batcher, int i, int j, GL10 gl)
	{
		TextureRegion texReg;
		float factorX=1.0f,factorY=1.0f;
		float translateX=0,translateY=0;
		switch(type)
		{
		case STRAIGHT:
			if(isActive)
				texReg=Assets.straightAnimRegs[frame];
			else
				texReg=Assets.straightNonAnimReg;
			factorX=1.0f;
			// The width is one cell and the height keeps the region's aspect ratio: a region twice
			// as tall as it is wide gives a sprite one cell wide and two cells tall.
			factorY=(texReg.v2-texReg.v1)/(texReg.u2-texReg.u1);
			translateX=0;
			translateY=0;
			break;
		case TRIPLE:
			if(isActive)
				texReg=Assets.tripleAnimRegs[frame];
			else
				texReg=Assets.tripleNonAnimReg;
			factorX=1.0f;
			factorY=(texReg.v2-texReg.v1)/(texReg.u2-texReg.u1);
			translateX=0;
			// Moves the piece down by a quarter of its sprite height, times 1.05. The move happens
			// after glRotatef, so it turns with the piece.
			translateY=-factorY*1.0f/4.0f*World.CELLSIZE*1.05f;
			break;
		case BEND:
			if(isActive)
				texReg=Assets.bendAnimRegs[frame];
			else
				texReg=Assets.bendNonAnimReg;
			// Bend pieces are measured against the width of the straight region, so they keep the
			// straight pieces' scale rather than filling a whole cell.
			factorX=(texReg.u2-texReg.u1)/
										(Assets.straightNonAnimReg.u2-Assets.straightNonAnimReg.u1);
			factorY=(texReg.v2-texReg.v1)/
										(Assets.straightNonAnimReg.u2-Assets.straightNonAnimReg.u1);
			translateX=(1.0f-2.0f*(1.0f-factorX))/2.0f*World.CELLSIZE*1.115f;
			translateY=-(1.0f-2.0f*(1.0f-factorY))/2.0f*World.CELLSIZE*1.13f;			
			break;
		case LAMP:
			if(isActive)
			{
				texReg=Assets.lampBaseAnimRegs[frame];
			}
			else
			{
				texReg=Assets.lampBaseNonAnimReg;
			}
			factorX=1.0f;
			factorY=(texReg.v2-texReg.v1)/(texReg.u2-texReg.u1);
			translateX=0;
			translateY=0;
			break;
		default:
			texReg=Assets.straightNonAnimReg;
			break;
		}
		float x_center=World.borderX+World.CELLSIZE/2;
		float y_center=World.borderY+World.CELLSIZE/2;
		float dimX=World.CELLSIZE*factorX;
		float dimY=World.CELLSIZE*factorY;
		float currentRotation;
		// Blends from the previous quarter turn to the current one. For example, orientation 2 at
		// rotationTime 0.125 gives 0.5*90 + 0.5*180 = 135 degrees.
		if(rotationTime>rotationLimit)
			currentRotation=orientation*90;
		else
			currentRotation=
				(rotationLimit-rotationTime)/rotationLimit*(orientation-1)*90+
					rotationTime/rotationLimit*orientation*90;
		// Three copies at 1.1, 1.2 and 1.3 times the size with alpha 0.2 are drawn before the main
		// sprite so that sprite lands on top. Blending and color are then set back to (GL_ONE,
		// ONE_MINUS_SRC_ALPHA) and opaque white.
		if(isActive)
		{
			gl.glBlendFunc(GL10.GL_SRC_ALPHA,GL10.GL_ONE_MINUS_SRC_ALPHA);
			gl.glColor4f(1,1,1,0.2f);
			gl.glPushMatrix();
			gl.glTranslatef(i*World.CELLSIZE+x_center,j*World.CELLSIZE+y_center,0);
			gl.glRotatef(currentRotation,0,0,1);
			gl.glTranslatef(translateX,translateY,0);
			batcher.beginBatch(Assets.elemsTex1);
			batcher.drawSprite(0,0,dimX*1.1f,dimY*1.1f,texReg);
			batcher.drawSprite(0,0,dimX*1.2f,dimY*1.2f,texReg);
			batcher.drawSprite(0,0,dimX*1.3f,dimY*1.3f,texReg);
			batcher.endBatch();
			gl.glPopMatrix();
			gl.glBlendFunc(GL10.GL_ONE,GL10.GL_ONE_MINUS_SRC_ALPHA);
			gl.glColor4f(1,1,1,1);
		}
		float newDimX=1.0f;
		// Unless isPrepared is set, the sprite grows from zero to full size over rotationLimit,
		// both after construction and after each rotateInc, because both set rotationTime to 0.
		if(isPrepared || rotationTime>=rotationLimit)
			newDimX=1.0f;
		else
			newDimX=rotationTime/rotationLimit;
		gl.glPushMatrix();
		// Moves to the cell center, rotates, then applies the piece offset, so the offset is taken
		// in the rotated frame.
		gl.glTranslatef(i*World.CELLSIZE+x_center,j*World.CELLSIZE+y_center,0);
		gl.glRotatef(currentRotation,0,0,1);
		gl.glTranslatef(translateX,translateY,0);
		batcher.beginBatch(Assets.elemsTex1);
		batcher.drawSprite(0,0,dimX*newDimX,dimY*newDimX,texReg);
		batcher.endBatch();
		gl.glPopMatrix();
	}
}
