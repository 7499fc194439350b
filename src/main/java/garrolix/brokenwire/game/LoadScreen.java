package garrolix.brokenwire.game;

import com.android.game.framework.Game;
import com.android.game.framework.impl.gl.GLScreen;

import javax.microedition.khronos.opengles.GL10;

/**
 * The first screen. It is made before the assets are loaded, and hands over to the start screen
 * once they are.
 */
public class LoadScreen extends GLScreen {
	
	public LoadScreen(Game game) {
		super(game);
	}

	@Override
	public void update(float deltaTime) {
		if(Assets.justStarted) {
			game.setScreen(new StartScreen(glGame));
		}
	}

	@Override
	public void present(float deltaTime) {
		GL10 gl = glGraphics.getGL();
		gl.glClearColor(0, 0, 0, 1);
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
	}
}
