package com.dorsaza.mmv;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.CountDownLatch;

import javax.microedition.lcdui.Form;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.dorsaza.mmv.parser.XmlParser;
import com.sun.net.httpserver.HttpServer;

/** DownLoad Movie from the stand-in server in stubs/vendor, and the parser rule it rests on. */
public class DownloadTest {

	/**
	 * Built per test on the fixed port 8080, so the URLs the tests type into Settings reach it.
	 */
	private HttpServer server;

	/** When set, the server holds each request until it is counted down. */
	private volatile CountDownLatch hold;

	@Before
	public void serveStubs() throws Exception {
		// A backlog of 0 lets the system choose the queue length; the bind only succeeds once the
		// previous test's stopServer has freed the port.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8080), 0);
		server.createContext("/", exchange -> {
			try {
				// The handler runs on the server's thread, so waiting here keeps the MIDlet's
				// request open until the test counts the latch down.
				if (hold != null) hold.await();
			} catch (InterruptedException e) {
				// Restores the interrupt flag and goes on to answer the request anyway.
				Thread.currentThread().interrupt();
			}
			// The request path is appended to the folder, so /mobilevideo/movie.xml is read from
			// stubs/vendor/mobilevideo/movie.xml.
			Path file = Paths.get("stubs/vendor" + exchange.getRequestURI().getPath());
			if (Files.isRegularFile(file)) {
				byte[] body = Files.readAllBytes(file);
				// Files ending in .png go out as image/png, and every other file as text/xml.
				exchange.getResponseHeaders().set("Content-Type", file.toString().endsWith(".png") ? "image/png" : "text/xml");
				exchange.sendResponseHeaders(200, body.length);
				try (OutputStream out = exchange.getResponseBody()) {
					out.write(body);
				}
			} else {
				// A length of -1 sends no body, so the exchange is closed here instead of through
				// an output stream.
				exchange.sendResponseHeaders(404, -1);
				exchange.close();
			}
		});
		server.start();
	}

	@After
	public void stopServer() {
		// A delay of 0 stops at once and frees port 8080 for the next test's bind.
		server.stop(0);
	}

	/** Saves the server URL through Settings and opens DownLoad Movie, as the README tells. */
	private MMVideo downloadFrom(String url) throws Exception {
		// Menu entry 2 is Settings and entry 1 is DownLoad Movie, as StartTest asserts.
		MMVideo midlet = Phone.menu();
		Phone.choose(midlet, 2);
		midlet.tb.setString(url);
		midlet.commandAction(midlet.saveCommand, midlet.tb);
		Phone.choose(midlet, 1);
		return midlet;
	}

	@Test
	public void listsBothMoviesAndPlaysTheSecond() throws Exception {
		MMVideo midlet = downloadFrom("http://127.0.0.1:8080/");
		Phone.await("movie list", () -> Phone.current(midlet) == MMVideo.movieList);
		assertEquals(2, MMVideo.movieList.size());
		// Each entry joins title and size with two spaces and a dash, for example "Sunrise  - 1K".
		assertEquals("Sunrise  - 1K", MMVideo.movieList.getString(0));
		assertEquals("Harbour  - 1K", MMVideo.movieList.getString(1));

		MMVideo.movieList.setSelectedIndex(1, true);
		MMVideo.movieList.commandAction(MMVideo.movieList.downloadCommand, MMVideo.movieList);
		Phone.await("playing", () -> Phone.current(midlet) instanceof DisplayCanvas);
		DisplayCanvas canvas = MMVideo.displayCanvas;
		// The 80 by 60 frame size belongs to the second movie, so it shows that the selected entry
		// is the one being played.
		assertEquals(80, canvas.frameWidth);
		assertEquals(60, canvas.frameHeight);
		// A frameIndex above 1 shows that the canvas keeps advancing past its first frames.
		Phone.await("frames moving on", () -> canvas.frameIndex > 1);
	}

	@Test
	public void cancelLeavesTheDownloadOffTheScreen() throws Exception {
		MMVideo midlet = downloadFrom("http://127.0.0.1:8080/");
		Phone.await("movie list", () -> MMVideo.movieList.size() == 2);
		// The latch is set only after the list has arrived, so only the image request that follows
		// is held.
		hold = new CountDownLatch(1);
		MMVideo.movieList.commandAction(MMVideo.movieList.downloadCommand, MMVideo.movieList);
		Phone.await("progress form", () -> Phone.current(midlet) instanceof Form);
		midlet.commandAction(midlet.cancelCommand, Phone.current(midlet));
		Phone.await("cancelled", () -> "Loading images cancelled.".equals(Phone.alertText(midlet)));
		// Releasing the server lets the held response finish after the cancel; the half-second
		// sleep gives the MIDlet's thread time to act before the check.
		hold.countDown();
		Thread.sleep(500);
		assertFalse(Phone.current(midlet) instanceof DisplayCanvas);
	}

	@Test
	public void failedDownloadsShowAnAlertOverTheEmptyList() throws Exception {
		// Nothing exists under stubs/vendor/missing, so the server answers 404, which the test
		// expects to show as "Connection Error".
		MMVideo midlet = downloadFrom("http://127.0.0.1:8080/missing/");
		Phone.await("Connection Error", () -> "Connection Error".equals(Phone.alertText(midlet)));
		Phone.await("back to the list", () -> Phone.current(midlet) == MMVideo.movieList);
		assertEquals(0, MMVideo.movieList.size());

		// With the server stopped, the second try fails at connect, and the alert shows the
		// exception's text.
		server.stop(0);
		Phone.choose(midlet, 1);
		Phone.await("refused", () -> String.valueOf(Phone.alertText(midlet)).startsWith("java.net.ConnectException"));
	}

	@Test
	public void aFailedImageShowsItsReasonAndReturnsToTheList() throws Exception {
		MMVideo midlet = downloadFrom("http://127.0.0.1:8080/");
		Phone.await("movie list", () -> MMVideo.movieList.size() == 2);
		// The list is already loaded, so only the image fetch meets the stopped server.
		server.stop(0);
		MMVideo.movieList.commandAction(MMVideo.movieList.downloadCommand, MMVideo.movieList);
		Phone.await("refused", () -> String.valueOf(Phone.alertText(midlet)).startsWith("java.net.ConnectException"));
		Phone.await("back to the list", () -> Phone.current(midlet) == MMVideo.movieList);
	}

	/**
	 * The timeout also fails the test if the parser loops on bad input.
	 */
	@Test(timeout = 5000)
	public void brokenDocumentsGiveNoMovies() {
		// The extra closing frame tag after the size element breaks the nesting, so getDocStatus
		// must report false and no movie may be listed.
		String xml = "<?xml version=\"1.0\"?><backslash><movie><title>A</title><image>/a.png</image>"
				+ "<frame>2</frame><delay>100</delay><size>1K</size></frame></movie></backslash>";
		XmlParser parser = new XmlParser();
		parser.runParser(new InputStreamReader(new ByteArrayInputStream(xml.getBytes())));
		assertFalse(parser.getDocStatus());
		assertFalse(parser.getAllNews().hasMoreElements());

		parser = new XmlParser();
		// Every read throws, and the test expects runParser to return normally with an empty movie
		// list.
		parser.runParser(new InputStreamReader(new InputStream() {
			public int read() throws IOException {
				throw new IOException("connection reset");
			}
		}));
		assertFalse(parser.getAllNews().hasMoreElements());
	}
}
