package com.galdalia.xiyou.device;

import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.List;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL10;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowToast;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.galdalia.xiyou.activity.MainActivity;

/**
 * Device stand-in: starts MainActivity under Robolectric and plays the device's part around it. It drives frames as
 * the GL thread would (on the test's main thread), delivers touches and the back key to libGDX's view, types into and
 * presses Android views, and describes what is shown. Coordinates are the game's 960x540 screen, y down.
 * The SIM is set by -Dsim=MCCMNC (default 46000, China Mobile; -Dsim= for none).
 */
public class Device {
	public static final int W = 960, H = 540;
	static final long FRAME_MS = 16; // about 60 frames a second, as on a phone: the game moves per frame

	public final MainActivity activity;
	public final AndroidGraphics graphics;
	final GL10 gl10;

	Device(MainActivity activity) {
		this.activity = activity;
		graphics = (AndroidGraphics) Gdx.graphics;
		gl10 = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class}, (p, m, a) -> {
			if (m.getName().equals("glGetString")) return ShadowGLES20.glGetString((Integer) a[0]);
			Class<?> r = m.getReturnType(); // other calls: the type's default value
			return r.isPrimitive() && r != void.class ? Array.get(Array.newInstance(r, 1), 0) : null;
		});
		EGL10 egl = (EGL10) EGLContext.getEGL();
		EGLConfig[] config = new EGLConfig[1];
		egl.eglChooseConfig(egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY), new int[] {EGL10.EGL_NONE}, config, 1, new int[1]);
		graphics.onSurfaceCreated(gl10, config[0]);
		graphics.onSurfaceChanged(gl10, viewWidth(), viewHeight());
	}

	/** Starts MainActivity on a device with the SIM that -Dsim names (default 46000), and runs its first frames. */
	public static Device start() {
		return start(System.getProperty("sim", "46000"));
	}

	/** Starts MainActivity on a device with a SIM of this operator (MCC+MNC; "" for no SIM). */
	public static Device start(String sim) {
		SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3600000, 0)); // an hour: the shadow player queues messages at each loop
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		ShadowTelephonyManager tm = shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class));
		tm.setSimState(sim.isEmpty() ? TelephonyManager.SIM_STATE_ABSENT : TelephonyManager.SIM_STATE_READY);
		tm.setSimOperator(sim);
		tm.setNetworkOperator(sim);
		tm.setSubscriberId(sim.isEmpty() ? null : (sim + "0000000000").substring(0, 15));
		Device device = new Device(Robolectric.buildActivity(MainActivity.class).setup().get());
		device.frames(2);
		return device;
	}

	int viewWidth() {
		int w = graphics.getView().getWidth();
		return w > 0 ? w : W;
	}

	int viewHeight() {
		int h = graphics.getView().getHeight();
		return h > 0 ? h : H;
	}

	/** One frame: 16 ms of real time pass (and as much on Android's clock), libGDX renders, Android's queue runs. */
	public void frame() {
		try {
			Thread.sleep(FRAME_MS);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		graphics.onDrawFrame(gl10);
		long lag = System.currentTimeMillis() - ShadowSystem.currentTimeMillis(); // Android's clock keeps up with real time
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.max(0, lag)));
	}

	public void frames(int n) {
		for (int i = 0; i < n; i++) frame();
	}

	public void waitSeconds(double seconds) {
		long end = System.nanoTime() + (long) (seconds * 1e9);
		do frame(); while (System.nanoTime() < end);
	}

	void touch(int action, float x, float y) {
		long t = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(t, t, action, x * viewWidth() / W, y * viewHeight() / H, 0);
		graphics.getView().dispatchTouchEvent(e);
		e.recycle();
		frame();
	}

	public void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		frames(2);
	}

	public void drag(float x1, float y1, float x2, float y2) {
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		for (int i = 1; i <= 10; i++) touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10);
		touch(MotionEvent.ACTION_UP, x2, y2);
		frames(2);
	}

	/** Runs frames until the current Screen is of this class, for at most maxSeconds; true if it is. */
	public boolean waitFor(Class<?> screen, double maxSeconds) {
		long end = System.nanoTime() + (long) (maxSeconds * 1e9);
		while (!screen.isInstance(screen()) && System.nanoTime() < end) frame();
		return screen.isInstance(screen());
	}

	/** Taps the middle of the first visible actor (of any stage of the current Screen) whose text contains this. */
	public void tap(String text) {
		float[] b = bounds(text);
		if (b == null) throw new IllegalArgumentException("no actor shows: " + text + "\n" + show());
		tap(b[0] + b[2] / 2, b[1] + b[3] / 2);
	}

	/** x, y (top left, y down), width and height of the first visible actor whose text contains this, or null. */
	public float[] bounds(String text) {
		for (String line : show().split("\n")) {
			int q = line.indexOf(" \"");
			if (q < 0 || !line.substring(q + 2).contains(text)) continue;
			String[] w = line.trim().split(" ");
			String[] xy = w[1].split(","), wh = w[2].split("x");
			return new float[] {Float.parseFloat(xy[0]), Float.parseFloat(xy[1]), Float.parseFloat(wh[0]), Float.parseFloat(wh[1])};
		}
		return null;
	}

	/** The game's saved preferences ("data"). */
	public android.content.SharedPreferences prefs() {
		return activity.getSharedPreferences("data", 0);
	}

	/** The back key: held for two frames, so Gdx.input.isKeyPressed(Keys.BACK) reads true, then released. */
	public void back() {
		graphics.getView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		frames(2);
		graphics.getView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		frames(2);
	}

	/** The Android dialog showing, or null. */
	public Dialog dialog() {
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		for (int i = shown.size() - 1; i >= 0; i--) if (shown.get(i).isShowing()) return shown.get(i);
		return null;
	}

	View top() {
		Dialog d = dialog();
		return (d != null ? d.getWindow() : activity.getWindow()).getDecorView();
	}

	/** Types text into the focused EditText (else the first one) of the dialog showing, or of the activity. */
	public void type(String text) {
		View v = top().findFocus();
		EditText field = v instanceof EditText ? (EditText) v : find(top(), EditText.class, null);
		if (field == null) throw new IllegalArgumentException("no text field showing");
		field.append(text);
		frame();
	}

	/** Presses a view by its R.id name, or a button by its text, in the dialog showing or the activity. */
	public void press(String id) {
		int res = activity.getResources().getIdentifier(id, "id", activity.getPackageName());
		View v = res != 0 ? top().findViewById(res) : null;
		if (v == null) v = find(top(), TextView.class, id);
		if (v == null) throw new IllegalArgumentException("nothing to press: " + id);
		v.performClick();
		frames(2);
	}

	static <T extends View> T find(View v, Class<T> type, String text) {
		if (type.isInstance(v) && v.isShown() && (text == null || text.equals(String.valueOf(((TextView) v).getText()))))
			return type.cast(v);
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				T found = find(((ViewGroup) v).getChildAt(i), type, text);
				if (found != null) return found;
			}
		return null;
	}

	public Screen screen() {
		return Gdx.app.getApplicationListener() instanceof Game ? ((Game) Gdx.app.getApplicationListener()).getScreen() : null;
	}

	/** The current Screen, the dialog and toast shown, and each stage's visible actors (x, y: top left, y down). */
	public String show() {
		StringBuilder s = new StringBuilder();
		Screen screen = screen();
		s.append("screen: ").append(screen == null ? "none" : screen.getClass().getSimpleName()).append('\n');
		com.badlogic.gdx.assets.AssetManager assets = ((com.galdalia.xiyou.activity.MainGame) Gdx.app.getApplicationListener()).getAssetManager();
		if (assets != null && assets.getProgress() < 1) s.append("loading: ").append((int) (assets.getProgress() * 100)).append("%\n");
		Dialog d = dialog();
		if (d != null) {
			s.append("dialog: ").append(d.getClass().getSimpleName());
			if (d instanceof AlertDialog) {
				s.append(" title=").append(shadowOf((AlertDialog) d).getTitle());
				s.append(" message=").append(shadowOf((AlertDialog) d).getMessage());
			} else {
				s.append(" title=").append(shadowOf(d).getTitle());
			}
			s.append('\n');
		}
		if (ShadowToast.getLatestToast() != null) s.append("toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
		if (screen == null) return s.toString();
		for (Class<?> c = screen.getClass(); c != null && c != Object.class; c = c.getSuperclass())
			for (Field f : c.getDeclaredFields()) {
				if (!Stage.class.isAssignableFrom(f.getType())) continue;
				f.setAccessible(true);
				try {
					Stage stage = (Stage) f.get(screen);
					if (stage == null) continue;
					s.append("stage ").append(f.getName()).append(":\n");
					for (Actor a : stage.getActors()) actors(s, stage, a, "  ");
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				}
			}
		return s.toString();
	}

	void actors(StringBuilder s, Stage stage, Actor a, String indent) {
		if (!a.isVisible()) return;
		Vector2 p = stage.stageToScreenCoordinates(a.localToStageCoordinates(new Vector2(0, a.getHeight())));
		Vector2 q = stage.stageToScreenCoordinates(a.localToStageCoordinates(new Vector2(a.getWidth(), 0)));
		float sx = (float) W / viewWidth(), sy = (float) H / viewHeight();
		s.append(indent).append(a.getClass().getSimpleName().isEmpty() ? a.getClass().getName() : a.getClass().getSimpleName());
		s.append(String.format(" %.0f,%.0f %.0fx%.0f", Math.min(p.x, q.x) * sx, Math.min(p.y, q.y) * sy,
				Math.abs(q.x - p.x) * sx, Math.abs(q.y - p.y) * sy));
		String text = text(a);
		if (text != null) s.append(" \"").append(text).append('"');
		s.append('\n');
		if (a instanceof Group) for (Actor child : ((Group) a).getChildren()) actors(s, stage, child, indent + "  ");
	}

	static String text(Actor a) {
		try {
			Method m = a.getClass().getMethod("getText");
			if (CharSequence.class.isAssignableFrom(m.getReturnType())) return String.valueOf(m.invoke(a));
		} catch (ReflectiveOperationException e) {
			// no getText(): look for a text field
		}
		for (Class<?> c = a.getClass(); c != Actor.class; c = c.getSuperclass())
			try {
				Field f = c.getDeclaredField("text");
				f.setAccessible(true);
				if (CharSequence.class.isAssignableFrom(f.getType())) return String.valueOf(f.get(a));
			} catch (ReflectiveOperationException e) {
				// not in this class
			}
		return null;
	}
}
