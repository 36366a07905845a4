/*
 * Starts the program once and checks that the main page's layout is loaded with both buttons
 * wired, that its appearance starts the video and fades the title sound in, and that the video
 * starts again after it ends.
 */
package b4j.example;

import static b4j.example.Program.fx;
import static b4j.example.Program.run;
import static b4j.example.Program.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import javafx.scene.Parent;
import javafx.scene.control.Button;
import javafx.scene.media.MediaPlayer;
import org.junit.jupiter.api.Test;

class StartTest {
    @Test
    void mainPageBindsItsLayoutAndItsEventsReachTheirSubs() throws Exception {
        b4xmainpage page = Program.start();
        Parent root = (Parent) page._root.getObject();
        assertEquals("New Race", fx(() -> ((Button) Program.find(root, "NewRace")).getText()));
        assertEquals("New Gymkhana", fx(() -> ((Button) Program.find(root, "NewGymkhana")).getText()));
        assertNotNull(fx(() -> ((Button) Program.find(root, "NewRace")).getOnAction()));
        // B4XPage_Appear runs Play: the video plays and the title sound fades in to 0.5.
        waitFor(() -> page._mediaview1._player.getVolume() == 0.5 && page._soundon);
        // Once the fade ends, the volume label shows the same text that TitleSoundTest expects at
        // volume 0.5.
        assertEquals("\uF028", fx(() -> ((javafx.scene.control.Label) page._volumelabel.getObject()).getText()));
        // The end of the video reaches MediaView1_Complete, which starts it again from 0.
        waitFor(() -> page._mediaview1._player.getCurrentTime().toMillis() > 2500);
        waitFor(() -> page._mediaview1._player.getCurrentTime().toMillis() < 1000);
        assertEquals(MediaPlayer.Status.PLAYING, fx(() -> page._mediaview1._player.getStatus()));
    }
}
