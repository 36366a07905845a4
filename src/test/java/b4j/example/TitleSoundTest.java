/*
 * Tests the title sound on the main page and the audioclip wrapper. A click on the volume label
 * turns the sound off or on at once and stores the choice in kvs.dat under titlesound, which the
 * next B4XPage_Appear honours. _volumedown and _volumeup fade in tenths. An audioclip reports its
 * end through a listener that calls a static method found by prefix.
 */
package b4j.example;

import static b4j.example.Program.fx;
import static b4j.example.Program.run;
import static b4j.example.Program.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import javafx.scene.Node;
import javafx.scene.control.Label;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class TitleSoundTest {
    private static String label(b4xmainpage page) throws Exception {
        return fx(() -> ((Label) page._volumelabel.getObject()).getText());
    }

    @Test
    void volumeLabelTogglesTheSoundAndTheChoiceSurvivesARestart() throws Exception {
        b4xmainpage page = Program.start();
        // Waits for the start-up fade-in to finish before toggling.
        waitFor(() -> page._mediaview1._player.getVolume() == 0.5 && page._soundon);
        Node volume = (Node) page._volumelabel.getObject();
        run(() -> {
            volume.getOnMouseClicked().handle(null);
        });
        // Off takes effect at once, with no fade: volume 0 right after the click.
        assertEquals(0.0, fx(() -> page._mediaview1._player.getVolume()));
        assertEquals("\uF026", label(page));
        keyvaluestore restarted = new keyvaluestore();
        // A second keyvaluestore on the same file sees the stored false, as a restart would; the
        // true passed in is only the default for a missing key.
        restarted._initialize(null, page._xui.getDefaultFolder(), "kvs.dat");
        assertEquals(false, restarted._getdefault("titlesound", true));
        // At the next appearance the stored choice holds: off, with no fade.
        run(() -> page._b4xpage_appear());
        // 1.2 s leaves room for a fade that must not happen.
        Thread.sleep(1200);
        assertEquals(0.0, fx(() -> page._mediaview1._player.getVolume()));
        assertEquals("\uF026", label(page));
        run(() -> {
            volume.getOnMouseClicked().handle(null);
        });
        // Turning it on again gives 0.5 straight away.
        assertEquals(0.5, fx(() -> page._mediaview1._player.getVolume()));
        assertEquals("\uF028", label(page));
    }

    @Test
    void fadesStepTheVolumeATenthAtATime() throws Exception {
        b4xmainpage page = Program.start();
        waitFor(() -> page._mediaview1._player.getVolume() == 0.5);
        List<Double> steps = new ArrayList<>();
        run(() -> {
            // Every volume change is recorded, so the list holds each step of the fade.
            page._mediaview1._player.volumeProperty().addListener((o, a, b) -> steps.add(b.doubleValue()));
            page._volumedown();
        });
        waitFor(() -> steps.size() == 5);
        // From 0.5 down, five steps of 0.1 each, ending at 0.
        assertEquals(List.of(0.4, 0.3, 0.2, 0.1, 0.0), steps);
        steps.clear();
        run(() -> page._volumeup());
        waitFor(() -> steps.size() == 5);
        assertEquals(List.of(0.1, 0.2, 0.3, 0.4, 0.5), steps);
    }

    public static final AtomicInteger completions = new AtomicInteger();

    /** Called by the clip's listener, as a module's Clip_Complete. */
    public static void _clip_complete() {
        completions.incrementAndGet();
    }

    @Test
    void audioClipPlaysAndReportsItsEndOnce(@TempDir Path dir) throws Exception {
        Program.start();
        // A 44-byte RIFF/WAVE header for one channel of 8-bit PCM at 8000 samples a second, then
        // 4000 zero data bytes: half a second of sound.
        ByteBuffer wav = ByteBuffer.allocate(44 + 4000).order(ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes()).putInt(36 + 4000).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
                .putShort((short) 1).putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8)
                .put("data".getBytes()).putInt(4000);
        Files.write(dir.resolve("beep.wav"), wav.array());
        audioclip clip = fx(() -> audioclip_static._newaudioclip(dir.toString(), "beep.wav"));
        clip._setvolume(0.3);
        clip._setrate(1.5);
        clip._setbalance(-0.5);
        clip._setpan(0.25);
        clip._setpriority(2);
        // With indefinite cycles the clip never ends by itself, so the single completion below
        // comes from _stop.
        clip._setcyclecount(audioclip_static._indefinite());
        assertEquals(List.of(0.3, 1.5, -0.5, 0.25), List.of(clip._getvolume(), clip._getrate(), clip._getbalance(), clip._getpan()));
        assertEquals(2, clip._getpriority());
        assertEquals(javafx.scene.media.AudioClip.INDEFINITE, clip._getcyclecount());
        // The listener calls _clip_complete on this class, named from the prefix Clip.
        clip._setcompletelistener(TitleSoundTest.class, "Clip");
        run(() -> clip._play());
        waitFor(() -> clip._isplaying());
        run(() -> clip._stop());
        waitFor(() -> completions.get() == 1);
        // Waiting 1.5 s, three times the clip's length, shows the end is reported once, not again
        // per cycle.
        Thread.sleep(1500);
        assertEquals(1, completions.get());
        assertTrue(!clip._isplaying());
    }
}
