// Stand-in for the update server, which is outside and can't be had: it serves a version file at
// /version.txt and an APK at /app.apk over HTTPS, on this machine's loopback address only. Its
// certificate is made for the run by the JDK's keytool, and the phone is set to trust it.
package updateserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class UpdateServer {
	private static final String PASSWORD = "update";
	private static SSLContext tls;
	private final HttpsServer server;
	/** Where the files are served, such as https://127.0.0.1:PORT */
	public final String base;
	public volatile String versionFile = "";
	public volatile byte[] apk = new byte[0];

	public UpdateServer() throws IOException {
		server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(tls()));
		server.createContext("/", this::serve);
		server.start();
		base = "https://" + InetAddress.getLoopbackAddress().getHostAddress() + ":"
				+ server.getAddress().getPort();
	}

	/** The server's key and certificate for the loopback address; the phone's trust store holds it. */
	private static synchronized SSLContext tls() throws IOException {
		if (tls == null) {
			File store = File.createTempFile("update-server", ".p12");
			store.delete();
			store.deleteOnExit();
			String keytool = System.getProperty("java.home") + "/bin/keytool";
			try {
				Process process = new ProcessBuilder(keytool, "-genkeypair", "-keystore", store.getPath(),
						"-storepass", PASSWORD, "-alias", "update", "-keyalg", "RSA", "-validity", "2",
						"-dname", "CN=" + InetAddress.getLoopbackAddress().getHostAddress(),
						"-ext", "SAN=ip:" + InetAddress.getLoopbackAddress().getHostAddress())
						.redirectErrorStream(true).start();
				process.getInputStream().readAllBytes();
				if (process.waitFor() != 0) {
					throw new IOException("keytool failed");
				}
				// set before the first TLS context, which keeps the trusted certificates it finds
				System.setProperty("javax.net.ssl.trustStore", store.getPath());
				System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD);
				KeyStore keys = KeyStore.getInstance("PKCS12");
				try (InputStream in = new FileInputStream(store)) {
					keys.load(in, PASSWORD.toCharArray());
				}
				KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
				factory.init(keys, PASSWORD.toCharArray());
				tls = SSLContext.getInstance("TLS");
				tls.init(factory.getKeyManagers(), null, null);
			} catch (GeneralSecurityException | InterruptedException e) {
				throw new IOException(e);
			}
		}
		return tls;
	}

	private void serve(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		byte[] body = path.equals("/version.txt") ? versionFile.getBytes(StandardCharsets.UTF_8)
				: path.equals("/app.apk") ? apk : null;
		if (body == null) {
			exchange.sendResponseHeaders(404, -1);
		} else {
			exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		}
		exchange.close();
	}

	public void stop() {
		server.stop(0);
	}
}
