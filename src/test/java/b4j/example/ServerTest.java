/*
 * Checks the race server's HTTP interface from outside: raw requests go through Program.post or
 * Program.http, and the resulting player state is read back from page._sturm. The static builders
 * who, target and enter make the JSON bodies that ScoreboardTest reuses. setUp fixes lap_count 10,
 * a false-start penalty of 5, race mode and a reset player list before each test. The last test
 * starts its own httpserver on port 18080 with this object as event target, so its connections
 * land in _svr_newconection.
 */
package b4j.example;

import static b4j.example.Program.fx;
import static b4j.example.Program.post;
import static b4j.example.Program.request;
import static b4j.example.Program.run;
import static b4j.example.Program.waitFor;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import anywheresoftware.b4j.objects.collections.JSONParser;
import java.net.Socket;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

public class ServerTest {
    /**
     * The answer to every accepted POST: status code 201, then the JSON body.
     */
    static final String OK = "201 {\"status\":true}";
    b4xmainpage page;

    static String who(String id) {
        // The user name is the id in capitals, so u1 shows as U1 on the scoreboard.
        return "\"user_id\":\"" + id + "\",\"user_name\":\"" + id.toUpperCase() + "\"";
    }

    static String target(String id, int code, String time, boolean falseStart, double driven) {
        // Crossing times end in Z, and every target scores 10 over 120.5 m; callers that need
        // other values replace them in the text.
        return "{" + who(id) + ",\"data\":{\"score\":10,\"target_code\":" + code + ",\"crossing_time\":\"2026-12-17T"
                + time + "Z\",\"false_start\":" + falseStart + ",\"driven_time\":" + driven + ",\"driven_distance\":120.5}}";
    }

    static String enter(String id) {
        // This lap_count of 3 sits in the player's data; ping still reports the 10 from the
        // settings.
        return "{" + who(id) + ",\"game_id\":\"test\",\"data\":{\"lap_count\":3}}";
    }

    @BeforeEach
    void setUp() throws Exception {
        page = Program.start();
        run(() -> {
            page._game_settings.Clear();
            page._game_settings.Put("lap_count", 10.0);
            page._game_settings.Put("false_points", 5.0);
            page._sturm._setgamemode("race");
            page._sturm._reset();
        });
    }

    @Test
    void pingAnswersWhetherARaceIsSetUp() throws Exception {
        // With no start time and no ready flag, ping answers 200 with status false.
        assertEquals("200 {\"status\":false}", Program.http(1, request("GET", "/test/ping", ""))[0]);
        run(() -> {
            dateutils._period start = new dateutils._period();
            start.Hours = 14;
            start.Minutes = 38;
            page._game_settings.Put("start_time", start);
            page._game_settings.Put("ready", true);
        });
        // The expected start_time is today's 14:38 in the local zone turned into UTC with
        // milliseconds; at one hour east of UTC it would be 13:38:00.000Z.
        String utc = LocalDate.now().atTime(14, 38).atZone(ZoneId.systemDefault()).withZoneSameInstant(ZoneOffset.UTC)
                .format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"));
        // Path matching ignores case and the query string, and lap_count prints as 10, not 10.0.
        assertEquals("200 {\"status\":true,\"start_time\":\"" + utc + "\",\"lap_count\":10}",
                Program.http(1, request("GET", "/TEST/PING?x=1", ""))[0]);
        // An unknown path still answers 201, but with status false.
        assertEquals("201 {\"status\":false}", post("/test/nothing", "{}"));
    }

    @Test
    void twoPlayersEnterStartDriveThreeLapsAndEnd() throws Exception {
        assertEquals(OK, post("/test/enter", enter("u1")));
        assertEquals(OK, post("/test/enter", enter("u2")));
        driftplayer first = fx(() -> (driftplayer) page._sturm._players.Get("u1"));
        // A second enter for u1 with another name and empty data changes neither the count nor the
        // stored object.
        assertEquals(OK, post("/test/enter", "{\"user_id\":\"u1\",\"user_name\":\"Other\",\"data\":{}}"));
        assertEquals(2, fx(() -> page._sturm._players.getSize()));
        assertSame(first, fx(() -> page._sturm._players.Get("u1")));
        for (String id : new String[] {"u1", "u2"})
            assertEquals(OK, post("/test/start", "{" + who(id) + ",\"data\":{\"signal_time\":\"2026-12-17T14:38:00.000Z\"}}"));
        // u1's code-0 crossings give laps of 60, 55 and 65 s: the last becomes _new_lap_time and
        // the shortest _best_lap, so the code-3 targets sent at the same times add no laps.
        String[] u1 = {"14:38:30.000", "14:39:30.000", "14:40:25.000", "14:41:30.000"};
        // u2's laps take 69, 60 and 70.5 s.
        String[] u2 = {"14:38:31.000", "14:39:40.000", "14:40:40.000", "14:41:50.500"};
        for (int i = 0; i < 4; i++) {
            assertEquals(OK, post("/test/target", target("u1", 3, u1[i], false, 10)));
            assertEquals(OK, post("/test/target", target("u1", 0, u1[i], false, 10 + i)));
            assertEquals(OK, post("/test/target", target("u2", 0, u2[i], false, 11 + i)));
        }
        assertEquals(OK, post("/test/end", "{" + who("u1") + ",\"data\":{\"total_score\":40,\"total_driven_distance\":480.0,"
                + "\"total_driven_time\":260.5,\"finished_time\":\"x\",\"false_start\":false}}"));
        driftplayer p1 = fx(() -> (driftplayer) page._sturm._players.Get("u1"));
        driftplayer p2 = fx(() -> (driftplayer) page._sturm._players.Get("u2"));
        assertArrayEquals(new long[] {3, 65000, 55000, 40}, new long[] {p1._laps_completed, p1._new_lap_time, p1._best_lap, p1._total_score});
        assertArrayEquals(new long[] {3, 70500, 60000, 40}, new long[] {p2._laps_completed, p2._new_lap_time, p2._best_lap, p2._total_score});
        // _total_time is the last target's driven time, 10 + 3, not the 260.5 sent with end, and
        // the distance is the last target's 120.5, not 480.
        assertEquals(13.0, p1._total_time);
        assertEquals(120.5, p1._driven_distance);
        // entering the next race starts the player from nothing
        run(() -> {
            JSONParser j = new JSONParser();
            // The extra steering_angle field goes right after data's opening brace, and the player
            // is entered again directly.
            j.Initialize(enter("u1").replace("{\"lap", "{\"steering_angle\":30,\"lap"));
            p1._playerenter(j.NextObject());
        });
        assertArrayEquals(new long[] {0, 0, 0, 0}, new long[] {p1._laps_completed, p1._new_lap_time, p1._best_lap, p1._total_score});
    }

    @Test
    void aFalseStartAddsThePenaltyFromTheSettingsToEveryLaterTime() throws Exception {
        post("/test/enter", enter("u1"));
        post("/test/target", target("u1", 3, "14:38:10.000", true, 42.5));
        // A false start adds false_points to the driven time: 42.5 + 5 = 47.5.
        assertEquals(47.5, fx(() -> ((driftplayer) page._sturm._players.Get("u1"))._total_time));
        post("/test/target", target("u1", 3, "14:38:20.000", false, 50));
        // The penalty stays on a later target that is not a false start: 50 + 5 = 55.
        assertEquals(55.0, fx(() -> ((driftplayer) page._sturm._players.Get("u1"))._total_time));
    }

    @Test
    void eventsOfAnUnknownPlayerChangeNothing() throws Exception {
        post("/test/enter", enter("u1"));
        // Events for an id that never entered are still answered as accepted.
        assertEquals(OK, post("/test/target", target("ghost", 0, "14:38:10.000", false, 1)));
        assertEquals(OK, post("/test/end", "{" + who("ghost") + ",\"data\":{\"total_score\":99}}"));
        assertEquals(1, fx(() -> page._sturm._players.getSize()));
        assertEquals(0, fx(() -> ((driftplayer) page._sturm._players.Get("u1"))._total_score));
    }

    @Test
    void requestsMayComeInPiecesAndSeveralOnOneConnection() throws Exception {
        String r = request("POST", "/test/enter", enter("u1"));
        // The request is sent in two pieces, split 20 characters before its end, and still gives
        // one answer.
        assertArrayEquals(new String[] {OK}, Program.http(1, r.substring(0, r.length() - 20), r.substring(r.length() - 20)));
        // Two requests in one text give two answers in order, and the player from the first is
        // stored.
        assertArrayEquals(new String[] {OK, "200 {\"status\":false}"},
                Program.http(2, request("POST", "/test/enter", enter("u2")) + request("GET", "/test/ping", "")));
        assertEquals(2, fx(() -> page._sturm._players.getSize()));
    }

    /**
     * Counts new-connection events in the last test; waitFor reads it while the events increment
     * it.
     */
    public final AtomicInteger connections = new AtomicInteger();

    /**
     * Found by name: the server was given this object and the prefix Svr, so its new-connection
     * event calls this method.
     */
    public void _svr_newconection(servletrequest sr) {
        connections.incrementAndGet();
    }

    @Test
    void newConnectionsReachTheCallbackAndStopEndsTheLoopAfterTheNext() throws Exception {
        httpserver server = new httpserver();
        run(() -> {
            server._initialize(null, this, "Svr");
            server._start(18080);
        });
        new Socket("127.0.0.1", 18080).close();
        waitFor(() -> connections.get() == 1);
        run(() -> server._stop());
        // After _stop, the next connection is still reported.
        new Socket("127.0.0.1", 18080).close();
        waitFor(() -> connections.get() == 2);
        // A third connection gets no callback; the 500 ms sleep gives any late event time to
        // arrive before the count is checked.
        new Socket("127.0.0.1", 18080).close();
        Thread.sleep(500);
        assertEquals(2, connections.get());
    }
}
