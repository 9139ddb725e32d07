/*
 * Stand-in for the game engine (Cocos2d-x), the host program that runs the game itself and is not
 * part of this build. Its view is a SurfaceView that draws a plain placeholder; once the view is
 * on screen it reports the engine's steps (engine started, game loaded, game started) to its
 * listener, and the game's exit when the view goes.
 */
package gameengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.SurfaceView;

public class GameEngine {
    public interface Listener {
        void onEngineStart();

        void onGameLoaded();

        void onGameStart();

        void onGameExit();
    }

    private final SurfaceView view;

    public GameEngine(Context context, Listener listener) {
        view = new GameView(context, listener);
    }

    public SurfaceView getGameSurfaceView() {
        return view;
    }

    private static final class GameView extends SurfaceView {
        private final Listener listener;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        GameView(Context context, Listener listener) {
            super(context);
            this.listener = listener;
            setWillNotDraw(false);
            paint.setColor(Color.WHITE);
            paint.setTextAlign(Paint.Align.CENTER);
        }

        @Override
        protected void onAttachedToWindow() {
            super.onAttachedToWindow();
            post(() -> {
                listener.onEngineStart();
                listener.onGameLoaded();
                listener.onGameStart();
            });
        }

        @Override
        protected void onDetachedFromWindow() {
            super.onDetachedFromWindow();
            listener.onGameExit();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(0xFF2E7D32);
            paint.setTextSize(getHeight() / 8f);
            canvas.drawText("Game", getWidth() / 2f, getHeight() / 2f, paint);
        }
    }
}
