package com.zenvevia.amp.iscrichmond;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;

import stubserver.StubServer;

/**
 * The start command (README): runs the stub servers on a data file (-Dcontent=, by default
 * stubs/content/sample.json), launches the app and prints the screen that shows and its text.
 */
@RunWith(AppRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        StubServer server = StubServer.start(System.getProperty("content", StubServer.DATA + "/sample.json"));
        try {
            Activity screen = App.show(App.launch());
            System.out.println("Screen: " + screen.getClass().getName());
            for (String text : App.texts(screen)) {
                System.out.println("  " + text);
            }
        } finally {
            server.stop();
        }
    }
}
