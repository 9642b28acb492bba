package cn.zaldelor.game.barbariangirl;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.KeyEvent;
import cn.telvebex.sdk.util.SdkUtils;
import cn.zaldelor.game.enemy.ProgressData;
import cn.zaldelor.scene.Node;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.Consumer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import standin.BillingServer;
import stub.host.GameHost;

/**
 * The game on this machine (README): starts BarbarianGirlActivity on the GameHost, plays the steps
 * given in the system property "play" (";" between them) and prints what is shown and saved:
 *
 * <pre>
 * mvn -B test -Dtest=PlayGame -Dplay="wait 7; tap 400 240; wait 1; tap 400 130; ..."
 * </pre>
 *
 * Steps: wait SECONDS, frames N, tap X Y (screen pixels from the top left), hold X Y SECONDS
 * (a finger held there), key CODE (a number or
 * a KeyEvent name without KEYCODE_, e.g. BACK), tilt X Y (the accelerometer's reading across
 * and along the device, m/s^2; 0 0 holds it level), press TEXT (a button of the dialog or activity on top),
 * times N STEP, STEP... (the steps, "," between them, N times over). Not one of the suite's tests
 * (its name doesn't end in Test); the job tests start the game the same way, through start().
 */
@RunWith(GameHost.Runner.class)
@Config(qualifiers = GameHost.DEVICE)
public class PlayGame {
    @Test
    public void play() {
        GameHost host = start(System.out::println);
        // With no "play" property the game just runs for ten seconds; steps are separated by ";"
        // only, so a step's own arguments may hold spaces but no semicolons.
        for (String step : System.getProperty("play", "wait 10").split(";")) {
            String[] words = step.trim().split("\\s+", 2);
            // A blank step, such as the text after a trailing ";", trims to "" and splits to [""],
            // so it is skipped here instead of failing as an unknown verb.
            if (words[0].isEmpty()) {
                continue;
            }
            System.out.println(time() + "> " + step.trim());
            // A verb with no arguments gets "" so that step() always has a string to split.
            step(host, words[0], words.length > 1 ? words[1] : "");
        }
        System.out.println(time() + " end; screens: " + String.join(" / ", screens()));
    }

    /**
     * Runs one step. An unknown verb throws. A missing number gives [""] from the split, so
     * parsing it throws NumberFormatException, or a missing later word throws
     * ArrayIndexOutOfBoundsException.
     */
    static void step(GameHost host, String verb, String args) {
        String[] a = args.split("\\s+");
        switch (verb) {
            case "wait": host.seconds(Float.parseFloat(a[0])); break;
            case "frames": host.frames(Integer.parseInt(a[0])); break;
            case "tap": host.tap(Float.parseFloat(a[0]), Float.parseFloat(a[1])); break;
            case "hold": host.hold(Float.parseFloat(a[0]), Float.parseFloat(a[1]), Float.parseFloat(a[2])); break;
            // Only digits are taken as a raw key code. A name is upper-cased with Locale.ROOT, so
            // "back" becomes KEYCODE_BACK whatever the default locale's casing rules are.
            case "key": host.key(a[0].matches("\\d+") ? Integer.parseInt(a[0])
                    : KeyEvent.keyCodeFromString("KEYCODE_" + a[0].toUpperCase(Locale.ROOT))); break;
            case "tilt": host.tilt(Float.parseFloat(a[0]), Float.parseFloat(a[1])); break;
            // The whole argument text is the button's label, so labels with spaces work.
            case "press": host.press(args); break;
            case "times":
                for (int i = Integer.parseInt(a[0]); i > 0; i--) {
                    // Everything after N is split on "," only. A nested "times" therefore gets
                    // just its first step, and the rest go to the outer loop. N of 0 or less runs
                    // nothing.
                    for (String each : args.split("\\s+", 2)[1].split(",")) {
                        String[] w = each.trim().split("\\s+", 2);
                        step(host, w[0], w.length > 1 ? w[1] : "");
                    }
                }
                break;
            default: throw new IllegalArgumentException("unknown step: " + verb);
        }
    }

    /**
     * Starts BarbarianGirlActivity on a GameHost and tells `out` each change of the screens shown,
     * each progress save (read back as the game reads it) and whatever else the player is shown.
     */
    static GameHost start(Consumer<String> out) {
        // the billing servers' stand-in, on this machine (one for the whole run)
        if (System.getProperty(SdkUtils.HOST_PROPERTY) == null) {
            // The property is set once for the whole JVM, so every later start() reuses this first
            // server. If the property was given from outside, no server is started and that host
            // is used.
            try {
                BillingServer billing = new BillingServer(0);
                billing.start();
                System.setProperty(SdkUtils.HOST_PROPERTY, billing.getHost());
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        // the phone is online through China Mobile's cmwap, as the CM billing code expects
        NetworkInfo cmwap = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(cmwap).setExtraInfo("cmwap");
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(cmwap);
        GameHost host = GameHost.start(BarbarianGirlActivity.class);
        // The clock starts after the activity is up and is reset by each start(), so time() counts
        // from the latest game started.
        start = android.os.SystemClock.uptimeMillis();
        // Holds the last screens line and the last progress line printed. It is an array so that
        // the frame hook can update it.
        String[] last = {"", ""};
        host.onSeen = s -> out.accept(time() + " " + s);
        host.afterFrame = () -> {
            String screens = String.join(" / ", screens());
            // Checked after every frame, but only a change is printed.
            if (!screens.equals(last[0])) {
                out.accept(time() + " screens: " + screens);
                last[0] = screens;
            }
            String progress = progress();
            // Nothing is printed while there is no save file, nor when a save writes the same
            // content again.
            if (progress != null && !progress.equals(last[1])) {
                out.accept(time() + " progress saved: " + progress);
                last[1] = progress;
            }
        };
        // One frame, so the hook runs once and the first screens line appears before any step.
        host.frames(1);
        return host;
    }

    /** Starts the game quietly and opens the main menu from the title, as the player does. */
    static GameHost menu() {
        GameHost host = start(s -> { });
        host.seconds(3);
        host.tap(400, 240);
        host.seconds(0.5f);
        return host;
    }

    /** Starts the game quietly and plays the level whose map marker is at (x, y), as the player does. */
    static GameHost level(float x, float y) {
        GameHost host = menu();
        // From the menu this tap leads to the map; the level marker is tapped after the wait.
        host.tap(400, 130);
        host.seconds(2);
        host.tap(x, y);
        host.seconds(0.5f);
        return host;
    }

    /** The screens in the game's scene, depth first. */
    static List<String> screens() {
        List<String> names = new ArrayList<>();
        // Depth first from the game's root: a node is listed before its children, and its children
        // before its next sibling.
        collect(BarbarianGirlGame.getInstance(), names);
        return names;
    }

    private static void collect(Node node, List<String> names) {
        String name = node.getClass().getSimpleName();
        // Matching is by simple class name. An anonymous subclass has an empty simple name, so it
        // is never listed.
        if (name.contains("Screen") || name.equals("SpeechBubble") || name.equals("Effect")) {
            names.add(name);
        }
        // A node whose children are null is a leaf.
        if (node.getChildren() != null) {
            for (Object child : node.getChildren().toArray()) {
                // Every child must be a Node, or the cast throws ClassCastException.
                collect((Node) child, names);
            }
        }
    }

    /** The save file as the game reads it back at its next start, or null if there is none. */
    static String progress() {
        // The save lives in external storage as "data_" plus the game class's full name.
        FileHandle file = Gdx.files.external("data_" + BarbarianGirlGame.class.getName());
        if (!file.exists()) {
            return null;
        }
        try (DataInputStream in = new DataInputStream(new ByteArrayInputStream(file.readBytes()))) {
            ProgressData data = new ProgressData();
            // readState consumes the progress fields first. The "story" flag is the boolean read
            // after them, so it must follow in the file.
            data.readState(in);
            // A file that ends before that last boolean throws EOFException and is reported as
            // unreadable.
            return String.format(Locale.ROOT, "cleared %s, player level %d exp %d damage %.0f, story %s",
                    data.getTableRow(0), data.getLevel(), data.getSlot(), data.getTime(), in.readBoolean());
        } catch (IOException e) {
            // The error goes back as text, not as an exception, so the frame hook keeps running
            // and prints it once.
            return "unreadable: " + e;
        }
    }

    /**
     * Shared by every game started in this JVM.
     */
    private static long start;

    private static String time() {
        // Width 6 with 2 decimals: 3.5 s after start prints "[  3.50s]".
        return String.format(Locale.ROOT, "[%6.2fs]", (android.os.SystemClock.uptimeMillis() - start) / 1000f);
    }
}
