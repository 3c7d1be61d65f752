package feed.reader.app;

import java.nio.file.Paths;

import localserver.LocalServer;

import org.junit.rules.ExternalResource;

/** Runs the local server of stubs/ on its fixed port for a test class. */
public class LocalServerRule extends ExternalResource {
    private LocalServer server;

    @Override
    protected void before() throws Throwable {
        // The stub path is relative to the working directory. Feed urls in the tests point at this
        // fixed port.
        server = LocalServer.start(Paths.get("stubs/server/data"), LocalServer.DEFAULT_PORT);
    }

    @Override
    protected void after() {
        server.stop();
    }
}
