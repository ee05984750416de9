/*
 * Builds real media files for tests by running ffmpeg, and registers each file's length with
 * Robolectric's ShadowMediaPlayer so the app's players get a known duration. effectDir lays out
 * one effect folder and its guide video under the effect source directory, and segments writes
 * numbered clips under the temp path. Both make video through clip and register it through media.
 * ffmpeg is the one process runner, and streams reads back a file's stream types with ffprobe.
 */
package com.prisaren.videoeffect.activity;

import android.content.Context;
import android.net.Uri;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.effect.EffectPaths;

/**
 * A tiny effect as the app's download leaves it: sourceEffectDir/NAME/{d1.png..d3.png, sound.mp3,
 * tutorial/json.txt, tutorial/g1.png} and the guide video sourceEffectDir/NAME.mp4; and segment clips
 * video1..N.mp4 in the temp folder as the record screen leaves them. All media are made with ffmpeg.
 */
final class EffectFixture {
    /**
     * Used as both the effect folder name and the guide video's base name, so fx_test/ and
     * fx_test.mp4 sit side by side.
     */
    static final String NAME = "fx_test";

    private EffectFixture() {
    }

    static File effectDir(Context context) throws Exception {
        File dir = new File(EffectPaths.sourceEffectDir(context), NAME);
        File tutorial = new File(dir, "tutorial");
        // Creates the effect folder as the tutorial's parent in the same call; ffmpeg writes its
        // outputs into these folders and does not create them.
        tutorial.mkdirs();
        // The d%d.png pattern numbers outputs from 1, so three frames become d1.png, d2.png and
        // d3.png; half-transparent red in RGBA gives frames with an alpha channel.
        ffmpeg("-f", "lavfi", "-i", "color=c=red@0.5:s=32x32,format=rgba", "-frames:v", "3",
                new File(dir, "d%d.png").getPath());
        ffmpeg("-f", "lavfi", "-i", "color=c=blue:s=16x16", "-frames:v", "1", new File(tutorial, "g1.png").getPath());
        ffmpeg("-f", "lavfi", "-i", "sine=frequency=330:duration=1", "-c:a", "libmp3lame",
                new File(dir, "sound.mp3").getPath());
        // 1000 ms matches the one-second sine tone written just above.
        media(context, new File(dir, "sound.mp3"), 1000);
        // The tutorial script names g1.png at time 0, the image written above.
        Files.write(new File(tutorial, "json.txt").toPath(),
                "[{\"time\":0,\"image\":\"g1.png\"}]".getBytes(StandardCharsets.UTF_8));
        File guide = new File(EffectPaths.sourceEffectDir(context), NAME + ".mp4");
        clip(guide, "1");
        media(context, guide, 1000);
        return dir;
    }

    /** Segment clips video1..count.mp4 in the temp folder. */
    static List<File> segments(Context context, int count) throws Exception {
        List<File> files = new ArrayList<>();
        // Counting from 1 gives video1..count; a count of 0 returns an empty list.
        for (int i = 1; i <= count; i++) {
            File file = new File(EffectPaths.tempFilePath(context, "video" + i + ".mp4"));
            clip(file, "0.5");
            media(context, file, 500);
            files.add(file);
        }
        return files;
    }

    static void clip(File file, String seconds) throws Exception {
        // Two lavfi inputs give a 96x160 test pattern at 10 fps and a 440 Hz tone of the same
        // length, and -shortest ends at the shorter one, so the file holds one video and one audio
        // stream.
        ffmpeg("-f", "lavfi", "-i", "testsrc=size=96x160:rate=10:duration=" + seconds,
                "-f", "lavfi", "-i", "sine=frequency=440:duration=" + seconds,
                "-c:v", "libx264", "-preset", "ultrafast", "-pix_fmt", "yuv420p", "-c:a", "aac", "-shortest",
                file.getPath());
    }

    /**
     * The same duration goes under a file Uri key and an absolute-path key, because the shadow
     * player looks media up by the exact source it is given. The 0 is the MediaInfo preparation
     * delay.
     */
    static void media(Context context, File file, int durationMs) {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, Uri.fromFile(file)),
                new ShadowMediaPlayer.MediaInfo(durationMs, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getAbsolutePath()),
                new ShadowMediaPlayer.MediaInfo(durationMs, 0));
    }

    static void ffmpeg(String... args) throws Exception {
        // -y overwrites files left by an earlier run, and -loglevel error keeps the output short.
        List<String> command = new ArrayList<>(Arrays.asList("/usr/bin/ffmpeg", "-y", "-loglevel", "error"));
        command.addAll(Arrays.asList(args));
        // Output is merged and discarded so that a full pipe cannot stall ffmpeg while waitFor
        // waits.
        Process process = new ProcessBuilder(command).redirectErrorStream(true)
                .redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        // A 30 s timeout or a nonzero exit both throw with the full command; exitValue is only
        // read once waitFor returned true.
        if (!process.waitFor(30, TimeUnit.SECONDS) || process.exitValue() != 0) {
            throw new IllegalStateException("ffmpeg failed: " + command);
        }
    }

    /** The streams ffprobe finds in a file, e.g. "video,audio". */
    static String streams(File file) throws Exception {
        Process process = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "stream=codec_type",
                "-of", "csv=p=0", file.getPath()).redirectErrorStream(true).start();
        // readAllBytes returns once ffprobe closes its output. Because stderr is merged, error
        // text would come back in the result.
        String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        process.waitFor(30, TimeUnit.SECONDS);
        // ffprobe prints one codec type per line in stream order, so "video\naudio" becomes
        // "video,audio".
        return out.trim().replace('\n', ',');
    }
}
