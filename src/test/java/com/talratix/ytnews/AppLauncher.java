package com.talratix.ytnews;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talratix.ytnews.server.StubServer;
import com.talratix.ytnews.ui.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app on the JVM: the server stand-in on its data file (the sample, or the file named by
 * -Dytnews.data), SplashActivity launched as Android would, the app's own flow run for a while
 * (-Dytnews.seconds, 10 by default), then the foreground screen printed as a view tree and written
 * to target/screenshot.png. Not named *Test, so a plain `mvn test` skips it:
 *
 * <pre>mvn -B test -Dtest=AppLauncher</pre>
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        AppRunner runner = new AppRunner(new File(System.getProperty("ytnews.data", StubServer.SAMPLE_DATA.getPath())));
        runner.launch(SplashActivity.class);
        Activity activity = runner.run(Duration.ofSeconds(Long.getLong("ytnews.seconds", 10)));

        StringBuilder out = new StringBuilder("=== " + activity.getClass().getName() + " is running ===\n");
        View decor = activity.getWindow().getDecorView();
        dump(decor, "", out);
        Dialog dialog = AppRunner.dialog();
        if (dialog != null) {
            out.append("=== dialog ").append(dialog.getClass().getName()).append(" ===\n");
            dump(dialog.getWindow().getDecorView(), "", out);
        }
        System.out.print(out);

        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        if (dialog != null) {
            View window = dialog.getWindow().getDecorView();
            canvas.drawColor(Color.argb(0x80, 0, 0, 0));
            canvas.translate((decor.getWidth() - window.getWidth()) / 2f, (decor.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
        }
        try (FileOutputStream png = new FileOutputStream("target/screenshot.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        System.out.println("=== screenshot: target/screenshot.png ===");
        runner.stop();
    }

    private static void dump(View v, String indent, StringBuilder out) {
        out.append(indent).append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID) {
            try {
                out.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
            } catch (RuntimeException ignored) {
                // an id without a name
            }
        }
        out.append(' ').append(v.getWidth()).append('x').append(v.getHeight());
        if (v.getVisibility() != View.VISIBLE) {
            out.append(v.getVisibility() == View.GONE ? " gone" : " invisible");
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.append(" \"").append(((TextView) v).getText()).append('"');
        }
        out.append('\n');
        if (v instanceof ViewGroup && v.getVisibility() != View.GONE) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                dump(g.getChildAt(i), indent + "  ", out);
            }
        }
    }
}
