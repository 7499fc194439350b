// Stand-in for the phone (not the game's own code). Robolectric is the host: it runs no GL thread
// and has no touch screen, so this class plays them. It launches BrokenWire on a 480 x 800 screen,
// calls the renderer with a GL10 that draws nothing (a renderer is not rebuilt), and turns typed
// commands, one a line, into touches, keys and frames:
//   tap X Y | down X Y | up X Y | back | wait SECONDS | click NAME | away
// After each command it prints the current screen, the visible ad views and the open dialog.
package device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import garrolix.brokenwire.game.BrokenWire;
import garrolix.brokenwire.game.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Proxy;
import java.time.Duration;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class Phone {
	public static void main(String[] args) {
		System.exit(new JUnitCore().run(Phone.class).wasSuccessful() ? 0 : 1);
	}

	@Test
	public void run() throws Exception {
		start();
		System.out.println(status());
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;) {
			if (line.trim().isEmpty()) continue;
			try {
				command(line.trim().split("\\s+"));
			} catch (RuntimeException e) {
				System.out.println("cannot: " + line + " (" + e + ")");
				continue;
			}
			System.out.println(status());
		}
	}

	public ActivityController<BrokenWire> controller;
	public BrokenWire game;
	GL10 gl = newGL();

	static GL10 newGL() {
		return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
				(proxy, method, args) -> method.getReturnType() == boolean.class ? Boolean.FALSE
						: method.getReturnType() == int.class ? 0 : null);
	}

	// Launched as from the launcher: created, started, resumed, shown; then the GL surface.
	public void start() {
		controller = Robolectric.buildActivity(BrokenWire.class).setup();
		game = controller.get();
		surface();
	}

	void surface() {
		game.onSurfaceCreated(gl, null);
		game.onSurfaceChanged(gl, 480, 800);
		frames(1 / 60f);
	}

	public void command(String... words) {
		switch (words[0]) {
		case "tap":
			touch(MotionEvent.ACTION_DOWN, words);
			touch(MotionEvent.ACTION_UP, words);
			break;
		case "down":
			touch(MotionEvent.ACTION_DOWN, words);
			break;
		case "up":
			touch(MotionEvent.ACTION_UP, words);
			break;
		case "back":
			game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
			break;
		case "wait":
			frames(Float.parseFloat(words[1]));
			return;
		case "click":
			int id;
			try {
				id = R.id.class.getField(words[1]).getInt(null);
			} catch (ReflectiveOperationException e) {
				throw new IllegalArgumentException("no view R.id." + words[1]);
			}
			Dialog dialog = ShadowDialog.getLatestDialog();
			if (dialog == null || !dialog.isShowing()) throw new IllegalStateException("no dialog is open");
			dialog.findViewById(id).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			return;
		case "away":
			controller.pause().stop();
			gl = newGL();
			controller.restart().resume();
			surface();
			return;
		default:
			throw new IllegalArgumentException("unknown command");
		}
		frames(1 / 60f);
	}

	void touch(int action, String[] words) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, Float.parseFloat(words[1]), Float.parseFloat(words[2]), 0);
		game.dispatchTouchEvent(event);
		event.recycle();
	}

	// Frames of 1/60 s of the phone's clock, which advances without waiting. The clock counts whole
	// milliseconds, so each frame takes 16 or 17 of them and every 3 frames since the start take 50.
	long frame;

	public void frames(float seconds) {
		for (int i = 0, n = Math.max(1, Math.round(seconds * 60)); i < n && !game.isFinishing(); i++, frame++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.round((frame + 1) * 1000 / 60.0) - Math.round(frame * 1000 / 60.0)));
			game.onDrawFrame(gl);
		}
	}

	public String status() {
		if (game.isFinishing()) return "closed";
		String ads = (game.adView.getVisibility() == View.VISIBLE ? " banner" : "")
				+ (game.largeAdView.getVisibility() == View.VISIBLE ? " rectangle" : "");
		Dialog dialog = ShadowDialog.getLatestDialog();
		String text = dialog != null && dialog.isShowing()
				? " dialog: " + ((TextView) dialog.findViewById(R.id.textView1)).getText() : "";
		return game.getCurrentScreen().getClass().getSimpleName() + " ads:" + (ads.isEmpty() ? " none" : ads) + text;
	}
}
