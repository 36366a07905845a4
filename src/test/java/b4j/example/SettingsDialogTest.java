/*
 * Walks through the main page's New Race and New Gymkhana dialogs and the waiting page they lead
 * to, firing buttons found by text and reading fields found by key under the main page's root.
 * Confirming a dialog stores the settings and game mode and shows the waiting page, whose
 * countdown opens the race page once it reaches the start. closeWaiting closes that page and stops
 * its timer so a test leaves nothing running. setUp empties the settings and clears the mode, so
 * ready is absent until a dialog sets it.
 */
package b4j.example;

import static b4j.example.Program.find;
import static b4j.example.Program.fx;
import static b4j.example.Program.run;
import static b4j.example.Program.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.LocalTime;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.paint.Color;
import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

public class SettingsDialogTest {
    b4xmainpage page;
    Parent root;
    waiting wait;

    @BeforeEach
    void setUp() throws Exception {
        page = Program.start();
        root = (Parent) page._root.getObject();
        wait = (waiting) b4xpages._pages.get("waiting");
        run(() -> {
            page._game_settings.Clear();
            page._sturm._setgamemode("");
        });
    }

    void press(String text) throws Exception {
        // Every button under the root with matching text is fired, so one press may fire several,
        // and none matching does nothing.
        run(() -> root.lookupAll(".button").stream().filter(b -> ((Button) b).getText().equals(text))
                .forEach(b -> ((Button) b).fire()));
    }

    Node field(String key) throws Exception {
        // Gives null once the dialog holding the key has closed, which the tests use to see that
        // it went away.
        return fx(() -> find(root, key));
    }

    boolean showing(Object page) throws Exception {
        return fx(() -> b4xpages._getnativeparent(page).stage.isShowing());
    }

    void closeWaiting() throws Exception {
        // The close label is looked up beside the URL label, and its handler is run with a null
        // event.
        run(() -> {
            ((Node) wait._urllabel.getObject()).getParent().lookup("#closeLabel").getOnMouseClicked().handle(null);
            // The timer is stopped too, so the countdown cannot open the race page after the test.
            wait._t.setEnabled(false);
        });
    }

    @Test
    void newRaceAsksForTheSettingsAndOpensTheWaitingPage() throws Exception {
        press("New Race");
        Label title = (Label) field("title");
        assertEquals("Race", title.getText());
        assertEquals(Color.rgb(231, 64, 16), title.getBackground().getFills().get(0).getFill());
        assertEquals(30.0, title.getPrefHeight());
        dateutils._period start = fx(() -> (dateutils._period) page._game_settings.Get("start_time"));
        // The default start is one minute from now; the minute is compared modulo 60 with a
        // tolerance of 1, since the clock may move on between dialog and check.
        assertEquals(LocalTime.now().plusMinutes(1).getMinute(), start.Minutes % 60, 1);
        // The start field shows the same start as two-digit hours and minutes.
        assertEquals(String.format("%02d:%02d", start.Hours, start.Minutes), ((TextField) field("start_time")).getText());
        // An empty or non-numeric lap count is refused: OK leaves ready false and the dialog open,
        // so its field can still be found.
        for (String wrong : new String[] {"", "abc"}) {
            run(() -> ((TextField) find(root, "lap_count")).setText(wrong));
            press("OK");
            assertEquals(false, fx(() -> page._game_settings.Get("ready")));
        }
        run(() -> ((TextField) find(root, "lap_count")).setText("4"));
        press("OK");
        // A valid count closes the dialog, stores 4 as a Double, keeps the default penalty of 5
        // and the shown start, and switches to race mode.
        assertNull(field("lap_count"));
        assertEquals(true, fx(() -> page._game_settings.Get("ready")));
        assertEquals(4.0, fx(() -> page._game_settings.Get("lap_count")));
        assertEquals(5.0, fx(() -> page._game_settings.Get("false_points")));
        assertEquals(start.Minutes, fx(() -> ((dateutils._period) page._game_settings.Get("start_time")).Minutes));
        assertEquals("race", page._sturm._getgamemode());
        assertTrue(showing(wait));
        closeWaiting();
        assertTrue(!showing(wait));
    }

    @Test
    void newGymkhanaOpensItsDialogAndCancelStartsNothing() throws Exception {
        press("New Gymkhana");
        assertEquals("Gymkhana", ((Label) field("title")).getText());
        // Cancel closes the dialog without starting anything: ready is false and the mode stays
        // empty.
        press("CANCEL");
        assertNull(field("title"));
        assertEquals(false, fx(() -> page._game_settings.Get("ready")));
        assertEquals("", page._sturm._getgamemode());
        press("New Gymkhana");
        // OK straight away accepts the dialog's defaults.
        press("OK");
        assertEquals(true, fx(() -> page._game_settings.Get("ready")));
        assertEquals("gymkhana", page._sturm._getgamemode());
        closeWaiting();
    }

    @Test
    void waitingPageCountsDownHoursAndShowsPlayersThenTheRacePage() throws Exception {
        LocalTime now = LocalTime.now();
        // The start lies an hour and ten minutes ahead, so before 22:00 its hour stays within the
        // day.
        Assumptions.assumeTrue(now.getHour() < 22, "the start must fall on the same day");
        run(() -> {
            dateutils._period start = new dateutils._period();
            start.Hours = now.getHour() + 1;
            start.Minutes = now.getMinute() + 10;
            page._game_settings.Put("start_time", start);
            page._game_settings.Put("lap_count", 3.0);
            page._sturm._setgamemode("race");
            page._sturm._reset();
            b4xpages._showpage("Waiting");
        });
        String first = fx(() -> ((Label) wait._countdownlabel.getObject()).getText());
        // The countdown reads hours, minutes and seconds: 1:10:00, or just under it, such as
        // 1:09:58 two seconds later.
        assertTrue(first.matches("1:(09:[0-5]\\d|10:00)"), first);
        // The URL label shows main._myip and port 8080.
        assertEquals("http://" + main._myip + ":8080", fx(() -> ((Label) wait._urllabel.getObject()).getText()));
        assertEquals("0", fx(() -> ((Label) wait._playerlabel.getObject()).getText()));
        // An enter posted to the server raises the player count on the waiting page from 0 to 1.
        Program.post("/test/enter", ServerTest.enter("u1"));
        waitFor(() -> ((Label) wait._playerlabel.getObject()).getText().equals("1"));
        assertTrue(!first.equals(fx(() -> ((Label) wait._countdownlabel.getObject()).getText())));
        // Forcing the countdown to 0 makes the waiting page close itself and show the race page.
        run(() -> wait._countdown = 0);
        waitFor(() -> !b4xpages._getnativeparent(wait).stage.isShowing());
        assertTrue(showing(main._race));
        run(() -> b4xpages._closepage(main._race));
    }

    @Test
    void aStartThatHasPassedOpensTheRacePageAtOnce() throws Exception {
        LocalTime now = LocalTime.now();
        Assumptions.assumeTrue(now.getHour() > 0, "the start must fall on the same day");
        run(() -> {
            dateutils._period start = new dateutils._period();
            // A start an hour ago, still on the same day, makes the waiting page hand over to the
            // race page at once.
            start.Hours = now.getHour() - 1;
            page._game_settings.Put("start_time", start);
            page._game_settings.Put("lap_count", 3.0);
            page._sturm._setgamemode("race");
            b4xpages._showpage("Waiting");
        });
        waitFor(() -> !b4xpages._getnativeparent(wait).stage.isShowing());
        assertTrue(showing(main._race));
        // Closed so later tests do not find the race page showing.
        run(() -> b4xpages._closepage(main._race));
    }
}
