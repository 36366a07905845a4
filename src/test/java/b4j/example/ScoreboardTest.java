/*
 * Drives the race and gymkhana scoreboards: each test starts the program, feeds players straight
 * into the sturm handlers with the JSON that ServerTest builds, then shows the race page and reads
 * back the label texts of each scoreboard row. setUp leaves lap_count at 2 and resets sturm, so
 * every test begins from the same settings. A player must be entered before drive can move it, and
 * show sets the mode before the page appears. Further tests cover the lap-time format, the close
 * label and the finish page.
 */
package b4j.example;

import static b4j.example.Program.find;
import static b4j.example.Program.fx;
import static b4j.example.Program.run;
import static b4j.example.Program.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.layout.Region;
import javafx.scene.paint.Color;
import javafx.stage.Screen;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

public class ScoreboardTest {
    b4xmainpage page;
    racepage race;

    @BeforeEach
    void setUp() throws Exception {
        page = Program.start();
        race = main._race;
        run(() -> {
            page._game_settings.Clear();
            // Two laps, so a player needs three crossings: the first crossing only starts lap one,
            // as the finish test below shows.
            page._game_settings.Put("lap_count", 2.0);
            // Reset comes after the settings so no player or lap state carries over from an
            // earlier test.
            page._sturm._reset();
        });
    }

    void enter(String... ids) throws Exception {
        // Each id gets its own run, so the enters are handled one by one in the order given.
        for (String id : ids) run(() -> page._sturm._playerenter(ServerTest.enter(id)));
    }

    /** A player starts at 14:38:00 and sends one target per crossing time given. */
    void drive(String id, int score, double distance, String... crossings) throws Exception {
        run(() -> {
            page._sturm._playerstart("{" + ServerTest.who(id) + ",\"data\":{\"signal_time\":\"2026-12-17T14:38:00.000\"}}");
            // target always writes score 10, distance 120.5 and a driven time of 65.25, so the two
            // replaces put in the given score and distance; every crossing is target code 0 and
            // not a false start.
            for (String t : crossings)
                page._sturm._playertarget(ServerTest.target(id, 0, t, false, 65.25)
                        .replace("\"score\":10", "\"score\":" + score).replace("120.5", String.valueOf(distance)));
        });
    }

    void show(String mode) throws Exception {
        run(() -> {
            page._sturm._setgamemode(mode);
            b4xpages._showpage("race");
        });
    }

    /** The texts of the given labels, row by row. */
    List<String> rows(String... labels) throws Exception {
        // Each child of the scoreboard's item list is one row, and each label is found by key
        // within that row; texts are joined with single spaces, so rows() with no labels still
        // gives one empty string per row, which is how the row count is read.
        return fx(() -> {
            List<String> r = new ArrayList<>();
            for (Node row : race._scoreboard._items.getChildren()) {
                StringBuilder sb = new StringBuilder();
                for (String l : labels) sb.append(((Label) find((Parent) row, l)).getText()).append(' ');
                r.add(sb.toString().trim());
            }
            return r;
        });
    }

    boolean finishVisible() throws Exception {
        return fx(() -> ((Node) race._finishlabel.getObject()).isVisible());
    }

    @Test
    void raceScoreboardShowsARowPerPlayerAndRedrawsOnTargets() throws Exception {
        enter("u1", "u2");
        // u1 crosses 30 s, 95.25 s and 160.5 s after the start, so both laps take 65.250 s and
        // best and last lap read 01:05.250; u2 has one crossing, so no lap and 00:00.000, while
        // both total times show the fixed 65.25 s driven time.
        drive("u1", 10, 12.5, "14:38:30.000", "14:39:35.250", "14:40:40.500");
        drive("u2", 10, 7, "14:38:31.000");
        show("race");
        // Sorted by the position the code keeps, as an Int.
        int u1 = fx(() -> (int) ((driftplayer) page._sturm._players.Get("u1"))._position);
        // Distances print without a trailing .0, so 7.0 shows as 7m.
        List<String> drawn = List.of("U1 12.5m 01:05.250 01:05.250 01:05.250", "U2 7m 00:00.000 00:00.000 01:05.250");
        // The expected order comes from u1's _position rather than being fixed, so the check is
        // that rows follow that field: 0 or below puts u1 first.
        int first = u1 <= 0 ? 0 : 1;
        assertEquals(List.of("1. " + drawn.get(first), "2. " + drawn.get(1 - first)),
                rows("posLabel", "driverLabel", "distanceLabel", "bestLabel", "timeLabel", "totalTimeLabel"));
        // Entering a player is enough to add a third row while the page is shown.
        enter("u3");
        assertEquals(3, rows("posLabel").size());
        // u2 has finished no lap, so the finish label stays hidden.
        assertTrue(!finishVisible());
    }

    @Test
    void gymkhanaScoreboardIsBlueAndSortedByPoints() throws Exception {
        enter("u1", "u2");
        drive("u1", 30, 1, "14:38:30.000");
        drive("u2", 10, 1, "14:38:30.000");
        show("gymkhana");
        // Gymkhana rows show points, so 30 sorts ahead of 10 although both crossed at the same
        // time.
        assertEquals(List.of("1. U1 30", "2. U2 10"), rows("posLabel", "driverLabel", "pointsLabel"));
        // The colour is read from the first background fill of the scroll pane's content.
        assertEquals(Color.BLUE, fx(() -> ((Region) ((ScrollPane) race._scoreboard._sv.getObject()).getContent())
                .getBackground().getFills().get(0).getFill()));
    }

    @Test
    void finishShowsOnlyOnceEveryPlayerHasTheLaps() throws Exception {
        enter("u1", "u2");
        show("race");
        // With lap_count 2, u1's three crossings complete both laps but u2's two do not, so the
        // finish stays hidden.
        drive("u1", 10, 1, "14:38:30.000", "14:39:30.000", "14:40:30.000");
        drive("u2", 10, 1, "14:38:30.000", "14:39:30.000");
        assertTrue(!finishVisible());
        assertEquals(2.0, fx(() -> page._game_settings.Get("lap_count")));
        // u2's third crossing completes its second lap; now every player has the laps, so the
        // finish label shows and the settings map is emptied.
        drive("u2", 10, 1, "14:40:31.000");
        assertTrue(finishVisible());
        assertEquals(0, fx(() -> page._game_settings.getSize()));
    }

    @Test
    void anUnknownGameModeListsNothing() throws Exception {
        enter("u1");
        show("race");
        run(() -> {
            // The mode changes after the page is shown and the board is redrawn by hand; no row is
            // built for a mode the scoreboard does not know.
            page._sturm._setgamemode("drag");
            race._updatescoreboard();
        });
        assertEquals(0, rows().size());
    }

    @Test
    void lapTimesAreMinutesSecondsAndMilliseconds() throws Exception {
        // 83456 ms is 1 min, 23 s and 456 ms.
        assertEquals("01:23.456", race._convertmillisecondstostring(83456));
        // One hour, 3600000 ms, prints as 00:00.000: only minutes, seconds and milliseconds are
        // kept, so whole hours drop out.
        assertEquals("00:00.000", race._convertmillisecondstostring(3600000));
    }

    @Test
    void closeLabelClosesThePage() throws Exception {
        show("race");
        // The click handler is called directly with a null event, so it must not read the event.
        run(() -> find((Parent) race._root.getObject(), "CloseLabel").getOnMouseClicked().handle(null));
        assertTrue(!fx(() -> b4xpages._getnativeparent(race).stage.isShowing()));
        assertTrue(fx(() -> main._mainform.stage.isShowing()));
    }

    @Test
    void finishPageFillsTheScreenAndSlidesItsLabelDown() throws Exception {
        finishpage finish = (finishpage) b4xpages._pages.get("finish");
        run(() -> b4xpages._showpage("finish"));
        // The finish window is as wide as the primary screen.
        assertEquals(Screen.getPrimary().getBounds().getWidth(), fx(() -> b4xpages._getnativeparent(finish).stage.getWidth()));
        // Waits until the finish label has slid down to a layout Y equal to the root's height.
        waitFor(() -> ((Node) finish._finishlabel.getObject()).getLayoutY() == finish._root.getHeight());
        // Closed so the next test does not start with the finish page showing.
        run(() -> b4xpages._closepage(finish));
    }
}
