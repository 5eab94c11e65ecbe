/*
 * Decodes a GIF from the app's assets with android.graphics.Movie and draws it centered and scaled
 * to fit the view. setGifResource loads the GIF and restarts the clock. onDraw picks the frame
 * from the elapsed uptime and, while playing, schedules the next draw. stopGif only clears the
 * flag, so the current frame stays on screen.
 */
package com.meldarix.thirtydayhomeworkouts.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

/**
 * Plays a GIF named "asset:path/in/assets.gif" in a loop, scaled to fit, until stopGif.
 */
public class GIFView extends View {

    private static final String ASSET_PREFIX = "asset:";

    private Movie movie;
    private long movieStart;
    private boolean playing;

    public GIFView(Context context) {
        super(context);
    }

    public GIFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGifResource(String resource) {
        movie = null;
        // Any name without the prefix leaves movie null, and so does a failed open or decode;
        // onDraw then draws nothing.
        if (resource.startsWith(ASSET_PREFIX)) {
            try (InputStream stream = getContext().getAssets().open(resource.substring(ASSET_PREFIX.length()))) {
                movie = Movie.decodeStream(stream);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        movieStart = SystemClock.uptimeMillis();
        playing = movie != null;
        invalidate();
    }

    public void stopGif() {
        playing = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (movie == null || movie.width() <= 0 || movie.height() <= 0) {
            return;
        }
        if (playing) {
            // A GIF that reports no duration would make the modulo divide by zero, so it loops
            // over 1000 ms instead.
            int duration = movie.duration() > 0 ? movie.duration() : 1000;
            movie.setTime((int) ((SystemClock.uptimeMillis() - movieStart) % duration));
        }
        // Scaling fits the GIF inside the view: a 100x100 GIF in a 300x200 view gets scale 2 and
        // is offset by (50, 0).
        float scale = Math.min((float) getWidth() / movie.width(), (float) getHeight() / movie.height());
        canvas.save();
        canvas.translate((getWidth() - movie.width() * scale) / 2f, (getHeight() - movie.height() * scale) / 2f);
        canvas.scale(scale, scale);
        movie.draw(canvas, 0, 0);
        canvas.restore();
        if (playing) {
            postInvalidateOnAnimation();
        }
    }
}
