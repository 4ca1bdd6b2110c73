package com.galdalia.xiyou.device;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;

/**
 * The program's start on this machine (a stand-in for a person at the device): runs the game under the device
 * stand-in and reads commands from stdin, one a line:
 * tap X Y | drag X1 Y1 X2 Y2 | wait SECONDS | back | type TEXT | press ID | show | quit
 * (960x540 screen coordinates, y down). Between commands the game keeps running.
 * mvn -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=com.galdalia.xiyou.device.Console
 */
public class Console {
	public static void main(String[] args) {
		Result result = new JUnitCore().run(Session.class);
		for (Failure f : result.getFailures()) System.out.println(f.getTrace());
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@RunWith(DeviceRunner.class)
	public static class Session {
		@Test
		public void run() throws InterruptedException {
			BlockingQueue<String> lines = new LinkedBlockingQueue<>();
			Thread reader = new Thread(() -> {
				try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
					for (String line; (line = in.readLine()) != null; ) lines.add(line);
				} catch (IOException e) {
					e.printStackTrace();
				}
				lines.add("quit");
			});
			reader.setDaemon(true);
			reader.start();
			Device device = Device.start();
			System.out.println("ready: tap X Y | drag X1 Y1 X2 Y2 | wait S | back | type TEXT | press ID | show | quit");
			boolean idle = true; // the game runs on between commands, until an idle frame fails
			while (true) {
				String line = idle ? lines.poll(10, TimeUnit.MILLISECONDS) : lines.take();
				if (line == null) {
					idle = run(device, "frame");
					continue;
				}
				line = line.trim();
				if (line.equals("quit")) return;
				if (line.isEmpty()) continue;
				run(device, line);
				idle = true;
			}
		}

		/** Runs one command; false if it failed. */
		static boolean run(Device device, String line) {
			String[] w = line.split("\\s+");
			try {
				switch (w[0]) {
				case "frame": device.frame(); break;
				case "tap": device.tap(f(w[1]), f(w[2])); break;
				case "drag": device.drag(f(w[1]), f(w[2]), f(w[3]), f(w[4])); break;
				case "wait": device.waitSeconds(Double.parseDouble(w[1])); break;
				case "back": device.back(); break;
				case "type": device.type(line.substring(4).trim()); break;
				case "press": device.press(w[1]); break;
				case "show": System.out.print(device.show()); break;
				default: System.out.println("unknown command: " + line);
				}
				return true;
			} catch (RuntimeException e) {
				System.out.println("error in '" + line + "':");
				e.printStackTrace(System.out);
				return false;
			}
		}

		static float f(String s) {
			return Float.parseFloat(s);
		}
	}
}
