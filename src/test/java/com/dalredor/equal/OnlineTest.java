/*
 * Tests EqualOnlineLibgdx and an EqualPanel against a local score server run as a separate
 * process, a new one per test, pointed at by the system property equal.server. Saves and loads
 * finish later, so the checks use Headless.await instead of reading at once. Both modes must
 * round-trip: a new client loads back the best scores saved, an unreachable server must leave the
 * figures unchanged, and a time game that beats the world best must reach the server.
 */
package com.dalredor.equal;

import static com.dalredor.equal.Headless.await;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.dalredor.equal.game.EqualOnlineLibgdx;
import com.dalredor.equal.game.EqualPanel;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Against the stand-in score server from stubs/, started as the README starts it, a new one for
 * each test.
 */
class OnlineTest {

    private Process server;

    @BeforeAll
    static void start() throws Exception {
        Headless.start();
    }

    @BeforeEach
    void startServer() throws Exception {
        // The java launcher of the running JDK runs the server's single source file directly, and
        // port 0 lets it take a free port.
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        this.server = new ProcessBuilder(java, "stubs/ScoreServer.java", "0").redirectErrorStream(true).start();
        // The server's first output line ends with its port after the last space; errors are
        // merged into the same stream.
        String line = new BufferedReader(new InputStreamReader(this.server.getInputStream())).readLine();
        System.setProperty("equal.server", "http://localhost:" + line.substring(line.lastIndexOf(' ') + 1));
    }

    @AfterEach
    void stopServer() {
        // Clearing the property keeps the address from reaching any later test.
        this.server.destroy();
        System.clearProperty("equal.server");
    }

    @Test
    void savedBestScoresAreLoadedBack() throws Exception {
        EqualOnlineLibgdx online = new EqualOnlineLibgdx();
        online.save(5, "1234");
        online.saveTime(9, 2, "5678");
        await(() -> online.getMaxScore() == 5 && online.getMaxScoreTime() == 9);

        EqualOnlineLibgdx later = new EqualOnlineLibgdx();
        // A new client starts at 0 and gets the saved figures only from the server.
        later.load();
        later.loadTime();
        await(() -> later.getMaxScore() == 5 && later.getMaxScoreTime() == 9);

        // a server that cannot be reached leaves the figures as they were
        System.setProperty("equal.server", "http://localhost:1");
        // Port 1 is unreachable, and the 500 ms sleep gives the failing requests time to finish
        // before the checks.
        later.load();
        later.loadTime();
        EqualOnlineLibgdx unreachable = new EqualOnlineLibgdx();
        unreachable.load();
        Thread.sleep(500);
        assertEquals(5, later.getMaxScore());
        assertEquals(9, later.getMaxScoreTime());
        assertEquals(0, unreachable.getMaxScore());
    }

    @Test
    void aGameThatBeatsTheWorldBestReachesTheServer() throws Exception {
        EqualPanel panel = Headless.newPanel();
        // A time game with two right answers is played to its end, and the panel's world best
        // becomes 2; a separate client then reads the same 2 from the server.
        Headless.play(panel, false, 2);
        await(() -> panel.getBestOnlineScoreTime() == 2);

        EqualOnlineLibgdx online = new EqualOnlineLibgdx();
        online.loadTime();
        await(() -> online.getMaxScoreTime() == 2);
    }
}
